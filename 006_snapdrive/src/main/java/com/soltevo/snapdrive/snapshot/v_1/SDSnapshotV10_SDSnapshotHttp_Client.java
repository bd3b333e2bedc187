/*
 * Runs a console client against the snapshot web service. It picks a WSDL location, builds a
 * JAX-WS service and port from it, then calls each of ten snapshot operations once in a fixed
 * order and prints what comes back. The first command-line argument, when present and non-empty,
 * replaces the built-in WSDL location, either as an existing local file or as a URL. Every call
 * goes through the same port proxy, and most results arrive through Holder objects that the call
 * fills in. Each call sits in its own try block that catches the three declared fault types, so a
 * fault prints its text and the run moves on to the next operation.
 */
package com.soltevo.snapdrive.snapshot.v_1;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;

/**
 * Holds only a static entry point, and the private constructor leaves nothing to instantiate.
 */
public final class SDSnapshotV10_SDSnapshotHttp_Client {

    /**
     * The namespace and local name together select the service element inside the WSDL, and both
     * must match the service the WSDL declares for the service object built in main.
     */
    private static final QName SERVICE_NAME = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", "SnapDriveSnapshotService");

    /**
     * Kept private and empty so the class cannot be instantiated; main is reached statically.
     */
    private SDSnapshotV10_SDSnapshotHttp_Client() {
    }

