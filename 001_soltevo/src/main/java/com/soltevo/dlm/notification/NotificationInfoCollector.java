/*
 * Builds HTML email bodies and subjects and passes them to EMailDispatcher in two cases: an alert
 * for one profile after one operation cycle ends, and a periodic summary of many operations for a
 * repository. sendEmailNotification stores the cycle, the profile name and the repository manager
 * in fields that processSuccessNotification, processFailureNotification and the cycle-based
 * builders then read, so it must run first on the same instance. sendSummaryNotificationEmail
 * instead passes its data to the summary builders as arguments. Both paths take sender, host, port
 * and login from the repository's NotificationSettings and the retry values from configuration.
 * Both build their markup through constructHtmlTable and constructHtmlTableRows.
 */
package com.soltevo.dlm.notification;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.OperationInfo;
import com.soltevo.dlm.api.soap.SummaryNotificationInfo;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryManager;
import com.soltevo.dlm.repository.processing.NotificationSettings;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycleStatus;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.ProfileNotification;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Collects the notification information and sends the email alerts for a profile
 * and the summary notification emails.
 */
public class NotificationInfoCollector {
	
	/** The default logger. */
	private static final NALogger logger = NALogger.getLogger(NotificationInfoCollector.class);
	/**
	 * Set by sendEmailNotification and read by constructEmailContent and constructEmailSubject
	 * through the process methods.
	 */
	private String profileName;
	/**
	 * The cycle being reported; it is set per call, so one instance should not handle two alerts
	 * at once.
	 */
	private OperationCycle operationCycle;
	/**
	 * Assigned by both public entry points before they query notification settings.
	 */
	private RepositoryManager repoManager;
	
	/**
	 * Read from configuration when each instance is created, then passed unchanged into every
	 * MailInfo built by this instance.
	 */
	private int emailSendRetryCount = GlobalContext.getConfigManager().getConfigAsInt(ConfigManager.ConfigEnum.EMAIL_NOTIFICATION_RETRY_COUNT);
	private int emailSendRetryInterval = GlobalContext.getConfigManager().getConfigAsInt(ConfigManager.ConfigEnum.EMAIL_NOTIFICATION_RETRY_INTERVAL);
	
	/**
	 * Collects all the notification data of a finished operation and sends the email alert
	 * on success or failure of the operation as per the profile's notification configuration.
	 *
	 * @param operationCycle the operation cycle
	 * @param profile the profile
	 */
	public void sendEmailNotification( OperationCycle operationCycle, Profile profile) {

		// These fields must be set before the process methods run, because the builders they call
		// read operationCycle and profileName from here.
		this.operationCycle = operationCycle;
		this.profileName = profile.getName();
		try {
			// Settings come from the repository that owns the cycle, so each repository can have
			// its own mail server configuration.
			repoManager = operationCycle.getRepository().getRepositoryManager();
			ProfileNotification profileNotification = profile.getCurrentVersion().getProfileNotification();
			NotificationSettings notificationSettings = repoManager.processingQuery.queryNotificationSettings();

			// Nothing is sent unless the profile has a notification record, the repository has
			// mail settings, and profile alerts are switched on.
			if( null != profileNotification && (null != notificationSettings) && profileNotification.getIsProfileAlert()) {
				// Only SUCCESS and FAILED are handled, each only if its own alert flag is on; any
				// other status sends nothing.
				if (operationCycle.getStatus().equals(OperationCycleStatus.SUCCESS) && profileNotification.getIsSuccessAlert()) {
					processSuccessNotification(profileNotification, notificationSettings);
				} else if( operationCycle.getStatus().equals( OperationCycleStatus.FAILED ) && profileNotification.getIsFailureAlert()) {
					processFailureNotification(profileNotification, notificationSettings);
				}			
			} 
		}catch (Exception ex) {
			// Any failure while building or sending, including a missing date or a null subject
			// pattern, ends here. It is logged and not rethrown, so the finished operation is not
			// affected.
			logger.error(MsgKey.NOTIFICATION_PROFILE_EMAIL_PROCESSING_ERROR, ex.getMessage());
			logger.debug(MsgKey.NOTIFICATION_PROFILE_EMAIL_PROCESSING_ERROR, ex, ex.getMessage());
		}
	}

