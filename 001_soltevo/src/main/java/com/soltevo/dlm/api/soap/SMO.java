package com.soltevo.dlm.api.soap;

import com.soltevo.dlm.api.soap.common.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.common.JvmLaunchRequest;
import com.soltevo.dlm.api.soap.common.JvmLaunchResult;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManager;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.StringResult;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;

/**
 * This webservice lets you interact with SM-O as if you were using tSMO.
 *
 */
@WebService(targetNamespace = "http://www.soltevo.com/smai/SMO", name = "SMOService")
public interface SMO extends SnapManager
{
    /**
     * Shuts down the server.
     * @return the status of the server
     */
    @WebMethod(operationName = "shutdown", action = "urn:shutdown")
    @WebResult(name = "result")
    ServerStatusResult shutdown();

    /**
     * Clone
     * @param profileName name of the profile
     * @param backupLabel label of the backup
     * @param backupId id of the backup
     * @param newSid the SID to give to the duplicated database
     * @param hostName name of the host to duplicate the database
     * @param cloneLabel label of the clone to create.
     * @param comment comment to associate with the clone
     * @param cloneSpecXml The cloneSpecXml is an XML configuration data buffer that will be passed into the Plug-in. This mechanism is used to allow the Plug-in to specify Plug-in specific configuration information.
     * @param spaceReserve Whether to reserve space or not. Can be "yes", "true", "no", "false", "default", "zero" or "c" (zero space reserve) value. See cluster Data ONTAP documentation for details.
     * @param isFromSecondary Indicates if the secondary system should be used to clone	true to use the secondary system, false otherwise
     * @param copyId id of the copy to use (Used by PlugIns in Development, Test, and Production environments)
     * @return the result
    */
    @WebMethod(operationName = "clone", action = "urn:clone")
    @WebResult(name = "result")
    SnapManagerResult clone(
		    @WebParam(name = "profileName") String profileName,
		    @WebParam(name = "backupLabel") String backupLabel,
		    @WebParam(name = "backupId") OperationId backupId,
		    @WebParam(name = "newSid") String newSid,
		    @WebParam(name = "hostName") String hostName,
		    @WebParam(name = "cloneLabel") String cloneLabel,
		    @WebParam(name = "comment") String comment,
		    @WebParam(name = "cloneSpecXml") String cloneSpecXml,
		    @WebParam(name = "spaceReserve") String spaceReserve,
		    @WebParam(name = "isFromSecondary") boolean isFromSecondary,
		    @WebParam(name = "copyId") String copyId);

    /**
     * This operation is used to ensure that the target database and RMAN catalog (if used) are configured properly for backup. This routine checks, configures, and completes all configuration needed to run backups. It is the equivalent of the 'resync' command in tSMO.
     * @param profileName profile name
     * @return result
     */
    @WebMethod(operationName = "check", action = "urn:check")
    @WebResult(name = "result")
    SnapManagerResult check(
		    @WebParam(name = "profileName") String profileName);

    /**
     * This operation is used to retrieve the tSMO version identifier.
     * @return result
     */
    @WebMethod(operationName = "getVersion", action = "urn:getVersion")
    @WebResult(name = "result")
    VersionResult getVersion();

    /**
     * This operation is used to retrieve the tSMO server date string. This is intended to provide output in the same format as is rendered by tSMO.
     * @return result containing the date string
     */
    @WebMethod(operationName = "getDate", action = "urn:getDate")
    @WebResult(name = "result")
    DateResult getDate();

    /**
     * The getPlatform operation is used to retrieve the plugin platform identifier.
     * @return a string object
     */
    @WebMethod(operationName = "getPlatform", action = "urn:getPlatform")
    @WebResult(name = "result")
    StringResult getPlatform();

    /**
     * The dump command is used to extract debugging information for used by SnapManager Support.
     * @param profileName profile name
     * @param operationLabel label of the operation to dump
     * @param operationId id of the operation to dump
     * @return the result
     */
    @WebMethod(operationName = "dump", action = "urn:dump")
    @WebResult(name = "result")
    DumpResult dump(
		    @WebParam(name = "profileName") String profileName,
		    @WebParam(name = "operationLabel") String operationLabel,
		    @WebParam(name = "operationId") OperationId operationId);

    /**
     * This operation is used to retrieve a listing of the PlugIns that support a given operation.
     * @param operation the operation
     * @param subOperation suboperation
     * @return the result
     */
    @WebMethod(operationName = "pluginList", action = "urn:pluginList")
    @WebResult(name = "result")
    PluginListResult pluginList(
		    @WebParam(name = "operation") String operation,
		    @WebParam(name = "subOperation") String subOperation);

    /**
     * This operation is used to create a new profile. See CreateProfile in the snapmanager command reference for details about the parameters.
     * These parameters are always captured from the target database during the administration of the profile. If any part of this information is missing, it will be looked up.
     * The profile password is always captured and will always be set to the captured password rather than the parameter to the command.
     * The command will always attempt to discern the requested retention information from the appropriate parameters.  If full information is not provided, the information is looked up during profile creation.
     * @param profileName profile name
     * @param password password
     * @param targetDbInfo target database information
     * @param osAccount account to use to access the OS
     * @param osGroup group to use t access the OS
     * @param rmanInfo RMAN related connection infos
     * @param comment comment
     * @param retentionInfo retention info
     * @param snapnamePattern snap name pattern
     * @param datasetInfo dataset
     * @param profileNotificationInfo notification info
     * @return the result
     */
    @WebMethod(operationName = "profileCreate", action = "urn:profileCreate")
    @WebResult(name = "result")
    SnapManagerResult profileCreate(@WebParam(name = "profileName") String profileName,
		    @WebParam(name = "password") String password,
		    @WebParam(name = "targetDbInfo") DatabaseConnectionInfo targetDbInfo,
		    @WebParam(name = "osAccount") String osAccount,
		    @WebParam(name = "osGroup") String osGroup,
		    @WebParam(name = "rmanInfo") RMANConnectionInfo rmanInfo,
		    @WebParam(name = "comment") String comment,
		    @WebParam(name = "retentionInfo") RetentionInfo retentionInfo,
		    @WebParam(name = "snapnamePattern") String snapnamePattern,
		    @WebParam(name = "datasetInfo") DatasetInfo datasetInfo,
		    @WebParam(name = "profileNotificationInfo") ProfileNotificationInfo profileNotificationInfo);

