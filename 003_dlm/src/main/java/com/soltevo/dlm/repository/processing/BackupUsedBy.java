package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Utility class holding the flags that indicate
 * whether a backup is in use
 *
 */
public class BackupUsedBy {
    /** Logging support */
    private static final SMOLogger logger = SMOLogger.getLogger(BackupUsedBy.class);	
	
	/**
	 * Boolean flag that indicates whether the backup
	 * 'has clones' or not.
	 */
	private boolean hasClones;	

	/**
	 * Boolean flag that indicates whether the backup
	 * is mounted or not.
	 */
	private boolean isMounted;
	
	/**
	 * Boolean flag that indicates whether the backup
	 * 'has incomplete operations' or not.
	 */
	private boolean hasIncompleteOperations;
	
	/**
	 * List of error messages which contain details
	 * of all the dependencies related to this backup.
	 */
	List<String> errors = new ArrayList<String>();
	
	/**
	 * Checks whether the supplied backup is 'in use'
	 * It checks whether the following pre-requisites pass:
	 * 	- backup is NOT mounted
	 * 	- backup has no successful clones
	 * 	- the backup itself is not incomplete
	 * 	- there are no incomplete operations against the backup  
	 * 
	 * Otherwise the Backup is 'not in use'
	 */
	public BackupUsedBy (BackupOperationCycle backupOperationCycle) {		
		
		// The backup's own incomplete state raises the same flag as an incomplete child operation.
		// Only the error messages tell the two apart.
		if (backupOperationCycle.getStatus().isIncomplete()) {
			setHasIncompleteOperations(true);
			addError(logger.localizeMessage(MsgKey.REPOSITORY_PROCESSING_BACKUP_INCOMPLETE.toString(), backupOperationCycle.getId()));
		}
		/*
    	 * Unable to delete an OperationCycle with incomplete child operations.
    	 */
        Set<OperationCycle> incompleteOperations = backupOperationCycle.getIncompleteOperations();
        
        if (incompleteOperations.size() > 0) {
        	for (OperationCycle incompleteOperationCycle : incompleteOperations) {
        		setHasIncompleteOperations(true);
        		// Each incomplete operation adds its own message. Setting the flag again inside
        		// the loop has no further effect.
        		addError(logger.localizeMessage(MsgKey.REPOSITORY_PROCESSING_BACKUP_HAS_INCOMPLETE_OPERATION.toString(), backupOperationCycle.getId(),
        				incompleteOperationCycle.getDisplayName(), incompleteOperationCycle.getId()));
			}
        }
		
    	/*
    	 * Unable to delete an OperationCycle with successful clone associations.
    	 */
        Set<CloneOperationCycle> clones = backupOperationCycle.getClonedBy();
        if (clones != null && !clones.isEmpty()) {
			for (CloneOperationCycle cloneOpCycle : clones) {
				// Only successful clones block the backup. Incomplete clones are already counted
				// among the incomplete operations above.
				if (cloneOpCycle.getStatus().isSuccess()) {
					setHasClones(true);
	        		addError(logger.localizeMessage(MsgKey.REPOSITORY_PROCESSING_BACKUP_HAS_CLONE.toString(), backupOperationCycle.getId(), 
	        				cloneOpCycle.getId(), cloneOpCycle.getNewSID(), cloneOpCycle.getStatus()));
				}
			}
        }                
                
    	/*
    	 * Unable to delete an OperationCycle that is mounted.
    	 */
        if (backupOperationCycle.getActiveMountedBy() != null) {
			// Uses the same active-mount rule as BackupOperationCycle.isMounted.
			setIsMounted(true);	 
    		addError(logger.localizeMessage(MsgKey.REPOSITORY_PROCESSING_BACKUP_IS_MOUNTED.toString(), backupOperationCycle.getId()));			
        }       
        
	}
	
	/**
	 * Called to determine whether the backup is in use.
	 * @return <code>true</code> if it is in use. <code>false otherwise</code> 
	 */
	public boolean isInUse () {
		// The constructor only ever sets flags to true. The public setters can change them
		// afterwards.
		return hasClones || isMounted || hasIncompleteOperations;
	}
	
	public String getErrorsAsString() {
		// Uses the List.toString format, for example "[first, second]"; with no errors it gives
		// "[]".
		return errors.toString();
	}
	
	public List<String> getErrors() {
		// The live list is returned, so callers can add to or clear it.
		return errors;
	}
	
	public void addError(String errorCode) {
		errors.add(errorCode);
	}

	/**
	 * 
	 * @return Returns true if the backup 'has clones' (i.e it has Operation Cycles
	 * 		with successful clones associated, otherwise returns false.
	 */
	public boolean hasClones() {
		return hasClones;
	}

	/**
	 * 
	 * @param hasClones Sets the boolean flag that indicates whether
	 * 		the backup 'has clones'. 
	 */
	public void setHasClones(boolean hasClones) {
		this.hasClones = hasClones;
	}

	/**
	 * Returns whether the supplied backup has incomplete operations
	 * @return {@link #hasIncompleteOperations}
	 */
	public boolean hasIncompleteOperations() {
		return hasIncompleteOperations;
	}

	/**
	 * Sets whether the supplied backup has incomplete operations.
	 * @param hasIncompleteOperations 
	 */
	public void setHasIncompleteOperations(boolean hasIncompleteOperations) {
		this.hasIncompleteOperations = hasIncompleteOperations;
	}
	
	/**
	 * Returns if the Backup is currently mounted.
	 * @return {@link #isMounted}
	 */
	public boolean isMounted() {
		return this.isMounted;
	}
	
	
	/**
	 * Sets the flag that indicates whether the backup is mounted.
	 * <p>
	 * Set this to <code>true</code> if the Backup has manage operations
	 * that are mounted.
	 * @param isMounted
	 */
	public void setIsMounted(boolean isMounted) {
		this.isMounted = isMounted;
	}
}
