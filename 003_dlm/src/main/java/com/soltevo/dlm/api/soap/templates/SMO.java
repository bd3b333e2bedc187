/*
 * Declares the operations a client can call: repository create, update and delete; profile
 * management; backup, restore, clone, verify, mount, unmount and abort on labelled backups; and
 * status, version, check, dump and log queries. Most operations take a profile name, and several
 * identify a backup by a label and an OperationId together. Profiles, backups and log messages are
 * each listed through a start, next and end trio. Start takes a page size, next takes the previous
 * page and end takes a page, so one page object carries the listing forward between calls.
 */
package com.soltevo.dlm.api.soap.templates;

import java.util.Set;

public interface SMO {

    VersionResult getVersion();

    OperationStatus getStatus(String profileName, OperationId operationId);

    SMOResult createRepository(DatabaseConnectionInfo repositoryInfo, boolean overwrite);

    SMOResult updateRepository(DatabaseConnectionInfo repositoryInfo);

    SMOResult deleteRepository(DatabaseConnectionInfo repositoryInfo);

    SMOResult profileCreate(String profileName, DatabaseConnectionInfo repositoryInfo, DatabaseConnectionInfo targetDbInfo, String oracleOsAccount,
            RMANConnectionInfo rmanInfo, DatabaseConnectionInfo asmDbInfo, int backupsToRetain);

    SMOResult profileUpdate(String profileName, DatabaseConnectionInfo repositoryInfo, DatabaseConnectionInfo targetDbInfo, String oracleOsAccount,
            RMANConnectionInfo rmanInfo, DatabaseConnectionInfo asmDbInfo, int backupsToRetain, boolean catalogBackups, boolean cleanupLogs);

    SMOResult profileDelete(String profileName);

    ProfileInfo profileShow(String profileName);

    /**
     * Pages come back as ProfileListResult, whose inherited isMore flag decides whether to call
     * profileListNext again. profileListEnd takes the last page and gives back a plain SMOResult.
     */
    ProfileListResult profileListStart(int pageSize);

    ProfileListResult profileListNext(ProfileListResult previousResult);

    SMOResult profileListEnd(ProfileListResult listResult);

    SMOResult backup(String profileName, String label, boolean online, Set<String> tablespaces, Set<String> archiveLogs, String comment, String rmanTag,
            boolean mount, boolean verify);

    SMOResult backupDelete(String profileName, String label, OperationId operationId, int days, boolean force);

    SMOResult restore(String profileName, String label, OperationId operationId, Set<String> tablespaces, Set<String> datafiles, boolean preview,
            RecoveryType recoveryType, boolean mount, boolean open);

    SMOResult clone(String profileName, String label, OperationId operationId, String cloneSid, String cloneHost);

    SMOResult cloneDelete(String profileName, String label, OperationId operationId, boolean force);

    CloneTemplateResult generateCloneTemplate(String profileName, String label, OperationId operationId);

    SMOResult verify(String profileName, String label, OperationId operationId, boolean force);

    SMOResult mountBackup(String profileName, String label, OperationId operationId);

    SMOResult unmountBackup(String profileName, String label, OperationId operationId, boolean force);

    SMOResult abort(String profileName, String label, OperationId operationId, boolean force);

    BackupListResult backupListStart(String profileName, int pageSize);

    BackupListResult backupListNext(BackupListResult previousResult);

    SMOResult backupListEnd(BackupListResult listResult);

    CheckResult check(String profileName);

    DumpResult dump(String profileName, String label, OperationId operationId);

    /**
     * Unlike the profile and backup listings, the log listing's start takes both a profile name
     * and an operation id, plus a filter string.
     */
    LogListResult logListStart(String profileName, OperationId operationId, int pageSize, String filter);

    LogListResult logListNext(LogListResult previousResult);

    SMOResult logListEnd(LogListResult listResult);

    SMOResult shutdown();
}
