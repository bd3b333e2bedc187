/*
 * Provides a JAXB registry for the snapshot XML namespace. Its methods that take no arguments
 * build empty instances of the bound request, response, parameter, result and check-result types.
 * Its annotated methods wrap one value in a JAXBElement under a fixed element name. JAXB reads the
 * @XmlRegistry and @XmlElementDecl metadata when a context is built for this package, and can call
 * these methods while unmarshalling. Application code can call them to assemble messages before
 * marshalling. The only shared state is the set of static QName constants, and the Message name
 * among them is reused by four wrapping methods that differ only in scope.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfLunMappingInfo;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource;
import com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator;
import com.soltevo.snapdrive.common.v_1.ArrayOfSourceLunConnectInfo;
import com.soltevo.snapdrive.common.v_1.ArrayOfstring;
import com.soltevo.snapdrive.common.v_1.SDMessage;
import com.soltevo.snapdrive.common.v_1.SDStorageResource;
import com.soltevo.snapdrive.common.v_1.SnapshotLocator;
import com.soltevo.snapdrive.snapremote.v_1.ArrayOfSnapMirrorRelationshipStatus;
import com.soltevo.snapdrive.snapremote.v_1.ArrayOfSnapVaultRelationshipStatus;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * All nineteen constants share one namespace URI, and each local part equals the XML element
     * name. Being static and final, one QName instance per name is shared by every wrapping call
     * on every factory instance.
     */
    private final static QName _SDSnapshotRename_QNAME = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "SDSnapshotRename");
    private final static QName _SDSnapshotCreateResponseSnapshotsCreated_QNAME = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "SnapshotsCreated");
    /**
     * Although its name points to the flex-clone response, this "Message" QName is also passed by
     * the wrappers for the capability-info response, the job-result response and FlexCloneStatus.
     * Changing its local part renames the element in all four places at once.
     */
    private final static QName _SDSnapshotCanCreateFlexCloneResponseMessage_QNAME = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "Message");
    private final static QName _SDSnapshotCapabilityInfoStorageSystemName_QNAME = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "StorageSystemName");
    private final static QName _SDSnapshotCapabilityInfoStorageResource_QNAME = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "StorageResource");
    private final static QName _SDSnapshotConnectResponseConnectedFromSnapshot_QNAME = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "ConnectedFromSnapshot");
    private final static QName _SDSnapshotConnectResponseConnectedResources_QNAME = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "ConnectedResources");
    /**
     * Used only by the restore-response wrapper, where the job identifier is carried as a plain
     * String.
     */
    private final static QName _SDSnapshotRestoreResponseJobId_QNAME = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "JobId");
    private final static QName _StringCheckResultStrings_QNAME = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "Strings");
    private final static QName _SnapshotRestoreParamStorageResources_QNAME = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "StorageResources");
    private final static QName _SnapVaultRelationshipsCheckResultSnapVaultRelationshipsStatuses_QNAME = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "SnapVaultRelationshipsStatuses");
    private final static QName _SnapshotCheckResultSnapshotLocators_QNAME = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "SnapshotLocators");
    private final static QName _SnapMirrorRelationshipsCheckResultSnapMirrorRelationshipsStatuses_QNAME = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "SnapMirrorRelationshipsStatuses");
    private final static QName _MappedLunsCheckResultMappedLuns_QNAME = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "MappedLuns");
    private final static QName _ForeignNFSExportsCheckResultForeignNFSExports_QNAME = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "ForeignNFSExports");
    private final static QName _ConnectedResourceSourceLunConnectInfo_QNAME = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "SourceLunConnectInfo");
    private final static QName _SnapshotConnectParamsRemoteHostName_QNAME = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "RemoteHostName");
    /**
     * SnapshotLocator and ForceDelete are both declared with SnapshotDeleteParam as their scope. A
     * delete parameter is therefore the only owner under which this factory maps these two names.
     */
    private final static QName _SnapshotDeleteParamSnapshotLocator_QNAME = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "SnapshotLocator");
    private final static QName _SnapshotDeleteParamForceDelete_QNAME = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "ForceDelete");

    /**
     * Each method that takes no arguments returns a newly allocated object and keeps no reference
     * to it, so callers never share instances through the factory. The object starts with whatever
     * state its own constructor sets; nothing is filled in here.
     */
    public XSDApprovedBy createXSDApprovedBy() {
        return new XSDApprovedBy();
    }

    public WSDLApprovedBy createWSDLApprovedBy() {
        return new WSDLApprovedBy();
    }

    public ArrayOfSnapshotDeleteParam createArrayOfSnapshotDeleteParam() {
        return new ArrayOfSnapshotDeleteParam();
    }

    public ArrayOfSnapshotDeleteResult createArrayOfSnapshotDeleteResult() {
        return new ArrayOfSnapshotDeleteResult();
    }

    /**
     * The SnapshotsCreated child of SDSnapshotCreateResponse is declared further down with this
     * response class as its scope. That is why the response type appears both here and as a scope
     * argument there.
     */
    public SDSnapshotCreate createSDSnapshotCreate() {
        return new SDSnapshotCreate();
    }

    public SnapshotCreateParams createSnapshotCreateParams() {
        return new SnapshotCreateParams();
    }

    public SDSnapshotCreateResponse createSDSnapshotCreateResponse() {
        return new SDSnapshotCreateResponse();
    }

    public SDSnapshotDelete createSDSnapshotDelete() {
        return new SDSnapshotDelete();
    }

    public SnapshotDeleteParam createSnapshotDeleteParam() {
        return new SnapshotDeleteParam();
    }

    public SDSnapshotDeleteResponse createSDSnapshotDeleteResponse() {
        return new SDSnapshotDeleteResponse();
    }

    /**
     * The response's Message child is wrapped by
     * createSDSnapshotCanCreateFlexCloneResponseMessage. That method uses the shared Message QName
     * with this response class as scope.
     */
    public SDSnapshotCanCreateFlexClone createSDSnapshotCanCreateFlexClone() {
        return new SDSnapshotCanCreateFlexClone();
    }

    public SDSnapshotCanCreateFlexCloneResponse createSDSnapshotCanCreateFlexCloneResponse() {
        return new SDSnapshotCanCreateFlexCloneResponse();
    }

    public ArrayOfFlexCloneStatus createArrayOfFlexCloneStatus() {
        return new ArrayOfFlexCloneStatus();
    }

    /**
     * SDSnapshotCapabilityInfo is the scope of two wrapped children declared below,
     * StorageSystemName (a String) and StorageResource (an SDStorageResource). Its response type
     * is the scope of another Message declaration.
     */
    public SDSnapshotCapabilityInfo createSDSnapshotCapabilityInfo() {
        return new SDSnapshotCapabilityInfo();
    }

    public SDSnapshotCapabilityInfoResponse createSDSnapshotCapabilityInfoResponse() {
        return new SDSnapshotCapabilityInfoResponse();
    }

    public ArrayOfStorageSnapshotCapability createArrayOfStorageSnapshotCapability() {
        return new ArrayOfStorageSnapshotCapability();
    }

    /**
     * The connect exchange uses three scoped wrappers below. RemoteHostName sits inside
     * SnapshotConnectParams. ConnectedFromSnapshot and ConnectedResources sit inside
     * SDSnapshotConnectResponse.
     */
    public SDSnapshotConnect createSDSnapshotConnect() {
        return new SDSnapshotConnect();
    }

    public SnapshotConnectParams createSnapshotConnectParams() {
        return new SnapshotConnectParams();
    }

    public SDSnapshotConnectResponse createSDSnapshotConnectResponse() {
        return new SDSnapshotConnectResponse();
    }

    public ArrayOfConnectedResource createArrayOfConnectedResource() {
        return new ArrayOfConnectedResource();
    }

    /**
     * Of the two job response types, only SDSnapshotJobResultResponse has a scoped child declared
     * in this factory (Message). SDSnapshotJobStatusResponse has none here.
     */
    public SDSnapshotJobResult createSDSnapshotJobResult() {
        return new SDSnapshotJobResult();
    }

    public SDSnapshotJobResultResponse createSDSnapshotJobResultResponse() {
        return new SDSnapshotJobResultResponse();
    }

    public SDSnapshotJobStatus createSDSnapshotJobStatus() {
        return new SDSnapshotJobStatus();
    }

    public SDSnapshotJobStatusResponse createSDSnapshotJobStatusResponse() {
        return new SDSnapshotJobStatusResponse();
    }

    /**
     * This factory has no method without arguments for an SDSnapshotRename type. The rename
     * request element is declared globally by createSDSnapshotRename, which wraps a
     * SnapshotRenameParams. To build that element, create the params here and then pass them to
     * that wrapper.
     */
    public SnapshotRenameParams createSnapshotRenameParams() {
        return new SnapshotRenameParams();
    }

    public SDSnapshotRenameResponse createSDSnapshotRenameResponse() {
        return new SDSnapshotRenameResponse();
    }

    /**
     * Restore parameters carry a StorageResources child scoped to SnapshotRestoreParam. The
     * restore response carries a JobId child scoped to SDSnapshotRestoreResponse.
     */
    public SDSnapshotRestore createSDSnapshotRestore() {
        return new SDSnapshotRestore();
    }

    public ArrayOfSnapshotRestoreParam createArrayOfSnapshotRestoreParam() {
        return new ArrayOfSnapshotRestoreParam();
    }

    public SDSnapshotRestoreResponse createSDSnapshotRestoreResponse() {
        return new SDSnapshotRestoreResponse();
    }

    public SDSnapshotDisconnect createSDSnapshotDisconnect() {
        return new SDSnapshotDisconnect();
    }

    public SDSnapshotDisconnectResponse createSDSnapshotDisconnectResponse() {
        return new SDSnapshotDisconnectResponse();
    }

    /**
     * These types are static nested classes of XSDApprovedBy, which is why they are created with
     * new Outer.Inner() and no enclosing instance. The returned object is not attached to any
     * XSDApprovedBy by this call.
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
     * These nested types have the same simple names as the XSDApprovedBy ones above, but they are
     * distinct classes under WSDLApprovedBy. Pick the method whose return type matches the owner
     * you are filling.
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
     * Only some check-result types have wrapped children declared below: StringCheckResult,
     * SnapVaultRelationshipsCheckResult, SnapshotCheckResult, SnapMirrorRelationshipsCheckResult,
     * MappedLunsCheckResult and ForeignNFSExportsCheckResult. The other check-result types get no
     * element declaration here.
     */
    public ArrayOfCheckResult createArrayOfCheckResult() {
        return new ArrayOfCheckResult();
    }

    public ArrayOfSnapshotCreateResult createArrayOfSnapshotCreateResult() {
        return new ArrayOfSnapshotCreateResult();
    }

    public CheckResult createCheckResult() {
        return new CheckResult();
    }

    public CIFSSharesCheckResult createCIFSSharesCheckResult() {
        return new CIFSSharesCheckResult();
    }

    public ConnectedResource createConnectedResource() {
        return new ConnectedResource();
    }

    public FlexCloneStatus createFlexCloneStatus() {
        return new FlexCloneStatus();
    }

    /**
     * ForeignNFSExports is both a type created here and the value type of the ForeignNFSExports
     * element scoped to ForeignNFSExportsCheckResult. Create it here, then wrap it with
     * createForeignNFSExportsCheckResultForeignNFSExports.
     */
    public ForeignNFSExports createForeignNFSExports() {
        return new ForeignNFSExports();
    }

    public ForeignNFSExportsCheckResult createForeignNFSExportsCheckResult() {
        return new ForeignNFSExportsCheckResult();
    }

    public InconsistentLunsCheckResult createInconsistentLunsCheckResult() {
        return new InconsistentLunsCheckResult();
    }

    public MappedLunsCheckResult createMappedLunsCheckResult() {
        return new MappedLunsCheckResult();
    }

    public NewLunsCheckResult createNewLunsCheckResult() {
        return new NewLunsCheckResult();
    }

    public NewSnapshotCheckResult createNewSnapshotCheckResult() {
        return new NewSnapshotCheckResult();
    }

    public NewSnapshotWithCloneCheckResult createNewSnapshotWithCloneCheckResult() {
        return new NewSnapshotWithCloneCheckResult();
    }

    public NormalFilesCheckResult createNormalFilesCheckResult() {
        return new NormalFilesCheckResult();
    }

    public RestoreJobResult createRestoreJobResult() {
        return new RestoreJobResult();
    }

    public RootVolumeCheckResult createRootVolumeCheckResult() {
        return new RootVolumeCheckResult();
    }

    public SnapMirrorRelationshipsCheckResult createSnapMirrorRelationshipsCheckResult() {
        return new SnapMirrorRelationshipsCheckResult();
    }

    public SnapshotCheckResult createSnapshotCheckResult() {
        return new SnapshotCheckResult();
    }

    public SnapVaultRelationshipsCheckResult createSnapVaultRelationshipsCheckResult() {
        return new SnapVaultRelationshipsCheckResult();
    }

    public SnapshotCreateResult createSnapshotCreateResult() {
        return new SnapshotCreateResult();
    }

    public SnapshotDeleteResult createSnapshotDeleteResult() {
        return new SnapshotDeleteResult();
    }

    public SnapshotRestoreParam createSnapshotRestoreParam() {
        return new SnapshotRestoreParam();
    }

    public StorageSnapshotCapability createStorageSnapshotCapability() {
        return new StorageSnapshotCapability();
    }

    /**
     * StringCheckResult's Strings child holds an ArrayOfstring from the common package, wrapped by
     * createStringCheckResultStrings.
     */
    public StringCheckResult createStringCheckResult() {
        return new StringCheckResult();
    }

    public UnmappedLunsCheckResult createUnmappedLunsCheckResult() {
        return new UnmappedLunsCheckResult();
    }

    /**
     * This is the only declaration with a null scope. Passing null as the scope makes
     * SDSnapshotRename a global element, so it can stand as a root element. The scoped names below
     * are matched only inside their scope class.
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", name = "SDSnapshotRename")
    public JAXBElement<SnapshotRenameParams> createSDSnapshotRename(SnapshotRenameParams value) {
        // The second argument fixes the declared type to SnapshotRenameParams. Marshalling writes
        // the value against that type, even when a subclass instance is passed.
        return new JAXBElement<SnapshotRenameParams>(_SDSnapshotRename_QNAME, SnapshotRenameParams.class, null, value);
    }

    /**
     * Each scoped declaration ties a local name to one owning type. The third constructor argument
     * repeats the annotation's scope class, so the wrapper records the same owner that the
     * declaration names. A JAXBElement built with a null value reports isNil() as true. This lets
     * an owning property tell a present but nil element from a null reference that means the
     * element is absent.
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", name = "SnapshotsCreated", scope = SDSnapshotCreateResponse.class)
    public JAXBElement<ArrayOfSnapshotLocator> createSDSnapshotCreateResponseSnapshotsCreated(ArrayOfSnapshotLocator value) {
        return new JAXBElement<ArrayOfSnapshotLocator>(_SDSnapshotCreateResponseSnapshotsCreated_QNAME, ArrayOfSnapshotLocator.class, SDSnapshotCreateResponse.class, value);
    }

    /**
     * "Message" is declared four times in this class. The four declarations differ only in scope:
     * SDSnapshotCanCreateFlexCloneResponse, SDSnapshotCapabilityInfoResponse,
     * SDSnapshotJobResultResponse and FlexCloneStatus. JAXB separates them by scope alone, so each
     * must keep a distinct scope class.
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", name = "Message", scope = SDSnapshotCanCreateFlexCloneResponse.class)
    public JAXBElement<SDMessage> createSDSnapshotCanCreateFlexCloneResponseMessage(SDMessage value) {
        return new JAXBElement<SDMessage>(_SDSnapshotCanCreateFlexCloneResponseMessage_QNAME, SDMessage.class, SDSnapshotCanCreateFlexCloneResponse.class, value);
    }

    /**
     * The value is a plain String wrapped in a JAXBElement, so a null value still yields an
     * element object whose isNil() is true.
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", name = "StorageSystemName", scope = SDSnapshotCapabilityInfo.class)
    public JAXBElement<String> createSDSnapshotCapabilityInfoStorageSystemName(String value) {
        return new JAXBElement<String>(_SDSnapshotCapabilityInfoStorageSystemName_QNAME, String.class, SDSnapshotCapabilityInfo.class, value);
    }

    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", name = "StorageResource", scope = SDSnapshotCapabilityInfo.class)
    public JAXBElement<SDStorageResource> createSDSnapshotCapabilityInfoStorageResource(SDStorageResource value) {
        return new JAXBElement<SDStorageResource>(_SDSnapshotCapabilityInfoStorageResource_QNAME, SDStorageResource.class, SDSnapshotCapabilityInfo.class, value);
    }

    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", name = "Message", scope = SDSnapshotCapabilityInfoResponse.class)
    public JAXBElement<SDMessage> createSDSnapshotCapabilityInfoResponseMessage(SDMessage value) {
        // This reuses the flex-clone Message QName constant rather than having its own. Only the
        // scope argument distinguishes it from the other Message wrappers.
        return new JAXBElement<SDMessage>(_SDSnapshotCanCreateFlexCloneResponseMessage_QNAME, SDMessage.class, SDSnapshotCapabilityInfoResponse.class, value);
    }

    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", name = "ConnectedFromSnapshot", scope = SDSnapshotConnectResponse.class)
    public JAXBElement<SnapshotLocator> createSDSnapshotConnectResponseConnectedFromSnapshot(SnapshotLocator value) {
        // ConnectedFromSnapshot takes a single SnapshotLocator from the common package. Elsewhere,
        // ArrayOfSnapshotLocator is used for the plural SnapshotsCreated and SnapshotLocators
        // children.
        return new JAXBElement<SnapshotLocator>(_SDSnapshotConnectResponseConnectedFromSnapshot_QNAME, SnapshotLocator.class, SDSnapshotConnectResponse.class, value);
    }

    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", name = "ConnectedResources", scope = SDSnapshotConnectResponse.class)
    public JAXBElement<ArrayOfConnectedResource> createSDSnapshotConnectResponseConnectedResources(ArrayOfConnectedResource value) {
        return new JAXBElement<ArrayOfConnectedResource>(_SDSnapshotConnectResponseConnectedResources_QNAME, ArrayOfConnectedResource.class, SDSnapshotConnectResponse.class, value);
    }

    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", name = "Message", scope = SDSnapshotJobResultResponse.class)
    public JAXBElement<SDMessage> createSDSnapshotJobResultResponseMessage(SDMessage value) {
        return new JAXBElement<SDMessage>(_SDSnapshotCanCreateFlexCloneResponseMessage_QNAME, SDMessage.class, SDSnapshotJobResultResponse.class, value);
    }

    /**
     * The restore response carries its job identifier as a String. Nothing here checks its format
     * or presence.
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", name = "JobId", scope = SDSnapshotRestoreResponse.class)
    public JAXBElement<String> createSDSnapshotRestoreResponseJobId(String value) {
        return new JAXBElement<String>(_SDSnapshotRestoreResponseJobId_QNAME, String.class, SDSnapshotRestoreResponse.class, value);
    }

    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", name = "Strings", scope = StringCheckResult.class)
    public JAXBElement<ArrayOfstring> createStringCheckResultStrings(ArrayOfstring value) {
        return new JAXBElement<ArrayOfstring>(_StringCheckResultStrings_QNAME, ArrayOfstring.class, StringCheckResult.class, value);
    }

    /**
     * StorageResources takes an ArrayOfSDStorageResource imported from the common package, so this
     * element's content type is defined outside the snapshot package.
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", name = "StorageResources", scope = SnapshotRestoreParam.class)
    public JAXBElement<ArrayOfSDStorageResource> createSnapshotRestoreParamStorageResources(ArrayOfSDStorageResource value) {
        return new JAXBElement<ArrayOfSDStorageResource>(_SnapshotRestoreParamStorageResources_QNAME, ArrayOfSDStorageResource.class, SnapshotRestoreParam.class, value);
    }

    /**
     * The statuses types for this element and for the SnapMirror element below come from the
     * snapremote package. A JAXBContext built for this package must be able to reach those classes
     * too.
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", name = "SnapVaultRelationshipsStatuses", scope = SnapVaultRelationshipsCheckResult.class)
    public JAXBElement<ArrayOfSnapVaultRelationshipStatus> createSnapVaultRelationshipsCheckResultSnapVaultRelationshipsStatuses(ArrayOfSnapVaultRelationshipStatus value) {
        return new JAXBElement<ArrayOfSnapVaultRelationshipStatus>(_SnapVaultRelationshipsCheckResultSnapVaultRelationshipsStatuses_QNAME, ArrayOfSnapVaultRelationshipStatus.class, SnapVaultRelationshipsCheckResult.class, value);
    }

    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", name = "SnapshotLocators", scope = SnapshotCheckResult.class)
    public JAXBElement<ArrayOfSnapshotLocator> createSnapshotCheckResultSnapshotLocators(ArrayOfSnapshotLocator value) {
        return new JAXBElement<ArrayOfSnapshotLocator>(_SnapshotCheckResultSnapshotLocators_QNAME, ArrayOfSnapshotLocator.class, SnapshotCheckResult.class, value);
    }

    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", name = "SnapMirrorRelationshipsStatuses", scope = SnapMirrorRelationshipsCheckResult.class)
    public JAXBElement<ArrayOfSnapMirrorRelationshipStatus> createSnapMirrorRelationshipsCheckResultSnapMirrorRelationshipsStatuses(ArrayOfSnapMirrorRelationshipStatus value) {
        return new JAXBElement<ArrayOfSnapMirrorRelationshipStatus>(_SnapMirrorRelationshipsCheckResultSnapMirrorRelationshipsStatuses_QNAME, ArrayOfSnapMirrorRelationshipStatus.class, SnapMirrorRelationshipsCheckResult.class, value);
    }

    /**
     * MappedLuns wraps an ArrayOfLunMappingInfo from the common package, scoped to
     * MappedLunsCheckResult.
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", name = "MappedLuns", scope = MappedLunsCheckResult.class)
    public JAXBElement<ArrayOfLunMappingInfo> createMappedLunsCheckResultMappedLuns(ArrayOfLunMappingInfo value) {
        return new JAXBElement<ArrayOfLunMappingInfo>(_MappedLunsCheckResultMappedLuns_QNAME, ArrayOfLunMappingInfo.class, MappedLunsCheckResult.class, value);
    }

    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", name = "ForeignNFSExports", scope = ForeignNFSExportsCheckResult.class)
    public JAXBElement<ForeignNFSExports> createForeignNFSExportsCheckResultForeignNFSExports(ForeignNFSExports value) {
        return new JAXBElement<ForeignNFSExports>(_ForeignNFSExportsCheckResultForeignNFSExports_QNAME, ForeignNFSExports.class, ForeignNFSExportsCheckResult.class, value);
    }

    /**
     * FlexCloneStatus gets its own Message declaration, so a per-clone status can carry a message
     * separately from the response-level Message of SDSnapshotCanCreateFlexCloneResponse.
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", name = "Message", scope = FlexCloneStatus.class)
    public JAXBElement<SDMessage> createFlexCloneStatusMessage(SDMessage value) {
        return new JAXBElement<SDMessage>(_SDSnapshotCanCreateFlexCloneResponseMessage_QNAME, SDMessage.class, FlexCloneStatus.class, value);
    }

    /**
     * SourceLunConnectInfo is scoped to a single ConnectedResource, so each connected resource
     * carries its own ArrayOfSourceLunConnectInfo.
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", name = "SourceLunConnectInfo", scope = ConnectedResource.class)
    public JAXBElement<ArrayOfSourceLunConnectInfo> createConnectedResourceSourceLunConnectInfo(ArrayOfSourceLunConnectInfo value) {
        return new JAXBElement<ArrayOfSourceLunConnectInfo>(_ConnectedResourceSourceLunConnectInfo_QNAME, ArrayOfSourceLunConnectInfo.class, ConnectedResource.class, value);
    }

    /**
     * RemoteHostName is a String scoped to SnapshotConnectParams. Wrapping null gives an element
     * with isNil() true, not an absent one.
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", name = "RemoteHostName", scope = SnapshotConnectParams.class)
    public JAXBElement<String> createSnapshotConnectParamsRemoteHostName(String value) {
        return new JAXBElement<String>(_SnapshotConnectParamsRemoteHostName_QNAME, String.class, SnapshotConnectParams.class, value);
    }

    /**
     * The locator in a delete parameter is a single SnapshotLocator, not an array, so each
     * SnapshotDeleteParam names one snapshot.
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", name = "SnapshotLocator", scope = SnapshotDeleteParam.class)
    public JAXBElement<SnapshotLocator> createSnapshotDeleteParamSnapshotLocator(SnapshotLocator value) {
        return new JAXBElement<SnapshotLocator>(_SnapshotDeleteParamSnapshotLocator_QNAME, SnapshotLocator.class, SnapshotDeleteParam.class, value);
    }

    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", name = "ForceDelete", scope = SnapshotDeleteParam.class)
    public JAXBElement<Boolean> createSnapshotDeleteParamForceDelete(Boolean value) {
        // The declared type is Boolean, not boolean, so the wrapped value can be null. For
        // example, Boolean.FALSE yields a present element holding false, while null yields a
        // wrapper whose isNil() is true.
        return new JAXBElement<Boolean>(_SnapshotDeleteParamForceDelete_QNAME, Boolean.class, SnapshotDeleteParam.class, value);
    }

}
