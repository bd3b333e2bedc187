package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.JobStatus;
import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * SDSnapshotJobStatusResponse <div>&lt;p>Java class for anonymous complex
 * type.</p> &lt;p>The following schema fragment specifies the expected content
 * contained within this class. &lt;pre> &lt;complexType> &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;sequence> &lt;element name="Message" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SDMessage"nillable="true"/>
 * &lt;element name="Status" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}JobStatus"nillable="true"/>
 * &lt;/sequence> &lt;/restriction> &lt;/complexContent> &lt;/complexType>
 * &lt;/pre> &lt;/p></div><div>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "message",
    "status"
})
@XmlRootElement(name = "SDSnapshotJobStatusResponse")
public class SDSnapshotJobStatusResponse {

    // Both elements are required and nillable. A null value is written as xsi:nil, so readers must
    // expect either one to be null.
    @XmlElement(name = "Message", required = true, nillable = true)
    protected SDMessage message;
    // JobStatus is written as its text value. Null is sent as a nil Status element, never left
    // out.
    @XmlElement(name = "Status", required = true, nillable = true)
    @XmlSchemaType(name = "string")
    protected JobStatus status;

    /**
     * Gets the value of the message property. <div>
     * <p>
     * possible object is { @link SDMessage }
     * </p>
     */
    public SDMessage getMessage() {
        return message;
    }

    /**
     * Sets the value of the message property. <div>
     * <p>
     * allowed object is { @link SDMessage }
     * </p>
     */
    public void setMessage(SDMessage value) {
        this.message = value;
    }

    /**
     * Gets the value of the status property. <div>
     * <p>
     * possible object is { @link JobStatus }
     * </p>
     */
    public JobStatus getStatus() {
        // Null means the Status element arrived nil.
        return status;
    }

    /**
     * Sets the value of the status property. <div>
     * <p>
     * allowed object is { @link JobStatus }
     * </p>
     */
    public void setStatus(JobStatus value) {
        this.status = value;
    }
}
