/*
 * Holds notification settings for a profile: a top-level flag, a summary-alert flag, and two
 * nested settings objects, one for success and one for failure, each with an alert flag, an e-mail
 * address and a subject pattern. The setters keep the flags in step as a side effect: giving an
 * address turns that alert on, and giving a success or failure object turns the profile flag on. A
 * flag set explicitly before those calls can therefore be overwritten. Fields are bound to XML
 * directly, and the setters are annotated as CLI options.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.validator.ValidatorType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ProfileNotificationInfo implements Serializable {

    @XmlAccessorType(XmlAccessType.FIELD)
    static public class OpStatusNotificationInfo implements Serializable {

        private boolean alertEnabled;
        private String emailAddress;
        private String subjectPattern;

        public boolean isAlertEnabled() {
            return alertEnabled;
        }

        public void setAlertEnabled(boolean alertEnabled) {
            this.alertEnabled = alertEnabled;
        }

        public String getEmailAddress() {
            return emailAddress;
        }

        /**
         * Turns the alert on whenever an address is set, even a null one, so keeping an address
         * without alerting needs setAlertEnabled(false) afterwards.
         */
        @CliParameter(option = "email", validators = { ValidatorType.NOT_NULL })
        public void setEmailAddress(String emailAddress) {
            setAlertEnabled(true);
            this.emailAddress = emailAddress;
        }

        public String getSubjectPattern() {
            return subjectPattern;
        }

        @CliParameter(option = "subject", validators = { ValidatorType.NOT_NULL })
        public void setSubjectPattern(String subjectPattern) {
            this.subjectPattern = subjectPattern;
        }

        public OpStatusNotificationInfo() {
            super();
        }

        /**
         * Stores the three values as given; unlike setEmailAddress, passing an address here leaves
         * the alert flag exactly as passed.
         */
        public OpStatusNotificationInfo(boolean alertEnabled, String emailAddress,
                String subjectPattern) {
            super();
            this.alertEnabled = alertEnabled;
            this.emailAddress = emailAddress;
            this.subjectPattern = subjectPattern;
        }
    }

    private boolean profileNotification;
    /**
     * Both outcome objects start as fresh instances, so the getters of a default-built profile
     * return null only after a setter has passed null.
     */
    private OpStatusNotificationInfo successNotification = new OpStatusNotificationInfo();
    private OpStatusNotificationInfo failureNotification = new OpStatusNotificationInfo();

    private boolean addTosummaryAlert;

    public boolean isProfileNotification() {
        return profileNotification;
    }

    public void setProfileNotification(boolean profileNotification) {
        this.profileNotification = profileNotification;
    }

    public boolean isAddTosummaryAlert() {
        return addTosummaryAlert;
    }

    public void setAddTosummaryAlert(boolean addTosummaryAlert) {
        this.addTosummaryAlert = addTosummaryAlert;
    }

    /**
     * Builds a one-line summary in which each nested value falls back to the text false or null
     * when its object or field is missing. For a default-built instance it yields "
     * IsProfileNotification:false IsAddToSummaryNotification:false SuccessNotification:false
     * FailureNotification:false SuccessEmail:null FailureEmail:null SuccessSubject:null
     * FailureSubject:null", with a leading space.
     */
    @Override
    public String toString() {
        StringBuffer notificationDataBuffer = new StringBuffer("");
        notificationDataBuffer.append(" IsProfileNotification:" + isProfileNotification());
        notificationDataBuffer.append(" IsAddToSummaryNotification:" + isAddTosummaryAlert());
        notificationDataBuffer.append(" SuccessNotification:" + (this.successNotification != null ? this.successNotification.isAlertEnabled() : "false"));
        notificationDataBuffer.append(" FailureNotification:" + (this.failureNotification != null ? this.failureNotification.isAlertEnabled() : "false"));
        notificationDataBuffer.append(" SuccessEmail:" + (this.successNotification != null && this.successNotification.getEmailAddress() != null? this.successNotification.getEmailAddress() : "null"));
        notificationDataBuffer.append(" FailureEmail:" + (this.failureNotification != null && this.failureNotification.getEmailAddress() != null? this.failureNotification.getEmailAddress() : "null"));
        notificationDataBuffer.append(" SuccessSubject:" + (this.successNotification != null && this.successNotification.getSubjectPattern() != null? this.successNotification.getSubjectPattern() : "null"));
        notificationDataBuffer.append(" FailureSubject:" + (this.failureNotification != null && this.failureNotification.getSubjectPattern() != null? this.failureNotification.getSubjectPattern() : "null"));
        return notificationDataBuffer.toString();
    }

    public OpStatusNotificationInfo getSuccessNotification() {
        return successNotification;
    }

    /**
     * Marks the profile as notifying even when the argument is null, so replacing an outcome
     * object can switch profileNotification on but never off.
     */
    @CliParameter(option = "success", prefix = "success_", type = CliParameter.Type.BEAN)
    public void setSuccessNotification(OpStatusNotificationInfo successNotification) {
        setProfileNotification(true);
        this.successNotification = successNotification;
    }

    public OpStatusNotificationInfo getFailureNotification() {
        return failureNotification;
    }

    @CliParameter(option = "failure", prefix = "failure_", type = CliParameter.Type.BEAN)
    public void setFailureNotification(OpStatusNotificationInfo failureNotification) {
        setProfileNotification(true);
        this.failureNotification = failureNotification;
    }
}
