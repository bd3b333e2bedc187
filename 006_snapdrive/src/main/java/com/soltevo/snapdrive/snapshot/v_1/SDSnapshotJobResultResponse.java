package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.JobResult;
import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * SDSnapshotJobResultResponse <div>&lt;p>Java class for anonymous complex
 * type.</p> &lt;p>The following schema fragment specifies the expected content
 * contained within this class. &lt;pre> &lt;complexType> &lt;complexContent>
 * &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * &lt;sequence> &lt;element name="Message" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}SDMessage"minOccurs="0"/>
 * &lt;element name="ResultData" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}JobResult"nillable="true"/>
 * &lt;/sequence> &lt;/restriction> &lt;/complexContent> &lt;/complexType>
 * &lt;/pre> &lt;/p></div><div>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "message",
    "resultData"
})
@XmlRootElement(name = "SDSnapshotJobResultResponse")
public class SDSnapshotJobResultResponse {

    // Message is optional here, held as a JAXBElement. A null wrapper leaves it out, and the
    // reference must match a declared element.
    @XmlElementRef(name = "Message", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<SDMessage> message;
    // This is required and nillable. A null job result is written with xsi:nil="true" rather than
    // omitted.
    @XmlElement(name = "ResultData", required = true, nillable = true)
    protected JobResult resultData;

    /**
     * Gets the value of the message property. <div>
     * <p>
     * possible object is {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
     * </p>
     */
    public JAXBElement<SDMessage> getMessage() {
        // Check the wrapper for null before calling getValue(). Null means no Message came back.
        return message;
    }

    /**
     * Sets the value of the message property. <div>
     * <p>
     * allowed object is {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
     * </p>
     */
    public void setMessage(JAXBElement<SDMessage> value) {
        this.message = value;
    }

    /**
     * Gets the value of the resultData property. <div>
     * <p>
     * possible object is { @link JobResult }
     * </p>
     */
    public JobResult getResultData() {
        // Null means ResultData arrived nil.
        return resultData;
    }

    /**
     * Sets the value of the resultData property. <div>
     * <p>
     * allowed object is { @link JobResult }
     * </p>
     */
    public void setResultData(JobResult value) {
        this.resultData = value;
    }
}
