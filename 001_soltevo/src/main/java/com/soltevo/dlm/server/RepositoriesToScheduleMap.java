package com.soltevo.dlm.server;

import com.soltevo.dlm.api.soap.ScheduleStatusInfo;
import com.soltevo.dlm.api.soap.SummaryNotificationInfo;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.operation.SchedulerUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The schedules the server runs, by repository, profile and schedule name, and the summary notification schedule
 * of each repository. Repositories and profiles are told apart as in the names of the scheduler's job groups
 * ({@link SchedulerUtils#getGroupName}: user, database, host address and port; profile name in upper case), so that
 * a job finds its schedule however the repository was named when it was made, and a password change does not lose
 * them. All methods are synchronized.
 */
public class RepositoriesToScheduleMap {

    /**
     * repository -> profile name -> schedule name -> schedule
     */
    private final Map<String, Map<String, Map<String, ScheduleStatusInfo>>> schedules =
            new HashMap<String, Map<String, Map<String, ScheduleStatusInfo>>>();

    /**
     * repository -> summary notification schedule
     */
    private final Map<String, SummaryNotificationInfo> summaryScheduleInfos = new HashMap<String, SummaryNotificationInfo>();

    public synchronized ScheduleStatusInfo getSchedule(RepositoryDescriptor rd, String profileName, String scheduleName) {
        Map<String, ScheduleStatusInfo> profileSchedules = getProfileSchedules(rd, profileName, false);
        return profileSchedules == null ? null : profileSchedules.get(scheduleName);
    }

    public synchronized void putSchedule(RepositoryDescriptor rd, String profileName, String scheduleName,
            ScheduleStatusInfo ssi) {
        getProfileSchedules(rd, profileName, true).put(scheduleName, ssi);
    }

    /**
     * Removes the schedule; a profile or repository left without schedules is removed too.
     */
    public synchronized void deleteSchedule(RepositoryDescriptor rd, String profileName, String scheduleName) {
        Map<String, Map<String, ScheduleStatusInfo>> repositorySchedules = schedules.get(repositoryKey(rd));
        if (repositorySchedules == null) {
            return;
        }
        Map<String, ScheduleStatusInfo> profileSchedules = repositorySchedules.get(profileName.toUpperCase());
        if (profileSchedules == null) {
            return;
        }
        profileSchedules.remove(scheduleName);
        if (profileSchedules.isEmpty()) {
            repositorySchedules.remove(profileName.toUpperCase());
        }
        if (repositorySchedules.isEmpty()) {
            schedules.remove(repositoryKey(rd));
        }
    }

    /**
     * @return the schedules of the profile; empty if it has none
     */
    public synchronized ScheduleStatusInfo[] getAllSchedulesForProfile(RepositoryDescriptor rd, String profileName) {
        Map<String, ScheduleStatusInfo> profileSchedules = getProfileSchedules(rd, profileName, false);
        return profileSchedules == null ? new ScheduleStatusInfo[0]
                : profileSchedules.values().toArray(new ScheduleStatusInfo[profileSchedules.size()]);
    }

    /**
     * @return a copy of the schedules of all profiles of the repository
     */
    public synchronized Collection<ScheduleStatusInfo> getAllSchedulesForRepository(RepositoryDescriptor rd) {
        List<ScheduleStatusInfo> result = new ArrayList<ScheduleStatusInfo>();
        Map<String, Map<String, ScheduleStatusInfo>> repositorySchedules = schedules.get(repositoryKey(rd));
        if (repositorySchedules != null) {
            for (Map<String, ScheduleStatusInfo> profileSchedules : repositorySchedules.values()) {
                result.addAll(profileSchedules.values());
            }
        }
        return result;
    }

    /**
     * @return a copy of all schedules of all repositories
     */
    public synchronized Collection<ScheduleStatusInfo> getAllSchedulesOnServer() {
        List<ScheduleStatusInfo> result = new ArrayList<ScheduleStatusInfo>();
        for (Map<String, Map<String, ScheduleStatusInfo>> repositorySchedules : schedules.values()) {
            for (Map<String, ScheduleStatusInfo> profileSchedules : repositorySchedules.values()) {
                result.addAll(profileSchedules.values());
            }
        }
        return result;
    }

    public synchronized void putScheduleInfo(String repository, SummaryNotificationInfo sni) {
        summaryScheduleInfos.put(repository, sni);
    }

    public synchronized SummaryNotificationInfo getSummaryScheduleInfo(String repository) {
        return summaryScheduleInfos.get(repository);
    }

    public synchronized void removeScheduleInfo(String repository) {
        summaryScheduleInfos.remove(repository);
    }

    private Map<String, ScheduleStatusInfo> getProfileSchedules(RepositoryDescriptor rd, String profileName,
            boolean create) {
        String repository = repositoryKey(rd);
        Map<String, Map<String, ScheduleStatusInfo>> repositorySchedules = schedules.get(repository);
        if (repositorySchedules == null) {
            if (!create) {
                return null;
            }
            repositorySchedules = new HashMap<String, Map<String, ScheduleStatusInfo>>();
            schedules.put(repository, repositorySchedules);
        }
        Map<String, ScheduleStatusInfo> profileSchedules = repositorySchedules.get(profileName.toUpperCase());
        if (profileSchedules == null && create) {
            profileSchedules = new HashMap<String, ScheduleStatusInfo>();
            repositorySchedules.put(profileName.toUpperCase(), profileSchedules);
        }
        return profileSchedules;
    }

    private static String repositoryKey(RepositoryDescriptor rd) {
        return SchedulerUtils.getRepositoryString(rd.toRepositoryConnectionInfo());
    }
}
