package com.soltevo.dlm.repository.schedule;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.processing.ArchivelogDestination;
import com.soltevo.dlm.repository.processing.DatabaseOperationMode;

import java.util.HashSet;
import java.util.Set;

/**
 * ScheduledBackupOperation Object
 */
public class ScheduledBackupOperation extends ScheduledOperation implements RepositoryObject {
    //
    // Logger
    //
    private final static NALogger logger = NALogger.getLogger(ScheduledBackupOperation.class);

    //
    // RepositoryObject fields
    //
    protected Repository repository;

    // Column Fields
    private String backupComments;
    private boolean isProtect;
    private boolean tablespaces;
    private DatabaseOperationMode backupMode;
    private boolean isForce;
    private boolean isVerify;
    private boolean isFull;
    private String backupRetentionClass;
    private String id;

    // Getter/Setter for repository
    public Repository getRepository() {
        // This class declares its own repository field, hiding the one in ScheduledOperation.
        // Inherited methods reach the repository only through getRepository, which is overridden
        // here, so they use this field and the superclass field stays unset.
        assert this.repository != null : "Repository reference was null.";
        return repository;
    }

    public void setRepository(Repository repository) {
        this.repository = repository;
    }
    // Relationships
    private Set<ScheduledBackupSet> scheduledBackupSet = new HashSet<ScheduledBackupSet>();
    private Set<ArchivelogDestination> includedDestinations = new HashSet<ArchivelogDestination>();
    private Set<ArchivelogDestination> excludedDestinations = new HashSet<ArchivelogDestination>();
    private ScheduledPruneOperation scheduledAlongWithBackup;

    //
    // Public Constructors
    //
    public ScheduledBackupOperation() {
    }

    /**
     * The repository is not passed to the superclass constructor; the overridden setRepository is
     * what sets it.
     */
    public ScheduledBackupOperation(Repository repository) {
        this.setRepository(repository);
    }

    // Getters

    /**
     * Gets the backupComments.
     * @return the backupComments
     */
    public String getBackupComments() {
        return backupComments;
    }
    /**
     * Gets the isProtect flag.
     * @return <code>true</code> if the protect option is enabled; <code>false</code>
     * if the protect option is not enabled.
     */
    public boolean getIsProtect() {
        return isProtect;
    }
    /**
     * Gets the tablespaces flag.
     * @return <code>true</code> if tablespaces are specified; <code>false</code>
     * if tablespaces are not specified.
     */
    public boolean getTablespaces() {
        return tablespaces;
    }
    /**
     * Gets the backupMode.
     * @return the backupMode
     */
    public DatabaseOperationMode getBackupMode() {
        // Reattach to the current repository
        if( null != backupMode && backupMode instanceof RepositoryObject) {
            ((RepositoryObject) backupMode).setRepository(this.getRepository());
        }
        return backupMode;
    }
    /**
     * Gets the identifier of this object.
     * @return The id assigned to this object.
     */
    public String getId() {
        return id;
    }
    /**
     * Gets the isForce flag.
     * @return <code>true</code> if the force option is enabled; <code>false</code>
     * if the force option is not enabled.
     */
    public boolean getIsForce() {
        return isForce;
    }
    /**
     * Gets the isVerify flag.
     * @return <code>true</code> if verification is enabled; <code>false</code>
     * if verification is not enabled.
     */
    public boolean getIsVerify() {
        return isVerify;
    }
    /**
     * Gets the isFull flag.
     * @return <code>true</code> if a full backup is to be performed; <code>false</code>
     * if a full backup is not to be performed.
     */
    public boolean getIsFull() {
        return isFull;
    }
    /**
     * Gets the backupRetentionClass.
     * @return the backupRetentionClass
     */
    public String getBackupRetentionClass() {
        return backupRetentionClass;
    }
    /**
     * Gets the scheduledBackupSet.
     * @return the scheduledBackupSet
     */
    public Set<ScheduledBackupSet> getScheduledBackupSet() {
        // Every read reattaches each backup set to this operation's repository.
        if (scheduledBackupSet != null) {
            for( ScheduledBackupSet listElement : scheduledBackupSet ) {
                listElement.setRepository( this.getRepository() );
            }
        }
        return scheduledBackupSet;
    }

    // Setters

