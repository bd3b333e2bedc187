/*
 * Wraps a repeated SplitStartResult element in a list that JAXB fills through the field; callers
 * reach the items only through the getter.
 */
package com.soltevo.snapdrive.clonesplit.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSplitStartResult", propOrder = {"splitStartResult"})
public class ArrayOfSplitStartResult {

    @XmlElement(name = "SplitStartResult", nillable = true)
    protected List<SplitStartResult> splitStartResult;

    // Creates an empty list on first call and returns that same list; with no setter, callers
    // change the contents through it.
    public List<SplitStartResult> getSplitStartResult() {
        if (splitStartResult == null) {
            splitStartResult = new ArrayList<SplitStartResult>();
        }
        return this.splitStartResult;
    }
}
