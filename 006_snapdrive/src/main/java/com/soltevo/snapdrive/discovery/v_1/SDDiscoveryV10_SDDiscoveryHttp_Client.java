/*
 * Calls each of the nine operations of the discovery web service port once, in a fixed order, and
 * prints what each returns. The service is located through a WSDL whose address can be overridden
 * from the command line. main first resolves the WSDL URL, then builds the service and obtains a
 * single port, and that one port object is shared by all nine calls. Each call sits in its own
 * block: inputs are built locally, outputs come back through Holder objects, and the message and
 * result held in them are printed. The three declared service faults are caught per call so later
 * calls still run, but any other exception leaves main and skips the rest, including the exit.
 */
package com.soltevo.snapdrive.discovery.v_1;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Holder;

/**
 * Holds only the static entry point; the class is final and cannot be extended.
 */
public final class SDDiscoveryV10_SDDiscoveryHttp_Client {

    /**
     * Namespace and local part that, together with the WSDL URL, are handed to the service
     * constructor in main; changing either changes which service description is requested.
     */
    private static final QName SERVICE_NAME = new QName("http://www.soltevo.com/SnapDrive/Discovery/v_1.0", "SnapDriveDiscoveryService");

    /**
     * Private, so no instance can be created; main is static and needs none.
     */
    private SDDiscoveryV10_SDDiscoveryHttp_Client() {
    }