    /**
     * Sets the backupComments to the new String.
     * @param aBackupComments the backupComments to set
     */
    public void setBackupComments(String aBackupComments) {
        this.backupComments = aBackupComments;
        this.getRepository().autoCommit();
    }
    /**
     * Sets the isProtect to the new boolean.
     * @param aIsProtect the isProtect to set
     */
    public void setIsProtect(boolean aIsProtect) {
        // Each setter calls autoCommit, so a repository must be set before any setter is used.
        this.isProtect = aIsProtect;
        this.getRepository().autoCommit();
    }
    /**
     * Sets the tablespaces to the new boolean.
     * @param aTablespaces the tablespaces to set
     */
    public void setTablespaces(boolean aTablespaces) {
        this.tablespaces = aTablespaces;
        this.getRepository().autoCommit();
    }
    /**
     * Sets the backupMode to the new DatabaseOperationMode.
     * @param aBackupMode the backupMode to set
     */
    public void setBackupMode(DatabaseOperationMode aBackupMode) {
        // Stored as given; getBackupMode reattaches it only if it is a RepositoryObject.
        this.backupMode = aBackupMode;
        this.getRepository().autoCommit();
    }
    /**
     * Sets the id to the new String.
     * @param id the id to set
     */
    @SuppressWarnings("unused")
    private void setId(String id) {
        this.id = id;
    }
    /**
     * Sets the isForce to the new boolean.
     * @param aIsForce the isForce to set
     */
    public void setIsForce(boolean aIsForce) {
        this.isForce = aIsForce;
        this.getRepository().autoCommit();
    }
    /**
     * Sets the isVerify to the new boolean.
     * @param aIsVerify the isVerify to set
     */
    public void setIsVerify(boolean aIsVerify) {
        this.isVerify = aIsVerify;
        this.getRepository().autoCommit();
    }
    /**
     * Sets the isFull to the new boolean.
     * @param aIsFull the isFull to set
     */
    public void setIsFull(boolean aIsFull) {
        this.isFull = aIsFull;
        this.getRepository().autoCommit();
    }
    /**
     * Sets the backupRetentionClass to the new String.
     * @param aBackupRetentionClass the backupRetentionClass to set
     */
    public void setBackupRetentionClass(String aBackupRetentionClass) {
        this.backupRetentionClass = aBackupRetentionClass;
        this.getRepository().autoCommit();
    }
    /**
     * Adds an object to the set currently assigned to this operation.
     * @param aScheduledBackupSet the scheduledBackupSet to add
     */
    public void addScheduledBackupSet(ScheduledBackupSet aScheduledBackupSet) {
        // ScheduledBackupSet does not override equals or hashCode, so membership is by object
        // identity. An instance already present is ignored and nothing is committed.
        if( ! scheduledBackupSet.contains(aScheduledBackupSet) ) {
            // The set is added to before the back reference is set, so when setScheduledOperation
            // calls addScheduledBackupSet again it finds the set present and returns, ending the
            // mutual calls.
            scheduledBackupSet.add(aScheduledBackupSet);
            // Bidirectional relationship
            if (getRepository().isOkToBalance()) {
                // With balancing off only this side changes.
                aScheduledBackupSet.setScheduledOperation(this);
            }
            this.getRepository().autoCommit();
        }
    }
    /**
     * Removes an object from the set currently assigned to this operation.
     * @param aScheduledBackupSet the scheduledBackupSet to remove
     */
    public void removeScheduledBackupSet(ScheduledBackupSet aScheduledBackupSet) {
        if( scheduledBackupSet.contains(aScheduledBackupSet) ) {
            // Removed before the back reference is cleared, so a call back into
            // removeScheduledBackupSet finds nothing and returns.
            scheduledBackupSet.remove(aScheduledBackupSet);
            // Bidirectional relationship
            if (getRepository().isOkToBalance()) {
                aScheduledBackupSet.setScheduledOperation(null);
            }
            this.getRepository().autoCommit();
        }
    }
    /**
     * Sets the set of objects assigned to this operation.
     * @param aScheduledBackupSet the scheduledBackupSet to set
     */
    public void setScheduledBackupSet(Set<ScheduledBackupSet> aScheduledBackupSet) {
        // Replaces the set directly: no back references are updated and nothing is committed.
        this.scheduledBackupSet =  aScheduledBackupSet;
    }
    /**
     * Gets the archive log destinations included in this scheduled backup.
     * @return the includedDestinations
     */
    public Set<ArchivelogDestination> getIncludedDestinations() {
        if (includedDestinations != null) {
            for( ArchivelogDestination listElement : includedDestinations ) {
                listElement.setRepository( this.getRepository() );
            }
        }
        return includedDestinations;
    }
    /**
     * Adds an archive log destination to back up; the other side is ArchivelogDestination.scheduleForBackupBy.
     * @param aIncludedDestination the destination to add
     */
    public void addIncludedDestination(ArchivelogDestination aIncludedDestination) {
        if( ! includedDestinations.contains(aIncludedDestination) ) {
            includedDestinations.add(aIncludedDestination);
            if (getRepository().isOkToBalance()) {
                aIncludedDestination.setScheduleForBackupBy(this);
            }
            this.getRepository().autoCommit();
        }
    }
    /**
     * Removes an archive log destination to back up.
     * @param aIncludedDestination the destination to remove
     */
    public void removeIncludedDestination(ArchivelogDestination aIncludedDestination) {
        if( includedDestinations.contains(aIncludedDestination) ) {
            includedDestinations.remove(aIncludedDestination);
            if (getRepository().isOkToBalance()) {
                aIncludedDestination.setScheduleForBackupBy(null);
            }
            this.getRepository().autoCommit();
        }
    }
    /**
     * Sets the included destinations.
     * @param aIncludedDestinations the includedDestinations to set
     */
    public void setIncludedDestinations(Set<ArchivelogDestination> aIncludedDestinations) {
        this.includedDestinations = aIncludedDestinations;
    }
    /**
     * Gets the archive log destinations excluded from this scheduled backup.
     * @return the excludedDestinations
     */
    public Set<ArchivelogDestination> getExcludedDestinations() {
        if (excludedDestinations != null) {
            for( ArchivelogDestination listElement : excludedDestinations ) {
                listElement.setRepository( this.getRepository() );
            }
        }
        return excludedDestinations;
    }
    /**
     * Adds an archive log destination to leave out; the other side is
     * ArchivelogDestination.excludedForScheduleBackupBy.
     * @param aExcludedDestination the destination to add
     */
    public void addExcludedDestination(ArchivelogDestination aExcludedDestination) {
        if( ! excludedDestinations.contains(aExcludedDestination) ) {
            excludedDestinations.add(aExcludedDestination);
            if (getRepository().isOkToBalance()) {
                aExcludedDestination.setExcludedForScheduleBackupBy(this);
            }
            this.getRepository().autoCommit();
        }
    }
    /**
     * Removes an archive log destination to leave out.
     * @param aExcludedDestination the destination to remove
     */
    public void removeExcludedDestination(ArchivelogDestination aExcludedDestination) {
        if( excludedDestinations.contains(aExcludedDestination) ) {
            excludedDestinations.remove(aExcludedDestination);
            if (getRepository().isOkToBalance()) {
                aExcludedDestination.setExcludedForScheduleBackupBy(null);
            }
            this.getRepository().autoCommit();
        }
    }
    /**
     * Sets the excluded destinations.
     * @param aExcludedDestinations the excludedDestinations to set
     */
    public void setExcludedDestinations(Set<ArchivelogDestination> aExcludedDestinations) {
        this.excludedDestinations = aExcludedDestinations;
    }
    /**
     * Gets the prune schedule run along with this backup.
     * @return the scheduledAlongWithBackup
     */
    public ScheduledPruneOperation getScheduledAlongWithBackup() {
        if (scheduledAlongWithBackup != null && scheduledAlongWithBackup instanceof RepositoryObject) {
            ((RepositoryObject) scheduledAlongWithBackup).setRepository(this.getRepository());
        }
        return scheduledAlongWithBackup;
    }
    /**
     * Sets the prune schedule run along with this backup; the other side is
     * ScheduledPruneOperation.scheduledPruneOperation.
     * @param aScheduledAlongWithBackup the prune schedule to set
     */
    public void setScheduledAlongWithBackup(ScheduledPruneOperation aScheduledAlongWithBackup) {
        if (scheduledAlongWithBackup != aScheduledAlongWithBackup) {
            ScheduledPruneOperation tmpScheduledAlongWithBackup = this.getScheduledAlongWithBackup();
            this.scheduledAlongWithBackup = aScheduledAlongWithBackup;
            if (getRepository().isOkToBalance()) {
                if (tmpScheduledAlongWithBackup != null) {
                    tmpScheduledAlongWithBackup.setScheduledPruneOperation(null);
                }
                if (aScheduledAlongWithBackup != null) {
                    aScheduledAlongWithBackup.setScheduledPruneOperation(this);
                }
            }
            this.getRepository().autoCommit();
        }
    }
}
