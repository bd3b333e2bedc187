/*
 * Calls each of the twelve operations of a snapshot web service once, in a fixed order, and prints
 * what comes back. main first picks a WSDL location: the service class's default, or the first
 * command-line argument read as an existing file path or else as URL text. It then builds one port
 * proxy, and every block below uses that same port. Each block builds placeholder inputs (empty
 * objects, empty strings or nulls), makes one call, and prints the return value or the values left
 * in its Holder out-parameters. A block reports any of the three declared faults and moves on; any
 * other exception leaves main and skips the blocks that follow.
 */
package com.soltevo.snapdrive.snapshot.v_1_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfName;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource;
import com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator;
import com.soltevo.snapdrive.common.v_1.FileSystemType;
import com.soltevo.snapdrive.common.v_1.JobResult;
import com.soltevo.snapdrive.common.v_1.JobStatus;
import com.soltevo.snapdrive.common.v_1.SDMessage;
import com.soltevo.snapdrive.common.v_1.SDStorageResource;
import com.soltevo.snapdrive.common.v_1.SnapshotLocator;
import com.soltevo.snapdrive.common.v_1.VolumeManagerType;
import com.soltevo.snapdrive.snapshot.v_1.ArrayOfFlexCloneStatus;
import com.soltevo.snapdrive.snapshot.v_1.ArrayOfSnapshotDeleteParam;
import com.soltevo.snapdrive.snapshot.v_1.ArrayOfSnapshotDeleteResult;
import com.soltevo.snapdrive.snapshot.v_1.ArrayOfStorageSnapshotCapability;
import com.soltevo.snapdrive.snapshot.v_1.SnapshotCreateParams;
import com.soltevo.snapdrive.snapshot.v_1.SnapshotDeleteParam;
import com.soltevo.snapdrive.snapshot.v_1_0.SDAccessDeniedFault;
import com.soltevo.snapdrive.snapshot.v_1_0.SDInvalidConfigFault;
import com.soltevo.snapdrive.snapshot.v_1_0.SDNotSupportedFault;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Holder;

/**
 * A class with only a static entry point; it keeps no per-instance state, and every call shares
 * the single port built in main.
 */
public final class SDSnapshotV11_SDSnapshotHttp11_Client {

    /**
     * Passed to the service constructor together with the WSDL URL. The namespace and local part
     * must name the service element in whichever WSDL is loaded, including one given on the
     * command line, because the port is looked up under this name.
     */
    private static final QName SERVICE_NAME = new QName("http://www.soltevo.com/SnapDrive/Snapshot/v_1_1", "SnapDriveSnapshotService_1_1");

    /**
     * The private constructor means the class is never instantiated; main is its only use.
     */
    private SDSnapshotV11_SDSnapshotHttp11_Client() {
    }

