/*
 * Maps a batch delete request: v_1 delete parameters plus an abort flag and a concurrency level,
 * with element names that match the field names exactly.
 */
package com.soltevo.snapdrive.snapshot.v_1_1;

import com.soltevo.snapdrive.snapshot.v_1.ArrayOfSnapshotDeleteParam;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"inParams", "bAbortOnError", "iConcurrencyLevel"})
@XmlRootElement(name = "SDSnapshotsDelete")
public class SDSnapshotsDelete {

    // Holds the v_1 wrapper of delete parameters and is null when the inParams element is missing.
    @XmlElement(name = "inParams")
    protected ArrayOfSnapshotDeleteParam inParams;
    // Boxed, so null means the flag was not sent; a caller that unboxes it must handle null.
    @XmlElement(name = "bAbortOnError")
    protected Boolean bAbortOnError;
    // Boxed Integer, null when the element is omitted; this class sets no range on the value.
    @XmlElement(name = "iConcurrencyLevel")
    protected Integer iConcurrencyLevel;

    public ArrayOfSnapshotDeleteParam getInParams() {
        return inParams;
    }

    public void setInParams(ArrayOfSnapshotDeleteParam value) {
        this.inParams = value;
    }

    public Boolean isBAbortOnError() {
        return bAbortOnError;
    }

    public void setBAbortOnError(Boolean value) {
        this.bAbortOnError = value;
    }

    public Integer getIConcurrencyLevel() {
        return iConcurrencyLevel;
    }

    public void setIConcurrencyLevel(Integer value) {
        this.iConcurrencyLevel = value;
    }
}
