/*
 * Base class for rolling host data back from the "SMO_31_" tables to a lower-version prefix chosen
 * by the subclass, with a "COPY_" form of that prefix holding the earlier data. updateHosts sets
 * the origin and destination versions and gathers protected profiles per host from the current and
 * copy tables. It refuses the rollback if a current profile has no copy or if a current profile
 * name already exists in the destination tables. Only after both checks pass does it call the
 * subclass's getHostDataToOrigin.
 */
package com.soltevo.dlm.repository.schema.rollback_from_3_1;

import com.soltevo.common.util.StringUtils;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.processing.SmoRepositoryVersionMapper;
import com.soltevo.dlm.repository.schema.upgrade_to_3_1.RepositoryHostDataUpdater;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.springframework.util.CollectionUtils;

/**
 * Rollback host data from current version to lower version
 *
 */
public abstract class RollBackHostDataToLowerVersion extends RepositoryHostDataUpdater
{
    /**
     * Built as "COPY_" plus destPrefix; for example, "SMO_30_" gives "COPY_SMO_30_".
     */
    protected String copyPrefix;
    protected String destPrefix;

    public RollBackHostDataToLowerVersion(String destPrefix)
    {
        // originPrefix is always the current-version prefix, whatever destPrefix the subclass
        // passes.
        originPrefix = "SMO_31_"; // current version tables
        this.destPrefix = destPrefix;
        copyPrefix = "COPY_" + this.destPrefix;
    }

    /**
     * Gets all data into respective temp tables. Also gets the past profiles and removed profile ids.
     * 
     * @param hostNames
     * @param oldProfiles
     *            - previously protected profiles in new tables( COPY_SMO_XX_ )
     * @param existingProfiles
     *            - existing profiles (protected profiles for rollback) in SMO_31_ tables
     * @param updatedProfiles
     *            - updated profiles in new tables
     */
    protected abstract void getHostDataToOrigin(Set<String> hostNames,
            Set<String> oldProfiles, Set<String> existingProfiles, Set<String> updatedProfiles);

    @Override
    protected void updateHosts(Integer originalVersion, Set<String> hostsFromDb)
    {
        // Set origin and destination table versions
        setDestinationVersion(originalVersion);
        setOriginVersion(SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersionInfo.CURRENT_VERSION));

        // A null host set skips both checks and getHostDataToOrigin.
        if (null != hostsFromDb)
        {

            // key:host, value: protected profiles
            Map<String, Set<String>> existingProfilesMap = dataUtils.getProfileNamesMap(hostsFromDb, originPrefix);

            Map<String, Set<String>> copyProfilesMap = dataUtils.getProfileNamesMap(hostsFromDb, copyPrefix);

            Set<String> existingProfiles = new TreeSet<String>();
            Set<String> copyProfiles = new TreeSet<String>();

            // Holds every profile name already present in the destination tables; it is used below
            // to refuse a rollback that would collide with them.
            Set<String> profilesInOld = dataUtils.getProfiles(destPrefix);

            // Get all the updated profiles in new version's tables
            Set<String> updatedProfiles = dataUtils.getProfilesUpdatedInNewAsSet(hostsFromDb, originPrefix, copyPrefix);

            Set<String> hostsNames = existingProfilesMap.keySet();

            // Merges the per-host sets into one set per side. Only hosts that are keys of
            // existingProfilesMap are walked, so a host missing there contributes no copy
            // profiles, and null or empty sets add nothing.
            for (String host : hostsNames)
            {
                Set<String> existinProfilesForHost = existingProfilesMap.get(host);
                Set<String> oldProfilesForHost = copyProfilesMap.get(host);
                if (!Utils.isEmpty(existinProfilesForHost))
                {
                    existingProfiles.addAll(existinProfilesForHost);
                }
                if (!Utils.isEmpty(oldProfilesForHost))
                {
                    copyProfiles.addAll(oldProfilesForHost);
                }

            }

            logger.debug(MsgKey.REPOSITORY_SCHEMA_ROLLBACK_FOR_PROFILES,
                    StringUtils.collectionToString(existingProfiles, ","));

            // checks if both profiles have same.
            if (!copyProfiles.containsAll(existingProfiles))
            {
                existingProfiles.removeAll(copyProfiles);
                Map<String, String> newProfileHosts = new TreeMap<String, String>();
                for (String newProfile : existingProfiles)
                {
                    // get the host of the new profile
                    for (Map.Entry<String, Set<String>> hostEntry : existingProfilesMap.entrySet())
                    {
                        Set<String> profiles = hostEntry.getValue();
                        if (null != profiles && profiles.contains(newProfile))
                        {
                            newProfileHosts.put(newProfile, hostEntry.getKey());
                        }
                    }
                }

                throw new RepositoryException(logger
                        .error(MsgKey.REPOSITORY_SCHEMA_ROLL_BACK_NOT_SUPPORTED_NEW_PROFILES,
                                StringUtils.collectionToString(newProfileHosts.keySet(), ","),
                                StringUtils.collectionToString(newProfileHosts.values(), ",")));
            }

            // A profile name found in both the current and destination tables blocks the rollback.
            // retainAll narrows profilesInOld to the shared names for the message, which lists
            // them twice.
            if (CollectionUtils.containsAny(profilesInOld, existingProfiles))
            {
                profilesInOld.retainAll(existingProfiles);
                throw new RepositoryException(
                        logger.error(MsgKey.REPOSITORY_SCHEMA_ROLLBACK_NOT_SUPPORTED_SAME_PROFILES_IN_BOTH_REPOSITORIES,
                                StringUtils.collectionToString(profilesInOld, ","),
                                StringUtils.collectionToString(profilesInOld, ",")));
            }

            // Get all data into respective temp tables.
            getHostDataToOrigin(hostsFromDb, copyProfiles, existingProfiles, updatedProfiles);
        }
    }
}
