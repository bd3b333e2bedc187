/*
 * Declares the remote operations of the SMO SOAP service, one Java method per operation, and any
 * of them can fail with RemoteException. Most calls take a database name and a profile name and
 * return an SMOResult or a dedicated result type. Operations that act on an earlier run take an
 * OperationId. Profile, backup and log listings are paged in three steps: a Start call with a
 * bucket size returns the first bucket, each Next call is given the current bucket and returns
 * another, and an End call is given the current bucket to close the listing.
 */
package com.soltevo.dlm.api.soap;

/**
 * Extends java.rmi.Remote, as JAX-RPC requires of service endpoint interfaces, which is why every
 * method declares RemoteException.
 */
public interface SMO extends java.rmi.Remote {
    public com.soltevo.dlm.api.soap.SMOResult shutdown() throws java.rmi.RemoteException;
    public com.soltevo.dlm.api.soap.SMOResult clone(java.lang.String databaseName, java.lang.String cloneName, com.soltevo.dlm.api.soap.OperationId continueOperation, java.lang.String cloneDatabaseSID, java.lang.String targetDirectory) throws java.rmi.RemoteException;
    public com.soltevo.dlm.api.soap.CheckResult check(java.lang.String profileName) throws java.rmi.RemoteException;
    public com.soltevo.dlm.api.soap.SMOResult verify(java.lang.String databaseName, java.lang.String profileName, com.soltevo.dlm.api.soap.OperationId continueOperationId, boolean verifyAllLogs) throws java.rmi.RemoteException;
    public com.soltevo.dlm.api.soap.VersionResult getVersion() throws java.rmi.RemoteException;
    /**
     * getStatus identifies an operation by both the profile name and the OperationId.
     */
    public com.soltevo.dlm.api.soap.OperationStatus getStatus(java.lang.String profileName, com.soltevo.dlm.api.soap.OperationId operationId) throws java.rmi.RemoteException;
    public com.soltevo.dlm.api.soap.SMOResult abort(java.lang.String databaseName, java.lang.String profileName, com.soltevo.dlm.api.soap.OperationId operationId, boolean doEssential) throws java.rmi.RemoteException;
    public com.soltevo.dlm.api.soap.DumpResult dump(java.lang.String databaseName, java.lang.String profileName, com.soltevo.dlm.api.soap.OperationId operationId) throws java.rmi.RemoteException;
    public com.soltevo.dlm.api.soap.SMOResult createRepository(com.soltevo.dlm.api.soap.DatabaseConnectionInfo repositoryDetails, boolean collectExistingData) throws java.rmi.RemoteException;
    public com.soltevo.dlm.api.soap.SMOResult updateRepository(com.soltevo.dlm.api.soap.DatabaseConnectionInfo repositoryDetails) throws java.rmi.RemoteException;
    public com.soltevo.dlm.api.soap.SMOResult deleteRepository(com.soltevo.dlm.api.soap.DatabaseConnectionInfo repositoryDetails) throws java.rmi.RemoteException;
    /**
     * profileCreate receives the same pieces that ProfileInfo carries, but backupsToRetain is a
     * primitive int here, so a caller cannot send it as absent, whereas profileShow can return it
     * as null.
     */
    public com.soltevo.dlm.api.soap.SMOResult profileCreate(java.lang.String profileName, com.soltevo.dlm.api.soap.DatabaseConnectionInfo targetDbDetails, com.soltevo.dlm.api.soap.DatabaseConnectionInfo repositoryDetails, java.lang.String os_account, com.soltevo.dlm.api.soap.RMANConnectionInfo rmanDetails, com.soltevo.dlm.api.soap.DatabaseConnectionInfo asm, int backupsToRetain) throws java.rmi.RemoteException;
    /**
     * The parameter list mirrors profileCreate plus two boolean switches, validateTargetDbRmanConn
     * and acceptUnreachableRepository.
     */
    public com.soltevo.dlm.api.soap.SMOResult profileUpdate(java.lang.String profileName, com.soltevo.dlm.api.soap.DatabaseConnectionInfo targetDbDetails, com.soltevo.dlm.api.soap.DatabaseConnectionInfo repositoryDetails, java.lang.String osAccount, com.soltevo.dlm.api.soap.RMANConnectionInfo rmanDetails, com.soltevo.dlm.api.soap.DatabaseConnectionInfo asmDbDetails, int backupsToRetain, boolean validateTargetDbRmanConn, boolean acceptUnreachableRepository) throws java.rmi.RemoteException;
    public com.soltevo.dlm.api.soap.SMOResult profileDelete(java.lang.String profileName) throws java.rmi.RemoteException;
    /**
     * Returns the profile as a ProfileInfo, which, being an SMOResult, also carries the error code
     * and log messages for the lookup.
     */
    public com.soltevo.dlm.api.soap.ProfileInfo profileShow(java.lang.String profileName) throws java.rmi.RemoteException;
    /**
     * Paged listing: pass the bucket size here, feed each returned bucket to profileListNext, and
     * finally hand the last bucket to profileListEnd; the backup and log listings below follow the
     * same three-call order.
     */
    public com.soltevo.dlm.api.soap.ProfileListResult profileListStart(int bucketSize) throws java.rmi.RemoteException;
    public com.soltevo.dlm.api.soap.ProfileListResult profileListNext(com.soltevo.dlm.api.soap.ProfileListResult currentBucket) throws java.rmi.RemoteException;
    public com.soltevo.dlm.api.soap.SMOResult profileListEnd(com.soltevo.dlm.api.soap.ProfileListResult currentBucket) throws java.rmi.RemoteException;
    /**
     * Tablespaces and data files travel as Object arrays, so this interface does not fix their
     * element type; restore below takes them the same way.
     */
    public com.soltevo.dlm.api.soap.SMOResult backup(java.lang.String databaseName, java.lang.String profileName, boolean preserve, java.lang.Object[] tablespaces, java.lang.Object[] dataFiles, java.lang.String label, java.lang.String note, boolean forceArchiveLogBackup, boolean verify) throws java.rmi.RemoteException;
    public com.soltevo.dlm.api.soap.SMOResult backupDelete(java.lang.String databaseName, java.lang.String profileName, com.soltevo.dlm.api.soap.OperationId operationId, int order, boolean cleanCatalog) throws java.rmi.RemoteException;
    public com.soltevo.dlm.api.soap.SMOResult restore(java.lang.String databaseName, java.lang.String profileName, com.soltevo.dlm.api.soap.OperationId operationId, java.lang.Object[] tablespaces, java.lang.Object[] dataFiles, boolean forceRestore, com.soltevo.dlm.api.soap.RecoveryType recoveryType, boolean noRecovery, boolean onMissingBackup) throws java.rmi.RemoteException;
    /**
     * cloneDelete identifies the clone by its SID, the same kind of value passed to clone as
     * cloneDatabaseSID.
     */
    public com.soltevo.dlm.api.soap.SMOResult cloneDelete(java.lang.String databaseName, java.lang.String cloneSID, com.soltevo.dlm.api.soap.OperationId operationId, boolean cleanCatalog) throws java.rmi.RemoteException;
    public com.soltevo.dlm.api.soap.CloneTemplateResult generateCloneTemplate(java.lang.String databaseName, java.lang.String profileName, com.soltevo.dlm.api.soap.OperationId operationId) throws java.rmi.RemoteException;
    public com.soltevo.dlm.api.soap.SMOResult mountBackup(java.lang.String databaseName, java.lang.String profileName, com.soltevo.dlm.api.soap.OperationId operationId) throws java.rmi.RemoteException;
    public com.soltevo.dlm.api.soap.SMOResult unmountBackup(java.lang.String databaseName, java.lang.String profileName, com.soltevo.dlm.api.soap.OperationId operationId, boolean doEssential) throws java.rmi.RemoteException;
    public com.soltevo.dlm.api.soap.BackupListResult backupListStart(java.lang.String profileName, int bucketSize) throws java.rmi.RemoteException;
    public com.soltevo.dlm.api.soap.BackupListResult backupListNext(com.soltevo.dlm.api.soap.BackupListResult currentBucket) throws java.rmi.RemoteException;
    public com.soltevo.dlm.api.soap.SMOResult backupListEnd(com.soltevo.dlm.api.soap.BackupListResult currentBucket) throws java.rmi.RemoteException;
    /**
     * The log listing is keyed by database name and OperationId rather than by profile name, and
     * it takes a log level string alongside the bucket size.
     */
    public com.soltevo.dlm.api.soap.LogListResult logListStart(java.lang.String databaseName, com.soltevo.dlm.api.soap.OperationId operationId, int bucketSize, java.lang.String logLevel) throws java.rmi.RemoteException;
    public com.soltevo.dlm.api.soap.LogListResult logListNext(com.soltevo.dlm.api.soap.LogListResult currentBucket) throws java.rmi.RemoteException;
    public com.soltevo.dlm.api.soap.SMOResult logListEnd(com.soltevo.dlm.api.soap.LogListResult currentBucket) throws java.rmi.RemoteException;
}
