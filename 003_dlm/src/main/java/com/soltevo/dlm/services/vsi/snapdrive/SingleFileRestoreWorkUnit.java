package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.repository.processing.RestoreOperationCycle;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.LocalCommand;
import com.soltevo.dlm.services.execution.LocalExecutor;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.services.vsi.StorageSessionException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * A single file restore work unit for the {@link com.soltevo.dlm.services.vsi.StorageSessionManager StorageSessionManager}
 * class to execute.
 */
public class SingleFileRestoreWorkUnit extends RestoreWorkUnit {

    private static final SMOLogger logger = GlobalContext.getLogger(SingleFileRestoreWorkUnit.class);

    /**
     * Set by the forward constructor. On restart it is rebuilt by looking up the names stored in
     * existingFileStatus.
     */
    protected Set<FileContainer> filesToRestore;

    static class PersistentInfo extends RestoreWorkUnit.PersistentInfo {
        /**
         * Maps each file name to whether the file existed before the restore. It is persisted so
         * that an abort after a restart still knows which files to roll back and which to delete.
         */
        protected HashMap<String,Boolean> existingFileStatus;
    }

    /**
     * Constructor for forward-running restore work units.
     * @param fileContainerSet a set of <I>FileContainer</I>s to restore.
     * @param logicalSnapshot a <I>LogicalSnapshot</I> containing a representation of the snapshot to restore.
     */
    public SingleFileRestoreWorkUnit(final Set<FileContainer> fileContainerSet, final LogicalSnapshot logicalSnapshot) {
        super(logicalSnapshot);
        filesToRestore = fileContainerSet;
        persistentInfo = new PersistentInfo();
        persistentInfo.logicalSnapshotName = logicalSnapshot.getName();
        persistentInfo.rollbackSnapshotName = logicalSnapshot.generateRollbackName();
        ((PersistentInfo) persistentInfo).existingFileStatus = new HashMap<String,Boolean>();
        // Existence is sampled before any restore runs. Keys are getName(), so containers that
        // share a name keep only the last status.
        for (FileContainer fileContainer : fileContainerSet) {
            ((PersistentInfo) persistentInfo).existingFileStatus.put(fileContainer.getName(), fileContainer.toSMOFile().exists());
        }
        logger.internal("ExistingFileStatus: " + ((PersistentInfo) persistentInfo).existingFileStatus);
        // Persisted at construction so the pre-restore state survives a restart of the work unit.
        persistAbortData(persistentInfo);
    }

    /**
     * Constructor for restarting single file restore work units from a <I>persistentInfo</I> object. The files to
     * restore are looked up by name in the backup being restored from.
     * @param operand the workunit <I>operand</I> from which this workunit can be restarted.
     */
    public SingleFileRestoreWorkUnit(final Operand operand) {
        super(operand);
        this.filesToRestore = new HashSet<FileContainer>();
        BackupOperationCycle backupOperationCycle =
                ((RestoreOperationCycle) operationCycle).getBackupRestoredFrom();
        // Requires that super(operand) restored a SingleFileRestoreWorkUnit.PersistentInfo. Files
        // are looked up in the backup being restored from, not on the host.
        for (String filename : ((PersistentInfo) persistentInfo).existingFileStatus.keySet()) {
            filesToRestore.add(backupOperationCycle.getDatabaseInstanceContainer().getFileContainerByName(filename));
        }
    }