	/**
	 * Process email alert information for failure of any operation.
	 * 
	 * @param profileNotification
	 * @param notificationSettings
	 */
	private void processFailureNotification(ProfileNotification profileNotification,	NotificationSettings notificationSettings) {
		// Both stay null when no failure address is set, and in that case the block below is
		// skipped and no mail is sent.
		String[] failureOpEmailAddress = null;
		String failureOpEmailSubject = null;
		if( null != profileNotification.getFailureEmailAddress()) {
			// The address list is split on commas, so "a@x,b@y" gives two recipients; entries are
			// not trimmed.
			failureOpEmailAddress = profileNotification.getFailureEmailAddress().split(",");
			failureOpEmailSubject = profileNotification.getFailureSubjectPattern();

			// Body and subject are built from the fields set in sendEmailNotification, not from
			// the arguments.
			String emailContent = constructEmailContent(operationCycle, profileName);
			String emailSubject = constructEmailSubject(operationCycle, profileName, failureOpEmailSubject);
			String fromEmailAddress = notificationSettings.getFromEmailAddress();
			String mailHost = notificationSettings.getMailHost();
			// The numeric port is turned into text because MailInfo takes it as a String.
			String port = String.valueOf(notificationSettings.getPort());
			boolean authentication = notificationSettings.getAuthentication();
			String userName = notificationSettings.getUsername();
			String password = notificationSettings.getPassword();

			// The retry count and interval come from the instance fields, so every alert uses the
			// configured values.
			MailInfo notificationInfo = new MailInfo(mailHost, port, fromEmailAddress,
					authentication, userName, password, 
					failureOpEmailAddress, emailSubject, emailContent,
					emailSendRetryCount, emailSendRetryInterval);
			
            // The dispatcher is created and used once per alert; any exception it throws reaches
            // the catch in sendEmailNotification.
            final EMailDispatcher mailer = new EMailDispatcher(notificationInfo);
            mailer.sendEmailNotification();
		}
	}

	/**
	 * Process email alert information for success of any operation.
	 * 
	 * @param profileNotification
	 * @param notificationSettings
	 */
	private void processSuccessNotification(ProfileNotification profileNotification,	NotificationSettings notificationSettings) {
		// This mirrors processFailureNotification but uses the success address list and success
		// subject pattern.
		String[] successOpEmailAddress = null;
		String successOpEmailSubject = null;
		if( null != profileNotification.getSuccessEmailAddress()){
			// Split on commas with no trimming, in the same way as the failure list.
			successOpEmailAddress = profileNotification.getSuccessEmailAddress().split(",");
			successOpEmailSubject = profileNotification.getSuccessSubjectPattern();

			// Success and failure alerts share one body layout; only the recipients and subject
			// differ.
			String emailContent = constructEmailContent(operationCycle, profileName);
			String emailSubject = constructEmailSubject(operationCycle,  profileName, successOpEmailSubject);

			String fromEmailAddress = notificationSettings.getFromEmailAddress();
			String mailHost = notificationSettings.getMailHost();
			// Sender, host, port, authentication flag and login are repository-wide, not per
			// profile.
			String port = String.valueOf(notificationSettings.getPort());
			boolean authentication = notificationSettings.getAuthentication();
			String userName = notificationSettings.getUsername();
			String password = notificationSettings.getPassword();
			
			MailInfo notificationInfo = new MailInfo(mailHost, port, fromEmailAddress,
					authentication, userName, password, 
					successOpEmailAddress, emailSubject, emailContent,
					emailSendRetryCount, emailSendRetryInterval);
			
            // Sent at once on the calling thread; an exception here is caught and logged by
            // sendEmailNotification.
            final EMailDispatcher mailer = new EMailDispatcher(notificationInfo);
            mailer.sendEmailNotification();
		}
	}

