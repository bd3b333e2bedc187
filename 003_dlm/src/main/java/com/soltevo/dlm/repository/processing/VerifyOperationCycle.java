/*
 * Records one verify run of a backup: the backup checked, the VerifyResult, and the output text.
 * Each setter stores its value and calls the repository's autoCommit, so a repository must be set
 * first. The backup link is two-way: setBackupVerified moves this cycle from the old backup's
 * verified-by side to the new one's when the repository permits balancing.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.SMOLogger;

public class VerifyOperationCycle extends OperationCycle
    implements RepositoryObject
{
    private static final SMOLogger logger =
        SMOLogger.getLogger (VerifyOperationCycle.class);

    protected Repository repository;
    public Repository getRepository ()
    {
        assert (repository != null) :
            "Repository reference was null.";
        return repository;
    }
    public void setRepository (Repository repository)
    {
        this.repository = repository;
    }

    private BackupOperationCycle backupVerified;
    private VerifyResult verifyResult;
    private String verifyOutput;
    private String id;

    public VerifyOperationCycle ()
    {
        super ();
    }

    public VerifyOperationCycle (Repository rep)
    {
        super ();
        setRepository (rep);
    }

    public BackupOperationCycle getBackupVerified ()
    {
        // Hands the linked backup this cycle's repository before returning it.
        if (backupVerified != null &&
            backupVerified instanceof RepositoryObject)
        {
            RepositoryObject o =
                (RepositoryObject) backupVerified;
            o.setRepository (getRepository ());
        }
        return backupVerified;
    }

    public void setBackupVerified (BackupOperationCycle aBackupVerified)
    {
        // Identity check: re-setting the same backup skips both the relinking and the commit.
        if (backupVerified != aBackupVerified)
        {
            // Captured before the overwrite so the old backup can be told to drop this cycle.
            BackupOperationCycle tmpBackupVerified =
                getBackupVerified ();
            backupVerified = aBackupVerified;
            // Example: switching from backup A to B calls A.removeVerifiedBy(this), then
            // B.addVerifiedBy(this); with null as the new value only A is updated.
            if (getRepository ().isOkToBalance ())
            {
                if (tmpBackupVerified != null)
                {
                    tmpBackupVerified.removeVerifiedBy (this);
                }
                if (aBackupVerified != null)
                {
                    aBackupVerified.addVerifiedBy (this);
                }
            }
            getRepository ().autoCommit ();
        }
    }

    public String getVerifyOutput ()
    {
        return verifyOutput;
    }

    public void setVerifyOutput (String aVerifyOutput)
    {
        this.verifyOutput = aVerifyOutput;
        getRepository ().autoCommit ();
    }

    public VerifyResult getVerifyResult ()
    {
        // Same hand-off, applied only if the result object is a RepositoryObject.
        if (verifyResult != null &&
            verifyResult instanceof RepositoryObject)
        {
            RepositoryObject o =
                (RepositoryObject) verifyResult;
            o.setRepository (getRepository ());
        }
        return verifyResult;
    }

    public void setVerifyResult (VerifyResult aVerifyResult)
    {
        this.verifyResult = aVerifyResult;
        getRepository ().autoCommit ();
    }

    public String getId ()
    {
        return id;
    }

    @SuppressWarnings("unused")
    private void setId (String id)
    {
        this.id = id;
    }

    @Override
    public BackupOperationCycle getAssociatedBackup ()
    {
        return getBackupVerified ();
    }

}