    /**
     * Exceptions other than the three caught fault types, such as runtime failures from the
     * service layer, are not handled here, so they leave main through its throws clause before
     * System.exit is reached.
     */
    public static void main(String args[]) throws java.lang.Exception {
        // Starts from the service class's built-in location so the run works with no arguments;
        // the value is replaced only when the first argument resolves below.
        URL wsdlURL = SnapDriveSnapshotService.WSDL_LOCATION;
        // A missing, null or empty first argument keeps the default, and any later arguments are
        // ignored.
        if (args.length > 0 && args[0] != null && !"".equals(args[0])) {
            // The argument is tried as a file path first and only then as a URL, so an existing
            // local file wins even if its name could also parse as a URL.
            File wsdlFile = new File(args[0]);
            try {
                // For example, an argument naming an existing local WSDL file becomes a file: URL
                // built from its URI, and toURI resolves a relative path against the working
                // directory first.
                if (wsdlFile.exists()) {
                    wsdlURL = wsdlFile.toURI().toURL();
                } else {
                    // A string that names no existing file must carry a protocol such as http. A
                    // bare name, like a mistyped file path, has none and throws
                    // MalformedURLException.
                    wsdlURL = new URL(args[0]);
                }
            } catch (MalformedURLException e) {
                // The assignment never happened, so wsdlURL still holds the default, and the run
                // continues with it after printing the trace.
                e.printStackTrace();
            }
        }
      
        // The WSDL at wsdlURL is read when the service is created and bound to SERVICE_NAME, so a
        // bad or unreachable location fails here, before any operation is called.
        SnapDriveSnapshotService ss = new SnapDriveSnapshotService(wsdlURL, SERVICE_NAME);
        // This one proxy serves all ten calls below, one after another, and the port is the only
        // thing the calls share.
        SDSnapshotV10 port = ss.getSDSnapshotHttp();  
        
        {
        System.out.println("Invoking sdSnapshotConnect...");
        // The connect parameters are a freshly constructed object with no fields set by this code.
        // The three Holders start with a null value and are filled by the call with the reply's
        // message, source snapshot and connected resources.
        com.soltevo.snapdrive.snapshot.v_1.SnapshotConnectParams _sdSnapshotConnect_snapshotConnectParams = new SnapshotConnectParams();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotConnect_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SnapshotLocator> _sdSnapshotConnect_connectedFromSnapshot = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SnapshotLocator>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.snapshot.v_1.ArrayOfConnectedResource> _sdSnapshotConnect_connectedResources = new javax.xml.ws.Holder<com.soltevo.snapdrive.snapshot.v_1.ArrayOfConnectedResource>();
        try {
            // The call returns nothing directly, so its results exist only in the Holders and must
            // be read after this line.
            port.sdSnapshotConnect(_sdSnapshotConnect_snapshotConnectParams, _sdSnapshotConnect_message, _sdSnapshotConnect_connectedFromSnapshot, _sdSnapshotConnect_connectedResources);

            // A part the reply does not set still prints as null, because the Holder's value stays
            // as constructed.
            System.out.println("sdSnapshotConnect._sdSnapshotConnect_message=" + _sdSnapshotConnect_message.value);
            System.out.println("sdSnapshotConnect._sdSnapshotConnect_connectedFromSnapshot=" + _sdSnapshotConnect_connectedFromSnapshot.value);
            System.out.println("sdSnapshotConnect._sdSnapshotConnect_connectedResources=" + _sdSnapshotConnect_connectedResources.value);


        } catch (SDInvalidConfigFault e) { 
            // The same three catches repeat for every operation below. Each one prints the fault's
            // toString and falls through to the next operation instead of stopping the run.
            System.out.println("Expected exception: SDInvalidConfigFault has occurred.");
            System.out.println(e.toString());
        } catch (SDNotSupportedFault e) { 
            System.out.println("Expected exception: SDNotSupportedFault has occurred.");
            System.out.println(e.toString());
        } catch (SDAccessDeniedFault e) { 
            System.out.println("Expected exception: SDAccessDeniedFault has occurred.");
            System.out.println(e.toString());
        }
 
        // Unlike connect, rename returns its message as the method result instead of through a
        // Holder, so no output object is created beforehand.
        System.out.println("Invoking sdSnapshotRename...");
        com.soltevo.snapdrive.common.v_1.SnapshotLocator _sdSnapshotRename_oldSnapshot = new com.soltevo.snapdrive.common.v_1.SnapshotLocator();
        // The new name is sent exactly as assigned here, with no check before the call.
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
 
        System.out.println("Invoking sdSnapshotJobResult...");
        // Job result and job status each take their own local job id string. The id that restore
        // returns further down is not fed into either of them.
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
 
        System.out.println("Invoking sdSnapshotCanCreateFlexClone...");
        com.soltevo.snapdrive.common.v_1.ArrayOfName _sdSnapshotCanCreateFlexClone_mountPoints = new com.soltevo.snapdrive.common.v_1.ArrayOfName();
        // abortOnError is a primitive boolean here, so it is always sent with a value. The restore
        // and disconnect flags below are Boolean wrappers and can be null.
        boolean _sdSnapshotCanCreateFlexClone_abortOnError = false;
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotCanCreateFlexClone_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.snapshot.v_1.ArrayOfFlexCloneStatus> _sdSnapshotCanCreateFlexClone_flexCloneStatus = new javax.xml.ws.Holder<com.soltevo.snapdrive.snapshot.v_1.ArrayOfFlexCloneStatus>();
        try {
            // Two inputs go in and two Holders come back: the reply's message and an array of
            // FlexClone status.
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
 
        System.out.println("Invoking sdSnapshotCreate...");
        // Create reports the new snapshots through a locator-array Holder, so the result is read
        // as a collection, not a single locator.
        com.soltevo.snapdrive.snapshot.v_1.SnapshotCreateParams _sdSnapshotCreate_snapshotCreateParams = new SnapshotCreateParams();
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
 
        System.out.println("Invoking sdSnapshotDelete...");
        com.soltevo.snapdrive.snapshot.v_1.SnapshotDeleteParam _sdSnapshotDelete_snapshotDeleteParams = new SnapshotDeleteParam();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotDelete_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        // The delete outcome comes back as a Boolean in a Holder. If the reply omits it, the value
        // stays null and prints as null, not false.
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
 
        System.out.println("Invoking sdSnapshotRestore...");
        com.soltevo.snapdrive.snapshot.v_1.ArrayOfSnapshotRestoreParam _sdSnapshotRestore_snapshotRestoreParams = new ArrayOfSnapshotRestoreParam();
        // All three flags are passed as null wrapper values, which is not the same as sending
        // false.
        java.lang.Boolean _sdSnapshotRestore_abortOnError = null;
        java.lang.Boolean _sdSnapshotRestore_shared = null;
        java.lang.Boolean _sdSnapshotRestore_reserved = null;
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotRestore_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        // Restore hands back a job id through this Holder; the id is only printed and is not
        // reused by the job status or job result calls.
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
 
        System.out.println("Invoking sdSnapshotJobStatus...");
        java.lang.String _sdSnapshotJobStatus_jobId = "";
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotJobStatus_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.JobStatus> _sdSnapshotJobStatus_status = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.JobStatus>();
        try {
            // If a fault is raised, neither Holder is printed, because the print lines follow the
            // call inside the try.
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
 
        System.out.println("Invoking sdSnapshotDisconnect...");
        com.soltevo.snapdrive.common.v_1.SDStorageResource _sdSnapshotDisconnect_storageResource = new com.soltevo.snapdrive.common.v_1.SDStorageResource();
        // forceDisconnect is null, the same wrapper case as the restore flags.
        java.lang.Boolean _sdSnapshotDisconnect_forceDisconnect = null;
        try {
            // Like rename, disconnect returns its message directly.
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
 
        System.out.println("Invoking sdSnapshotCapabilityInfo...");
        java.lang.String _sdSnapshotCapabilityInfo_storageSystemName = "";
        com.soltevo.snapdrive.common.v_1.SDStorageResource _sdSnapshotCapabilityInfo_storageResource = new com.soltevo.snapdrive.common.v_1.SDStorageResource();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotCapabilityInfo_message = new javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.snapshot.v_1.ArrayOfStorageSnapshotCapability> _sdSnapshotCapabilityInfo_storageSnapshotCapabilities = new javax.xml.ws.Holder<com.soltevo.snapdrive.snapshot.v_1.ArrayOfStorageSnapshotCapability>();
        try {
            // Capability info takes both a storage system name and a storage resource, and both
            // are sent exactly as set above.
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

        // Reached after all ten blocks because their faults are caught, so the process exits with
        // status 0 whether or not any fault was printed. An uncaught exception skips this line and
        // leaves main through its throws clause.
        System.exit(0);
    }

}
