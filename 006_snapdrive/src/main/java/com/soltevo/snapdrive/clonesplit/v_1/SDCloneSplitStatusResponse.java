/*
 * Root response element that carries a message, a wrapper of per-resource status entries and an
 * overall completion figure, written in propOrder order. Every field is an object type, so each is
 * null when its element is absent.
 */
package com.soltevo.snapdrive.clonesplit.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"message", "splitStatusResults", "overallPercentComplete"})
@XmlRootElement(name = "SDCloneSplitStatusResponse")
public class SDCloneSplitStatusResponse {

    @XmlElement(name = "Message")
    protected SDMessage message;
    @XmlElement(name = "SplitStatusResults")
    protected ArrayOfSplitStatusResult splitStatusResults;
    // An Integer rather than an int, so it is null when the element is missing. Nothing here
    // limits the value to any range.
    @XmlElement(name = "OverallPercentComplete")
    protected Integer overallPercentComplete;

    public SDMessage getMessage() {
        return message;
    }

    public void setMessage(SDMessage value) {
        this.message = value;
    }

    public ArrayOfSplitStatusResult getSplitStatusResults() {
        return splitStatusResults;
    }

    public void setSplitStatusResults(ArrayOfSplitStatusResult value) {
        this.splitStatusResults = value;
    }

    // Returns the wrapper; unboxing it into an int throws NullPointerException when the element
    // was absent.
    public Integer getOverallPercentComplete() {
        return overallPercentComplete;
    }

    public void setOverallPercentComplete(Integer value) {
        this.overallPercentComplete = value;
    }
}