    /**
     * Takes at most one meaningful argument, the WSDL location, and ignores any others. It
     * declares Exception, so a failure outside the per-block catches ends the program with a stack
     * trace rather than reaching System.exit.
     */
    public static void main(String args[]) throws java.lang.Exception {
        // The service class supplies this starting value, and it stays in use unless the first
        // argument replaces it.
        URL wsdlURL = SnapDriveSnapshotService11.WSDL_LOCATION;
        // The override applies only when the first argument is present, non-null and non-empty.
        // With no arguments, or with an empty string as the first, the default WSDL location is
        // used.
        if (args.length > 0 && args[0] != null && !"".equals(args[0])) { 
            File wsdlFile = new File(args[0]);
            try {
                // A path that exists on disk is turned into a file URL through its URI. If nothing
                // exists at that path, the same text is parsed as a URL instead, so a mistyped
                // file name ends up in the URL branch.
                if (wsdlFile.exists()) {
                    wsdlURL = wsdlFile.toURI().toURL();
                } else {
                    wsdlURL = new URL(args[0]);
                }
            } catch (MalformedURLException e) {
                // If the text cannot be parsed, the exception is thrown before the assignment.
                // wsdlURL keeps its default, and startup continues after printing the trace.
                e.printStackTrace();
            }
        }
      
        // Building the service reads the WSDL at wsdlURL. A location that cannot be read or parsed
        // fails here, before any operation is invoked.
        SnapDriveSnapshotService11 ss = new SnapDriveSnapshotService11(wsdlURL, SERVICE_NAME);
        // The one port proxy shared by all blocks below. Each call goes through this object, so
        // they run one after another on the same thread.
        SDSnapshotV11 port = ss.getSDSnapshotHttp11();  
        
        {
        System.out.println("Invoking sdSnapshotsDelete...");
        // An empty request array. The two optional settings are boxed types so they can be null,
        // and they are passed as null.
        com.soltevo.snapdrive.snapshot.v_1.ArrayOfSnapshotDeleteParam _sdSnapshotsDelete_inParams = new ArrayOfSnapshotDeleteParam();
        java.lang.Boolean _sdSnapshotsDelete_bAbortOnError = null;
        java.lang.Integer _sdSnapshotsDelete_iConcurrencyLevel = null;
        // Only the three service faults are caught in this try and in every later one. A transport
        // or runtime error, such as a WebServiceException, is not caught; it ends main and skips
        // every later block.
        try {
            com.soltevo.snapdrive.snapshot.v_1.ArrayOfSnapshotDeleteResult _sdSnapshotsDelete__return = port.sdSnapshotsDelete(_sdSnapshotsDelete_inParams, _sdSnapshotsDelete_bAbortOnError, _sdSnapshotsDelete_iConcurrencyLevel);
            // The result is printed through string concatenation, so a null return shows as "null"
            // and otherwise the result class's toString decides the output.
            System.out.println("sdSnapshotsDelete.result=" + _sdSnapshotsDelete__return);


        } catch (SDInvalidConfigFault e) { 
            // A declared fault counts as a normal outcome for this run: its toString is printed
            // and control goes on to the next block. The same pattern repeats in every block.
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
        com.soltevo.snapdrive.common.v_1.ArrayOfName _sdSnapshotCanCreateFlexClone_mountPoints = new ArrayOfName();
        // Unlike the Boolean arguments elsewhere, this one is a primitive, so it cannot be null
        // and false is sent.
        boolean _sdSnapshotCanCreateFlexClone_abortOnError = false;
        // Holders carry the out-values. The proxy fills each holder's value field during the call,
        // and a holder stays empty if the call throws.
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotCanCreateFlexClone_message= 
            new javax.xml.ws.Holder<SDMessage>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.snapshot.v_1.ArrayOfFlexCloneStatus> _sdSnapshotCanCreateFlexClone_flexCloneStatus= 
            new javax.xml.ws.Holder<ArrayOfFlexCloneStatus>();
        try {
            port.sdSnapshotCanCreateFlexClone(_sdSnapshotCanCreateFlexClone_mountPoints, _sdSnapshotCanCreateFlexClone_abortOnError, _sdSnapshotCanCreateFlexClone_message, _sdSnapshotCanCreateFlexClone_flexCloneStatus);

            // The holder values are read only after a normal return. A value the response did not
            // set is still null and prints as "null".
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
        // A default-constructed delete parameter with no fields set. The message and queued flag
        // come back through the two holders below.
        com.soltevo.snapdrive.snapshot.v_1.SnapshotDeleteParam _sdSnapshotDelete_snapshotDeleteParams = new SnapshotDeleteParam();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotDelete_message= 
            new javax.xml.ws.Holder<SDMessage>();
        // A Boolean holder, so the printed flag can be true, false or null when the response omits
        // it.
        javax.xml.ws.Holder<java.lang.Boolean> _sdSnapshotDelete_queuedForDeletion= 
            new javax.xml.ws.Holder<Boolean>();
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
        // An empty restore request. The three optional Booleans that follow are all passed as
        // null.
        com.soltevo.snapdrive.snapshot.v_1_1.ArrayOfSnapshotRestoreParam _sdSnapshotRestore_snapshotRestoreParams = new ArrayOfSnapshotRestoreParam();
        java.lang.Boolean _sdSnapshotRestore_abortOnError = null;
        java.lang.Boolean _sdSnapshotRestore_shared = null;
        java.lang.Boolean _sdSnapshotRestore_reserved = null;
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotRestore_message= 
            new javax.xml.ws.Holder<SDMessage>();
        // Receives the job id for the restore. It is only printed; the job status and job result
        // blocks below pass their own empty string, not this value.
        javax.xml.ws.Holder<java.lang.String> _sdSnapshotRestore_jobId= 
            new javax.xml.ws.Holder<String>();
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
        System.out.println("Invoking sdSnapshotsRename...");
        // Works like the bulk delete block: an empty request array, null abort and concurrency
        // settings, and a result returned directly instead of through holders.
        com.soltevo.snapdrive.snapshot.v_1_1.ArrayOfSnapshotRenameParams _sdSnapshotsRename_inParams = new ArrayOfSnapshotRenameParams();
        java.lang.Boolean _sdSnapshotsRename_bAbortOnError = null;
        java.lang.Integer _sdSnapshotsRename_iConcurrencyLevel = null;
        try {
            com.soltevo.snapdrive.snapshot.v_1_1.ArrayOfSnapshotRenameResult _sdSnapshotsRename__return = port.sdSnapshotsRename(_sdSnapshotsRename_inParams, _sdSnapshotsRename_bAbortOnError, _sdSnapshotsRename_iConcurrencyLevel);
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
        // An empty job id literal is passed as-is. No value from an earlier block is carried into
        // this call.
        java.lang.String _sdSnapshotJobStatus_jobId = "";
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotJobStatus_message= 
            new javax.xml.ws.Holder<SDMessage>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.JobStatus> _sdSnapshotJobStatus_status= 
            new javax.xml.ws.Holder<JobStatus>();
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
        System.out.println("Invoking sdSnapshotCapabilityInfo...");
        // An empty storage system name and a default-constructed resource are sent. The
        // capabilities list returns through the second holder.
        java.lang.String _sdSnapshotCapabilityInfo_storageSystemName = "";
        com.soltevo.snapdrive.common.v_1.SDStorageResource _sdSnapshotCapabilityInfo_storageResource = new SDStorageResource();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotCapabilityInfo_message= 
            new javax.xml.ws.Holder<SDMessage>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.snapshot.v_1.ArrayOfStorageSnapshotCapability> _sdSnapshotCapabilityInfo_storageSnapshotCapabilities= 
            new javax.xml.ws.Holder<ArrayOfStorageSnapshotCapability>();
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
        // This block has three out-values. The message, the source snapshot locator and the list
        // of connected resources each come back in their own holder.
        com.soltevo.snapdrive.snapshot.v_1_1.SnapshotConnectParams _sdSnapshotConnect_snapshotConnectParams = new SnapshotConnectParams();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotConnect_message= 
            new javax.xml.ws.Holder<SDMessage>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SnapshotLocator> _sdSnapshotConnect_connectedFromSnapshot= 
            new javax.xml.ws.Holder<SnapshotLocator>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.snapshot.v_1_1.ArrayOfConnectedResource> _sdSnapshotConnect_connectedResources= 
            new javax.xml.ws.Holder<ArrayOfConnectedResource>();
        try {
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
        // The single rename returns its SDMessage as the method result, not in a holder. It
        // receives a default-constructed locator and an empty new name.
        com.soltevo.snapdrive.common.v_1.SnapshotLocator _sdSnapshotRename_oldSnapshot = new SnapshotLocator();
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
        // Uses the same empty-id input as the job status block. The outcome arrives in the message
        // and resultData holders.
        java.lang.String _sdSnapshotJobResult_jobId = "";
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotJobResult_message= 
            new javax.xml.ws.Holder<SDMessage>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.JobResult> _sdSnapshotJobResult_resultData= 
            new javax.xml.ws.Holder<JobResult>();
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
        // A default-constructed create request. The locators of any snapshots made return through
        // the snapshotsCreated holder.
        com.soltevo.snapdrive.snapshot.v_1.SnapshotCreateParams _sdSnapshotCreate_snapshotCreateParams = new SnapshotCreateParams();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> _sdSnapshotCreate_message= 
            new javax.xml.ws.Holder<SDMessage>();
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator> _sdSnapshotCreate_snapshotsCreated= 
            new javax.xml.ws.Holder<ArrayOfSnapshotLocator>();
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
        // An empty resource array. The four settings that follow are passed as null, and the
        // message is returned directly.
        com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource _sdSnapshotDisconnect_storageResources = new ArrayOfSDStorageResource();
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

        // Reached only if no uncaught exception escaped an earlier block. Every run that gets here
        // exits with status 0, even when faults were printed, and the JVM stops even if threads
        // started by the web service runtime are still running.
        System.exit(0);
    }

}
