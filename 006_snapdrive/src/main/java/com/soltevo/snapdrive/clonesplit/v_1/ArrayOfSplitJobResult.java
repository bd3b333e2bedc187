/*
 * Wraps a repeated SplitJobResult element in a list that JAXB fills through the field; callers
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
@XmlType(name = "ArrayOfSplitJobResult", propOrder = {"splitJobResult"})
public class ArrayOfSplitJobResult {

    @XmlElement(name = "SplitJobResult", nillable = true)
    protected List<SplitJobResult> splitJobResult;

    // Creates an empty list on first call and returns that same list; with no setter, callers
    // change the contents through it.
    public List<SplitJobResult> getSplitJobResult() {
        if (splitJobResult == null) {
            splitJobResult = new ArrayList<SplitJobResult>();
        }
        return this.splitJobResult;
    }
}
