package com.soltevo.snapdrive.discovery.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfHostInitiatorPorts;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDBaseDevice;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDDiskGroup;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDFileSystem;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDHostVolume;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResourceInfo;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageSnapshot;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDTargetPort;
import com.soltevo.snapdrive.common.v_1.ArrayOfstring;
import com.soltevo.snapdrive.common.v_1.ResourceType;
import com.soltevo.snapdrive.common.v_1.SDHost;
import com.soltevo.snapdrive.common.v_1.SDMessage;
import com.soltevo.snapdrive.common.v_1.SDStorageResource;
import com.soltevo.snapdrive.common.v_1.SnapshotLocator;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * 
 * 		The interface for discovery service.
 * 	
 * 
 */
@WebService(targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", name = "SDDiscovery_v1.0")
@XmlSeeAlso({
    // Registering both ObjectFactory classes lets the JAXB context built for this interface bind
    // the element types of this package and of the common v_1 package. The result types, such as
    // SDMessage, SDHost and the ArrayOf wrappers, come from the common package, so dropping its
    // factory from this list can leave those types unknown when messages are marshalled.
    ObjectFactory.class,
    com.soltevo.snapdrive.common.v_1.ObjectFactory.class
})
public interface SDDiscoveryV10 {


    /**
     * 
     * 		Returns information about the SnapDrive host.
     * 	
     * 
     * @param verbose
     * 		The verbose flag of the request.
     */
    @WebMethod(operationName = "SDDiscoveryGetInfo", action = "urn:#SDDiscoveryGetInfo")
    @RequestWrapper(localName = "SDDiscoveryGetInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", className = "com.soltevo.snapdrive.discovery.v_1.SDDiscoveryGetInfo")
    @Action(input = "urn:#SDDiscoveryGetInfo", output = "urn:#SDDiscoveryGetInfoResponse", fault = {
        
    })
    @ResponseWrapper(localName = "SDDiscoveryGetInfoResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", className = "com.soltevo.snapdrive.discovery.v_1.SDDiscoveryGetInfoResponse")
    public void sdDiscoveryGetInfo(
        @WebParam(name = "Verbose", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0")
        boolean verbose,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "Host", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDHost> host)
        throws SDAccessDeniedFault, SDInvalidConfigFault, SDNotSupportedFault
    ;

    /**
     * 
     * 		Returns information about the list of disk groups.
     * 	
     * 
     * @param verbose
     * 		The verbose flag of the request.
     * @param diskGroupNames
     * 		The names of the disk groups.
     * 	
     */
    @WebMethod(operationName = "SDDiscoveryDiskGroupListInfo", action = "urn:#SDDiscoveryDiskGroupListInfo")
    @RequestWrapper(localName = "SDDiscoveryDiskGroupListInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", className = "com.soltevo.snapdrive.discovery.v_1.SDDiscoveryDiskGroupListInfo")
    @Action(input = "urn:#SDDiscoveryDiskGroupListInfo", output = "urn:#SDDiscoveryDiskGroupListInfoResponse", fault = {
        
    })
    @ResponseWrapper(localName = "SDDiscoveryDiskGroupListInfoResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", className = "com.soltevo.snapdrive.discovery.v_1.SDDiscoveryDiskGroupListInfoResponse")
    public void sdDiscoveryDiskGroupListInfo(
        @WebParam(name = "Verbose", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0")
        Boolean verbose,
        @WebParam(name = "DiskGroupNames", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0")
        ArrayOfstring diskGroupNames,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "DiskGroups", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfSDDiskGroup> diskGroups)
        throws SDAccessDeniedFault, SDInvalidConfigFault, SDNotSupportedFault
    ;

    /**
     * 
     * 		Returns information about the initiator ports matching the given initiator
     * 		name.
     * 	
     * 
     * @param initiatorName
     * 		It indicates the initiator name.
     */
    @WebMethod(operationName = "SDDiscoveryInitiatorListInfo", action = "urn:#SDDiscoveryInitiatorListInfo")
    @RequestWrapper(localName = "SDDiscoveryInitiatorListInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", className = "com.soltevo.snapdrive.discovery.v_1.SDDiscoveryInitiatorListInfo")
    @Action(input = "urn:#SDDiscoveryInitiatorListInfo", output = "urn:#SDDiscoveryInitiatorListInfoResponse", fault = {
        
    })
    @ResponseWrapper(localName = "SDDiscoveryInitiatorListInfoResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", className = "com.soltevo.snapdrive.discovery.v_1.SDDiscoveryInitiatorListInfoResponse")
    public void sdDiscoveryInitiatorListInfo(
        @WebParam(name = "InitiatorName", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0")
        String initiatorName,
        @WebParam(name = "GetInitiatorsFromClusterNodes", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0")
        Boolean getInitiatorsFromClusterNodes,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "initiators", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfHostInitiatorPorts> initiators)
        throws SDAccessDeniedFault, SDInvalidConfigFault, SDNotSupportedFault
    ;

    /**
     * 
     * 		Returns information about the list of snapshots.
     * 	
     * 
     * @param snapshot
     * 			The details of the snapshot to obtain information about.
     * 	
     * @param storageResource
     * 		The storage resource to get snapshots on.
     */
    @WebMethod(operationName = "SDDiscoverySnapshotListInfo", action = "urn:#SDDiscoverySnapshotListInfo")
    @RequestWrapper(localName = "SDDiscoverySnapshotListInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", className = "com.soltevo.snapdrive.discovery.v_1.SDDiscoverySnapshotListInfo")
    @Action(input = "urn:#SDDiscoverySnapshotListInfo", output = "urn:#SDDiscoverySnapshotListInfoResponse", fault = {
        
    })
    @ResponseWrapper(localName = "SDDiscoverySnapshotListInfoResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", className = "com.soltevo.snapdrive.discovery.v_1.SDDiscoverySnapshotListInfoResponse")
    public void sdDiscoverySnapshotListInfo(
        @WebParam(name = "StorageResource", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0")
        SDStorageResource storageResource,
        @WebParam(name = "Snapshot", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0")
        SnapshotLocator snapshot,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "Snapshots", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfSDStorageSnapshot> snapshots)
        throws SDAccessDeniedFault, SDInvalidConfigFault, SDNotSupportedFault
    ;

    /**
     * 
     * 		Returns information about the target ports matching the given initiator
     * 		name.
     * 	
     * 
     * @param initiatorName
     * 		initiator name for which the target ports are to be
     *                 discovered.
     */
    @WebMethod(operationName = "SDDiscoveryInitiatorTargetListInfo", action = "urn:#SDDiscoveryInitiatorTargetListInfo")
    @RequestWrapper(localName = "SDDiscoveryInitiatorTargetListInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", className = "com.soltevo.snapdrive.discovery.v_1.SDDiscoveryInitiatorTargetListInfo")
    @Action(input = "urn:#SDDiscoveryInitiatorTargetListInfo", output = "urn:#SDDiscoveryInitiatorTargetListInfoResponse", fault = {
        
    })
    @ResponseWrapper(localName = "SDDiscoveryInitiatorTargetListInfoResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", className = "com.soltevo.snapdrive.discovery.v_1.SDDiscoveryInitiatorTargetListInfoResponse")
    public void sdDiscoveryInitiatorTargetListInfo(
        @WebParam(name = "InitiatorName", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0")
        String initiatorName,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "TargetPorts", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfSDTargetPort> targetPorts)
        throws SDAccessDeniedFault, SDInvalidConfigFault, SDNotSupportedFault
    ;

    /**
     * 
     * 		Returns information about the list of file systems.
     * 	
     * 
     * @param fileSystemNames
     * 		The names of the file systems.
     * 	
     */
    @WebMethod(operationName = "SDDiscoveryFileSystemListInfo", action = "urn:#SDDiscoveryFileSystemListInfo")
    @RequestWrapper(localName = "SDDiscoveryFileSystemListInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", className = "com.soltevo.snapdrive.discovery.v_1.SDDiscoveryFileSystemListInfo")
    @Action(input = "urn:#SDDiscoveryFileSystemListInfo", output = "urn:#SDDiscoveryFileSystemListInfoResponse", fault = {
        
    })
    @ResponseWrapper(localName = "SDDiscoveryFileSystemListInfoResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", className = "com.soltevo.snapdrive.discovery.v_1.SDDiscoveryFileSystemListInfoResponse")
    public void sdDiscoveryFileSystemListInfo(
        @WebParam(name = "FileSystemNames", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0")
        ArrayOfstring fileSystemNames,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "FileSystems", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfSDFileSystem> fileSystems)
        throws SDAccessDeniedFault, SDInvalidConfigFault, SDNotSupportedFault
    ;

    /**
     * 
     * 		Information about a list of storage resources.
     * 	
     * 
     * @param resourceType
     * 		The type of storage resources.
     * @param storageResources
     * 		The storage resources whose information is requested.
     */
    @WebMethod(operationName = "SDDiscoveryStorageResourceListInfo", action = "urn:#SDDiscoveryStorageResourceListInfo")
    @RequestWrapper(localName = "SDDiscoveryStorageResourceListInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", className = "com.soltevo.snapdrive.discovery.v_1.SDDiscoveryStorageResourceListInfo")
    @Action(input = "urn:#SDDiscoveryStorageResourceListInfo", output = "urn:#SDDiscoveryStorageResourceListInfoResponse", fault = {
        
    })
    @ResponseWrapper(localName = "SDDiscoveryStorageResourceListInfoResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", className = "com.soltevo.snapdrive.discovery.v_1.SDDiscoveryStorageResourceListInfoResponse")
    public void sdDiscoveryStorageResourceListInfo(
        @WebParam(name = "StorageResources", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0")
        ArrayOfSDStorageResource storageResources,
        @WebParam(name = "ResourceType", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0")
        ResourceType resourceType,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "StorageResourcesInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfSDStorageResourceInfo> storageResourcesInfo)
        throws SDAccessDeniedFault, SDInvalidConfigFault, SDNotSupportedFault
    ;

    /**
     * 
     * 		Returns information about the list of host volumes.
     * 	
     * 
     * @param storageResources
     * 		The names of the volumes.
     * 	
     */
    @WebMethod(operationName = "SDDiscoveryVolumeListInfo", action = "urn:#SDDiscoveryVolumeListInfo")
    @RequestWrapper(localName = "SDDiscoveryVolumeListInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", className = "com.soltevo.snapdrive.discovery.v_1.SDDiscoveryVolumeListInfo")
    @Action(input = "urn:#SDDiscoveryVolumeListInfo", output = "urn:#SDDiscoveryVolumeListInfoResponse", fault = {
        
    })
    @ResponseWrapper(localName = "SDDiscoveryVolumeListInfoResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", className = "com.soltevo.snapdrive.discovery.v_1.SDDiscoveryVolumeListInfoResponse")
    public void sdDiscoveryVolumeListInfo(
        @WebParam(name = "StorageResources", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0")
        ArrayOfstring storageResources,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "hostVolumes", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfSDHostVolume> hostVolumes)
        throws SDAccessDeniedFault, SDInvalidConfigFault, SDNotSupportedFault
    ;

    /**
     * 
     * 		Returns information about the list of base devices matching the given
     * 		base device names.
     * 	
     * 
     * @param initiatorName
     * 		The initiator name used for the discovery.
     * @param baseDeviceNames
     * 		The base device names for which base device information
     *                 has to be obtained.
     */
    @WebMethod(operationName = "SDDiscoveryBaseDeviceListInfo", action = "urn:#SDDiscoveryBaseDeviceListInfo")
    @RequestWrapper(localName = "SDDiscoveryBaseDeviceListInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", className = "com.soltevo.snapdrive.discovery.v_1.SDDiscoveryBaseDeviceListInfo")
    @Action(input = "urn:#SDDiscoveryBaseDeviceListInfo", output = "urn:#SDDiscoveryBaseDeviceListInfoResponse", fault = {
        
    })
    @ResponseWrapper(localName = "SDDiscoveryBaseDeviceListInfoResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", className = "com.soltevo.snapdrive.discovery.v_1.SDDiscoveryBaseDeviceListInfoResponse")
    public void sdDiscoveryBaseDeviceListInfo(
        @WebParam(name = "InitiatorName", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0")
        String initiatorName,
        @WebParam(name = "BaseDeviceNames", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0")
        ArrayOfstring baseDeviceNames,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "BaseDevices", targetNamespace = "http://www.soltevo.com/SnapDrive/Discovery/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfSDBaseDevice> baseDevices)
        throws SDAccessDeniedFault, SDInvalidConfigFault, SDNotSupportedFault
    ;

}
