/*
 * Defines the factory for the dataset schema classes of this package. A group of no-argument
 * create methods each build a new instance of one bound class, or of a static nested class, and
 * set nothing on it. A second group of XmlElementDecl methods wraps a value in a JAXBElement that
 * carries three things: a qualified name from one of the static QName constants, the declared Java
 * type, and an owning class given as scope. The factory holds no per-instance state, and every
 * QName is a static final constant built when the class loads. Several names are shared across
 * scopes, so one element name can belong to different owner classes without conflict.
 */
package com.soltevo.snapdrive.dataset.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator;
import com.soltevo.snapdrive.common.v_1.FileSystemType;
import com.soltevo.snapdrive.common.v_1.SDStorageResource;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * The registry annotation marks this class as one that JAXB reads for element declarations. When a
 * JAXBContext is built from this class or its package, the XmlElementDecl methods below become
 * part of the binding, so renaming or removing one changes how that element is read and written.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Holds the FileSystemType element name. Three scoped declarations use it: member add,
	 * snapshot create and member remove. Editing it renames the element in all three at once. Each
	 * namespace literal here must equal the namespace attribute of the XmlElementDecl that uses
	 * the constant, or the wrapper's name will not match the declared element.
	 */
	private static final QName _SDDatasetMemberAddFileSystemType_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Dataset/v_1.0",
			"FileSystemType");

	/**
	 * Holds the VolumeManagerType name. The same three owners that share FileSystemType share this
	 * one too, and every user wraps a String.
	 */
	private static final QName _SDDatasetMemberAddVolumeManagerType_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Dataset/v_1.0",
			"VolumeManagerType");

	/**
	 * Holds the DatasetDescription name, used only by the declaration scoped to SDDatasetCreate.
	 */
	private static final QName _SDDatasetCreateDatasetDescription_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Dataset/v_1.0",
			"DatasetDescription");

	/**
	 * Holds the ApplicationName name, which has a single user, also scoped to SDDatasetCreate.
	 */
	private static final QName _SDDatasetCreateApplicationName_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Dataset/v_1.0", "ApplicationName");

	/**
	 * Holds the ApplicationServerName name, a fourth SDDatasetCreate-only element alongside
	 * description, application name and version.
	 */
	private static final QName _SDDatasetCreateApplicationServerName_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Dataset/v_1.0",
			"ApplicationServerName");

	/**
	 * Holds the ApplicationVersion name. Like the other SDDatasetCreate names, it wraps a String.
	 */
	private static final QName _SDDatasetCreateApplicationVersion_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Dataset/v_1.0",
			"ApplicationVersion");

	/**
	 * Holds the PolicyInfoList name, used only for the list returned inside
	 * SDDatasetPolicyIterNextResponse.
	 */
	private static final QName _SDDatasetPolicyIterNextResponsePolicyInfoList_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Dataset/v_1.0", "PolicyInfoList");

	/**
	 * Holds the RetentionType name, scoped to the secondary retention info request. It is the only
	 * declaration here that wraps the RetentionType type.
	 */
	private static final QName _SDDatasetSecondaryRetentionInfoGetRetentionType_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Dataset/v_1.0", "RetentionType");

	/**
	 * Holds the BackupInfo name for the list inside SDDatasetListBackupNextResponse. It shares its
	 * text with the BackupInfo class, but here it names an element that carries an
	 * ArrayOfBackupInfo.
	 */
	private static final QName _SDDatasetListBackupNextResponseBackupInfo_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Dataset/v_1.0", "BackupInfo");

	/**
	 * Holds the BackupVersions name for the version list in
	 * SDDatasetBackupVersionIterNextResponse.
	 */
	private static final QName _SDDatasetBackupVersionIterNextResponseBackupVersions_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Dataset/v_1.0", "BackupVersions");

	/**
	 * Holds the MemberInfo name for the member list in SDDatasetMemberIterNextResponse.
	 */
	private static final QName _SDDatasetMemberIterNextResponseMemberInfo_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Dataset/v_1.0", "MemberInfo");

	/**
	 * Holds the PrimarySnapshots name. Three declarations reuse it, scoped to backup connect,
	 * restore and RestoreParam, and all three wrap an ArrayOfSnapshotLocator.
	 */
	private static final QName _SDDatasetBackupConnectPrimarySnapshots_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Dataset/v_1.0",
			"PrimarySnapshots");

	/**
	 * Holds the PrefixForVolumeCloneName name, a String element that only the backup connect
	 * request uses.
	 */
	private static final QName _SDDatasetBackupConnectPrefixForVolumeCloneName_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Dataset/v_1.0",
			"PrefixForVolumeCloneName");

	/**
	 * Holds the ConnectedStorageResources name, scoped to the backup connect response and wrapping
	 * a list of storage resource mappings.
	 */
	private static final QName _SDDatasetBackupConnectResponseConnectedStorageResources_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Dataset/v_1.0",
			"ConnectedStorageResources");

	/**
	 * Holds the JobId name, scoped only to SDDatasetRestoreResponse, where the job id is a String.
	 */
	private static final QName _SDDatasetRestoreResponseJobId_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Dataset/v_1.0", "JobId");

	/**
	 * Holds the BackupVersion name, paired with BackupId under SDDatasetBackupMetadataSet. Both
	 * wrap a boxed Integer.
	 */
	private static final QName _SDDatasetBackupMetadataSetBackupVersion_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Dataset/v_1.0", "BackupVersion");

	/**
	 * Holds the BackupId name, the second Integer element scoped to SDDatasetBackupMetadataSet.
	 */
	private static final QName _SDDatasetBackupMetadataSetBackupId_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Dataset/v_1.0", "BackupId");

	/**
	 * Holds the NewStorageResource name. It is the only name here scoped to a data class,
	 * StorageResourceMapping, rather than to a request or response.
	 */
	private static final QName _StorageResourceMappingNewStorageResource_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Dataset/v_1.0",
			"NewStorageResource");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package:
	 * com.soltevo.snapdrive.dataset.v_1
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Each plain create method returns a new object from its no-argument constructor and sets no
	 * fields. Every call builds a distinct object, and the caller fills in properties after
	 * construction.
	 */
	public XSDApprovedBy createXSDApprovedBy() {
		return new XSDApprovedBy();
	}

	public WSDLApprovedBy createWSDLApprovedBy() {
		return new WSDLApprovedBy();
	}

	public RestoreNewPathParam createRestoreNewPathParam() {
		return new RestoreNewPathParam();
	}

	/**
	 * Request and response classes come in pairs, such as this one and the response below. The
	 * factory creates each pair member on its own and does not link a request to its response.
	 */
	public SDDatasetMemberAdd createSDDatasetMemberAdd() {
		return new SDDatasetMemberAdd();
	}

	public SDDatasetMemberAddResponse createSDDatasetMemberAddResponse() {
		return new SDDatasetMemberAddResponse();
	}

	public SDDatasetBackupAdd createSDDatasetBackupAdd() {
		return new SDDatasetBackupAdd();
	}

	public SDDatasetBackupAddResponse createSDDatasetBackupAddResponse() {
		return new SDDatasetBackupAddResponse();
	}

	public SDDatasetBackupRetentionChange createSDDatasetBackupRetentionChange() {
		return new SDDatasetBackupRetentionChange();
	}

	public SDDatasetBackupRetentionChangeResponse createSDDatasetBackupRetentionChangeResponse() {
		return new SDDatasetBackupRetentionChangeResponse();
	}

	public SDDatasetBackupSnapshotCreate createSDDatasetBackupSnapshotCreate() {
		return new SDDatasetBackupSnapshotCreate();
	}

	public SDDatasetBackupSnapshotCreateResponse createSDDatasetBackupSnapshotCreateResponse() {
		return new SDDatasetBackupSnapshotCreateResponse();
	}

	public SDDatasetBackupDelete createSDDatasetBackupDelete() {
		return new SDDatasetBackupDelete();
	}

	public SDDatasetBackupDeleteResponse createSDDatasetBackupDeleteResponse() {
		return new SDDatasetBackupDeleteResponse();
	}

	public SDDatasetBackupEnd createSDDatasetBackupEnd() {
		return new SDDatasetBackupEnd();
	}

	public SDDatasetBackupEndResponse createSDDatasetBackupEndResponse() {
		return new SDDatasetBackupEndResponse();
	}

	public SDDatasetBackupStart createSDDatasetBackupStart() {
		return new SDDatasetBackupStart();
	}

	public SDDatasetBackupStartResponse createSDDatasetBackupStartResponse() {
		return new SDDatasetBackupStartResponse();
	}

	public SDDatasetBackupStatus createSDDatasetBackupStatus() {
		return new SDDatasetBackupStatus();
	}

	/**
	 * List wrapper types like this one are built the same way as the other classes. Any items are
	 * added by the caller after the wrapper is created.
	 */
	public ArrayOfBackupVersion createArrayOfBackupVersion() {
		return new ArrayOfBackupVersion();
	}

	public SDDatasetBackupStatusResponse createSDDatasetBackupStatusResponse() {
		return new SDDatasetBackupStatusResponse();
	}

	public ArrayOfTransferStatus createArrayOfTransferStatus() {
		return new ArrayOfTransferStatus();
	}

	public SDDatasetConformanceInitiate createSDDatasetConformanceInitiate() {
		return new SDDatasetConformanceInitiate();
	}

	public SDDatasetConformanceInitiateResponse createSDDatasetConformanceInitiateResponse() {
		return new SDDatasetConformanceInitiateResponse();
	}

	public SDDatasetCreate createSDDatasetCreate() {
		return new SDDatasetCreate();
	}

	public SDDatasetCreateResponse createSDDatasetCreateResponse() {
		return new SDDatasetCreateResponse();
	}

	public SDDatasetDelete createSDDatasetDelete() {
		return new SDDatasetDelete();
	}

	public SDDatasetDeleteResponse createSDDatasetDeleteResponse() {
		return new SDDatasetDeleteResponse();
	}

	public SDDatasetVSSBackupEnd createSDDatasetVSSBackupEnd() {
		return new SDDatasetVSSBackupEnd();
	}

	public SDDatasetVSSBackupEndResponse createSDDatasetVSSBackupEndResponse() {
		return new SDDatasetVSSBackupEndResponse();
	}

	public SDDatasetBackupLocationGet createSDDatasetBackupLocationGet() {
		return new SDDatasetBackupLocationGet();
	}

	public SDDatasetBackupLocationGetResponse createSDDatasetBackupLocationGetResponse() {
		return new SDDatasetBackupLocationGetResponse();
	}

	public ArrayOfBackupLocationInfo createArrayOfBackupLocationInfo() {
		return new ArrayOfBackupLocationInfo();
	}

	public SDDatasetBackupMetadataGet createSDDatasetBackupMetadataGet() {
		return new SDDatasetBackupMetadataGet();
	}

	public SDDatasetBackupMetadataGetResponse createSDDatasetBackupMetadataGetResponse() {
		return new SDDatasetBackupMetadataGetResponse();
	}

	public ArrayOfBackupMetadata createArrayOfBackupMetadata() {
		return new ArrayOfBackupMetadata();
	}

	public SDDatasetProtectionPolicyGet createSDDatasetProtectionPolicyGet() {
		return new SDDatasetProtectionPolicyGet();
	}

	public SDDatasetProtectionPolicyGetResponse createSDDatasetProtectionPolicyGetResponse() {
		return new SDDatasetProtectionPolicyGetResponse();
	}

	public SDDatasetGetInfo createSDDatasetGetInfo() {
		return new SDDatasetGetInfo();
	}

	public SDDatasetGetInfoResponse createSDDatasetGetInfoResponse() {
		return new SDDatasetGetInfoResponse();
	}

	public DatasetInfo createDatasetInfo() {
		return new DatasetInfo();
	}

	public SDDatasetMetadataGet createSDDatasetMetadataGet() {
		return new SDDatasetMetadataGet();
	}

	public SDDatasetMetadataGetResponse createSDDatasetMetadataGetResponse() {
		return new SDDatasetMetadataGetResponse();
	}

	public ArrayOfMetadata createArrayOfMetadata() {
		return new ArrayOfMetadata();
	}

	/**
	 * The End, Next and Start classes for policy iteration each get their own create method. The
	 * factory imposes no order among them, so any required sequence of calls lies outside this
	 * class.
	 */
	public SDDatasetPolicyIterEnd createSDDatasetPolicyIterEnd() {
		return new SDDatasetPolicyIterEnd();
	}

	public SDDatasetPolicyIterEndResponse createSDDatasetPolicyIterEndResponse() {
		return new SDDatasetPolicyIterEndResponse();
	}

	public SDDatasetPolicyIterNext createSDDatasetPolicyIterNext() {
		return new SDDatasetPolicyIterNext();
	}

	public SDDatasetPolicyIterNextResponse createSDDatasetPolicyIterNextResponse() {
		return new SDDatasetPolicyIterNextResponse();
	}

	public ArrayOfDatasetPolicyInfo createArrayOfDatasetPolicyInfo() {
		return new ArrayOfDatasetPolicyInfo();
	}

	public SDDatasetPolicyIterStart createSDDatasetPolicyIterStart() {
		return new SDDatasetPolicyIterStart();
	}

	public SDDatasetPolicyIterStartResponse createSDDatasetPolicyIterStartResponse() {
		return new SDDatasetPolicyIterStartResponse();
	}

	public SDDatasetSecondaryRetentionInfoGet createSDDatasetSecondaryRetentionInfoGet() {
		return new SDDatasetSecondaryRetentionInfoGet();
	}

	public SDDatasetSecondaryRetentionInfoGetResponse createSDDatasetSecondaryRetentionInfoGetResponse() {
		return new SDDatasetSecondaryRetentionInfoGetResponse();
	}

	public ArrayOfRetentionInfo createArrayOfRetentionInfo() {
		return new ArrayOfRetentionInfo();
	}

	public SDDatasetListBackupEnd createSDDatasetListBackupEnd() {
		return new SDDatasetListBackupEnd();
	}

	public SDDatasetListBackupEndResponse createSDDatasetListBackupEndResponse() {
		return new SDDatasetListBackupEndResponse();
	}

	/**
	 * The backup listing Start, Next and End types follow the same pattern as policy iteration.
	 * Each is constructed alone with nothing filled in.
	 */
	public SDDatasetListBackupNext createSDDatasetListBackupNext() {
		return new SDDatasetListBackupNext();
	}

	public SDDatasetListBackupNextResponse createSDDatasetListBackupNextResponse() {
		return new SDDatasetListBackupNextResponse();
	}

	public ArrayOfBackupInfo createArrayOfBackupInfo() {
		return new ArrayOfBackupInfo();
	}

	public SDDatasetListBackupStart createSDDatasetListBackupStart() {
		return new SDDatasetListBackupStart();
	}

	public SDDatasetListBackupStartResponse createSDDatasetListBackupStartResponse() {
		return new SDDatasetListBackupStartResponse();
	}

	public SDDatasetBackupVersionIterEnd createSDDatasetBackupVersionIterEnd() {
		return new SDDatasetBackupVersionIterEnd();
	}

	public SDDatasetBackupVersionIterEndResponse createSDDatasetBackupVersionIterEndResponse() {
		return new SDDatasetBackupVersionIterEndResponse();
	}

	public SDDatasetBackupVersionIterNext createSDDatasetBackupVersionIterNext() {
		return new SDDatasetBackupVersionIterNext();
	}

	public SDDatasetBackupVersionIterNextResponse createSDDatasetBackupVersionIterNextResponse() {
		return new SDDatasetBackupVersionIterNextResponse();
	}

	public ArrayOfBackupVersionInfo createArrayOfBackupVersionInfo() {
		return new ArrayOfBackupVersionInfo();
	}

	public SDDatasetBackupVersionIterStart createSDDatasetBackupVersionIterStart() {
		return new SDDatasetBackupVersionIterStart();
	}

	public SDDatasetBackupVersionIterStartResponse createSDDatasetBackupVersionIterStartResponse() {
		return new SDDatasetBackupVersionIterStartResponse();
	}

	/**
	 * The member iteration request and response types are created independently, as are the backup
	 * version iteration types above.
	 */
	public SDDatasetMemberIterEnd createSDDatasetMemberIterEnd() {
		return new SDDatasetMemberIterEnd();
	}

	public SDDatasetMemberIterEndResponse createSDDatasetMemberIterEndResponse() {
		return new SDDatasetMemberIterEndResponse();
	}

	public SDDatasetMemberIterNext createSDDatasetMemberIterNext() {
		return new SDDatasetMemberIterNext();
	}

	public SDDatasetMemberIterNextResponse createSDDatasetMemberIterNextResponse() {
		return new SDDatasetMemberIterNextResponse();
	}

	public ArrayOfDatasetMemberInfo createArrayOfDatasetMemberInfo() {
		return new ArrayOfDatasetMemberInfo();
	}

	public SDDatasetMemberIterStart createSDDatasetMemberIterStart() {
		return new SDDatasetMemberIterStart();
	}

	public SDDatasetMemberIterStartResponse createSDDatasetMemberIterStartResponse() {
		return new SDDatasetMemberIterStartResponse();
	}

	/**
	 * This creates the backup connect request on its own. Its optional PrimarySnapshots and
	 * PrefixForVolumeCloneName children are wrapped by separate scoped methods further down.
	 */
	public SDDatasetBackupConnect createSDDatasetBackupConnect() {
		return new SDDatasetBackupConnect();
	}

	public ArrayOfStorageResourceMapping createArrayOfStorageResourceMapping() {
		return new ArrayOfStorageResourceMapping();
	}

	public SDDatasetBackupConnectResponse createSDDatasetBackupConnectResponse() {
		return new SDDatasetBackupConnectResponse();
	}

	public SDDatasetVSSBackupPrepare createSDDatasetVSSBackupPrepare() {
		return new SDDatasetVSSBackupPrepare();
	}

	public SDDatasetVSSBackupPrepareResponse createSDDatasetVSSBackupPrepareResponse() {
		return new SDDatasetVSSBackupPrepareResponse();
	}

	public SDDatasetProtect createSDDatasetProtect() {
		return new SDDatasetProtect();
	}

	public SDDatasetProtectResponse createSDDatasetProtectResponse() {
		return new SDDatasetProtectResponse();
	}

	public SDDatasetMemberRemove createSDDatasetMemberRemove() {
		return new SDDatasetMemberRemove();
	}

	public SDDatasetMemberRemoveResponse createSDDatasetMemberRemoveResponse() {
		return new SDDatasetMemberRemoveResponse();
	}

	public SDDatasetRestore createSDDatasetRestore() {
		return new SDDatasetRestore();
	}

	public SDDatasetRestoreResponse createSDDatasetRestoreResponse() {
		return new SDDatasetRestoreResponse();
	}

	public SDDatasetRestoreNewPath createSDDatasetRestoreNewPath() {
		return new SDDatasetRestoreNewPath();
	}

	public ArrayOfRestoreNewPathParam createArrayOfRestoreNewPathParam() {
		return new ArrayOfRestoreNewPathParam();
	}

	public SDDatasetRestoreNewPathResponse createSDDatasetRestoreNewPathResponse() {
		return new SDDatasetRestoreNewPathResponse();
	}

	public SDDatasetJobResult createSDDatasetJobResult() {
		return new SDDatasetJobResult();
	}

	public SDDatasetJobResultResponse createSDDatasetJobResultResponse() {
		return new SDDatasetJobResultResponse();
	}

	public SDDatasetJobStatus createSDDatasetJobStatus() {
		return new SDDatasetJobStatus();
	}

	public SDDatasetJobStatusResponse createSDDatasetJobStatusResponse() {
		return new SDDatasetJobStatusResponse();
	}

	public SDDatasetProtectionPolicySet createSDDatasetProtectionPolicySet() {
		return new SDDatasetProtectionPolicySet();
	}

	public SDDatasetProtectionPolicySetResponse createSDDatasetProtectionPolicySetResponse() {
		return new SDDatasetProtectionPolicySetResponse();
	}

	public SDDatasetBackupMetadataSet createSDDatasetBackupMetadataSet() {
		return new SDDatasetBackupMetadataSet();
	}

	public SDDatasetBackupMetadataSetResponse createSDDatasetBackupMetadataSetResponse() {
		return new SDDatasetBackupMetadataSetResponse();
	}

	public SDDatasetMetadataSet createSDDatasetMetadataSet() {
		return new SDDatasetMetadataSet();
	}

	public SDDatasetMetadataSetResponse createSDDatasetMetadataSetResponse() {
		return new SDDatasetMetadataSetResponse();
	}

	public SDDatasetTransferNow createSDDatasetTransferNow() {
		return new SDDatasetTransferNow();
	}

	public SDDatasetTransferNowResponse createSDDatasetTransferNowResponse() {
		return new SDDatasetTransferNowResponse();
	}

	/**
	 * The new expression needs no outer instance, so these nested types are static. The object
	 * returned is not attached to any XSDApprovedBy instance until the caller assigns it.
	 */
	public XSDApprovedBy.SnapDriveWindows createXSDApprovedBySnapDriveWindows() {
		return new XSDApprovedBy.SnapDriveWindows();
	}

	public XSDApprovedBy.SnapDriveUnix createXSDApprovedBySnapDriveUnix() {
		return new XSDApprovedBy.SnapDriveUnix();
	}

	public XSDApprovedBy.ApplicationIntegration createXSDApprovedByApplicationIntegration() {
		return new XSDApprovedBy.ApplicationIntegration();
	}

	public XSDApprovedBy.SnapManagerOracle createXSDApprovedBySnapManagerOracle() {
		return new XSDApprovedBy.SnapManagerOracle();
	}

	public XSDApprovedBy.SnapManagerSAP createXSDApprovedBySnapManagerSAP() {
		return new XSDApprovedBy.SnapManagerSAP();
	}

	public XSDApprovedBy.SnapManagerExchange createXSDApprovedBySnapManagerExchange() {
		return new XSDApprovedBy.SnapManagerExchange();
	}

	public XSDApprovedBy.StorageManagement createXSDApprovedByStorageManagement() {
		return new XSDApprovedBy.StorageManagement();
	}

	/**
	 * Like the XSDApprovedBy nested types above, these WSDLApprovedBy nested instances are
	 * standalone objects that the caller must attach to an outer instance.
	 */
	public WSDLApprovedBy.SnapDriveWindows createWSDLApprovedBySnapDriveWindows() {
		return new WSDLApprovedBy.SnapDriveWindows();
	}

	public WSDLApprovedBy.SnapDriveUnix createWSDLApprovedBySnapDriveUnix() {
		return new WSDLApprovedBy.SnapDriveUnix();
	}

	public WSDLApprovedBy.ApplicationIntegration createWSDLApprovedByApplicationIntegration() {
		return new WSDLApprovedBy.ApplicationIntegration();
	}

	public WSDLApprovedBy.SnapManagerOracle createWSDLApprovedBySnapManagerOracle() {
		return new WSDLApprovedBy.SnapManagerOracle();
	}

	public WSDLApprovedBy.SnapManagerSAP createWSDLApprovedBySnapManagerSAP() {
		return new WSDLApprovedBy.SnapManagerSAP();
	}

	public WSDLApprovedBy.SnapManagerExchange createWSDLApprovedBySnapManagerExchange() {
		return new WSDLApprovedBy.SnapManagerExchange();
	}

	public WSDLApprovedBy.StorageManagement createWSDLApprovedByStorageManagement() {
		return new WSDLApprovedBy.StorageManagement();
	}

	/**
	 * From here the plain create methods cover supporting data types, such as id lists, backup and
	 * policy info records, and restore parameters, rather than request and response messages.
	 */
	public ArrayOfBackupId createArrayOfBackupId() {
		return new ArrayOfBackupId();
	}

	public ArrayOfBackupIdInfo createArrayOfBackupIdInfo() {
		return new ArrayOfBackupIdInfo();
	}

	public ArrayOfPolicyConnectionInfo createArrayOfPolicyConnectionInfo() {
		return new ArrayOfPolicyConnectionInfo();
	}

	public ArrayOfPolicyNodeInfo createArrayOfPolicyNodeInfo() {
		return new ArrayOfPolicyNodeInfo();
	}

	public ArrayOfRestoreParam createArrayOfRestoreParam() {
		return new ArrayOfRestoreParam();
	}

	public BackupIdInfo createBackupIdInfo() {
		return new BackupIdInfo();
	}

	public BackupInfo createBackupInfo() {
		return new BackupInfo();
	}

	public BackupLocationInfo createBackupLocationInfo() {
		return new BackupLocationInfo();
	}

	public BackupVersionInfo createBackupVersionInfo() {
		return new BackupVersionInfo();
	}

	public DatasetCreateParams createDatasetCreateParams() {
		return new DatasetCreateParams();
	}

	public DatasetMemberInfo createDatasetMemberInfo() {
		return new DatasetMemberInfo();
	}

	public DatasetMountPointList createDatasetMountPointList() {
		return new DatasetMountPointList();
	}

	public DatasetPolicyInfo createDatasetPolicyInfo() {
		return new DatasetPolicyInfo();
	}

	public BackupMetadata createBackupMetadata() {
		return new BackupMetadata();
	}

	public Metadata createMetadata() {
		return new Metadata();
	}

	public PolicyConnectionInfo createPolicyConnectionInfo() {
		return new PolicyConnectionInfo();
	}

	public PolicyNodeInfo createPolicyNodeInfo() {
		return new PolicyNodeInfo();
	}

	public RestoreParam createRestoreParam() {
		return new RestoreParam();
	}

	public RetentionInfo createRetentionInfo() {
		return new RetentionInfo();
	}

	public StorageResourceMapping createStorageResourceMapping() {
		return new StorageResourceMapping();
	}

	public RestoreNewPathResult createRestoreNewPathResult() {
		return new RestoreNewPathResult();
	}

	/**
	 * This builds the static nested NewStoragePath type of RestoreNewPathParam. The result must be
	 * placed on a RestoreNewPathParam by the caller.
	 */
	public RestoreNewPathParam.NewStoragePath createRestoreNewPathParamNewStoragePath() {
		return new RestoreNewPathParam.NewStoragePath();
	}

	/**
	 * This method wraps a FileSystemType as the FileSystemType child of SDDatasetMemberAdd.
	 * Because of the scope, JAXB applies this declaration only inside that owner and not to the
	 * same-named ones under snapshot create or member remove.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "FileSystemType", scope = SDDatasetMemberAdd.class)
	public JAXBElement<FileSystemType> createSDDatasetMemberAddFileSystemType(
			FileSystemType value) {
		// The wrapper takes its name, declared type, scope and value in that order. If the value
		// is null, the wrapper's isNil reports true and it marshals as an explicitly nil element
		// rather than being omitted.
		return new JAXBElement<FileSystemType>(
				_SDDatasetMemberAddFileSystemType_QNAME,
				FileSystemType.class, SDDatasetMemberAdd.class, value);
	}

	/**
	 * This method wraps the VolumeManagerType string for SDDatasetMemberAdd. It reuses the shared
	 * name constant and differs from the snapshot create and member remove variants only in scope.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "VolumeManagerType", scope = SDDatasetMemberAdd.class)
	public JAXBElement<String> createSDDatasetMemberAddVolumeManagerType(
			String value) {
		return new JAXBElement<String>(
				_SDDatasetMemberAddVolumeManagerType_QNAME, String.class,
				SDDatasetMemberAdd.class, value);
	}

	/**
	 * This method wraps FileSystemType for SDDatasetBackupSnapshotCreate, the second owner of the
	 * shared name. For example, passing null gives a wrapper scoped to
	 * SDDatasetBackupSnapshotCreate whose getValue is null.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "FileSystemType", scope = SDDatasetBackupSnapshotCreate.class)
	public JAXBElement<FileSystemType> createSDDatasetBackupSnapshotCreateFileSystemType(
			FileSystemType value) {
		return new JAXBElement<FileSystemType>(
				_SDDatasetMemberAddFileSystemType_QNAME,
				FileSystemType.class, SDDatasetBackupSnapshotCreate.class,
				value);
	}

	/**
	 * This method wraps VolumeManagerType for the snapshot create request, again using the member
	 * add constant.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "VolumeManagerType", scope = SDDatasetBackupSnapshotCreate.class)
	public JAXBElement<String> createSDDatasetBackupSnapshotCreateVolumeManagerType(
			String value) {
		return new JAXBElement<String>(
				_SDDatasetMemberAddVolumeManagerType_QNAME, String.class,
				SDDatasetBackupSnapshotCreate.class, value);
	}

	/**
	 * This method wraps the dataset description for SDDatasetCreate. Using a JAXBElement lets the
	 * owner tell apart a description that was never set from one set explicitly to nil.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "DatasetDescription", scope = SDDatasetCreate.class)
	public JAXBElement<String> createSDDatasetCreateDatasetDescription(
			String value) {
		return new JAXBElement<String>(
				_SDDatasetCreateDatasetDescription_QNAME, String.class,
				SDDatasetCreate.class, value);
	}

	/**
	 * This method wraps the application name for SDDatasetCreate, in the same way as the
	 * description.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "ApplicationName", scope = SDDatasetCreate.class)
	public JAXBElement<String> createSDDatasetCreateApplicationName(
			String value) {
		return new JAXBElement<String>(_SDDatasetCreateApplicationName_QNAME,
				String.class, SDDatasetCreate.class, value);
	}

	/**
	 * This method wraps the application server name, the third SDDatasetCreate string element.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "ApplicationServerName", scope = SDDatasetCreate.class)
	public JAXBElement<String> createSDDatasetCreateApplicationServerName(
			String value) {
		return new JAXBElement<String>(
				_SDDatasetCreateApplicationServerName_QNAME, String.class,
				SDDatasetCreate.class, value);
	}

	/**
	 * This method wraps the application version as a String, so any version text passes through
	 * without numeric parsing.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "ApplicationVersion", scope = SDDatasetCreate.class)
	public JAXBElement<String> createSDDatasetCreateApplicationVersion(
			String value) {
		return new JAXBElement<String>(_SDDatasetCreateApplicationVersion_QNAME,
				String.class, SDDatasetCreate.class, value);
	}

	/**
	 * This method wraps the policy list returned by a policy iteration Next response. A null list
	 * marshals as a nil PolicyInfoList element.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "PolicyInfoList", scope = SDDatasetPolicyIterNextResponse.class)
	public JAXBElement<ArrayOfDatasetPolicyInfo> createSDDatasetPolicyIterNextResponsePolicyInfoList(
			ArrayOfDatasetPolicyInfo value) {
		return new JAXBElement<ArrayOfDatasetPolicyInfo>(
				_SDDatasetPolicyIterNextResponsePolicyInfoList_QNAME,
				ArrayOfDatasetPolicyInfo.class,
				SDDatasetPolicyIterNextResponse.class, value);
	}

	/**
	 * This method wraps the RetentionType argument of the secondary retention request. The
	 * declared type passed to the wrapper is RetentionType.class, which must match the generic
	 * parameter.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "RetentionType", scope = SDDatasetSecondaryRetentionInfoGet.class)
	public JAXBElement<RetentionType> createSDDatasetSecondaryRetentionInfoGetRetentionType(
			RetentionType value) {
		return new JAXBElement<RetentionType>(
				_SDDatasetSecondaryRetentionInfoGetRetentionType_QNAME,
				RetentionType.class,
				SDDatasetSecondaryRetentionInfoGet.class, value);
	}

	/**
	 * This method wraps the backup list of a backup listing Next response under the BackupInfo
	 * element name.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "BackupInfo", scope = SDDatasetListBackupNextResponse.class)
	public JAXBElement<ArrayOfBackupInfo> createSDDatasetListBackupNextResponseBackupInfo(
			ArrayOfBackupInfo value) {
		return new JAXBElement<ArrayOfBackupInfo>(
				_SDDatasetListBackupNextResponseBackupInfo_QNAME,
				ArrayOfBackupInfo.class,
				SDDatasetListBackupNextResponse.class, value);
	}

	/**
	 * This method wraps the list of backup versions returned by a version iteration Next response.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "BackupVersions", scope = SDDatasetBackupVersionIterNextResponse.class)
	public JAXBElement<ArrayOfBackupVersionInfo> createSDDatasetBackupVersionIterNextResponseBackupVersions(
			ArrayOfBackupVersionInfo value) {
		return new JAXBElement<ArrayOfBackupVersionInfo>(
				_SDDatasetBackupVersionIterNextResponseBackupVersions_QNAME,
				ArrayOfBackupVersionInfo.class,
				SDDatasetBackupVersionIterNextResponse.class, value);
	}

	/**
	 * This method wraps the member list returned by a member iteration Next response.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "MemberInfo", scope = SDDatasetMemberIterNextResponse.class)
	public JAXBElement<ArrayOfDatasetMemberInfo> createSDDatasetMemberIterNextResponseMemberInfo(
			ArrayOfDatasetMemberInfo value) {
		return new JAXBElement<ArrayOfDatasetMemberInfo>(
				_SDDatasetMemberIterNextResponseMemberInfo_QNAME,
				ArrayOfDatasetMemberInfo.class,
				SDDatasetMemberIterNextResponse.class, value);
	}

	/**
	 * This method wraps the snapshot locators for a backup connect request. It is the first of
	 * three PrimarySnapshots declarations that differ only in scope.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "PrimarySnapshots", scope = SDDatasetBackupConnect.class)
	public JAXBElement<ArrayOfSnapshotLocator> createSDDatasetBackupConnectPrimarySnapshots(
			ArrayOfSnapshotLocator value) {
		return new JAXBElement<ArrayOfSnapshotLocator>(
				_SDDatasetBackupConnectPrimarySnapshots_QNAME,
				ArrayOfSnapshotLocator.class, SDDatasetBackupConnect.class,
				value);
	}

	/**
	 * This method wraps the clone name prefix string for backup connect. The factory does not
	 * check its contents, so any String, including an empty one, is wrapped as is.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "PrefixForVolumeCloneName", scope = SDDatasetBackupConnect.class)
	public JAXBElement<String> createSDDatasetBackupConnectPrefixForVolumeCloneName(
			String value) {
		return new JAXBElement<String>(
				_SDDatasetBackupConnectPrefixForVolumeCloneName_QNAME,
				String.class, SDDatasetBackupConnect.class, value);
	}

	/**
	 * This method wraps the storage mapping list carried back by a backup connect response.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "ConnectedStorageResources", scope = SDDatasetBackupConnectResponse.class)
	public JAXBElement<ArrayOfStorageResourceMapping> createSDDatasetBackupConnectResponseConnectedStorageResources(
			ArrayOfStorageResourceMapping value) {
		return new JAXBElement<ArrayOfStorageResourceMapping>(
				_SDDatasetBackupConnectResponseConnectedStorageResources_QNAME,
				ArrayOfStorageResourceMapping.class,
				SDDatasetBackupConnectResponse.class, value);
	}

	/**
	 * This method wraps FileSystemType for member remove, the third scope that shares this element
	 * name.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "FileSystemType", scope = SDDatasetMemberRemove.class)
	public JAXBElement<FileSystemType> createSDDatasetMemberRemoveFileSystemType(
			FileSystemType value) {
		return new JAXBElement<FileSystemType>(
				_SDDatasetMemberAddFileSystemType_QNAME,
				FileSystemType.class, SDDatasetMemberRemove.class, value);
	}

	/**
	 * This method wraps VolumeManagerType for member remove and completes the set of three owners
	 * that use this name.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "VolumeManagerType", scope = SDDatasetMemberRemove.class)
	public JAXBElement<String> createSDDatasetMemberRemoveVolumeManagerType(
			String value) {
		return new JAXBElement<String>(
				_SDDatasetMemberAddVolumeManagerType_QNAME, String.class,
				SDDatasetMemberRemove.class, value);
	}

	/**
	 * This method wraps PrimarySnapshots for SDDatasetRestore. It shares both the name constant
	 * and the locator type with backup connect and RestoreParam.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "PrimarySnapshots", scope = SDDatasetRestore.class)
	public JAXBElement<ArrayOfSnapshotLocator> createSDDatasetRestorePrimarySnapshots(
			ArrayOfSnapshotLocator value) {
		return new JAXBElement<ArrayOfSnapshotLocator>(
				_SDDatasetBackupConnectPrimarySnapshots_QNAME,
				ArrayOfSnapshotLocator.class, SDDatasetRestore.class, value);
	}

	/**
	 * This method wraps the job id string in a restore response. As with the other wrappers, a
	 * null argument yields a nil element.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "JobId", scope = SDDatasetRestoreResponse.class)
	public JAXBElement<String> createSDDatasetRestoreResponseJobId(String value) {
		return new JAXBElement<String>(_SDDatasetRestoreResponseJobId_QNAME,
				String.class, SDDatasetRestoreResponse.class, value);
	}

	/**
	 * This method wraps the backup version as a boxed Integer, so null is accepted and produces a
	 * nil element, which a primitive int could not express.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "BackupVersion", scope = SDDatasetBackupMetadataSet.class)
	public JAXBElement<Integer> createSDDatasetBackupMetadataSetBackupVersion(
			Integer value) {
		return new JAXBElement<Integer>(
				_SDDatasetBackupMetadataSetBackupVersion_QNAME, Integer.class,
				SDDatasetBackupMetadataSet.class, value);
	}

	/**
	 * This method wraps the backup id as an Integer. For example, passing null returns a BackupId
	 * wrapper scoped to SDDatasetBackupMetadataSet whose isNil is true.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "BackupId", scope = SDDatasetBackupMetadataSet.class)
	public JAXBElement<Integer> createSDDatasetBackupMetadataSetBackupId(
			Integer value) {
		return new JAXBElement<Integer>(_SDDatasetBackupMetadataSetBackupId_QNAME,
				Integer.class, SDDatasetBackupMetadataSet.class, value);
	}

	/**
	 * This method wraps the replacement storage resource of a mapping. It is the only declaration
	 * here whose value type, SDStorageResource, comes from the common package.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "NewStorageResource", scope = StorageResourceMapping.class)
	public JAXBElement<SDStorageResource> createStorageResourceMappingNewStorageResource(
			SDStorageResource value) {
		return new JAXBElement<SDStorageResource>(
				_StorageResourceMappingNewStorageResource_QNAME,
				SDStorageResource.class, StorageResourceMapping.class, value);
	}

	/**
	 * This method wraps PrimarySnapshots inside a RestoreParam entry. This is the third scope for
	 * the shared name, so each restore parameter can carry its own locator list.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "PrimarySnapshots", scope = RestoreParam.class)
	public JAXBElement<ArrayOfSnapshotLocator> createRestoreParamPrimarySnapshots(
			ArrayOfSnapshotLocator value) {
		return new JAXBElement<ArrayOfSnapshotLocator>(
				_SDDatasetBackupConnectPrimarySnapshots_QNAME,
				ArrayOfSnapshotLocator.class, RestoreParam.class, value);
	}

}