    /**
     * This operation is used to modify an existing profile. See ModifyProfile in the snapmanager command reference for details about the parameters.
     * @param profileName profile name
     * @param password new password
     * @param targetDbInfo target DB info
     * @param osAccount account to use to access the OS
     * @param osGroup group to use t access the OS
     * @param rmanInfo RMAN related connection info
     * @param comment new comment
     * @param retentionInfo updated retention info
     * @param snapnamePattern new snapname pattern
     * @param datasetInfo dataset to use
     * @param removeRman delete the RMAN parameters
     * @param removeDataset delete the dataset
     * @param profileNotificationInfo notification info
     * @return the result
    */
    @WebMethod(operationName = "profileUpdate", action = "urn:profileUpdate")
    @WebResult(name = "result")
    SnapManagerResult profileUpdate(@WebParam(name = "profileName") String profileName,
		    @WebParam(name = "password") String password,
		    @WebParam(name = "targetDbInfo") DatabaseConnectionInfo targetDbInfo,
		    @WebParam(name = "osAccount") String osAccount,
		    @WebParam(name = "osGroup") String osGroup,
		    @WebParam(name = "rmanInfo") RMANConnectionInfo rmanInfo,
		    @WebParam(name = "comment") String comment,
		    @WebParam(name = "retentionInfo") RetentionInfo retentionInfo,
		    @WebParam(name = "snapnamePattern") String snapnamePattern,
		    @WebParam(name = "datasetInfo") DatasetInfo datasetInfo,
		    @WebParam(name = "removeRman") boolean removeRman,
		    @WebParam(name = "removeDataset") boolean removeDataset,
                    @WebParam(name = "profileNotificationInfo") ProfileNotificationInfo profileNotificationInfo);


    /**
     * This operation is used to delete an existing profile. See DeleteProfile in the snapmanager command reference for details about the parameters.
     * @param profileName profile name
     * @param isForced if true, don't prompt, just do it
     * @return the result
     */
    @WebMethod(operationName = "profileDelete", action = "urn:profileDelete")
    @WebResult(name = "result")
    SnapManagerResult profileDelete(@WebParam(name = "profileName") String profileName,
		    @WebParam(name = "isForced") boolean isForced);


    @WebMethod(operationName = "profileRefresh", action = "urn:profileRefresh")
    @WebResult(name = "result")
    SnapManagerResult profileRefresh(
		    @WebParam(name = "profileNames") String[] profileNames);





    /**
     * This operation is used to administer a profile. See ShowProfile in the snapmanager command reference  for details about the parameters.
     * @param profileName profile name
     * @return the result
     */
    @WebMethod(operationName = "profileShow", action = "urn:profileShow")
    @WebResult(name = "result")
    ProfileInfo profileShow(@WebParam(name = "profileName") String profileName);

    /**
     * Get the map of a profile
     * @param profileName profile name
     *
     * @return result
     */
    @WebMethod(operationName = "profileMap", action = "urn:profileMap")
    @WebResult(name = "result")
    ProfileMapInfo profileMap(
		    @WebParam(name = "profileName") String profileName);

    /**
     * Start to list profiles
     * @param maxElementsToReturn max number of profiles to return at a time
     * @return the result
     */
    @WebMethod(operationName = "profileListStart", action = "urn:profileListStart")
    @WebResult(name = "result")
    ProfileListResult profileListStart(
		    @WebParam(name = "maxElementsToReturn") int maxElementsToReturn);

    /**
     * List the next N profiles
     * @param listResult the result of the previous query operation
     * @return the result
     */
    @WebMethod(operationName = "profileListNext", action = "urn:profileListNext")
    @WebResult(name = "result")
    ProfileListResult profileListNext(
		    @WebParam(name = "listResult") ProfileListResult listResult);

    /**
     * End a list connection
     * @param listResult the result of the previous query operation
     * @return the result
     */
    @WebMethod(operationName = "profileListEnd", action = "urn:profileListEnd")
    @WebResult(name = "result")
    SnapManagerResult profileListEnd(
		    @WebParam(name = "listResult") ProfileListResult listResult);



    /**
     * This operation is used to run a backup operation profile. See Backup in the snapmanager command reference for details about the parameters.
     * @param profileName name of the profile
     * @param backupModeStr one of online, offline, mount, or cluster	Needed to force mode to mount
     * @param isFull a full backup
     * @param backupFileArray array of file to backup
     * @param backupTablespaceArray array of tablespaces to backup
     * @param label label to associate with the backup
     * @param comment comment to associate with the backup
     * @param retentionClass retention class
     * @param isProtect flag to make the backup protected
     * @param isNoProtect disable protection for this backup
     * @param isVerify boolean for verifying the backup
     * @param isForced if true, don't prompt, just do it
     * @return the result
     */
    @WebMethod(operationName = "backup", action = "urn:backup")
    @WebResult(name = "result")
    SnapManagerResult backup(
		    @WebParam(name = "profileName") String profileName,
		    @WebParam(name = "backupModeStr") String backupModeStr,
		    @WebParam(name = "isFull") boolean isFull,
		    @WebParam(name = "backupFileArray") String[] backupFileArray,
		    @WebParam(name = "backupTablespaceArray") String[] backupTablespaceArray,
		    @WebParam(name = "label") String label,
		    @WebParam(name = "comment") String comment,
		    @WebParam(name = "retentionClass") String retentionClass,
		    @WebParam(name = "isProtect") boolean isProtect,
		    @WebParam(name = "isNoProtect") boolean isNoProtect,
		    @WebParam(name = "isVerify") boolean isVerify,
		    @WebParam(name = "isForced") boolean isForced);

