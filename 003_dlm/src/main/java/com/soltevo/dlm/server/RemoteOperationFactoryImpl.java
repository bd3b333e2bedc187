/*
 * Runs in its own JVM as a remote factory that turns each client request into a server-side
 * operation object. main reads a factory id and an RMI registry endpoint, sets up a per-factory
 * logger from configuration, then binds a new instance in the registry under endpoint/factory/id.
 * Each create method builds a fresh operation from its arguments and wraps it in a
 * RemoteOperationImpl that holds this factory, so ending the operation can unbind the factory and
 * stop the JVM. registerFactory must come before unregisterFactory, since the latter reuses the
 * key the former stores.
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
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.operation.BackupListOperation;
import com.soltevo.dlm.process.operation.BackupOperation;
import com.soltevo.dlm.process.operation.CheckOperation;
import com.soltevo.dlm.process.operation.CloneOperation;
import com.soltevo.dlm.process.operation.CloneTemplateOperation;
import com.soltevo.dlm.process.operation.DumpOperation;
import com.soltevo.dlm.process.operation.ManageAbortOperation;
import com.soltevo.dlm.process.operation.ManageMountOperation;
import com.soltevo.dlm.process.operation.ManageRemoveBackupOperation;
import com.soltevo.dlm.process.operation.ManageRemoveCloneOperation;
import com.soltevo.dlm.process.operation.ManageUnmountOperation;
import com.soltevo.dlm.process.operation.ProfileCreateOperation;
import com.soltevo.dlm.process.operation.ProfileDeleteOperation;
import com.soltevo.dlm.process.operation.ProfileShowOperation;
import com.soltevo.dlm.process.operation.ProfileUpdateOperation;
import com.soltevo.dlm.process.operation.RestoreOperation;
import com.soltevo.dlm.process.operation.VerifyOperation;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.rmi.server.Unreferenced;
import java.util.Set;

public class RemoteOperationFactoryImpl extends UnicastRemoteObject
        implements RemoteOperationFactory, Unreferenced
{
    /**
     * Static and assigned only in main, so it stays null in an instance created any other way.
     */
    private static SMOLogger logger;
    /**
     * Key in URL form, set by registerFactory and read back by unregisterFactory; null until
     * registration.
     */
    private String jndiKey;

    /**
     * The work happens in UnicastRemoteObject's no-argument constructor, which exports this object
     * on an anonymous port and can therefore throw RemoteException.
     */
    public RemoteOperationFactoryImpl() throws RemoteException
    {
    }

    public RemoteOperation<SMOResult> createBackupOperation(String profileName, DatabaseOperationMode backupMode,
                                                            boolean isFull, Set<String> backupFileSet,
                                                            Set<String> backupTablespaceSet, String backupLabel,
                                                            String backupComments, boolean isForced, boolean shouldVerify,
                                                            boolean retainOriginalContext)
            throws RemoteException
    {
        // Builds a new BackupOperation per call. The wrapper is itself an exported remote object,
        // so RMI hands the client a stub instead of a copy, and passing this lets the wrapper
        // unbind the factory when the operation ends.
        return new RemoteOperationImpl<SMOResult>(
            new BackupOperation(profileName, backupMode, isFull, backupFileSet, backupTablespaceSet, backupLabel,
                                 backupComments, isForced, shouldVerify, retainOriginalContext),
            this);
    }

    public RemoteOperation<SMOResult> createProfileCreateOperation(String profileName, DatabaseConnectionInfo repoInfo,
                                                                   DatabaseConnectionInfo targetDbInfo, String osAccount,
                                                                   RMANConnectionInfo rmanInfo, DatabaseConnectionInfo asmInfo,
                                                                   Integer backupsToRetain)
            throws RemoteException
    {
        // Same pattern as the backup method: arguments go to the operation constructor untouched,
        // and this factory travels along for later unbinding.
        return new RemoteOperationImpl<SMOResult>(new ProfileCreateOperation(profileName, repoInfo, targetDbInfo, osAccount,
                                                             rmanInfo, asmInfo, backupsToRetain), this);
    }

    public RemoteOperation<SMOResult> createProfileUpdateOperation(String profileName, DatabaseConnectionInfo repoInfo,
                                                                   DatabaseConnectionInfo targetDbInfo, String osAccount,
                                                                   RMANConnectionInfo rmanInfo, DatabaseConnectionInfo asmInfo,
                                                                   Integer backupsToRetain, boolean removeAsm, boolean removeRman)
            throws RemoteException
    {
        return new RemoteOperationImpl<SMOResult>(new ProfileUpdateOperation(profileName, repoInfo, targetDbInfo, osAccount,
                                                             rmanInfo, asmInfo, backupsToRetain, removeAsm, removeRman), this);
    }

    public RemoteOperation<SMOResult> createProfileDeleteOperation(String profileName)
            throws RemoteException
    {
        return new RemoteOperationImpl<SMOResult>(new ProfileDeleteOperation(profileName), this);
    }

    public RemoteOperation<ProfileInfo> createProfileShowOperation(String profileName)
            throws RemoteException
    {
        // Typed with ProfileInfo, so the wrapper's execute returns profile details instead of a
        // plain SMOResult.
        return new RemoteOperationImpl<ProfileInfo>(new ProfileShowOperation(profileName), this);
    }

    public RemoteOperation<SMOResult> createRestoreOperation(String profileName, String LABEL, OperationId backupId,
                                                             Set<String> restoreFileSet, Set<String> restoreTablespaceSet,
                                                             boolean isControlfiles, RecoveryType recoveryType,
                                                             boolean isComplete, boolean isForced)
            throws RemoteException
    {
        // Restore arguments, including the label and backup id, reach RestoreOperation in the
        // order the interface declares them.
        return new RemoteOperationImpl<SMOResult>(
            new RestoreOperation(profileName, LABEL, backupId, restoreFileSet, restoreTablespaceSet, isControlfiles,
                                 recoveryType, isComplete, isForced),
            this);
    }

    public RemoteOperation<SMOResult> createCloneOperation(String profileName, String LABEL, OperationId backupId,
                                                           String newSid, String cloneSpecXml)
            throws RemoteException
    {
        // newSid is the value the interface calls sid; it is handed to CloneOperation together
        // with the clone specification text.
        return new RemoteOperationImpl<SMOResult>(new CloneOperation(profileName, LABEL, backupId, newSid, cloneSpecXml),
                                                  this);
    }

    public RemoteOperation<CloneTemplateResult> createCloneTemplateOperation(String profileName, String LABEL,
                                                                             OperationId backupId)
            throws RemoteException
    {
        return new RemoteOperationImpl<CloneTemplateResult>(new CloneTemplateOperation(profileName, LABEL, backupId),
                                                            this);
    }

    public RemoteOperation<SMOResult> createManageMountOperation(String profileName, String backupLabel,
                                                                 OperationId backupId)
            throws RemoteException
    {
        return new RemoteOperationImpl<SMOResult>(new ManageMountOperation(profileName, backupLabel, backupId), this);
    }

    public RemoteOperation<SMOResult> createManageUnmountOperation(String profileName, String label,
                                                                   OperationId backupId, boolean isForce)
            throws RemoteException
    {
        return new RemoteOperationImpl<SMOResult>(new ManageUnmountOperation(profileName, label, backupId, isForce), this);
    }

    public RemoteOperation<SMOResult> createManageRemoveBackupOperation(String profileName, String label,
                                                                        OperationId backupId, Integer recoveryCatalogOid,
                                                                        boolean isForce)
            throws RemoteException
    {
        // recoveryCatalogOid is boxed and passed as given, so a null from the client reaches the
        // operation unchanged.
        return new RemoteOperationImpl<SMOResult>(
            new ManageRemoveBackupOperation(profileName, label, backupId, recoveryCatalogOid, isForce), this);
    }

    public RemoteOperation<SMOResult> createManageRemoveCloneOperation(String profileName, String cloneLabel,
                                                                       OperationId cloneId, boolean isForce)
            throws RemoteException
    {
        return new RemoteOperationImpl<SMOResult>(
            new ManageRemoveCloneOperation(profileName, cloneLabel, cloneId, isForce), this);
    }

    public RemoteOperation<SMOResult> createManageAbortOperation(String profileName, String operationLabel,
                                                                 OperationId operationId, boolean isForce)
            throws RemoteException
    {
        // The target operation is named by label and id; the force flag is passed through to the
        // abort operation.
        return new RemoteOperationImpl<SMOResult>(
            new ManageAbortOperation(profileName, operationLabel, operationId, isForce), this);
    }

    public RemoteOperation<SMOResult> createVerifyOperation(String profileName, String LABEL, OperationId backupId,
                                                            boolean isForce)
            throws RemoteException
    {
        return new RemoteOperationImpl<SMOResult>(new VerifyOperation(profileName, LABEL, backupId, isForce), this);
    }

    public RemoteOperation<DumpResult> createDumpOperation(String profileName, String operationLabel,
                                                           OperationId operationId)
            throws RemoteException
    {
        return new RemoteOperationImpl<DumpResult>(new DumpOperation(profileName, operationLabel, operationId), this);
    }

    public RemoteOperation<CheckResult> createCheckOperation(String profileName)
            throws RemoteException
    {
        // Only the profile name is needed; the CheckResult type flows back through the wrapper's
        // execute.
        return new RemoteOperationImpl<CheckResult>(new CheckOperation(profileName), this);
    }

    public Operable<BackupListResult> createBackupListOperation(String profileName, int maxElementsToReturn)
            throws RemoteException
    {
        // The concrete wrapper satisfies the wider Operable return type declared by the interface,
        // and the client still receives a remote stub.
        return new RemoteOperationImpl<BackupListResult>(new BackupListOperation(profileName, maxElementsToReturn), this);
    }

    public void registerFactory(String aJndiKey)
            throws RemoteException
    {
        // Stored before binding, so the key is kept even if rebind then fails with a
        // RemoteException.
        this.jndiKey = aJndiKey;
        try // Place address into JNDI
        {
            // rebind replaces any object already bound under this name instead of failing, so a
            // repeated id silently takes over the entry.
            Naming.rebind(this.jndiKey, this);
        }
        catch (MalformedURLException e)
        {
            // Naming expects a name of the form //host:port/name; a malformed one is rewrapped so
            // callers only handle RemoteException.
            throw new RemoteException("Could not bind key into JNDI: " + this.jndiKey, e);
        }
    }

    public void unregisterFactory()
        throws RemoteException
    {
        try
        {
            // Uses the key from registerFactory; called from RemoteOperationImpl.end before the
            // JVM exits.
            Naming.unbind(this.jndiKey);
        }
        catch (MalformedURLException e)
        {
            throw new RemoteException("Could not unbind key from JNDI: " + this.jndiKey, e);
        }
        catch (NotBoundException e)
        {
            // A missing binding is reported the same way as a malformed key, again as a
            // RemoteException.
            throw new RemoteException("Could not unbind key from JNDI: " + this.jndiKey, e);
        }
    }

    /**
     * The RMI runtime calls this once no client holds a reference to the factory; here it does
     * nothing, so stopping the JVM is left to the operation wrappers.
     */
    public void unreferenced()
    {
    }

    //jvm args:  <factory id> <rmi registry endpoint>
    public static final void main(String [] argv)
        throws RemoteException, MalformedURLException
    {
        // Exactly two arguments are accepted; anything else, including none, aborts start-up with
        // a usage message.
        if ( argv == null || argv.length != 2 )
        {
            throw new RuntimeException("Usage: " + RemoteOperationFactoryImpl.class.getName() + " <factory id>" +
                                       " <rmi registry endpoint>");
        }
        final String factoryId = argv[0];
        final String registryEndpoint = argv[1];
        
        ConfigManager prefMgr = GlobalContext.getConfigManager();
        // The LOG_DIR setting is stored as a File and cast accordingly; a value of another type
        // fails with ClassCastException.
        final File logDir = (File)prefMgr.getConfig(ConfigManager.ConfigEnum.LOG_DIR);

        // Builds the logger for this factory id from the configured pattern, level, context switch
        // and file rotation limits.
        logger = OperationFactoryLogger.getInstance(factoryId, logDir,
                        prefMgr.getConfigAsString(ConfigManager.ConfigEnum.LINE_PATTERN),
                        (LogLevel)prefMgr.getConfig(ConfigManager.ConfigEnum.LOG_LEVEL),
                        prefMgr.getConfigAsBoolean(ConfigManager.ConfigEnum.IS_CONTEXT_ON),
                        prefMgr.getConfigAsInt(ConfigManager.ConfigEnum.MAX_LOG_FILES),
                        prefMgr.getConfigAsString(ConfigManager.ConfigEnum.MAX_LOG_FILE_SIZE),
                        prefMgr.getConfigAsInt(ConfigManager.ConfigEnum.MAX_ROLLING_OP_FACTORY_LOGS));
        // Publishing the logger globally before the following calls lets code that fetches it from
        // GlobalContext write to this factory's log.
        GlobalContext.setLogger(logger);        

        Utils.logSystemInformation();
        // Records the process id, which lets this JVM's log be matched to the process the manager
        // spawned.
        logger.info(MsgKey.PROCESS_COMMON_OPERATION_PID, new Object[]{GlobalContext.getOperatingSystem().getPID()});

        RemoteOperationFactoryImpl remoteOperationFactoryImpl = new RemoteOperationFactoryImpl();

        // Build a key from the RMI registry endpoint and a constant-named path
        StringBuilder keyBuf = new StringBuilder().append(registryEndpoint)
            .append("/").append(JNDI_NAME).append("/").append(factoryId);
        // For endpoint //h:1099 and id 3f the key is //h:1099/factory/3f, the URL form that
        // Naming.rebind needs.
        String key = keyBuf.toString();
        // Binding makes the factory visible to the manager, which keeps polling the registry until
        // this entry appears.
        remoteOperationFactoryImpl.registerFactory(key);

        // main returns here, but the JVM keeps running because an exported RMI object keeps the
        // runtime alive; it exits through RemoteOperationImpl's System.exit calls.
        logger.internal("RemoteOperationFactory is ready.");
    }
}
