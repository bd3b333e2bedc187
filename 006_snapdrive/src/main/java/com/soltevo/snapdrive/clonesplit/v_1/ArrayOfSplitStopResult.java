/*
 * Wraps a repeated SplitStopResult element in a list that JAXB fills through the field; callers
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
@XmlType(name = "ArrayOfSplitStopResult", propOrder = {"splitStopResult"})
public class ArrayOfSplitStopResult {

    @XmlElement(name = "SplitStopResult", nillable = true)
    protected List<SplitStopResult> splitStopResult;

    // Creates an empty list on first call and returns that same list; with no setter, callers
    // change the contents through it.
    public List<SplitStopResult> getSplitStopResult() {
        if (splitStopResult == null) {
            splitStopResult = new ArrayList<SplitStopResult>();
        }
        return this.splitStopResult;
    }
}
