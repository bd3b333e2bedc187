package com.soltevo.dlm.repository.host;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Host record. Links to its operation cycle and logical storage entities are kept two-way when the
 * repository allows balancing, and changes commit at once.
 */
public class Host implements RepositoryObject {
	private static final SMOLogger logger = SMOLogger.getLogger(com.soltevo.dlm.repository.host.Host.class);
	protected Repository repository;
    public Repository getRepository() {
        assert repository != null:"Repository reference was null.";
        return repository;
    }

    public void setRepository(Repository aRepository) {
    	this.repository = aRepository;
    }
	
    public Host() {
    }
    
    public Host(Repository repository) {
    	setRepository(repository);
	}
    private OperationCycle forCycle;
    private Set<LogicalStorageEntity> logicalStorageEntitys = new HashSet<LogicalStorageEntity>();
    private String name;
    private String platform;
    private java.lang.String id;

    /**
     * Gets the value of the forCycle property.
     */
    public OperationCycle getForCycle() {
        if (forCycle != null && forCycle instanceof RepositoryObject) {
            RepositoryObject repositoryObject = (RepositoryObject)forCycle;
            repositoryObject.setRepository(getRepository());
        }
        return forCycle;
    }

    /**
     * Sets the value of the forCycle property.
     */
    public void setForCycle(OperationCycle aForCycle) {
        // The identity check stops the two sides from calling each other forever. The field is set
        // before the other side is notified, so its callback finds the value already in place.
        if (forCycle != aForCycle) {
            // Read through the getter so the old cycle receives the repository before setHost is
            // called on it.
            OperationCycle tmpForCycle = getForCycle();
            this.forCycle = aForCycle;
            if (getRepository().isOkToBalance()) {
                if (tmpForCycle != null) {
                    tmpForCycle.setHost(null);
                }
                if (aForCycle != null) {
                    aForCycle.setHost(this);
                }
            }
            getRepository().autoCommit();
        }
    }

    /**
     * Gets the value of the platform property.
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * Sets the value of the platform property.
     */
    public void setPlatform(String aPlatform) {
        this.platform = aPlatform;
        getRepository().autoCommit();
    }

    /**
     * Gets the value of the logicalStorageEntitys property.
     */
    public Set<LogicalStorageEntity> getLogicalStorageEntitys() {
        // Every entity handed out gets this host's repository first.
        if (logicalStorageEntitys != null) {
            for ( LogicalStorageEntity listElement : logicalStorageEntitys ) {
                RepositoryObject repositoryObject = listElement;
                repositoryObject.setRepository(getRepository());
            }
        }
        return logicalStorageEntitys;
    }

    /**
     * Adds the 'LogicalStorageEntity' to the 'logicalStorageEntitys' property.
     */
    public void addLogicalStorageEntity(LogicalStorageEntity aLogicalStorageEntity) {
        // Adding an entity already present does nothing: no back-reference is set and nothing is
        // committed.
        if (!this.logicalStorageEntitys.contains(aLogicalStorageEntity)) {
            logicalStorageEntitys.add(aLogicalStorageEntity);
            if (getRepository().isOkToBalance()) {
                aLogicalStorageEntity.setHost(this);
            }
            getRepository().autoCommit();
        }
    }

    /**
     * Removes the 'LogicalStorageEntity' from the 'logicalStorageEntitys' property.
     */
    public void removeLogicalStorageEntity(LogicalStorageEntity aLogicalStorageEntity) {
        if (logicalStorageEntitys.contains(aLogicalStorageEntity)) {
            logicalStorageEntitys.remove(aLogicalStorageEntity);
            if (getRepository().isOkToBalance()) {
                aLogicalStorageEntity.setHost(null);
            }
            getRepository().autoCommit();
        }
    }

    /**
     * Sets the entire collection for the 'logicalStorageEntitys' property.
     */
    public void setLogicalStorageEntitys(Set<LogicalStorageEntity> aLogicalStorageEntitys) {
        // Replaces the set wholesale. No back-references are set or cleared, and nothing is
        // committed.
        this.logicalStorageEntitys = aLogicalStorageEntitys;
    }

    /**
     * Gets the value of the name property.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     */
    public void setName(String aName) {
        this.name = aName;
        getRepository().autoCommit();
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
     * ToString, just output name.
     */
    public String toString() {
    	// Returns null when no name has been set.
    	return getName();
    }
  
    
    /**
     * Get an LSE from the host associated with the given path.
     */
    public LogicalStorageEntity getLseByPath(String lsePath) {
    	// Returns the first entity whose path equals the argument, or null. With duplicate paths,
    	// which one wins depends on the set's iteration order.
    	for (Iterator<LogicalStorageEntity> i = getLogicalStorageEntitys().iterator(); i.hasNext();) {
    		LogicalStorageEntity logicalStorageEntity = i.next();
    		if (logicalStorageEntity.getPath().equals(lsePath)) {
    			return logicalStorageEntity;
    		}
    	}
    	return null;
    } // end getLseByPath
} // end Host