    /**
     * This operation is used to update the retention class of an existing backup operation. Also update the comment
     * @param profileName profile name
     * @param backupLabel label of the backup to update
     * @param backupId id of the backup to update
     * @param retentionClass new retention class
     * @param comment comment
     * @return the result
     */
    @WebMethod(operationName = "backupUpdate", action = "urn:backupUpdate")
    @WebResult(name = "result")
    SnapManagerResult backupUpdate(@WebParam(name = "profileName") String profileName,
		    @WebParam(name = "backupLabel") String backupLabel,
		    @WebParam(name = "backupId") OperationId backupId,
		    @WebParam(name = "retentionClass") String retentionClass,
		    @WebParam(name = "comment") String comment);

    /**
     * This operation is used to remove an existing backup operation. See DeleteBackup in the snapmanager command reference for details about the parameters.
     * @param profileName profile name
     * @param backupLabel label of the backup to delete
     * @param backupId id of the backup to delete
     * @param isAll all backups
     * @param isForced if true, don't prompt, just do it
     * @return the result
     */
    @WebMethod(operationName = "backupDelete", action = "urn:backupDelete")
    @WebResult(name = "result")
    SnapManagerResult backupDelete(
		    @WebParam(name = "profileName") String profileName,
		    @WebParam(name = "backupLabel") String backupLabel,
		    @WebParam(name = "backupId") OperationId backupId,
		    @WebParam(name = "isAll") boolean isAll,
		    @WebParam(name = "isForced") boolean isForced);

    /**
     * This operation is used to free an existing backup operation of storage. See deleteWithoutId in the snapmanager command reference for details about the parameters.
     * @param profileName profile name
     * @param backupLabel label of the backup to free
     * @param backupId id of the backup to free
     * @param isAll all backups
     * @param isForced if true, don't prompt, just do it
     * @return the result
     */
    @WebMethod(operationName = "backupFree", action = "urn:backupFree")
    @WebResult(name = "result")
    SnapManagerResult backupFree(
		    @WebParam(name = "profileName") String profileName,
		    @WebParam(name = "backupLabel") String backupLabel,
		    @WebParam(name = "backupId") OperationId backupId,
		    @WebParam(name = "isAll") boolean isAll,
		    @WebParam(name = "isForced") boolean isForced);

    /**
     * This operation is used by the PlugIn refresh backups cycle to refresh a backup to be ready for a RestoreBackup, CloneBackup, VerifyBackup, or DeleteBackup operation.
     * @param profileName profile name
     * @param backupIds backup ids
     * @return the result
     */
    @WebMethod(operationName = "backupRefresh", action = "urn:backupRefresh")
    @WebResult(name = "result")
    SnapManagerResult backupRefresh(
		    @WebParam(name = "profileName") String profileName,
		    @WebParam(name = "backupIds") OperationId[] backupIds);



    /**
     * This operation is used to do a restore. See RestoreBackup in the snapmanager command reference for details about the parameters.
     * @param profileName profile name
     * @param backupLabel label of the backup to restore
     * @param backupId id of the backup to restore
     * @param restoreFileArray files to restore
     * @param restoreTablespaceArray tablespaces to restore
     * @param isControlfiles restore controlfiles
     * @param recoveryType type of recovery. Can be "none", "untilCancel", "date" (requires date), "scn" (requires scn),  or "sequence" (requires a sequence and threadId)
     * @param isComplete is recovery complete
     * @param restoreSpecXml The restoreSpecXml is an XML configuration data buffer that will be passed into the Plug-in. This mechanism is used to allow the Plug-in to specify Plug-in specific configuration information.
     * @param isForced if true, don't prompt, just do it
     * @param restoreFromSecondaryInfo secondary info
     * @param fast the value of fast, if empty, then do normal restore, if not empty, then do fast restore. fast restore could have such values
     *             verify, delete_verify, verify_restore, delete_verify_restore, restore, delete_restore, restore_verify, delete_restore_verify
     * @param isPreviewOnly If false, then restore will be performed else restore with preview-only will be performed.
     * @return the result
     */
    @WebMethod(operationName = "restore", action = "urn:restore")
    @WebResult(name = "result")
    SmRestoreResult restore(
		    @WebParam(name = "profileName") String profileName,
		    @WebParam(name = "backupLabel") String backupLabel,
		    @WebParam(name = "backupId") OperationId backupId,
		    @WebParam(name = "restoreFileArray") String[] restoreFileArray,
		    @WebParam(name = "restoreTablespaceArray") String[] restoreTablespaceArray,
		    @WebParam(name = "isControlfiles") boolean isControlfiles,
		    @WebParam(name = "recoveryType") RecoveryType recoveryType,
		    @WebParam(name = "isComplete") boolean isComplete,
		    @WebParam(name = "restoreSpecXml") String restoreSpecXml,
		    @WebParam(name = "isForced") boolean isForced,
		    @WebParam(name = "restoreFromSecondaryInfo") RestoreFromSecondaryInfo restoreFromSecondaryInfo,
		    @WebParam(name = "fast") String fast,
            @WebParam(name = "isPreviewOnly") boolean isPreviewOnly);


