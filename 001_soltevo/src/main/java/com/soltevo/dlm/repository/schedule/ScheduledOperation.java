package com.soltevo.dlm.repository.schedule;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.profile.Profile;

import java.util.Date;

/**
 * ScheduledOperation Object
 */
public class ScheduledOperation implements RepositoryObject {
    //
    // Logger
    //
    private final static NALogger logger = NALogger.getLogger(ScheduledOperation.class);

    //
    // RepositoryObject fields
    //
    protected Repository repository;

    // Column Fields
    private String scheduleComments;
    private String cron;
    private Date startDate;
    private String scheduleName;
    private String hostName;
    private String runAsUser;
    private ScheduleState state;
    private String id;

    // Getter/Setter for repository
    public Repository getRepository() {
        // The assert only runs with assertions enabled; otherwise every setter fails with
        // NullPointerException at autoCommit when no repository is set.
        assert this.repository != null : "Repository reference was null.";
        return repository;
    }

    public void setRepository(Repository repository) {
        this.repository = repository;
    }
    // Relationships
    private Profile profile;
    private UserInterval userInterval;

    //
    // Public Constructors
    //
    public ScheduledOperation() {
    }

    public ScheduledOperation(Repository repository) {
        this.setRepository(repository);
    }

    // Getters

    /**
     * Gets the scheduleComments.
     * @return the scheduleComments
     */
    public String getScheduleComments() {
        return scheduleComments;
    }

    /**
     * Gets the cron.
     * @return the cron
     */
    public String getCron() {
        return cron;
    }

    /**
     * Gets the startDate.
     * @return the startDate
     */
    public Date getStartDate() {
        // Returns the stored Date itself; changing it alters this object without a commit.
        return startDate;
    }

    /**
     * Gets the scheduleName.
     * @return the scheduleName
     */
    public String getScheduleName() {
        return scheduleName;
    }

    /**
     * Gets the hostName.
     * @return the hostName
     */
    public String getHostName() {
        return hostName;
    }

    /**
     * Gets the runAsUser.
     * @return the runAsUser
     */
    public String getRunAsUser() {
        return runAsUser;
    }

    /**
     * Gets the scheduleState.
     * @return the scheduleState
     */
    public ScheduleState getState() {
        // Reattach to the current repository
        if( null != state && state instanceof RepositoryObject) {
            ((RepositoryObject) state).setRepository(this.getRepository());
        }
        // Reattaches only when the state object is a RepositoryObject; otherwise it is returned as
        // stored.
        return state;
    }

    /**
     * Gets the profile.
     * @return the profile
     */
    public Profile getProfile() {
        // Reattach to the current repository
        if( null != profile && profile instanceof RepositoryObject) {
            ((RepositoryObject) profile).setRepository(this.getRepository());
        }
        return profile;
    }

    /**
     * Gets the userInterval.
     * @return the userInterval
     */
    public UserInterval getUserInterval() {
        // Reattach to the current repository
        if( null != userInterval && userInterval instanceof RepositoryObject) {
            ((RepositoryObject) userInterval).setRepository(this.getRepository());
        }
        return userInterval;
    }

    /**
     * Gets the identifier of this object.
     * @return The id assigned to this object.
     */
    public String getId() {
        return id;
    }

    // Setters

    /**
     * Sets the scheduleComments to the new String.
     * @param aScheduleComments the scheduleComments to set
     */
    public void setScheduleComments(String aScheduleComments) {
        this.scheduleComments = aScheduleComments;
        this.getRepository().autoCommit();
    }

    /**
     * Sets the cron to the new String.
     * @param aCron the cron to set
     */
    public void setCron(String aCron) {
        this.cron = aCron;
        this.getRepository().autoCommit();
    }

    /**
     * Sets the startDate to the new Date.
     * @param aStartDate the startDate to set
     */
    public void setStartDate(Date aStartDate) {
        // Keeps the caller's Date instance, so later changes by the caller alter the stored start
        // date without a commit.
        this.startDate = aStartDate;
        this.getRepository().autoCommit();
    }

    /**
     * Sets the scheduleName to the new String.
     * @param aScheduleName the scheduleName set
     */
    public void setScheduleName(String aScheduleName) {
        this.scheduleName = aScheduleName;
        this.getRepository().autoCommit();
    }

    /**
     * Sets the hostName to the new String.
     * @param aHostName the hostName set
     */
    public void setHostName(String aHostName) {
        this.hostName = aHostName;
        this.getRepository().autoCommit();
    }

    /**
     * Sets the runAsUser to the new String.
     * @param aRunAsUser the runAsUser set
     */
    public void setRunAsUser(String aRunAsUser) {
        this.runAsUser = aRunAsUser;
        this.getRepository().autoCommit();
    }

    /**
     * Sets the scheduleState to the new ScheduleState.
     * @param aState the scheduleState to set
     */
    public void setState(ScheduleState aState) {
        // Plain assignment: unlike setProfile, no other object is updated.
        this.state = aState;
        this.getRepository().autoCommit();
    }

    /**
     * Sets the profile to the new Profile.
     * @param aProfile the profile to set
     */
    public void setProfile(Profile aProfile) {
        // Bidirectional relationship
        if (profile != aProfile) {
            // Read through the getter so the previous profile is reattached to this repository
            // before it drops this schedule.
            Profile tmpProfile = this.getProfile();
            // Assigned before the profiles are notified, so a call back into this setter with the
            // same value stops at the identity check.
            this.profile = aProfile;
            // With balancing off, only this side of the profile link changes.
            if (getRepository().isOkToBalance()) {
                if (tmpProfile != null) {
                    tmpProfile.removeSchedule(this);
                }
                if (aProfile != null) {
                    aProfile.addSchedule(this);
                }
            }
            this.getRepository().autoCommit();
        }
    }

    /**
     * Sets the userInterval to the new UserInterval.
     * @param aUserInterval the userInterval to set
     */
    public void setUserInterval(UserInterval aUserInterval) {
        // Plain assignment with no balancing, unlike setProfile.
        this.userInterval = aUserInterval;
        this.getRepository().autoCommit();
    }

    /**
     * Sets the id to the new String.
     * @param id id to set
     */
    @SuppressWarnings("unused")
    private void setId(String id) {
        this.id = id;
    }
}
