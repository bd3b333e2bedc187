/*
 * Command-line driver that connects to the discovery web service through the port returned by
 * getSDDiscoveryNetTcp and calls nine query operations in a fixed order, printing each reply. The
 * WSDL location defaults to the constant held in the service class. The first argument can replace
 * it, read as a local file path if that file exists or else as a URL. Each operation gets freshly
 * built inputs and hands back its message and result through Holder out-parameters, which are then
 * printed. The three declared service faults are caught and printed so that the next call still
 * runs, and the process ends with System.exit(0).
 */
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

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Holder;

/**
 * Holds only the static entry point; no instance is ever created because the constructor is
 * private.
 */
public final class SDDiscoveryV10_SDDiscoveryNetTcp_Client {

    /**
     * Qualified name that must match the service element in the WSDL, since it is passed together
     * with the WSDL URL when the service object is built; a mismatch makes service creation fail
     * before any operation is called.
     */
    private static final QName SERVICE_NAME = new QName("http://www.soltevo.com/SnapDrive/Discovery/v_1.0", "SnapDriveDiscoveryService");

    private SDDiscoveryV10_SDDiscoveryNetTcp_Client() {
    }

    /**
     * The nine calls share one port and run strictly top to bottom; an exception not caught inside
     * a block leaves main, skipping the remaining calls and the exit call.
     */
    public static void main(String args[]) throws java.lang.Exception {
        // Kept as the location whenever no usable argument is given or the argument cannot be
        // parsed.
        URL wsdlURL = SnapDriveDiscoveryService.WSDL_LOCATION;
        
        // The argument is used only if it is present, non-null and non-empty; for example, running
        // with no arguments or with an empty argument keeps the default location.
        if (args.length > 0 && args[0] != null && !"".equals(args[0])) { 
            File wsdlFile = new File(args[0]);
            try {
                // An existing local path wins over URL parsing, so a file on disk is preferred; a
                // path that does not exist is retried as a URL string.
                if (wsdlFile.exists()) {
                    wsdlURL = wsdlFile.toURI().toURL();
                } else {
                    // A bare name with no scheme, such as a missing relative file path, makes the
                    // URL constructor throw MalformedURLException.
                    wsdlURL = new URL(args[0]);
                }
            } catch (MalformedURLException e) {
              // The bad argument is only reported; wsdlURL keeps the value it had and the run
              // continues with it.
              e.printStackTrace();
            }
        }
      
        // The service is built from the chosen WSDL location and the fixed QName, so the location
        // decided above is what every later call depends on.
        SnapDriveDiscoveryService ss = new SnapDriveDiscoveryService(wsdlURL, SERVICE_NAME);
        // One proxy is obtained here and reused by all nine blocks; nothing in this method
        // replaces it between calls.
        SDDiscoveryV10 port = ss.getSDDiscoveryNetTcp();  
        
        {
        // Each call sits in its own brace block, so its locals, whose names repeat the operation
        // name, stay scoped to that call.
        System.out.println("Invoking sdDiscoveryBaseDeviceListInfo...");
        // Inputs are built fresh for this call: an empty string and an ArrayOfstring created with
        // its no-argument constructor.
        java.lang.String _sdDiscoveryBaseDeviceListInfo_initiatorName = "";
        ArrayOfstring _sdDiscoveryBaseDeviceListInfo_baseDeviceNames = new ArrayOfstring();
        // Holders start with a null value; the port writes the reply's message and result into
        // them, and since the response elements are optional either may still be null afterwards.
        Holder<SDMessage> _sdDiscoveryBaseDeviceListInfo_message = new Holder<SDMessage>();
        Holder<ArrayOfSDBaseDevice> _sdDiscoveryBaseDeviceListInfo_baseDevices = new Holder<ArrayOfSDBaseDevice>();
        try {
            // Results come back only through the two Holders passed last, not as a return value.
            port.sdDiscoveryBaseDeviceListInfo(_sdDiscoveryBaseDeviceListInfo_initiatorName, _sdDiscoveryBaseDeviceListInfo_baseDeviceNames, _sdDiscoveryBaseDeviceListInfo_message, _sdDiscoveryBaseDeviceListInfo_baseDevices);

            // Printing relies on the toString of the returned objects; a value the service left
            // unset prints as null.
            System.out.println("sdDiscoveryBaseDeviceListInfo._sdDiscoveryBaseDeviceListInfo_message=" + _sdDiscoveryBaseDeviceListInfo_message.value);
            System.out.println("sdDiscoveryBaseDeviceListInfo._sdDiscoveryBaseDeviceListInfo_baseDevices=" + _sdDiscoveryBaseDeviceListInfo_baseDevices.value);
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdDiscoverySnapshotListInfo...");
        // Both request objects are sent as their no-argument constructors leave them.
        SDStorageResource _sdDiscoverySnapshotListInfo_storageResource= new SDStorageResource();
        SnapshotLocator _sdDiscoverySnapshotListInfo_snapshot = new SnapshotLocator();
        Holder<SDMessage> _sdDiscoverySnapshotListInfo_message = new Holder<SDMessage>();
        Holder<ArrayOfSDStorageSnapshot> _sdDiscoverySnapshotListInfo_snapshots = new Holder<ArrayOfSDStorageSnapshot>();
        try {
            // Same four-argument shape as the first block: two inputs followed by the message and
            // result Holders.
            port.sdDiscoverySnapshotListInfo(_sdDiscoverySnapshotListInfo_storageResource, _sdDiscoverySnapshotListInfo_snapshot, _sdDiscoverySnapshotListInfo_message, _sdDiscoverySnapshotListInfo_snapshots);

            System.out.println("sdDiscoverySnapshotListInfo._sdDiscoverySnapshotListInfo_message=" + _sdDiscoverySnapshotListInfo_message.value);
            System.out.println("sdDiscoverySnapshotListInfo._sdDiscoverySnapshotListInfo_snapshots=" + _sdDiscoverySnapshotListInfo_snapshots.value);
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdDiscoveryVolumeListInfo...");
        // Storage resources are named here as strings, unlike the storage resource block further
        // down, which passes an ArrayOfSDStorageResource.
        ArrayOfstring _sdDiscoveryVolumeListInfo_storageResources = new ArrayOfstring();
        Holder<SDMessage> _sdDiscoveryVolumeListInfo_message = new Holder<SDMessage>();
        Holder<ArrayOfSDHostVolume> _sdDiscoveryVolumeListInfo_hostVolumes = new Holder<ArrayOfSDHostVolume>();
        try {
            // Three arguments only: one input and the two Holders.
            port.sdDiscoveryVolumeListInfo(_sdDiscoveryVolumeListInfo_storageResources, _sdDiscoveryVolumeListInfo_message, _sdDiscoveryVolumeListInfo_hostVolumes);

            System.out.println("sdDiscoveryVolumeListInfo._sdDiscoveryVolumeListInfo_message=" + _sdDiscoveryVolumeListInfo_message.value);
            System.out.println("sdDiscoveryVolumeListInfo._sdDiscoveryVolumeListInfo_hostVolumes=" + _sdDiscoveryVolumeListInfo_hostVolumes.value);
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdDiscoveryDiskGroupListInfo...");
        // The flag is a Boolean wrapper passed as null, so no verbose value is chosen on the
        // client side; compare the primitive false in the sdDiscoveryGetInfo block, where null is
        // not possible.
        java.lang.Boolean _sdDiscoveryDiskGroupListInfo_verbose = null;
        ArrayOfstring _sdDiscoveryDiskGroupListInfo_diskGroupNames = new ArrayOfstring();
        Holder<SDMessage> _sdDiscoveryDiskGroupListInfo_message = new Holder<SDMessage>();
        Holder<ArrayOfSDDiskGroup> _sdDiscoveryDiskGroupListInfo_diskGroups = new Holder<ArrayOfSDDiskGroup>();
        try {
            port.sdDiscoveryDiskGroupListInfo(_sdDiscoveryDiskGroupListInfo_verbose, _sdDiscoveryDiskGroupListInfo_diskGroupNames, _sdDiscoveryDiskGroupListInfo_message, _sdDiscoveryDiskGroupListInfo_diskGroups);

            System.out.println("sdDiscoveryDiskGroupListInfo._sdDiscoveryDiskGroupListInfo_message=" + _sdDiscoveryDiskGroupListInfo_message.value);
            System.out.println("sdDiscoveryDiskGroupListInfo._sdDiscoveryDiskGroupListInfo_diskGroups=" + _sdDiscoveryDiskGroupListInfo_diskGroups.value);
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdDiscoveryInitiatorTargetListInfo...");
        // Same empty initiator name as the first block, but this operation fills a Holder of
        // target ports rather than base devices.
        java.lang.String _sdDiscoveryInitiatorTargetListInfo_initiatorName = "";
        Holder<SDMessage> _sdDiscoveryInitiatorTargetListInfo_message = new Holder<SDMessage>();
        Holder<ArrayOfSDTargetPort> _sdDiscoveryInitiatorTargetListInfo_targetPorts = new Holder<ArrayOfSDTargetPort>();
        try {
            port.sdDiscoveryInitiatorTargetListInfo(_sdDiscoveryInitiatorTargetListInfo_initiatorName, _sdDiscoveryInitiatorTargetListInfo_message, _sdDiscoveryInitiatorTargetListInfo_targetPorts);

            System.out.println("sdDiscoveryInitiatorTargetListInfo._sdDiscoveryInitiatorTargetListInfo_message=" + _sdDiscoveryInitiatorTargetListInfo_message.value);
            System.out.println("sdDiscoveryInitiatorTargetListInfo._sdDiscoveryInitiatorTargetListInfo_targetPorts=" + _sdDiscoveryInitiatorTargetListInfo_targetPorts.value);
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdDiscoveryFileSystemListInfo...");
        // An ArrayOfstring built with its no-argument constructor is passed as the file system
        // name list.
        ArrayOfstring _sdDiscoveryFileSystemListInfo_fileSystemNames = new ArrayOfstring();
        Holder<SDMessage> _sdDiscoveryFileSystemListInfo_message = new Holder<SDMessage>();
        Holder<ArrayOfSDFileSystem> _sdDiscoveryFileSystemListInfo_fileSystems = new Holder<ArrayOfSDFileSystem>();
        try {
            port.sdDiscoveryFileSystemListInfo(_sdDiscoveryFileSystemListInfo_fileSystemNames, _sdDiscoveryFileSystemListInfo_message, _sdDiscoveryFileSystemListInfo_fileSystems);

            System.out.println("sdDiscoveryFileSystemListInfo._sdDiscoveryFileSystemListInfo_message=" + _sdDiscoveryFileSystemListInfo_message.value);
            System.out.println("sdDiscoveryFileSystemListInfo._sdDiscoveryFileSystemListInfo_fileSystems=" + _sdDiscoveryFileSystemListInfo_fileSystems.value);
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdDiscoveryStorageResourceListInfo...");
        ArrayOfSDStorageResource _sdDiscoveryStorageResourceListInfo_storageResources = new ArrayOfSDStorageResource();
        // The resource type is left null while the resource array is a freshly built
        // ArrayOfSDStorageResource.
        ResourceType _sdDiscoveryStorageResourceListInfo_resourceType = null;
        Holder<SDMessage> _sdDiscoveryStorageResourceListInfo_message = new Holder<SDMessage>();
        Holder<ArrayOfSDStorageResourceInfo> _sdDiscoveryStorageResourceListInfo_storageResourcesInfo = new Holder<ArrayOfSDStorageResourceInfo>();
        try {
            // The reply type differs from the request type: resources go in as
            // ArrayOfSDStorageResource and come back as ArrayOfSDStorageResourceInfo.
            port.sdDiscoveryStorageResourceListInfo(_sdDiscoveryStorageResourceListInfo_storageResources, _sdDiscoveryStorageResourceListInfo_resourceType, _sdDiscoveryStorageResourceListInfo_message, _sdDiscoveryStorageResourceListInfo_storageResourcesInfo);

            System.out.println("sdDiscoveryStorageResourceListInfo._sdDiscoveryStorageResourceListInfo_message=" + _sdDiscoveryStorageResourceListInfo_message.value);
            System.out.println("sdDiscoveryStorageResourceListInfo._sdDiscoveryStorageResourceListInfo_storageResourcesInfo=" + _sdDiscoveryStorageResourceListInfo_storageResourcesInfo.value);
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdDiscoveryGetInfo...");
        // Primitive boolean, so this operation always receives an explicit value, here false.
        boolean _sdDiscoveryGetInfo_verbose = false;
        Holder<SDMessage> _sdDiscoveryGetInfo_message = new Holder<SDMessage>();
        // The result is a single SDHost rather than an array, unlike every other block.
        Holder<SDHost> _sdDiscoveryGetInfo_host = new Holder<SDHost>();
        try {
            port.sdDiscoveryGetInfo(_sdDiscoveryGetInfo_verbose, _sdDiscoveryGetInfo_message, _sdDiscoveryGetInfo_host);

            System.out.println("sdDiscoveryGetInfo._sdDiscoveryGetInfo_message=" + _sdDiscoveryGetInfo_message.value);
            System.out.println("sdDiscoveryGetInfo._sdDiscoveryGetInfo_host=" + _sdDiscoveryGetInfo_host.value);
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdDiscoveryInitiatorListInfo...");
        java.lang.String _sdDiscoveryInitiatorListInfo_initiatorName = "";
        // The cluster-node flag is a null Boolean, the same pattern as the verbose flag in the
        // disk group block.
        Boolean _sdDiscoveryInitiatorListInfo_getInitiatorsFromClusterNodes = null;
        Holder<SDMessage> _sdDiscoveryInitiatorListInfo_message = new Holder<SDMessage>();
        Holder<ArrayOfHostInitiatorPorts> _sdDiscoveryInitiatorListInfo_initiators = new Holder<ArrayOfHostInitiatorPorts>();
        try {
            port.sdDiscoveryInitiatorListInfo(_sdDiscoveryInitiatorListInfo_initiatorName, _sdDiscoveryInitiatorListInfo_getInitiatorsFromClusterNodes, _sdDiscoveryInitiatorListInfo_message, _sdDiscoveryInitiatorListInfo_initiators);

            System.out.println("sdDiscoveryInitiatorListInfo._sdDiscoveryInitiatorListInfo_message=" + _sdDiscoveryInitiatorListInfo_message.value);
            System.out.println("sdDiscoveryInitiatorListInfo._sdDiscoveryInitiatorListInfo_initiators=" + _sdDiscoveryInitiatorListInfo_initiators.value);
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        }
        }

        // Status 0 is returned whenever control reaches here, whether or not the blocks above
        // caught faults; exiting also stops any threads still running in the JVM.
        System.exit(0);
    }

}
