/*
 * Maps a root response element with an optional message and an optional queued flag, written in
 * that order as propOrder sets.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"message", "queuedForDeletion"})
@XmlRootElement(name = "SDSnapshotDeleteResponse")
public class SDSnapshotDeleteResponse {

    // Null when the response has no Message element.
    @XmlElement(name = "Message")
    protected SDMessage message;
    // Boxed Boolean, so null means the element was absent and is distinct from false; a caller
    // that unboxes isQueuedForDeletion must check for null first.
    @XmlElement(name = "QueuedForDeletion")
    protected Boolean queuedForDeletion;

    public SDMessage getMessage() {
        return message;
    }

    public void setMessage(SDMessage value) {
        this.message = value;
    }

    public Boolean isQueuedForDeletion() {
        return queuedForDeletion;
    }

    public void setQueuedForDeletion(Boolean value) {
        this.queuedForDeletion = value;
    }
}
