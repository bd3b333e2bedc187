package com.soltevo.dlm.server.scheduler;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.ScheduleCreateInfo;
import com.soltevo.dlm.api.soap.ScheduleStatusInfo;
import com.soltevo.dlm.api.soap.SummaryNotificationInfo;
import com.soltevo.dlm.api.soap.common.EffectiveUser;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.api.soap.common.UserCredentials;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.notification.SummaryNotificationJob;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.operation.RepositoryInfoPersistence;
import com.soltevo.dlm.process.operation.SchedulerPersistence;
import com.soltevo.dlm.process.operation.SchedulerUtils;
import com.soltevo.dlm.repository.schedule.ScheduleState;
import com.soltevo.dlm.repository.schedule.UserInterval;
import com.soltevo.dlm.server.RepositoriesToScheduleMap;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.MsgKey;

import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.SimpleTrigger;
import org.quartz.Trigger;
import org.quartz.impl.StdSchedulerFactory;

@edu.umd.cs.findbugs.annotations.SuppressWarnings("EI")
public class SMOScheduler {
    private static final NALogger logger = NALogger.getLogger(SMOScheduler.class);
    private Scheduler scheduler;
    private RepositoriesToScheduleMap scheduleMap = new RepositoriesToScheduleMap();
    private Timer repositoryCheckTimer; // checks if fully connected to all repositories
    private volatile boolean summaryNotificationFailed; // set when loading summary notifications fails
    
    public SMOScheduler() {

        // check if scheduler is enabled
        boolean schedulerEnabled = ConfigManager.getConfigManager().getConfigAsBoolean(ConfigManager.ConfigEnum.SCHEDULE_ENABLED);
        // When disabled, scheduler and repositoryCheckTimer stay null and no schedules are loaded.
        if (!schedulerEnabled) {
            // log that the scheduler is disabled on this host
            logger.info(MsgKey.SCHEDULER_DISABLED, new Object[] { Utils.getLocalHostAddress() });
            return;
        }

        logger.internal("calling startSchedule");

        // periodically retry the repositories whose connection failed
        TimerTask myTimerTask = new TimerTask() {
            @Override
			@SuppressWarnings("synthetic-access")
			public void run() {
                logger.internal("checking repositories again");
                try {
                    startSchedules(true);
                } catch (RuntimeException e) {
                    logger.internal(com.soltevo.dlm.common.Utils.niceThrowableMessageWithStacktrace(e));
                }
            }
        };
        // A non-daemon timer thread keeps the JVM alive until the timer is cancelled, which
        // happens once all repositories have connected.
        repositoryCheckTimer = new Timer(); // create timer thread but not a daemon thread

        int checkInMinutes = ConfigManager.getConfigManager().getConfigAsInt(ConfigManager.ConfigEnum.SCHEDULE_REPOSITORY_CONNECTION_CHECK_IN_MINUTES);
        // make it milliseconds
        checkInMinutes = checkInMinutes * 1000 * 60;
        // repetitively check all repositories every so often
        repositoryCheckTimer.schedule(myTimerTask, checkInMinutes, checkInMinutes);

        // Loads all repositories, not just the failed ones, and cancels the retry timer if every
        // one connects.
        try {
            startSchedules(false);
        } catch (RuntimeException e) {
            repositoryCheckTimer.cancel();
            throw e;
        }
    }
    
    // Operations that use scheduler should call this periodically so that we can easily
    // detect data-inconsistencies just by looking at the log.
    public void logScheduleInfo() {
        logger.internal(SchedulerUtils.scheduleInfoAsFormattedTable(this));
    }
    
    /**
     * Gets next fire time for schedule.
     *
     * @param rd repositoryDescriptor
     * @param profileName profile name
     * @param scheduleName schedule name
     * @param afterDate date to find next fire time after. null for current time
     * @return Date or null
     */
    public Date getNextFireTime(RepositoryDescriptor rd, String profileName, String scheduleName, Date afterDate) {

        try {
            String groupName = SchedulerUtils.getGroupName(rd, profileName);
            Trigger trigger = scheduler.getTrigger(scheduleName, groupName);
            if (trigger == null) {
                return null;
            }
            // With no afterDate this is the trigger's own next fire time; otherwise it is computed
            // from afterDate.
            if (afterDate == null) {
                return trigger.getNextFireTime();
            } else {
            	return trigger.getFireTimeAfter(afterDate);
            }
        } catch (SchedulerException se) {
            logger.internal(com.soltevo.dlm.common.Utils.niceThrowableMessageWithStacktrace(se));
            throw new SmoException(se);
        }
    }