    /**
     * This operation is used to delete an existing clone.
     * @param profileName profile name
     * @param cloneLabel label of the clone to delete
     * @param cloneId id of the clone to delete
     * @param isForced if true, don't prompt, just do it
     * @return the result
     */
    @WebMethod(operationName = "cloneDelete", action = "urn:cloneDelete")
    @WebResult(name = "result")
    SnapManagerResult cloneDelete(
		    @WebParam(name = "profileName") String profileName,
		    @WebParam(name = "cloneLabel") String cloneLabel,
		    @WebParam(name = "cloneId") OperationId cloneId,
		    @WebParam(name = "isForced") boolean isForced);

    /**
     * Detach an existing clone
     * @param profileName profile name
     * @param cloneLabel label of the clone to detach
     * @param cloneId id of the clone to detach
     * @return the result
     */
    @WebMethod(operationName = "cloneDetach", action = "urn:cloneDetach")
    @WebResult(name = "result")
    SnapManagerResult cloneDetach(
		    @WebParam(name = "profileName") String profileName,
		    @WebParam(name = "cloneLabel") String cloneLabel,
		    @WebParam(name = "cloneId") OperationId cloneId);

    /**
     * Update the comment of an existing clone
     * @param profileName profile name
     * @param cloneLabel label of the clone to update
     * @param cloneId id of the clone to update
     * @param comment new comment
     * @return the result
     */
    @WebMethod(operationName = "cloneUpdate", action = "urn:cloneUpdate")
    @WebResult(name = "result")
    SnapManagerResult cloneUpdate(
		    @WebParam(name = "profileName") String profileName,
		    @WebParam(name = "cloneLabel") String cloneLabel,
		    @WebParam(name = "cloneId") OperationId cloneId,
		    @WebParam(name = "comment") String comment);

    /**
     * This operation is used to generate a clone template.
     * @param profileName profile name
     * @param backupLabel label of the backup
     * @param backupId id of the backup
     * @return the result
     */
    @WebMethod(operationName = "generateCloneTemplate", action = "urn:generateCloneTemplate")
    @WebResult(name = "result")
    CloneTemplateResult generateCloneTemplate(
		    @WebParam(name = "profileName") String profileName,
		    @WebParam(name = "backupLabel") String backupLabel,
		    @WebParam(name = "backupId") OperationId backupId);

    /**
     * Verify an existing backup operation.  See VerifyBackup in the snapmanager command reference for details about the parameters.
     * @param profileName profile name
     * @param backupLabel label of the backup to verify
     * @param backupId id of the backup to verify
     * @param isForced if true, don't prompt, just do it
     * @return the result
     */
    @WebMethod(operationName = "verifyBackup", action = "urn:verifyBackup")
    @WebResult(name = "result")
    SnapManagerResult verifyBackup(
		    @WebParam(name = "profileName") String profileName,
		    @WebParam(name = "backupLabel") String backupLabel,
		    @WebParam(name = "backupId") OperationId backupId,
		    @WebParam(name = "isForced") boolean isForced);

    /**
     * This operation is used to mount an existing backup. See MountBackup in the snapmanager command reference for details about the parameters.
     * @param profileName profile name
     * @param backupLabel label of the backup to mount
     * @param backupId id of the backup to mount
     * @param hostName name of the host to mount the backup
     * @param isFromSecondary Indicates if the secondary system should be used to mount (true) or the primary system (false)	true to use the secondary system, false otherwise
     * @param copyId id of the copy to use (Used by PlugIns in Development, Test, and Production environments)
     * @return the result
     */
    @WebMethod(operationName = "mountBackup", action = "urn:mountBackup")
    @WebResult(name = "result")
    SnapManagerResult mountBackup(
		    @WebParam(name = "profileName") String profileName,
		    @WebParam(name = "backupLabel") String backupLabel,
		    @WebParam(name = "backupId") OperationId backupId,
		    @WebParam(name = "hostName") String hostName,
		    @WebParam(name = "isFromSecondary") boolean isFromSecondary,
		    @WebParam(name = "copyId") String copyId);

    /**
     * This operation is used to unmount an existing backup.
     * @param profileName profile name
     * @param backupLabel label of the backup to unmount
     * @param backupId id of the backup to unmount
     * @param isForce if true, don't prompt, just do it
     * @return the result
     */
    @WebMethod(operationName = "unmountBackup", action = "urn:unmountBackup")
    @WebResult(name = "result")
    SnapManagerResult unmountBackup(
		    @WebParam(name = "profileName") String profileName,
		    @WebParam(name = "backupLabel") String backupLabel,
		    @WebParam(name = "backupId") OperationId backupId,
		    @WebParam(name = "isForce") boolean isForce);

    /**
     * Start to list operations
     * @param profileName profile name
     * @param maxElementsToReturn max number of operations to return at a time
     * @return the result
     */
    @WebMethod(operationName = "operationListStart", action = "urn:operationListStart")
    @WebResult(name = "result")
    OperationListResult operationListStart(
		    @WebParam(name = "profileName") String profileName,
		    @WebParam(name = "maxElementsToReturn") int maxElementsToReturn);

    /**
     * List the next N operations
     * @param listResult the result of the previous operation
     * @return the result
     */
    @WebMethod(operationName = "operationListNext", action = "urn:operationListNext")
    @WebResult(name = "result")
    OperationListResult operationListNext(
		    @WebParam(name = "listResult") OperationListResult listResult);

    /**
     * End a list connection
     * @param listResult the result of the previous operation
     * @return the result
     */
    @WebMethod(operationName = "operationListEnd", action = "urn:operationListEnd")
    @WebResult(name = "result")
    SnapManagerResult operationListEnd(
		    @WebParam(name = "listResult") OperationListResult listResult);


    /**
     * Show an operation type
     * @param profileName profile name
     * @param operationLabel operation label
     * @param operationId operation id
     * @return the result
     */
    @WebMethod(operationName = "operationShow", action = "urn:operationShow")
    @WebResult(name = "result")
    OperationShowResult operationShow(
		    @WebParam(name = "profileName") String profileName,
		    @WebParam(name = "operationLabel") String operationLabel,
		    @WebParam(name = "operationId") OperationId operationId);

