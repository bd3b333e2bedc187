/*
 * Rolls host data back from a copy of the repository tables into the lower-version origin tables.
 * getHostDataToOrigin first checks the copy against the origin: mounted, unmounted or restored
 * backups stop the rollback with a RepositoryException, while new backups or clones only log a
 * warning. It then builds temp tables and has the subclass fill them from the copy.
 * syncDataToLatest applies the changes made since the copy, commits, and the temp rows are then
 * moved into the origin. Subclasses supply the table-specific fill, delete, free and extra-sync
 * steps.
 */
package com.soltevo.dlm.repository.schema.rollback_from_3_1;

import com.soltevo.common.util.StringUtils;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.List;
import java.util.Set;

public abstract class RollbackHostDataFromCOPY_to_LowerVersion extends RollBackHostDataToLowerVersion
{
    
    private String actualDestPrefix;

    protected String destPrefix;

    public RollbackHostDataFromCOPY_to_LowerVersion(String destPrefix)
    {
        super(destPrefix);
        // Inside this class, destPrefix names the temp tables, so the sync steps work on "TEMP_"
        // tables. The superclass gets the unprefixed value. For example, "X_" becomes "TEMP_X_"
        // here.
        this.destPrefix = "TEMP_" + destPrefix;
        actualDestPrefix = destPrefix;
    }

    @Override
    protected void getHostDataToOrigin(Set<String> hostNames, Set<String> oldProfiles, Set<String> existingProfiles, Set<String> updatedProfiles)
    {
        // These checks run before the try block, so a RepositoryException they throw reaches the
        // caller directly and is never passed to doRollbackAndThrowException. The first three run
        // in order and stop at the first failing one.
        checkIfProtectionStatusChanged(existingProfiles);
        checkIfBackupsAreRestored(existingProfiles);
        checkIfBackupsAreMounted(existingProfiles);
        checkIfBackupsAreUnMounted(existingProfiles);
        checkIfNewBackupsAreCreated(existingProfiles);
        checkIfNewClonesAreCreated(existingProfiles);
        try
        {
            // Auto-commit is on while the temp tables are filled and synced. syncDataToLatest
            // still ends with its own constraint-checked commit. Auto-commit is turned off only
            // for the final copy, so the origin is overwritten in a single transaction that a
            // failure can roll back.
            setAutoCommit(true);
            createTempTables(getDestinationVersion(), false);
            getDataFromCopyToTemp(existingProfiles);
            syncDataToLatest(hostNames, oldProfiles, existingProfiles, updatedProfiles);
            disableAllForeignKeyConstraints();
            setAutoCommit(false);
            copyAllFromTempToOrigin(getDestinationVersion());
        }
        catch (Throwable t)
        {
            // Any Throwable, including errors from the temp-table and copy steps, is rolled back
            // and rethrown under one message key.
            doRollbackAndThrowException(t, MsgKey.REPOSITORY_SCHEMA_ERROR_FETCHING_DELETING_DATA);
        }
    }

    protected abstract void getDataFromCopyToTemp(Set<String> existingProfiles);

    protected void syncDataToLatest(Set<String> hostNames, Set<String> oldProfiles, Set<String> existingProfiles, Set<String> updatedProfiles)
    {
        try
        {
            // Removing profiles that were deleted in the origin comes first. Backups, clones and
            // freed backups are then synced only for the profiles still listed in
            // existingProfiles.
            syncDeletedProfiles(oldProfiles, existingProfiles);
            syncDeletedBackups(existingProfiles);
            syncDeletedClones(existingProfiles);
            syncFreedBackups(existingProfiles);
            syncOthers(hostNames, oldProfiles, existingProfiles, updatedProfiles);
            // This runs after every sync step and on the temp prefix only, so operations still
            // marked running in the copy are stored as failed in the rolled-back data.
            dataUtils.setRunningToFailed(destPrefix);
            doConstraintsCheckedCommit();
        }
        catch (Throwable t)
        {
            doRollbackAndThrowException(t, MsgKey.REPOSITORY_SCHEMA_ERROR_FETCHING_DELETING_DATA);
        }
    }

