/*
 * Records a management operation: aborting another cycle, removing a backup or mounting one,
 * chosen by its ManageOperationType. It keeps one link for each kind of target, each balanced
 * against the target through add and remove calls when the repository allows, plus a flag for
 * whether a mount is active. getAssociatedBackup and getDisplayName branch on the operation type
 * to answer for the OperationCycle base.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

@SuppressWarnings("serial")
public class ManageOperationCycle extends OperationCycle implements RepositoryObject {

	private static final NALogger logger = NALogger.getLogger(ManageOperationCycle.class);

	private OperationCycle operationCycleAborted;
	private BackupOperationCycle backupRemoved;
	private ManageOperationType manageOperationType;
	/**
	 * Kept as a plain boolean, so it reads false until set.
	 */
	private boolean isMountActive;
	private BackupOperationCycle backupMounted;

	public Repository getRepository() {
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	protected Repository repository;

	/**
	 * No-arg constructor
	 * 
	 */
	public ManageOperationCycle() {
	}

	/**
	 * Constructs a ManageOperationCycle with a Repository reference
	 * 
	 * @param aRepository
	 */
	public ManageOperationCycle(Repository aRepository) {
		setRepository(aRepository);
	}

	/**
	 * Hands the backup this object's repository before returning it; the three link getters follow
	 * the same pattern.
	 */
	public BackupOperationCycle getBackupRemoved() {
		if (backupRemoved != null) {
			if (backupRemoved instanceof RepositoryObject) {
				((RepositoryObject) backupRemoved).setRepository(getRepository());
			}
		}
		return backupRemoved;
	}

	/**
	 * The backup side is updated through removeRemovedBy and addRemovedBy, dropping this operation
	 * from the old backup before adding it to the new one.
	 */
	public void setBackupRemoved(BackupOperationCycle aBackupRemoved) {
		if (backupRemoved != aBackupRemoved) {
			BackupOperationCycle tmpBackupRemoved = getBackupRemoved();
			backupRemoved = aBackupRemoved;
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
		if (manageOperationType != null) {
			if (manageOperationType instanceof RepositoryObject) {
				((RepositoryObject) manageOperationType).setRepository(getRepository());
			}
		}
		return manageOperationType;
	}

	/**
	 * The type has no back-reference, so it is assigned directly; it decides what
	 * getAssociatedBackup and getDisplayName return.
	 */
	public void setManageOperationType(ManageOperationType aManageOperationType) {
		manageOperationType = aManageOperationType;
		getRepository().autoCommit();
	}

	public OperationCycle getOperationCycleAborted() {
		if (operationCycleAborted != null) {
			if (operationCycleAborted instanceof RepositoryObject) {
				((RepositoryObject) operationCycleAborted).setRepository(getRepository());
			}
		}
		return operationCycleAborted;
	}

	/**
	 * Any OperationCycle can be the target; the old and new targets are updated through
	 * removeAbortedBy and addAbortedBy.
	 */
	public void setOperationCycleAborted(OperationCycle aOperationCycleAborted) {
		if (operationCycleAborted != aOperationCycleAborted) {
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
		if (backupMounted != null) {
			if (backupMounted instanceof RepositoryObject) {
				((RepositoryObject) backupMounted).setRepository(getRepository());
			}
		}
		return backupMounted;
	}

	public void setBackupMounted(BackupOperationCycle aBackupMounted) {
		if (backupMounted != aBackupMounted) {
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

	public boolean getIsMountActive() {
		return isMountActive;
	}

	/**
	 * Calls autoCommit on every call, even when the value is unchanged, unlike the link setters,
	 * which skip identical values.
	 */
	public void setIsMountActive(boolean aIsMountActive) {
		isMountActive = aIsMountActive;
		getRepository().autoCommit();
	}

	private String id;

	public String getId() {
		return id;
	}

	private void setId(String id) {
		this.id = id;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.soltevo.dlm.repository.processing.OperationCycle#getAssociatedBackup()
	 */
	@Override
	public BackupOperationCycle getAssociatedBackup() {
		// The type must be set here, since it is dereferenced without a null check. Mount and
		// remove return their own link, and a type that is none of the three gives null.
		if (getManageOperationType().isMount()) {
			return getBackupMounted();
		} else if (getManageOperationType().isRemoveBackup()) {
			return getBackupRemoved();
		} else if (getManageOperationType().isAbort()) {
			OperationCycle opCycleAborted = getOperationCycleAborted();
			if (opCycleAborted == null) {
				return null;
			} else {
				// Delegates to the aborted cycle, so the answer depends on its class: an aborted
				// CloneOperationCycle yields the backup it was cloned from, and an aborted
				// CloneSplitOperationCycle yields null.
				BackupOperationCycle associatedBackup = opCycleAborted.getAssociatedBackup();
				if (associatedBackup != null) {
					// The delegate's result gets this object's repository so the caller can use
					// its setters.
					associatedBackup.setRepository(getRepository());
				}
				return associatedBackup;
			}
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.soltevo.dlm.repository.processing.OperationCycle#getDisplayName()
	 */
	@Override
	public String getDisplayName() {
		// Falls back to the base name so an operation with no type set still has a display name.
		if (getManageOperationType() == null) {
			return super.getDisplayName();
		}
		return getManageOperationType().getDisplayName();
	}

}
