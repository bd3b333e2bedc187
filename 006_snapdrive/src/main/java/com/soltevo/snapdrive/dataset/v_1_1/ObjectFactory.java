package com.soltevo.snapdrive.dataset.v_1_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator;
import com.soltevo.snapdrive.common.v_1_1.ArrayOfStorageResourceMapping;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated for this web service.
 * <p/>
 * <p/>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

    private static final QName _SDDatasetBackupConnectPrimarySnapshots_QNAME = new QName("http://www.soltevo.com/SnapDrive/Dataset/v_1_1", "PrimarySnapshots");
    private static final QName _SDDatasetBackupConnectPrefixForVolumeCloneName_QNAME = new QName("http://www.soltevo.com/SnapDrive/Dataset/v_1_1", "PrefixForVolumeCloneName");
    /**
     * This name is scoped to the response class only. The same local name in another type does not
     * resolve to it.
     */
    private static final QName _SDDatasetBackupConnectResponseConnectedStorageResources_QNAME = new QName("http://www.soltevo.com/SnapDrive/Dataset/v_1_1", "ConnectedStorageResources");

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package:
     * com.soltevo.snapdrive.dataset.v_1_1
     *
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link RestoreNewPathParam}
     *
     * @return RestoreNewPathParam
     */
    public RestoreNewPathParam createRestoreNewPathParam() {
        // New instances start with every field null, so required elements must be set before
        // marshalling.
        return new RestoreNewPathParam();
    }

    /**
     * Create an instance of {@link SDDatasetBackupConnect}
     *
     * @return SDDatasetBackupConnect
     */
    public SDDatasetBackupConnect createSDDatasetBackupConnect() {
        return new SDDatasetBackupConnect();
    }

    /**
     * Create an instance of {@link SDDatasetBackupConnectResponse}
     *
     * @return SDDatasetBackupConnectResponse
     */
    public SDDatasetBackupConnectResponse createSDDatasetBackupConnectResponse() {
        return new SDDatasetBackupConnectResponse();
    }

    /**
     * Create an instance of {@link SDDatasetRestoreNewPath}
     *
     * @return SDDatasetRestoreNewPath
     */
    public SDDatasetRestoreNewPath createSDDatasetRestoreNewPath() {
        return new SDDatasetRestoreNewPath();
    }

    /**
     * Create an instance of {@link ArrayOfRestoreNewPathParam}
     *
     * @return ArrayOfRestoreNewPathParam
     */
    public ArrayOfRestoreNewPathParam createArrayOfRestoreNewPathParam() {
        return new ArrayOfRestoreNewPathParam();
    }

    /**
     * Create an instance of {@link SDDatasetRestoreNewPathResponse}
     *
     * @return SDDatasetRestoreNewPathResponse
     */
    public SDDatasetRestoreNewPathResponse createSDDatasetRestoreNewPathResponse() {
        return new SDDatasetRestoreNewPathResponse();
    }

    /**
     * Create an instance of {@link RestoreNewPathResult}
     *
     * @return RestoreNewPathResult
     */
    public RestoreNewPathResult createRestoreNewPathResult() {
        return new RestoreNewPathResult();
    }

    /**
     * Create an instance of {@link RestoreNewPathParam.NewStoragePath}
     *
     * @return RestoreNewPathParam.NewStoragePath
     */
    public RestoreNewPathParam.NewStoragePath createRestoreNewPathParamNewStoragePath() {
        return new RestoreNewPathParam.NewStoragePath();
    }

    /**
     * Create an instance of {@link JAXBElement
     * <ArrayOfSnapshotLocator>}}
     *
     * @param value
     * @return JAXBElement <ArrayOfSnapshotLocator>
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1", name = "PrimarySnapshots", scope = SDDatasetBackupConnect.class)
    public JAXBElement<ArrayOfSnapshotLocator> createSDDatasetBackupConnectPrimarySnapshots(ArrayOfSnapshotLocator value) {
        // The scope limits this declaration to PrimarySnapshots inside SDDatasetBackupConnect.
        // Build the wrapper here so name, type and scope agree with the field's @XmlElementRef. A
        // null wrapper leaves the element out, while a wrapper holding null still produces an
        // element.
        return new JAXBElement<ArrayOfSnapshotLocator>(_SDDatasetBackupConnectPrimarySnapshots_QNAME, ArrayOfSnapshotLocator.class, SDDatasetBackupConnect.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement< String >}}
     *
     * @param value
     * @return JAXBElement <String>
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1", name = "PrefixForVolumeCloneName", scope = SDDatasetBackupConnect.class)
    public JAXBElement<String> createSDDatasetBackupConnectPrefixForVolumeCloneName(String value) {
        // Same rule as PrimarySnapshots. The declared type is String, and the scope is
        // SDDatasetBackupConnect only.
        return new JAXBElement<String>(_SDDatasetBackupConnectPrefixForVolumeCloneName_QNAME, String.class, SDDatasetBackupConnect.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement
     * <ArrayOfStorageResourceMapping>}}
     *
     * @param value
     * @return JAXBElement <ArrayOfStorageResourceMapping>
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1", name = "ConnectedStorageResources", scope = SDDatasetBackupConnectResponse.class)
    public JAXBElement<ArrayOfStorageResourceMapping> createSDDatasetBackupConnectResponseConnectedStorageResources(ArrayOfStorageResourceMapping value) {
        // Declared type and scope must agree with the connectedStorageResources field of
        // SDDatasetBackupConnectResponse.
        return new JAXBElement<ArrayOfStorageResourceMapping>(_SDDatasetBackupConnectResponseConnectedStorageResources_QNAME, ArrayOfStorageResourceMapping.class, SDDatasetBackupConnectResponse.class, value);
    }

}
