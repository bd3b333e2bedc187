package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * Operation cycle carrying Oracle-specific information about the operation
 */
public abstract class DatabaseOperationCycle extends OperationCycle implements
		RepositoryObject {
	/** Logging support */
	private static final SMOLogger logger = SMOLogger
			.getLogger(DatabaseOperationCycle.class);

	/** Repository reference for managing database interactions. */
	protected Repository repository;

	/**
	 * Subclasses such as BackupOperationCycle declare their own repository field, which hides this
	 * one. getScope therefore goes through getRepository, so it uses the overriding class's field.
	 */
	@Override
	public Repository getRepository() {
		assert repository != null : "Repository reference was null.";

		return repository;
	}

	@Override
	public void setRepository(Repository repository) {
		this.repository = repository;
	}

    
    /**
     * Constructor.
     */
    public DatabaseOperationCycle() {
    }

    /**
     * Constructor.
     * @param repository a valid Repository reference.
     */
    public DatabaseOperationCycle(Repository repository) {
        setRepository(repository);
    }
    

	/**
	 * Scope of this operation.
	 *
	 * @see DatabaseOperationScope
	 *
	 * @pre none
	 */
	private DatabaseOperationScope scope;

	/**
	 * @return {@link #scope}
	 */
	public DatabaseOperationScope getScope() {
		// The repository is passed on only if the scope object is itself a RepositoryObject.
		if ((scope != null) && (scope instanceof RepositoryObject)) {
			RepositoryObject repositoryObject = (RepositoryObject) scope;
			repositoryObject.setRepository(getRepository());
		}

		return scope;
	}

	/**
	 * Sets the new value for scope.
	 * @param aScope
	 */
	public void setScope(DatabaseOperationScope aScope) {
		scope = aScope;

		getRepository().autoCommit();
	}	
	
    /**
     * BackupOperationCycle declares its own private id and getId, so for backups this field is not
     * the one returned.
     */
    private String id;

    @Override
    public String getId() {
          return id;
    }
    
    @SuppressWarnings("unused")
    private void setId(String id) {
          this.id = id;
    }    
    
    /* (non-Javadoc)
	 * @see com.soltevo.dlm.repository.processing.OperationCycle#severAssociations()
	 */
	@Override
	public void severAssociations() {
		// This only delegates. It exists so subclasses' super calls reach OperationCycle through
		// this class.
		super.severAssociations();		
	}	

	
}
