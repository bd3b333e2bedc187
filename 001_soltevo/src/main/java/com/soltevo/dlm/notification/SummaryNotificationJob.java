/*
 * Runs as a Quartz job that sends one summary email per trigger for a repository's notification
 * schedule. The job group name holds the repository's connection details without a password. It is
 * used to load the full connection, while the job name is the key for the schedule held by the
 * SMOScheduler stored in the job data map. The run is skipped when the schedule's start date is
 * still ahead or the schedule is inactive. Otherwise the operations since the previous fire time
 * are loaded and NotificationInfoCollector builds and sends the mail. Every Throwable is logged
 * and not rethrown.
 */
package com.soltevo.dlm.notification;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.OperationInfo;
import com.soltevo.dlm.api.soap.SummaryNotificationInfo;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.api.soap.common.SnapManagerClientDescriptor;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.operation.RepositoryInfoPersistence;
import com.soltevo.dlm.process.operation.SchedulerPersistence;
import com.soltevo.dlm.process.operation.SchedulerUtils;
import com.soltevo.dlm.server.scheduler.SMOScheduler;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.Date;
import java.util.List;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Job implementation for Summary Notification scheduler.
 * 
 */
public class SummaryNotificationJob implements Job {

	/** The default logger. */
    private static final NALogger logger = NALogger.getLogger(SummaryNotificationJob.class);

    /**
     * Execute the summary notification scheduled job.
     * 
     * @param context the context
     * 
     * @throws JobExecutionException the job execution exception
     * 
     * @see org.quartz.Job#execute(org.quartz.JobExecutionContext)
     */
    public void execute(final JobExecutionContext context) throws JobExecutionException {
    	// Set the client descriptor
		GlobalContext.setClientDescriptor(SnapManagerClientDescriptor.SnapManagerClientType.OPERATION);

		// Declared outside the try so the catch block can name the schedule in its log message.
		String repoString = null;
    	List<OperationInfo> opResult = null;
        try {
        	// The scheduler is read from the merged job data map under its class name, so it must
        	// have been stored there when the job was scheduled.
        	final SMOScheduler smoScheduler = (SMOScheduler) context.getMergedJobDataMap().get(SMOScheduler.class.getName());
            // Extract the job name
            repoString = context.getJobDetail().getName();
            final String groupName = context.getJobDetail().getGroup();
            logger.internal("notification job hit " + groupName + " : " + repoString);

            // The group name carries the repository's connection details without the password, and
            // the full record, with login, is then loaded from persistence.
            final RepositoryConnectionInfo passwordlessRCI = SchedulerUtils.extractRepositoryFromGroupName(groupName);

            final RepositoryConnectionInfo fullRCI = RepositoryInfoPersistence.getInstance().loadRepositoryInfo(passwordlessRCI);
            final RepositoryDescriptor rd = new RepositoryDescriptor(fullRCI);

            // The job name is the key used to look up this repository's summary schedule.
            final SummaryNotificationInfo sni = smoScheduler.getSummaryNotificationSchedule(repoString);
            final Date nowDate = new Date();
            // The start-date check runs only when a schedule was found; a missing schedule falls
            // through to the error below.
            if (null != sni && sni.getSchedule().getStartDate().getTimeInMillis() > nowDate.getTime()) {
                logger.internal("skipping schedule " + repoString
                                + " because the start date has not been reached.");
                return;
            }

    	    if( sni == null ) {
    	    	// Report notification schedule not available
        		logger.error(MsgKey.NOTIFICATION_CONFIGURATION_NOT_AVAILABLE);
    	    } else {
    	    	if( sni.isActive() ) {
    	    		
			    	// On the first run there is no previous fire time, so one trigger period is
			    	// taken back from this fire time. Firing at 10:00 with the next fire at 11:00
			    	// gives a start of 9:00. Later runs start at the previous fire time.
			    	if(null == context.getPreviousFireTime() ){
	            		// First run: collect operations from one schedule interval before this fire time
	            		opResult = SchedulerPersistence.getInstance().getOperationsSummaryForNotification( rd, new Date( context.getFireTime().getTime() - (context.getNextFireTime().getTime() - context.getFireTime().getTime())));
	            	} else {
			    		// Collect operations since the last run
			    		opResult = SchedulerPersistence.getInstance().getOperationsSummaryForNotification( rd, context.getPreviousFireTime() );
			    	}
			    	
			    	// Sends the summary email using the operations fetched.
			    	final NotificationInfoCollector notificationInfo = new NotificationInfoCollector();
			    	// A new collector per run, so its shared fields never carry over between runs.
			    	notificationInfo.sendSummaryNotificationEmail( rd, sni, opResult );
    	    	} else {
    	    		logger.internal("skipping summary schedule " + repoString + " because the schedule is not in the active state.");
    	    	}
    	    }
        } catch ( Throwable th ) {
        	// Throwable is caught so nothing leaves the job; Quartz sees a normal finish and the
        	// next run still fires.
        	logger.error(MsgKey.PROCESS_OPERATION_SCHEDULE_SCHEDULE_JOB_EXCEPTION, repoString, Utils.niceThrowableMessage(th));
	    	logger.debug(MsgKey.PROCESS_OPERATION_SCHEDULE_SCHEDULE_JOB_EXCEPTION, th, th.getMessage());
        }
    }
}
