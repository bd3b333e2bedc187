package com.soltevo.dlm.repository.database;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.SMOLogger;

public class ExternalTable  implements RepositoryObject {
	private static final SMOLogger logger = SMOLogger.getLogger(ExternalTable.class);
	protected Repository repository;

	/* (non-Javadoc)
	 * @see com.soltevo.dlm.repository.common.RepositoryObject#getRepository()
	 */
	public Repository getRepository() {
		assert repository != null: "Repository reference was null.";
		return repository;
	}

	/* (non-Javadoc)
	 * @see com.soltevo.dlm.repository.common.RepositoryObject#setRepository(com.soltevo.dlm.repository.common.Repository)
	 */
	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	/* ExternalTable constructors */

	public ExternalTable() {}

	public ExternalTable(Repository repository) {this.setRepository(repository);}

	/* Accessor methods */

	/** The external table's name. */
	private String name;
	/** The database the external table is contained in. */
	private DatabaseInstanceContainer database;
	/** The unique identifier of the external table. */
	private String id;

	public String getName() {
		return name;
	}

	public void setName(String aName) {
		name = aName;
		this.getRepository().autoCommit();
	}

	public DatabaseInstanceContainer getDatabase() {
		// The database gets this table's repository before it is returned, so its setters can
		// reach getRepository.
		if (database != null && database instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject)database;
			o.setRepository(this.getRepository());
		}
		return database;
	}

	/**
	 * The identity check ends the two-way update, since addExternalTable or removeExternalTable
	 * calls back here with the same value.
	 */
	public void setDatabase(DatabaseInstanceContainer aDatabase) {
		if (database != aDatabase) {
			DatabaseInstanceContainer tmpDatabase = getDatabase();
			// The field is assigned before the database is told, so the call back into this setter
			// finds no change.
			database = aDatabase;
			if (getRepository().isOkToBalance()) {
				if (tmpDatabase != null) tmpDatabase.removeExternalTable(this);
				if (aDatabase != null) aDatabase.addExternalTable(this);
			}
			getRepository().autoCommit();
		}
	}

	public String getId() {
		return id;
	}

	/**
	 * Sets the identity of the external table.
	 */
	private void setId(String id) {
		this.id = id;
	}

	/* ExternalTable implementation */

	/** Returns the external table name. */
	@Override
	public String toString() {
		// Returns null when no name has been set.
		return this.getName();
	}
}
