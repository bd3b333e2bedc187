package com.soltevo.snapdrive.snapshot.v_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfName;
import com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator;
import com.soltevo.snapdrive.common.v_1.JobResult;
import com.soltevo.snapdrive.common.v_1.JobStatus;
import com.soltevo.snapdrive.common.v_1.SDMessage;
import com.soltevo.snapdrive.common.v_1.SDStorageResource;
import com.soltevo.snapdrive.common.v_1.SnapshotLocator;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

// Die JAX-WS-Annotation WebService markiert dieses Interface als SEI (service endpoint interface) 
// eines Webservices. Zusaetzlich wird gleich der Target Namespace des XML-Schemas sowie der Name 
// des Webservices angegeben.
@WebService(targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", name = "SDSnapshot_v1.0")
// Die JAXB-Annotation XmlSeeAlso ermoeglicht es JAXB eine Ableitungshierachie abzubilden.
@XmlSeeAlso({com.soltevo.snapdrive.snapshot.v_1.ObjectFactory.class, com.soltevo.snapdrive.common.v_1.ObjectFactory.class, com.soltevo.snapdrive.snapremote.v_1.ObjectFactory.class})
public interface SDSnapshotV10 {

    /**
     * 
     * @param oldSnapshot
     * @param newSnapshotName
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDNotSupportedFault
     * @throws SDAccessDeniedFault
     */
    // Die WebMethod-Annotation veraendert die standardmaessige Operationenattribution (keine Verwendung der 
    // standardmaessigen Java Werte).
    @WebMethod(operationName = "SDSnapshotRename", action = "urn:#SDSnapshotRename")
    // Die Action-Annotation legt die WS-Addressing-Actions fuer Eingangs- und Ausgangsnachricht fest.
    @Action(input = "urn:#SDSnapshotRename", output = "urn:#SDSnapshotRenameResponse")
    // Die RequestWrapper-Annotation wird in das SEI Methodenon Seite des Request eingefuegt
    @RequestWrapper(localName = "SDSnapshotRename", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SnapshotRenameParams")
    // Die ResponseWrapper-Annotation wird in das SEI Methodenon Seite des Response eingefuegt
    @ResponseWrapper(localName = "SDSnapshotRenameResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotRenameResponse")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
    public SDMessage sdSnapshotRename(
        @WebParam(name = "OldSnapshot", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        SnapshotLocator oldSnapshot,
        @WebParam(name = "NewSnapshotName", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        String newSnapshotName)
        throws SDInvalidConfigFault, SDNotSupportedFault, SDAccessDeniedFault
    ;

    /**
     * 
     * @param jobId
     * @param resultData
     * @param message
     * @throws SDInvalidConfigFault
     * @throws SDNotSupportedFault
     * @throws SDAccessDeniedFault
     */
    // Die WebMethod-Annotation veraendert die standardmaessige Operationenattribution (keine Verwendung der 
    // standardmaessigen Java Werte).
    @WebMethod(operationName = "SDSnapshotJobResult", action = "urn:#SDSnapshotJobResult")
    // Die Action-Annotation legt die WS-Addressing-Actions fuer Eingangs- und Ausgangsnachricht fest.
    @Action(input = "urn:#SDSnapshotJobResult", output = "urn:#SDSnapshotJobResultResponse")
    // Die RequestWrapper-Annotation wird in das SEI Methodenon Seite des Request eingefuegt
    @RequestWrapper(localName = "SDSnapshotJobResult", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotJobResult")
    // Die ResponseWrapper-Annotation wird in das SEI Methodenon Seite des Response eingefuegt
    @ResponseWrapper(localName = "SDSnapshotJobResultResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotJobResultResponse")
    public void sdSnapshotJobResult(
        @WebParam(name = "JobId", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        String jobId,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "ResultData", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", mode = WebParam.Mode.OUT)
        Holder<JobResult> resultData)
        throws SDInvalidConfigFault, SDNotSupportedFault, SDAccessDeniedFault
    ;

    /**
     * 
     * @param mountPoints
     * @param abortOnError
     * @param message
     * @param flexCloneStatus
     * @throws SDInvalidConfigFault
     * @throws SDNotSupportedFault
     * @throws SDAccessDeniedFault
     */
    // Die WebMethod-Annotation veraendert die standardmaessige Operationenattribution (keine Verwendung der 
    // standardmaessigen Java Werte).
    @WebMethod(operationName = "SDSnapshotCanCreateFlexClone", action = "urn:#SDSnapshotCanCreateFlexClone")
    // Die Action-Annotation legt die WS-Addressing-Actions fuer Eingangs- und Ausgangsnachricht fest.
    @Action(input = "urn:#SDSnapshotCanCreateFlexClone", output = "urn:#SDSnapshotCanCreateFlexCloneResponse")
    // Die RequestWrapper-Annotation wird in das SEI Methodenon Seite des Request eingefuegt
    @RequestWrapper(localName = "SDSnapshotCanCreateFlexClone", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotCanCreateFlexClone")
    // Die ResponseWrapper-Annotation wird in das SEI Methodenon Seite des Response eingefuegt
    @ResponseWrapper(localName = "SDSnapshotCanCreateFlexCloneResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotCanCreateFlexCloneResponse")
    public void sdSnapshotCanCreateFlexClone(
        @WebParam(name = "MountPoints", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        ArrayOfName mountPoints,
        @WebParam(name = "AbortOnError", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        boolean abortOnError,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "FlexCloneStatus", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfFlexCloneStatus> flexCloneStatus)
        throws SDInvalidConfigFault, SDNotSupportedFault, SDAccessDeniedFault
    ;

    /**
     * 
     * @param storageSystemName
     * @param storageResource
     * @param message
     * @param storageSnapshotCapabilities
     * @throws SDInvalidConfigFault
     * @throws SDNotSupportedFault
     * @throws SDAccessDeniedFault
     */
    // Die WebMethod-Annotation veraendert die standardmaessige Operationenattribution (keine Verwendung der 
    // standardmaessigen Java Werte).
    @WebMethod(operationName = "SDSnapshotCapabilityInfo", action = "urn:#SDSnapshotCapabilityInfo")
    // Die Action-Annotation legt die WS-Addressing-Actions fuer Eingangs- und Ausgangsnachricht fest.
    @Action(input = "urn:#SDSnapshotCapabilityInfo", output = "urn:#SDSnapshotCapabilityInfoResponse")
    // Die RequestWrapper-Annotation wird in das SEI Methodenon Seite des Request eingefuegt
    @RequestWrapper(localName = "SDSnapshotCapabilityInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotCapabilityInfo")
    // Die ResponseWrapper-Annotation wird in das SEI Methodenon Seite des Response eingefuegt
    @ResponseWrapper(localName = "SDSnapshotCapabilityInfoResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotCapabilityInfoResponse")
    public void sdSnapshotCapabilityInfo(
        @WebParam(name = "StorageSystemName", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        String storageSystemName,
        @WebParam(name = "StorageResource", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        SDStorageResource storageResource,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "StorageSnapshotCapabilities", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfStorageSnapshotCapability> storageSnapshotCapabilities)
        throws SDInvalidConfigFault, SDNotSupportedFault, SDAccessDeniedFault
    ;

    /**
     * 
     * @param snapshotRestoreParams
     * @param abortOnError
     * @param reserved
     * @param shared
     * @param message
     * @param jobId
     * @throws SDInvalidConfigFault
     * @throws SDNotSupportedFault
     * @throws SDAccessDeniedFault
     */
    // Die WebMethod-Annotation veraendert die standardmaessige Operationenattribution (keine Verwendung der 
    // standardmaessigen Java Werte).
    @WebMethod(operationName = "SDSnapshotRestore", action = "urn:#SDSnapshotRestore")
    // Die Action-Annotation legt die WS-Addressing-Actions fuer Eingangs- und Ausgangsnachricht fest.
    @Action(input = "urn:#SDSnapshotRestore", output = "urn:#SDSnapshotRestoreResponse")
    // Die RequestWrapper-Annotation wird in das SEI Methodenon Seite des Request eingefuegt
    @RequestWrapper(localName = "SDSnapshotRestore", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotRestore")
    // Die ResponseWrapper-Annotation wird in das SEI Methodenon Seite des Response eingefuegt
    @ResponseWrapper(localName = "SDSnapshotRestoreResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotRestoreResponse")
    public void sdSnapshotRestore(
        @WebParam(name = "SnapshotRestoreParams", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        ArrayOfSnapshotRestoreParam snapshotRestoreParams,
        @WebParam(name = "AbortOnError", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        Boolean abortOnError,
        @WebParam(name = "Shared", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        Boolean shared,
        @WebParam(name = "Reserved", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        Boolean reserved,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "JobId", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", mode = WebParam.Mode.OUT)
        Holder<String> jobId)
        throws SDInvalidConfigFault, SDNotSupportedFault, SDAccessDeniedFault
    ;

    /**
     * 
     * @param jobId
     * @param status
     * @param message
     * @throws SDInvalidConfigFault
     * @throws SDNotSupportedFault
     * @throws SDAccessDeniedFault
     */
    // Die WebMethod-Annotation veraendert die standardmaessige Operationenattribution (keine Verwendung der 
    // standardmaessigen Java Werte).
    @WebMethod(operationName = "SDSnapshotJobStatus", action = "urn:#SDSnapshotJobStatus")
    // Die Action-Annotation legt die WS-Addressing-Actions fuer Eingangs- und Ausgangsnachricht fest.
    @Action(input = "urn:#SDSnapshotJobStatus", output = "urn:#SDSnapshotJobStatusResponse")
    // Die RequestWrapper-Annotation wird in das SEI Methodenon Seite des Request eingefuegt
    @RequestWrapper(localName = "SDSnapshotJobStatus", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotJobStatus")
    // Die ResponseWrapper-Annotation wird in das SEI Methodenon Seite des Response eingefuegt
    @ResponseWrapper(localName = "SDSnapshotJobStatusResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotJobStatusResponse")
    public void sdSnapshotJobStatus(
        @WebParam(name = "JobId", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        String jobId,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "Status", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", mode = WebParam.Mode.OUT)
        Holder<JobStatus> status)
        throws SDInvalidConfigFault, SDNotSupportedFault, SDAccessDeniedFault
    ;

    /**
     * 
     * @param connectParams
     * @param connectedResources
     * @param connectedFromSnapshot
     * @param message
     * @throws SDInvalidConfigFault
     * @throws SDNotSupportedFault
     * @throws SDAccessDeniedFault
     */
    // Die WebMethod-Annotation veraendert die standardmaessige Operationenattribution (keine Verwendung der 
    // standardmaessigen Java Werte).
    @WebMethod(operationName = "SDSnapshotConnect", action = "urn:#SDSnapshotConnect")
    // Die Action-Annotation legt die WS-Addressing-Actions fuer Eingangs- und Ausgangsnachricht fest.
    @Action(input = "urn:#SDSnapshotConnect", output = "urn:#SDSnapshotConnectResponse")
    // Die RequestWrapper-Annotation wird in das SEI Methodenon Seite des Request eingefuegt
    @RequestWrapper(localName = "SDSnapshotConnect", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotConnect")
    // Die ResponseWrapper-Annotation wird in das SEI Methodenon Seite des Response eingefuegt
    @ResponseWrapper(localName = "SDSnapshotConnectResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotConnectResponse")
    public void sdSnapshotConnect(
        @WebParam(name = "SnapshotConnectParams", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        SnapshotConnectParams connectParams,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "ConnectedFromSnapshot", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SnapshotLocator> connectedFromSnapshot,
        @WebParam(name = "ConnectedResources", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfConnectedResource> connectedResources)
        throws SDInvalidConfigFault, SDNotSupportedFault, SDAccessDeniedFault
    ;

    /**
     * 
     * @param disconnectResource
     * @param forceDisconnect
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDNotSupportedFault
     * @throws SDAccessDeniedFault
     */
    // Die WebMethod-Annotation veraendert die standardmaessige Operationenattribution (keine Verwendung der 
    // standardmaessigen Java Werte).
    @WebMethod(operationName = "SDSnapshotDisconnect", action = "urn:#SDSnapshotDisconnect")
    // Die Action-Annotation legt die WS-Addressing-Actions fuer Eingangs- und Ausgangsnachricht fest.
    @Action(input = "urn:#SDSnapshotDisconnect", output = "urn:#SDSnapshotDisconnectResponse")
    // Die RequestWrapper-Annotation wird in das SEI Methodenon Seite des Request eingefuegt
    @RequestWrapper(localName = "SDSnapshotDisconnect", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotDisconnect")
    // Die ResponseWrapper-Annotation wird in das SEI Methodenon Seite des Response eingefuegt
    @ResponseWrapper(localName = "SDSnapshotDisconnectResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotDisconnectResponse")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
    public SDMessage sdSnapshotDisconnect(
        @WebParam(name = "StorageResource", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        SDStorageResource disconnectResource,
        @WebParam(name = "ForceDisconnect", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        Boolean forceDisconnect)
        throws SDInvalidConfigFault, SDNotSupportedFault, SDAccessDeniedFault
    ;

    /**
     * 
     * @param createParams
     * @param snapshotsCreated
     * @param message
     * @throws SDInvalidConfigFault
     * @throws SDNotSupportedFault
     * @throws SDAccessDeniedFault
     */
    // Die WebMethod-Annotation veraendert die standardmaessige Operationenattribution (keine Verwendung der 
    // standardmaessigen Java Werte).
    @WebMethod(operationName = "SDSnapshotCreate", action = "urn:#SDSnapshotCreate")
    // Die Action-Annotation legt die WS-Addressing-Actions fuer Eingangs- und Ausgangsnachricht fest.
    @Action(input = "urn:#SDSnapshotCreate", output = "urn:#SDSnapshotCreateResponse")
    // Die RequestWrapper-Annotation wird in das SEI Methodenon Seite des Request eingefuegt
    @RequestWrapper(localName = "SDSnapshotCreate", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotCreate")
    // Die ResponseWrapper-Annotation wird in das SEI Methodenon Seite des Response eingefuegt
    @ResponseWrapper(localName = "SDSnapshotCreateResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotCreateResponse")
    public void sdSnapshotCreate(
        @WebParam(name = "SnapshotCreateParams", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        SnapshotCreateParams createParams,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "SnapshotsCreated", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfSnapshotLocator> snapshotsCreated)
        throws SDInvalidConfigFault, SDNotSupportedFault, SDAccessDeniedFault
    ;

    /**
     * 
     * @param deleteParams
     * @param queuedForDeletion
     * @param message
     * @throws SDInvalidConfigFault
     * @throws SDNotSupportedFault
     * @throws SDAccessDeniedFault
     */
    // Die WebMethod-Annotation veraendert die standardmaessige Operationenattribution (keine Verwendung der 
    // standardmaessigen Java Werte).
    @WebMethod(operationName = "SDSnapshotDelete", action = "urn:#SDSnapshotDelete")
    // Die Action-Annotation legt die WS-Addressing-Actions fuer Eingangs- und Ausgangsnachricht fest.
    @Action(input = "urn:#SDSnapshotDelete", output = "urn:#SDSnapshotDeleteResponse")
    // Die RequestWrapper-Annotation wird in das SEI Methodenon Seite des Request eingefuegt
    @RequestWrapper(localName = "SDSnapshotDelete", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotDelete")
    // Die ResponseWrapper-Annotation wird in das SEI Methodenon Seite des Response eingefuegt
    @ResponseWrapper(localName = "SDSnapshotDeleteResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotDeleteResponse")
    public void sdSnapshotDelete(
        @WebParam(name = "SnapshotDeleteParams", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        SnapshotDeleteParam deleteParams,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "QueuedForDeletion", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", mode = WebParam.Mode.OUT)
        Holder<Boolean> queuedForDeletion)
        throws SDInvalidConfigFault, SDNotSupportedFault, SDAccessDeniedFault
    ;

}
