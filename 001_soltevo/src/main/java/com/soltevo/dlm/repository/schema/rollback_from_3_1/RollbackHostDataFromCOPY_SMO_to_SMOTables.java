/*
 * Supplies the rollback steps toward "SMO_" tables, which is the prefix passed to
 * RollbackHostDataFromCOPY_to_LowerVersion. Each step calls the 2.2 variant of a dataUtils method.
 * Unlike the SMO_30_ counterpart, it fetches no schedules, and syncOthers marks backups to retain
 * instead of setting scheduled host names.
 */
package com.soltevo.dlm.repository.schema.rollback_from_3_1;

import com.soltevo.common.util.StringUtils;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.Map;
import java.util.Set;

public class RollbackHostDataFromCOPY_SMO_to_SMOTables extends RollbackHostDataFromCOPY_to_LowerVersion
{

    public RollbackHostDataFromCOPY_SMO_to_SMOTables()
    {
        super("SMO_");
    }

    @Override
    protected void deleteProfiles(Set<String> deletedProfiles)
    {
        dataUtils.deleteProfileData22(deletedProfiles, destPrefix, true);
    }

    @Override
    protected void deleteOperationCycles(Set<String> deletedBackups)
    {
        dataUtils.deleteOperationCyclesData22(deletedBackups, destPrefix, true);
    }

    @Override
    protected void freeBackups(Set<String> freedBackups)
    {
        dataUtils.setBackupsFreed(freedBackups, destPrefix);
    }

    @Override
    protected void syncOthers(Set<String> hostNames, Set<String> oldProfiles, Set<String> existingProfiles, Set<String> updatedProfiles)
    {
        // Only existingProfiles is used; the other three sets are ignored.
        dataUtils.setBackupsToRetain(existingProfiles, copyPrefix, destPrefix);
    }

    @Override
    protected void getDataFromCopyToTemp(Set<String> existingProfiles)
    {
        // The final fetch, for common operation cycles, is the only one given true as its last
        // flag.
        dataUtils.fetchProfileOnlyData22(existingProfiles, originPrefix, destPrefix, false);
        dataUtils.fetchCredentialsForCommonOperationCycles(existingProfiles, originPrefix,
                destPrefix, copyPrefix, false);
        dataUtils.fetchCommonOperationCyclesDataForProfiles22(existingProfiles, copyPrefix,
                originPrefix, destPrefix, true);
    }

    @Override
    protected void checkIfProtectionStatusChanged(Set<String> existingProfiles)
    {
        // check protection modes
        Map<String, String> currentProfilesMap = dataUtils.getProtectedProfiles(existingProfiles, originPrefix);
        // since it is 2.2 old tables, if any of the current profiles are protected, we cannot rollback.
        if (null != currentProfilesMap && !currentProfilesMap.isEmpty())
        {
            throw new RepositoryException(logger.error(
                    MsgKey.REPOSITORY_SCHEMA_ROLL_BACK_NOT_SUPPORTED_PROFILES_PROTECTED,
                    StringUtils.collectionToString(currentProfilesMap.keySet(), ",")));
        }

    }

}
