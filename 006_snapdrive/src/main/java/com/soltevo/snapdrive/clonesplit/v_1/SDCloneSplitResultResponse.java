/*
 * Root response element that carries a message, a wrapper of per-job results and an overall flag,
 * written in propOrder order. Every field is an object type, so each is null when its element is
 * absent.
 */
package com.soltevo.snapdrive.clonesplit.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"message", "splitJobResults", "overallResult"})
@XmlRootElement(name = "SDCloneSplitResultResponse")
public class SDCloneSplitResultResponse {

    @XmlElement(name = "Message")
    protected SDMessage message;
    @XmlElement(name = "SplitJobResults")
    protected ArrayOfSplitJobResult splitJobResults;
    // A wrapper Boolean, so it has three states: true, false, or null when the element is absent.
    @XmlElement(name = "OverallResult")
    protected Boolean overallResult;

    public SDMessage getMessage() {
        return message;
    }

    public void setMessage(SDMessage value) {
        this.message = value;
    }

    public ArrayOfSplitJobResult getSplitJobResults() {
        return splitJobResults;
    }

    public void setSplitJobResults(ArrayOfSplitJobResult value) {
        this.splitJobResults = value;
    }

    // Returns the wrapper; unboxing it into a boolean throws NullPointerException when the element
    // was absent.
    public Boolean isOverallResult() {
        return overallResult;
    }

    public void setOverallResult(Boolean value) {
        this.overallResult = value;
    }
}
