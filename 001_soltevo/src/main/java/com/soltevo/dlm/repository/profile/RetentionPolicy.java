package com.soltevo.dlm.repository.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

import java.io.Serializable;
import java.util.Comparator;

/**
 * RetentionPolicy Object
 */
public class RetentionPolicy implements RepositoryObject {
    // Logger
    private final static NALogger logger = NALogger.getLogger(RetentionPolicy.class);
    //
    // RepositoryObject fields
    //
    protected Repository repository;

    // Getter/Setter for repository
    public Repository getRepository() {
        // The assert only runs with assertions enabled; otherwise a missing repository shows up as
        // a NullPointerException in the caller, for example at autoCommit in every setter.
        assert this.repository != null : "Repository reference was null.";
        return repository;
    }

    public void setRepository(Repository repository) {
        this.repository = repository;
    }
    // Column Fields
    private int backupsToRetain;
    private int duration;
    private String retentionClass;
    private String id;

    // Relationships
    private ProfileVersion profileVersion;

    // Public Constructors
    public RetentionPolicy() {
    }

    public RetentionPolicy(Repository repository) {
        this.setRepository(repository);
    }

    // Getters

    /**
     * Gets the number of backups to retain.
     */
    public int getBackupsToRetain() {
        return backupsToRetain;
    }

    /**
     * Gets the retention class (e.g. hourly).
     * @return The retention class.
     */
    public String getRetentionClass() {
        return retentionClass;
    }

    /**
     * Gets the profile which applies these retention rules.
     */
    public ProfileVersion getProfileVersion() {
        // Reattach to the current repository
        if( null != profileVersion && profileVersion instanceof RepositoryObject) {
            ((RepositoryObject) profileVersion).setRepository(this.getRepository());
        }
        return profileVersion;
    }

    /**
     * Gets the duration of retention, specified in terms of the retention class.
     * @return duration.
     */
    public int getDuration() {
        return duration;
    }
    /**
     * Gets the identifier of this object.
     */
    public String getId() {
        return id;
    }

    // Setters
    /**
     * Sets the number of backups to retain.
     * @param aBackupsToRetain the new number
     */
    public void setBackupsToRetain(int aBackupsToRetain) {
        this.backupsToRetain = aBackupsToRetain;
        // Each setter commits through the repository, so an instance built with the no-argument
        // constructor needs setRepository before any setter.
        this.getRepository().autoCommit();
    }

    /**
     * Sets the retention class (e.g. hourly).
     * @param aRetentionClass the new retention class.
     */
    public void setRetentionClass(String aRetentionClass) {
        this.retentionClass = aRetentionClass;
        this.getRepository().autoCommit();
    }
    
    /**
     * Sets the profile which applies these retention rules.
     * @param aProfileVersion
     */
    public void setProfileVersion(ProfileVersion aProfileVersion) {
        // Bidirectional relationship
        if (profileVersion != aProfileVersion) {
            // Read through the getter so the old profile version is reattached to this repository
            // before it is told to drop this policy.
            ProfileVersion tmpProfileVersion = this.getProfileVersion();
            // The field is assigned before either side is notified, so a call back into this
            // setter with the same value stops at the identity check.
            this.profileVersion = aProfileVersion;
            // When balancing is off, only this side of the relationship changes.
            if (getRepository().isOkToBalance()) {
                if (tmpProfileVersion != null) {
                    tmpProfileVersion.removeRetentionPolicy(this);
                }
                if (aProfileVersion != null) {
                    aProfileVersion.addRetentionPolicy(this);
                }
            }
            this.getRepository().autoCommit();
        }
    }
    
    /**
     * Sets the duration value.
     * @param aDuration
     */
    public void setDuration(int aDuration) {
        this.duration = aDuration;
        this.getRepository().autoCommit();
    }
    
    @SuppressWarnings("unused")
    private void setId(String id) {
        this.id = id;
    }


    // Other business methods
    public RetentionClass getRetentionClassEnum() {
        // The stored string is the enum name, not the localized text; any other value makes
        // valueOf throw IllegalArgumentException.
        return (getRetentionClass() == null ? null : RetentionClass.valueOf(getRetentionClass()));
    }
    public void setRetentionClassEnum(RetentionClass retentionClass) {
        // Stores name() so getRetentionClassEnum can read it back with valueOf.
        setRetentionClass(retentionClass == null ? null : retentionClass.name());
    }

    /**
     * Comparison of <code>RetentionPolicy</code> objects for sorting.
     */
    public static class RetentionPolicyComparator implements Comparator<RetentionPolicy>, Serializable {
        /**
         * Sorts by profile version id, missing versions last, then by RetentionClass declaration
         * order (HOURLY before DAILY). Both policies need a repository and a retention class that
         * is a valid enum name, since valueOf rejects null and unknown names.
         */
        public int compare(RetentionPolicy o1, RetentionPolicy o2) {
            int profileVersionComparison = compareProfileVersions(o1.getProfileVersion(), o2.getProfileVersion());
            if (profileVersionComparison != 0) {
                return profileVersionComparison;
            } else {
                // Convert the retention class to enums (to put them into the proper order)
                // and compare the enums.
                return compareComparables(RetentionClass.valueOf(o1.getRetentionClass()),
                        RetentionClass.valueOf(o2.getRetentionClass()));
            }
        }

        /**
         * Compare two <code>ProfileVersion</code> objects by their ids.
         * A missing profile version sorts last.
         */
        private int compareProfileVersions(ProfileVersion profileVersion1, ProfileVersion profileVersion2) {
            if (profileVersion1 == null) {
                if (profileVersion2 == null) {
                    return 0;   // profile versions are the same because they are missing
                } else {
                    return 1;   // profile version 1 sorts last because it is missing
                }
            } else {
                if (profileVersion2 == null) {
                    return -1;  // profile version 2 sorts last because it is missing
                } else {
                    // Compare actual profile versions
                    return compareComparables(profileVersion1.getId(), profileVersion2.getId());
                }
            }
        }

        /**
         * Compares two objects that implement the <code>Comparable</code>
         * interface. This method protects against null values; a null value sorts last.
         */
        @SuppressWarnings("unchecked")
        private int compareComparables(Comparable comparable1, Comparable comparable2) {
            if (comparable1 == null) {
                if (comparable2 == null) {
                    return 0;   // items are the same because they are both missing
                } else {
                    return 1;   // comparable 1 sorts last because it is missing
                }
            } else {
                if (comparable2 == null) {
                    return -1;  // comparable 2 sorts last because it is missing
                } else {
                    // Raw compareTo: both values must be mutually comparable or a
                    // ClassCastException results.
                    return comparable1.compareTo(comparable2);
                }
            }
        }
    }
}
