/*
 * Declares the remote contract through which a caller obtains one operation object per request,
 * running in whichever process exports the implementation. Each create method takes the inputs of
 * one kind of database operation and returns a remote handle typed by that operation's result. The
 * caller then drives validation, start, execution and end through that handle. Every method
 * declares RemoteException, as RMI requires of remote interfaces. JNDI_NAME is the shared path
 * segment that both the binding side and the lookup side put in front of a factory id.
 */
package com.soltevo.dlm.server;

import com.soltevo.dlm.api.soap.BackupListResult;
import com.soltevo.dlm.api.soap.CheckResult;
import com.soltevo.dlm.api.soap.CloneTemplateResult;
import com.soltevo.dlm.api.soap.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.DumpResult;
import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.ProfileInfo;
import com.soltevo.dlm.api.soap.RMANConnectionInfo;
import com.soltevo.dlm.api.soap.RecoveryType;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Set;

public interface RemoteOperationFactory extends Remote
{
    /**
     * Both sides build keys from this: the factory binds under endpoint/factory/id, e.g.
     * //h:1099/factory/3f, while the manager looks up factory/3f directly on its Registry object.
     */
    static final String JNDI_NAME = "factory";

    /**
     * backupsToRetain is boxed, so a null can be passed through to the operation unchanged; the
     * other values are likewise handed over as given.
     */
    public RemoteOperation<SMOResult> createProfileCreateOperation(String profileName, DatabaseConnectionInfo repoInfo,
                                                                   DatabaseConnectionInfo targetDbInfo, String osAccount,
                                                                   RMANConnectionInfo rmanInfo, DatabaseConnectionInfo asmInfo,
                                                                   Integer backupsToRetain)
            throws RemoteException;

    /**
     * Takes the same inputs as profile creation plus the removeAsm and removeRman flags, which
     * travel to the update operation next to the ASM and RMAN connection info.
     */
    public RemoteOperation<SMOResult> createProfileUpdateOperation(String profileName, DatabaseConnectionInfo repoInfo,
                                                                   DatabaseConnectionInfo targetDbInfo, String osAccount,
                                                                   RMANConnectionInfo rmanInfo, DatabaseConnectionInfo asmInfo,
                                                                   Integer backupsToRetain, boolean removeAsm, boolean removeRman)
            throws RemoteException;

    public RemoteOperation<SMOResult> createProfileDeleteOperation(String profileName) throws RemoteException;

    public RemoteOperation<ProfileInfo> createProfileShowOperation(String profileName) throws RemoteException;

    /**
     * File and tablespace sets, label, comments and all the flags are passed to the backup
     * operation as given.
     */
    public RemoteOperation<SMOResult> createBackupOperation(String profileName, DatabaseOperationMode backupMode,
                                                            boolean isFull, Set<String> backupFileSet,
                                                            Set<String> backupTablespaceSet, String backupLabel,
                                                            String backupComments, boolean isForced, boolean shouldVerify,
                                                            boolean retainOriginalContext)
            throws RemoteException;

    /**
     * The backup is given both as a label and as an OperationId; which of them the restore uses is
     * left to the operation.
     */
    public RemoteOperation<SMOResult> createRestoreOperation(String profileName, String label, OperationId backupId,
                                                             Set<String> restoreFileSet, Set<String> restoreTablespaceSet,
                                                             boolean isControlfiles, RecoveryType recoveryType,
                                                             boolean isComplete, boolean isForced)
            throws RemoteException;

    /**
     * cloneSpecXml is carried as a plain string, so the client sends the clone specification as
     * text rather than as a structured object.
     */
    public RemoteOperation<SMOResult> createCloneOperation(String profileName, String backupLabel, OperationId backupId,
                                                           String sid,  String cloneSpecXml)
            throws RemoteException;

    /**
     * Returns a CloneTemplateResult rather than SMOResult, so the caller gets a typed template
     * result for the given backup.
     */
    public RemoteOperation<CloneTemplateResult> createCloneTemplateOperation(String profileName, String backupLabel,
                                                                             OperationId backupId)
            throws RemoteException;

    public RemoteOperation<SMOResult> createManageMountOperation(String profileName, String backupLabel,
                                                                 OperationId backupId)
            throws RemoteException;

    public RemoteOperation<SMOResult> createManageUnmountOperation(String profileName, String label,
                                                                   OperationId backupId, boolean isForce)
            throws RemoteException;

    public RemoteOperation<SMOResult> createManageRemoveBackupOperation(String profileName, String label,
                                                                        OperationId backupId, Integer recoveryCatalogOid,
                                                                        boolean isForce)
            throws RemoteException;

    public RemoteOperation<SMOResult> createManageRemoveCloneOperation(String profileName, String cloneLabel,
                                                                       OperationId cloneId, boolean isForce)
            throws RemoteException;

    public RemoteOperation<SMOResult> createManageAbortOperation(String profileName, String operationLabel,
                                                                 OperationId operationId, boolean isForce)
            throws RemoteException;

    public RemoteOperation<SMOResult> createVerifyOperation(String profileName, String LABEL, OperationId backupId,
                                                            boolean isForce)
            throws RemoteException;

    public RemoteOperation<DumpResult> createDumpOperation(String profileName, String operationLabel,
                                                           OperationId operationId)
            throws RemoteException;

    public RemoteOperation<CheckResult> createCheckOperation(String profileName)
            throws RemoteException;

    /**
     * Unlike the others this returns the broader Operable type; maxElementsToReturn is a primitive
     * int and cannot be null.
     */
    public Operable<BackupListResult> createBackupListOperation(String profileName, int maxElementsToReturn)
            throws RemoteException;
}
