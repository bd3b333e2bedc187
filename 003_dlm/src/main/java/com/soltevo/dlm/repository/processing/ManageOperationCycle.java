/*
 * Records one manage operation of a given ManageOperationType and the cycles it acted on: a
 * mounted backup, a removed backup or an aborted cycle. It also holds a retained-backups count and
 * a mount-active flag. Each setter stores its value and then calls autoCommit on the repository,
 * so setRepository or the repository constructor must come first. The three link setters also
 * update the other cycle's back-reference when isOkToBalance returns true. getAssociatedBackup
 * reads the operation type to choose which of those three links yields the backup.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * This is a specialized operation cycle.
 * 
 * <p>CATEGORY: Application data classes.
 * 
 * NOTES:  This class is intended for internal use only.  No other direct use is advisable or supported.
 * 
 * <p>This class encapsulates a manage operation, such as a list, mount, removeBackup, or abort.
 */
public class ManageOperationCycle extends OperationCycle implements RepositoryObject {

	private static final SMOLogger logger = SMOLogger.getLogger(ManageOperationCycle.class);

    /**
     * Declared here with its own getRepository and setRepository. The getters below pass this
     * field to every linked object they return.
     */
    protected Repository repository;

	public Repository getRepository() {
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

    /**
     * Constructor.  
     */
    public ManageOperationCycle()
    {
		super();
    }
    
    public ManageOperationCycle(Repository repository) {
		super();
		setRepository(repository);
	}

	private BackupOperationCycle backupMounted;

	private BackupOperationCycle backupRemoved;

	private ManageOperationType manageOperationType;

	private OperationCycle operationCycleAborted;

	/**
	 * Null until setBackupsRetained is called.
	 */
	private Integer backupsRetained;

	/**
	 * A primitive, so a newly constructed cycle reports false until the setter runs.
	 */
	private boolean isMountActive;

    private String id;

	public BackupOperationCycle getBackupRemoved() {
		if (backupRemoved != null && backupRemoved instanceof RepositoryObject) {
        	RepositoryObject o = (RepositoryObject) backupRemoved;
        	o.setRepository(this.getRepository());    	
		}
		return backupRemoved;
	}

	public void setBackupRemoved(BackupOperationCycle aBackupRemoved) {
        if (backupRemoved != aBackupRemoved) {
			// Taken through the getter so the previous backup carries this cycle's repository
			// before removeRemovedBy is called on it.
			BackupOperationCycle tmpBackupRemoved = getBackupRemoved();
            backupRemoved = aBackupRemoved;
            // The field is assigned before the backups are told. A call back into this setter with
            // the same backup then sees no change and returns.
            if (getRepository().isOkToBalance()) {
                if (tmpBackupRemoved != null) {
                    tmpBackupRemoved.removeRemovedBy(this);
                }
                if (aBackupRemoved != null) {
                    aBackupRemoved.addRemovedBy(this);
                }
            }
			getRepository().autoCommit();
        }
	}

	public ManageOperationType getManageOperationType() {
		if (manageOperationType != null && manageOperationType instanceof RepositoryObject) {
        	RepositoryObject o = (RepositoryObject) manageOperationType;
        	o.setRepository(this.getRepository());    	
		}
		return manageOperationType;
	}

	public void setManageOperationType(ManageOperationType aManageOperationType) {
		// No back-reference is kept for the type, so this setter only stores the value and
		// auto-commits.
		manageOperationType = aManageOperationType;
		getRepository().autoCommit();
	}

	public Integer getBackupsRetained() {
		return backupsRetained;
	}

	public void setBackupsRetained(Integer aBackupsRetained) {
		backupsRetained = aBackupsRetained;
		getRepository().autoCommit();
	}

	public OperationCycle getOperationCycleAborted() {
		if (operationCycleAborted != null && operationCycleAborted instanceof RepositoryObject) {
        	RepositoryObject o = (RepositoryObject) operationCycleAborted;
        	o.setRepository(this.getRepository());    	
		}
		return operationCycleAborted;
	}

	public void setOperationCycleAborted(OperationCycle aOperationCycleAborted) {
        if (operationCycleAborted != aOperationCycleAborted) {
			// Same pattern as setBackupRemoved, using removeAbortedBy and addAbortedBy on the
			// aborted cycles.
			OperationCycle tmpOperationCycleAborted = getOperationCycleAborted();
            operationCycleAborted = aOperationCycleAborted;
            if (getRepository().isOkToBalance()) {
                if (tmpOperationCycleAborted != null) {
                    tmpOperationCycleAborted.removeAbortedBy(this);
                }
                if (aOperationCycleAborted != null) {
                    aOperationCycleAborted.addAbortedBy(this);
                }
            }
			getRepository().autoCommit();
        }
	}

	public BackupOperationCycle getBackupMounted() {
		if (backupMounted != null && backupMounted instanceof RepositoryObject) {
        	RepositoryObject o = (RepositoryObject) backupMounted;
        	o.setRepository(this.getRepository());    	
		}          
		return backupMounted;
	}

	public void setBackupMounted(BackupOperationCycle aBackupMounted) {
        if (backupMounted != aBackupMounted) {
			// Same pattern again, using removeMountedBy and addMountedBy on the mounted backups.
			BackupOperationCycle tmpBackupMounted = getBackupMounted();
            backupMounted = aBackupMounted;
            if (getRepository().isOkToBalance()) {
                if (tmpBackupMounted != null) {
                    tmpBackupMounted.removeMountedBy(this);
                }
                if (aBackupMounted != null) {
                    aBackupMounted.addMountedBy(this);
                }
            }
			getRepository().autoCommit();
        }
	}

    /**
     * @return true if the mount of this cycle is active, false otherwise.
     */
	public boolean getIsMountActive() {
		return isMountActive;
	}

	public void setIsMountActive(boolean aIsMountActive) {
		isMountActive = aIsMountActive;
		getRepository().autoCommit();
	}

    public String getId() {
		return id;
	}

    private void setId(String id) {
		this.id = id;
	}
    
    /**
     * Returns the associated backup for this manage cycle. It can be backup that is mounted,
     *  removed, or a backup that is associated with an aborted operation cycle.
     * 
     * @return backup associated with the manage cycle.
     */
    public BackupOperationCycle getAssociatedBackup() {
    	
    	BackupOperationCycle backup;
		
		// Requires a non-null operation type. Each getter call also reattaches the repository when
		// the type implements RepositoryObject.
		if (getManageOperationType().isMount()) {
			backup = getBackupMounted();
		}
		else if (getManageOperationType().isRemoveBackup()) {
			backup = getBackupRemoved();
		}
		else if (getManageOperationType().isAbort()) {
			// For ABORT the aborted cycle must be set, and its own getAssociatedBackup decides the
			// result. A non-null result gets this cycle's repository; for example, aborting a
			// cycle whose associated backup is B returns B.
			backup = getOperationCycleAborted().getAssociatedBackup();
			if (backup != null)
				backup.setRepository(getRepository());
		}
		else {
			// This code should not be reached
			assert false : "Invalid ManageOperationType for code path : " + getManageOperationType();
			// Reached for any type other than MOUNT, REMOVE_BACKUP or ABORT, such as LIST, UNMOUNT
			// or REMOVE_CLONE. With assertions disabled, the method returns null for these.
			backup = null;
		}
		
		return backup;
    }
}