    public Date getPreviousFireTime(RepositoryDescriptor rd, String profileName, String scheduleName) {
        try {
            String groupName = SchedulerUtils.getGroupName(rd, profileName);
            Trigger trigger = scheduler.getTrigger(scheduleName, groupName);
            if (trigger == null) {
                return null;
            }
            return trigger.getPreviousFireTime();
        } catch (SchedulerException se) {
            logger.internal(com.soltevo.dlm.common.Utils.niceThrowableMessageWithStacktrace(se));
            throw new SmoException(se);
        }        
    }

    /**
     * Adds the schedule to the in-memory map and, unless it is ended or is a one-time-only
     * schedule whose time has passed, to the scheduler. A name already in the map is ignored, so
     * callers that replace a schedule must delete it first, as updateSchedule does.
     */
    public void createSchedule(RepositoryDescriptor rd, ScheduleStatusInfo ssi, boolean validateOneTimeOnlySchedule) {
        String scheduleName = ssi.getName();
        String profileName = ssi.getOperation().getProfileName();
        ScheduleCreateInfo sci = ssi.getScheduleCreateInfo();
        String scheduleLabel = getScheduleLabel(rd, profileName, scheduleName);

        logger.internal("creating schedule " + scheduleLabel);
        // check if schedule already exists in scheduleMap
        if (scheduleMap.getSchedule(rd, profileName, scheduleName) != null) {
            logger.internal("schedule already exists in scheduleMap");
            return;
        }

        // The map entry is added even when the schedule is not started, so ended and expired
        // schedules stay listed. ScheduledJob reads this same object, so later state changes on it
        // take effect at the next fire.
        scheduleMap.putSchedule(rd, profileName, scheduleName, ssi);

        boolean startSchedule = true;
        String myInterval = sci.getTime().getInterval();
        if (ScheduleState.fromString(ssi.getState()).isEnded()) {
            // skip schedule if ended
            logger.internal("skipping ended schedule " + profileName + ":" + scheduleName);
            startSchedule = false;
            
        } else if (myInterval.equals(UserInterval.ONETIMEONLY.toString())) {

            Date currentDate = new Date();
            Date scheduleDate = sci.getTime().getStartDate().getTime();
            if (scheduleDate.before(currentDate)) {
                // one-time-only schedules whose time have passed are not started
                startSchedule = false;
                // create the localfacade here for use by the threads below
                UserCredentials userCredentials = SchedulerUtils.createUserCredentials(ssi);
                EffectiveUser effectiveUser = new EffectiveUser(com.soltevo.common.util.Utils.getLocalHostName(), userCredentials
                        .getClientUserName(), null);
                final LocalServerFacade localServerFacade = new LocalServerFacade(effectiveUser, userCredentials);

                if (validateOneTimeOnlySchedule) {
                    // during validation, one-time-only expired schedules are ended, and their end times updated within a separate thread.
                    logger.internal("updating schedule " + scheduleLabel + " whose time has passed.");
                    // Marks the map entry ENDED before the stored schedule is updated or the
                    // backup starts, so a trigger firing meanwhile is skipped by ScheduledJob.
                    endSchedule(rd, profileName, scheduleName); // set state to ENDED
                    
                    // The stored schedule is updated off the calling thread, so loading a
                    // repository does not wait for it.
                    Thread thread = new Thread() {
                        @Override
						@SuppressWarnings("synthetic-access")
						public void run() {
                            localServerFacade.scheduleEnd(profileName, scheduleName); // the facade updates the stored schedule
                        }
                    };
                    thread.start();
                } else {
                    // otherwise run the one-time-only schedule now
                    logger.internal("running one-time-only schedule " + scheduleLabel);
                    endSchedule(rd, profileName, scheduleName); // set state to ENDED
                    // Runs synchronously on the calling thread; the expired schedule gets no
                    // trigger.
                    localServerFacade.kickOffScheduledBackup(profileName, scheduleName);
                }
            }
        }

        if (startSchedule) {
            logger.internal("starting schedule " + scheduleLabel);
            schedule(ssi.getScheduleCreateInfo());

            // calculate next run time. Since ScheduledJob uses the outer map ssi, we can just update nextRunTime
            Date nextFireDate = getNextFireTime(rd, profileName, scheduleName, null);
            ssi.setNextRunTime(SchedulerUtils.toCalendar(nextFireDate));

            logScheduleInfo();
        }
    }

