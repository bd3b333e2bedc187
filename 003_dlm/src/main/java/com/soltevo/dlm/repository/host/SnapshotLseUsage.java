package com.soltevo.dlm.repository.host;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.filer.Snapshot;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * Links one <code>Snapshot</code> to one <code>LogicalStorageEntity</code>
 * used by that snapshot.
 */
public class SnapshotLseUsage implements RepositoryObject
{
	private static final SMOLogger logger =
	        SMOLogger.getLogger(SnapshotLseUsage.class);

	protected Repository repository;
	public Repository getRepository() {
		// A repository must be set before either setter runs, because both commit through it.
		assert(this.repository != null) : "Repository reference was null.";
		return repository;
	}
	public void setRepository(Repository repository) {
		this.repository = repository;
	}

    private Snapshot snapshot;
    private LogicalStorageEntity logicalStorageEntity;

    public SnapshotLseUsage() { }

    public SnapshotLseUsage(Repository repository) {
        setRepository(repository);
    }

    /**
     * Gets snapshot
     *
     * @return The current value of attribute snapshot.
     */
    public Snapshot getSnapshot()
    {
		// On read, the snapshot is given this usage's repository.
		if (this.snapshot != null && this.snapshot instanceof RepositoryObject) {
			RepositoryObject ro = (RepositoryObject) this.snapshot;
			ro.setRepository(getRepository());
		}
    	return snapshot;
    }

    /**
     * Sets snapshot
     *
     * @param aSnapshot New value of attribute snapshot.
     */
    public void setSnapshot( Snapshot aSnapshot )
    {
    	if (this.snapshot != aSnapshot) {
    		// The old snapshot is captured before the field changes. When balancing is on, it
    		// drops this usage and the new snapshot adds it. Passing the current snapshot again
    		// does nothing and does not commit.
    		Snapshot tmpSnapshot = this.getSnapshot();
    		this.snapshot = aSnapshot;
        	if (getRepository().isOkToBalance()) {
        		if (tmpSnapshot != null) {
        			tmpSnapshot.removeLseUsage(this);
        		}
        		if (aSnapshot != null) {
        			aSnapshot.addLseUsage(this);
        		}
        	}
			getRepository().autoCommit();
    	}
    }

    /**
     * Gets logicalStorageEntity
     *
     * @return The current value of attribute logicalStorageEntity.
     */
    public LogicalStorageEntity getLogicalStorageEntity()
    {
		if (this.logicalStorageEntity != null
				&& this.logicalStorageEntity instanceof RepositoryObject) {
			RepositoryObject ro = (RepositoryObject) this.logicalStorageEntity;
			ro.setRepository(getRepository());
		}
    	return logicalStorageEntity;
    }

    /**
     * Sets logicalStorageEntity
     *
     * @param aLogicalStorageEntity New value of attribute logicalStorageEntity.
     */
    public void setLogicalStorageEntity( com.soltevo.dlm.repository.host.LogicalStorageEntity aLogicalStorageEntity )
    {
    	if (this.logicalStorageEntity != aLogicalStorageEntity) {
    		// The same order applies here: capture the old entity, set the field, then update both
    		// entities' snapshot usages when balancing is on. This keeps the usage listed on
    		// exactly one logical storage entity.
    		LogicalStorageEntity tmpLogicalStorageEntity = this.getLogicalStorageEntity();
    		this.logicalStorageEntity = aLogicalStorageEntity;
        	if (getRepository().isOkToBalance()) {
        		if (tmpLogicalStorageEntity != null) {
        			tmpLogicalStorageEntity.removeSnapshotUsage(this);
        		}
        		if (aLogicalStorageEntity != null) {
        			aLogicalStorageEntity.addSnapshotUsage(this);
        		}
        	}
			getRepository().autoCommit();
    	}
    }



	/** persistent field */
	private String id;


	
	
	/**
	 * Returns id
	 *
	 * @return The current value of attribute id.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets id
	 *
	 * @param id New value of attribute id.
	 */
	private void setId(String id) {
		this.id = id;
	}

}
