/*
 * Declares the SOAP port type for snapshot work in the v_1_1 namespace. It covers creating,
 * connecting, disconnecting, restoring, renaming and deleting snapshots, one at a time or in
 * batches, plus FlexClone checks, capability lookups and job queries. Some operations keep wrapper
 * beans and element namespaces from snapshot v_1 and v_1.0, while others use v_1_1 beans. Results
 * come back either as a return value or through OUT Holder parameters, whose value the JAX-WS
 * runtime sets from the response wrapper. The JobId string that sdSnapshotRestore puts in its
 * holder has the same type that sdSnapshotJobStatus and sdSnapshotJobResult take as input.
 */
package com.soltevo.snapdrive.snapshot.v_1_1;

import com.soltevo.snapdrive.snapshot.v_1_0.SDAccessDeniedFault;
import com.soltevo.snapdrive.snapshot.v_1_0.SDInvalidConfigFault;
import com.soltevo.snapdrive.snapshot.v_1_0.SDNotSupportedFault;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The name and targetNamespace here set the WSDL port type that callers bind to, so changing
 * either breaks clients built against it. The five ObjectFactory classes in XmlSeeAlso add types
 * from the common, snapshot and snapremote packages to the JAXB context, including classes that no
 * signature names. All twelve operations declare the same three faults from v_1_0. Boxed Boolean
 * and Integer parameters can arrive as null when the element is absent. AbortOnError in
 * sdSnapshotCanCreateFlexClone is a primitive boolean and cannot be null. Callers pass Holder
 * objects for OUT parameters and read their value after the call.
 */
