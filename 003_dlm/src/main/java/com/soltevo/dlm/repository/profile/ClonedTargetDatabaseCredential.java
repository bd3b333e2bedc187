/*
 * Credential for a cloned target database, holding a single link to a DatabaseInstanceContainer.
 * setClonedDatabase stores the new container first, then, only when the repository allows
 * balancing, tells the old container to drop this credential and the new one to take it;
 * autoCommit runs on every real change.
 */
package com.soltevo.dlm.repository.profile;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.utilities.SMOLogger;

public class ClonedTargetDatabaseCredential extends TargetDatabaseCredential
		implements RepositoryObject {
	private static final SMOLogger logger = SMOLogger
			.getLogger(ClonedTargetDatabaseCredential.class);

	protected Repository repository;

	public Repository getRepository() {
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	private DatabaseInstanceContainer clonedDatabase;

	private String id;

	public ClonedTargetDatabaseCredential() {
	}

	public ClonedTargetDatabaseCredential(Repository repository) {
		setRepository(repository);
	}

	public DatabaseInstanceContainer getClonedDatabase() {
		// Gives the container this credential's repository first, so changes made through it later
		// are committed to the same repository.
		if (clonedDatabase != null && (clonedDatabase instanceof RepositoryObject)) {
			((RepositoryObject) clonedDatabase).setRepository(getRepository());
		}
		return clonedDatabase;
	}

	public void setClonedDatabase(DatabaseInstanceContainer aClonedDatabase) {
		if (clonedDatabase != aClonedDatabase) {
			DatabaseInstanceContainer tmpClonedDatabase;
			tmpClonedDatabase = this.getClonedDatabase();
			// Assigning before the callbacks means a call back into this setter with the same
			// container finds nothing to change and returns at once.
			this.clonedDatabase = aClonedDatabase;
			if (this.getRepository().isOkToBalance()) {
				if (tmpClonedDatabase != null) {
					tmpClonedDatabase.setClonedTargetDatabaseCredential(null);
				}
				if (aClonedDatabase != null) {
					aClonedDatabase.setClonedTargetDatabaseCredential(this);
				}
			}
			this.getRepository().autoCommit();
		}
	}

	public String getId() {
		return this.id;
	}

	@SuppressWarnings("unused")
	private void setId(String id) {
		this.id = id;
	}
}