	/**
	 * Checks if operation cycle is allowed for the notification.
	 * 
	 * @param operationCycle
	 * 
	 * @return boolean
	 */
	public static boolean isAllowedNotificationOperation(OperationCycle operationCycle) {
		// The method returns true only when the cycle's display name equals one of the five
		// localized names: backup, clone, restore, verify or clone split. Any other name gives
		// false. The names are compared with localized messages, so display names must be in the
		// same language as those messages.
		if(!MessageBundle.localizeMessage(MsgKey.COM_NETAPP_DLM_REPOSITORY_PROCESSING__BACKUP_OPERATION_CYCLE_DISPLAY_NAME).equals(operationCycle.getDisplayName()) &&
				!MessageBundle.localizeMessage(MsgKey.COM_NETAPP_DLM_REPOSITORY_PROCESSING__CLONE_OPERATION_CYCLE_DISPLAY_NAME).equals(operationCycle.getDisplayName()) &&
				!MessageBundle.localizeMessage(MsgKey.COM_NETAPP_DLM_REPOSITORY_PROCESSING__RESTORE_OPERATION_CYCLE_DISPLAY_NAME).equals(operationCycle.getDisplayName()) &&
				!MessageBundle.localizeMessage(MsgKey.COM_NETAPP_DLM_REPOSITORY_PROCESSING__VERIFY_OPERATION_CYCLE_DISPLAY_NAME).equals(operationCycle.getDisplayName()) &&
				!MessageBundle.localizeMessage(MsgKey.COM_NETAPP_DLM_REPOSITORY_PROCESSING__CLONE_SPLIT_OPERATION_CYCLE_DISPLAY_NAME).equals(operationCycle.getDisplayName())) {
			return false;
		}
		return true;
	}