    public void deleteSchedule(RepositoryDescriptor rd, String profileName, String scheduleName) {
        boolean result;

        logger.internal("deleting schedule " + getScheduleLabel(rd, profileName, scheduleName));

        // delete from scheduler executor
        try {
            String groupName = SchedulerUtils.getGroupName(rd, profileName);
            // Returns false when no trigger exists under this name and group. The map entry is
            // removed either way, but not when this throws.
            result = scheduler.unscheduleJob(scheduleName, groupName);
            logger.internal("result of deleting schedule: " + result);
        } catch (SchedulerException se) {
            logger.internal(com.soltevo.dlm.common.Utils.niceThrowableMessageWithStacktrace(se));
            throw new SmoException(se);
        }
        // delete from scheduleMap
        scheduleMap.deleteSchedule(rd, profileName, scheduleName);
        logScheduleInfo();
    }

    public void updateSchedule(RepositoryDescriptor rd, String profileName, String scheduleName, ScheduleStatusInfo newSSI) {
        logger.internal("updating schedule " + getScheduleLabel(rd, profileName, scheduleName));
        ScheduleStatusInfo oldSSI = scheduleMap.getSchedule(rd, profileName, scheduleName);
        // delete existing schedule
            deleteSchedule(rd, profileName, scheduleName);

        // keep the last run operation id of the old schedule if it exists
        if (oldSSI != null) {
            // The last run operation id survives deleteSchedule, which drops the old entry from
            // the map.
            newSSI.setLastRunOperationId(oldSSI.getLastRunOperationId());
        }
        
        // check if it should be off immediately
        createSchedule(rd, newSSI, false);
        logScheduleInfo();
    }

    public void deleteSchedulesForProfile(RepositoryDescriptor rd, String profileName) {

        logger.internal("deleting schedules for profile " + profileName);
        ScheduleStatusInfo[] ssiArray = scheduleMap.getAllSchedulesForProfile(rd, profileName);
        for (ScheduleStatusInfo ssi : ssiArray) {
            String scheduleName = ssi.getName();
            deleteSchedule(rd, profileName, scheduleName);
        }
    }

    public void suspendSchedule(RepositoryDescriptor rd, String profileName, String scheduleName) {
        logger.internal("suspending schedule " + getScheduleLabel(rd, profileName, scheduleName));
        // The schedule must be in the map; a null entry fails at the next line.
        ScheduleStatusInfo ssi = scheduleMap.getSchedule(rd, profileName, scheduleName);

        // Only the map entry changes. The trigger keeps firing, and ScheduledJob skips it because
        // the state is not active.
        ssi.setState(ScheduleState.SUSPENDED.toString());
        ssi.setNextRunTime(null);

        logScheduleInfo();
    }
    
    /**
     * Marks a schedule with the ENDED state in the internal map.
     *
     * @param rd repositoryDescriptor
     * @param profileName profile name of schedule
     * @param scheduleName schedule  name of schedule
     */
    public void endSchedule(RepositoryDescriptor rd, String profileName, String scheduleName) {
        logger.internal("ending schedule " + getScheduleLabel(rd, profileName, scheduleName));
        ScheduleStatusInfo ssi = scheduleMap.getSchedule(rd, profileName, scheduleName);
        if (ssi != null) {
            ssi.setState(ScheduleState.ENDED.toString());
            ssi.setNextRunTime(null);
            logScheduleInfo();
        }
    }

