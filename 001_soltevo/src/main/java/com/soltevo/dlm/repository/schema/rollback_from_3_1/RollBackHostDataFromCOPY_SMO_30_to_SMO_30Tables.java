/*
 * Supplies the rollback steps toward "SMO_30_" tables, which is the prefix passed to
 * RollbackHostDataFromCOPY_to_LowerVersion. Each step calls the 3.0 variant of a dataUtils method,
 * combining the inherited originPrefix, copyPrefix and destPrefix. checkIfProtectionStatusChanged
 * compares the protection policies read under originPrefix and under copyPrefix. It throws a
 * RepositoryException when the protected profile sets differ or when a profile's policy has
 * changed.
 */
package com.soltevo.dlm.repository.schema.rollback_from_3_1;

import com.soltevo.common.util.StringUtils;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class RollBackHostDataFromCOPY_SMO_30_to_SMO_30Tables extends RollbackHostDataFromCOPY_to_LowerVersion
{

    public RollBackHostDataFromCOPY_SMO_30_to_SMO_30Tables()
    {
        super("SMO_30_");
    }

    @Override
    protected void getHostDataToOrigin(Set<String> hostNames,
            Set<String> oldProfiles, Set<String> existingProfiles, Set<String> updatedProfiles)
    {
        // Adds nothing to the inherited behavior; all four sets go straight to the superclass.
        super.getHostDataToOrigin(hostNames, oldProfiles, existingProfiles, updatedProfiles);
        
    }

    @Override
    protected void deleteProfiles(Set<String> deletedProfiles)
    {
        dataUtils.deleteProfileData30(deletedProfiles, destPrefix, true);
        
    }

    @Override
    protected void deleteOperationCycles(Set<String> deletedBackups)
    {
        dataUtils.deleteOperationCyclesData30(deletedBackups, destPrefix, true);
        
    }

    @Override
    protected void freeBackups(Set<String> freedBackups)
    {
        dataUtils.setBackupsFreed(freedBackups, destPrefix);
        
    }

    @Override
    protected void syncOthers(Set<String> hostNames, Set<String> oldProfileIds, Set<String> existingProfileIds,
            Set<String> updatedProfileIds)
    {
        // Only setScheduledHostName is applied here, for existingProfileIds, using copyPrefix and
        // destPrefix. hostNames, oldProfileIds and updatedProfileIds are not used.
        dataUtils.setScheduledHostName(existingProfileIds, copyPrefix, destPrefix);
        
    }

    @Override
    protected void getDataFromCopyToTemp(Set<String> existingProfiles)
    {
        // Runs four fetches in sequence for existingProfiles: profile rows, credentials for common
        // operation cycles, the common operation cycles themselves, then schedules. Only the
        // schedule fetch passes true as its final flag.
        dataUtils.fetchProfileOnlyData30(existingProfiles, originPrefix, destPrefix, false);
        dataUtils.fetchCredentialsForCommonOperationCycles(existingProfiles, originPrefix,
                destPrefix, copyPrefix, false);
        dataUtils.fetchCommonOperationCyclesDataForProfiles30(existingProfiles, copyPrefix,
                originPrefix, destPrefix, false);
        dataUtils.fetchSchedulesForProfiles30(existingProfiles, originPrefix, destPrefix, true);
        
    }
    
    @Override
    protected void checkIfProtectionStatusChanged(Set<String> existingProfiles)
    {
     // check protection modes
        Map<String, String> currentProfilesMap = dataUtils.getProtectedProfiles(existingProfiles, originPrefix);
        Map<String, String> oldProfilesMap = dataUtils.getProtectedProfiles(existingProfiles, copyPrefix);
        Set<String> oldProfiles = oldProfilesMap.keySet();
        Set<String> currentProfiles = currentProfilesMap.keySet();
        Set<String> commonProfiles = new TreeSet<String>();
        Set<String> changedProfiles = new TreeSet<String>();

        // If the key sets differ, a profile protected only in the current tables is reported
        // first. Otherwise, profiles protected only in the copy are reported as changed policies.
        // For example, current {A,B} and old {A,C} give common {A}; B remains on the current side,
        // so the protected-profiles error lists B.
        if (!currentProfiles.equals(oldProfiles))
        {
            // Retain common profiles in the first server.
            commonProfiles.addAll(currentProfiles);
            commonProfiles.retainAll(oldProfiles);

            // Check if both servers have different profiles or not.
            if (!(currentProfiles.containsAll(oldProfiles)) || !(oldProfiles.containsAll(currentProfiles)))
            {
                // Removing the common profiles and printing the extra itself
                currentProfiles.removeAll(commonProfiles);
                if (!currentProfiles.isEmpty())
                {
                    throw new RepositoryException(logger.error(
                            MsgKey.REPOSITORY_SCHEMA_ROLL_BACK_NOT_SUPPORTED_PROFILES_PROTECTED,
                            StringUtils.collectionToString(currentProfiles, ",")));
                }
                // Removing the common profiles and printing the extra itself
                oldProfiles.removeAll(commonProfiles);
                if (!oldProfiles.isEmpty())
                {
                    throw new RepositoryException(logger
                            .error(MsgKey.REPOSITORY_SCHEMA_ROLL_BACK_NOT_SUPPORTED_PROFILE_PROTECTION_POLICIES_CHANGED,
                                    StringUtils.collectionToString(oldProfiles, ",")));
                }
            }
        }

        else if (null != oldProfiles && !oldProfiles.isEmpty() && null != currentProfiles && !currentProfiles.isEmpty())
        {
            // iterate through the profiles and get their current protection mode

            for (String profile : oldProfiles)
            {
                String oldPolicy = oldProfilesMap.get(profile);
                String currentPolicy = currentProfilesMap.get(profile);

                if (null != oldPolicy && !oldPolicy.equalsIgnoreCase(currentPolicy))
                {
                    changedProfiles.add(profile);
                }
            }
            if (!changedProfiles.isEmpty())
            {
                throw new RepositoryException(logger
                        .error(MsgKey.REPOSITORY_SCHEMA_ROLL_BACK_NOT_SUPPORTED_PROFILE_PROTECTION_POLICIES_CHANGED,
                                StringUtils.collectionToString(changedProfiles, ",")));

            }

        }
        
    }
    

}
