/*
 * Records a database restore as an operation cycle: the backup it restored from, the recovery
 * mode, the point to recover to (given as a date or an SCN string) and whether redo logs are
 * included. Each setter stores its value and calls autoCommit, so a repository must be attached
 * first. The link to the backup is two-way: setBackupRestoredFrom updates the backup's restored-by
 * side when the repository allows balancing. getAssociatedBackup exposes that backup to code
 * working with any operation cycle. Getters of referenced objects pass this cycle's repository on
 * to them when they are RepositoryObjects.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

import java.util.Date;

public class RestoreOperationCycle extends DatabaseOperationCycle implements RepositoryObject
{
    private static final NALogger logger = NALogger.getLogger(RestoreOperationCycle.class);

    // ------------------------------------------------------------------
    // Members
    // ------------------------------------------------------------------
    protected Repository repository;
    
    /**
     * One side of a two-way link; the backup records this cycle through addRestoredBy.
     */
    private BackupOperationCycle backupRestoredFrom;
    private RecoveryMode recoveryMode;
    private Date restoreToDate;
    private String restoreToSCN;
    /**
     * Defaults to false until set.
     */
    private boolean includeRedoLogs;
    
    // ------------------------------------------------------------------
    // Member access methods
    // ------------------------------------------------------------------
    @Override
    public Repository getRepository()
    {
        assert this.repository != null : "Repository reference was null.";
        return this.repository;
    }
    
    @Override
    public void setRepository(Repository repository)
    {
        this.repository = repository;
    }
    
    // ------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------
    public RestoreOperationCycle()
    {
        super();
    }
    
    public RestoreOperationCycle(Repository repository)
    {
        this();
        this.setRepository(repository);
	}
    
    // ------------------------------------------------------------------
    // Other methods
    // ------------------------------------------------------------------
    @Override
	public BackupOperationCycle getAssociatedBackup() 
    {
		// Goes through the getter, so a non-null backup returned here already carries this
		// repository.
		return this.getBackupRestoredFrom();
	}

    @Override
    public void severAssociations()
    {
        // Adds nothing to the parent's behaviour; backupRestoredFrom is not touched here.
        super.severAssociations();
    }

    // ------------------------------------------------------------------
    // Property access methods
    // ------------------------------------------------------------------
    public String getRestoreToSCN()
        
    {
        // Held as text and kept independent of restoreToDate; which of the two applies is not
        // decided in this class.
        return restoreToSCN;    
    }

    public void setRestoreToSCN(String aRestoreToSCN)
        
    {
        this.restoreToSCN = aRestoreToSCN;
        // Commit changes to the repository
        this.getRepository().autoCommit();
    }

    public BackupOperationCycle getBackupRestoredFrom()
        
    {
        // If the backupRestoredFrom is a RepositoryObject then set repository
        if (backupRestoredFrom != null && backupRestoredFrom instanceof RepositoryObject) {
            RepositoryObject repositoryObject = (RepositoryObject) backupRestoredFrom; 
            repositoryObject.setRepository(this.getRepository());
        }
        
        return backupRestoredFrom;    
    }

    public void setBackupRestoredFrom(BackupOperationCycle aBackupRestoredFrom)
        
    {
        // Reference check: setting the backup already held is a no-op with no commit.
        if (this.backupRestoredFrom != aBackupRestoredFrom)
        {
            // Save the old value
            BackupOperationCycle tmpBackupRestoredFrom = this.getBackupRestoredFrom();
            
            // Set the new value
            this.backupRestoredFrom = aBackupRestoredFrom;
            
            // The old backup was read through the getter, so it carries the repository before
            // removeRestoredBy runs. With balancing allowed, moving from backup A to B removes
            // this cycle from A's restored-by side and adds it to B's; setting null only removes
            // it from A. Without balancing only this field changes.
            if (this.getRepository().isOkToBalance()) {
                // Remove the RestoreOperationCycle from tmpBackupRestoredFrom (if set)
                if (tmpBackupRestoredFrom != null)
                    tmpBackupRestoredFrom.removeRestoredBy(this);
                
                // Add the RestoreOperationCycle to the new aBackupRestoredFrom (if any)
                if (aBackupRestoredFrom != null) {
                    aBackupRestoredFrom.addRestoredBy(this);
                }
            }
        
            // Commit changes to the repository
            this.getRepository().autoCommit();
        }
    }

    public Date getRestoreToDate()
        
    {
        return restoreToDate;    
    }

    public void setRestoreToDate(Date aRestoreToDate)
        
    {
        this.restoreToDate = aRestoreToDate;
        // Commit changes to the repository
        this.getRepository().autoCommit();
    }

    public boolean getIncludeRedoLogs()
        
    {
        return includeRedoLogs;    
    }

    public void setIncludeRedoLogs(boolean aIncludeRedoLogs)
        
    {
        this.includeRedoLogs = aIncludeRedoLogs;
        // Commit changes to the repository
        this.getRepository().autoCommit();
    }

    public RecoveryMode getRecoveryMode()
        
    {
        // If the recoveryMode is a RepositoryObject then set repository
        if (recoveryMode != null && recoveryMode instanceof RepositoryObject) {
            // Applies only if the mode is a RepositoryObject, which depends on whether
            // PersistentStringEnum implements it.
            RepositoryObject repositoryObject = (RepositoryObject) recoveryMode; 
            repositoryObject.setRepository(this.getRepository());
        }
        
        return recoveryMode;    
    }

    public void setRecoveryMode(RecoveryMode aRecoveryMode)
        
    {
        // Unlike setBackupRestoredFrom, there is no equality check, so setting the same mode still
        // commits.
        this.recoveryMode = aRecoveryMode;
        // Commit changes to the repository
        this.getRepository().autoCommit();
    }

    /**
     * Separate from any id held by a superclass. getId is overridden to return this one, which
     * stays null until the private setId runs.
     */
    private String id;
    
    @Override
    public String getId()
    {
        return this.id;
    }


    private void setId(String id)
    {
        this.id = id;
    }
}