    /**
     * Start to list backups
     * @param profileName profile name
     * @param maxElementsToReturn max number of backups to return at a time
     * @param isVerbose get additional data about backups
     * @return the result
     */
    @WebMethod(operationName = "backupListStart", action = "urn:backupListStart")
    @WebResult(name = "result")
    BackupListResult backupListStart(
		    @WebParam(name = "profileName") String profileName,
		    @WebParam(name = "maxElementsToReturn") int maxElementsToReturn,
		    @WebParam(name = "isVerbose") boolean isVerbose);

    /**
     * List the next N backups
     * @param listResult the result of the previous operation
     * @return the result
     */
    @WebMethod(operationName = "backupListNext", action = "urn:backupListNext")
    @WebResult(name = "result")
    BackupListResult backupListNext(
		    @WebParam(name = "listResult") BackupListResult listResult);

    /**
     * End a list connection
     * @param listResult the result of the previous operation
     * @return the result
     */
    @WebMethod(operationName = "backupListEnd", action = "urn:backupListEnd")
    @WebResult(name = "result")
    SnapManagerResult backupListEnd(
		    @WebParam(name = "listResult") BackupListResult listResult);

    /**
     * Show a backup
     * @param profileName profile name
     * @param backupLabel label of the backup to show
     * @param backupId id of the backup to show
     * @return the result
     */
    @WebMethod(operationName = "backupShow", action = "urn:backupShow")
    @WebResult(name = "result")
    BackupInfo backupShow(
		    @WebParam(name = "profileName") String profileName,
		    @WebParam(name = "backupLabel") String backupLabel,
		    @WebParam(name = "backupId") OperationId backupId);

    /**
     *  Get the backup locations
     * @param profileName profile name
     * @param backupLabel label of the backup to show
     * @param backupId id of the backup to show
     * @return the result
     */
    @WebMethod(operationName = "backupLocationList", action = "urn:backupLocationList")
    @WebResult(name = "result")
    BackupLocationListResult backupLocationList(
		    @WebParam(name = "profileName") String profileName,
		    @WebParam(name = "backupLabel") String backupLabel,
		    @WebParam(name = "backupId") OperationId backupId);

    /**
     * Start to list clones
     * @param profileName profile name
     * @param maxElementsToReturn max number of clones to return at a time
     * @return the result
     */
    @WebMethod(operationName = "cloneListStart", action = "urn:cloneListStart")
    @WebResult(name = "result")
    CloneListResult cloneListStart(
		    @WebParam(name = "profileName") String profileName,
		    @WebParam(name = "maxElementsToReturn") int maxElementsToReturn);

    /**
     * List the next N clones
     * @param listResult the result of the previous operation
     * @return the result
     */
    @WebMethod(operationName = "cloneListNext", action = "urn:cloneListNext")
    @WebResult(name = "result")
    CloneListResult cloneListNext(
		    @WebParam(name = "listResult") CloneListResult listResult);

    /**
     * End a list connection
     * @param listResult the result of the previous operation
     * @return the result
     */
    @WebMethod(operationName = "cloneListEnd", action = "urn:cloneListEnd")
    @WebResult(name = "result")
    SnapManagerResult cloneListEnd(
		    @WebParam(name = "listResult") CloneListResult listResult);

    /**
     * Show a clone
     * @param profileName profile name
     * @param cloneLabel label of the clone to show
     * @param cloneId id of the clone to show
     * @return the result
     */
    @WebMethod(operationName = "cloneShow", action = "urn:cloneShow")
    @WebResult(name = "result")
    CloneInfo cloneShow(
		    @WebParam(name = "profileName") String profileName,
		    @WebParam(name = "cloneLabel") String cloneLabel,
		    @WebParam(name = "cloneId") OperationId cloneId);

    /**
     * Get the server status for this agent.
     * @return the result
     */
    @WebMethod(operationName = "getServerStatus", action = "urn:getServerStatus")
    @WebResult(name = "result")
    ServerStatusResult getServerStatus();
    
    @WebMethod(operationName = "getDatabaseStructure", action = "urn:getDatabaseStructure")
    @WebResult(name = "result")
    DatabaseStructureQueryResult getDatabaseStructure(
		    @WebParam(name = "profileName") String profileName);
    
    /**
     * Returns the default retention settings as a RetentionInfoResult. It takes no profile or
     * other argument, so the same defaults come back whatever profile the caller is working with.
     * Clients can use them to fill in the RetentionInfo passed to profileCreate, profileUpdate or
     * startCloneSplit when the user gives no values of their own.
     */
    @WebMethod(operationName = "getRetentionDefaults", action = "urn:getRetentionDefaults")
    @WebResult(name = "result")
    RetentionInfoResult getRetentionDefaults();

    /**
     * Get the restore access policy for destination storage system.
     */
    @WebMethod(operationName = "getRestoreSecondaryAccessPolicy", action = "urn:getRetentionDefaults")
    @WebResult(name = "result")
    RestoreSecondaryAccessPolicyResult getRestoreSecondaryAccessPolicy();

    /**
     * list the protection policies
     * @return a list of all protection policies
     */
    @WebMethod(operationName = "listProtectionPolicies", action = "urn:listProtectionPolicies")
    @WebResult(name = "result")
    ProtectionPolicyListResult listProtectionPolicies();

    /**
     * Check the structure of a plugin.
     * @param user the user
     * @return the result
     */
    @WebMethod(operationName = "pluginStructureCheck", action = "urn:pluginStructureCheck")
    @WebResult(name = "result")
    PluginCheckResult pluginStructureCheck(@WebParam(name = "user")String user);

