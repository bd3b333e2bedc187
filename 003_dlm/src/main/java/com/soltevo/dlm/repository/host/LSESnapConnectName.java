package com.soltevo.dlm.repository.host;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * Snap-connect name tied to one logical storage entity. The link is kept two-way when the
 * repository allows balancing, and changes commit at once.
 */
public class LSESnapConnectName extends SnapConnectName implements RepositoryObject {
	private static final SMOLogger logger = SMOLogger.getLogger(com.soltevo.dlm.repository.host.LSESnapConnectName.class);
	protected Repository repository;
    public Repository getRepository() {
        assert repository != null:"Repository reference was null.";
        return repository;
    }

    public void setRepository(Repository aRepository) {
    	this.repository = aRepository;
    }
	
    public LSESnapConnectName() {
    }
    
    public LSESnapConnectName(Repository repository) {
    	setRepository(repository);
	}
    private LogicalStorageEntity logicalStorageEntity;
    private java.lang.String id;

    /**
     * Gets the value of the logicalStorageEntity property.
     */
    public LogicalStorageEntity getLogicalStorageEntity() {
        if (logicalStorageEntity != null && logicalStorageEntity instanceof RepositoryObject) {
            RepositoryObject repositoryObject = (RepositoryObject)logicalStorageEntity;
            repositoryObject.setRepository(getRepository());
        }
        return logicalStorageEntity;
    }

    /**
     * Sets the value of the logicalStorageEntity property.
     */
    public void setLogicalStorageEntity(LogicalStorageEntity aLogicalStorageEntity) {
        // The same-instance check stops recursion through the entity's add and remove callbacks.
        // The field is assigned before those callbacks run.
        if (logicalStorageEntity != aLogicalStorageEntity) {
            // Fetched through the getter so the old entity has the repository before
            // removeSnapConnectName runs on it.
            LogicalStorageEntity tmpLogicalStorageEntity = getLogicalStorageEntity();
            this.logicalStorageEntity = aLogicalStorageEntity;
            if (getRepository().isOkToBalance()) {
                if (tmpLogicalStorageEntity != null) {
                    tmpLogicalStorageEntity.removeSnapConnectName(this);
                }
                if (aLogicalStorageEntity != null) {
                    aLogicalStorageEntity.addSnapConnectName(this);
                }
            }
            getRepository().autoCommit();
        }
    }

    /**
     * Gets the value of the id property.
     */
    public java.lang.String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     */
    private void setId(java.lang.String aId) {
        this.id = aId;
    }

    /**
     * Severs the associations between this object and the objects it references.
     * When invoked on behalf of an OperationCycle, the reference to the logical
     * storage entity is cleared as well.
     */
    public void severAssociations(Class callingClass) {
        super.severAssociations(callingClass);
        // True for OperationCycle and any subclass; other callers keep the entity link. Clearing
        // goes through the setter, so the old entity also drops this name when balancing is on.
        if (OperationCycle.class.isAssignableFrom(callingClass)) {
            setLogicalStorageEntity(null);
        }
    }
} // end LSESnapConnectName