    private void checkIfBackupsAreMounted(Set<String> existingProfiles)
    {
        List<String> mountedBackups = dataUtils.getBackupsMountedInOrigin(existingProfiles, originPrefix, copyPrefix);
        // A null or empty result means nothing blocks the rollback. Otherwise the backup names are
        // joined with commas into the error message.
        if (null != mountedBackups && !mountedBackups.isEmpty())
        {
            throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_ROLL_BACK_NOT_SUPPORTED_BACKUPS_MOUNTED, new Object[]{StringUtils.collectionToString(mountedBackups, ",")}));
        }
    }

    private void checkIfBackupsAreUnMounted(Set<String> existingProfiles)
    {
        List<String> unMountedBackups = dataUtils.getBackupsUnMountedInOrigin(existingProfiles, originPrefix, copyPrefix);
        if (null != unMountedBackups && !unMountedBackups.isEmpty())
        {
            throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_ROLL_BACK_NOT_SUPPORTED_BACKUPS_UN_MOUNTED, new Object[]{StringUtils.collectionToString(unMountedBackups, ",")}));
        }
    }

    private void checkIfBackupsAreRestored(Set<String> existingProfiles)
    {
        List<String> restoredBackups = dataUtils.getBackupsRestoredInNew(existingProfiles, originPrefix, copyPrefix);
        if (null != restoredBackups && !restoredBackups.isEmpty())
        {
            throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_ROLL_BACK_NOT_SUPPORTED_BACKUPS_RESTORED, new Object[]{StringUtils.collectionToString(restoredBackups, ",")}));
        }
    }

    // Hook for subclasses; no check by default.
    protected void checkIfProtectionStatusChanged(Set<String> existingProfiles)
    {

    }

    /**
     * New backups and clones do not block the rollback. They are only logged, with their names
     * joined by commas, so they can be cleaned up by hand.
     */
    private void checkIfNewBackupsAreCreated(Set<String> existingProfiles)
    {
        Set<String> newBackups = dataUtils.getBackupsCreatedInNew(existingProfiles, originPrefix, copyPrefix);
        if (null != newBackups && !newBackups.isEmpty())
        {
            logger.warn(MsgKey.REPOSITORY_SCHEMA_CLEAN_BACKUPS_MANUALLY, new Object[]{StringUtils.collectionToString(newBackups, ",")});
        }
    }

    private void checkIfNewClonesAreCreated(Set<String> existingProfiles)
    {
        Set<String> newBackups = dataUtils.getClonesCreatedInNew(existingProfiles, originPrefix, copyPrefix);
        if (null != newBackups && !newBackups.isEmpty())
        {
            logger.warn(MsgKey.REPOSITORY_SCHEMA_CLEAN_CLONES_MANUALLY, new Object[]{StringUtils.collectionToString(newBackups, ",")});
        }
    }

    private void syncFreedBackups(Set<String> existingProfiles)
    {
        Set<String> freedBackups = dataUtils.getBackupsFreedInNew(existingProfiles, originPrefix, copyPrefix);
        if (null != freedBackups && !freedBackups.isEmpty())
        {
            freeBackups(freedBackups);
        }
    }

    private void syncDeletedBackups(Set<String> existingProfiles)
    {
        Set<String> deletedBackups = dataUtils.getBackupsDeletedInNew(existingProfiles, originPrefix, copyPrefix);
        if (null != deletedBackups && !deletedBackups.isEmpty())
        {
            deleteOperationCycles(deletedBackups);
        }
    }

    private void syncDeletedClones(Set<String> existingProfiles)
    {
        Set<String> deletedClones = dataUtils.getClonesDeletedInNew(existingProfiles, originPrefix, copyPrefix);
        if (null != deletedClones && !deletedClones.isEmpty())
        {
            deleteOperationCycles(deletedClones);
        }

    }

    private void syncDeletedProfiles(Set<String> oldProfiles, Set<String> existingProfiles)
    {
        // Unlike the other sync lookups, this one compares oldProfiles against the copy tables
        // only and does not use existingProfiles.
        Set<String> deletedProfiles = dataUtils.getProfilesDeletedInOrigin(oldProfiles, copyPrefix);
        if (null != deletedProfiles && !deletedProfiles.isEmpty())
        {
            deleteProfiles(deletedProfiles);
        }
    }

    protected abstract void deleteProfiles(Set<String> deletedProfiles);

    protected abstract void deleteOperationCycles(Set<String> operationCycles);

    protected abstract void freeBackups(Set<String> freedBackups);

    protected abstract void syncOthers(Set<String> hostNames, Set<String> oldProfiles, Set<String> existingProfiles, Set<String> updatedProfiles);

}
