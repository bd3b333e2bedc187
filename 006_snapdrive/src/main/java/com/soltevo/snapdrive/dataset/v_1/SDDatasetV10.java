/*
 * Declares the Java contract for a SOAP service that manages datasets: creating and deleting them,
 * changing members, metadata and protection policy, and starting, listing, restoring, connecting
 * and deleting backups. Each operation is document/literal wrapped, so the JAX-WS runtime packs
 * the Java arguments into the named request wrapper bean and unpacks the response wrapper into
 * either a returned SDMessage or a set of Holder out-parameters. Listings use Start, Next and End
 * calls linked by a string Tag that the Start call hands back and the other two take in. Several
 * calls return a JobId string, and sdDatasetJobStatus and sdDatasetJobResult are the operations
 * here that take one. The interface only fixes the message shapes; it does not enforce the order
 * of calls, so callers must keep it themselves.
 */
package com.soltevo.snapdrive.dataset.v_1;

import com.soltevo.snapdrive.common.v_1.JobResult;
import com.soltevo.snapdrive.common.v_1.JobStatus;
import com.soltevo.snapdrive.common.v_1.SDMessage;

import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.ws.Action;
import javax.xml.ws.Holder;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

@WebService(targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", name = "SDDataset_v1.0")
@XmlSeeAlso( {com.soltevo.snapdrive.common.v_1.ObjectFactory.class,
ObjectFactory.class})
public interface SDDatasetV10 {

    // The end step of the backup-version Start/Next/End trio: it takes the Tag that
    // sdDatasetBackupVersionIterStart placed in its out Holder. The response has one part, so the
    // runtime returns it directly as the Message element rather than through a Holder. Like every
    // operation here it declares three checked faults; a SOAP fault whose detail matches one of
    // them is thrown as that exception, so callers must catch or declare all three. The empty
    // fault array in @Action lists no explicit fault action URIs.
    @javax.jws.WebMethod(operationName = "SDDatasetBackupVersionIterEnd", action = "urn:#SDDatasetBackupVersionIterEnd")
    @RequestWrapper(localName = "SDDatasetBackupVersionIterEnd", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupVersionIterEnd")
    @ResponseWrapper(localName = "SDDatasetBackupVersionIterEndResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupVersionIterEndResponse")
    @Action(input = "urn:#SDDatasetBackupVersionIterEnd", output = "urn:#SDDatasetBackupVersionIterEndResponse", fault = {})
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    public SDMessage sdDatasetBackupVersionIterEnd(
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String tag)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Fetches one batch of a backup listing. The tag comes from the Tag Holder filled by
    // sdDatasetListBackupStart, and maximum is a primitive int, so a number is always sent and
    // cannot be left out. The response carries three parts, so the method returns void and the
    // runtime writes Message, BackupInfo and Records into the Holders the caller passes; their
    // values are read after the call. Records is a Holder of Integer, so unboxing its value into
    // an int throws NullPointerException if the response left it unset.
    @javax.jws.WebMethod(operationName = "SDDatasetListBackupNext", action = "urn:#SDDatasetListBackupNext")
    @RequestWrapper(localName = "SDDatasetListBackupNext", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetListBackupNext")
    @ResponseWrapper(localName = "SDDatasetListBackupNextResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetListBackupNextResponse")
    @Action(input = "urn:#SDDatasetListBackupNext", output = "urn:#SDDatasetListBackupNextResponse", fault = {})
    public void sdDatasetListBackupNext(
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String tag,
        @WebParam(name = "Maximum", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        int maximum,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "BackupInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfBackupInfo> backupInfo,
        @WebParam(name = "Records", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<Integer> records)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Takes a dataset name and a RetentionType value and returns, through Holders, a status
    // message and an ArrayOfRetentionInfo. The ArrayOf types are JAXB wrapper beans around a
    // repeated element, so the list inside must be read from that wrapper object rather than from
    // a Java array. RetentionType here is the same enum that sdDatasetBackupStart,
    // sdDatasetBackupRetentionChange and sdDatasetTransferNow take.
    @javax.jws.WebMethod(operationName = "SDDatasetSecondaryRetentionInfoGet", action = "urn:#SDDatasetSecondaryRetentionInfoGet")
    @RequestWrapper(localName = "SDDatasetSecondaryRetentionInfoGet", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetSecondaryRetentionInfoGet")
    @ResponseWrapper(localName = "SDDatasetSecondaryRetentionInfoGetResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetSecondaryRetentionInfoGetResponse")
    @Action(input = "urn:#SDDatasetSecondaryRetentionInfoGet", output = "urn:#SDDatasetSecondaryRetentionInfoGetResponse", fault = {})
    public void sdDatasetSecondaryRetentionInfoGet(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "RetentionType", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        com.soltevo.snapdrive.dataset.v_1.RetentionType retentionType,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "RetentionInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<com.soltevo.snapdrive.dataset.v_1.ArrayOfRetentionInfo> retentionInfo)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Produces two values that other operations take in: the BackupVersion integer, which
    // sdDatasetBackupAdd, sdDatasetBackupEnd, the VSS pair, sdDatasetBackupSnapshotCreate and
    // sdDatasetBackupMetadataGet accept as a primitive int, and the JobId string that
    // sdDatasetJobStatus and sdDatasetJobResult take. Because those later parameters are
    // primitive, passing backupVersion.value straight to them auto-unboxes and throws
    // NullPointerException if the response left it unset. forPropagation is a boxed Boolean, so
    // null is a legal Java argument, unlike the primitive boolean of sdDatasetProtect.
    @javax.jws.WebMethod(operationName = "SDDatasetBackupStart", action = "urn:#SDDatasetBackupStart")
    @RequestWrapper(localName = "SDDatasetBackupStart", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupStart")
    @ResponseWrapper(localName = "SDDatasetBackupStartResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupStartResponse")
    @Action(input = "urn:#SDDatasetBackupStart", output = "urn:#SDDatasetBackupStartResponse", fault = {})
    public void sdDatasetBackupStart(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "BackupDescription", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String backupDescription,
        @WebParam(name = "RetentionType", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        com.soltevo.snapdrive.dataset.v_1.RetentionType retentionType,
        @WebParam(name = "ForPropagation", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.Boolean forPropagation,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<Integer> backupVersion,
        @WebParam(name = "JobId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<String> jobId)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Identifies a backup by two boxed Integer parameters, backupVersion and backupId, so either
    // may be passed as null; the signature does not say which one the service requires.
    // nodeNameOrId is a free string and retentionType uses the same enum as sdDatasetBackupStart.
    // With a single response part, the status arrives as the returned SDMessage rather than
    // through a Holder.
    @javax.jws.WebMethod(operationName = "SDDatasetBackupRetentionChange", action = "urn:#SDDatasetBackupRetentionChange")
    @RequestWrapper(localName = "SDDatasetBackupRetentionChange", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupRetentionChange")
    @ResponseWrapper(localName = "SDDatasetBackupRetentionChangeResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupRetentionChangeResponse")
    @Action(input = "urn:#SDDatasetBackupRetentionChange", output = "urn:#SDDatasetBackupRetentionChangeResponse", fault = {})
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    public SDMessage sdDatasetBackupRetentionChange(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.Integer backupVersion,
        @WebParam(name = "BackupId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.Integer backupId,
        @WebParam(name = "NodeNameOrId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String nodeNameOrId,
        @WebParam(name = "RetentionType", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        com.soltevo.snapdrive.dataset.v_1.RetentionType retentionType)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Unlike most backup operations here, backupVersion is a primitive int, so a value is always
    // sent, while backupId stays a nullable Integer. RestoreNewPathParams is a wrapper bean around
    // a list of parameter entries. The result comes back through two Holders: the status message
    // and a JobId string that the caller can pass to sdDatasetJobStatus to follow the restore and
    // to sdDatasetJobResult for its outcome.
    @javax.jws.WebMethod(operationName = "SDDatasetRestoreNewPath", action = "urn:#SDDatasetRestoreNewPath")
    @RequestWrapper(localName = "SDDatasetRestoreNewPath", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetRestoreNewPath")
    @ResponseWrapper(localName = "SDDatasetRestoreNewPathResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetRestoreNewPathResponse")
    @Action(input = "urn:#SDDatasetRestoreNewPath", output = "urn:#SDDatasetRestoreNewPathResponse", fault = {})
    public void sdDatasetRestoreNewPath(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        int backupVersion,
        @WebParam(name = "BackupId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.Integer backupId,
        @WebParam(name = "RestoreNewPathParams", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        com.soltevo.snapdrive.dataset.v_1.ArrayOfRestoreNewPathParam restoreNewPathParams,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "JobId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<java.lang.String> jobId)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Takes the backup identity as two nullable Integers, a list of primary snapshot locators, a
    // set of storage resource mappings and a clone-name prefix. The connected resources come back
    // in the same ArrayOfStorageResourceMapping type that was sent in, so a caller can compare the
    // returned mappings with the requested ones entry by entry. No JobId is returned; everything
    // the call yields arrives in the response itself through the two Holders.
    @javax.jws.WebMethod(operationName = "SDDatasetBackupConnect", action = "urn:#SDDatasetBackupConnect")
    @RequestWrapper(localName = "SDDatasetBackupConnect", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupConnect")
    @ResponseWrapper(localName = "SDDatasetBackupConnectResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupConnectResponse")
    @Action(input = "urn:#SDDatasetBackupConnect", output = "urn:#SDDatasetBackupConnectResponse", fault = {})
    public void sdDatasetBackupConnect(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.Integer backupVersion,
        @WebParam(name = "BackupId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.Integer backupId,
        @WebParam(name = "PrimarySnapshots", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator primarySnapshots,
        @WebParam(name = "StorageResourceMappings", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        com.soltevo.snapdrive.dataset.v_1.ArrayOfStorageResourceMapping storageResourceMappings,
        @WebParam(name = "PrefixForVolumeCloneName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String prefixForVolumeCloneName,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "ConnectedStorageResources", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<com.soltevo.snapdrive.dataset.v_1.ArrayOfStorageResourceMapping> connectedStorageResources)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Takes a JobId string of the kind returned by sdDatasetBackupStart, sdDatasetRestoreNewPath,
    // sdDatasetTransferNow and sdDatasetRestore, and writes the current JobStatus into the status
    // Holder. The interface offers no callback or notification operation, so following a job means
    // calling this repeatedly with the same id. JobStatus comes from the common package, which
    // @XmlSeeAlso registers for marshalling.
    @javax.jws.WebMethod(operationName = "SDDatasetJobStatus", action = "urn:#SDDatasetJobStatus")
    @RequestWrapper(localName = "SDDatasetJobStatus", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetJobStatus")
    @ResponseWrapper(localName = "SDDatasetJobStatusResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetJobStatusResponse")
    @Action(input = "urn:#SDDatasetJobStatus", output = "urn:#SDDatasetJobStatusResponse", fault = {})
    public void sdDatasetJobStatus(
        @WebParam(name = "JobId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String jobId,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "Status", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<JobStatus> status)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Reads metadata for one backup identified only by a primitive int version; no backupId
    // parameter exists here, unlike sdDatasetBackupMetadataSet. The result type is
    // ArrayOfBackupMetadata, which differs from the ArrayOfMetadata that
    // sdDatasetBackupMetadataSet accepts, so the output of this call cannot be handed straight
    // back to the setter without converting the entries.
    @javax.jws.WebMethod(operationName = "SDDatasetBackupMetadataGet", action = "urn:#SDDatasetBackupMetadataGet")
    @RequestWrapper(localName = "SDDatasetBackupMetadataGet", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupMetadataGet")
    @ResponseWrapper(localName = "SDDatasetBackupMetadataGetResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupMetadataGetResponse")
    @Action(input = "urn:#SDDatasetBackupMetadataGet", output = "urn:#SDDatasetBackupMetadataGetResponse", fault = {})
    public void sdDatasetBackupMetadataGet(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        int backupVersion,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "BackupMetadata", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfBackupMetadata> backupMetadata)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // The end step of the member Start/Next/End trio, taking the Tag that sdDatasetMemberIterStart
    // wrote into its Holder. It returns only the status message, so it is declared with a return
    // value rather than an out Holder.
    @javax.jws.WebMethod(operationName = "SDDatasetMemberIterEnd", action = "urn:#SDDatasetMemberIterEnd")
    @RequestWrapper(localName = "SDDatasetMemberIterEnd", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMemberIterEnd")
    @ResponseWrapper(localName = "SDDatasetMemberIterEndResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMemberIterEndResponse")
    @Action(input = "urn:#SDDatasetMemberIterEnd", output = "urn:#SDDatasetMemberIterEndResponse", fault = {})
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    public SDMessage sdDatasetMemberIterEnd(
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String tag)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // protect is a primitive boolean, so true or false is always sent and the Java side cannot
    // express an unset value. The dataset is named by string, as in every dataset-scoped operation
    // here; the status comes back as the returned SDMessage.
    @javax.jws.WebMethod(operationName = "SDDatasetProtect", action = "urn:#SDDatasetProtect")
    @RequestWrapper(localName = "SDDatasetProtect", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetProtect")
    @ResponseWrapper(localName = "SDDatasetProtectResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetProtectResponse")
    @Action(input = "urn:#SDDatasetProtect", output = "urn:#SDDatasetProtectResponse", fault = {})
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    public SDMessage sdDatasetProtect(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "Protect", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        boolean protect)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Writes the status message and a single DatasetInfo bean into the caller's Holders. It is the
    // only call here that returns a single info object for a dataset rather than a list or an
    // iteration, so no Tag or count is involved.
    @javax.jws.WebMethod(operationName = "SDDatasetGetInfo", action = "urn:#SDDatasetGetInfo")
    @RequestWrapper(localName = "SDDatasetGetInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetGetInfo")
    @ResponseWrapper(localName = "SDDatasetGetInfoResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetGetInfoResponse")
    @Action(input = "urn:#SDDatasetGetInfo", output = "urn:#SDDatasetGetInfoResponse", fault = {})
    public void sdDatasetGetInfo(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "DatasetInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<DatasetInfo> datasetInfo)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Takes the access points to add as an ArrayOfSDStorageResource together with a FileSystemType
    // enum from the common package and a volume manager type given as a free string.
    // sdDatasetMemberRemove has exactly the same parameter list in the same order, so the two
    // requests differ on the wire only by their wrapper element name and action URI.
    @javax.jws.WebMethod(operationName = "SDDatasetMemberAdd", action = "urn:#SDDatasetMemberAdd")
    @RequestWrapper(localName = "SDDatasetMemberAdd", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMemberAdd")
    @ResponseWrapper(localName = "SDDatasetMemberAddResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMemberAddResponse")
    @Action(input = "urn:#SDDatasetMemberAdd", output = "urn:#SDDatasetMemberAddResponse", fault = {})
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    public SDMessage sdDatasetMemberAdd(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "DatasetAccessPoints", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource datasetAccessPoints,
        @WebParam(name = "FileSystemType", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        com.soltevo.snapdrive.common.v_1.FileSystemType fileSystemType,
        @WebParam(name = "VolumeManagerType", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String volumeManagerType)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Takes only the dataset name and returns the status message. Nothing in the response
    // identifies a job, so the interface gives no id with which to follow this operation through
    // sdDatasetJobStatus.
    @javax.jws.WebMethod(operationName = "SDDatasetConformanceInitiate", action = "urn:#SDDatasetConformanceInitiate")
    @RequestWrapper(localName = "SDDatasetConformanceInitiate", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetConformanceInitiate")
    @ResponseWrapper(localName = "SDDatasetConformanceInitiateResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetConformanceInitiateResponse")
    @Action(input = "urn:#SDDatasetConformanceInitiate", output = "urn:#SDDatasetConformanceInitiateResponse", fault = {})
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    public SDMessage sdDatasetConformanceInitiate(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Fetches one batch of protection policy entries using the Tag from sdDatasetPolicyIterStart
    // and a primitive int maximum. Unlike sdDatasetListBackupNext and
    // sdDatasetBackupVersionIterNext, this Next call writes no Records count, so the only count in
    // this trio is the PolicyCount returned by the Start call. The batch arrives in an
    // ArrayOfDatasetPolicyInfo wrapper bean.
    @javax.jws.WebMethod(operationName = "SDDatasetPolicyIterNext", action = "urn:#SDDatasetPolicyIterNext")
    @RequestWrapper(localName = "SDDatasetPolicyIterNext", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetPolicyIterNext")
    @ResponseWrapper(localName = "SDDatasetPolicyIterNextResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetPolicyIterNextResponse")
    @Action(input = "urn:#SDDatasetPolicyIterNext", output = "urn:#SDDatasetPolicyIterNextResponse", fault = {})
    public void sdDatasetPolicyIterNext(
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String tag,
        @WebParam(name = "Maximum", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        int maximum,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "PolicyInfoList", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfDatasetPolicyInfo> policyInfoList)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Opens a backup listing for a dataset; backupId is a nullable Integer, so it can be passed as
    // null. The call writes a MemberCount and a Tag into the Holders; the Tag is what
    // sdDatasetListBackupNext and sdDatasetListBackupEnd take in, so it must be kept until the End
    // call. Unboxing memberCount.value to int throws NullPointerException if the response left it
    // unset.
    @javax.jws.WebMethod(operationName = "SDDatasetListBackupStart", action = "urn:#SDDatasetListBackupStart")
    @RequestWrapper(localName = "SDDatasetListBackupStart", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetListBackupStart")
    @ResponseWrapper(localName = "SDDatasetListBackupStartResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetListBackupStartResponse")
    @Action(input = "urn:#SDDatasetListBackupStart", output = "urn:#SDDatasetListBackupStartResponse", fault = {})
    public void sdDatasetListBackupStart(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "BackupId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.Integer backupId,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "MemberCount", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<Integer> memberCount,
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<java.lang.String> tag)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Mirrors sdDatasetMemberAdd parameter for parameter: access points as an
    // ArrayOfSDStorageResource, a FileSystemType enum and a volume manager type string. Because
    // the Java signatures match, swapping a call between add and remove compiles without
    // complaint, so the method name is the only thing that selects the operation.
    @javax.jws.WebMethod(operationName = "SDDatasetMemberRemove", action = "urn:#SDDatasetMemberRemove")
    @RequestWrapper(localName = "SDDatasetMemberRemove", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMemberRemove")
    @ResponseWrapper(localName = "SDDatasetMemberRemoveResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMemberRemoveResponse")
    @Action(input = "urn:#SDDatasetMemberRemove", output = "urn:#SDDatasetMemberRemoveResponse", fault = {})
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    public SDMessage sdDatasetMemberRemove(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "DatasetAccessPoints", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource datasetAccessPoints,
        @WebParam(name = "FileSystemType", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        com.soltevo.snapdrive.common.v_1.FileSystemType fileSystemType,
        @WebParam(name = "VolumeManagerType", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String volumeManagerType)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Identifies the backup by two nullable Integers and chooses the scope of deletion through the
    // WhatToDelete enum. Only the status message comes back, so it is returned directly; no JobId
    // is issued for this call.
    @javax.jws.WebMethod(operationName = "SDDatasetBackupDelete", action = "urn:#SDDatasetBackupDelete")
    @RequestWrapper(localName = "SDDatasetBackupDelete", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupDelete")
    @ResponseWrapper(localName = "SDDatasetBackupDeleteResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupDeleteResponse")
    @Action(input = "urn:#SDDatasetBackupDelete", output = "urn:#SDDatasetBackupDeleteResponse", fault = {})
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    public SDMessage sdDatasetBackupDelete(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.Integer backupVersion,
        @WebParam(name = "BackupId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.Integer backupId,
        @WebParam(name = "WhatToDelete", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        com.soltevo.snapdrive.dataset.v_1.WhatToDelete whatToDelete)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Takes the backup identity as two nullable Integers and writes the status message and an
    // ArrayOfBackupLocationInfo into Holders. The same backupVersion and backupId pair, both
    // boxed, appears on the retention change, delete, connect, restore, metadata set and version
    // iteration calls.
    @javax.jws.WebMethod(operationName = "SDDatasetBackupLocationGet", action = "urn:#SDDatasetBackupLocationGet")
    @RequestWrapper(localName = "SDDatasetBackupLocationGet", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupLocationGet")
    @ResponseWrapper(localName = "SDDatasetBackupLocationGetResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupLocationGetResponse")
    @Action(input = "urn:#SDDatasetBackupLocationGet", output = "urn:#SDDatasetBackupLocationGetResponse", fault = {})
    public void sdDatasetBackupLocationGet(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.Integer backupVersion,
        @WebParam(name = "BackupId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.Integer backupId,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "BackupLocations", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<com.soltevo.snapdrive.dataset.v_1.ArrayOfBackupLocationInfo> backupLocations)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // The end step of the policy Start/Next/End trio, taking the Tag written by
    // sdDatasetPolicyIterStart. As with the other End calls, the status is the returned SDMessage.
    @javax.jws.WebMethod(operationName = "SDDatasetPolicyIterEnd", action = "urn:#SDDatasetPolicyIterEnd")
    @RequestWrapper(localName = "SDDatasetPolicyIterEnd", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetPolicyIterEnd")
    @ResponseWrapper(localName = "SDDatasetPolicyIterEndResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetPolicyIterEndResponse")
    @Action(input = "urn:#SDDatasetPolicyIterEnd", output = "urn:#SDDatasetPolicyIterEndResponse", fault = {})
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    public SDMessage sdDatasetPolicyIterEnd(
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String tag)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Fetches one batch of backup versions using the Tag from sdDatasetBackupVersionIterStart and
    // a primitive int maximum. Three response parts come back through Holders: the message, an
    // ArrayOfBackupVersionInfo and a Records count in a Holder of Integer, whose value must be
    // checked for null before unboxing.
    @javax.jws.WebMethod(operationName = "SDDatasetBackupVersionIterNext", action = "urn:#SDDatasetBackupVersionIterNext")
    @RequestWrapper(localName = "SDDatasetBackupVersionIterNext", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupVersionIterNext")
    @ResponseWrapper(localName = "SDDatasetBackupVersionIterNextResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupVersionIterNextResponse")
    @Action(input = "urn:#SDDatasetBackupVersionIterNext", output = "urn:#SDDatasetBackupVersionIterNextResponse", fault = {})
    public void sdDatasetBackupVersionIterNext(
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String tag,
        @WebParam(name = "Maximum", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        int maximum,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "BackupVersions", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfBackupVersionInfo> backupVersions,
        @WebParam(name = "Records", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<Integer> records)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Reads dataset-level metadata into an ArrayOfMetadata Holder. That is the same type
    // sdDatasetMetadataSet accepts, so a caller can read the list, change entries and send the
    // same wrapper object back.
    @javax.jws.WebMethod(operationName = "SDDatasetMetadataGet", action = "urn:#SDDatasetMetadataGet")
    @RequestWrapper(localName = "SDDatasetMetadataGet", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMetadataGet")
    @ResponseWrapper(localName = "SDDatasetMetadataGetResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMetadataGetResponse")
    @Action(input = "urn:#SDDatasetMetadataGet", output = "urn:#SDDatasetMetadataGetResponse", fault = {})
    public void sdDatasetMetadataGet(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "DatasetMetadata", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfMetadata> datasetMetadata)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Assigns a policy to a dataset by name; both inputs are plain strings and the result is the
    // returned SDMessage. sdDatasetProtectionPolicyGet returns the current name in a String
    // Holder, and the policy iteration calls are the interface's only way to list policies.
    @javax.jws.WebMethod(operationName = "SDDatasetProtectionPolicySet", action = "urn:#SDDatasetProtectionPolicySet")
    @RequestWrapper(localName = "SDDatasetProtectionPolicySet", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetProtectionPolicySet")
    @ResponseWrapper(localName = "SDDatasetProtectionPolicySetResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetProtectionPolicySetResponse")
    @Action(input = "urn:#SDDatasetProtectionPolicySet", output = "urn:#SDDatasetProtectionPolicySetResponse", fault = {})
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    public SDMessage sdDatasetProtectionPolicySet(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "PolicyName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String policyName)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Writes metadata for one backup identified by two nullable Integers, using an ArrayOfMetadata
    // list. The reader for backup metadata, sdDatasetBackupMetadataGet, takes only a primitive
    // version and returns a different type, so reads and writes are not symmetric in their
    // signatures.
    @javax.jws.WebMethod(operationName = "SDDatasetBackupMetadataSet", action = "urn:#SDDatasetBackupMetadataSet")
    @RequestWrapper(localName = "SDDatasetBackupMetadataSet", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupMetadataSet")
    @ResponseWrapper(localName = "SDDatasetBackupMetadataSetResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupMetadataSetResponse")
    @Action(input = "urn:#SDDatasetBackupMetadataSet", output = "urn:#SDDatasetBackupMetadataSetResponse", fault = {})
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    public SDMessage sdDatasetBackupMetadataSet(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.Integer backupVersion,
        @WebParam(name = "BackupId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.Integer backupId,
        @WebParam(name = "BackupMetadata", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        com.soltevo.snapdrive.dataset.v_1.ArrayOfMetadata backupMetadata)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Replaces or adds dataset-level metadata using the same ArrayOfMetadata type that
    // sdDatasetMetadataGet returns. Only the status message comes back.
    @javax.jws.WebMethod(operationName = "SDDatasetMetadataSet", action = "urn:#SDDatasetMetadataSet")
    @RequestWrapper(localName = "SDDatasetMetadataSet", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMetadataSet")
    @ResponseWrapper(localName = "SDDatasetMetadataSetResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMetadataSetResponse")
    @Action(input = "urn:#SDDatasetMetadataSet", output = "urn:#SDDatasetMetadataSetResponse", fault = {})
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    public SDMessage sdDatasetMetadataSet(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "DatasetMetadata", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        com.soltevo.snapdrive.dataset.v_1.ArrayOfMetadata datasetMetadata)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // The end step of the backup listing, taking the Tag returned by sdDatasetListBackupStart and
    // returning the status message.
    @javax.jws.WebMethod(operationName = "SDDatasetListBackupEnd", action = "urn:#SDDatasetListBackupEnd")
    @RequestWrapper(localName = "SDDatasetListBackupEnd", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetListBackupEnd")
    @ResponseWrapper(localName = "SDDatasetListBackupEndResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetListBackupEndResponse")
    @Action(input = "urn:#SDDatasetListBackupEnd", output = "urn:#SDDatasetListBackupEndResponse", fault = {})
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    public SDMessage sdDatasetListBackupEnd(
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String tag)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Queries several backups in one request: BackupVersionList is a wrapper bean around a list of
    // versions, and the reply is an ArrayOfTransferStatus delivered through a Holder alongside the
    // message. Because the versions travel inside the wrapper, this call does not use the
    // primitive int version parameter seen on the single-backup calls.
    @javax.jws.WebMethod(operationName = "SDDatasetBackupStatus", action = "urn:#SDDatasetBackupStatus")
    @RequestWrapper(localName = "SDDatasetBackupStatus", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupStatus")
    @ResponseWrapper(localName = "SDDatasetBackupStatusResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupStatusResponse")
    @Action(input = "urn:#SDDatasetBackupStatus", output = "urn:#SDDatasetBackupStatusResponse", fault = {})
    public void sdDatasetBackupStatus(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "BackupVersionList", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        com.soltevo.snapdrive.dataset.v_1.ArrayOfBackupVersion backupVersionList,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "BackupTransferStatus", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<com.soltevo.snapdrive.dataset.v_1.ArrayOfTransferStatus> backupTransferStatus)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Opens the backup-version iteration; backupVersion and backupId are both nullable Integers.
    // It writes a MemberCount and a Tag into Holders, and that Tag feeds
    // sdDatasetBackupVersionIterNext and sdDatasetBackupVersionIterEnd.
    @javax.jws.WebMethod(operationName = "SDDatasetBackupVersionIterStart", action = "urn:#SDDatasetBackupVersionIterStart")
    @RequestWrapper(localName = "SDDatasetBackupVersionIterStart", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupVersionIterStart")
    @ResponseWrapper(localName = "SDDatasetBackupVersionIterStartResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupVersionIterStartResponse")
    @Action(input = "urn:#SDDatasetBackupVersionIterStart", output = "urn:#SDDatasetBackupVersionIterStartResponse", fault = {})
    public void sdDatasetBackupVersionIterStart(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.Integer backupVersion,
        @WebParam(name = "BackupId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.Integer backupId,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "MemberCount", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<Integer> memberCount,
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<java.lang.String> tag)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Fetches one batch of dataset members using the Tag from sdDatasetMemberIterStart and a
    // primitive int maximum. Like the policy Next call, it writes no Records count; MemberCount
    // from the Start call is the only count in this trio. The batch arrives as an
    // ArrayOfDatasetMemberInfo wrapper bean.
    @javax.jws.WebMethod(operationName = "SDDatasetMemberIterNext", action = "urn:#SDDatasetMemberIterNext")
    @RequestWrapper(localName = "SDDatasetMemberIterNext", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMemberIterNext")
    @ResponseWrapper(localName = "SDDatasetMemberIterNextResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMemberIterNextResponse")
    @Action(input = "urn:#SDDatasetMemberIterNext", output = "urn:#SDDatasetMemberIterNextResponse", fault = {})
    public void sdDatasetMemberIterNext(
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String tag,
        @WebParam(name = "Maximum", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        int maximum,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "MemberInfo", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<ArrayOfDatasetMemberInfo> memberInfo)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Writes the status message and the current policy name, a String, into Holders. Its
    // counterpart, sdDatasetProtectionPolicySet, takes the same name as a plain input string.
    @javax.jws.WebMethod(operationName = "SDDatasetProtectionPolicyGet", action = "urn:#SDDatasetProtectionPolicyGet")
    @RequestWrapper(localName = "SDDatasetProtectionPolicyGet", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetProtectionPolicyGet")
    @ResponseWrapper(localName = "SDDatasetProtectionPolicyGetResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetProtectionPolicyGetResponse")
    @Action(input = "urn:#SDDatasetProtectionPolicyGet", output = "urn:#SDDatasetProtectionPolicyGetResponse", fault = {})
    public void sdDatasetProtectionPolicyGet(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "PolicyName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<java.lang.String> policyName)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Takes the dataset name and a RetentionType and hands back, through Holders, a message and a
    // JobId string usable with sdDatasetJobStatus and sdDatasetJobResult. It shares the
    // RetentionType enum with sdDatasetBackupStart.
    @javax.jws.WebMethod(operationName = "SDDatasetTransferNow", action = "urn:#SDDatasetTransferNow")
    @RequestWrapper(localName = "SDDatasetTransferNow", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetTransferNow")
    @ResponseWrapper(localName = "SDDatasetTransferNowResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetTransferNowResponse")
    @Action(input = "urn:#SDDatasetTransferNow", output = "urn:#SDDatasetTransferNowResponse", fault = {})
    public void sdDatasetTransferNow(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "RetentionType", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        com.soltevo.snapdrive.dataset.v_1.RetentionType retentionType,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "JobId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<java.lang.String> jobId)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Opens member iteration for a dataset. MemberCount and Tag are written into the caller's
    // Holders; the Tag must be passed to sdDatasetMemberIterNext for each batch and to
    // sdDatasetMemberIterEnd at the finish.
    @javax.jws.WebMethod(operationName = "SDDatasetMemberIterStart", action = "urn:#SDDatasetMemberIterStart")
    @RequestWrapper(localName = "SDDatasetMemberIterStart", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMemberIterStart")
    @ResponseWrapper(localName = "SDDatasetMemberIterStartResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetMemberIterStartResponse")
    @Action(input = "urn:#SDDatasetMemberIterStart", output = "urn:#SDDatasetMemberIterStartResponse", fault = {})
    public void sdDatasetMemberIterStart(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "MemberCount", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<Integer> memberCount,
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<java.lang.String> tag)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Takes the backup identity as two nullable Integers, a list of primary snapshot locators and
    // an ArrayOfAccessPointSpecification from the common package, and returns a message and a
    // JobId through Holders. Compared with sdDatasetRestoreNewPath, this call names access points
    // and snapshots instead of new-path parameters, and its version is boxed rather than
    // primitive.
    @javax.jws.WebMethod(operationName = "SDDatasetRestore", action = "urn:#SDDatasetRestore")
    @RequestWrapper(localName = "SDDatasetRestore", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetRestore")
    @ResponseWrapper(localName = "SDDatasetRestoreResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetRestoreResponse")
    @Action(input = "urn:#SDDatasetRestore", output = "urn:#SDDatasetRestoreResponse", fault = {})
    public void sdDatasetRestore(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.Integer backupVersion,
        @WebParam(name = "BackupId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.Integer backupId,
        @WebParam(name = "PrimarySnapshots", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator primarySnapshots,
        @WebParam(name = "AccessPoints", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        com.soltevo.snapdrive.common.v_1.ArrayOfAccessPointSpecification accessPoints,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "JobId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<java.lang.String> jobId)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Takes five plain strings and returns the status message. This method and sdDatasetDelete are
    // the two operations here without an @Action annotation, so for them the runtime derives the
    // addressing action by its default rules instead of using a urn: value like the others.
    @javax.jws.WebMethod(operationName = "SDDatasetCreate", action = "urn:#SDDatasetCreate")
    @RequestWrapper(localName = "SDDatasetCreate", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetCreate")
    @ResponseWrapper(localName = "SDDatasetCreateResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetCreateResponse")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    public SDMessage sdDatasetCreate(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "DatasetDescription", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetDescription,
        @WebParam(name = "ApplicationName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String applicationName,
        @WebParam(name = "ApplicationServerName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String applicationServerName,
        @WebParam(name = "ApplicationVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String applicationVersion)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Takes a JobId and writes the message and a JobResult bean from the common package into
    // Holders. It pairs with sdDatasetJobStatus: status reports the state of a job, while this
    // call carries its result data.
    @javax.jws.WebMethod(operationName = "SDDatasetJobResult", action = "urn:#SDDatasetJobResult")
    @RequestWrapper(localName = "SDDatasetJobResult", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetJobResult")
    @ResponseWrapper(localName = "SDDatasetJobResultResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetJobResultResponse")
    @Action(input = "urn:#SDDatasetJobResult", output = "urn:#SDDatasetJobResultResponse", fault = {})
    public void sdDatasetJobResult(
        @WebParam(name = "JobId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String jobId,
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "ResultData", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<JobResult> resultData)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // The widest request here, eight inputs: a primitive int version, a node string, a list of
    // snapshot locators, nullable Boolean flags standAlone and requireConsistencyGroup, a
    // FileSystemType enum and a volume manager type string. Passing null for either Boolean is
    // legal in Java, whereas the int version always sends a number, typically the one returned by
    // sdDatasetBackupStart.
    @javax.jws.WebMethod(operationName = "SDDatasetBackupSnapshotCreate", action = "urn:#SDDatasetBackupSnapshotCreate")
    @RequestWrapper(localName = "SDDatasetBackupSnapshotCreate", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupSnapshotCreate")
    @ResponseWrapper(localName = "SDDatasetBackupSnapshotCreateResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupSnapshotCreateResponse")
    @Action(input = "urn:#SDDatasetBackupSnapshotCreate", output = "urn:#SDDatasetBackupSnapshotCreateResponse", fault = {})
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    public SDMessage sdDatasetBackupSnapshotCreate(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        int backupVersion,
        @WebParam(name = "NodeNameOrId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String nodeNameOrId,
        @WebParam(name = "SnapshotList", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator snapshotList,
        @WebParam(name = "StandAlone", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.Boolean standAlone,
        @WebParam(name = "FileSystemType", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        com.soltevo.snapdrive.common.v_1.FileSystemType fileSystemType,
        @WebParam(name = "VolumeManagerType", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String volumeManagerType,
        @WebParam(name = "RequireConsistencyGroup", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.Boolean requireConsistencyGroup)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Has no input parameters, so its request wrapper carries no fields; it only writes a message,
    // a PolicyCount and a Tag into Holders. The Tag is what sdDatasetPolicyIterNext and
    // sdDatasetPolicyIterEnd take in.
    @javax.jws.WebMethod(operationName = "SDDatasetPolicyIterStart", action = "urn:#SDDatasetPolicyIterStart")
    @RequestWrapper(localName = "SDDatasetPolicyIterStart", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetPolicyIterStart")
    @ResponseWrapper(localName = "SDDatasetPolicyIterStartResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetPolicyIterStartResponse")
    @Action(input = "urn:#SDDatasetPolicyIterStart", output = "urn:#SDDatasetPolicyIterStartResponse", fault = {})
    public void sdDatasetPolicyIterStart(
        @WebParam(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<SDMessage> message,
        @WebParam(name = "PolicyCount", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<Integer> policyCount,
        @WebParam(name = "Tag", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", mode = WebParam.Mode.OUT)
        Holder<java.lang.String> tag)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Takes a primitive int version, a node string and an access point list, and returns only the
    // status message. sdDatasetVSSBackupEnd takes the same dataset, version and access point list
    // but no node, which makes the two calls a pair that share the version number.
    @javax.jws.WebMethod(operationName = "SDDatasetVSSBackupPrepare", action = "urn:#SDDatasetVSSBackupPrepare")
    @RequestWrapper(localName = "SDDatasetVSSBackupPrepare", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetVSSBackupPrepare")
    @ResponseWrapper(localName = "SDDatasetVSSBackupPrepareResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetVSSBackupPrepareResponse")
    @Action(input = "urn:#SDDatasetVSSBackupPrepare", output = "urn:#SDDatasetVSSBackupPrepareResponse", fault = {})
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    public SDMessage sdDatasetVSSBackupPrepare(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        int backupVersion,
        @WebParam(name = "NodeNameOrId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String nodeNameOrId,
        @WebParam(name = "AccessPointList", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource accessPointList)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // The closing half of the VSS pair: dataset name, primitive int version and the access point
    // list, with the status returned directly. Unboxing a version held in a Holder from
    // sdDatasetBackupStart to pass here throws NullPointerException if it was never set.
    @javax.jws.WebMethod(operationName = "SDDatasetVSSBackupEnd", action = "urn:#SDDatasetVSSBackupEnd")
    @RequestWrapper(localName = "SDDatasetVSSBackupEnd", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetVSSBackupEnd")
    @ResponseWrapper(localName = "SDDatasetVSSBackupEndResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetVSSBackupEndResponse")
    @Action(input = "urn:#SDDatasetVSSBackupEnd", output = "urn:#SDDatasetVSSBackupEndResponse", fault = {})
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    public SDMessage sdDatasetVSSBackupEnd(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        int backupVersion,
        @WebParam(name = "AccessPointList", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        com.soltevo.snapdrive.common.v_1.ArrayOfSDStorageResource accessPointList)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Takes only the dataset name and returns the status message. Like sdDatasetCreate it has no
    // @Action, so its addressing action comes from the runtime's default rules.
    @javax.jws.WebMethod(operationName = "SDDatasetDelete", action = "urn:#SDDatasetDelete")
    @RequestWrapper(localName = "SDDatasetDelete", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetDelete")
    @ResponseWrapper(localName = "SDDatasetDeleteResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetDeleteResponse")
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    public SDMessage sdDatasetDelete(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Takes the dataset name and a primitive int version and returns only the status message. It
    // shares that version parameter with the other backup calls that take a primitive version,
    // such as sdDatasetBackupAdd and sdDatasetBackupSnapshotCreate.
    @javax.jws.WebMethod(operationName = "SDDatasetBackupEnd", action = "urn:#SDDatasetBackupEnd")
    @RequestWrapper(localName = "SDDatasetBackupEnd", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupEnd")
    @ResponseWrapper(localName = "SDDatasetBackupEndResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupEndResponse")
    @Action(input = "urn:#SDDatasetBackupEnd", output = "urn:#SDDatasetBackupEndResponse", fault = {})
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    public SDMessage sdDatasetBackupEnd(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        int backupVersion)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;

    // Takes the snapshot list before the node string, the reverse of
    // sdDatasetBackupSnapshotCreate, which puts the node first. Because the two parameters have
    // different types, swapping them in Java fails to compile; the wire order is fixed by the
    // request wrapper bean, not by this signature.
    @javax.jws.WebMethod(operationName = "SDDatasetBackupAdd", action = "urn:#SDDatasetBackupAdd")
    @RequestWrapper(localName = "SDDatasetBackupAdd", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupAdd")
    @ResponseWrapper(localName = "SDDatasetBackupAddResponse", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0", className = "com.soltevo.snapdrive.dataset.v_1.SDDatasetBackupAddResponse")
    @Action(input = "urn:#SDDatasetBackupAdd", output = "urn:#SDDatasetBackupAddResponse", fault = {})
    @WebResult(name = "Message", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
    public SDMessage sdDatasetBackupAdd(
        @WebParam(name = "DatasetName", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String datasetName,
        @WebParam(name = "BackupVersion", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        int backupVersion,
        @WebParam(name = "SnapshotList", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator snapshotList,
        @WebParam(name = "NodeNameOrId", targetNamespace = "http://www.soltevo.com/SnapDrive/Dataset/v_1.0")
        java.lang.String nodeNameOrId)
        throws SDInvalidConfigFault, SDAccessDeniedFault, SDNotSupportedFault;
}
