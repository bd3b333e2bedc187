/*
 * Wraps repeated SnapshotDeleteParam elements in a single list field, which JAXB fills directly.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSnapshotDeleteParam", propOrder = {"snapshotDeleteParam"})
public class ArrayOfSnapshotDeleteParam {

    // nillable lets a null entry appear in the XML as an element marked xsi:nil.
    @XmlElement(name = "SnapshotDeleteParam", nillable = true)
    protected List<SnapshotDeleteParam> snapshotDeleteParam;

    // Creates the list on first call and returns the live list; callers add parameters to it
    // directly.
    public List<SnapshotDeleteParam> getSnapshotDeleteParam() {
        if (snapshotDeleteParam == null) {
            snapshotDeleteParam = new ArrayList<SnapshotDeleteParam>();
        }
        return this.snapshotDeleteParam;
    }
}
