/*
 * Runs when a Quartz trigger fires for a schedule. It takes the SMOScheduler from the merged job
 * data map and rebuilds the repository and profile from the job's group name. It then starts the
 * scheduled backup through a LocalServerFacade, but only if the in-memory schedule is active, its
 * start date has passed (one-time-only schedules are exempt from this check), and no
 * higher-priority schedule of the same profile conflicts within the configured window. Failures
 * are logged and never reach Quartz.
 */
package com.soltevo.dlm.server.scheduler;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.Utils;
import com.soltevo.dlm.api.soap.ScheduleStatusInfo;
import com.soltevo.dlm.api.soap.common.EffectiveUser;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.api.soap.common.SnapManagerClientDescriptor;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.operation.RepositoryInfoPersistence;
import com.soltevo.dlm.process.operation.SchedulerUtils;
import com.soltevo.dlm.repository.schedule.ScheduleState;
import com.soltevo.dlm.repository.schedule.UserInterval;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.Date;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Job that is called to run scheduler when the time is right.
 * 
 */
public class ScheduledJob implements Job {
    private static final NALogger logger = NALogger.getLogger();

    public void execute(JobExecutionContext context) throws JobExecutionException {
        GlobalContext.setClientDescriptor(SnapManagerClientDescriptor.SnapManagerClientType.OPERATION);
        // SMOScheduler.schedule stores itself under its class name in the job data map, so this
        // key must stay the same on both sides.
        SMOScheduler smoScheduler = (SMOScheduler) context.getMergedJobDataMap().get(SMOScheduler.class.getName());

        // Declared outside the try so the catch block can name the schedule in its error message;
        // it stays null if reading the job detail fails.
        String scheduleName = null;
        try {
            // get schedule name and profile name
            scheduleName = context.getJobDetail().getName();
            String groupName = context.getJobDetail().getGroup();
            // The group name comes from SchedulerUtils.getGroupName(rd, profileName), so it
            // carries both the repository and the profile.
            String profileName = SchedulerUtils.extractProfileNameFromGroupName(groupName);
            logger.internal("job hit " + groupName + " : " + scheduleName);

            // get rd
            RepositoryConnectionInfo passwordlessRCI = SchedulerUtils.extractRepositoryFromGroupName(groupName);

            // load full repositoryConnectionInfo (with password)
            RepositoryConnectionInfo fullRCI = RepositoryInfoPersistence.getInstance().loadRepositoryInfo(passwordlessRCI);
            // The group name only holds password-less connection data, so the full connection info
            // is loaded from persistence before the descriptor is built.
            RepositoryDescriptor rd = new RepositoryDescriptor(fullRCI);

            // This is the object SMOScheduler keeps in its map, so suspendSchedule and
            // endSchedule, which change only that object, take effect here; if there is no entry,
            // the null leads to an exception that the catch below logs.
            ScheduleStatusInfo ssi = smoScheduler.getSchedule(rd, profileName, scheduleName);
            if (!ScheduleState.fromString(ssi.getState()).isActive()) {
                // skip if schedule not in active state.
                logger.internal("skipping schedule " + scheduleName + " because the schedule is not in the active state.");
                return;
            }

            UserInterval myInterval = UserInterval.fromString(ssi.getScheduleCreateInfo().getTime().getInterval());

            // check if it's earlier than the start day, and if not a one-time schedule
            Date nowDate = new Date();
            // Cron triggers can fire before the chosen start date, so for example a daily schedule
            // starting tomorrow is skipped today; a one-time-only trigger fires at its start date,
            // so it is exempt.
            if (ssi.getScheduleCreateInfo().getTime().getStartDate().getTimeInMillis() > nowDate.getTime() && !myInterval.isOnetimeonly()) {
                logger.internal("skipping schedule " + scheduleName + " because the start date has not been reached.");
                return;
            }

            // check if other schedules are scheduled too
            ScheduleStatusInfo[] ssiArray = smoScheduler.getSchedulesForProfile(rd, profileName);
            
            int windowInMinutes = ConfigManager.getConfigManager().getConfigAsInt(ConfigManager.ConfigEnum.SCHEDULE_CONFLICT_WINDOW_IN_MINUTES);
            // Returns the name of a conflicting higher-priority schedule in the same profile, or
            // null when the current fire time is free.
            String higherPriorityScheduleName = SchedulerUtils.isFireTimeValidWithHigherPrioritySchedules(nowDate, ssi, ssiArray,
                    windowInMinutes, smoScheduler);
            if (higherPriorityScheduleName != null) {
                logger.internal("skipping schedule " + scheduleName + " because of higher priority schedule " + higherPriorityScheduleName);
                return;
            }

            // create localServerFacade
            UserCredentials userCredentials = SchedulerUtils.createUserCredentials(ssi);
            EffectiveUser effectiveUser = new EffectiveUser(Utils.getLocalHostName(), userCredentials.getClientUserName(), null);
            logger.internal("Effective user for scheduled job: %s", new Object[] { effectiveUser });
            LocalServerFacade localFacade = new LocalServerFacade(effectiveUser, userCredentials);
            localFacade.kickOffScheduledBackup(profileName, scheduleName);
        } catch (Throwable th) {
            logger.internal("exception in ScheduledJob: " + com.soltevo.dlm.common.Utils.niceThrowableMessageWithStacktrace(th));
            // log an error message without a stack trace
            logger.error(MsgKey.PROCESS_OPERATION_SCHEDULE_SCHEDULE_JOB_EXCEPTION, new Object[] { scheduleName,
                    com.soltevo.dlm.common.Utils.niceThrowableMessage(th) });
        }
    }
}
