package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.StringUtils;
import com.soltevo.dlm.api.soap.OperationInfo;
import com.soltevo.dlm.api.soap.ScheduleCreateInfo;
import com.soltevo.dlm.api.soap.ScheduleStatusInfo;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.api.soap.ScheduledBackupCreateOperation;
import com.soltevo.dlm.api.soap.SummaryNotificationInfo;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.PartialScopeType;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryFactory;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.SmoRepositoryVersionMapper;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.schedule.ScheduleState;
import com.soltevo.dlm.repository.schedule.ScheduledBackupOperation;
import com.soltevo.dlm.repository.schedule.ScheduledBackupSet;
import com.soltevo.dlm.repository.schedule.ScheduledOperation;
import com.soltevo.dlm.repository.schedule.UserInterval;
import com.soltevo.dlm.repository.schema.RawRepository;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersion;
import com.soltevo.dlm.utilities.SmoVersionInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * This class handles persistence for schedules in the repository.
 */
@edu.umd.cs.findbugs.annotations.SuppressWarnings("DMI")
public class SchedulerPersistence {

    public static final NALogger logger = NALogger.getLogger(SchedulerPersistence.class);

    private static SchedulerPersistence instance = null;

    private SchedulerPersistence() {

    }

    /**
     * Gets the singleton instance
     * 
     * @return the SchedulerPeristence singleton
     */
    public static SchedulerPersistence getInstance() {
        // The enabled flag is checked only while no instance exists. Once created, the instance is
        // returned without rechecking configuration.
        if (instance == null) {

            boolean schedulerEnabled = ConfigManager.getConfigManager().getConfigAsBoolean(ConfigManager.ConfigEnum.SCHEDULE_ENABLED);
            
            // When disabled, nothing is cached, so every later call checks the flag again and
            // throws SmoException naming the local host address.
            if (!schedulerEnabled) {
                String msg = logger.error(MsgKey.SCHEDULER_DISABLED, new Object[] { Utils.getLocalHostAddress() });
                throw new SmoException(msg);
            }
            instance = new SchedulerPersistence();
        }
        return instance;
    }

    /**
     * Gets all schedules for a repository. Repositories of version 102 or of an SMO 3.0 version are queried; for any other
     * version an empty list is returned.
     * 
     * @param repositoryDescriptor
     * @return the schedules
     */
    public List<ScheduleStatusInfo> getAllSchedulesFromRawRepository(RepositoryDescriptor repositoryDescriptor) {
        RawRepository rawRepository = null;
        try {
            rawRepository = new RawRepository(repositoryDescriptor);
            int repoVersion = rawRepository.loadExistingRepositoryVersion();
            // Version 102 is queried directly. Versions mapped to SMO 3.0 are queried with a
            // warning. Any other version yields an empty list and a warning, not an error.
            if (repoVersion == SmoVersionInfo.REPOSITORY_VERSION) {
                return rawRepository.queryAllSchedules();
            }
            // getSmoVersions may return null for an unmapped version, hence the guard before
            // contains.
            if (SmoRepositoryVersionMapper.getSmoVersions(repoVersion) != null && SmoRepositoryVersionMapper.getSmoVersions(repoVersion).contains(SmoVersion.V3_0)) {
                logger.warn(MsgKey.PROCESS_OPERATION_SCHEDULE_OLD_REPOSITORY_VERSION, new Object[] { repositoryDescriptor.toNiceString(), SmoVersionInfo.REPOSITORY_VERSION, repoVersion });
                return rawRepository.queryAllSchedules();
            }

            logger.warn(MsgKey.PROCESS_OPERATION_SCHEDULE_INVALID_REPOSITORY_VERSION, new Object[] { repositoryDescriptor.toNiceString(), SmoVersionInfo.REPOSITORY_VERSION, repoVersion });
            return new LinkedList<ScheduleStatusInfo>();
        } catch (SQLException se) {
            // SQLException is wrapped in the unchecked SmoException so callers need not declare
            // it.
            throw new SmoException(se);
        } finally {
            // rawRepository stays null if the constructor throws; otherwise it is closed on every
            // path, including the early returns.
            if (rawRepository != null) {
                rawRepository.close();
            }
        }
    }

