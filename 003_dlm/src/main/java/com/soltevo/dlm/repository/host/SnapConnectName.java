package com.soltevo.dlm.repository.host;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * The name recorded for a LogicalSnapshot within an OperationCycle,
 * so that it can be looked up later.
 */
public abstract class SnapConnectName implements RepositoryObject
{
	private static final SMOLogger logger =
	        SMOLogger.getLogger(SnapConnectName.class);

	protected Repository repository;
	public Repository getRepository() {
		// Set the repository before calling any setter, since each setter commits through it.
		assert(this.repository != null) : "Repository reference was null.";
		return repository;
	}
	public void setRepository(Repository repository) {
		this.repository = repository;
	}

    private LogicalSnapshot logicalSnapshot;
    private OperationCycle operationCycle;
    private String name;

    public SnapConnectName() { }

    public SnapConnectName(Repository repository) {
        setRepository(repository);
    }

    /**
     * Gets logicalSnapshot
     *
     * @return The current value of attribute logicalSnapshot.
     */
    public LogicalSnapshot getLogicalSnapshot()
    {
		// On read, the logical snapshot is given this name's repository.
		if (this.logicalSnapshot != null
				&& this.logicalSnapshot instanceof RepositoryObject) {
			RepositoryObject ro = (RepositoryObject) this.logicalSnapshot;
			ro.setRepository(getRepository());
		}
    	return logicalSnapshot;
    }

    /**
     * Sets logicalSnapshot
     *
     * @param aLogicalSnapshot New value of attribute logicalSnapshot.
     */
    public void setLogicalSnapshot( com.soltevo.dlm.repository.filer.LogicalSnapshot aLogicalSnapshot )
    {
    	if (this.logicalSnapshot != aLogicalSnapshot) {
    		// The old value is captured before the field changes so it can drop this name when
    		// balancing is on. The field is set first, so a call back with the same value stops at
    		// the identity check. setOperationCycle follows the same order.
    		LogicalSnapshot tmpLogicalSnapshot = this.getLogicalSnapshot();
    		this.logicalSnapshot = aLogicalSnapshot;
        	if (getRepository().isOkToBalance()) {
        		if (tmpLogicalSnapshot != null) {
        			tmpLogicalSnapshot.removeSnapConnectName(this);
        		}
        		if (aLogicalSnapshot != null) {
        			aLogicalSnapshot.addSnapConnectName(this);
        		}
        	}
			getRepository().autoCommit();
    	}
    }

    /**
     * Gets operationCycle
     *
     * @return The current value of attribute operationCycle.
     */
    public OperationCycle getOperationCycle()
    {
		if (this.operationCycle != null
				&& this.operationCycle instanceof RepositoryObject) {
			RepositoryObject ro = (RepositoryObject) this.operationCycle;
			ro.setRepository(getRepository());
		}
    	return operationCycle;
    }

    /**
     * Sets operationCycle
     *
     * @param aOperationCycle New value of attribute operationCycle.
     */
    public void setOperationCycle( com.soltevo.dlm.repository.processing.OperationCycle aOperationCycle )
    {
    	if (this.operationCycle != aOperationCycle) {
    		OperationCycle tmpOperationCycle = this.getOperationCycle();
    		this.operationCycle = aOperationCycle;
        	if (getRepository().isOkToBalance()) {
        		if (tmpOperationCycle != null) {
        			tmpOperationCycle.removeSnapConnectName(this);
        		}
        		if (aOperationCycle != null) {
        			aOperationCycle.addSnapConnectName(this);
        		}
        	}
			getRepository().autoCommit();
    	}
    }

    /**
     * Gets name
     *
     * @return The current value of attribute name.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets name
     *
     * @param aName New value of attribute name.
     */
    public void setName( String aName )
    {
        // Name changes are committed even when the value is unchanged, and no other object is
        // updated.
        this.name = aName;
		getRepository().autoCommit();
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


	/**
	 * This clears the link opposite the caller and leaves the link to the caller in place. A
	 * LogicalSnapshot caller, or a subclass of it, clears the operation cycle; an OperationCycle
	 * caller clears the logical snapshot. Any other class changes nothing, and a null class throws
	 * a NullPointerException.
	 */
	public void severAssociations(Class callingClass) {
		if (LogicalSnapshot.class.isAssignableFrom(callingClass)) {
			setOperationCycle(null);
		} else 	if (OperationCycle.class.isAssignableFrom(callingClass)) {
			setLogicalSnapshot(null);
		}
		
	}
}
