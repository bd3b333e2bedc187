package com.soltevo.dlm.repository.schedule;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

/**
 * ScheduledBackupSet Object
 */
public class ScheduledBackupSet  implements RepositoryObject {
    //
    // Logger
    //
    private final static NALogger logger = NALogger.getLogger(ScheduledBackupSet.class);

    //
    // RepositoryObject fields
    //
    protected Repository repository;

    // Column Fields
    private String entity;
    private String id;

    // Getter/Setter for repository
    public Repository getRepository() {
        assert this.repository != null : "Repository reference was null.";
        return repository;
    }

    public void setRepository(Repository repository) {
        this.repository = repository;
    }
    // Relationships
    private ScheduledBackupOperation scheduledOperation;

    //
    // Public Constructors
    //
    public ScheduledBackupSet() {
    }

    public ScheduledBackupSet(Repository repository) {
        this.setRepository(repository);
    }

    // Getters

    /**
     * Gets the ScheduledOperation this backup set is a part of.
     * @return the ScheduledOperation
     */
    public ScheduledBackupOperation getScheduledOperation() {
        // Reattach to the current repository
        if( null != scheduledOperation && scheduledOperation instanceof RepositoryObject) {
            ((RepositoryObject) scheduledOperation).setRepository(this.getRepository());
        }
        return scheduledOperation;
    }
    /**
     * Gets the entity.
     * @return the entity
     */
    public String getEntity() {
        return entity;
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
     * Sets the ScheduledOperation this backup set is a part of.
     * @param aScheduledOperation the scheduled operation to set
     */
    public void setScheduledOperation(ScheduledBackupOperation aScheduledOperation) {
        // Bidirectional relationship
        if (scheduledOperation != aScheduledOperation) {
            // Read through the getter so the old operation is reattached to this repository before
            // it removes this set.
            ScheduledBackupOperation tmpScheduledOperation = this.getScheduledOperation();
            // Assigned before either operation is notified, so when their add or remove calls back
            // into this setter with the value already held, the identity check ends the exchange.
            this.scheduledOperation = aScheduledOperation;
            // With balancing off, only this side changes and neither operation's set is touched.
            if (getRepository().isOkToBalance()) {
                if (tmpScheduledOperation != null) {
                    tmpScheduledOperation.removeScheduledBackupSet(this);
                }
                if (aScheduledOperation != null) {
                    aScheduledOperation.addScheduledBackupSet(this);
                }
            }
            this.getRepository().autoCommit();
        }
    }
    /**
     * Sets the entity to the new String.
     * @param aEntity the entity set
     */
    public void setEntity(String aEntity) {
        this.entity = aEntity;
        // Commits on each change, so a repository must be set first.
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
}
