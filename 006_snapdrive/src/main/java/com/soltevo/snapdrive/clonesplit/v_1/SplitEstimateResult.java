/*
 * Per-resource space estimate for a clone split, bound by JAXB to the named schema type
 * SplitEstimateResult rather than to a root element, so it only travels nested inside another
 * message. It pairs a message and a resource name with four space figures, written in the
 * propOrder sequence.
 */
package com.soltevo.snapdrive.clonesplit.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import java.math.BigInteger;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SplitEstimateResult", propOrder = {"message", "resourceName", "requiredSpace", "availableSpace", "ownedSpace", "sharedSpace"})
public class SplitEstimateResult {

    @XmlElement(name = "Message")
    protected SDMessage message;
    @XmlElement(name = "ResourceName")
    protected String resourceName;
    // Space figures use BigInteger, so values beyond the long range unmarshal without overflow;
    // any figure whose element is missing stays null.
    @XmlElement(name = "RequiredSpace")
    protected BigInteger requiredSpace;
    // No code here relates the figures to one another, so a caller comparing RequiredSpace with
    // AvailableSpace must first handle either one being null.
    @XmlElement(name = "AvailableSpace")
    protected BigInteger availableSpace;
    @XmlElement(name = "OwnedSpace")
    protected BigInteger ownedSpace;
    @XmlElement(name = "SharedSpace")
    protected BigInteger sharedSpace;

    public SDMessage getMessage() {
        return message;
    }

    public void setMessage(SDMessage value) {
        this.message = value;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String value) {
        this.resourceName = value;
    }

    public BigInteger getRequiredSpace() {
        return requiredSpace;
    }

    public void setRequiredSpace(BigInteger value) {
        this.requiredSpace = value;
    }

    public BigInteger getAvailableSpace() {
        return availableSpace;
    }

    public void setAvailableSpace(BigInteger value) {
        this.availableSpace = value;
    }

    public BigInteger getOwnedSpace() {
        return ownedSpace;
    }

    public void setOwnedSpace(BigInteger value) {
        this.ownedSpace = value;
    }

    public BigInteger getSharedSpace() {
        return sharedSpace;
    }

    public void setSharedSpace(BigInteger value) {
        this.sharedSpace = value;
    }
}