    public void resumeSchedule(RepositoryDescriptor rd, String profileName, String scheduleName) {
        logger.internal("resuming schedule " + getScheduleLabel(rd, profileName, scheduleName));
        // The schedule must be in the map. The existing trigger is reused, so the next run time
        // comes from it.
        ScheduleStatusInfo ssi = scheduleMap.getSchedule(rd, profileName, scheduleName);
        ssi.setState(ScheduleState.ACTIVE.toString());

        // calculate next run time. Since ScheduledJob uses the outer map ssi, we can just update nextRunTime
        Date nextFireDate = getNextFireTime(rd, profileName, scheduleName, null);
        ssi.setNextRunTime(SchedulerUtils.toCalendar(nextFireDate));

        logScheduleInfo();
    }

    // Only updates the in-memory schedule state.
    public void setLastOperationId(RepositoryDescriptor rd, String profileName, String scheduleName, OperationId opId) {
        logger.internal("setting last OpId for " + getScheduleLabel(rd, profileName, scheduleName) + " to " + opId.getRawId());
        // The schedule must be in the map.
        ScheduleStatusInfo ssi = scheduleMap.getSchedule(rd, profileName, scheduleName);

        ssi.setLastRunOperationId(opId);
    }

    protected void startSchedules(boolean failuresOnly) {
        try {
            // Each call builds and starts a scheduler from the factory and assigns it to the
            // field; the pool size comes from SCHEDULE_THREADS.
            Properties props = new Properties();
            int threads = ConfigManager.getConfigManager().getConfigAsInt(ConfigManager.ConfigEnum.SCHEDULE_THREADS);
            props.put("org.quartz.threadPool.class", "org.quartz.simpl.SimpleThreadPool");
            props.put("org.quartz.threadPool.threadCount", Integer.valueOf(threads).toString());
            SchedulerFactory schedFact = new StdSchedulerFactory(props);
            scheduler = schedFact.getScheduler();
            scheduler.start();

            // load schedules from all repositories
            List<RepositoryConnectionInfo> repositories = RepositoryInfoPersistence.getInstance().getRepositories(failuresOnly);
            boolean allStarted = true;
            summaryNotificationFailed = false;
            for (RepositoryConnectionInfo rci : repositories) {
                // The load call comes first so that it runs for every repository even after an
                // earlier one failed; the && would otherwise skip it.
                allStarted = loadAndStartSchedulesForRepository(rci) && allStarted;
                startScheduleSummaryNotification(rci);
            }

            // if able to connect to all repositories, cancel the repository check timer
            if (allStarted && !summaryNotificationFailed) {
                repositoryCheckTimer.cancel();
                logger.internal("Connected to all repositories.  Canceling repository check timer.");
            }

        } catch (Throwable th) {
            throw new SmoException(th);
        }

        // finally, dump a schedule list
        logScheduleInfo();
    }

    /**
     * Loads and starts schedule for a repository.
     *
     * @param rci repository to load from
     * @return true if successful
     */
    protected boolean loadAndStartSchedulesForRepository(RepositoryConnectionInfo rci) {

        // start schedules for a repository. If it fails, keep going with other repositories.
        RepositoryDescriptor rd = null;
        try {
            rd = new RepositoryDescriptor(rci);
            logger.internal("loading and starting schedules for repository " + rd.toNiceString());
            List<ScheduleStatusInfo> schedules = SchedulerPersistence.getInstance().getAllSchedulesFromRawRepository(rd);
            // Marked as a success before the schedules start; the catch below marks it as failed
            // again if starting throws.
            RepositoryInfoPersistence.getInstance().markSuccessfulRepositoryConnection(rci);
            startSchedulesForRepository(rd, schedules);
            return true;
        } catch (Throwable th) {
            // rd is null when building the descriptor itself failed; only the stack trace is
            // logged then.
            if (rd != null) {
                logger.error(MsgKey.SERVER_SCHEDULE_REPOSITORY_START_FAILED, new Object[] { rd.toNiceString() });
            }
            logger.internal(com.soltevo.dlm.common.Utils.niceThrowableMessageWithStacktrace(th));
            // make sure marked as failure since an exception can be thrown after marking the
            // repository as a success.
            RepositoryInfoPersistence.getInstance().markFailedRepositoryConnection(rci);
        }
        return false;
    }

