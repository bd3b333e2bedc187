/*
 * Command-line driver that builds a service proxy for the TCP port of the snapshot service and
 * calls each of its ten operations once, in a fixed order. The first program argument can replace
 * the WSDL location. Every call sits in its own braced block with default-constructed or empty
 * inputs. Outputs come back either as a return value or through Holder objects, and are printed.
 * The three declared faults are caught per call, so a failure only ends that block and the run
 * moves on to the next operation.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;

/**
 * Final, with a private constructor, so main is the only way to use this class.
 */
public final class SDSnapshotV10_SDSnapshotNetTcp_Client {

    /**
     * Same namespace and local name as SnapDriveSnapshotService.SERVICE; it is passed explicitly
     * to pick the service element to resolve in whichever WSDL is used.
     */
    private static final QName SERVICE_NAME = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "SnapDriveSnapshotService");

    private SDSnapshotV10_SDSnapshotNetTcp_Client() {
    }

    /**
     * args[0] is optional; any later arguments are ignored.
     */
    public static void main(String args[]) throws java.lang.Exception {
        // Starts from the class-level default, which is null if that class could not parse its own
        // URL at load time.
        URL wsdlURL = SnapDriveSnapshotService.WSDL_LOCATION;
        // Only a first argument that is non-null and not empty can override the default.
        if (args.length > 0 && args[0] != null && !"".equals(args[0])) { 
            // A path to an existing file wins over URL parsing; for example "snap.wsdl" in the
            // working directory becomes a file: URI, while a string that names no existing file is
            // parsed as a URL with its own scheme.
            File wsdlFile = new File(args[0]);
            try {
                if (wsdlFile.exists()) {
                    wsdlURL = wsdlFile.toURI().toURL();
                } else {
                    wsdlURL = new URL(args[0]);
                }
            } catch (MalformedURLException e) {
                // On a malformed string the stack trace is printed and wsdlURL keeps the default,
                // so the run continues with that location.
                e.printStackTrace();
            }
        }
      
        // The JAX-WS Service reads the WSDL at this location and resolves SERVICE_NAME in it
        // before any port can be obtained.
        SnapDriveSnapshotService ss = new SnapDriveSnapshotService(wsdlURL, SERVICE_NAME);
        // All ten calls below share this one proxy, bound to the SDSnapshotNetTcp endpoint rather
        // than the HTTP one.
        SDSnapshotV10 port = ss.getSDSnapshotNetTcp();  
        
        {
        // Each operation has its own braced scope, so its locals end with the block and no state
        // carries from one call to the next.
        System.out.println("Invoking sdSnapshotConnect...");
        // Parameters are default-constructed with no fields set, so the request carries only what
        // the type holds by default.
        com.soltevo.snapdrive.snapshot.v_1.SnapshotConnectParams _sdSnapshotConnect_snapshotConnectParams = new com.soltevo.snapdrive.snapshot.v_1.SnapshotConnectParams();
        // Holder objects act as out-parameters: value starts as null and the proxy fills it from
        // the response. Anything the service leaves unset prints as "null".
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotConnect_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SnapshotLocator> _sdSnapshotConnect_connectedFromSnapshot = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SnapshotLocator>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.snapshot.v_1.ArrayOfConnectedResource> _sdSnapshotConnect_connectedResources = new javax.xml.ws.Holder<com.soltevo.snapdrive.snapshot.v_1.ArrayOfConnectedResource>();
        try {
            // A single request whose three outputs arrive through the holders rather than as a
            // return value.
            port.sdSnapshotConnect(_sdSnapshotConnect_snapshotConnectParams, _sdSnapshotConnect_message, _sdSnapshotConnect_connectedFromSnapshot, _sdSnapshotConnect_connectedResources);

            // String concatenation prints "null" for an empty holder and otherwise uses the
            // value's own toString.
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
        // Rename is sent with a default locator and an empty new name.
        com.soltevo.snapdrive.common.v_1.SnapshotLocator _sdSnapshotRename_oldSnapshot = new com.soltevo.snapdrive.common.v_1.SnapshotLocator();
        java.lang.String _sdSnapshotRename_newSnapshotName = "";
        try {
            // Unlike connect, this operation returns its SDMessage directly, so no holder is
            // needed.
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
        // The job id is a fixed empty string. It is not taken from the jobId that the restore call
        // fills in later.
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
        System.out.println("Invoking sdSnapshotCanCreateFlexClone...");
        com.soltevo.snapdrive.common.v_1.ArrayOfName _sdSnapshotCanCreateFlexClone_mountPoints = new com.soltevo.snapdrive.common.v_1.ArrayOfName();
        // A primitive, so it cannot be left null, unlike the nullable Boolean inputs of restore
        // and disconnect.
        boolean _sdSnapshotCanCreateFlexClone_abortOnError = false;
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotCanCreateFlexClone_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.snapshot.v_1.ArrayOfFlexCloneStatus> _sdSnapshotCanCreateFlexClone_flexCloneStatus = new javax.xml.ws.Holder<com.soltevo.snapdrive.snapshot.v_1.ArrayOfFlexCloneStatus>();
        try {
            // The two inputs come first and the two holders follow, which is the order the port
            // method declares.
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
        System.out.println("Invoking sdSnapshotCreate...");
        com.soltevo.snapdrive.snapshot.v_1.SnapshotCreateParams _sdSnapshotCreate_snapshotCreateParams = new com.soltevo.snapdrive.snapshot.v_1.SnapshotCreateParams();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotCreate_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator> _sdSnapshotCreate_snapshotsCreated = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator>();
        try {
            // Any created snapshot locators come back as one array object in the second holder.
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
        System.out.println("Invoking sdSnapshotDelete...");
        com.soltevo.snapdrive.snapshot.v_1.SnapshotDeleteParam _sdSnapshotDelete_snapshotDeleteParams = new com.soltevo.snapdrive.snapshot.v_1.SnapshotDeleteParam();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotDelete_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        // A Boolean holder, so it prints "null" if the response does not set it, not false.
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
        com.soltevo.snapdrive.snapshot.v_1.ArrayOfSnapshotRestoreParam _sdSnapshotRestore_snapshotRestoreParams = new com.soltevo.snapdrive.snapshot.v_1.ArrayOfSnapshotRestoreParam();
        // These three optional flags are left null rather than given true or false.
        java.lang.Boolean _sdSnapshotRestore_abortOnError = null;
        java.lang.Boolean _sdSnapshotRestore_shared = null;
        java.lang.Boolean _sdSnapshotRestore_reserved = null;
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotRestore_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        // Restore reports a job id through this holder. The job status call below does not reuse
        // it.
        javax.xml.ws.Holder<java.lang.String> _sdSnapshotRestore_jobId = new javax.xml.ws.Holder<java.lang.String>();
        try {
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
        System.out.println("Invoking sdSnapshotJobStatus...");
        // Like the job result call, this uses an empty job id instead of a real one.
        java.lang.String _sdSnapshotJobStatus_jobId = "";
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotJobStatus_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.JobStatus> _sdSnapshotJobStatus_status = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.JobStatus>();
        try {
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
        System.out.println("Invoking sdSnapshotDisconnect...");
        com.soltevo.snapdrive.common.v_1.SDStorageResource _sdSnapshotDisconnect_storageResource = new com.soltevo.snapdrive.common.v_1.SDStorageResource();
        // The force flag is left null, the same as restore's optional flags.
        java.lang.Boolean _sdSnapshotDisconnect_forceDisconnect = null;
        try {
            // Like rename, this returns its SDMessage directly.
            com.soltevo.snapdrive.common.v_1.SDMessage _sdSnapshotDisconnect__return = port.sdSnapshotDisconnect(_sdSnapshotDisconnect_storageResource, _sdSnapshotDisconnect_forceDisconnect);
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
        {
        System.out.println("Invoking sdSnapshotCapabilityInfo...");
        // An empty storage system name is sent together with a default-constructed resource.
        java.lang.String _sdSnapshotCapabilityInfo_storageSystemName = "";
        com.soltevo.snapdrive.common.v_1.SDStorageResource _sdSnapshotCapabilityInfo_storageResource = new com.soltevo.snapdrive.common.v_1.SDStorageResource();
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
        
        
        // The JVM ends with status 0 once the last block finishes, even if every call ended in a
        // caught fault.
        System.exit(0);
    }

}