@WebService(targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1", name = "SDSnapshot_v1_1")
@XmlSeeAlso({com.soltevo.snapdrive.common.v_1_1.ObjectFactory.class, com.soltevo.snapdrive.snapshot.v_1_1.ObjectFactory.class, com.soltevo.snapdrive.snapshot.v_1.ObjectFactory.class, com.soltevo.snapdrive.common.v_1.ObjectFactory.class, com.soltevo.snapdrive.snapremote.v_1.ObjectFactory.class})
public interface SDSnapshotV11 {

    /**
     * delete snapshots
     * 
     * @param bAbortOnError
     * @param inParams
     * @param iConcurrencyLevel
     * @return returns com.soltevo.snapdrive.snapshot.v_1.ArrayOfSnapshotDeleteResult
     * @throws SDInvalidConfigFault
     * @throws SDNotSupportedFault
     * @throws SDAccessDeniedFault
     */
    @RequestWrapper(localName = "SDSnapshotsDelete", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1", className = "com.soltevo.snapdrive.snapshot.v_1_1.SDSnapshotsDelete")
    @WebMethod(operationName = "SDSnapshotsDelete", action = "urn:#SDSnapshotsDelete")
    @Action(input = "urn:#SDSnapshotsDelete", output = "urn:#SDSnapshotsDeleteResponse", fault = {})
    @WebResult(name = "deleteResults", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
    @ResponseWrapper(localName = "SDSnapshotsDeleteResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1", className = "com.soltevo.snapdrive.snapshot.v_1_1.SDSnapshotsDeleteResponse")
    public com.soltevo.snapdrive.snapshot.v_1.ArrayOfSnapshotDeleteResult sdSnapshotsDelete(
        @WebParam(name = "inParams", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
        com.soltevo.snapdrive.snapshot.v_1.ArrayOfSnapshotDeleteParam inParams,
        @WebParam(name = "bAbortOnError", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
        java.lang.Boolean bAbortOnError,
        @WebParam(name = "iConcurrencyLevel", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
        java.lang.Integer iConcurrencyLevel
    ) throws SDInvalidConfigFault, SDNotSupportedFault, SDAccessDeniedFault;

    /**
     * This operation checks if clones of flexible volumes can be created out of specified list of filesystems' mount points.
     * 
     * @param abortOnError
     * @param mountPoints
     * @param message
     * @param flexCloneStatus
     * @throws SDInvalidConfigFault
     * @throws SDNotSupportedFault
     * @throws SDAccessDeniedFault
     */
    @RequestWrapper(localName = "SDSnapshotCanCreateFlexClone", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotCanCreateFlexClone")
    @WebMethod(operationName = "SDSnapshotCanCreateFlexClone", action = "urn:#SDSnapshotCanCreateFlexClone")
    @Action(input = "urn:#SDSnapshotCanCreateFlexClone", output = "urn:#SDSnapshotCanCreateFlexCloneResponse", fault = {})
    @ResponseWrapper(localName = "SDSnapshotCanCreateFlexCloneResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotCanCreateFlexCloneResponse")
    public void sdSnapshotCanCreateFlexClone(
        @WebParam(name = "MountPoints", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        com.soltevo.snapdrive.common.v_1.ArrayOfName mountPoints,
        @WebParam(name = "AbortOnError", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        boolean abortOnError,
        @WebParam(mode = WebParam.Mode.OUT, name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> message,
        @WebParam(mode = WebParam.Mode.OUT, name = "FlexCloneStatus", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        javax.xml.ws.Holder<com.soltevo.snapdrive.snapshot.v_1.ArrayOfFlexCloneStatus> flexCloneStatus
    ) throws SDInvalidConfigFault, SDNotSupportedFault, SDAccessDeniedFault;

    /**
     * This operation deletes one snapshot.
     * 
     * @param snapshotDeleteParams
     * @param message
     * @param queuedForDeletion
     * @throws SDInvalidConfigFault
     * @throws SDNotSupportedFault
     * @throws SDAccessDeniedFault
     */
    @RequestWrapper(localName = "SDSnapshotDelete", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotDelete")
    @WebMethod(operationName = "SDSnapshotDelete", action = "urn:#SDSnapshotDelete")
    @Action(input = "urn:#SDSnapshotDelete", output = "urn:#SDSnapshotDeleteResponse", fault = {})
    @ResponseWrapper(localName = "SDSnapshotDeleteResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotDeleteResponse")
    public void sdSnapshotDelete(
        @WebParam(name = "SnapshotDeleteParams", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        com.soltevo.snapdrive.snapshot.v_1.SnapshotDeleteParam snapshotDeleteParams,
        @WebParam(mode = WebParam.Mode.OUT, name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> message,
        @WebParam(mode = WebParam.Mode.OUT, name = "QueuedForDeletion", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        javax.xml.ws.Holder<java.lang.Boolean> queuedForDeletion
    ) throws SDInvalidConfigFault, SDNotSupportedFault, SDAccessDeniedFault;

    /**
     * This operation restores a list of storage resources to the state when a snapshot was created.
     * 
     * @param snapshotRestoreParams
     * @param abortOnError
     * @param shared
     * @param reserved
     * @param message
     * @param jobId
     * @throws SDInvalidConfigFault
     * @throws SDNotSupportedFault
     * @throws SDAccessDeniedFault
     */
    @RequestWrapper(localName = "SDSnapshotRestore", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1", className = "com.soltevo.snapdrive.snapshot.v_1_1.SDSnapshotRestore")
    @WebMethod(operationName = "SDSnapshotRestore", action = "urn:#SDSnapshotRestore")
    @Action(input = "urn:#SDSnapshotRestore", output = "urn:#SDSnapshotRestoreResponse", fault = {})
    @ResponseWrapper(localName = "SDSnapshotRestoreResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1", className = "com.soltevo.snapdrive.snapshot.v_1_1.SDSnapshotRestoreResponse")
    public void sdSnapshotRestore(
        @WebParam(name = "SnapshotRestoreParams", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
        com.soltevo.snapdrive.snapshot.v_1_1.ArrayOfSnapshotRestoreParam snapshotRestoreParams,
        @WebParam(name = "AbortOnError", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
        java.lang.Boolean abortOnError,
        @WebParam(name = "Shared", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
        java.lang.Boolean shared,
        @WebParam(name = "Reserved", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
        java.lang.Boolean reserved,
        @WebParam(mode = WebParam.Mode.OUT, name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> message,
        @WebParam(mode = WebParam.Mode.OUT, name = "JobId", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
        javax.xml.ws.Holder<java.lang.String> jobId
    ) throws SDInvalidConfigFault, SDNotSupportedFault, SDAccessDeniedFault;

    /**
     * rename (alias) snapshots
     * 
     * @param bAbortOnError
     * @param inParams
     * @param iConcurrencyLevel
     * @return returns com.soltevo.snapdrive.snapshot.v_1_1.ArrayOfSnapshotRenameResult
     * @throws SDInvalidConfigFault
     * @throws SDNotSupportedFault
     * @throws SDAccessDeniedFault
     */
    @RequestWrapper(localName = "SDSnapshotsRename", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1", className = "com.soltevo.snapdrive.snapshot.v_1_1.SDSnapshotsRename")
    @WebMethod(operationName = "SDSnapshotsRename", action = "urn:#SDSnapshotsRename")
    @Action(input = "urn:#SDSnapshotsRename", output = "urn:#SDSnapshotsRenameResponse", fault = {})
    @WebResult(name = "renameResults", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
    @ResponseWrapper(localName = "SDSnapshotsRenameResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1", className = "com.soltevo.snapdrive.snapshot.v_1_1.SDSnapshotsRenameResponse")
    public com.soltevo.snapdrive.snapshot.v_1_1.ArrayOfSnapshotRenameResult sdSnapshotsRename(
        @WebParam(name = "inParams", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
        com.soltevo.snapdrive.snapshot.v_1_1.ArrayOfSnapshotRenameParams inParams,
        @WebParam(name = "bAbortOnError", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
        java.lang.Boolean bAbortOnError,
        @WebParam(name = "iConcurrencyLevel", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
        java.lang.Integer iConcurrencyLevel
    ) throws SDInvalidConfigFault, SDNotSupportedFault, SDAccessDeniedFault;

    /**
     * This operation retreives status of currently executing operation.
     * 
     * @param jobId
     * @param message
     * @param status
     * @throws SDInvalidConfigFault
     * @throws SDNotSupportedFault
     * @throws SDAccessDeniedFault
     */
    @RequestWrapper(localName = "SDSnapshotJobStatus", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotJobStatus")
    @WebMethod(operationName = "SDSnapshotJobStatus", action = "urn:#SDSnapshotJobStatus")
    @Action(input = "urn:#SDSnapshotJobStatus", output = "urn:#SDSnapshotJobStatusResponse", fault = {})
    @ResponseWrapper(localName = "SDSnapshotJobStatusResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotJobStatusResponse")
    public void sdSnapshotJobStatus(
        @WebParam(name = "JobId", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        java.lang.String jobId,
        @WebParam(mode = WebParam.Mode.OUT, name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> message,
        @WebParam(mode = WebParam.Mode.OUT, name = "Status", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.JobStatus> status
    ) throws SDInvalidConfigFault, SDNotSupportedFault, SDAccessDeniedFault;

    /**
     * This operation retrieves capabilities of the storage system for specific storage resources.
     * 
     * @param storageSystemName
     * @param storageResource
     * @param message
     * @param storageSnapshotCapabilities
     * @throws SDInvalidConfigFault
     * @throws SDNotSupportedFault
     * @throws SDAccessDeniedFault
     */
    @RequestWrapper(localName = "SDSnapshotCapabilityInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotCapabilityInfo")
    @WebMethod(operationName = "SDSnapshotCapabilityInfo", action = "urn:#SDSnapshotCapabilityInfo")
    @Action(input = "urn:#SDSnapshotCapabilityInfo", output = "urn:#SDSnapshotCapabilityInfoResponse", fault = {})
    @ResponseWrapper(localName = "SDSnapshotCapabilityInfoResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotCapabilityInfoResponse")
    public void sdSnapshotCapabilityInfo(
        @WebParam(name = "StorageSystemName", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        java.lang.String storageSystemName,
        @WebParam(name = "StorageResource", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        com.soltevo.snapdrive.common.v_1.SDStorageResource storageResource,
        @WebParam(mode = WebParam.Mode.OUT, name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> message,
        @WebParam(mode = WebParam.Mode.OUT, name = "StorageSnapshotCapabilities", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        javax.xml.ws.Holder<com.soltevo.snapdrive.snapshot.v_1.ArrayOfStorageSnapshotCapability> storageSnapshotCapabilities
    ) throws SDInvalidConfigFault, SDNotSupportedFault, SDAccessDeniedFault;

    /**
     * This operation connects storage resources to existing snapshot.
     * 
     * @param snapshotConnectParams
     * @param message
     * @param connectedFromSnapshot
     * @param connectedResources
     * @throws SDInvalidConfigFault
     * @throws SDNotSupportedFault
     * @throws SDAccessDeniedFault
     */
    @RequestWrapper(localName = "SDSnapshotConnect", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1", className = "com.soltevo.snapdrive.snapshot.v_1_1.SDSnapshotConnect")
    @WebMethod(operationName = "SDSnapshotConnect", action = "urn:#SDSnapshotConnect")
    @Action(input = "urn:#SDSnapshotConnect", output = "urn:#SDSnapshotConnectResponse", fault = {})
    @ResponseWrapper(localName = "SDSnapshotConnectResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1", className = "com.soltevo.snapdrive.snapshot.v_1_1.SDSnapshotConnectResponse")
    public void sdSnapshotConnect(
        @WebParam(name = "SnapshotConnectParams", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
        com.soltevo.snapdrive.snapshot.v_1_1.SnapshotConnectParams snapshotConnectParams,
        @WebParam(mode = WebParam.Mode.OUT, name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> message,
        @WebParam(mode = WebParam.Mode.OUT, name = "ConnectedFromSnapshot", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SnapshotLocator> connectedFromSnapshot,
        @WebParam(mode = WebParam.Mode.OUT, name = "ConnectedResources", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
        javax.xml.ws.Holder<com.soltevo.snapdrive.snapshot.v_1_1.ArrayOfConnectedResource> connectedResources
    ) throws SDInvalidConfigFault, SDNotSupportedFault, SDAccessDeniedFault;

    /**
     * This operation renames snapshot.
     * 
     * @param oldSnapshot
     * @param newSnapshotName
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDNotSupportedFault
     * @throws SDAccessDeniedFault
     */
    @RequestWrapper(localName = "SDSnapshotRename", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SnapshotRenameParams")
    @WebMethod(operationName = "SDSnapshotRename", action = "urn:#SDSnapshotRename")
    @Action(input = "urn:#SDSnapshotRename", output = "urn:#SDSnapshotRenameResponse", fault = {})
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
    @ResponseWrapper(localName = "SDSnapshotRenameResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotRenameResponse")
    public com.soltevo.snapdrive.common.v_1.SDMessage sdSnapshotRename(
        @WebParam(name = "OldSnapshot", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        com.soltevo.snapdrive.common.v_1.SnapshotLocator oldSnapshot,
        @WebParam(name = "NewSnapshotName", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        java.lang.String newSnapshotName
    ) throws SDInvalidConfigFault, SDNotSupportedFault, SDAccessDeniedFault;

    /**
     * This operation retrieves the result of a specific operation.
     * 
     * @param jobId
     * @param message
     * @param resultData
     * @throws SDInvalidConfigFault
     * @throws SDNotSupportedFault
     * @throws SDAccessDeniedFault
     */
    @RequestWrapper(localName = "SDSnapshotJobResult", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotJobResult")
    @WebMethod(operationName = "SDSnapshotJobResult", action = "urn:#SDSnapshotJobResult")
    @Action(input = "urn:#SDSnapshotJobResult", output = "urn:#SDSnapshotJobResultResponse", fault = {})
    @ResponseWrapper(localName = "SDSnapshotJobResultResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotJobResultResponse")
    public void sdSnapshotJobResult(
        @WebParam(name = "JobId", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        java.lang.String jobId,
        @WebParam(mode = WebParam.Mode.OUT, name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> message,
        @WebParam(mode = WebParam.Mode.OUT, name = "ResultData", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.JobResult> resultData
    ) throws SDInvalidConfigFault, SDNotSupportedFault, SDAccessDeniedFault;

    /**
     * This operation creates snapshot(s) of storage resources.
     * 
     * @param snapshotCreateParams
     * @param message
     * @param snapshotsCreated
     * @throws SDInvalidConfigFault
     * @throws SDNotSupportedFault
     * @throws SDAccessDeniedFault
     */
    @RequestWrapper(localName = "SDSnapshotCreate", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotCreate")
    @WebMethod(operationName = "SDSnapshotCreate", action = "urn:#SDSnapshotCreate")
    @Action(input = "urn:#SDSnapshotCreate", output = "urn:#SDSnapshotCreateResponse", fault = {})
    @ResponseWrapper(localName = "SDSnapshotCreateResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0", className = "com.soltevo.snapdrive.snapshot.v_1.SDSnapshotCreateResponse")
    public void sdSnapshotCreate(
        @WebParam(name = "SnapshotCreateParams", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        com.soltevo.snapdrive.snapshot.v_1.SnapshotCreateParams snapshotCreateParams,
        @WebParam(mode = WebParam.Mode.OUT, name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.SDMessage> message,
        @WebParam(mode = WebParam.Mode.OUT, name = "SnapshotsCreated", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1.0")
        javax.xml.ws.Holder<com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator> snapshotsCreated
    ) throws SDInvalidConfigFault, SDNotSupportedFault, SDAccessDeniedFault;

    /**
     * This operation disconnects storage resources.
     * 
     * @param storageResources
     * @param shared
     * @param volumeManagerType
     * @param fileSystemType
     * @param forceDisconnect
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDNotSupportedFault
     * @throws SDAccessDeniedFault
     */
    @RequestWrapper(localName = "SDSnapshotDisconnect", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1", className = "com.soltevo.snapdrive.snapshot.v_1_1.SDSnapshotDisconnect")
    @WebMethod(operationName = "SDSnapshotDisconnect", action = "urn:#SDSnapshotDisconnect")
    @Action(input = "urn:#SDSnapshotDisconnect", output = "urn:#SDSnapshotDisconnectResponse", fault = {})
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
    @ResponseWrapper(localName = "SDSnapshotDisconnectResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1", className = "com.soltevo.snapdrive.snapshot.v_1_1.SDSnapshotDisconnectResponse")
    public com.soltevo.snapdrive.common.v_1.SDMessage sdSnapshotDisconnect(
        @WebParam(name = "StorageResources", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
        com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource storageResources,
        @WebParam(name = "Shared", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
        java.lang.Boolean shared,
        @WebParam(name = "VolumeManagerType", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
        com.soltevo.snapdrive.common.v_1.VolumeManagerType volumeManagerType,
        @WebParam(name = "FileSystemType", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
        com.soltevo.snapdrive.common.v_1.FileSystemType fileSystemType,
        @WebParam(name = "ForceDisconnect", targetNamespace = "http://www.soltevo.com/SnapDrive/Snapshot/v_1_1")
        java.lang.Boolean forceDisconnect
    ) throws SDInvalidConfigFault, SDNotSupportedFault, SDAccessDeniedFault;
}
