/*
 * Holds the values the summary notification wizard pages collect and sends them to the facade when
 * executed. The pages fill it through the setters. getOperationString gives a text form for
 * logging, and doExecuteOperation makes a single createOrUpdateSummaryNotification call with the
 * repository's info and the collected values.
 */
package com.soltevo.dlm.ui.gui.wizards.summarynotification;

import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.snapmanager.SMGUIFacade;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.ui.gui.wizards.common.LoggingOperationExecutor;
import com.soltevo.dlm.ui.gui.wizards.common.OperationStarter;

import java.util.Set;

public class SummaryNotificationSettings extends LoggingOperationExecutor {

    private Repository repository;
    private boolean isSummaryNotificationEnabled;
    private String emailAddress;
    private String mailSubject;
    private ScheduleTime scheduleTime;
    /**
     * May stay null when no profiles were chosen; null is passed to the facade as-is rather than
     * as an empty array.
     */
    private Set<String> selectedProfiles;

    private String notificationHost;

    public Set<String> getSelectedProfiles() {
        return selectedProfiles;
    }

    public void setSelectedProfiles(Set<String> selectedProfiles) {
        this.selectedProfiles = selectedProfiles;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getNotificationHost() {
        return notificationHost;
    }

    public void setNotificationHost(String notificationHost) {
        this.notificationHost = notificationHost;
    }

    public String getOperationName() {
        // A fixed English name, unlike the localized name the scheduled subclass returns.
        return "Repository Summary Notification Settings";
    }

    public String getOperationString() {
        // Falls back to an empty string so a missing repository still yields a string instead of
        // failing.
        String repositoryString = "";
        if (repository != null) {
            repositoryString = repository.getFullName();
        }
        return "Is Summary Notification Enabled: " + isSummaryNotificationEnabled + "Repository: " + repositoryString + ", E-Mail ID: " + emailAddress + ", E-Mail Subject: " + mailSubject + ", Schedule Type: " + scheduleTime + ", Notification Host: "
                + notificationHost + "Selected profiles: " + selectedProfiles;
    }

    @Override
    protected SnapManagerResult doExecuteOperation(SMGUIFacade facade, OperationStarter os) {
        // Values that Utils.isEmpty reports as empty are sent as null. The field itself is
        // overwritten, so the getters also return null after execution.
        if (Utils.isEmpty(emailAddress)) {
            emailAddress = null;
        }

        if (Utils.isEmpty(mailSubject)) {
            mailSubject = null;
        }

        // Needs setRepository to have been called, since getRepoInfo is called on the repository
        // directly; the profile set becomes a String array whose order follows the set's iteration
        // order.
        return facade.createOrUpdateSummaryNotification(repository.getRepoInfo(), isSummaryNotificationEnabled, emailAddress, mailSubject, scheduleTime,
                selectedProfiles != null ? selectedProfiles.toArray(new String[0]) : null, notificationHost);
    }

    public Repository getRepository() {
        return repository;
    }

    public void setRepository(Repository repository) {
        this.repository = repository;
    }

    public void setMailSubject(String mailSubject) {
        this.mailSubject = mailSubject;
    }

    public String getMailSubject() {
        return mailSubject;
    }

    public ScheduleTime getScheduleTime() {
        return scheduleTime;
    }

    public void setScheduleTime(ScheduleTime scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public void setSummaryNotificationEnabled(boolean isSummaryNotificationEnabled) {
        this.isSummaryNotificationEnabled = isSummaryNotificationEnabled;
    }

    public boolean isSummaryNotificationEnabled() {
        return isSummaryNotificationEnabled;
    }
}
