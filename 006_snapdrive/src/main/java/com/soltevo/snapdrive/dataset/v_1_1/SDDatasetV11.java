/*
 * Declares the SOAP contract for managing datasets through JAX-WS: creating and deleting datasets,
 * their members, metadata and protection policy, and taking, listing, restoring and connecting
 * their backups. Each method returns a status message, either as the return value or through an
 * OUT Holder alongside other OUT results. Listings follow a start, next, end shape: the start call
 * hands back a count and a Tag, each next call passes that Tag with a Maximum batch size, and the
 * end call passes the Tag again. Long-running calls hand back a JobId, which the job status and
 * job result operations take as input.
 */
package com.soltevo.snapdrive.dataset.v_1_1;

import com.soltevo.snapdrive.common.v_1.ArrayOfAccessPointSpecification;
import com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource;
import com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator;
import com.soltevo.snapdrive.common.v_1.FileSystemType;
import com.soltevo.snapdrive.common.v_1.JobResult;
import com.soltevo.snapdrive.common.v_1.JobStatus;
import com.soltevo.snapdrive.common.v_1.SDMessage;
import com.soltevo.snapdrive.common.v_1_1.ArrayOfStorageResourceMapping;
import com.soltevo.snapdrive.dataset.v_1.ArrayOfBackupInfo;
import com.soltevo.snapdrive.dataset.v_1.ArrayOfBackupLocationInfo;
import com.soltevo.snapdrive.dataset.v_1.ArrayOfBackupMetadata;
import com.soltevo.snapdrive.dataset.v_1.ArrayOfBackupVersion;
import com.soltevo.snapdrive.dataset.v_1.ArrayOfBackupVersionInfo;
import com.soltevo.snapdrive.dataset.v_1.ArrayOfDatasetMemberInfo;
import com.soltevo.snapdrive.dataset.v_1.ArrayOfDatasetPolicyInfo;
import com.soltevo.snapdrive.dataset.v_1.ArrayOfMetadata;
import com.soltevo.snapdrive.dataset.v_1.ArrayOfRetentionInfo;
import com.soltevo.snapdrive.dataset.v_1.ArrayOfTransferStatus;
import com.soltevo.snapdrive.dataset.v_1.DatasetInfo;
import com.soltevo.snapdrive.dataset.v_1.RetentionType;
import com.soltevo.snapdrive.dataset.v_1.WhatToDelete;
import com.soltevo.snapdrive.dataset.v_1_0.SDAccessDeniedFault;
import com.soltevo.snapdrive.dataset.v_1_0.SDInvalidConfigFault;
import com.soltevo.snapdrive.dataset.v_1_0.SDNotSupportedFault;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(name = "SDDataset_v1_1", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1")
@XmlSeeAlso({com.soltevo.snapdrive.common.v_1_1.ObjectFactory.class, com.soltevo.snapdrive.common.v_1.ObjectFactory.class, ObjectFactory.class, com.soltevo.snapdrive.dataset.v_1.ObjectFactory.class})
public interface SDDatasetV11 {


    /**
     * 
     * @param datasetName
     * @param backupVersion
     * @param message
     * @param backupMetadata
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetBackupMetadataGet", action = "urn:#SDDatasetBackupMetadataGet")
    @Action(input = "urn:#SDDatasetBackupMetadataGet", output = "urn:#SDDatasetBackupMetadataGetResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetBackupMetadataGet", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupMetadataGet")
    @ResponseWrapper(localName = "SDDatasetBackupMetadataGetResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupMetadataGetResponse")
    public void sdDatasetBackupMetadataGet(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        int backupVersion,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "BackupMetadata", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfBackupMetadata> backupMetadata)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param tag
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetMemberIterEnd", action = "urn:#SDDatasetMemberIterEnd")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    @Action(input = "urn:#SDDatasetMemberIterEnd", output = "urn:#SDDatasetMemberIterEndResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetMemberIterEnd", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMemberIterEnd")
    @ResponseWrapper(localName = "SDDatasetMemberIterEndResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMemberIterEndResponse")
    public SDMessage sdDatasetMemberIterEnd(
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String tag)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param protect
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetProtect", action = "urn:#SDDatasetProtect")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    @Action(input = "urn:#SDDatasetProtect", output = "urn:#SDDatasetProtectResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetProtect", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetProtect")
    @ResponseWrapper(localName = "SDDatasetProtectResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetProtectResponse")
    public SDMessage sdDatasetProtect(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "Protect", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        boolean protect)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param message
     * @param datasetInfo
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetGetInfo", action = "urn:#SDDatasetGetInfo")
    @Action(input = "urn:#SDDatasetGetInfo", output = "urn:#SDDatasetGetInfoResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetGetInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetGetInfo")
    @ResponseWrapper(localName = "SDDatasetGetInfoResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetGetInfoResponse")
    public void sdDatasetGetInfo(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "DatasetInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<DatasetInfo> datasetInfo)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param datasetAccessPoints
     * @param fileSystemType
     * @param volumeManagerType
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetMemberAdd", action = "urn:#SDDatasetMemberAdd")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    @Action(input = "urn:#SDDatasetMemberAdd", output = "urn:#SDDatasetMemberAddResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetMemberAdd", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMemberAdd")
    @ResponseWrapper(localName = "SDDatasetMemberAddResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMemberAddResponse")
    public SDMessage sdDatasetMemberAdd(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "DatasetAccessPoints", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        ArrayOfSDStorageResource datasetAccessPoints,
        @WebParam(name = "FileSystemType", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        FileSystemType fileSystemType,
        @WebParam(name = "VolumeManagerType", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String volumeManagerType)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetConformanceInitiate", action = "urn:#SDDatasetConformanceInitiate")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    @Action(input = "urn:#SDDatasetConformanceInitiate", output = "urn:#SDDatasetConformanceInitiateResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetConformanceInitiate", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetConformanceInitiate")
    @ResponseWrapper(localName = "SDDatasetConformanceInitiateResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetConformanceInitiateResponse")
    public SDMessage sdDatasetConformanceInitiate(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param tag
     * @param maximum
     * @param message
     * @param policyInfoList
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetPolicyIterNext", action = "urn:#SDDatasetPolicyIterNext")
    @Action(input = "urn:#SDDatasetPolicyIterNext", output = "urn:#SDDatasetPolicyIterNextResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetPolicyIterNext", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetPolicyIterNext")
    @ResponseWrapper(localName = "SDDatasetPolicyIterNextResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetPolicyIterNextResponse")
    public void sdDatasetPolicyIterNext(
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String tag,
        @WebParam(name = "Maximum", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        int maximum,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "PolicyInfoList", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfDatasetPolicyInfo> policyInfoList)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param backupId
     * @param message
     * @param memberCount
     * @param tag
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetListBackupStart", action = "urn:#SDDatasetListBackupStart")
    @Action(input = "urn:#SDDatasetListBackupStart", output = "urn:#SDDatasetListBackupStartResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetListBackupStart", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetListBackupStart")
    @ResponseWrapper(localName = "SDDatasetListBackupStartResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetListBackupStartResponse")
    public void sdDatasetListBackupStart(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "BackupId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        Integer backupId,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "MemberCount", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<Integer> memberCount,
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<String> tag)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param datasetAccessPoints
     * @param fileSystemType
     * @param volumeManagerType
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetMemberRemove", action = "urn:#SDDatasetMemberRemove")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    @Action(input = "urn:#SDDatasetMemberRemove", output = "urn:#SDDatasetMemberRemoveResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetMemberRemove", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMemberRemove")
    @ResponseWrapper(localName = "SDDatasetMemberRemoveResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMemberRemoveResponse")
    public SDMessage sdDatasetMemberRemove(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "DatasetAccessPoints", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        ArrayOfSDStorageResource datasetAccessPoints,
        @WebParam(name = "FileSystemType", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        FileSystemType fileSystemType,
        @WebParam(name = "VolumeManagerType", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String volumeManagerType)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param backupDescription
     * @param retentionType
     * @param forPropagation
     * @param message
     * @param backupVersion
     * @param jobId
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetBackupStart", action = "urn:#SDDatasetBackupStart")
    @Action(input = "urn:#SDDatasetBackupStart", output = "urn:#SDDatasetBackupStartResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetBackupStart", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupStart")
    @ResponseWrapper(localName = "SDDatasetBackupStartResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupStartResponse")
    public void sdDatasetBackupStart(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "BackupDescription", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String backupDescription,
        @WebParam(name = "RetentionType", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        RetentionType retentionType,
        @WebParam(name = "ForPropagation", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        Boolean forPropagation,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<Integer> backupVersion,
        @WebParam(name = "JobId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<String> jobId)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param backupVersion
     * @param backupId
     * @param whatToDelete
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetBackupDelete", action = "urn:#SDDatasetBackupDelete")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    @Action(input = "urn:#SDDatasetBackupDelete", output = "urn:#SDDatasetBackupDeleteResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetBackupDelete", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupDelete")
    @ResponseWrapper(localName = "SDDatasetBackupDeleteResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupDeleteResponse")
    public SDMessage sdDatasetBackupDelete(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        Integer backupVersion,
        @WebParam(name = "BackupId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        Integer backupId,
        @WebParam(name = "WhatToDelete", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        WhatToDelete whatToDelete)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param backupVersion
     * @param backupId
     * @param message
     * @param backupLocations
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetBackupLocationGet", action = "urn:#SDDatasetBackupLocationGet")
    @Action(input = "urn:#SDDatasetBackupLocationGet", output = "urn:#SDDatasetBackupLocationGetResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetBackupLocationGet", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupLocationGet")
    @ResponseWrapper(localName = "SDDatasetBackupLocationGetResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupLocationGetResponse")
    public void sdDatasetBackupLocationGet(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        Integer backupVersion,
        @WebParam(name = "BackupId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        Integer backupId,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "BackupLocations", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfBackupLocationInfo> backupLocations)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param tag
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetBackupVersionIterEnd", action = "urn:#SDDatasetBackupVersionIterEnd")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    @Action(input = "urn:#SDDatasetBackupVersionIterEnd", output = "urn:#SDDatasetBackupVersionIterEndResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetBackupVersionIterEnd", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupVersionIterEnd")
    @ResponseWrapper(localName = "SDDatasetBackupVersionIterEndResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupVersionIterEndResponse")
    public SDMessage sdDatasetBackupVersionIterEnd(
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String tag)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param backupVersion
     * @param snapshotList
     * @param nodeNameOrId
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetBackupAdd", action = "urn:#SDDatasetBackupAdd")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    @Action(input = "urn:#SDDatasetBackupAdd", output = "urn:#SDDatasetBackupAddResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetBackupAdd", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupAdd")
    @ResponseWrapper(localName = "SDDatasetBackupAddResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupAddResponse")
    public SDMessage sdDatasetBackupAdd(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        int backupVersion,
        @WebParam(name = "SnapshotList", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        ArrayOfSnapshotLocator snapshotList,
        @WebParam(name = "NodeNameOrId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String nodeNameOrId)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param backupVersion
     * @param accessPointList
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetVSSBackupEnd", action = "urn:#SDDatasetVSSBackupEnd")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    @Action(input = "urn:#SDDatasetVSSBackupEnd", output = "urn:#SDDatasetVSSBackupEndResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetVSSBackupEnd", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetVSSBackupEnd")
    @ResponseWrapper(localName = "SDDatasetVSSBackupEndResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetVSSBackupEndResponse")
    public SDMessage sdDatasetVSSBackupEnd(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        int backupVersion,
        @WebParam(name = "AccessPointList", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        ArrayOfSDStorageResource accessPointList)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetDelete", action = "urn:#SDDatasetDelete")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    @RequestWrapper(localName = "SDDatasetDelete", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetDelete")
    @ResponseWrapper(localName = "SDDatasetDeleteResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetDeleteResponse")
    public SDMessage sdDatasetDelete(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param backupVersion
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetBackupEnd", action = "urn:#SDDatasetBackupEnd")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    @Action(input = "urn:#SDDatasetBackupEnd", output = "urn:#SDDatasetBackupEndResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetBackupEnd", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupEnd")
    @ResponseWrapper(localName = "SDDatasetBackupEndResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupEndResponse")
    public SDMessage sdDatasetBackupEnd(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        int backupVersion)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param tag
     * @param maximum
     * @param message
     * @param backupInfo
     * @param records
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetListBackupNext", action = "urn:#SDDatasetListBackupNext")
    @Action(input = "urn:#SDDatasetListBackupNext", output = "urn:#SDDatasetListBackupNextResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetListBackupNext", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetListBackupNext")
    @ResponseWrapper(localName = "SDDatasetListBackupNextResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetListBackupNextResponse")
    public void sdDatasetListBackupNext(
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String tag,
        @WebParam(name = "Maximum", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        int maximum,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "BackupInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfBackupInfo> backupInfo,
        @WebParam(name = "Records", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<Integer> records)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param retentionType
     * @param message
     * @param retentionInfo
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetSecondaryRetentionInfoGet", action = "urn:#SDDatasetSecondaryRetentionInfoGet")
    @Action(input = "urn:#SDDatasetSecondaryRetentionInfoGet", output = "urn:#SDDatasetSecondaryRetentionInfoGetResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetSecondaryRetentionInfoGet", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetSecondaryRetentionInfoGet")
    @ResponseWrapper(localName = "SDDatasetSecondaryRetentionInfoGetResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetSecondaryRetentionInfoGetResponse")
    public void sdDatasetSecondaryRetentionInfoGet(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "RetentionType", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        RetentionType retentionType,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "RetentionInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfRetentionInfo> retentionInfo)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param backupVersion
     * @param backupId
     * @param nodeNameOrId
     * @param retentionType
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetBackupRetentionChange", action = "urn:#SDDatasetBackupRetentionChange")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    @Action(input = "urn:#SDDatasetBackupRetentionChange", output = "urn:#SDDatasetBackupRetentionChangeResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetBackupRetentionChange", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupRetentionChange")
    @ResponseWrapper(localName = "SDDatasetBackupRetentionChangeResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupRetentionChangeResponse")
    public SDMessage sdDatasetBackupRetentionChange(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        Integer backupVersion,
        @WebParam(name = "BackupId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        Integer backupId,
        @WebParam(name = "NodeNameOrId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String nodeNameOrId,
        @WebParam(name = "RetentionType", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        RetentionType retentionType)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param backupVersion
     * @param backupId
     * @param restoreNewPathParams
     * @param message
     * @param jobId
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetRestoreNewPath", action = "urn:#SDDatasetRestoreNewPath")
    @Action(input = "urn:#SDDatasetRestoreNewPath", output = "urn:#SDDatasetRestoreNewPathResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetRestoreNewPath", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1", className = "com.soltevo.snapdrive.dataset.v_1_1.SDDatasetRestoreNewPath")
    @ResponseWrapper(localName = "SDDatasetRestoreNewPathResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1", className = "com.soltevo.snapdrive.dataset.v_1_1.SDDatasetRestoreNewPathResponse")
    public void sdDatasetRestoreNewPath(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1")
        String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1")
        int backupVersion,
        @WebParam(name = "BackupId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1")
        Integer backupId,
        @WebParam(name = "RestoreNewPathParams", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1")
        ArrayOfRestoreNewPathParam restoreNewPathParams,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "JobId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1", mode = WebParam.Mode.OUT)
        Holder<String> jobId)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param backupVersion
     * @param backupId
     * @param primarySnapshots
     * @param storageResourceMappings
     * @param prefixForVolumeCloneName
     * @param message
     * @param connectedStorageResources
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetBackupConnect", action = "urn:#SDDatasetBackupConnect")
    @Action(input = "urn:#SDDatasetBackupConnect", output = "urn:#SDDatasetBackupConnectResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetBackupConnect", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1", className = "com.soltevo.snapdrive.dataset.v_1_1.SDDatasetBackupConnect")
    @ResponseWrapper(localName = "SDDatasetBackupConnectResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1", className = "com.soltevo.snapdrive.dataset.v_1_1.SDDatasetBackupConnectResponse")
    public void sdDatasetBackupConnect(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1")
        String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1")
        Integer backupVersion,
        @WebParam(name = "BackupId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1")
        Integer backupId,
        @WebParam(name = "PrimarySnapshots", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1")
        ArrayOfSnapshotLocator primarySnapshots,
        @WebParam(name = "StorageResourceMappings", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1")
        ArrayOfStorageResourceMapping storageResourceMappings,
        @WebParam(name = "PrefixForVolumeCloneName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1")
        String prefixForVolumeCloneName,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "ConnectedStorageResources", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1_1", mode = WebParam.Mode.OUT)
        Holder<ArrayOfStorageResourceMapping> connectedStorageResources)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param jobId
     * @param message
     * @param status
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetJobStatus", action = "urn:#SDDatasetJobStatus")
    @Action(input = "urn:#SDDatasetJobStatus", output = "urn:#SDDatasetJobStatusResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetJobStatus", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetJobStatus")
    @ResponseWrapper(localName = "SDDatasetJobStatusResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetJobStatusResponse")
    public void sdDatasetJobStatus(
        @WebParam(name = "JobId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String jobId,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "Status", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<JobStatus> status)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param message
     * @param policyName
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetProtectionPolicyGet", action = "urn:#SDDatasetProtectionPolicyGet")
    @Action(input = "urn:#SDDatasetProtectionPolicyGet", output = "urn:#SDDatasetProtectionPolicyGetResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetProtectionPolicyGet", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetProtectionPolicyGet")
    @ResponseWrapper(localName = "SDDatasetProtectionPolicyGetResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetProtectionPolicyGetResponse")
    public void sdDatasetProtectionPolicyGet(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "PolicyName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<String> policyName)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param retentionType
     * @param message
     * @param jobId
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetTransferNow", action = "urn:#SDDatasetTransferNow")
    @Action(input = "urn:#SDDatasetTransferNow", output = "urn:#SDDatasetTransferNowResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetTransferNow", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetTransferNow")
    @ResponseWrapper(localName = "SDDatasetTransferNowResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetTransferNowResponse")
    public void sdDatasetTransferNow(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "RetentionType", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        RetentionType retentionType,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "JobId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<String> jobId)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param message
     * @param memberCount
     * @param tag
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetMemberIterStart", action = "urn:#SDDatasetMemberIterStart")
    @Action(input = "urn:#SDDatasetMemberIterStart", output = "urn:#SDDatasetMemberIterStartResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetMemberIterStart", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMemberIterStart")
    @ResponseWrapper(localName = "SDDatasetMemberIterStartResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMemberIterStartResponse")
    public void sdDatasetMemberIterStart(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "MemberCount", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<Integer> memberCount,
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<String> tag)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param backupVersion
     * @param backupId
     * @param primarySnapshots
     * @param accessPoints
     * @param message
     * @param jobId
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetRestore", action = "urn:#SDDatasetRestore")
    @Action(input = "urn:#SDDatasetRestore", output = "urn:#SDDatasetRestoreResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetRestore", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetRestore")
    @ResponseWrapper(localName = "SDDatasetRestoreResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetRestoreResponse")
    public void sdDatasetRestore(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        Integer backupVersion,
        @WebParam(name = "BackupId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        Integer backupId,
        @WebParam(name = "PrimarySnapshots", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        ArrayOfSnapshotLocator primarySnapshots,
        @WebParam(name = "AccessPoints", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        ArrayOfAccessPointSpecification accessPoints,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "JobId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<String> jobId)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param datasetDescription
     * @param applicationName
     * @param applicationServerName
     * @param applicationVersion
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetCreate", action = "urn:#SDDatasetCreate")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    @RequestWrapper(localName = "SDDatasetCreate", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetCreate")
    @ResponseWrapper(localName = "SDDatasetCreateResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetCreateResponse")
    public SDMessage sdDatasetCreate(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "DatasetDescription", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetDescription,
        @WebParam(name = "ApplicationName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String applicationName,
        @WebParam(name = "ApplicationServerName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String applicationServerName,
        @WebParam(name = "ApplicationVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String applicationVersion)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param jobId
     * @param message
     * @param resultData
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetJobResult", action = "urn:#SDDatasetJobResult")
    @Action(input = "urn:#SDDatasetJobResult", output = "urn:#SDDatasetJobResultResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetJobResult", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetJobResult")
    @ResponseWrapper(localName = "SDDatasetJobResultResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetJobResultResponse")
    public void sdDatasetJobResult(
        @WebParam(name = "JobId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String jobId,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "ResultData", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<JobResult> resultData)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param backupVersion
     * @param nodeNameOrId
     * @param snapshotList
     * @param standAlone
     * @param fileSystemType
     * @param volumeManagerType
     * @param requireConsistencyGroup
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetBackupSnapshotCreate", action = "urn:#SDDatasetBackupSnapshotCreate")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    @Action(input = "urn:#SDDatasetBackupSnapshotCreate", output = "urn:#SDDatasetBackupSnapshotCreateResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetBackupSnapshotCreate", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupSnapshotCreate")
    @ResponseWrapper(localName = "SDDatasetBackupSnapshotCreateResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupSnapshotCreateResponse")
    public SDMessage sdDatasetBackupSnapshotCreate(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        int backupVersion,
        @WebParam(name = "NodeNameOrId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String nodeNameOrId,
        @WebParam(name = "SnapshotList", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        ArrayOfSnapshotLocator snapshotList,
        @WebParam(name = "StandAlone", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        Boolean standAlone,
        @WebParam(name = "FileSystemType", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        FileSystemType fileSystemType,
        @WebParam(name = "VolumeManagerType", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String volumeManagerType,
        @WebParam(name = "RequireConsistencyGroup", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        Boolean requireConsistencyGroup)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param message
     * @param policyCount
     * @param tag
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetPolicyIterStart", action = "urn:#SDDatasetPolicyIterStart")
    @Action(input = "urn:#SDDatasetPolicyIterStart", output = "urn:#SDDatasetPolicyIterStartResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetPolicyIterStart", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetPolicyIterStart")
    @ResponseWrapper(localName = "SDDatasetPolicyIterStartResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetPolicyIterStartResponse")
    public void sdDatasetPolicyIterStart(
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "PolicyCount", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<Integer> policyCount,
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<String> tag)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param backupVersion
     * @param nodeNameOrId
     * @param accessPointList
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetVSSBackupPrepare", action = "urn:#SDDatasetVSSBackupPrepare")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    @Action(input = "urn:#SDDatasetVSSBackupPrepare", output = "urn:#SDDatasetVSSBackupPrepareResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetVSSBackupPrepare", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetVSSBackupPrepare")
    @ResponseWrapper(localName = "SDDatasetVSSBackupPrepareResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetVSSBackupPrepareResponse")
    public SDMessage sdDatasetVSSBackupPrepare(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        int backupVersion,
        @WebParam(name = "NodeNameOrId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String nodeNameOrId,
        @WebParam(name = "AccessPointList", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        ArrayOfSDStorageResource accessPointList)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param tag
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetPolicyIterEnd", action = "urn:#SDDatasetPolicyIterEnd")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    @Action(input = "urn:#SDDatasetPolicyIterEnd", output = "urn:#SDDatasetPolicyIterEndResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetPolicyIterEnd", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetPolicyIterEnd")
    @ResponseWrapper(localName = "SDDatasetPolicyIterEndResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetPolicyIterEndResponse")
    public SDMessage sdDatasetPolicyIterEnd(
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String tag)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param tag
     * @param maximum
     * @param message
     * @param backupVersions
     * @param records
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetBackupVersionIterNext", action = "urn:#SDDatasetBackupVersionIterNext")
    @Action(input = "urn:#SDDatasetBackupVersionIterNext", output = "urn:#SDDatasetBackupVersionIterNextResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetBackupVersionIterNext", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupVersionIterNext")
    @ResponseWrapper(localName = "SDDatasetBackupVersionIterNextResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupVersionIterNextResponse")
    public void sdDatasetBackupVersionIterNext(
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String tag,
        @WebParam(name = "Maximum", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        int maximum,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "BackupVersions", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfBackupVersionInfo> backupVersions,
        @WebParam(name = "Records", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<Integer> records)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param message
     * @param datasetMetadata
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetMetadataGet", action = "urn:#SDDatasetMetadataGet")
    @Action(input = "urn:#SDDatasetMetadataGet", output = "urn:#SDDatasetMetadataGetResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetMetadataGet", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMetadataGet")
    @ResponseWrapper(localName = "SDDatasetMetadataGetResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMetadataGetResponse")
    public void sdDatasetMetadataGet(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "DatasetMetadata", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfMetadata> datasetMetadata)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param policyName
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetProtectionPolicySet", action = "urn:#SDDatasetProtectionPolicySet")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    @Action(input = "urn:#SDDatasetProtectionPolicySet", output = "urn:#SDDatasetProtectionPolicySetResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetProtectionPolicySet", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetProtectionPolicySet")
    @ResponseWrapper(localName = "SDDatasetProtectionPolicySetResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetProtectionPolicySetResponse")
    public SDMessage sdDatasetProtectionPolicySet(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "PolicyName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String policyName)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param backupVersion
     * @param backupId
     * @param backupMetadata
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetBackupMetadataSet", action = "urn:#SDDatasetBackupMetadataSet")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    @Action(input = "urn:#SDDatasetBackupMetadataSet", output = "urn:#SDDatasetBackupMetadataSetResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetBackupMetadataSet", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupMetadataSet")
    @ResponseWrapper(localName = "SDDatasetBackupMetadataSetResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupMetadataSetResponse")
    public SDMessage sdDatasetBackupMetadataSet(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        Integer backupVersion,
        @WebParam(name = "BackupId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        Integer backupId,
        @WebParam(name = "BackupMetadata", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        ArrayOfMetadata backupMetadata)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param datasetMetadata
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetMetadataSet", action = "urn:#SDDatasetMetadataSet")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    @Action(input = "urn:#SDDatasetMetadataSet", output = "urn:#SDDatasetMetadataSetResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetMetadataSet", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMetadataSet")
    @ResponseWrapper(localName = "SDDatasetMetadataSetResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMetadataSetResponse")
    public SDMessage sdDatasetMetadataSet(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "DatasetMetadata", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        ArrayOfMetadata datasetMetadata)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param tag
     * @return
     *     returns com.soltevo.snapdrive.common.v_1.SDMessage
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetListBackupEnd", action = "urn:#SDDatasetListBackupEnd")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    @Action(input = "urn:#SDDatasetListBackupEnd", output = "urn:#SDDatasetListBackupEndResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetListBackupEnd", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetListBackupEnd")
    @ResponseWrapper(localName = "SDDatasetListBackupEndResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetListBackupEndResponse")
    public SDMessage sdDatasetListBackupEnd(
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String tag)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param backupVersionList
     * @param message
     * @param backupTransferStatus
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetBackupStatus", action = "urn:#SDDatasetBackupStatus")
    @Action(input = "urn:#SDDatasetBackupStatus", output = "urn:#SDDatasetBackupStatusResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetBackupStatus", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupStatus")
    @ResponseWrapper(localName = "SDDatasetBackupStatusResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupStatusResponse")
    public void sdDatasetBackupStatus(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "BackupVersionList", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        ArrayOfBackupVersion backupVersionList,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "BackupTransferStatus", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfTransferStatus> backupTransferStatus)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param datasetName
     * @param backupVersion
     * @param backupId
     * @param message
     * @param memberCount
     * @param tag
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetBackupVersionIterStart", action = "urn:#SDDatasetBackupVersionIterStart")
    @Action(input = "urn:#SDDatasetBackupVersionIterStart", output = "urn:#SDDatasetBackupVersionIterStartResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetBackupVersionIterStart", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupVersionIterStart")
    @ResponseWrapper(localName = "SDDatasetBackupVersionIterStartResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupVersionIterStartResponse")
    public void sdDatasetBackupVersionIterStart(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        Integer backupVersion,
        @WebParam(name = "BackupId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        Integer backupId,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "MemberCount", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<Integer> memberCount,
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<String> tag)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

    /**
     * 
     * @param tag
     * @param maximum
     * @param message
     * @param memberInfo
     * @throws SDInvalidConfigFault
     * @throws SDAccessDeniedFault
     * @throws SDNotSupportedFault
     */
    @WebMethod(operationName = "SDDatasetMemberIterNext", action = "urn:#SDDatasetMemberIterNext")
    @Action(input = "urn:#SDDatasetMemberIterNext", output = "urn:#SDDatasetMemberIterNextResponse", fault = {})
    @RequestWrapper(localName = "SDDatasetMemberIterNext", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMemberIterNext")
    @ResponseWrapper(localName = "SDDatasetMemberIterNextResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMemberIterNextResponse")
    public void sdDatasetMemberIterNext(
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        String tag,
        @WebParam(name = "Maximum", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        int maximum,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "MemberInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfDatasetMemberInfo> memberInfo)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault
    ;

}
