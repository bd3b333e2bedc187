/*
 * Resolves the repository from the stored name and user, opens it, deletes whatever summary
 * notification it holds, and when active writes a new one built from the schedule, email address,
 * host and subject pattern. Each listed profile is then linked to the new notification and loses
 * its own profile-level notification. The repositoryInfo field is filled inside doExecute and
 * later read by getRepositoryDescriptor, so that assignment must come before the descriptor is
 * requested. The repository is closed before the good result is returned.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.api.soap.common.RepositoryMapping;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryManager;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.ProfileNotification;
import com.soltevo.dlm.repository.schedule.SummaryNotification;
import com.soltevo.dlm.repository.schedule.UserInterval;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;

/**
 * Replaces the summary notification stored in a repository and, when active, attaches it to the given profiles.
 */

public class SummaryNotificationOperation extends NonOpCycleOperation<SnapManagerResult> {

    private boolean isActive;

    private String emailAddress;
    private String subjectPattern;
    private String notificationHost;
    private ScheduleTime scheduleTime;
    private String[] profiles;
    private RepositoryManager repoManager;
    /**
     * Holds an empty connection info until doExecute replaces it; getRepositoryDescriptor builds
     * its descriptor from whatever this field holds at call time.
     */
    private PasswordlessConnectionInfo repositoryInfo = new PasswordlessConnectionInfo();
    private String repoName;
    private String repoUsername;


    private static final NALogger logger = NALogger.getLogger(SummaryNotificationOperation.class);

    /**
     * When isActive is true, doExecute reads scheduleTime and iterates profiles, so both must then
     * be non-null.
     */
    public SummaryNotificationOperation(SnapManagerSession snapManagerSession, String repoName, String repoUsername, boolean isActive, String emailAddress, String subjectPattern, ScheduleTime scheduleTime, String[] profiles, String notificationHost) {
        super(snapManagerSession);
        this.repoName = repoName;
        this.repoUsername = repoUsername;
        this.isActive = isActive;
        this.emailAddress = emailAddress;
        this.subjectPattern = subjectPattern;
        this.notificationHost = notificationHost;
        this.scheduleTime = scheduleTime;
        this.profiles = profiles;
    }

    @Override
    protected SnapManagerResult doExecute() {

        // The mapping is looked up by repository name and user name and dereferenced straight
        // away.
        RepositoryMapping repoMapping = getCredentialManager().findRepositoryMapping(repoName, repoUsername);
        RepositoryConnectionInfo repos = repoMapping.getRepositoryConnectionInfo();
        // Must run before getRepositoryDescriptor on the following lines, which derives the
        // descriptor from this field.
        repositoryInfo = new PasswordlessConnectionInfo(repos);

        // Yields a string such as "DB@host:1521", used only in the internal log line.
        String repositoryString = repositoryInfo.getDbName() + "@"
                + repositoryInfo.getHostName() + ":"
                + String.valueOf(repositoryInfo.getPort());
        logger.internal("Repository Connection String:" + repositoryString);

        RepositoryDescriptor descriptor = getRepositoryDescriptor();

        // The repository is opened here and registered with setRepository, so getRepository() on
        // the next line and closeRepository() at the end refer to it.
        Repository repository = GlobalContext.openRepository(descriptor);
        setRepository(repository);

        repoManager = getRepository().getRepositoryManager();

        // delete old entries
        SummaryNotification summaryNotification = repoManager.processingQuery.querySummaryNotification();

        // This deletion happens whether or not the notification is active, so an inactive request
        // only clears the stored entry.
        if (summaryNotification != null) {
            repoManager.delete(summaryNotification);
        }

        if (isActive) {

            String cron = scheduleTime.getCronString();
            Date startDate = scheduleTime.getStartDate().getTime();
            ArrayList<String> profileNames = new ArrayList<String>();
            // Names are upper-cased before use, e.g. "sales" becomes "SALES", both for linking and
            // for the profile lookup.
            for (int i = 0; i < profiles.length; i++) {
                profileNames.add(profiles[i].toUpperCase());
            }

            UserInterval userInterval = UserInterval.fromString(scheduleTime.getInterval());

            String repoString = repository.getRepositoryDescriptor().toNiceString();
            // Only reached when isActive is true, so the new instance is always stored as active.
            summaryNotification = getRepositoryFactory().scheduleFactory.newSummaryNotificationInstance(cron, startDate, emailAddress, repoString, notificationHost, subjectPattern, userInterval, isActive);

            // If the factory returns null, no profiles are linked, but the log and close still
            // run.
            if (summaryNotification != null ){

                // For each profile the link is created first and its own notification removed
                // afterwards.
                for(String profileName : profileNames) {
                    getRepositoryFactory().scheduleFactory.newSummaryNotificationProfilesInstance(summaryNotification, profileName);

                    // delete profile notification if exists
                    removeProfileNotification(profileName);
                }

            }
            logger.info(MsgKey.SUMMARY_NOTIFICATION_UPDATE_DATABASE);

        }
        closeRepository();

        return constructGoodResult();
    }

    @Override
    protected boolean wantsRepository() {
        // Returns false; doExecute opens and closes the repository itself.
        return false;
    }

    @Override
    public String getName() {
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_SUMMARY_NOTIFICATION_OPERATION_NAME);
    }

    @Override
    public void validate() {

    }

    @Override
    public RepositoryDescriptor getRepositoryDescriptor() {
        return getCredentialManager().repositoryDescriptorFromPasswordlessConnectionInfo(repositoryInfo);
    }

    @Override
    protected void loadProfile() {

    }

    public void assertRunnableOnLocalhost() throws RemoteException {
    }


    /**
     * Remove the notification attached to the current version of the given profile, if any.
     * @param profileName name of the profile whose notification is removed
     */
    private void removeProfileNotification(String profileName) {
        // The profile is looked up by the upper-cased name with the current user's credentials,
        // and its current version is dereferenced directly.
        Profile profile = repoManager.profileQuery.queryProfileByName(getUserCredentials(), profileName);
        ProfileNotification profileNotification = profile.getCurrentVersion().getProfileNotification();
        if (profileNotification != null) {
            // Auto-commit is turned off for the unlink and delete, and the finally block restores
            // the previous setting even if the delete throws.
            profileNotification.getRepository().setAutoCommit(false);
            try {
                // The link to the profile version is cleared before the delete.
                profileNotification.setProfileVersion(null);
                profileNotification.getRepository().getRepositoryManager().delete(profileNotification);
            } finally {
                profileNotification.getRepository().restorePreviousAutoCommit();
            }
            logger.debug(MsgKey.NOTIFICATION_INFO_REMOVED_FROM_PROFILE_NOTIFICATION);
        }
    }

}
