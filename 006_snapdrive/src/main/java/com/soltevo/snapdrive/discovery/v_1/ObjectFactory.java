package com.soltevo.snapdrive.discovery.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfHostInitiatorPorts;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDDiskGroup;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDHostVolume;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResourceInfo;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageSnapshot;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDTargetPort;
import com.soltevo.snapdrive.common.v_1.ArrayOfstring;
import com.soltevo.snapdrive.common.v_1.ResourceType;
import com.soltevo.snapdrive.common.v_1.SDMessage;
import com.soltevo.snapdrive.common.v_1.SDStorageResource;
import com.soltevo.snapdrive.common.v_1.SnapshotLocator;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

    /**
     * Shared by two scopes, SDDiscoveryBaseDeviceListInfo and SDDiscoveryInitiatorListInfo.
     * Changing the string renames the element in both requests at once.
     */
    private final static QName _SDDiscoveryBaseDeviceListInfoInitiatorName_QNAME = new QName("http://www.soltevo.com/SnapDrive/Discovery/v_1.0", "InitiatorName");
    private final static QName _SDDiscoveryBaseDeviceListInfoBaseDeviceNames_QNAME = new QName("http://www.soltevo.com/SnapDrive/Discovery/v_1.0", "BaseDeviceNames");
    /**
     * Named after its first user but used as the "Message" element of all nine response types. The
     * scope class passed with it, not the constant, tells the responses apart. Editing it affects
     * every response.
     */
    private final static QName _SDDiscoveryBaseDeviceListInfoResponseMessage_QNAME = new QName("http://www.soltevo.com/SnapDrive/Discovery/v_1.0", "Message");
    private final static QName _SDDiscoveryFileSystemListInfoFileSystemNames_QNAME = new QName("http://www.soltevo.com/SnapDrive/Discovery/v_1.0", "FileSystemNames");
    private final static QName _SDDiscoveryDiskGroupListInfoDiskGroupNames_QNAME = new QName("http://www.soltevo.com/SnapDrive/Discovery/v_1.0", "DiskGroupNames");
    private final static QName _SDDiscoveryDiskGroupListInfoResponseDiskGroups_QNAME = new QName("http://www.soltevo.com/SnapDrive/Discovery/v_1.0", "DiskGroups");
    /**
     * Lower case on purpose. XML names are case sensitive, so this must match the wire name
     * exactly. "Initiators" would not bind.
     */
    private final static QName _SDDiscoveryInitiatorListInfoResponseInitiators_QNAME = new QName("http://www.soltevo.com/SnapDrive/Discovery/v_1.0", "initiators");
    private final static QName _SDDiscoveryInitiatorTargetListInfoResponseTargetPorts_QNAME = new QName("http://www.soltevo.com/SnapDrive/Discovery/v_1.0", "TargetPorts");
    private final static QName _SDDiscoverySnapshotListInfoStorageResource_QNAME = new QName("http://www.soltevo.com/SnapDrive/Discovery/v_1.0", "StorageResource");
    private final static QName _SDDiscoverySnapshotListInfoSnapshot_QNAME = new QName("http://www.soltevo.com/SnapDrive/Discovery/v_1.0", "Snapshot");
    private final static QName _SDDiscoverySnapshotListInfoResponseSnapshots_QNAME = new QName("http://www.soltevo.com/SnapDrive/Discovery/v_1.0", "Snapshots");
    /**
     * Shared by two scopes with different content types. It holds ArrayOfSDStorageResource under
     * SDDiscoveryStorageResourceListInfo and ArrayOfstring under SDDiscoveryVolumeListInfo. Keep
     * it in step with both declarations.
     */
    private final static QName _SDDiscoveryStorageResourceListInfoStorageResources_QNAME = new QName("http://www.soltevo.com/SnapDrive/Discovery/v_1.0", "StorageResources");
    private final static QName _SDDiscoveryStorageResourceListInfoResourceType_QNAME = new QName("http://www.soltevo.com/SnapDrive/Discovery/v_1.0", "ResourceType");
    private final static QName _SDDiscoveryStorageResourceListInfoResponseStorageResourcesInfo_QNAME = new QName("http://www.soltevo.com/SnapDrive/Discovery/v_1.0", "StorageResourcesInfo");
    /**
     * Lower case, like "initiators". It must match the wire name exactly or the element is not
     * bound.
     */
    private final static QName _SDDiscoveryVolumeListInfoResponseHostVolumes_QNAME = new QName("http://www.soltevo.com/SnapDrive/Discovery/v_1.0", "hostVolumes");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.soltevo.snapdrive.discovery.v_1
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link XSDApprovedBy }
     * 
     */
    public XSDApprovedBy createXSDApprovedBy() {
        // Like the other plain create methods, this only calls the no-argument constructor. Any
        // setup must happen in the created class, because JAXB may create instances without going
        // through this factory.
        return new XSDApprovedBy();
    }

    /**
     * Create an instance of {@link WSDLApprovedBy }
     * 
     */
    public WSDLApprovedBy createWSDLApprovedBy() {
        return new WSDLApprovedBy();
    }

    /**
     * Create an instance of {@link SDDiscoveryBaseDeviceListInfo }
     * 
     */
    public SDDiscoveryBaseDeviceListInfo createSDDiscoveryBaseDeviceListInfo() {
        return new SDDiscoveryBaseDeviceListInfo();
    }

    /**
     * Create an instance of {@link SDDiscoveryBaseDeviceListInfoResponse }
     * 
     */
    public SDDiscoveryBaseDeviceListInfoResponse createSDDiscoveryBaseDeviceListInfoResponse() {
        return new SDDiscoveryBaseDeviceListInfoResponse();
    }

    /**
     * Create an instance of {@link SDDiscoveryFileSystemListInfo }
     * 
     */
    public SDDiscoveryFileSystemListInfo createSDDiscoveryFileSystemListInfo() {
        return new SDDiscoveryFileSystemListInfo();
    }

    /**
     * Create an instance of {@link SDDiscoveryFileSystemListInfoResponse }
     * 
     */
    public SDDiscoveryFileSystemListInfoResponse createSDDiscoveryFileSystemListInfoResponse() {
        return new SDDiscoveryFileSystemListInfoResponse();
    }

    /**
     * Create an instance of {@link SDDiscoveryGetInfo }
     * 
     */
    public SDDiscoveryGetInfo createSDDiscoveryGetInfo() {
        return new SDDiscoveryGetInfo();
    }

    /**
     * Create an instance of {@link SDDiscoveryGetInfoResponse }
     * 
     */
    public SDDiscoveryGetInfoResponse createSDDiscoveryGetInfoResponse() {
        return new SDDiscoveryGetInfoResponse();
    }

    /**
     * Create an instance of {@link SDDiscoveryDiskGroupListInfo }
     * 
     */
    public SDDiscoveryDiskGroupListInfo createSDDiscoveryDiskGroupListInfo() {
        return new SDDiscoveryDiskGroupListInfo();
    }

    /**
     * Create an instance of {@link SDDiscoveryDiskGroupListInfoResponse }
     * 
     */
    public SDDiscoveryDiskGroupListInfoResponse createSDDiscoveryDiskGroupListInfoResponse() {
        return new SDDiscoveryDiskGroupListInfoResponse();
    }

    /**
     * Create an instance of {@link SDDiscoveryInitiatorListInfo }
     * 
     */
    public SDDiscoveryInitiatorListInfo createSDDiscoveryInitiatorListInfo() {
        return new SDDiscoveryInitiatorListInfo();
    }

    /**
     * Create an instance of {@link SDDiscoveryInitiatorListInfoResponse }
     * 
     */
    public SDDiscoveryInitiatorListInfoResponse createSDDiscoveryInitiatorListInfoResponse() {
        return new SDDiscoveryInitiatorListInfoResponse();
    }

    /**
     * Create an instance of {@link SDDiscoveryInitiatorTargetListInfo }
     * 
     */
    public SDDiscoveryInitiatorTargetListInfo createSDDiscoveryInitiatorTargetListInfo() {
        return new SDDiscoveryInitiatorTargetListInfo();
    }

    /**
     * Create an instance of {@link SDDiscoveryInitiatorTargetListInfoResponse }
     * 
     */
    public SDDiscoveryInitiatorTargetListInfoResponse createSDDiscoveryInitiatorTargetListInfoResponse() {
        return new SDDiscoveryInitiatorTargetListInfoResponse();
    }

    /**
     * Create an instance of {@link SDDiscoverySnapshotListInfo }
     * 
     */
    public SDDiscoverySnapshotListInfo createSDDiscoverySnapshotListInfo() {
        return new SDDiscoverySnapshotListInfo();
    }

    /**
     * Create an instance of {@link SDDiscoverySnapshotListInfoResponse }
     * 
     */
    public SDDiscoverySnapshotListInfoResponse createSDDiscoverySnapshotListInfoResponse() {
        return new SDDiscoverySnapshotListInfoResponse();
    }

    /**
     * Create an instance of {@link SDDiscoveryStorageResourceListInfo }
     * 
     */
    public SDDiscoveryStorageResourceListInfo createSDDiscoveryStorageResourceListInfo() {
        return new SDDiscoveryStorageResourceListInfo();
    }

    /**
     * Create an instance of {@link SDDiscoveryStorageResourceListInfoResponse }
     * 
     */
    public SDDiscoveryStorageResourceListInfoResponse createSDDiscoveryStorageResourceListInfoResponse() {
        return new SDDiscoveryStorageResourceListInfoResponse();
    }

    /**
     * Create an instance of {@link SDDiscoveryVolumeListInfo }
     * 
     */
    public SDDiscoveryVolumeListInfo createSDDiscoveryVolumeListInfo() {
        return new SDDiscoveryVolumeListInfo();
    }

    /**
     * Create an instance of {@link SDDiscoveryVolumeListInfoResponse }
     * 
     */
    public SDDiscoveryVolumeListInfoResponse createSDDiscoveryVolumeListInfoResponse() {
        return new SDDiscoveryVolumeListInfoResponse();
    }

    /**
     * Create an instance of {@link XSDApprovedBy.SnapDriveWindows }
     * 
     */
    public XSDApprovedBy.SnapDriveWindows createXSDApprovedBySnapDriveWindows() {
        // The nested classes of XSDApprovedBy and WSDLApprovedBy have the same simple names. They
        // are kept apart only by the outer class named in each method's return type.
        return new XSDApprovedBy.SnapDriveWindows();
    }

    /**
     * Create an instance of {@link XSDApprovedBy.SnapDriveUnix }
     * 
     */
    public XSDApprovedBy.SnapDriveUnix createXSDApprovedBySnapDriveUnix() {
        return new XSDApprovedBy.SnapDriveUnix();
    }

    /**
     * Create an instance of {@link XSDApprovedBy.ApplicationIntegration }
     * 
     */
    public XSDApprovedBy.ApplicationIntegration createXSDApprovedByApplicationIntegration() {
        return new XSDApprovedBy.ApplicationIntegration();
    }

    /**
     * Create an instance of {@link XSDApprovedBy.SnapManagerOracle }
     * 
     */
    public XSDApprovedBy.SnapManagerOracle createXSDApprovedBySnapManagerOracle() {
        return new XSDApprovedBy.SnapManagerOracle();
    }

    /**
     * Create an instance of {@link XSDApprovedBy.SnapManagerSAP }
     * 
     */
    public XSDApprovedBy.SnapManagerSAP createXSDApprovedBySnapManagerSAP() {
        return new XSDApprovedBy.SnapManagerSAP();
    }

    /**
     * Create an instance of {@link XSDApprovedBy.SnapManagerExchange }
     * 
     */
    public XSDApprovedBy.SnapManagerExchange createXSDApprovedBySnapManagerExchange() {
        return new XSDApprovedBy.SnapManagerExchange();
    }

    /**
     * Create an instance of {@link XSDApprovedBy.StorageManagement }
     * 
     */
    public XSDApprovedBy.StorageManagement createXSDApprovedByStorageManagement() {
        return new XSDApprovedBy.StorageManagement();
    }

    /**
     * Create an instance of {@link WSDLApprovedBy.SnapDriveWindows }
     * 
     */
    public WSDLApprovedBy.SnapDriveWindows createWSDLApprovedBySnapDriveWindows() {
        // Same simple name as the XSDApprovedBy variant created above. The WSDLApprovedBy return
        // type is the only difference, so check the prefix when picking a method.
        return new WSDLApprovedBy.SnapDriveWindows();
    }

    /**
     * Create an instance of {@link WSDLApprovedBy.SnapDriveUnix }
     * 
     */
    public WSDLApprovedBy.SnapDriveUnix createWSDLApprovedBySnapDriveUnix() {
        return new WSDLApprovedBy.SnapDriveUnix();
    }

    /**
     * Create an instance of {@link WSDLApprovedBy.ApplicationIntegration }
     * 
     */
    public WSDLApprovedBy.ApplicationIntegration createWSDLApprovedByApplicationIntegration() {
        return new WSDLApprovedBy.ApplicationIntegration();
    }

    /**
     * Create an instance of {@link WSDLApprovedBy.SnapManagerOracle }
     * 
     */
    public WSDLApprovedBy.SnapManagerOracle createWSDLApprovedBySnapManagerOracle() {
        return new WSDLApprovedBy.SnapManagerOracle();
    }

    /**
     * Create an instance of {@link WSDLApprovedBy.SnapManagerSAP }
     * 
     */
    public WSDLApprovedBy.SnapManagerSAP createWSDLApprovedBySnapManagerSAP() {
        return new WSDLApprovedBy.SnapManagerSAP();
    }

    /**
     * Create an instance of {@link WSDLApprovedBy.SnapManagerExchange }
     * 
     */
    public WSDLApprovedBy.SnapManagerExchange createWSDLApprovedBySnapManagerExchange() {
        return new WSDLApprovedBy.SnapManagerExchange();
    }

    /**
     * Create an instance of {@link WSDLApprovedBy.StorageManagement }
     * 
     */
    public WSDLApprovedBy.StorageManagement createWSDLApprovedByStorageManagement() {
        return new WSDLApprovedBy.StorageManagement();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "InitiatorName", scope = SDDiscoveryBaseDeviceListInfo.class)
    public JAXBElement<String> createSDDiscoveryBaseDeviceListInfoInitiatorName(String value) {
        // The fourth argument is the scope. It must be the same class as the scope in the
        // annotation, or the runtime element and the declared mapping point at different owners. A
        // null value gives a wrapper whose isNil() is true. A null wrapper field instead leaves
        // the element out.
        return new JAXBElement<String>(_SDDiscoveryBaseDeviceListInfoInitiatorName_QNAME, String.class, SDDiscoveryBaseDeviceListInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ArrayOfstring }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "BaseDeviceNames", scope = SDDiscoveryBaseDeviceListInfo.class)
    public JAXBElement<ArrayOfstring> createSDDiscoveryBaseDeviceListInfoBaseDeviceNames(ArrayOfstring value) {
        // The declared type ArrayOfstring is also used for FileSystemNames, DiskGroupNames and the
        // volume request's StorageResources. Only the QName and scope tell these apart.
        return new JAXBElement<ArrayOfstring>(_SDDiscoveryBaseDeviceListInfoBaseDeviceNames_QNAME, ArrayOfstring.class, SDDiscoveryBaseDeviceListInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "Message", scope = SDDiscoveryBaseDeviceListInfoResponse.class)
    public JAXBElement<SDMessage> createSDDiscoveryBaseDeviceListInfoResponseMessage(SDMessage value) {
        // Each response type needs its own "Message" factory method even though the QName and
        // value type repeat. JAXB matches an element declaration on the name and the scope
        // together.
        return new JAXBElement<SDMessage>(_SDDiscoveryBaseDeviceListInfoResponseMessage_QNAME, SDMessage.class, SDDiscoveryBaseDeviceListInfoResponse.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ArrayOfstring }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "FileSystemNames", scope = SDDiscoveryFileSystemListInfo.class)
    public JAXBElement<ArrayOfstring> createSDDiscoveryFileSystemListInfoFileSystemNames(ArrayOfstring value) {
        return new JAXBElement<ArrayOfstring>(_SDDiscoveryFileSystemListInfoFileSystemNames_QNAME, ArrayOfstring.class, SDDiscoveryFileSystemListInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "Message", scope = SDDiscoveryFileSystemListInfoResponse.class)
    public JAXBElement<SDMessage> createSDDiscoveryFileSystemListInfoResponseMessage(SDMessage value) {
        // Reuses the BaseDeviceListInfoResponse QName on purpose, because the element name is the
        // same "Message". The scope argument ties this wrapper to
        // SDDiscoveryFileSystemListInfoResponse.
        return new JAXBElement<SDMessage>(_SDDiscoveryBaseDeviceListInfoResponseMessage_QNAME, SDMessage.class, SDDiscoveryFileSystemListInfoResponse.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "Message", scope = SDDiscoveryGetInfoResponse.class)
    public JAXBElement<SDMessage> createSDDiscoveryGetInfoResponseMessage(SDMessage value) {
        // Same shared "Message" QName. The scope is SDDiscoveryGetInfoResponse, which has no other
        // element declared here.
        return new JAXBElement<SDMessage>(_SDDiscoveryBaseDeviceListInfoResponseMessage_QNAME, SDMessage.class, SDDiscoveryGetInfoResponse.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ArrayOfstring }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "DiskGroupNames", scope = SDDiscoveryDiskGroupListInfo.class)
    public JAXBElement<ArrayOfstring> createSDDiscoveryDiskGroupListInfoDiskGroupNames(ArrayOfstring value) {
        return new JAXBElement<ArrayOfstring>(_SDDiscoveryDiskGroupListInfoDiskGroupNames_QNAME, ArrayOfstring.class, SDDiscoveryDiskGroupListInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "Message", scope = SDDiscoveryDiskGroupListInfoResponse.class)
    public JAXBElement<SDMessage> createSDDiscoveryDiskGroupListInfoResponseMessage(SDMessage value) {
        // Pairs with the DiskGroups declaration below. Both belong to
        // SDDiscoveryDiskGroupListInfoResponse.
        return new JAXBElement<SDMessage>(_SDDiscoveryBaseDeviceListInfoResponseMessage_QNAME, SDMessage.class, SDDiscoveryDiskGroupListInfoResponse.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ArrayOfSDDiskGroup }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "DiskGroups", scope = SDDiscoveryDiskGroupListInfoResponse.class)
    public JAXBElement<ArrayOfSDDiskGroup> createSDDiscoveryDiskGroupListInfoResponseDiskGroups(ArrayOfSDDiskGroup value) {
        return new JAXBElement<ArrayOfSDDiskGroup>(_SDDiscoveryDiskGroupListInfoResponseDiskGroups_QNAME, ArrayOfSDDiskGroup.class, SDDiscoveryDiskGroupListInfoResponse.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "InitiatorName", scope = SDDiscoveryInitiatorListInfo.class)
    public JAXBElement<String> createSDDiscoveryInitiatorListInfoInitiatorName(String value) {
        // Reuses the "InitiatorName" QName from the base-device request. Only the scope class
        // SDDiscoveryInitiatorListInfo differs.
        return new JAXBElement<String>(_SDDiscoveryBaseDeviceListInfoInitiatorName_QNAME, String.class, SDDiscoveryInitiatorListInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "Message", scope = SDDiscoveryInitiatorListInfoResponse.class)
    public JAXBElement<SDMessage> createSDDiscoveryInitiatorListInfoResponseMessage(SDMessage value) {
        // Shared "Message" QName, scoped to SDDiscoveryInitiatorListInfoResponse.
        return new JAXBElement<SDMessage>(_SDDiscoveryBaseDeviceListInfoResponseMessage_QNAME, SDMessage.class, SDDiscoveryInitiatorListInfoResponse.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ArrayOfHostInitiatorPorts }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "initiators", scope = SDDiscoveryInitiatorListInfoResponse.class)
    public JAXBElement<ArrayOfHostInitiatorPorts> createSDDiscoveryInitiatorListInfoResponseInitiators(ArrayOfHostInitiatorPorts value) {
        return new JAXBElement<ArrayOfHostInitiatorPorts>(_SDDiscoveryInitiatorListInfoResponseInitiators_QNAME, ArrayOfHostInitiatorPorts.class, SDDiscoveryInitiatorListInfoResponse.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "Message", scope = SDDiscoveryInitiatorTargetListInfoResponse.class)
    public JAXBElement<SDMessage> createSDDiscoveryInitiatorTargetListInfoResponseMessage(SDMessage value) {
        // Shared "Message" QName, scoped to SDDiscoveryInitiatorTargetListInfoResponse. The
        // request side of this pair has no scoped element here.
        return new JAXBElement<SDMessage>(_SDDiscoveryBaseDeviceListInfoResponseMessage_QNAME, SDMessage.class, SDDiscoveryInitiatorTargetListInfoResponse.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ArrayOfSDTargetPort }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "TargetPorts", scope = SDDiscoveryInitiatorTargetListInfoResponse.class)
    public JAXBElement<ArrayOfSDTargetPort> createSDDiscoveryInitiatorTargetListInfoResponseTargetPorts(ArrayOfSDTargetPort value) {
        return new JAXBElement<ArrayOfSDTargetPort>(_SDDiscoveryInitiatorTargetListInfoResponseTargetPorts_QNAME, ArrayOfSDTargetPort.class, SDDiscoveryInitiatorTargetListInfoResponse.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SDStorageResource }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "StorageResource", scope = SDDiscoverySnapshotListInfo.class)
    public JAXBElement<SDStorageResource> createSDDiscoverySnapshotListInfoStorageResource(SDStorageResource value) {
        // The request names both a storage resource and a snapshot. Each is declared separately,
        // so either wrapper may be set or left null on its own.
        return new JAXBElement<SDStorageResource>(_SDDiscoverySnapshotListInfoStorageResource_QNAME, SDStorageResource.class, SDDiscoverySnapshotListInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SnapshotLocator }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "Snapshot", scope = SDDiscoverySnapshotListInfo.class)
    public JAXBElement<SnapshotLocator> createSDDiscoverySnapshotListInfoSnapshot(SnapshotLocator value) {
        return new JAXBElement<SnapshotLocator>(_SDDiscoverySnapshotListInfoSnapshot_QNAME, SnapshotLocator.class, SDDiscoverySnapshotListInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "Message", scope = SDDiscoverySnapshotListInfoResponse.class)
    public JAXBElement<SDMessage> createSDDiscoverySnapshotListInfoResponseMessage(SDMessage value) {
        // Shared "Message" QName, scoped to SDDiscoverySnapshotListInfoResponse.
        return new JAXBElement<SDMessage>(_SDDiscoveryBaseDeviceListInfoResponseMessage_QNAME, SDMessage.class, SDDiscoverySnapshotListInfoResponse.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ArrayOfSDStorageSnapshot }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "Snapshots", scope = SDDiscoverySnapshotListInfoResponse.class)
    public JAXBElement<ArrayOfSDStorageSnapshot> createSDDiscoverySnapshotListInfoResponseSnapshots(ArrayOfSDStorageSnapshot value) {
        return new JAXBElement<ArrayOfSDStorageSnapshot>(_SDDiscoverySnapshotListInfoResponseSnapshots_QNAME, ArrayOfSDStorageSnapshot.class, SDDiscoverySnapshotListInfoResponse.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ArrayOfSDStorageResource }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "StorageResources", scope = SDDiscoveryStorageResourceListInfo.class)
    public JAXBElement<ArrayOfSDStorageResource> createSDDiscoveryStorageResourceListInfoStorageResources(ArrayOfSDStorageResource value) {
        // Under this scope "StorageResources" carries ArrayOfSDStorageResource. The volume request
        // declares the same name as ArrayOfstring, so a value built here cannot stand in for that
        // one.
        return new JAXBElement<ArrayOfSDStorageResource>(_SDDiscoveryStorageResourceListInfoStorageResources_QNAME, ArrayOfSDStorageResource.class, SDDiscoveryStorageResourceListInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ResourceType }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "ResourceType", scope = SDDiscoveryStorageResourceListInfo.class)
    public JAXBElement<ResourceType> createSDDiscoveryStorageResourceListInfoResourceType(ResourceType value) {
        // The element name and the value type are both "ResourceType". The QName comes from the
        // schema element, not from the Java type name.
        return new JAXBElement<ResourceType>(_SDDiscoveryStorageResourceListInfoResourceType_QNAME, ResourceType.class, SDDiscoveryStorageResourceListInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "Message", scope = SDDiscoveryStorageResourceListInfoResponse.class)
    public JAXBElement<SDMessage> createSDDiscoveryStorageResourceListInfoResponseMessage(SDMessage value) {
        // Shared "Message" QName, scoped to SDDiscoveryStorageResourceListInfoResponse.
        return new JAXBElement<SDMessage>(_SDDiscoveryBaseDeviceListInfoResponseMessage_QNAME, SDMessage.class, SDDiscoveryStorageResourceListInfoResponse.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ArrayOfSDStorageResourceInfo }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "StorageResourcesInfo", scope = SDDiscoveryStorageResourceListInfoResponse.class)
    public JAXBElement<ArrayOfSDStorageResourceInfo> createSDDiscoveryStorageResourceListInfoResponseStorageResourcesInfo(ArrayOfSDStorageResourceInfo value) {
        return new JAXBElement<ArrayOfSDStorageResourceInfo>(_SDDiscoveryStorageResourceListInfoResponseStorageResourcesInfo_QNAME, ArrayOfSDStorageResourceInfo.class, SDDiscoveryStorageResourceListInfoResponse.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ArrayOfstring }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "StorageResources", scope = SDDiscoveryVolumeListInfo.class)
    public JAXBElement<ArrayOfstring> createSDDiscoveryVolumeListInfoStorageResources(ArrayOfstring value) {
        // Same QName as the storage-resource request but with ArrayOfstring content. On unmarshal,
        // JAXB uses the enclosing class to choose between the two declarations.
        return new JAXBElement<ArrayOfstring>(_SDDiscoveryStorageResourceListInfoStorageResources_QNAME, ArrayOfstring.class, SDDiscoveryVolumeListInfo.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link SDMessage }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "Message", scope = SDDiscoveryVolumeListInfoResponse.class)
    public JAXBElement<SDMessage> createSDDiscoveryVolumeListInfoResponseMessage(SDMessage value) {
        // Shared "Message" QName, scoped to SDDiscoveryVolumeListInfoResponse.
        return new JAXBElement<SDMessage>(_SDDiscoveryBaseDeviceListInfoResponseMessage_QNAME, SDMessage.class, SDDiscoveryVolumeListInfoResponse.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ArrayOfSDHostVolume }{@code >}
     * 
     */
    @XmlElementDecl(namespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "hostVolumes", scope = SDDiscoveryVolumeListInfoResponse.class)
    public JAXBElement<ArrayOfSDHostVolume> createSDDiscoveryVolumeListInfoResponseHostVolumes(ArrayOfSDHostVolume value) {
        // Uses the lower-case "hostVolumes" QName. The case must match the element name in the
        // response exactly.
        return new JAXBElement<ArrayOfSDHostVolume>(_SDDiscoveryVolumeListInfoResponseHostVolumes_QNAME, ArrayOfSDHostVolume.class, SDDiscoveryVolumeListInfoResponse.class, value);
    }

}