    private ScheduledBackupOperation getScheduledBackupOperation(Profile profile, String scheduleName) {
        ScheduledOperation scheduledOperation = getScheduledOperation(profile, scheduleName);
        // A schedule whose name matches but is not a backup schedule yields null, the same as a
        // missing one.
        if (scheduledOperation != null && (scheduledOperation instanceof ScheduledBackupOperation)) {

            // just a Schedule type cast onto the passed ScheduledOperation
            return (ScheduledBackupOperation) scheduledOperation;
        }

        return null;
    }

    private ScheduledOperation getScheduledOperation(Profile profile, String scheduleName) {
        for (ScheduledOperation scheduledOperation : profile.getSchedules()) {
            // Schedules with an empty name never match. If names repeat, the first schedule in the
            // profile's order wins.
            if (!StringUtils.isEmpty(scheduledOperation.getScheduleName()) && scheduledOperation.getScheduleName().equals(scheduleName)) {
                return scheduledOperation;
            }
        }

        return null;
    }

    /**
     * Gets the schedule name corresponding to the specified schedule ID.
     * 
     * @param scheduleId
     * @return the name, or null if not found.
     */
    public String getScheduleName(Profile profile, String scheduleId) {
        for (ScheduledOperation scheduledOperation : profile.getSchedules()) {
            // Matching is by id, but schedules with an empty name are skipped and so cannot be
            // found this way.
            if (!StringUtils.isEmpty(scheduledOperation.getScheduleName()) && scheduledOperation.getId().equals(scheduleId)) {
                return scheduledOperation.getScheduleName();
            }
        }

        return null;
    }

    /**
     * Determines if the specified schedule exists.
     * 
     * @param scheduleName the schedule name to look for.
     * @return true if the schedule exists
     */
    public boolean scheduleExists(Profile profile, String scheduleName) {
        return getScheduledOperation(profile, scheduleName) != null;
    }

    /**
     * Gets the state of the specified schedule.
     * 
     * @param scheduleName
     * @return a ScheduleState.toString() value for the specified schedule, or the empty string if the schedule is not found.
     */
    public String getScheduleState(Profile profile, String scheduleName) {
        ScheduledOperation scheduledOperation = getScheduledOperation(profile, scheduleName);
        if (scheduledOperation == null) {
            // An empty string, not null, signals a missing schedule.
            return "";
        }

        // mark the schedule as ended if it has run its course
        if (SchedulerUtils.scheduleStateShouldChangeToEnded(scheduledOperation)) {
            scheduledOperation.setState(ScheduleState.ENDED);
        }
        return scheduledOperation.getState().toString();
    }

    /**
     * Gets the schedule create info for a specified schedule name
     * 
     * @param scheduleName
     * @param updateState if true, the schedule is marked as ended when it has run its course
     * @return null if not found
     */
    public ScheduleStatusInfo getScheduleStatusInfo(Profile profile, String scheduleName, boolean updateState) {
        ScheduledBackupOperation scheduledOperation = getScheduledBackupOperation(profile, scheduleName);
        if (scheduledOperation == null) {
            return null;
        }
        List<ScheduledBackupSet> backupSet = null;
        // The backup set is copied into a new list so the returned info does not share the
        // schedule's collection. An empty set stays null, which later gives an empty request list.
        if (!CollectionUtils.isEmpty(scheduledOperation.getScheduledBackupSet())) {
            backupSet = new LinkedList<ScheduledBackupSet>(scheduledOperation.getScheduledBackupSet());
        }

        if (updateState) {
            // mark the schedule as ended if it has run its course
            if (SchedulerUtils.scheduleStateShouldChangeToEnded(scheduledOperation)) {
                scheduledOperation.setState(ScheduleState.ENDED);
            }
        }

        // No last operation id is known here, so null is passed through.
        ScheduleStatusInfo ssi = createScheduleStatusInfoFromData(profile.getRepository(), scheduledOperation, backupSet, null);

        return ssi;
    }

    /**
     * Changes the state of the specified schedule.
     * 
     * @param scheduleName
     * @param newState one of ScheduleState
     */
    public void changeState(Profile profile, String scheduleName, String newState) {
        ScheduledOperation scheduledOperation = getScheduledOperation(profile, scheduleName);

        ScheduleState scheduleState = ScheduleState.fromString(newState);
        scheduledOperation.setState(scheduleState);
    }

