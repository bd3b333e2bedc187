/*
 * Reply to a clone-split stop request, bound to the root element SDCloneSplitStopResponse. It
 * carries an overall message, a wrapped list of per-resource stop results and an overall status
 * flag, in that element order.
 */
package com.soltevo.snapdrive.clonesplit.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"message", "splitStopResults", "overallStopStatus"})
@XmlRootElement(name = "SDCloneSplitStopResponse")
public class SDCloneSplitStopResponse {

    @XmlElement(name = "Message")
    protected SDMessage message;
    @XmlElement(name = "SplitStopResults")
    protected ArrayOfSplitStopResult splitStopResults;
    // A Boolean object rather than a primitive, so an absent OverallStopStatus element stays null
    // instead of becoming false.
    @XmlElement(name = "OverallStopStatus")
    protected Boolean overallStopStatus;

    public SDMessage getMessage() {
        return message;
    }

    public void setMessage(SDMessage value) {
        this.message = value;
    }

    public ArrayOfSplitStopResult getSplitStopResults() {
        return splitStopResults;
    }

    public void setSplitStopResults(ArrayOfSplitStopResult value) {
        this.splitStopResults = value;
    }

    // Returns the boxed value as is; unboxing it without a null check throws when the element was
    // missing.
    public Boolean isOverallStopStatus() {
        return overallStopStatus;
    }

    public void setOverallStopStatus(Boolean value) {
        this.overallStopStatus = value;
    }
}
