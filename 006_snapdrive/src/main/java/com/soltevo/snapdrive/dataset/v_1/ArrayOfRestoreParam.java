/*
 * Holds a list of RestoreParam entries for JAXB. The getter creates the list on first call and
 * returns the same live list afterwards, so entries are added to the returned list.
 */
package com.soltevo.snapdrive.dataset.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfRestoreParam", propOrder = {"restoreParam"})
public class ArrayOfRestoreParam {

    // Null items are written as nil RestoreParam elements.
    @XmlElement(name = "RestoreParam", nillable = true)
    protected List<RestoreParam> restoreParam;

    public List<RestoreParam> getRestoreParam() {
        if (restoreParam == null) {
            restoreParam = new ArrayList<RestoreParam>();
        }
        return this.restoreParam;
    }
}