    /**
     * This operation is used to create a new schedule.  See ScheduleCreate for details about the parameters
     * @param profileName profile name
     * @param backupModeStr one of online, offline, mount, or cluster	Needed to force mode to mount
     * @param isFull a full backup
     * @param backupFileArray array of files to backup
     * @param backupTablespaceArray array of tablespaces to backup
     * @param comment comment to associate with the backup
     * @param retentionClass retention class
     * @param isVerify boolean for verifying the backup
     * @param protect  should the backup be protected
     * @param schedule  Defines the desired schedule.
     * @param isForced if true, don't prompt, just do it
     * @return ScheduleResult object that is a wrapper for messages, success, and failure responses.
     */
    @WebMethod(operationName = "scheduleCreate", action = "urn:scheduleCreate")
    @WebResult(name = "result")
    ScheduleResult scheduleCreate(
            @WebParam(name = "profileName") String profileName,
            @WebParam(name = "backupModeStr") String backupModeStr,
            @WebParam(name = "isFull")boolean isFull,
            @WebParam(name = "backupFileArray") String[] backupFileArray,
            @WebParam(name = "backupTablespaceArray") String[] backupTablespaceArray,
            @WebParam(name = "comment") String comment,
            @WebParam(name = "retentionClass") String retentionClass,
            @WebParam(name = "isVerify") boolean isVerify,
            @WebParam(name = "protect") boolean protect,
            @WebParam(name = "schedule")ScheduleCreateInfo schedule,
            @WebParam(name = "isForced") boolean isForced);

    /**
     * This operation is used to delete an existing schedule. See DeleteSchedule in the snapmanager command reference for details about the parameters.
     * @param profileName profile name
     * @param scheduleName name of schedule
     * @return the result SnapManagerResult object that is a wrapper for messages, success, and failure responses.
     */
    @WebMethod(operationName = "scheduleDelete", action = "urn:scheduleDelete")
    @WebResult(name = "result")
    SnapManagerResult scheduleDelete(
            @WebParam(name = "profileName") String profileName,
            @WebParam(name = "scheduleName") String scheduleName);

    /**
     * <p>
     * Temporarily suspends all further executions of the schedule specified by scheduleName within the specified profileName.
     * the schedule will not be deleted, its execution setting are maintained, and execution can be resumed at any time using the scheduleResume operation.
     * @param profileName profile name
     * @param scheduleName name of schedule
     * @return the result SnapManagerResult object that is a wrapper for messages, success, and failure responses.
     */
    @WebMethod(operationName ="scheduleSuspend", action = "urn:scheduleSuspend")
    @WebResult(name = "result")
    SnapManagerResult scheduleSuspend(@WebParam(name = "profileName") String profileName,
                                      @WebParam(name="scheduleName") String scheduleName);


    /**
     * <p>
     * Ends the schedule specified by scheduleName within the specified profileName.
     * @param profileName profile name
     * @param scheduleName name of schedule
     * @return the result SnapManagerResult object that is a wrapper for messages, success, and failure responses.
     */
    @WebMethod(operationName="scheduleEnd", action = "urn:scheduleEnd")
    @WebResult(name="result")
    SnapManagerResult scheduleEnd(@WebParam(name="profileName") String profileName,
                                  @WebParam(name="scheduleName") String scheduleName);


    /**
     * <p>
     * This operation is used to modify an existing schedule. See ModifySchedule in the snapmanager command reference for details about the parameters.
     * @param profileName profile name
     * @param scheduleName name of schedule
     * @param schedule schedule info object defines how the backup is to be conducted.
     * @return the result a ScheduleResult object that is a wrapper for messages, success, and failure responses.
     */
    @WebMethod(operationName="scheduleUpdate", action = "urn:scheduleUpdate")
    @WebResult(name="result")
    ScheduleResult scheduleUpdate (@WebParam(name="profileName") String profileName,
                                   @WebParam(name = "scheduleName")String scheduleName,
                                   @WebParam(name="schedule")ScheduleCreateInfo schedule);

    /**
     * <p>
     * Runs the schedule specified by scheduleName within the specified profileName,
     * @param profileName profile name
     * @param scheduleName name of schedule.
     * @return the result SnapManagerResult object that is a wrapper for messages, success, and failure responses.
     */
    @WebMethod(operationName = "scheduleRunNow", action = "urn:scheduleRunNow")
    @WebResult(name="result")
    SnapManagerResult scheduleRunNow(@WebParam(name="profileName")String profileName,
                                     @WebParam(name = "scheduleName")String scheduleName);


    /**
     * <p>
     * Gets a ScheduleListResult object that is a wrapper for the list of schedules associated with the specified profileName.
     * @param profileName profile name
     * @return the result a ScheduleListResult object that is a wrapper for the list of schedules associated with the specified profileName.
     */
    @WebMethod(operationName="scheduleList", action = "urn:scheduleList")
    @WebResult(name="result")
    ScheduleListResult scheduleList(@WebParam(name = "profileName") String profileName);

    /**
     * <p>
     * Resumes execution of the schedule specified by scheduleName within the specified profileName. This operation is useful for a suspended or completed schedule that will be run again. If the schedule is permanently ended, resume will not perform any action. Schedules that are not suspended are not affected.
     * @param profileName profile name
     * @param scheduleName name of schedule
     * @return the result SnapManagerResult object that is a wrapper for messages, success, and failure responses.
     */
    @WebMethod(operationName="scheduleResume", action = "urn:scheduleResume")
    @WebResult(name="result")
     SnapManagerResult scheduleResume(@WebParam(name="profileName")String profileName,
                           @WebParam(name="scheduleName")String scheduleName);