    /**
     * The optional args[0] is a WSDL file path or URL, and any further arguments are ignored. main
     * is declared to throw Exception, so a failure other than the three caught faults ends the
     * program with a stack trace instead of being handled here.
     */
    public static void main(String args[]) throws java.lang.Exception {
        // This default stays in use unless args[0] replaces it, and it also stays when args[0]
        // cannot be turned into a URL.
        URL wsdlURL = SnapDriveDiscoveryService.WSDL_LOCATION;
        // Only a non-empty first argument is considered; an empty string keeps the default instead
        // of being resolved as a file path.
        if (args.length > 0 && args[0] != null && !"".equals(args[0])) { 
            File wsdlFile = new File(args[0]);
            try {
                // A local file takes precedence. If args[0] names an existing file, toURI resolves
                // it to an absolute path first, so a relative name like discovery.wsdl becomes a
                // file: URL under the working directory.
                if (wsdlFile.exists()) {
                    wsdlURL = wsdlFile.toURI().toURL();
                } else {
                    // Otherwise args[0] must already carry a protocol such as http. A name of a
                    // file that does not exist has no protocol, so it throws MalformedURLException
                    // and wsdlURL keeps its default.
                    wsdlURL = new URL(args[0]);
                }
            } catch (MalformedURLException e) {
              // The trace is printed and execution continues with the default WSDL rather than
              // stopping, so a mistyped argument shows up only in this output.
              e.printStackTrace();
            }
        }
      
        // The WSDL URL and SERVICE_NAME together select the service description; the port obtained
        // from it is reused by every block below.
        SnapDriveDiscoveryService ss = new SnapDriveDiscoveryService(wsdlURL, SERVICE_NAME);
        SDDiscoveryV10 port = ss.getSDDiscoveryHttp();  
        
        {
        // Each call has its own brace-delimited block, so its locals, named after the operation
        // and parameter, go out of scope before the next block starts.
        System.out.println("Invoking sdDiscoveryBaseDeviceListInfo...");
        java.lang.String _sdDiscoveryBaseDeviceListInfo_initiatorName = "";
        com.soltevo.snapdrive.common.v_1.ArrayOfstring _sdDiscoveryBaseDeviceListInfo_baseDeviceNames = new com.soltevo.snapdrive.common.v_1.ArrayOfstring();
        // A Holder starts with a null value and is filled by the port when the call returns, which
        // is how the operation hands back more than one result. If the call throws, the print
        // lines that read it are skipped.
        Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdDiscoveryBaseDeviceListInfo_message = new Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSDBaseDevice> _sdDiscoveryBaseDeviceListInfo_baseDevices = new Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSDBaseDevice>();
        try {
            // The inputs are an empty initiator name and a freshly constructed ArrayOfstring, and
            // the two Holders receive the response message and the base device list.
            port.sdDiscoveryBaseDeviceListInfo(_sdDiscoveryBaseDeviceListInfo_initiatorName, _sdDiscoveryBaseDeviceListInfo_baseDeviceNames, _sdDiscoveryBaseDeviceListInfo_message, _sdDiscoveryBaseDeviceListInfo_baseDevices);

            // String concatenation turns a Holder value that is still null into the text null
            // instead of throwing, so a response without one of the parts still prints.
            System.out.println("sdDiscoveryBaseDeviceListInfo._sdDiscoveryBaseDeviceListInfo_message=" + _sdDiscoveryBaseDeviceListInfo_message.value);
            System.out.println("sdDiscoveryBaseDeviceListInfo._sdDiscoveryBaseDeviceListInfo_baseDevices=" + _sdDiscoveryBaseDeviceListInfo_baseDevices.value);

        } catch (SDNotSupportedFault ex) {
            // Each of the three declared faults is reported and then swallowed, so control moves
            // on to the next operation; the same three catches follow every call below.
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(ex.toString());
        }  catch (SDAccessDeniedFault ex) {
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(ex.toString());
        }  catch (SDInvalidConfigFault ex) {
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(ex.toString());
        }
        }
        {
        // Asks for snapshots using a new SDStorageResource and a new SnapshotLocator, neither of
        // which has any field set in this code.
        System.out.println("Invoking sdDiscoverySnapshotListInfo...");
        com.soltevo.snapdrive.common.v_1.SDStorageResource _sdDiscoverySnapshotListInfo_storageResource = new com.soltevo.snapdrive.common.v_1.SDStorageResource();
        com.soltevo.snapdrive.common.v_1.SnapshotLocator _sdDiscoverySnapshotListInfo_snapshot = new com.soltevo.snapdrive.common.v_1.SnapshotLocator();
        Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdDiscoverySnapshotListInfo_message = new Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageSnapshot> _sdDiscoverySnapshotListInfo_snapshots = new Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageSnapshot>();
        try {
            port.sdDiscoverySnapshotListInfo(_sdDiscoverySnapshotListInfo_storageResource, _sdDiscoverySnapshotListInfo_snapshot, _sdDiscoverySnapshotListInfo_message, _sdDiscoverySnapshotListInfo_snapshots);

            System.out.println("sdDiscoverySnapshotListInfo._sdDiscoverySnapshotListInfo_message=" + _sdDiscoverySnapshotListInfo_message.value);
            System.out.println("sdDiscoverySnapshotListInfo._sdDiscoverySnapshotListInfo_snapshots=" + _sdDiscoverySnapshotListInfo_snapshots.value);

        } catch (SDNotSupportedFault ex) {
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(ex.toString());
        }  catch (SDAccessDeniedFault ex) {
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(ex.toString());
        }  catch (SDInvalidConfigFault ex) {
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(ex.toString());
        }
        }
        {
        // This operation takes one input list and returns its results through two Holders, so it
        // has three arguments instead of four.
        System.out.println("Invoking sdDiscoveryVolumeListInfo...");
        com.soltevo.snapdrive.common.v_1.ArrayOfstring _sdDiscoveryVolumeListInfo_storageResources = new com.soltevo.snapdrive.common.v_1.ArrayOfstring();
        Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdDiscoveryVolumeListInfo_message = new Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSDHostVolume> _sdDiscoveryVolumeListInfo_hostVolumes = new Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSDHostVolume>();
        try {
            port.sdDiscoveryVolumeListInfo(_sdDiscoveryVolumeListInfo_storageResources, _sdDiscoveryVolumeListInfo_message, _sdDiscoveryVolumeListInfo_hostVolumes);

            System.out.println("sdDiscoveryVolumeListInfo._sdDiscoveryVolumeListInfo_message=" + _sdDiscoveryVolumeListInfo_message.value);
            System.out.println("sdDiscoveryVolumeListInfo._sdDiscoveryVolumeListInfo_hostVolumes=" + _sdDiscoveryVolumeListInfo_hostVolumes.value);

        } catch (SDNotSupportedFault ex) {
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(ex.toString());
        }  catch (SDAccessDeniedFault ex) {
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(ex.toString());
        }  catch (SDInvalidConfigFault ex) {
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(ex.toString());
        }
        }
        {
        System.out.println("Invoking sdDiscoveryDiskGroupListInfo...");
        // A boxed Boolean lets null be passed here. sdDiscoveryGetInfo below takes its verbose
        // flag as a primitive boolean, which cannot be null and is set to false there.
        java.lang.Boolean _sdDiscoveryDiskGroupListInfo_verbose = null;
        com.soltevo.snapdrive.common.v_1.ArrayOfstring _sdDiscoveryDiskGroupListInfo_diskGroupNames = new com.soltevo.snapdrive.common.v_1.ArrayOfstring();
        Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdDiscoveryDiskGroupListInfo_message = new Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSDDiskGroup> _sdDiscoveryDiskGroupListInfo_diskGroups = new Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSDDiskGroup>();
        try {
            port.sdDiscoveryDiskGroupListInfo(_sdDiscoveryDiskGroupListInfo_verbose, _sdDiscoveryDiskGroupListInfo_diskGroupNames, _sdDiscoveryDiskGroupListInfo_message, _sdDiscoveryDiskGroupListInfo_diskGroups);

            System.out.println("sdDiscoveryDiskGroupListInfo._sdDiscoveryDiskGroupListInfo_message=" + _sdDiscoveryDiskGroupListInfo_message.value);
            System.out.println("sdDiscoveryDiskGroupListInfo._sdDiscoveryDiskGroupListInfo_diskGroups=" + _sdDiscoveryDiskGroupListInfo_diskGroups.value);

        } catch (SDNotSupportedFault ex) {
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(ex.toString());
        }  catch (SDAccessDeniedFault ex) {
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(ex.toString());
        }  catch (SDInvalidConfigFault ex) {
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(ex.toString());
        }
        }
        {
        // As in the base device call, the initiator name sent is an empty string, and the target
        // ports come back in the second Holder.
        System.out.println("Invoking sdDiscoveryInitiatorTargetListInfo...");
        java.lang.String _sdDiscoveryInitiatorTargetListInfo_initiatorName = "";
        Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdDiscoveryInitiatorTargetListInfo_message = new Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSDTargetPort> _sdDiscoveryInitiatorTargetListInfo_targetPorts = new Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSDTargetPort>();
        try {
            port.sdDiscoveryInitiatorTargetListInfo(_sdDiscoveryInitiatorTargetListInfo_initiatorName, _sdDiscoveryInitiatorTargetListInfo_message, _sdDiscoveryInitiatorTargetListInfo_targetPorts);

            System.out.println("sdDiscoveryInitiatorTargetListInfo._sdDiscoveryInitiatorTargetListInfo_message=" + _sdDiscoveryInitiatorTargetListInfo_message.value);
            System.out.println("sdDiscoveryInitiatorTargetListInfo._sdDiscoveryInitiatorTargetListInfo_targetPorts=" + _sdDiscoveryInitiatorTargetListInfo_targetPorts.value);

        } catch (SDNotSupportedFault ex) {
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(ex.toString());
        }  catch (SDAccessDeniedFault ex) {
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(ex.toString());
        }  catch (SDInvalidConfigFault ex) {
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(ex.toString());
        }
        }
        {
        // File system names go in as a freshly constructed ArrayOfstring, and the file systems
        // come back in the second Holder next to the message.
        System.out.println("Invoking sdDiscoveryFileSystemListInfo...");
        com.soltevo.snapdrive.common.v_1.ArrayOfstring _sdDiscoveryFileSystemListInfo_fileSystemNames = new com.soltevo.snapdrive.common.v_1.ArrayOfstring();
        Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdDiscoveryFileSystemListInfo_message = new Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSDFileSystem> _sdDiscoveryFileSystemListInfo_fileSystems = new Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSDFileSystem>();
        try {
            port.sdDiscoveryFileSystemListInfo(_sdDiscoveryFileSystemListInfo_fileSystemNames, _sdDiscoveryFileSystemListInfo_message, _sdDiscoveryFileSystemListInfo_fileSystems);

            System.out.println("sdDiscoveryFileSystemListInfo._sdDiscoveryFileSystemListInfo_message=" + _sdDiscoveryFileSystemListInfo_message.value);
            System.out.println("sdDiscoveryFileSystemListInfo._sdDiscoveryFileSystemListInfo_fileSystems=" + _sdDiscoveryFileSystemListInfo_fileSystems.value);

        } catch (SDNotSupportedFault ex) {
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(ex.toString());
        }  catch (SDAccessDeniedFault ex) {
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(ex.toString());
        }  catch (SDInvalidConfigFault ex) {
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(ex.toString());
        }
        }
        {
        System.out.println("Invoking sdDiscoveryStorageResourceListInfo...");
        com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource _sdDiscoveryStorageResourceListInfo_storageResources = new com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource();
        // The resource type is passed as null while the resource list is a new object; both reach
        // the port exactly as built here.
        com.soltevo.snapdrive.common.v_1.ResourceType _sdDiscoveryStorageResourceListInfo_resourceType = null;
        Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdDiscoveryStorageResourceListInfo_message = new Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResourceInfo> _sdDiscoveryStorageResourceListInfo_storageResourcesInfo = new Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResourceInfo>();
        try {
            port.sdDiscoveryStorageResourceListInfo(_sdDiscoveryStorageResourceListInfo_storageResources, _sdDiscoveryStorageResourceListInfo_resourceType, _sdDiscoveryStorageResourceListInfo_message, _sdDiscoveryStorageResourceListInfo_storageResourcesInfo);

            System.out.println("sdDiscoveryStorageResourceListInfo._sdDiscoveryStorageResourceListInfo_message=" + _sdDiscoveryStorageResourceListInfo_message.value);
            System.out.println("sdDiscoveryStorageResourceListInfo._sdDiscoveryStorageResourceListInfo_storageResourcesInfo=" + _sdDiscoveryStorageResourceListInfo_storageResourcesInfo.value);

        } catch (SDNotSupportedFault ex) {
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(ex.toString());
        }  catch (SDAccessDeniedFault ex) {
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(ex.toString());
        }  catch (SDInvalidConfigFault ex) {
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(ex.toString());
        }
        }
        {
        // Unlike the other calls, this one returns a single SDHost rather than an array type.
        System.out.println("Invoking sdDiscoveryGetInfo...");
        // This is a primitive false rather than null; compare the Boolean verbose flag of the disk
        // group call.
        boolean _sdDiscoveryGetInfo_verbose = false;
        Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdDiscoveryGetInfo_message = new Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        Holder<com.soltevo.snapdrive.common.v_1.SDHost> _sdDiscoveryGetInfo_host = new Holder<com.soltevo.snapdrive.common.v_1.SDHost>();
        try {
            port.sdDiscoveryGetInfo(_sdDiscoveryGetInfo_verbose, _sdDiscoveryGetInfo_message, _sdDiscoveryGetInfo_host);

            System.out.println("sdDiscoveryGetInfo._sdDiscoveryGetInfo_message=" + _sdDiscoveryGetInfo_message.value);
            System.out.println("sdDiscoveryGetInfo._sdDiscoveryGetInfo_host=" + _sdDiscoveryGetInfo_host.value);

        } catch (SDNotSupportedFault ex) {
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(ex.toString());
        }  catch (SDAccessDeniedFault ex) {
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(ex.toString());
        }  catch (SDInvalidConfigFault ex) {
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(ex.toString());
        }
        }
        {
        System.out.println("Invoking sdDiscoveryInitiatorListInfo...");
        java.lang.String _sdDiscoveryInitiatorListInfo_initiatorName = "";
        // Both request values are fixed here: an empty initiator name and a null cluster-node
        // flag, so the program cannot vary them from the command line.
        java.lang.Boolean _sdDiscoveryInitiatorListInfo_getInitiatorsFromClusterNodes = null;
        Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdDiscoveryInitiatorListInfo_message = new Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        Holder<com.soltevo.snapdrive.common.v_1.ArrayOfHostInitiatorPorts> _sdDiscoveryInitiatorListInfo_initiators = new Holder<com.soltevo.snapdrive.common.v_1.ArrayOfHostInitiatorPorts>();
        try {
            port.sdDiscoveryInitiatorListInfo(_sdDiscoveryInitiatorListInfo_initiatorName, _sdDiscoveryInitiatorListInfo_getInitiatorsFromClusterNodes, _sdDiscoveryInitiatorListInfo_message, _sdDiscoveryInitiatorListInfo_initiators);

            System.out.println("sdDiscoveryInitiatorListInfo._sdDiscoveryInitiatorListInfo_message=" + _sdDiscoveryInitiatorListInfo_message.value);
            System.out.println("sdDiscoveryInitiatorListInfo._sdDiscoveryInitiatorListInfo_initiators=" + _sdDiscoveryInitiatorListInfo_initiators.value);

        } catch (SDNotSupportedFault ex) {
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(ex.toString());
        }  catch (SDAccessDeniedFault ex) {
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(ex.toString());
        }  catch (SDInvalidConfigFault ex) {
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(ex.toString());
        }
        }

        // Reached only when every block above has returned or had its fault caught. It ends the
        // JVM with status 0 whatever faults were printed, so the exit code does not reflect them.
        System.exit(0);
    }

}
