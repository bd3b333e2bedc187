/*
 * Abstract base for operation cycles run against a database, adding a scope such as FULL or
 * PARTIAL to OperationCycle, together with the repository reference that the setters need for
 * autoCommit.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

@SuppressWarnings("serial")
public abstract class DatabaseOperationCycle extends OperationCycle implements RepositoryObject {

	private static final NALogger logger = NALogger.getLogger(DatabaseOperationCycle.class);

	private DatabaseOperationScope scope;

	public Repository getRepository() {
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	protected Repository repository;

	/**
	 * No-arg constructor
	 * 
	 */
	public DatabaseOperationCycle() {
	}

	/**
	 * Constructs a DatabaseOperationCycle with a Repository reference
	 * 
	 * @param aRepository
	 */
	public DatabaseOperationCycle(Repository aRepository) {
		setRepository(aRepository);
	}

	/**
	 * The scope is a PersistentStringEnum; it gets the repository only if it implements
	 * RepositoryObject.
	 */
	public DatabaseOperationScope getScope() {
		if (scope != null) {
			if (scope instanceof RepositoryObject) {
				((RepositoryObject) scope).setRepository(getRepository());
			}
		}
		return scope;
	}

	/**
	 * Unlike the cycle links, the scope has no back-reference, so it is assigned with no balancing
	 * step.
	 */
	public void setScope(DatabaseOperationScope aScope) {
		scope = aScope;
		getRepository().autoCommit();
	}

	private String id;

	public String getId() {
		return id;
	}

	private void setId(String id) {
		this.id = id;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.soltevo.dlm.repository.processing.OperationCycle#severAssociations()
	 */
	@Override
	public void severAssociations() {
		// Only delegates; no association declared in this class is cut here.
		super.severAssociations();
	}

}