    /**
     * Creates a scheduler repository entry representing the schedule specified in the passed ssi.
     * <p/>
     * The input info does not have to be logically consistent. Consistency checks should be made before calling this method if necessary.
     * 
     * @param profile
     * @param ssi
     */
    public void createSchedule(Profile profile, ScheduleStatusInfo ssi) {
        // Auto-commit is switched off while the schedule and its backup-set entries are created.
        // The finally block restores the previous setting even when creation throws.
        profile.getRepository().setAutoCommit(false);
        try {

            RepositoryFactory.ScheduleFactory scheduleFactory = GlobalContext.getRepositoryFactory().scheduleFactory;
            String hostName = profile.getCurrentVersion().getTargetDatabaseCredential().getHostName();

            ScheduledBackupCreateOperation sbo = ssi.getOperation();
            DatabaseOperationMode databaseOperationMode = DatabaseOperationMode.fromLetter(sbo.getBackupMode());
            // Only the exact TABLESPACES text sets the flag; any other value, including null,
            // means files.
            boolean tablespaces = PartialScopeType.TABLESPACES.toString().equals(sbo.getPartialScopeType());
            ScheduleTime scheduleTime = ssi.getScheduleCreateInfo().getTime();
            UserInterval userInterval = UserInterval.fromString(scheduleTime.getInterval());
            // New schedules always start ACTIVE. The start time comes from the create info, not
            // from the current time.
            ScheduledBackupOperation schedule = scheduleFactory.newScheduledBackupOperationInstance(databaseOperationMode, scheduleTime
                    .getStartDate().getTime(), profile, ScheduleState.ACTIVE, sbo.getBackupRetentionClass(), hostName,
                    ssi.getScheduleCreateInfo().getUserName(), ssi.getScheduleCreateInfo().getName(), userInterval, sbo.isForce(), sbo
                            .isFull(), sbo.isProtect(), sbo.isVerify(), tablespaces);

            schedule.setCron(ssi.getScheduleCreateInfo().getTime().getCronString());
            schedule.setScheduleComments(ssi.getScheduleCreateInfo().getComment());
            schedule.setBackupComments(sbo.getComment());

            // Full backups store no backup-set entries; any backup requests passed with them are
            // ignored.
            if (!sbo.isFull()) {
                for (String entity : ssi.getOperation().getBackupRequests()) {
                    scheduleFactory.newScheduledBackupSetInstance(schedule, entity);
                }
            }

        } finally {
            profile.getRepository().restorePreviousAutoCommit();
        }
    }

    /**
     * Updates a schedule, overwriting some properties with passed values. <br/>
     * It is assumed that the data have already been checked for validity. <br/>
     * It is assumed that the schedule is not currently running.
     * 
     * @param sci the schedule details
     */
    public void updateSchedule(Profile profile, ScheduleCreateInfo sci) {
        // Only cron, run-as user, comment, start date and interval are overwritten. Backup mode,
        // retention and backup entries keep their stored values.
        ScheduledOperation schedule = getScheduledOperation(profile, sci.getName());

        schedule.setCron(sci.getTime().getCronString());
        schedule.setRunAsUser(sci.getUserName());
        schedule.setScheduleComments(sci.getComment());
        schedule.setStartDate(sci.getTime().getStartDate().getTime());
        schedule.setUserInterval(UserInterval.fromString(sci.getTime().getInterval()));
    }

    /**
     * Deletes a scheduler repo entry with the specified identifier.
     * 
     * @param scheduleName
     */
    public void deleteSchedule(Profile profile, String scheduleName) {
        Repository repository = profile.getRepository();
        // Auto-commit is restored in finally, also on the early return for a missing schedule.
        repository.setAutoCommit(false);
        try {
            ScheduledOperation schedule = getScheduledOperation(profile, scheduleName);
            // A missing schedule is logged and treated as already deleted, not as an error.
            if (schedule == null) {
                // tolerate the delete.
                logger.internal("deleting schedule " + scheduleName + " which no longer exists.");
                return;
            }
            schedule.setProfile(null);
            profile.getRepository().getRepositoryManager().delete(schedule);
        } finally {
            repository.restorePreviousAutoCommit();
        }
    }

