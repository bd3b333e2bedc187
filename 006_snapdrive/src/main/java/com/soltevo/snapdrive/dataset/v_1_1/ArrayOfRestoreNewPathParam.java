/*
 * Wraps repeated RestoreNewPathParam elements in a single list field, which JAXB fills directly
 * when unmarshalling.
 */
package com.soltevo.snapdrive.dataset.v_1_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfRestoreNewPathParam", propOrder = {"restoreNewPathParam"})
public class ArrayOfRestoreNewPathParam {

    // nillable means a null entry is written as an element marked xsi:nil instead of being
    // skipped.
    @XmlElement(name = "RestoreNewPathParam", nillable = true)
    protected List<RestoreNewPathParam> restoreNewPathParam;

    // Creates the list on first call and returns the live list; with no setter, callers add
    // entries to it directly.
    public List<RestoreNewPathParam> getRestoreNewPathParam() {
        if (restoreNewPathParam == null) {
            restoreNewPathParam = new ArrayList<RestoreNewPathParam>();
        }
        return this.restoreNewPathParam;
    }
}