    /**
     * <p>
     *  launchOracleJvm - takes a JVM launch request and attempts to launch it.
     * @param jvmLaunchRequest :  The JVM launch request
     * @param sid:  The sid to use for database connections
     * @param databaseName:  The name of the database
     * @return the result
     */
    @WebMethod(operationName = "launchOracleJvm", action = "urn:launchOracleJvm")
    @WebResult(name="result")
    JvmLaunchResult launchOracleJvm(@WebParam(name = "jvmLaunchRequest") JvmLaunchRequest jvmLaunchRequest,
                                    @WebParam(name="sid") String sid, @WebParam(name="databaseName") String databaseName);


    /**
     * Gets the status of restore operation.
     *
     * @param profileName profile name
     * @param operationId operation id
     * @return the result
     */
    @WebMethod(operationName = "getRestoreStatus", action = "urn:getRestoreStatus")
    @WebResult(name = "result")
    RestoreOperationStatusResult getRestoreStatus(@WebParam(name = "profileName") String profileName,
                                                  @WebParam(name = "operationId") OperationId operationId);

    /**
     * Gets the artifacts for an operation as defined by snapmanager application server
     * @param profileName profile name
     * @param label operation label
     * @param operationId operation id
     * @return the result
     */
    @WebMethod(operationName = "getArtifacts", action = "urn:getArtifacts")
    @WebResult(name = "result")
    GetArtifactsResult getArtifacts(@WebParam(name = "profileName") String profileName,
                                    @WebParam(name = "label") String label,
                                    @WebParam(name = "operationId") OperationId operationId);

    /**
     * The caller is asking the agent to check if a schedule has been modified before starting a re-submit into a PlugIN.
     * If it's been modified then return a message and if not, then pass the request on to the plugin.
     *
     * @param profileName profile name
     * @param scheduleName name of schedule
     * @return the result
     */
    @WebMethod(operationName = "kickOffScheduledBackup", action = "urn:kickOffScheduledBackup")
    SnapManagerResult kickOffScheduledBackup(@WebParam(name = "profileName") String profileName,
                                             @WebParam(name = "scheduleName") String scheduleName);

    /**
     * This operation is used to update the notifications address for the dataguard summary email.
     * @param repoName name of the repository
     * @param repoUser user in targeted repository
     * @param isActive should be active or inactive
     * @param emailAddress email address
     * @param subjectPattern email subject pattern for the email
     * @param scheduleTime notification time
     * @param profiles profiles included in report
     * @param host host
     * @return the result
     */

    @WebMethod(operationName = "createOrUpdateSummaryNotification", action = "urn:updateSummaryNotification")
    @WebResult(name="result")
    SnapManagerResult createOrUpdateSummaryNotification(
            @WebParam(name = "repoName") String repoName,
            @WebParam(name = "repoUser") String repoUser,
            @WebParam(name = "isActive") boolean isActive,
            @WebParam(name = "emailAddress") String emailAddress,
            @WebParam(name = "subjectPattern") String subjectPattern,
            @WebParam(name = "scheduleTime") ScheduleTime scheduleTime,
            @WebParam(name = "profiles") String[] profiles,
            @WebParam(name = "host") String host
    );

    /**
     * This operation is used to create or update the mail server configuration for notifications.
     *
     * @param repoName       name of the repository
     * @param username       user in targeted repository
     * @param fromEmail      from email address
     * @param smtpHost       smtp host
     * @param portNumber     smtp host port
     * @param mailAuth       whether the smtp host requires authentication
     * @param mailUserName   username for smtp host
     * @param mailPassword   password for smtp host
     * @return the result
     */
    @WebMethod(operationName = "createOrUpdateNotificationConfiguration", action = "urn:setNotification")
    @WebResult(name="result")
     SnapManagerResult createOrUpdateNotificationConfiguration(
             @WebParam(name = "repoName") String repoName,
             @WebParam(name = "repoUser") String username,
            @WebParam(name = "fromEmail") String fromEmail,
            @WebParam(name = "smtpHost") String smtpHost,
             @WebParam(name = "port") int portNumber,
             @WebParam(name = "mail-auth")  boolean mailAuth,
            @WebParam(name = "username") String mailUserName,
             @WebParam(name = "password") String mailPassword
    );

    /**
     * get the estimates for how long a split would take and how much space will be used
     *
     * @param profileName name of the profile for the clone
     * @param cloneLabel  label of the clone to split
     * @param cloneId     id of the clone to split
     * @return the result
     */
    @WebMethod(operationName = "cloneSplitEstimate", action = "urn:cloneSplitEstimate")
    @WebResult(name = "result")
    SplitEstimateResult cloneSplitEstimate(
            @WebParam(name = "profileName") String profileName,
            @WebParam(name = "cloneLabel") String cloneLabel,
            @WebParam(name = "cloneId") OperationId cloneId);

    /**
     * start a split of the clone
     * @param cloneProfileName name of the profile for the clone
     * @param cloneLabel  label of the clone to split
     * @param cloneId     id of the clone to split
     * @param splitLabel label of the split operation
     * @param splitComment comment of the split operation
     * @param newProfileName name of the new profile
     * @param password password of the new profile
     * @param targetDbInfo target database information
     * @param osAccount account to use to access the OS
     * @param osGroup group to use to access the OS
     * @param rmanInfo RMAN related connection info
     * @param comment profile comment
     * @param retentionInfo retention info
     * @param snapnamePattern snap name pattern
     * @param datasetInfo dataset
     * @param notificationInfo notification info
     * @return the id of the split operation
     */
    @WebMethod(operationName = "startCloneSplit", action = "urn:startCloneSplit")
    @WebResult(name = "result")
    SplitStartResult startCloneSplit(
            @WebParam(name = "cloneProfileName") String cloneProfileName,
            @WebParam(name = "cloneLabel") String cloneLabel,
            @WebParam(name = "cloneId") OperationId cloneId,
            @WebParam(name = "splitLabel") String splitLabel,
            @WebParam(name = "splitComment") String splitComment,
            @WebParam(name = "newProfileName") String newProfileName,
            @WebParam(name = "password") String password,
            @WebParam(name = "targetDbInfo") DatabaseConnectionInfo targetDbInfo,
            @WebParam(name = "osAccount") String osAccount,
            @WebParam(name = "osGroup") String osGroup,
            @WebParam(name = "rmanInfo") RMANConnectionInfo rmanInfo,
            @WebParam(name = "comment") String comment,
            @WebParam(name = "retentionInfo") RetentionInfo retentionInfo,
            @WebParam(name = "snapnamePattern") String snapnamePattern,
            @WebParam(name = "datasetInfo") DatasetInfo datasetInfo,
            @WebParam(name = "notificationInfo") ProfileNotificationInfo notificationInfo);

