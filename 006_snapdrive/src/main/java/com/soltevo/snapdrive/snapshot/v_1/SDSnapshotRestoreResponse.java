package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// Klauseln zum Class XmlAccessorType, XmlType und XmlRootElement die JAXB zur
// Konvertierung von Java auf SOAP benoetigt.
/**
 * Diese Klasse beinhaltet alle zum SOAP Message Response SDSnapshotRestoreResponse des
 * SnapDrive MessageTypes SDSnapshot benoetigten Annotations.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"message", "jobId"})
@XmlRootElement(name = "SDSnapshotRestoreResponse")
public class SDSnapshotRestoreResponse {

    // Ein JAXBElement ist ein Typwrapper fuer XML-Elemente, die mehrmals
    // in einem Schema definiert wurden oder fuer ihre Anwendung ihren Typ
    // aendern (z.B. mehrere global Elemente oder Szenarios, in denen auf das
    // Element verwiesen wird).

    // Die XmlElement-Annotation markiert Eigenschaften oder Felder als serialisierbar in einem XML-Element.
    @XmlElement(name = "Message", required = true, nillable = true)
    protected SDMessage message;
    // Die XmlElementRef-Annotation markiert eine Eigenschaft oder ein Feld als serialisierbar in einem XML-Element-Verweis. Der entsprechende XML Mapping Type muss sich auf die globale XML-Element-Deklaration beziehen.
    @XmlElementRef(name = "JobId", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<String> jobId;


    // Message is required and nillable, so a null here is written out as an element marked nil
    // rather than left out.
    public SDMessage getMessage() {
        return message;
    }

    public void setMessage(SDMessage value) {
        this.message = value;
    }

    // A null return means JobId was absent from the response, so callers must check the wrapper
    // before its value.
    public JAXBElement<String> getJobId() {
        return jobId;
    }

    // Setting null drops JobId from the output; when present it always follows Message, as fixed
    // by propOrder.
    public void setJobId(JAXBElement<String> value) {
        this.jobId = value;
    }
}
