/*
 * Command-line client that connects to the snapshot web service's TCP endpoint and calls twelve
 * port operations once each, in a fixed order, printing every returned value or output holder.
 * main first resolves the WSDL location. It starts from the service class's default and may be
 * overridden by the first argument. It then builds the service from that location and obtains a
 * single port proxy that every call shares. Each call gets freshly built, mostly empty or null
 * arguments. The three declared faults are caught and printed so the next call still runs. Any
 * other exception leaves main and ends the run.
 */
package com.soltevo.snapdrive.snapshot.v_1_1;

import com.soltevo.snapdrive.common.v_1.SDStorageResource;
import com.soltevo.snapdrive.common.v_1.SnapshotLocator;
import com.soltevo.snapdrive.snapshot.v_1.SnapshotCreateParams;
import com.soltevo.snapdrive.snapshot.v_1.SnapshotDeleteParam;
import com.soltevo.snapdrive.snapshot.v_1_0.SDAccessDeniedFault;
import com.soltevo.snapdrive.snapshot.v_1_0.SDInvalidConfigFault;
import com.soltevo.snapdrive.snapshot.v_1_0.SDNotSupportedFault;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;

/**
 * Holds only the static main below; the private constructor keeps the class from being
 * instantiated.
 */
public final class SDSnapshotV11_SDSnapshotNetTcp11_Client {

    /**
     * Same namespace and local name as the service class's SERVICE constant, so the service built
     * in main targets the same service element that the class's default constructors use.
     */
    private static final QName SERVICE_NAME = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1_1", "SnapDriveSnapshotService_1_1");

    private SDSnapshotV11_SDSnapshotNetTcp11_Client() {
    }

