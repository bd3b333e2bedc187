/*
 * Wraps a repeated SplitEstimateResult element in a list that JAXB fills through the field;
 * callers reach the items only through the getter.
 */
package com.soltevo.snapdrive.clonesplit.v_1;

import java.util.ArrayList;
import java.util.List;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayOfSplitEstimateResult", propOrder = {"splitEstimateResult"})
public class ArrayOfSplitEstimateResult {

    // Being nillable, a null entry in the list is written as a nil element, so positions in the
    // list are kept.
    @XmlElement(name = "SplitEstimateResult", nillable = true)
    protected List<SplitEstimateResult> splitEstimateResult;

    // Creates an empty list on first call and returns that same list, so edits to it change what
    // is marshalled.
    public List<SplitEstimateResult> getSplitEstimateResult() {
        if (splitEstimateResult == null) {
            splitEstimateResult = new ArrayList<SplitEstimateResult>();
        }
        return this.splitEstimateResult;
    }
}
