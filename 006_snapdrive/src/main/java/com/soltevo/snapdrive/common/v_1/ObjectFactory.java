/*
 * Supplies JAXB with the type and element mappings for one XML namespace. The no-argument create
 * methods return fresh, empty binding objects. The annotated one-argument methods wrap a value in
 * a JAXBElement tagged with a fixed QName and, optionally, a parent class as scope. The QName
 * constants declared first are shared by those wrapper methods, so each element's wire name is set
 * in one place. Global wrappers pass a null scope; scoped ones name the enclosing bean class,
 * which lets one local name, such as Message, be declared under several parents. The class holds
 * no mutable state, and every call returns a new object.
 */
package com.soltevo.snapdrive.common.v_1;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	/**
	 * Each QName constant pairs the same namespace URI with a local element name. The three fault
	 * names below differ only in that local part, and their wrappers all carry an SDMessage
	 * payload, so in XML the element name alone tells the fault kinds apart.
	 */
	private final static QName _SDAccessDeniedFault_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0",
			"SDAccessDeniedFault");
	private final static QName _SDInvalidConfigFault_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0",
			"SDInvalidConfigFault");
	private final static QName _SDNotSupportedFault_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0",
			"SDNotSupportedFault");
	/**
	 * Global element name for a bare SDMessage, used only by the one-argument createSDMessage
	 * overload.
	 */
	private final static QName _SDMessage_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0", "SDMessage");
	/**
	 * This constant is the local name Message, and every scoped Message wrapper below reuses it.
	 * There are nine: storage system, product, license, initiator port, host volume, host cluster,
	 * disk group, resource info and job result. Editing it renames the element in all nine parents
	 * at once.
	 */
	private final static QName _StorageSystemInfoMessage_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0", "Message");
	/**
	 * Used only inside StorageResourceMapping, where its wrapper gives the NewStorageResource
	 * child an SDStorageResource payload.
	 */
	private final static QName _StorageResourceMappingNewStorageResource_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0",
			"NewStorageResource");
	/**
	 * The next three names are scoped to SnapshotLocator: AccessPoint carries an
	 * SDStorageResource, and the two name elements carry plain strings.
	 */
	private final static QName _SnapshotLocatorAccessPoint_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0", "AccessPoint");
	private final static QName _SnapshotLocatorStorageSystemName_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0", "StorageSystemName");
	private final static QName _SnapshotLocatorStorageVolumeName_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0", "StorageVolumeName");
	/**
	 * Description, InstalledPath and ConfigurationParams are declared only within SDProductInfo.
	 * The product's Message child reuses the shared Message constant instead of having one of its
	 * own.
	 */
	private final static QName _SDProductInfoDescription_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0", "Description");
	private final static QName _SDProductInfoInstalledPath_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0", "InstalledPath");
	private final static QName _SDProductInfoConfigurationParams_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0",
			"ConfigurationParams");
	private final static QName _SDLicenseInfoFeatureDescription_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0",
			"FeatureDescription");
	/**
	 * The seven names from here through Location are each used by exactly one wrapper method, and
	 * every one of those methods passes SDHost as scope.
	 */
	private final static QName _SDHostOSServicePack_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0", "OSServicePack");
	private final static QName _SDHostHWPlatform_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0", "HWPlatform");
	private final static QName _SDHostParentCluster_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0", "ParentCluster");
	/**
	 * These two product-list names share the payload type ArrayOfSDProductInfo, so only the
	 * element name separates the two lists in a host document.
	 */
	private final static QName _SDHostOntapProducts_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0", "OntapProducts");
	private final static QName _SDHostNonOntapProducts_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0", "NonOntapProducts");
	private final static QName _SDHostStorageSystems_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0", "StorageSystems");
	private final static QName _SDHostLocation_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0", "Location");
	/**
	 * Children and Parents both hold an ArrayOfSDStorageResource under SDDiskGroup. Swapping these
	 * constants would silently reverse the two lists on the wire.
	 */
	private final static QName _SDDiskGroupChildren_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0", "Children");
	private final static QName _SDDiskGroupParents_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0", "Parents");
	private final static QName _SDStorageResourceInfoResourceAdditionalInfo_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0",
			"ResourceAdditionalInfo");
	/**
	 * Category is scoped to ConfigurationParam and is the only element declared for that bean in
	 * this registry.
	 */
	private final static QName _ConfigurationParamCategory_QNAME = new QName(
			"http://www.soltevo.com/SnapDrive/Common/v_1.0", "Category");

	/**
	 * Each no-argument factory returns a new instance with nothing filled in. Their return types
	 * also tell JAXB which classes belong to the package's context.
	 */
	public XSDApprovedBy createXSDApprovedBy() {
		return new XSDApprovedBy();
	}

	public ClusterGroupInfo createClusterGroupInfo() {
		return new ClusterGroupInfo();
	}

	public ConfigurationParam createConfigurationParam() {
		return new ConfigurationParam();
	}

	/**
	 * This overload builds the bean itself. The one-argument createSDMessage further down instead
	 * wraps an existing bean as a global SDMessage element.
	 */
	public SDMessage createSDMessage() {
		return new SDMessage();
	}

	/**
	 * Nested types of XSDApprovedBy get their own factories, named by joining the outer and inner
	 * class names. The same pattern appears for ClusterGroupInfo.PossibleOwners and
	 * ConfigurationParam.Value.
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

	public AccessPointAndLunList createAccessPointAndLunList() {
		return new AccessPointAndLunList();
	}

	public AccessPointSpecification createAccessPointSpecification() {
		return new AccessPointSpecification();
	}

	public AdminPort createAdminPort() {
		return new AdminPort();
	}

	/**
	 * Factories prefixed ArrayOf return new list-holder beans. Several of these types, such as
	 * ArrayOfSDStorageResource, ArrayOfSDProductInfo and ArrayOfConfigurationParam, are also the
	 * payload types of the scoped element wrappers below.
	 */
	public ArrayOfAccessPointSpecification createArrayOfAccessPointSpecification() {
		return new ArrayOfAccessPointSpecification();
	}

	public ArrayOfAdminProtocol createArrayOfAdminProtocol() {
		return new ArrayOfAdminProtocol();
	}

	public ArrayOfClusterGroupInfo createArrayOfClusterGroupInfo() {
		return new ArrayOfClusterGroupInfo();
	}

	public ArrayOfConfigurationParam createArrayOfConfigurationParam() {
		return new ArrayOfConfigurationParam();
	}

	public ArrayOfFileSystemType createArrayOfFileSystemType() {
		return new ArrayOfFileSystemType();
	}

	public ArrayOfHostInitiatorPorts createArrayOfHostInitiatorPorts() {
		return new ArrayOfHostInitiatorPorts();
	}

	public ArrayOfHostVolumeParams createArrayOfHostVolumeParams() {
		return new ArrayOfHostVolumeParams();
	}

	public ArrayOfiGroupInfo createArrayOfiGroupInfo() {
		return new ArrayOfiGroupInfo();
	}

	public ArrayOfInitiatorInformation createArrayOfInitiatorInformation() {
		return new ArrayOfInitiatorInformation();
	}

	public ArrayOfInputOptions createArrayOfInputOptions() {
		return new ArrayOfInputOptions();
	}

	public ArrayOfIPAddress createArrayOfIPAddress() {
		return new ArrayOfIPAddress();
	}

	public ArrayOfLunInformation createArrayOfLunInformation() {
		return new ArrayOfLunInformation();
	}

	public ArrayOfLunMappingInfo createArrayOfLunMappingInfo() {
		return new ArrayOfLunMappingInfo();
	}

	public ArrayOfName createArrayOfName() {
		return new ArrayOfName();
	}

	public ArrayOfRaidType createArrayOfRaidType() {
		return new ArrayOfRaidType();
	}

	public ArrayOfVolumeType createArrayOfVolumeType() {
		return new ArrayOfVolumeType();
	}

	public ArrayOfSourceLunConnectInfo createArrayOfSourceLunConnectInfo() {
		return new ArrayOfSourceLunConnectInfo();
	}

	public ArrayOfSDBaseDevice createArrayOfSDBaseDevice() {
		return new ArrayOfSDBaseDevice();
	}

	public ArrayOfSDClusterGroup createArrayOfSDClusterGroup() {
		return new ArrayOfSDClusterGroup();
	}

	public ArrayOfSDDiskGroup createArrayOfSDDiskGroup() {
		return new ArrayOfSDDiskGroup();
	}

	public ArrayOfSDFileSystem createArrayOfSDFileSystem() {
		return new ArrayOfSDFileSystem();
	}

	public ArrayOfSDHostVolume createArrayOfSDHostVolume() {
		return new ArrayOfSDHostVolume();
	}

	public ArrayOfSDInitiatorPort createArrayOfSDInitiatorPort() {
		return new ArrayOfSDInitiatorPort();
	}

	public ArrayOfSDLicenseInfo createArrayOfSDLicenseInfo() {
		return new ArrayOfSDLicenseInfo();
	}

	public ArrayOfSDMessage createArrayOfSDMessage() {
		return new ArrayOfSDMessage();
	}

	public ArrayOfSDProductInfo createArrayOfSDProductInfo() {
		return new ArrayOfSDProductInfo();
	}

	public ArrayOfSDStorageSnapshot createArrayOfSDStorageSnapshot() {
		return new ArrayOfSDStorageSnapshot();
	}

	public ArrayOfStorageSystemInfo createArrayOfStorageSystemInfo() {
		return new ArrayOfStorageSystemInfo();
	}

	public ArrayOfSDStorageResource createArrayOfSDStorageResource() {
		return new ArrayOfSDStorageResource();
	}

	public ArrayOfStorageResourceMapping createArrayOfStorageResourceMapping() {
		return new ArrayOfStorageResourceMapping();
	}

	public ArrayOfSDTargetPort createArrayOfSDTargetPort() {
		return new ArrayOfSDTargetPort();
	}

	public ArrayOfSDStorageResourceInfo createArrayOfSDStorageResourceInfo() {
		return new ArrayOfSDStorageResourceInfo();
	}

	public ArrayOfSnapshotLocator createArrayOfSnapshotLocator() {
		return new ArrayOfSnapshotLocator();
	}

	public ArrayOfStorageSystemResource createArrayOfStorageSystemResource() {
		return new ArrayOfStorageSystemResource();
	}

	public ArrayOfStorageVolumeInfo createArrayOfStorageVolumeInfo() {
		return new ArrayOfStorageVolumeInfo();
	}

	public ArrayOfstring createArrayOfstring() {
		return new ArrayOfstring();
	}

	public ArrayOfStorageSystemCredential createArrayOfStorageSystemCredential() {
		return new ArrayOfStorageSystemCredential();
	}

	public AutosupportMessage createAutosupportMessage() {
		return new AutosupportMessage();
	}

	public CloneInfo createCloneInfo() {
		return new CloneInfo();
	}

	public ClonedStorageVolume createClonedStorageVolume() {
		return new ClonedStorageVolume();
	}

	public DiskGroup createDiskGroup() {
		return new DiskGroup();
	}

	public FileSystemParams createFileSystemParams() {
		return new FileSystemParams();
	}

	public HostInitiatorPorts createHostInitiatorPorts() {
		return new HostInitiatorPorts();
	}

	public HostVolumeParams createHostVolumeParams() {
		return new HostVolumeParams();
	}

	public IGroupInfo createIGroupInfo() {
		return new IGroupInfo();
	}

	public InitiatorInformation createInitiatorInformation() {
		return new InitiatorInformation();
	}

	public InputOptions createInputOptions() {
		return new InputOptions();
	}

	public Identificaiton createIdentificaiton() {
		return new Identificaiton();
	}

	public ISCSIConnectionArray createISCSIConnectionArray() {
		return new ISCSIConnectionArray();
	}

	public ISCSIPathInfo createISCSIPathInfo() {
		return new ISCSIPathInfo();
	}

	public ISCSIPortal createISCSIPortal() {
		return new ISCSIPortal();
	}

	public ISCSISession createISCSISession() {
		return new ISCSISession();
	}

	public LogicalVolumeType createLogicalVolumeType() {
		return new LogicalVolumeType();
	}

	public ISCSISessionID createISCSISessionID() {
		return new ISCSISessionID();
	}

	/**
	 * JobResult is also the scope of the last Message wrapper in this class.
	 */
	public JobResult createJobResult() {
		return new JobResult();
	}

	public LONGLONG createLONGLONG() {
		return new LONGLONG();
	}

	public LunInformation createLunInformation() {
		return new LunInformation();
	}

	public LunMappingInfo createLunMappingInfo() {
		return new LunMappingInfo();
	}

	public MSFTAdapter createMSFTAdapter() {
		return new MSFTAdapter();
	}

	public PathInfo createPathInfo() {
		return new PathInfo();
	}

	public Range createRange() {
		return new Range();
	}

	public ArrayOfRange createArrayOfRange() {
		return new ArrayOfRange();
	}

	public SCSIAddress createSCSIAddress() {
		return new SCSIAddress();
	}

	public SDBaseDevice createSDBaseDevice() {
		return new SDBaseDevice();
	}

	public SDClusterGroup createSDClusterGroup() {
		return new SDClusterGroup();
	}

	public SDStorageResourceInfo createSDStorageResourceInfo() {
		return new SDStorageResourceInfo();
	}

	public SDClusterResourceAttributes createSDClusterResourceAttributes() {
		return new SDClusterResourceAttributes();
	}

	public SDDiskGroup createSDDiskGroup() {
		return new SDDiskGroup();
	}

	public SDFileSystem createSDFileSystem() {
		return new SDFileSystem();
	}

	public SDHost createSDHost() {
		return new SDHost();
	}

	public SDHostCluster createSDHostCluster() {
		return new SDHostCluster();
	}

	public SDHostEvent createSDHostEvent() {
		return new SDHostEvent();
	}

	public SDHostVolume createSDHostVolume() {
		return new SDHostVolume();
	}

	public SDInitiatorPort createSDInitiatorPort() {
		return new SDInitiatorPort();
	}

	public SDLicenseInfo createSDLicenseInfo() {
		return new SDLicenseInfo();
	}

	public SDNetworkAdapter createSDNetworkAdapter() {
		return new SDNetworkAdapter();
	}

	public SDProductInfo createSDProductInfo() {
		return new SDProductInfo();
	}

	/**
	 * SDStorageResource is the payload type of the AccessPoint and NewStorageResource wrappers
	 * below, so an instance built here can be passed to either.
	 */
	public SDStorageResource createSDStorageResource() {
		return new SDStorageResource();
	}

	public SDStorageSnapshot createSDStorageSnapshot() {
		return new SDStorageSnapshot();
	}

	public SDTargetPort createSDTargetPort() {
		return new SDTargetPort();
	}

	public SheduleInfo createSheduleInfo() {
		return new SheduleInfo();
	}

	public SourceLunConnectInfo createSourceLunConnectInfo() {
		return new SourceLunConnectInfo();
	}

	public SnapshotLocator createSnapshotLocator() {
		return new SnapshotLocator();
	}

	public StorageResourceMapping createStorageResourceMapping() {
		return new StorageResourceMapping();
	}

	public StorageSystemCredential createStorageSystemCredential() {
		return new StorageSystemCredential();
	}

	/**
	 * StorageSystemInfo is the scope of the first Message wrapper, the one whose QName constant
	 * the other eight Message wrappers reuse.
	 */
	public StorageSystemInfo createStorageSystemInfo() {
		return new StorageSystemInfo();
	}

	public StorageSystemResource createStorageSystemResource() {
		return new StorageSystemResource();
	}

	public StorageVolumeInfo createStorageVolumeInfo() {
		return new StorageVolumeInfo();
	}

	public StorageVolumeOptions createStorageVolumeOptions() {
		return new StorageVolumeOptions();
	}

	public StorageSystemShare createStorageSystemShare() {
		return new StorageSystemShare();
	}

	public VersionInfo createVersionInfo() {
		return new VersionInfo();
	}

	public VolumeType createVolumeType() {
		return new VolumeType();
	}

	/**
	 * PossibleOwners is nested in ClusterGroupInfo and, like the XSDApprovedBy nested types, is
	 * reached through the outer class name.
	 */
	public ClusterGroupInfo.PossibleOwners createClusterGroupInfoPossibleOwners() {
		return new ClusterGroupInfo.PossibleOwners();
	}

	public ConfigurationParam.Value createConfigurationParamValue() {
		return new ConfigurationParam.Value();
	}

	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "SDAccessDeniedFault")
	public JAXBElement<SDMessage> createSDAccessDeniedFault(SDMessage value) {
		// A null value is still wrapped. JAXBElement then reports isNil as true, so the element is
		// written as nil rather than dropped.
		return new JAXBElement<SDMessage>(_SDAccessDeniedFault_QNAME, SDMessage.class, null,
				value);
	}

	/**
	 * Same SDMessage payload and global scope as the access-denied fault; only the QName differs.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "SDInvalidConfigFault")
	public JAXBElement<SDMessage> createSDInvalidConfigFault(SDMessage value) {
		return new JAXBElement<SDMessage>(_SDInvalidConfigFault_QNAME, SDMessage.class, null,
				value);
	}

	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "SDNotSupportedFault")
	public JAXBElement<SDMessage> createSDNotSupportedFault(SDMessage value) {
		return new JAXBElement<SDMessage>(_SDNotSupportedFault_QNAME, SDMessage.class, null,
				value);
	}

	/**
	 * Global element named SDMessage. It overloads the no-argument bean factory above, so passing
	 * an argument is what selects the wrapper instead of a bare bean.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "SDMessage")
	public JAXBElement<SDMessage> createSDMessage(SDMessage value) {
		return new JAXBElement<SDMessage>(_SDMessage_QNAME, SDMessage.class, null, value);
	}

	/**
	 * Scoped declaration: with StorageSystemInfo as scope, a Message child maps to SDMessage only
	 * while JAXB handles a StorageSystemInfo. A Message nested in SDProductInfo resolves through
	 * createSDProductInfoMessage instead, although both use the same QName.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "Message", scope = StorageSystemInfo.class)
	public JAXBElement<SDMessage> createStorageSystemInfoMessage(SDMessage value) {
		return new JAXBElement<SDMessage>(_StorageSystemInfoMessage_QNAME,
				SDMessage.class, StorageSystemInfo.class, value);
	}

	/**
	 * The scope class passed to JAXBElement repeats the annotation's scope. Keeping the two equal
	 * keeps the wrapper consistent with the registered declaration.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "NewStorageResource", scope = StorageResourceMapping.class)
	public JAXBElement<SDStorageResource> createStorageResourceMappingNewStorageResource(
			SDStorageResource value) {
		return new JAXBElement<SDStorageResource>(
				_StorageResourceMappingNewStorageResource_QNAME, SDStorageResource.class,
				StorageResourceMapping.class, value);
	}

	/**
	 * Example: createSnapshotLocatorAccessPoint(resource) yields an element named AccessPoint. Its
	 * getScope returns SnapshotLocator.class, and its getDeclaredType returns
	 * SDStorageResource.class.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "AccessPoint", scope = SnapshotLocator.class)
	public JAXBElement<SDStorageResource> createSnapshotLocatorAccessPoint(SDStorageResource value) {
		return new JAXBElement<SDStorageResource>(_SnapshotLocatorAccessPoint_QNAME,
				SDStorageResource.class, SnapshotLocator.class, value);
	}

	/**
	 * Passing null still returns a wrapper, and that wrapper's isNil reports true.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "StorageSystemName", scope = SnapshotLocator.class)
	public JAXBElement<String> createSnapshotLocatorStorageSystemName(String value) {
		return new JAXBElement<String>(_SnapshotLocatorStorageSystemName_QNAME,
				String.class, SnapshotLocator.class, value);
	}

	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "StorageVolumeName", scope = SnapshotLocator.class)
	public JAXBElement<String> createSnapshotLocatorStorageVolumeName(String value) {
		return new JAXBElement<String>(_SnapshotLocatorStorageVolumeName_QNAME,
				String.class, SnapshotLocator.class, value);
	}

	/**
	 * SDProductInfo gets four scoped children in this registry: Description, InstalledPath,
	 * ConfigurationParams and Message.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "Description", scope = SDProductInfo.class)
	public JAXBElement<String> createSDProductInfoDescription(String value) {
		return new JAXBElement<String>(_SDProductInfoDescription_QNAME, String.class
				,SDProductInfo.class, value);
	}

	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "InstalledPath", scope = SDProductInfo.class)
	public JAXBElement<String> createSDProductInfoInstalledPath(String value) {
		return new JAXBElement<String>(_SDProductInfoInstalledPath_QNAME, String.class
				,SDProductInfo.class, value);
	}

	/**
	 * The payload is the whole ArrayOfConfigurationParam holder rather than a single
	 * ConfigurationParam, so one ConfigurationParams element wraps the full list.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "ConfigurationParams", scope = SDProductInfo.class)
	public JAXBElement<ArrayOfConfigurationParam> createSDProductInfoConfigurationParams(
			ArrayOfConfigurationParam value) {
		return new JAXBElement<ArrayOfConfigurationParam>(
				_SDProductInfoConfigurationParams_QNAME, ArrayOfConfigurationParam.class,
				SDProductInfo.class, value);
	}

	/**
	 * Reuses the StorageSystemInfo Message QName. Only the different scope class keeps this
	 * declaration apart from the other eight Message wrappers.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "Message", scope = SDProductInfo.class)
	public JAXBElement<SDMessage> createSDProductInfoMessage(SDMessage value) {
		return new JAXBElement<SDMessage>(_StorageSystemInfoMessage_QNAME,
				SDMessage.class, SDProductInfo.class, value);
	}

	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "FeatureDescription", scope = SDLicenseInfo.class)
	public JAXBElement<String> createSDLicenseInfoFeatureDescription(String value) {
		return new JAXBElement<String>(_SDLicenseInfoFeatureDescription_QNAME,
				String.class, SDLicenseInfo.class, value);
	}

	/**
	 * Same Message pattern as above, scoped to SDLicenseInfo alongside its FeatureDescription
	 * string.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "Message", scope = SDLicenseInfo.class)
	public JAXBElement<SDMessage> createSDLicenseInfoMessage(SDMessage value) {
		return new JAXBElement<SDMessage>(_StorageSystemInfoMessage_QNAME,
				SDMessage.class, SDLicenseInfo.class, value);
	}

	/**
	 * Message wrapper for SDInitiatorPort; like every Message wrapper here, it differs from the
	 * others only in its scope argument.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "Message", scope = SDInitiatorPort.class)
	public JAXBElement<SDMessage> createSDInitiatorPortMessage(SDMessage value) {
		return new JAXBElement<SDMessage>(_StorageSystemInfoMessage_QNAME,
				SDMessage.class, SDInitiatorPort.class, value);
	}

	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "Message", scope = SDHostVolume.class)
	public JAXBElement<SDMessage> createSDHostVolumeMessage(SDMessage value) {
		return new JAXBElement<SDMessage>(_StorageSystemInfoMessage_QNAME,
				SDMessage.class, SDHostVolume.class, value);
	}

	/**
	 * SDHostCluster's Message wrapper. SDHostCluster is also the payload of SDHost's ParentCluster
	 * element below.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "Message", scope = SDHostCluster.class)
	public JAXBElement<SDMessage> createSDHostClusterMessage(SDMessage value) {
		return new JAXBElement<SDMessage>(_StorageSystemInfoMessage_QNAME,
				SDMessage.class, SDHostCluster.class, value);
	}

	/**
	 * The SDHost wrappers start here. All seven pass SDHost.class as scope, and their payloads
	 * range from strings to SDHostCluster and the list holders.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "OSServicePack", scope = SDHost.class)
	public JAXBElement<String> createSDHostOSServicePack(String value) {
		return new JAXBElement<String>(_SDHostOSServicePack_QNAME, String.class
				,SDHost.class, value);
	}

	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "HWPlatform", scope = SDHost.class)
	public JAXBElement<String> createSDHostHWPlatform(String value) {
		return new JAXBElement<String>(_SDHostHWPlatform_QNAME, String.class
				,SDHost.class, value);
	}

	/**
	 * ParentCluster nests a full SDHostCluster inside the host, so that cluster can bring its own
	 * scoped Message child along.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "ParentCluster", scope = SDHost.class)
	public JAXBElement<SDHostCluster> createSDHostParentCluster(SDHostCluster value) {
		return new JAXBElement<SDHostCluster>(_SDHostParentCluster_QNAME, SDHostCluster.class, SDHost.class, value);
	}

	/**
	 * Both product-list wrappers take ArrayOfSDProductInfo. Calling the wrong one of the two puts
	 * the list under the other element name without any type error.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "OntapProducts", scope = SDHost.class)
	public JAXBElement<ArrayOfSDProductInfo> createSDHostOntapProducts(ArrayOfSDProductInfo value) {
		return new JAXBElement<ArrayOfSDProductInfo>(_SDHostOntapProducts_QNAME
				,ArrayOfSDProductInfo.class, SDHost.class, value);
	}

	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "NonOntapProducts", scope = SDHost.class)
	public JAXBElement<ArrayOfSDProductInfo> createSDHostNonOntapProducts(ArrayOfSDProductInfo value) {
		return new JAXBElement<ArrayOfSDProductInfo>(_SDHostNonOntapProducts_QNAME, ArrayOfSDProductInfo.class
		,SDHost.class, value);
	}

	/**
	 * StorageSystems wraps the ArrayOfStorageSystemInfo holder as a single element within SDHost.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "StorageSystems", scope = SDHost.class)
	public JAXBElement<ArrayOfStorageSystemInfo> createSDHostStorageSystems(ArrayOfStorageSystemInfo value) {
		return new JAXBElement<ArrayOfStorageSystemInfo>(_SDHostStorageSystems_QNAME,
				ArrayOfStorageSystemInfo.class, SDHost.class, value);
	}

	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "Location", scope = SDHost.class)
	public JAXBElement<String> createSDHostLocation(String value) {
		return new JAXBElement<String>(_SDHostLocation_QNAME, String.class,SDHost.class, value);
	}

	/**
	 * Children and Parents take the same ArrayOfSDStorageResource type, so the compiler cannot
	 * catch a swap between createSDDiskGroupChildren and createSDDiskGroupParents.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "Children", scope = SDDiskGroup.class)
	public JAXBElement<ArrayOfSDStorageResource> createSDDiskGroupChildren(
			ArrayOfSDStorageResource value) {
		return new JAXBElement<ArrayOfSDStorageResource>(_SDDiskGroupChildren_QNAME,
				ArrayOfSDStorageResource.class, SDDiskGroup.class, value);
	}

	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "Parents", scope = SDDiskGroup.class)
	public JAXBElement<ArrayOfSDStorageResource> createSDDiskGroupParents(
			ArrayOfSDStorageResource value) {
		return new JAXBElement<ArrayOfSDStorageResource>(_SDDiskGroupParents_QNAME,
				ArrayOfSDStorageResource.class, SDDiskGroup.class, value);
	}

	/**
	 * SDDiskGroup's Message wrapper. Together with Children and Parents, it gives the disk group
	 * three scoped children in this registry.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "Message", scope = SDDiskGroup.class)
	public JAXBElement<SDMessage> createSDDiskGroupMessage(SDMessage value) {
		return new JAXBElement<SDMessage>(_StorageSystemInfoMessage_QNAME,
				SDMessage.class, SDDiskGroup.class, value);
	}

	/**
	 * ResourceAdditionalInfo is carried as a string. As with the other string wrappers, a null
	 * value yields a nil element.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "ResourceAdditionalInfo", scope = SDStorageResourceInfo.class)
	public JAXBElement<String> createSDStorageResourceInfoResourceAdditionalInfo(String value) {
		return new JAXBElement<String>(_SDStorageResourceInfoResourceAdditionalInfo_QNAME,
				String.class, SDStorageResourceInfo.class, value);
	}

	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "Message", scope = SDStorageResourceInfo.class)
	public JAXBElement<SDMessage> createSDStorageResourceInfoMessage(SDMessage value) {
		return new JAXBElement<SDMessage>(_StorageSystemInfoMessage_QNAME,
				SDMessage.class, SDStorageResourceInfo.class, value);
	}

	/**
	 * JobResult's Message child is the last of the nine wrappers that share the Message QName.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "Message", scope = JobResult.class)
	public JAXBElement<SDMessage> createJobResultMessage(SDMessage value) {
		return new JAXBElement<SDMessage>(_StorageSystemInfoMessage_QNAME,
				SDMessage.class, JobResult.class, value);
	}

	/**
	 * Category is the only wrapper scoped to ConfigurationParam. The nested
	 * ConfigurationParam.Value type has a plain factory above and no element wrapper.
	 */
	@XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Common/v_1.0", name = "Category", scope = ConfigurationParam.class)
	public JAXBElement<String> createConfigurationParamCategory(String value) {
		return new JAXBElement<String>(_ConfigurationParamCategory_QNAME, String.class
		,ConfigurationParam.class, value);
	}

}
