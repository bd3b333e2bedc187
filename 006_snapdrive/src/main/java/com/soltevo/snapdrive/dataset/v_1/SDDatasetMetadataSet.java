/*
 * Request root element that pairs a dataset name with an ArrayOfMetadata, written as DatasetName
 * then DatasetMetadata.
 */
package com.soltevo.snapdrive.dataset.v_1;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"datasetName", "datasetMetadata"})
@XmlRootElement(name = "SDDatasetMetadataSet")
public class SDDatasetMetadataSet {

    @XmlElement(name = "DatasetName")
    protected String datasetName;
    // This stores the ArrayOfMetadata reference it is given, with no copy. Later changes to that
    // object before marshalling appear in the output, and null leaves the element out.
    @XmlElement(name = "DatasetMetadata")
    protected ArrayOfMetadata datasetMetadata;

    public String getDatasetName() {
        return datasetName;
    }

    public void setDatasetName(String value) {
        this.datasetName = value;
    }

    public ArrayOfMetadata getDatasetMetadata() {
        return datasetMetadata;
    }

    public void setDatasetMetadata(ArrayOfMetadata value) {
        this.datasetMetadata = value;
    }
}