    /**
     * Executes the work for the given workunit.
     * @param dependantOn null, or if this workunit requires the completion of a workunit of a given type, this
     * parameter will contain an instance of that workunit type. Used to discover workunit dependencies (See 
     * {@link com.soltevo.dlm.repository.processing.Operation Operation} ).
     */
    protected void processBegin(final WorkUnit dependantOn) {
        // Each entity is kept only once, even when several files live on it, so the rollback
        // snapshot names each entity once.
        Set<LogicalStorageEntity> lses = new HashSet<LogicalStorageEntity>();
        for (FileContainer fc : filesToRestore) {
            LogicalStorageEntity lse = fc.getLogicalStorageEntity();
            lses.add(lse);
        }
        // When no file existed, rollbackSnapshot stays null. processClose and processAbort then
        // skip both the rollback and the snapshot deletion.
        if (((PersistentInfo) persistentInfo).existingFileStatus.containsValue(Boolean.TRUE)) {
        	// create rollback snapshot if any file exists, otherwise,
        	//  there is nothing to rollback
	        rollbackSnapshot = snapDrive.doSnapshot(lses, persistentInfo.rollbackSnapshotName); 
	        rollbackSnapshot.setIsRollback(true);
        } else {
        	logger.internal("Skipping rollback snapshot creation, it isn't needed.");
        }
        // Runs after the rollback snapshot is taken, so existing contents are captured before the
        // restore overwrites them.
        snapDrive.doSingleFileRestore(filesToRestore, logicalSnapshot);
    }

    protected void processEnd() {
    }

    protected void processClose() {
        if (rollbackSnapshot != null) {
            snapDrive.doDeleteLogicalSnapshot(rollbackSnapshot);
        }
    }

    /**
     * Aborts in the event of an error, or user requested job termination. The class must attempt to rollback any actions
     * that have been performed so that the backup infrastructure is returned to a consistent state. This method may be
     * called at any time, and the logic must be capable of processing a rollback from any stage.
     */
    protected void processAbort() {
        	Set<FileContainer> filesToRollback = new HashSet<FileContainer>();
        	logger.internal("status: " + ((PersistentInfo) persistentInfo).existingFileStatus);
        	for (FileContainer fileContainer : filesToRestore) {
        	    logger.internal("FileContainer: " + fileContainer);
        	    // Every file being restored needs an entry under its getName(). A missing entry
        	    // unboxes null and throws NullPointerException.
        	    boolean existedBeforeRestore = ((PersistentInfo) persistentInfo).existingFileStatus.get(fileContainer.getName());
            	if (existedBeforeRestore) {
            	    // file existed before we restored, so need to restore it from the rollback snapshot.
            	    filesToRollback.add(fileContainer);
            	} else {
            	    // The restore created this file, so removing it returns the file system to its
            	    // pre-restore state.
            	    final SMOFile smoFile = fileContainer.toSMOFile();
                    if (smoFile.exists()) {
                        if (smoFile.delete()) {
                            // file did not exist before we restored
                            // and has been deleted now
                            logger.info("services.vsi.deletedSnapRestoredFileForAbort", smoFile.getAbsolutePath());
                        } else {
                            String error = logger.error("services.vsi.cannotDeleteFile", smoFile.getAbsolutePath());
                            // Before failing, fuser and ps output are gathered to show what holds
                            // the file. The throw skips the snapshot deletion, so rollbackSnapshot
                            // stays set.
                            LocalExecutor exec = ExecutorFactory.getInstance().createLocalExecutor();
                            exec.execute(new LocalCommand("fuser " + smoFile.getAbsolutePath()));
                            exec.execute(new LocalCommand("ps -ef"));
                            throw new StorageSessionException(error);
                        }
                    }
            	}
        	}
            // restore the files that existed before we restored from the rollback snapshot
            if (rollbackSnapshot != null && !filesToRollback.isEmpty()) {
                // Only files that existed before the restore are brought back from the rollback
                // snapshot. Files the restore created were already deleted above.
                snapDrive.doSingleFileRestore(filesToRollback, rollbackSnapshot);
            }
        	// finally, cleanup the rollback snapshot
	        if (rollbackSnapshot != null) {
	            snapDrive.doDeleteLogicalSnapshot(rollbackSnapshot);
	        }
        // Cleared so that a repeated abort or a later processClose does not try to delete the same
        // snapshot a second time.
        rollbackSnapshot = null;
    }
}