    /**
     * Starts all schedules for a repository.
     *
     * @param rd repositoryDescriptor
     * @param schedules list of ScheduleStatusInfo's
     */
    protected void startSchedulesForRepository(RepositoryDescriptor rd, List<ScheduleStatusInfo> schedules) {
        // Each schedule is started on its own, so one bad schedule does not stop the rest or mark
        // the repository as failed.
        for (ScheduleStatusInfo ssi : schedules) {
            try {
                // validate one-time-only schedules whose times have passed
                createSchedule(rd, ssi, true);
            } catch (Throwable th) {
                logger.error(MsgKey.SERVER_SCHEDULE_START_FAILED, new Object[] { getScheduleLabel(rd, ssi) });
                logger.internal(com.soltevo.dlm.common.Utils.niceThrowableMessageWithStacktrace(th));
            }
        }
    }

    protected void stopSchedulesForRepository(RepositoryConnectionInfo rci) {
        RepositoryDescriptor rd = new RepositoryDescriptor(rci);
        logger.internal("stopping schedules for repository " + rd.toNiceString());
        // delete all schedules from the scheduler and map
        Collection<ScheduleStatusInfo> schedules = scheduleMap.getAllSchedulesForRepository(rd);
        for (ScheduleStatusInfo schedule : schedules) {
            deleteSchedule(rd, schedule.getScheduleCreateInfo().getProfileName(), schedule.getName());
        }
    }

    public void restartSchedulesForRepository(RepositoryConnectionInfo rci) {
        logger.internal("restarting schedules for repository");
        stopSchedulesForRepository(rci);
        loadAndStartSchedulesForRepository(rci);
    }

    protected void schedule(ScheduleCreateInfo sci) {
        try {
            String cronString = sci.getTime().getCronString();
            RepositoryDescriptor rd = new RepositoryDescriptor(sci.getRepositoryConnectionInfo());
            String groupName = SchedulerUtils.getGroupName(rd, sci.getProfileName());
            // The job is named after the schedule and grouped by repository and profile.
            // ScheduledJob recovers the profile and repository from this group name.
            JobDetail jobDetail = new JobDetail(sci.getName(), groupName, ScheduledJob.class);
            
            // put ourselves in the job data map, which we will be able to use in ScheduledJob.
            jobDetail.getJobDataMap().put(SMOScheduler.class.getName(), this);

            String myInterval = sci.getTime().getInterval();
            Trigger trigger = null;
            // One-time-only schedules fire once at their start date; all others follow the cron
            // string, which throws ParseException if malformed.
            if (UserInterval.fromString(myInterval).isOnetimeonly()) {
                trigger = new SimpleTrigger(sci.getName(), groupName, sci.getTime().getStartDate().getTime());
            } else {
                trigger = new CronTrigger(sci.getName(), groupName, cronString);
            }
            scheduler.scheduleJob(jobDetail, trigger);

        } catch (ParseException pe) {
            logger.internal(com.soltevo.dlm.common.Utils.niceThrowableMessageWithStacktrace(pe));
            throw new SmoException(pe);
        } catch (SchedulerException se) {
            logger.internal(com.soltevo.dlm.common.Utils.niceThrowableMessageWithStacktrace(se));
            throw new SmoException(se);
        }
    }

    public ScheduleStatusInfo[] getAllSchedules() {
        return scheduleMap.getAllSchedulesOnServer().toArray(new ScheduleStatusInfo[0]);
    }
    
    public ScheduleStatusInfo[] getSchedulesForProfile(RepositoryDescriptor rd, String profileName) {
        return scheduleMap.getAllSchedulesForProfile(rd, profileName);
    }
    
    public ScheduleStatusInfo getSchedule(RepositoryDescriptor rd, String profileName, String scheduleName) {
        return scheduleMap.getSchedule(rd, profileName, scheduleName);
    }
    
