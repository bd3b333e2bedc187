package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfstring;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StringCheckResult complex type.
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.
 * <p/>
 * <pre>
 * &lt;complexType name="StringCheckResult">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.soltevo.com/SnapDrive/Snapshot/v_1.0}CheckResult">
 *       &lt;sequence>
 *         &lt;element name="Strings" type="{http://www.soltevo.com/SnapDrive/Common/v_1.0}ArrayOfstring" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StringCheckResult", propOrder = {
        "strings"
})
@XmlSeeAlso({
        // Listing these subclasses makes a JAXBContext built from this class know them too. That
        // lets xsi:type in the input select the subclass when unmarshalling.
        CIFSSharesCheckResult.class,
        InconsistentLunsCheckResult.class,
        NewLunsCheckResult.class,
        NormalFilesCheckResult.class,
        UnmappedLunsCheckResult.class
})
public class StringCheckResult
        extends CheckResult {

    // As an extension, the XML carries the CheckResult content first and then Strings. A null
    // field omits Strings, and a wrapper with the nil flag set sends it as xsi:nil.
    @XmlElementRef(name = "Strings", namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<ArrayOfstring> strings;

    /**
     * Gets the value of the strings property.
     *
     * @return possible object is
     *         {@link JAXBElement }{@code <}{@link ArrayOfstring }{@code >}
     */
    public JAXBElement<ArrayOfstring> getStrings() {
        return strings;
    }

    /**
     * Sets the value of the strings property.
     *
     * @param value allowed object is
     *              {@link JAXBElement }{@code <}{@link ArrayOfstring }{@code >}
     */
    public void setStrings(JAXBElement<ArrayOfstring> value) {
        this.strings = value;
    }

}