    /**
     * return the status of the split operation
     * @param profileName name of the profile for the clone
     * @param splitLabel label of the split operation
     * @param splitId id of the split operation
     * @return status of the split operdation
     */
    @WebMethod(operationName = "getSplitOperationStatus", action = "urn:getSplitOperationStatus")
    @WebResult(name = "result")
    SplitStatusResult getSplitOperationStatus(
            @WebParam(name = "profileName") String profileName,
            @WebParam(name = "splitLabel") String splitLabel,
            @WebParam(name = "splitId") OperationId splitId);

    /**
     * return the result of the split operation
     * @param profileName name of the profile for the clone
     * @param splitLabel label of the split operation
     * @param splitId id of the split operation
     * @return result of the split operdation
     */
    @WebMethod(operationName = "getSplitResult", action = "urn:getSplitResult")
    @WebResult(name = "result")
    CloneSplitResult getSplitResult(
            @WebParam(name = "profileName") String profileName,
            @WebParam(name = "splitLabel") String splitLabel,
            @WebParam(name = "splitId") OperationId splitId);

    /**
     * stop the split of the clone
     *
     * @param profileName name of the profile for the clone
     * @param splitLabel  label of the split operation
     * @param splitId     id of the split operation
     */
    @WebMethod(operationName = "stopCloneSplit", action = "urn:stopCloneSplit")
    @WebResult(name = "result")
    CloneSplitStopResult stopCloneSplit(
            @WebParam(name = "profileName") String profileName,
            @WebParam(name = "splitLabel") String splitLabel,
            @WebParam(name = "splitId") OperationId splitId);

    /**
     * Destroy a profile or plug-in.  This command is roughly equivalent to smcli -administer -destroy
     * @param profileName profile name
     * @return the result
     */
    @WebMethod(operationName = "profileDestroy", action = "urn:profileDestroy")
    @WebResult(name="result")
    SnapManagerResult profileDestroy(@WebParam(name = "profileName") String profileName);

    /**
     * remove the split information
     *
     * @param profileName name of the profile for the clone
     * @param splitLabel  label of the split operation
     * @param splitId     id of the split operation
     */
    @WebMethod(operationName = "removeSplit", action = "urn:removeSplit")
    @WebResult(name="result")
    SnapManagerResult removeSplit(
            @WebParam(name = "profileName") String profileName,
            @WebParam(name = "splitLabel") String splitLabel,
            @WebParam(name = "splitId") OperationId splitId);

    /**
     * Creates a profile like profileCreate, but waits until the profile is created. Used when a clone split
     * creates the profile of the split database.
     */
    @WebMethod(operationName = "profileCreateSynch", action = "urn:profileCreateSynch")
    @WebResult(name = "result")
    SnapManagerResult profileCreateSynch(@WebParam(name = "profileName") String profileName,
            @WebParam(name = "password") String password,
            @WebParam(name = "targetDbInfo") DatabaseConnectionInfo targetDbInfo,
            @WebParam(name = "osAccount") String osAccount,
            @WebParam(name = "osGroup") String osGroup,
            @WebParam(name = "rmanInfo") RMANConnectionInfo rmanInfo,
            @WebParam(name = "comment") String comment,
            @WebParam(name = "retentionInfo") RetentionInfo retentionInfo,
            @WebParam(name = "snapnamePattern") String snapnamePattern,
            @WebParam(name = "datasetInfo") DatasetInfo datasetInfo,
            @WebParam(name = "profileNotificationInfo") ProfileNotificationInfo profileNotificationInfo);

    /**
     * Detaches a clone like cloneDetach, but waits until the clone is detached.
     */
    @WebMethod(operationName = "cloneDetachSync", action = "urn:cloneDetachSync")
    @WebResult(name = "result")
    SnapManagerResult cloneDetachSync(
            @WebParam(name = "profileName") String profileName,
            @WebParam(name = "cloneLabel") String cloneLabel,
            @WebParam(name = "cloneId") OperationId cloneId);

    /**
     * Links the profile created for a split clone to the profile of the clone, the clone and the split.
     */
    @WebMethod(operationName = "profileChaining", action = "urn:profileChaining")
    @WebResult(name = "result")
    SnapManagerResult profileChaining(
            @WebParam(name = "newProfileName") String newProfileName,
            @WebParam(name = "cloneProfileName") String cloneProfileName,
            @WebParam(name = "cloneLabel") String cloneLabel,
            @WebParam(name = "cloneId") OperationId cloneId,
            @WebParam(name = "splitLabel") String splitLabel,
            @WebParam(name = "splitId") OperationId splitId,
            @WebParam(name = "profileCreateId") OperationId profileCreateId);

    /**
     * Links the profile created for a detached clone to the profile of the clone.
     */
    @WebMethod(operationName = "profileChainingForDetach", action = "urn:profileChainingForDetach")
    @WebResult(name = "result")
    SnapManagerResult profileChaining(
            @WebParam(name = "newProfileName") String newProfileName,
            @WebParam(name = "cloneProfileName") String cloneProfileName,
            @WebParam(name = "detachId") OperationId detachId,
            @WebParam(name = "profileCreateId") OperationId profileCreateId);

}