    /**
     * Gets a nice label for a schedule to use in log statements.
     * @param rd repositoryDescriptor
     * @param profileName profile name
     * @param scheduleName schedule name
     * @return nice label
     */
    protected String getScheduleLabel(RepositoryDescriptor rd, String profileName, String scheduleName) {
        return rd.toNiceString() + "::" + profileName + "::" + scheduleName;
    }

    protected String getScheduleLabel(RepositoryDescriptor rd, ScheduleStatusInfo ssi) {
        String scheduleName = ssi.getName();
        // The operation may be null; the label then shows null as the profile.
        String profileName = null;
        if (ssi.getOperation() != null) {
            profileName = ssi.getOperation().getProfileName();
        }
        return getScheduleLabel(rd, profileName, scheduleName);
    }
    
    

    //
    // Schedule summary notification
    //
    private void startScheduleSummaryNotification(RepositoryConnectionInfo rci) {
        RepositoryDescriptor rd = null;
        try {
            rd = new RepositoryDescriptor(rci);
            // load all summary notifications for repository
            List<SummaryNotificationInfo> schedules = SchedulerPersistence.getInstance().getAllSummaryNotificationForRepository(rd);
            // Failures here mark the repository connection as failed, which also puts it on the
            // retry list.
            RepositoryInfoPersistence.getInstance().saveRepositoryInfoIfNeeded(rci, false);
            for (SummaryNotificationInfo sni : schedules) {
                scheduleSummaryNotification(sni);
            }
        } catch (Throwable th) {
            if (rd != null) {
                logger.error(MsgKey.NOTIFICATION_SCHEDULE_SERVER_START_FAILED, new Object[] { rd.toNiceString() });
            }
            logger.internal(com.soltevo.dlm.common.Utils.niceThrowableMessageWithStacktrace(th));
            // mark the repository connection as failed
            RepositoryInfoPersistence.getInstance().markFailedRepositoryConnection(rci);
            summaryNotificationFailed = true;
        }
    }
    
    
    private void scheduleSummaryNotification(SummaryNotificationInfo sni) {
        try {
            String cronString = sni.getCronString();
            RepositoryDescriptor rd = new RepositoryDescriptor(sni.getRepositoryConnection());
            String repoString = rd.toNiceString();
            String groupName = SchedulerUtils.getGroupName(rd, rd.getSchemaName());
            // One summary job per repository: the job, the trigger and the map key all use the
            // repository's nice string, and the group uses the schema name in place of a profile.
            JobDetail jobDetail = new JobDetail(repoString, groupName, SummaryNotificationJob.class);
            
            // put ourselves in the job data map, which we will be able to use in the job.
            jobDetail.getJobDataMap().put(SMOScheduler.class.getName(), this);
            scheduleMap.putScheduleInfo(repoString, sni);

            Trigger trigger = new CronTrigger(repoString, groupName, cronString);
            scheduler.scheduleJob(jobDetail, trigger);
        } catch (ParseException pe) {
            throw new SmoException(pe);
        } catch (SchedulerException se) {
            throw new SmoException(se);
        }
    }
    
    public SummaryNotificationInfo getSummaryNotificationSchedule(String summaryNotificationName) {
        if (scheduleMap.getSummaryScheduleInfo(summaryNotificationName) != null) {
            return scheduleMap.getSummaryScheduleInfo(summaryNotificationName);
        }
        return null;
    }
    
    
    public void updateSummaryNotificationSchedule(boolean isActive, RepositoryConnectionInfo repos, RepositoryDescriptor rd) {
        String repoString = rd.toNiceString();
        String groupName = SchedulerUtils.getGroupName(rd, rd.getSchemaName());
        try {
            // Deleting the job also removes its triggers, so the job can be scheduled again under
            // the same name. If active, the notifications are reloaded from the repository.
            scheduler.deleteJob(repoString, groupName);
            scheduleMap.removeScheduleInfo(repoString);
            if (isActive) {
                this.startScheduleSummaryNotification(repos);
            } 
        } catch (SchedulerException se) {
            throw new SmoException(se);
        }
    }
}
