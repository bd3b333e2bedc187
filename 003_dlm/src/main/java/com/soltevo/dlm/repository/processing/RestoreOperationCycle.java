/*
 * Records one restore run: the backup it came from, its recovery mode, a restore-to date and SCN
 * string, and whether redo logs are included. Every setter stores its value and then calls the
 * repository's autoCommit. The backup link is two-way: setBackupRestoredFrom updates the backup's
 * restored-by side when the repository allows balancing. Getters hand linked objects this object's
 * repository before returning them.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Date;

public class RestoreOperationCycle extends DatabaseOperationCycle
    implements RepositoryObject
{
    private static final SMOLogger logger =
        SMOLogger.getLogger (RestoreOperationCycle.class);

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
    private BackupOperationCycle backupRestoredFrom;
    private RecoveryMode recoveryMode;
    private Date restoreToDate;
    private String restoreToSCN;
    private boolean includeRedoLogs;
    private String id;

    public RestoreOperationCycle ()
    {
        super ();
    }

    public RestoreOperationCycle (Repository rep)
    {
        super ();
        setRepository (rep);
    }

    public String getRestoreToSCN ()
    {
        return restoreToSCN;
    }

    public void setRestoreToSCN (String aRestoreToSCN)
    {
        this.restoreToSCN = aRestoreToSCN;
        getRepository ().autoCommit ();
    }

    public BackupOperationCycle getBackupRestoredFrom ()
    {
        // Before returning, points the linked backup at this object's repository, so calls made on
        // it reach the same repository as this cycle.
        if (backupRestoredFrom != null &&
            backupRestoredFrom instanceof RepositoryObject)
        {
            RepositoryObject o =
                (RepositoryObject) backupRestoredFrom;
            o.setRepository (getRepository ());
        }
        return backupRestoredFrom;
    }

    public void setBackupRestoredFrom (BackupOperationCycle aBackupRestoredFrom)
    {
        // Reference comparison: setting the same backup again does nothing, not even a commit.
        if (backupRestoredFrom != aBackupRestoredFrom)
        {
            // The old link is read before it is overwritten so it can be detached below; reading
            // through the getter also gives it this repository.
            BackupOperationCycle tmpBackupRestoredFrom =
                getBackupRestoredFrom ();
            backupRestoredFrom = aBackupRestoredFrom;
            // Example: moving from backup A to B calls A.removeRestoredBy(this), then
            // B.addRestoredBy(this); passing null only detaches from A. When balancing is off,
            // only this side changes.
            if (getRepository ().isOkToBalance ())
            {
                if (tmpBackupRestoredFrom != null)
                {
                    tmpBackupRestoredFrom.removeRestoredBy (this);
                }
                if (aBackupRestoredFrom != null)
                {
                    aBackupRestoredFrom.addRestoredBy (this);
                }
            }
            getRepository ().autoCommit ();
        }
    }

    public Date getRestoreToDate ()
    {
        return restoreToDate;
    }

    public void setRestoreToDate (Date aRestoreToDate)
    {
        this.restoreToDate = aRestoreToDate;
        getRepository ().autoCommit ();
    }

    public boolean getIncludeRedoLogs ()
    {
        return includeRedoLogs;
    }

    public void setIncludeRedoLogs (boolean aIncludeRedoLogs)
    {
        this.includeRedoLogs = aIncludeRedoLogs;
        getRepository ().autoCommit ();
    }

    public RecoveryMode getRecoveryMode ()
    {
        // Same repository hand-off as the backup getter, for a recovery mode that is itself a
        // RepositoryObject.
        if (recoveryMode != null &&
            recoveryMode instanceof RepositoryObject)
        {
            RepositoryObject o =
                (RepositoryObject) recoveryMode;
            o.setRepository (getRepository ());
        }
        return recoveryMode;
    }

    public void setRecoveryMode (RecoveryMode aRecoveryMode)
    {
        this.recoveryMode = aRecoveryMode;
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
    public void severAssociations ()
    {
        super.severAssociations ();
    }

    @Override
    public BackupOperationCycle getAssociatedBackup ()
    {
        return getBackupRestoredFrom ();
    }

}
