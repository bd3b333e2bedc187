/*
 * Response root element with a Message and then a DatasetMetadata child of type ArrayOfMetadata,
 * in the order propOrder fixes.
 */
package com.soltevo.snapdrive.dataset.v_1;

import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"message", "datasetMetadata"})
@XmlRootElement(name = "SDDatasetMetadataGetResponse")
public class SDDatasetMetadataGetResponse {

    @XmlElement(name = "Message")
    protected SDMessage message;
    // The whole ArrayOfMetadata wrapper is held by reference, and a null value omits the
    // DatasetMetadata element. The getter returns the same instance the setter stored, so changes
    // made through it are seen here too.
    @XmlElement(name = "DatasetMetadata")
    protected ArrayOfMetadata datasetMetadata;

    public SDMessage getMessage() {
        return message;
    }

    public void setMessage(SDMessage value) {
        this.message = value;
    }

    public ArrayOfMetadata getDatasetMetadata() {
        return datasetMetadata;
    }

    public void setDatasetMetadata(ArrayOfMetadata value) {
        this.datasetMetadata = value;
    }
}