    /**
     * Only the first argument is read, as an optional WSDL location; later arguments are ignored.
     * The throws clause lets anything other than the three caught faults end the program with a
     * stack trace. That includes a failure while building the service or the proxy.
     */
    public static void main(String args[]) throws java.lang.Exception {
        // Start from the class-wide default location, which is kept when no usable argument is
        // given or parsing fails; it is null if the service class could not build it.
        URL wsdlURL = SnapDriveSnapshotService11.WSDL_LOCATION;
        // A null or empty first argument is skipped, leaving the default in place.
        if (args.length > 0 && args[0] != null && !"".equals(args[0])) { 
            File wsdlFile = new File(args[0]);
            try {
                // The local file check runs before URL parsing. An argument naming an existing
                // file becomes a file: URL built from that file's URI. An argument that names no
                // file is parsed as a URL string instead.
                if (wsdlFile.exists()) {
                    wsdlURL = wsdlFile.toURI().toURL();
                } else {
                    wsdlURL = new URL(args[0]);
                }
            } catch (MalformedURLException e) {
                // Reached when the argument is neither an existing file nor a parseable URL, for
                // example text with no protocol. Only the stack trace is printed; wsdlURL keeps
                // its previous value and the run continues.
                e.printStackTrace();
            }
        }
      
        // The two-argument constructor fixes the service name to SERVICE_NAME even when the WSDL
        // came from the command line.
        SnapDriveSnapshotService11 ss = new SnapDriveSnapshotService11(wsdlURL, SERVICE_NAME);
        // One proxy for the TCP port; all twelve calls below reuse it one after another, so it is
        // the only state shared between the blocks.
        SDSnapshotV11 port = ss.getSDSnapshotNetTcp11();  
        
        {
        // Each call sits in its own brace block, which confines its arguments and holders to that
        // call. This one calls the batch delete with a new, empty parameter array.
        System.out.println("Invoking sdSnapshotsDelete...");
        com.soltevo.snapdrive.snapshot.v_1.ArrayOfSnapshotDeleteParam _sdSnapshotsDelete_inParams = new com.soltevo.snapdrive.snapshot.v_1.ArrayOfSnapshotDeleteParam();
        // The abort flag and concurrency level are boxed types so they can be null, and here both
        // are left null rather than given values.
        java.lang.Boolean _sdSnapshotsDelete_bAbortOnError = null;
        java.lang.Integer _sdSnapshotsDelete_iConcurrencyLevel = null;
        try {
            // The batch delete returns its per-item results directly rather than through holders;
            // the printed text is whatever the result array's toString produces.
            com.soltevo.snapdrive.snapshot.v_1.ArrayOfSnapshotDeleteResult _sdSnapshotsDelete__return = port.sdSnapshotsDelete(_sdSnapshotsDelete_inParams, _sdSnapshotsDelete_bAbortOnError, _sdSnapshotsDelete_iConcurrencyLevel);
            System.out.println("sdSnapshotsDelete.result=" + _sdSnapshotsDelete__return);


        } catch (SDInvalidConfigFault e) { 
            // Only these three fault types are caught, in this order. Each is reported with its
            // toString, and control falls through to the next block instead of ending the run.
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdSnapshotCanCreateFlexClone...");
        // The mount point list is empty. abortOnError is a primitive false here because this
        // operation takes a plain boolean, unlike the nullable flags used by the batch calls.
        com.soltevo.snapdrive.common.v_1.ArrayOfName _sdSnapshotCanCreateFlexClone_mountPoints = new com.soltevo.snapdrive.common.v_1.ArrayOfName();
        boolean _sdSnapshotCanCreateFlexClone_abortOnError = false;
        // Holder out-parameters: the call stores its results in each holder's value field. A new
        // Holder starts with a null value, so a holder the call leaves unset prints as "null".
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotCanCreateFlexClone_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.snapshot.v_1.ArrayOfFlexCloneStatus> _sdSnapshotCanCreateFlexClone_flexCloneStatus = new javax.xml.ws.Holder<com.soltevo.snapdrive.snapshot.v_1.ArrayOfFlexCloneStatus>();
        try {
            // This operation returns nothing itself; both outputs are read back from the holders
            // once the call completes.
            port.sdSnapshotCanCreateFlexClone(_sdSnapshotCanCreateFlexClone_mountPoints, _sdSnapshotCanCreateFlexClone_abortOnError, _sdSnapshotCanCreateFlexClone_message, _sdSnapshotCanCreateFlexClone_flexCloneStatus);
            System.out.println("sdSnapshotCanCreateFlexClone._sdSnapshotCanCreateFlexClone_message=" + _sdSnapshotCanCreateFlexClone_message.value);
            System.out.println("sdSnapshotCanCreateFlexClone._sdSnapshotCanCreateFlexClone_flexCloneStatus=" + _sdSnapshotCanCreateFlexClone_flexCloneStatus.value);

        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdSnapshotDelete...");
        // The single-snapshot delete takes one default-constructed parameter object and reports
        // through a message holder and a Boolean holder.
        SnapshotDeleteParam _sdSnapshotDelete_snapshotDeleteParams = new SnapshotDeleteParam();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotDelete_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        // queuedForDeletion is a boxed Boolean holder, so the printed value can be true, false or
        // null.
        javax.xml.ws.Holder<java.lang.Boolean> _sdSnapshotDelete_queuedForDeletion = new javax.xml.ws.Holder<java.lang.Boolean>();
        try {
            port.sdSnapshotDelete(_sdSnapshotDelete_snapshotDeleteParams, _sdSnapshotDelete_message, _sdSnapshotDelete_queuedForDeletion);
            System.out.println("sdSnapshotDelete._sdSnapshotDelete_message=" + _sdSnapshotDelete_message.value);
            System.out.println("sdSnapshotDelete._sdSnapshotDelete_queuedForDeletion=" + _sdSnapshotDelete_queuedForDeletion.value);

        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdSnapshotRestore...");
        // The restore takes a parameter array plus three nullable Boolean flags, all three null
        // here.
        ArrayOfSnapshotRestoreParam _sdSnapshotRestore_snapshotRestoreParams = new ArrayOfSnapshotRestoreParam();
        java.lang.Boolean _sdSnapshotRestore_abortOnError = null;
        java.lang.Boolean _sdSnapshotRestore_shared = null;
        java.lang.Boolean _sdSnapshotRestore_reserved = null;
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotRestore_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        // The restore reports a job id through this holder. The job status and job result blocks
        // below do not reuse it; each sends its own empty string.
        javax.xml.ws.Holder<java.lang.String> _sdSnapshotRestore_jobId = new javax.xml.ws.Holder<java.lang.String>();
        try {
            // Six arguments in the order the port declares them: inputs first, then the two
            // holders the call fills.
            port.sdSnapshotRestore(_sdSnapshotRestore_snapshotRestoreParams, _sdSnapshotRestore_abortOnError, _sdSnapshotRestore_shared, _sdSnapshotRestore_reserved, _sdSnapshotRestore_message, _sdSnapshotRestore_jobId);
            System.out.println("sdSnapshotRestore._sdSnapshotRestore_message=" + _sdSnapshotRestore_message.value);
            System.out.println("sdSnapshotRestore._sdSnapshotRestore_jobId=" + _sdSnapshotRestore_jobId.value);

        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdSnapshotsRename...");
        // The batch rename has the same shape as the batch delete: parameter array, nullable abort
        // flag, nullable concurrency level, and a result array returned directly.
        ArrayOfSnapshotRenameParams _sdSnapshotsRename_inParams = new ArrayOfSnapshotRenameParams();
        java.lang.Boolean _sdSnapshotsRename_bAbortOnError = null;
        java.lang.Integer _sdSnapshotsRename_iConcurrencyLevel = null;
        try {
            ArrayOfSnapshotRenameResult _sdSnapshotsRename__return = port.sdSnapshotsRename(_sdSnapshotsRename_inParams, _sdSnapshotsRename_bAbortOnError, _sdSnapshotsRename_iConcurrencyLevel);
            System.out.println("sdSnapshotsRename.result=" + _sdSnapshotsRename__return);


        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdSnapshotJobStatus...");
        // The job id is a plain String input, set to an empty string rather than taken from the
        // restore's jobId holder.
        java.lang.String _sdSnapshotJobStatus_jobId = "";
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotJobStatus_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.JobStatus> _sdSnapshotJobStatus_status = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.JobStatus>();
        try {
            // Status and message come back only through the holders; nothing is returned.
            port.sdSnapshotJobStatus(_sdSnapshotJobStatus_jobId, _sdSnapshotJobStatus_message, _sdSnapshotJobStatus_status);
            System.out.println("sdSnapshotJobStatus._sdSnapshotJobStatus_message=" + _sdSnapshotJobStatus_message.value);
            System.out.println("sdSnapshotJobStatus._sdSnapshotJobStatus_status=" + _sdSnapshotJobStatus_status.value);

        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdSnapshotCapabilityInfo...");
        // Capability lookup takes a storage system name string and a default-constructed storage
        // resource. The capabilities come back as an array in the second holder.
        java.lang.String _sdSnapshotCapabilityInfo_storageSystemName = "";
        SDStorageResource _sdSnapshotCapabilityInfo_storageResource = new SDStorageResource();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotCapabilityInfo_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.snapshot.v_1.ArrayOfStorageSnapshotCapability> _sdSnapshotCapabilityInfo_storageSnapshotCapabilities = new javax.xml.ws.Holder<com.soltevo.snapdrive.snapshot.v_1.ArrayOfStorageSnapshotCapability>();
        try {
            port.sdSnapshotCapabilityInfo(_sdSnapshotCapabilityInfo_storageSystemName, _sdSnapshotCapabilityInfo_storageResource, _sdSnapshotCapabilityInfo_message, _sdSnapshotCapabilityInfo_storageSnapshotCapabilities);
            System.out.println("sdSnapshotCapabilityInfo._sdSnapshotCapabilityInfo_message=" + _sdSnapshotCapabilityInfo_message.value);
            System.out.println("sdSnapshotCapabilityInfo._sdSnapshotCapabilityInfo_storageSnapshotCapabilities=" + _sdSnapshotCapabilityInfo_storageSnapshotCapabilities.value);

        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdSnapshotConnect...");
        // Connect uses three output holders: a message, the locator of the snapshot connected
        // from, and the array of resources that were connected.
        SnapshotConnectParams _sdSnapshotConnect_snapshotConnectParams = new SnapshotConnectParams();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotConnect_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        javax.xml.ws.Holder<SnapshotLocator> _sdSnapshotConnect_connectedFromSnapshot = new javax.xml.ws.Holder<SnapshotLocator>();
        javax.xml.ws.Holder<ArrayOfConnectedResource> _sdSnapshotConnect_connectedResources = new javax.xml.ws.Holder<ArrayOfConnectedResource>();
        try {
            // All three holders are printed after the call, so any left unset by the call shows as
            // "null".
            port.sdSnapshotConnect(_sdSnapshotConnect_snapshotConnectParams, _sdSnapshotConnect_message, _sdSnapshotConnect_connectedFromSnapshot, _sdSnapshotConnect_connectedResources);
            System.out.println("sdSnapshotConnect._sdSnapshotConnect_message=" + _sdSnapshotConnect_message.value);
            System.out.println("sdSnapshotConnect._sdSnapshotConnect_connectedFromSnapshot=" + _sdSnapshotConnect_connectedFromSnapshot.value);
            System.out.println("sdSnapshotConnect._sdSnapshotConnect_connectedResources=" + _sdSnapshotConnect_connectedResources.value);

        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdSnapshotRename...");
        // The single rename passes a default-constructed locator for the existing snapshot and an
        // empty new name, and receives the message as its return value.
        SnapshotLocator _sdSnapshotRename_oldSnapshot = new SnapshotLocator();
        java.lang.String _sdSnapshotRename_newSnapshotName = "";
        try {
            com.soltevo.snapdrive.common.v_1.SDMessage _sdSnapshotRename__return = port.sdSnapshotRename(_sdSnapshotRename_oldSnapshot, _sdSnapshotRename_newSnapshotName);
            System.out.println("sdSnapshotRename.result=" + _sdSnapshotRename__return);


        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdSnapshotJobResult...");
        // Same pattern as the job status block: an empty job id in, and a message and result data
        // out through holders.
        java.lang.String _sdSnapshotJobResult_jobId = "";
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotJobResult_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.JobResult> _sdSnapshotJobResult_resultData = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.JobResult>();
        try {
            port.sdSnapshotJobResult(_sdSnapshotJobResult_jobId, _sdSnapshotJobResult_message, _sdSnapshotJobResult_resultData);
            System.out.println("sdSnapshotJobResult._sdSnapshotJobResult_message=" + _sdSnapshotJobResult_message.value);
            System.out.println("sdSnapshotJobResult._sdSnapshotJobResult_resultData=" + _sdSnapshotJobResult_resultData.value);

        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdSnapshotCreate...");
        // Create takes one default-constructed parameter object. The snapshotsCreated holder is
        // typed as an array of locators, one entry per snapshot the call reports.
        SnapshotCreateParams _sdSnapshotCreate_snapshotCreateParams = new SnapshotCreateParams();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotCreate_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator> _sdSnapshotCreate_snapshotsCreated = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator>();
        try {
            port.sdSnapshotCreate(_sdSnapshotCreate_snapshotCreateParams, _sdSnapshotCreate_message, _sdSnapshotCreate_snapshotsCreated);
            System.out.println("sdSnapshotCreate._sdSnapshotCreate_message=" + _sdSnapshotCreate_message.value);
            System.out.println("sdSnapshotCreate._sdSnapshotCreate_snapshotsCreated=" + _sdSnapshotCreate_snapshotsCreated.value);

        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        }
        }
        {
        System.out.println("Invoking sdSnapshotDisconnect...");
        // Disconnect takes a resource array and four nullable options: shared, volume manager
        // type, file system type and force. All four options are null here, and the message is the
        // return value.
        com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource _sdSnapshotDisconnect_storageResources = new com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource();
        java.lang.Boolean _sdSnapshotDisconnect_shared = null;
        com.soltevo.snapdrive.common.v_1.VolumeManagerType _sdSnapshotDisconnect_volumeManagerType = null;
        com.soltevo.snapdrive.common.v_1.FileSystemType _sdSnapshotDisconnect_fileSystemType = null;
        java.lang.Boolean _sdSnapshotDisconnect_forceDisconnect = null;
        try {
            com.soltevo.snapdrive.common.v_1.SDMessage _sdSnapshotDisconnect__return = port.sdSnapshotDisconnect(_sdSnapshotDisconnect_storageResources, _sdSnapshotDisconnect_shared, _sdSnapshotDisconnect_volumeManagerType, _sdSnapshotDisconnect_fileSystemType, _sdSnapshotDisconnect_forceDisconnect);
            System.out.println("sdSnapshotDisconnect.result=" + _sdSnapshotDisconnect__return);


        } catch (SDInvalidConfigFault e) { 
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        }
        }

        // Reached only when no uncaught exception has left main earlier. It ends the JVM with
        // status 0 even if non-daemon threads are still running, and even when faults were caught
        // and printed above.
        System.exit(0);
    }

}
