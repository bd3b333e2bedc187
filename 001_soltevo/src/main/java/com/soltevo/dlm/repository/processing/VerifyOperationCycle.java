/*
 * Records the verification of a backup as an operation cycle: which backup was verified, the
 * result and the verification output text. Each setter stores its value and calls autoCommit, so a
 * repository must be attached before any setter runs. The link to the verified backup is two-way.
 * It is updated through addVerifiedBy and removeVerifiedBy when the repository allows balancing,
 * and getAssociatedBackup returns that backup. Getters pass this cycle's repository on to
 * referenced objects that are RepositoryObjects.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

public class VerifyOperationCycle extends OperationCycle implements RepositoryObject
{
    private static final NALogger logger = NALogger.getLogger(VerifyOperationCycle.class);

    // ------------------------------------------------------------------
    // Members
    // ------------------------------------------------------------------
    protected Repository repository;
    
    private BackupOperationCycle backupVerified;
    private VerifyResult verifyResult;
    private String verifyOutput;
    
    // ------------------------------------------------------------------
    // Member access methods
    // ------------------------------------------------------------------
    @Override
    public Repository getRepository()
    {
        // With assertions off a missing repository is returned as null, and the next autoCommit
        // throws NullPointerException.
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
    public VerifyOperationCycle()
    {
        super();
    }
    
    public VerifyOperationCycle(Repository repository)
    {
        this();
        this.setRepository(repository);
	}

    // ------------------------------------------------------------------
    // Property access methods
    // ------------------------------------------------------------------
    public BackupOperationCycle getBackupVerified()
        
    {
        // If the backupVerified is a RepositoryObject then set repository
        if (backupVerified != null && backupVerified instanceof RepositoryObject) {
            RepositoryObject repositoryObject = (RepositoryObject) backupVerified; 
            repositoryObject.setRepository(this.getRepository());
        }
        
        return backupVerified;    
    }

    public void setBackupVerified(BackupOperationCycle aBackupVerified)
        
    {
        // Reference check: assigning the backup already held returns at once without committing.
        // This also ends any call back from the other side that passes the same backup.
        if (this.backupVerified != aBackupVerified)
        {
            // Save the old value
            BackupOperationCycle tmpBackupVerified = this.getBackupVerified();
            
            // Set the new value
            this.backupVerified = aBackupVerified;
            
            // The old backup was read through the getter, so it has this repository before
            // removeVerifiedBy runs. For example, switching from backup A to B with balancing
            // allowed drops this cycle from A's verified-by side and adds it to B's; passing null
            // only drops it from A. With balancing off only this field changes.
            if (this.getRepository().isOkToBalance()) {
                // Remove the VerifyOperationCycle from tmpBackupVerified (if set)
                if (tmpBackupVerified != null)
                    tmpBackupVerified.removeVerifiedBy(this);
                
                // Add the VerifyOperationCycle to the new aBackupVerified (if any)
                if (aBackupVerified != null) {
                    aBackupVerified.addVerifiedBy(this);
                }
            }
        
            // Commit changes to the repository
            this.getRepository().autoCommit();
        }
    }

    public String getVerifyOutput()
        
    {
        return verifyOutput;    
    }

    public void setVerifyOutput(String aVerifyOutput)
        
    {
        this.verifyOutput = aVerifyOutput;
        // Commit changes to the repository
        this.getRepository().autoCommit();
    }

    public VerifyResult getVerifyResult()
        
    {
        // If the verifyResult is a RepositoryObject then set repository
        if (verifyResult != null && verifyResult instanceof RepositoryObject) {
            // Applies only if the result is a RepositoryObject, which depends on whether
            // PersistentStringEnum implements it.
            RepositoryObject repositoryObject = (RepositoryObject) verifyResult; 
            repositoryObject.setRepository(this.getRepository());
        }
        
        return verifyResult;    
    }

    public void setVerifyResult(VerifyResult aVerifyResult)
        
    {
        // No equality check, so writing the same result still commits.
        this.verifyResult = aVerifyResult;
        // Commit changes to the repository
        this.getRepository().autoCommit();
    }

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

    @Override
    public BackupOperationCycle getAssociatedBackup() {
        // Goes through the getter, so a non-null backup returned here carries this repository.
        return this.getBackupVerified();
    }
}