    /**
     * Sets the schedule on the specified operation cycle.
     * 
     * @param operationCycle
     * @param scheduleName the schedule name to set on the operation cycle
     */
    public void setScheduleOnOperationCycle(Profile profile, OperationCycle operationCycle, String scheduleName) {
        ScheduledOperation scheduledOperation = getScheduledOperation(profile, scheduleName);
        // An unknown schedule name leaves the operation cycle unchanged.
        if (scheduledOperation != null) {
            operationCycle.setSchedule(scheduledOperation.getId());
        }
    }

    /**
     * Creates a schedule status info from the data.
     * 
     * @param schedule which must be loaded and that will be passed through to the scheduleCreateInfo
     * @param backupEntries the backup entity names which will be passed through to the operation
     * @param lastOperationId
     * @return the schedule status info
     */
    private ScheduleStatusInfo createScheduleStatusInfoFromData(Repository repository, ScheduledBackupOperation schedule,
            List<ScheduledBackupSet> backupEntries, OperationId lastOperationId) {
        // The interval is stored back as its string form, so UserInterval.fromString can read it
        // again on update.
        ScheduleTime scheduleTime = new ScheduleTime(schedule.getCron(), schedule.getUserInterval().toString(), Utils.calendarFromDate(schedule
                .getStartDate()));

        RepositoryConnectionInfo rci = repository.getRepositoryDescriptor().toRepositoryConnectionInfo();
        ScheduleCreateInfo scheduleCreateInfo = new ScheduleCreateInfo(schedule.getScheduleComments(), schedule.getScheduleName(), schedule
                .getProfile().getName(), rci, scheduleTime, schedule.getRunAsUser());

        List<String> backupRequests = new ArrayList<String>();
        if (!CollectionUtils.isEmpty(backupEntries)) {
            for (ScheduledBackupSet entry : backupEntries) {
                backupRequests.add(entry.getEntity());
            }
        }

        // Full backups carry a null partial scope type. Partial backups are TABLESPACES when the
        // stored flag is set, otherwise FILES.
        String partialScopeType = null;
        if (!schedule.getIsFull()) {
            if (schedule.getTablespaces()) {
                partialScopeType = PartialScopeType.TABLESPACES.toString();
            } else {
                partialScopeType = PartialScopeType.FILES.toString();
            }
        }
        ScheduledBackupCreateOperation sbo = new ScheduledBackupCreateOperation(schedule.getIsForce(), schedule.getProfile().getName(),
                backupRequests, schedule.getBackupMode().toString(), schedule.getBackupRetentionClass(), schedule.getBackupComments(),
                schedule.getIsFull(), schedule.getIsProtect(), schedule.getIsVerify(), partialScopeType);

        ScheduleStatusInfo ssi = new ScheduleStatusInfo(lastOperationId, schedule.getScheduleName(), null, sbo, scheduleCreateInfo, schedule
                .getState().toString());
        return ssi;
    }

