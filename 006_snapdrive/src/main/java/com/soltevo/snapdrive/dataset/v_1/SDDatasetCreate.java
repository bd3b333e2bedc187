/*
 * Binds the SDDatasetCreate request: a mandatory dataset name followed by an optional description,
 * application name, application server name and application version. JAXB accesses the fields
 * directly and writes them in that order. Apart from the name, every field is a JAXBElement of
 * String, so each one can independently be absent, nil or carry text.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/*
* Dataset creation parameters
*/
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
	"datasetName",
	"datasetDescription",
	"applicationName",
	"applicationServerName",
	"applicationVersion"
})
@XmlRootElement(name = "SDDatasetCreate")
public class SDDatasetCreate {

    // Always written: null becomes an xsi:nil element rather than a missing one.
    @XmlElement(name = "DatasetName", required = true, nillable = true)
    protected String datasetName;
    // To send a description, wrap the string in a JAXBElement named DatasetDescription in the
    // Dataset namespace. A null field leaves the element out, while a wrapper holding null is
    // written as nil.
    @XmlElementRef(name = "DatasetDescription", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<String> datasetDescription;
    // Follows the same three-state pattern as the description, under the ApplicationName element
    // name.
    @XmlElementRef(name = "ApplicationName", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<String> applicationName;
    // ApplicationServerName follows the same absent, nil or text rule.
    @XmlElementRef(name = "ApplicationServerName", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<String> applicationServerName;
    // ApplicationVersion works the same way and holds a free string, not a number.
    @XmlElementRef(name = "ApplicationVersion", namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", type = JAXBElement.class, required = false)
    protected JAXBElement<String> applicationVersion;

    public String getDatasetName() {
        return datasetName;
    }

    public void setDatasetName(String value) {
        this.datasetName = value;
    }

    public JAXBElement<String> getDatasetDescription() {
        return datasetDescription;
    }

    public void setDatasetDescription(JAXBElement<String> value) {
        this.datasetDescription = value;
    }

    public JAXBElement<String> getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(JAXBElement<String> value) {
        this.applicationName = value;
    }

    public JAXBElement<String> getApplicationServerName() {
        return applicationServerName;
    }

    public void setApplicationServerName(JAXBElement<String> value) {
        this.applicationServerName = value;
    }

    public JAXBElement<String> getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(JAXBElement<String> value) {
        this.applicationVersion = value;
    }

}
