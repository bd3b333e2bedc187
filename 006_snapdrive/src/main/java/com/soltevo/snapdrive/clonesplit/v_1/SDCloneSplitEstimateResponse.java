/*
 * Root response element for an estimate request. It carries a message, a wrapper of per-resource
 * estimates, one overall estimate and an availability flag, all bound directly and written in
 * propOrder order. Every field is an object type, so each is null when its element is missing.
 */
package com.soltevo.snapdrive.clonesplit.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"message", "splitEstimateResults", "overallEstimate", "availabilityStatus"})
@XmlRootElement(name = "SDCloneSplitEstimateResponse")
public class SDCloneSplitEstimateResponse {

    @XmlElement(name = "Message")
    protected SDMessage message;
    @XmlElement(name = "SplitEstimateResults")
    protected ArrayOfSplitEstimateResult splitEstimateResults;
    // This is the same type as each list entry, but it is held as a single value outside the
    // wrapper.
    @XmlElement(name = "OverallEstimate")
    protected SplitEstimateResult overallEstimate;
    @XmlElement(name = "AvailabilityStatus")
    protected Boolean availabilityStatus;

    public SDMessage getMessage() {
        return message;
    }

    public void setMessage(SDMessage value) {
        this.message = value;
    }

    public ArrayOfSplitEstimateResult getSplitEstimateResults() {
        return splitEstimateResults;
    }

    public void setSplitEstimateResults(ArrayOfSplitEstimateResult value) {
        this.splitEstimateResults = value;
    }

    public SplitEstimateResult getOverallEstimate() {
        return overallEstimate;
    }

    public void setOverallEstimate(SplitEstimateResult value) {
        this.overallEstimate = value;
    }

    // Returns the wrapper; unboxing it into a boolean throws NullPointerException when the element
    // was absent.
    public Boolean isAvailabilityStatus() {
        return availabilityStatus;
    }

    public void setAvailabilityStatus(Boolean value) {
        this.availabilityStatus = value;
    }
}