    /**
     * Determines if a similar type of schedule already exists. Used to prevent some types of conflict when adding new schedules.
     * 
     * @param newScheduleName
     * @param newUserInterval
     * @param newCronString
     * @param newStartDate
     * @throws OperationException if a similar type of schedule exists
     */
    public void assertScheduleTypeDoesNotAlreadyExist(Profile profile, String newScheduleName, UserInterval newUserInterval,
            String newCronString, Date newStartDate) {

        // newTime joins hour and minute from the cron string. For example, hour "2" and minute
        // "30" give "2:30" in the conflict message.
        String[] newHoursAndMinutes = SchedulerUtils.getHourAndMinutesFromCronString(newCronString);
        String newTime = newHoursAndMinutes[0] + ":" + newHoursAndMinutes[1];

        for (ScheduledOperation scheduledOperation : profile.getSchedules()) {
            // The schedule with the new name is skipped, so an update is not compared with its own
            // stored entry.
            if (!scheduledOperation.getScheduleName().equals(newScheduleName)) {
                // Only schedules with the same interval can conflict; a daily and a weekly
                // schedule at the same time are allowed.
                if (scheduledOperation.getUserInterval().equals(newUserInterval)) {
                    MsgKey msgKey = null;
                    logger.internal("checking against schedule " + scheduledOperation.getScheduleName());

                    String[] currentHoursAndMinutes = SchedulerUtils.getHourAndMinutesFromCronString(scheduledOperation.getCron());
                    if (newUserInterval.isHourly()) {
                        // Hourly schedules conflict on the minute alone. For example, minute 15 in
                        // both crons clashes whatever the hour, and the message shows just "15".
                        if (newHoursAndMinutes[1].equals(currentHoursAndMinutes[1])) {
                            msgKey = MsgKey.PROCESS_OPERATION_SCHEDULE_HOURLY_TIME_CONFLICT;
                            newTime = newHoursAndMinutes[1];
                        }
                    } else {
                        // schedule times are the same, check the interval...
                        if (newHoursAndMinutes[0].equals(currentHoursAndMinutes[0]) && newHoursAndMinutes[1].equals(currentHoursAndMinutes[1])) {
                            if (newUserInterval.isDaily()) {
                                msgKey = MsgKey.PROCESS_OPERATION_SCHEDULE_DAILY_TIME_CONFLICT;
                            } else if (newUserInterval.isWeekly()) {
                                msgKey = MsgKey.PROCESS_OPERATION_SCHEDULE_WEEKLY_TIME_CONFLICT;
                            } else if (newUserInterval.isOnetimeonly()) {

                                logger.internal("comparing onetimeonly schedules " + newStartDate.getTime() + " "
                                        + scheduledOperation.getStartDate().getTime());
                                // 1 "minute" in milliseconds, ignore seconds
                                int minuteInMilliseconds = SchedulerUtils.MINUTE_IN_MILLISECONDS;
                                // Integer division truncates both start times to whole minutes, so
                                // seconds are ignored. 12:00:10 and 12:00:50 clash; 12:00:59 and
                                // 12:01:00 do not.
                                if (newStartDate.getTime() / minuteInMilliseconds == scheduledOperation.getStartDate().getTime()
                                        / minuteInMilliseconds) {
                                    msgKey = MsgKey.PROCESS_OPERATION_SCHEDULE_ONE_TIME_ONLY_TIME_CONFLICT;
                                }
                            } else if (SchedulerUtils.monthlySchedulesAreOnSameDay(scheduledOperation.getCron(), newCronString)) {
                                msgKey = MsgKey.PROCESS_OPERATION_SCHEDULE_MONTHLY_TIME_CONFLICT;
                            }
                        }
                    }

                    if (msgKey != null) {
                        // The first conflicting schedule throws; later schedules are not checked.
                        String msg = logger.error(msgKey, new Object[] { newTime, scheduledOperation.getScheduleName() });
                        throw new OperationException(msg);
                    }
                }
            }
        }
    }

    /**
     * Gets all summary notification entries for the specified repository.
     * 
     * @param repositoryDescriptor
     * @return the summary notification entries, or an empty list if the repository version is not 102
     */
    public List<SummaryNotificationInfo> getAllSummaryNotificationForRepository(RepositoryDescriptor repositoryDescriptor) {

        RawRepository rawRepository = null;
        try {
            rawRepository = new RawRepository(repositoryDescriptor);
            int repoVersion = rawRepository.loadExistingRepositoryVersion();
            // Only version 102 is queried; every other version yields an empty list without a
            // warning.
            if (repoVersion == SmoVersionInfo.REPOSITORY_VERSION) {
                return rawRepository.querySummaryNotification();
            }
            // other repository versions are not queried
            return new LinkedList<SummaryNotificationInfo>();
        } catch (SQLException se) {
            throw new SmoException(se);
        } finally {
            if (rawRepository != null) {
                rawRepository.close();
            }
        }
    }

    /**
     * Gets details of the operations registered in the corresponding repository which have completion dates after the specified date.
     * 
     * @param repositoryDescriptor the repository to interrogate
     * @param prevScheduledDate the time to start reporting from
     * @return A list of recent operations, or an empty list if the repository version is not 102.
     */
    public List<OperationInfo> getOperationsSummaryForNotification(RepositoryDescriptor repositoryDescriptor, Date prevScheduledDate) {
        RawRepository rawRepository = null;
        try {
            rawRepository = new RawRepository(repositoryDescriptor);
            int repoVersion = rawRepository.loadExistingRepositoryVersion();
            if (repoVersion == SmoVersionInfo.REPOSITORY_VERSION) {
                // Returns operations completed after prevScheduledDate, for the summary
                // notification.
                return rawRepository.queryOpResultsForSummaryNotification(prevScheduledDate);
            }
            return new LinkedList<OperationInfo>();
        } catch (SQLException se) {
            throw new SmoException(se);
        } finally {
            if (rawRepository != null) {
                rawRepository.close();
            }
        }
    }
}