	/**
	 * Constructs the HTML email content for an operation alert.
	 * 
	 * @param operationCycle
	 * @param profileName
	 * 
	 * @return String - the email body
	 */
	private String constructEmailContent( OperationCycle operationCycle, String profileName){

		// The body is an intro paragraph plus a borderless two-column table with eight bold
		// label/value rows, ended by a product signature line.
		StringBuilder mainContent = new StringBuilder("");
		StringBuilder emailContent = new StringBuilder("");

		mainContent.append(" <p> ").append(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_NOTIFICATION_INTRO)).append(" <br> ")
						.append(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_NOTIFICATION_RESULT, operationCycle.getDisplayName())).append(" </p><br> ");
		emailContent.append(constructHtmlTableRows(true, false, true, MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_SHOW_PROFILE_NAME), " : " + profileName));
		emailContent.append(constructHtmlTableRows(true, false, true, MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_HEADING), " : " + operationCycle.getDisplayName()));
		// The SID comes from the database instance container when there is one; otherwise the
		// database name of the profile version's target credential is used.
		emailContent.append(constructHtmlTableRows(true, false, true, MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_SHOW_DB_SID), 
									" : " + ((null != operationCycle.getDatabaseInstanceContainer()) ? operationCycle.getDatabaseInstanceContainer().getSid() : operationCycle.getInputProfileVersion().getTargetDatabaseCredential().getDatabaseName())));
		emailContent.append(constructHtmlTableRows(true, false, true, MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_SHOW_DB_HOST_NAME), " : " + operationCycle.getHostRunUpon()));
		// Start and end dates are not null-checked here; a null throws, sendEmailNotification logs
		// it and no mail goes out.
		emailContent.append(constructHtmlTableRows(true, false, true, MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_HEADER_START_DATE), " : " + operationCycle.getStartDate().toString()));
		emailContent.append(constructHtmlTableRows(true, false, true, MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_HEADING_END_DATE), " : " + operationCycle.getEndDate().toString()));
		emailContent.append(constructHtmlTableRows(true, false, true, MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_HEADER_STATUS), " : " + operationCycle.getOperationStatus().getStatus().toString()));
		// When the target result has no error string, " - " is shown instead, so the row is never
		// empty.
		emailContent.append(constructHtmlTableRows(true, false, true, MessageBundle.localizeMessage(MsgKey.RENDER_CLI_OPERATION_HEADING_ERROR_MESSAGES), 
									" : " + ((null != operationCycle.getOperationStatus().getTargetOperationResult().getErrorString()) ? 
											operationCycle.getOperationStatus().getTargetOperationResult().getErrorString() : "  - " )));
		
 		// The rows are wrapped in a table with border 0 and appended after the intro paragraph.
 		mainContent.append(constructHtmlTable(false, emailContent.toString()));
 		// The signature shows the product name in upper case.
 		mainContent.append(" <br> ").append("<p> <b>").append("-  ").append(SmoVersionInfo.getProduct().toString().toUpperCase()).append("</b> </p> <br>");
		// Only the table rows are logged, not the intro or the signature.
		logger.debug(MsgKey.NOTIFICATION_EMAIL_CONTENT, emailContent.toString());

		return mainContent.toString();
	}

	/**
	 * Constructs the email subject by filling the placeholders of the configured subject pattern.
	 * 
	 * @param operationCycle
	 * @param profileName
	 * @param mailSubjectFormat Original subject pattern.
	 * 
	 * @return String - the email subject
	 */
	private String constructEmailSubject(OperationCycle operationCycle, String profileName, String mailSubjectFormat){

	
		// String.replace swaps every literal occurrence of each placeholder. For example,
		// "{profile} on {db-host}" with profile "nightly" and host "h1" becomes "nightly on h1".
		// The pattern must not be null, and the values used for profile, operation, SID, host and
		// status must not be null either, because a null replacement throws.
		mailSubjectFormat = mailSubjectFormat.replace("{profile}", profileName);
		mailSubjectFormat = mailSubjectFormat.replace("{operation-name}", operationCycle.getDisplayName());
		// The SID uses the same fallback as the body: the instance container's SID first, else the
		// target credential's database name.
		mailSubjectFormat = mailSubjectFormat.replace("{db-sid}", ((null != operationCycle.getDatabaseInstanceContainer()) ? 
				operationCycle.getDatabaseInstanceContainer().getSid() : operationCycle.getInputProfileVersion().getTargetDatabaseCredential().getDatabaseName()));		
		mailSubjectFormat = mailSubjectFormat.replace("{db-host}", operationCycle.getHostRunUpon());
		// Unlike in the body, a missing start or end date gives an empty string, so the subject
		// can still be built.
		mailSubjectFormat = mailSubjectFormat.replace("{start-date}", (null != operationCycle.getStartDate() ? operationCycle.getStartDate().toString() : ""));
		mailSubjectFormat = mailSubjectFormat.replace("{end-date}", (null != operationCycle.getEndDate() ? operationCycle.getEndDate().toString() : ""));
		mailSubjectFormat = mailSubjectFormat.replace("{status}", operationCycle.getOperationStatus().getStatus().toString());
		// The subject is logged after all seven placeholders have been replaced.
		logger.debug(MsgKey.NOTIFICATION_EMAIL_SUBJECT, mailSubjectFormat.toString());

		return mailSubjectFormat.toString();
	}
	
	/**
	 * Year/month/day with 24-hour time, used for the operation start and end columns of the
	 * summary table.
	 */
	public static final String DATE_TIME_FORMAT = "yyyy/MM/dd HH:mm:ss";

	/**
	 * Collects and sends the summarized notification email information.
	 * 
	 * @param rd
	 * @param sni
	 * @param opResult
	 */
	public void sendSummaryNotificationEmail( RepositoryDescriptor rd, SummaryNotificationInfo sni, List<OperationInfo> opResult) {
		// A Repository is built from the descriptor only to reach its manager, which supplies the
		// mail settings.
		Repository repository = new Repository(rd);
		repoManager = repository.getRepositoryManager();
		NotificationSettings notificationSettings = repoManager.processingQuery.queryNotificationSettings();
		// When the repository has no mail settings, only a debug line is written and nothing is
		// sent.
		if((null != notificationSettings)) {
				
			String[] toEmailAddress = null;
			String emailPattern = null;
			
			// The address list must not be null; nothing here catches exceptions, so they pass to
			// the caller, which in SummaryNotificationJob logs them.
			toEmailAddress = sni.getEmailAddress().split(",");
			emailPattern = sni.getSubjectPattern();
			
			// The subject and body are both built from the same operation list, so the count in
			// the subject matches the rows in the body.
			String emailSubject = constructEmailSubject(sni, opResult, emailPattern);
			String emailContent = constructEmailContent(sni, opResult, emailPattern);
			
			String fromEmailAddress = notificationSettings.getFromEmailAddress();
			String mailHost = notificationSettings.getMailHost();
			String port = String.valueOf(notificationSettings.getPort());
			String userName = notificationSettings.getUsername();
			String password = notificationSettings.getPassword();
			
			// Unlike the alert path, authentication is read straight from the settings; the values
			// are otherwise the same.
			MailInfo notificationInfo = new MailInfo(mailHost, port, fromEmailAddress,
					notificationSettings.getAuthentication(), userName, password, 
					toEmailAddress, emailSubject, emailContent,
					emailSendRetryCount, emailSendRetryInterval);
			
            // One message goes to all recipients in the list.
            final EMailDispatcher mailer = new EMailDispatcher(notificationInfo);
            mailer.sendEmailNotification();
			
		} else {
			logger.debug(MsgKey.NOTIFICATION_CONFIGURATION_UNAVAILABLE_DEBUG_MESSAGE);
		}
	}

	/**
	 * Constructs the HTML content of the summary notification email.
	 * 
	 * @param sni
	 * @param opResult
	 * @param emailPattern
	 * 
	 * @return String - the email body
	 */
	private String constructEmailContent(SummaryNotificationInfo sni, List<OperationInfo> opResult, String emailPattern) {
		// The body has an intro with the operation count, a borderless table of four schedule and
		// repository rows, and a bordered table of operations, followed by the signature.
		StringBuilder mailContent = new StringBuilder("");
		StringBuilder tableContent = new StringBuilder("");

		
		// opResult.size() fills the count in the intro message; an empty list gives a count of 0.
		mailContent.append(" <p> ").append(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_NOTIFICATION_INTRO)).append(" <br> ")
					.append(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_SUMMARY_NOTIFICATION_COUNT, opResult.size())).append(" </p> ");
		
		tableContent.append(constructHtmlTableRows(true, false, true, 
						MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_SUMMARY_NOTIFICATION_SCHEDULE_TYPE), 
							" : " + sni.getSchedule().getInterval()));
		tableContent.append(constructHtmlTableRows(true, false, true, 
						MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_SUMMARY_NOTIFICATION_REPOSITORY_NAME), 
							" : " + sni.getRepositoryConnection().getDbName()));
		tableContent.append(constructHtmlTableRows(true, false, true, 
						MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_SUMMARY_NOTIFICATION_REPOSITORY_USER), 
							" : " + sni.getRepositoryConnection().getUsername()));
		tableContent.append(constructHtmlTableRows(true, false, true, 
						MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_SUMMARY_NOTIFICATION_REPOSITORY_HOST), 
							" : " + sni.getRepositoryConnection().getHostName()));
		// The first table is closed before tableContent is reset, so the two tables do not share
		// rows.
		mailContent.append(constructHtmlTable(false, tableContent.toString()));
		mailContent.append(" <br> ");
		
		tableContent = new StringBuilder("");
		// The header row is centred and bold, and its seven labels fix the column order the data
		// rows below must follow.
		tableContent.append(constructHtmlTableRows(true, true, true, 
								MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_SHOW_PROFILE_NAME),
								MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_HEADING),
								MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_SHOW_DB_HOST_NAME),
								MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_SHOW_DB_SID),
								MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_HEADER_START_DATE),
								MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_HEADING_END_DATE),
								MessageBundle.localizeMessage(MsgKey.RENDER_CLI_BACKUP_HEADER_STATUS)));
		// A non-empty list gives one row per operation; an empty list gives the single "no
		// operation" row.
		if(opResult.size()>0) {
			
			for (OperationInfo operation : opResult) {
				// The operation name is turned into a message key. An operation name X looks up
				// "com.soltevo.dlm.repository.processing.X.displayName".
				tableContent.append(constructHtmlTableRows(true, false, false, 
							operation.getProfileName(),
							MessageBundle.localizeMessage(MsgKey.parseKey("com.soltevo.dlm.repository.processing." + operation.getOperationName() + ".displayName")),
							operation.getHostRunUpon(),
							operation.getDatabaseName(),
							formatDate(operation.getStartDate().getTime()),
							null != operation.getEndDate() ? formatDate(operation.getEndDate().getTime()) : "",
							operation.getStatus()));
			}
			
		} else {
			// Single row spanning all seven columns with the "no operation" message
			tableContent.append(constructHtmlTableRows(false, false, false, new String[7]));
			
		}
		// Only the operations table has a visible border.
		mailContent.append(constructHtmlTable(true, tableContent.toString()));
 		mailContent.append(" <br> ").append("<p> <b>").append("-   ").append(SmoVersionInfo.getProduct().toString().toUpperCase()).append("</b> </p> <br>");
		// The whole body is logged here, unlike the alert body, where only the rows are logged.
		logger.debug(MsgKey.NOTIFICATION_SUMMARY_EMAIL_CONTENT, mailContent.toString());

		return mailContent.toString();
	}
	
	/**
	 * A new SimpleDateFormat is made on each call; the class holds mutable state, so one shared
	 * instance would not be thread-safe. The date must not be null.
	 */
	private String formatDate(Date time) {
		Format dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT); 
		return dateFormat.format(time);
	}

	/**
	 * Constructs the subject of the summary notification email.
	 * 
	 * @param sni
	 * @param opResult
	 * @param emailPattern
	 * 
	 * @return String - the email subject
	 */
	private String constructEmailSubject(SummaryNotificationInfo sni, List<OperationInfo> opResult, String emailPattern) {
		// The localized subject message gets the stored subject pattern, the upper-cased product
		// name, the schedule interval passed through Utils.initUppercase and the number of
		// operations. The emailPattern argument is not read; the pattern is taken from sni again.
		return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_SUMMARY_NOTIFICATION_SUBJECT, sni.getSubjectPattern(), SmoVersionInfo.getProduct().toString().toUpperCase(), 
													Utils.initUppercase(sni.getSchedule().getInterval()), opResult.size());
	}

	/**
	 * Wraps the given rows in an HTML table.
	 * 
	 * @param border
	 * @param tableRows
	 * 
	 * @return String
	 */
	private String constructHtmlTable(boolean border, String tableRows) {
		// border true gives border='1' and false gives border='0'; spacing 2 and padding 5 are
		// fixed.
		return " <table border='" + (border ? 1 : 0) + "' cellspacing='2' cellpadding='5'> " + tableRows + " </table> ";
	}

	/**
	 * Builds an HTML table row from the given values, or a "no operation" row when there are no records.
	 * 
	 * @param hasRecords
	 * @param isAlignCenter
	 * @param isBold
	 * @param rowValues
	 * 
	 * @return String
	 */
	private String constructHtmlTableRows(boolean hasRecords, boolean isAlignCenter, boolean isBold, String... rowValues) {
		// With records, each value becomes a td cell, bold when isBold is set, and every "&"
		// becomes "&amp;". A null value is written as the text "null" by StringBuilder.
		StringBuilder tableDataContent = new StringBuilder("");
		if(hasRecords) {
			
			for (int i=0; i<rowValues.length; i++) {
				// The escaped value is written back into the varargs array; every shown caller
				// passes its values inline, so each call gets a new array.
				if( (null != rowValues[i]) && rowValues[i].contains("&")) {
					rowValues[i] = rowValues[i].replace("&", "&amp;");
				}
				if(isBold) {
					tableDataContent.append(" <td> <b> ").append(rowValues[i]).append(" </b> </td> ");
				} else {
					tableDataContent.append(" <td> ").append(rowValues[i]).append(" </td> ");
				}
			}
			// The cells are wrapped in one tr aligned centre or left, so each call yields exactly
			// one row.
			tableDataContent = new StringBuilder(" <tr align='" + (isAlignCenter ? "center" : "left") + "' > " + tableDataContent.toString() + " </tr> ");
		} else {
			// Without records, the values are ignored and only the array length is used as the
			// colspan; new String[7] gives a cell spanning seven columns with the "no operation"
			// message.
			tableDataContent = new StringBuilder(" <tr align='center'> <td colspan='" + rowValues.length + "'> " + MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_SUMMARY_NOTIFICATION_NO_OPERATION) + " </td> </tr> ");
		}

		return tableDataContent.toString();
	}	
}
