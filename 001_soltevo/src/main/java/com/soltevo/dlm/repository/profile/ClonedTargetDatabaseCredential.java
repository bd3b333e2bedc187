/*
 * Holds login data for a clone of a target database and keeps a two-way link to the cloned
 * database's container. Setters save through the repository's autoCommit, so a repository must be
 * attached before any of them runs. The OS user comes from the linked container rather than from
 * this object.
 */
package com.soltevo.dlm.repository.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;

/**
 * Has the credential (database login and host login info)
 * information required to login to a cloned database of a target database.
 */
public class ClonedTargetDatabaseCredential extends TargetDatabaseCredential implements RepositoryObject
{
	private static final NALogger logger = NALogger.getLogger(ClonedTargetDatabaseCredential.class);

	protected Repository repository;

	@Override
	public Repository getRepository()
	{
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	@Override
	public void setRepository(Repository repository) { this.repository = repository; }

	public ClonedTargetDatabaseCredential() { }

	public ClonedTargetDatabaseCredential(Repository repository)
	{
		setRepository(repository);
	}

	private DatabaseInstanceContainer databaseClonedDatabase;

	public DatabaseInstanceContainer getDatabaseClonedDatabase()
	{
		// The repository is passed on only when the container is itself a RepositoryObject.
		if (databaseClonedDatabase != null && databaseClonedDatabase instanceof RepositoryObject)
			((RepositoryObject) databaseClonedDatabase).setRepository(getRepository());
		return databaseClonedDatabase;
	}
	public void setDatabaseClonedDatabase(DatabaseInstanceContainer aDatabaseClonedDatabase)
	{
		// Prevent run-away recursion
		if (databaseClonedDatabase != aDatabaseClonedDatabase)
		{
			// Captures the old container before overwriting it. When balancing is allowed, the old
			// container is detached with null and the new one is pointed at this object.
			// autoCommit then runs once.
			DatabaseInstanceContainer tmpDatabaseClonedDatabase = getDatabaseClonedDatabase();
			databaseClonedDatabase = aDatabaseClonedDatabase;

			// Link up the other side (Only if needed)
			if (getRepository().isOkToBalance())
			{
				if (tmpDatabaseClonedDatabase != null)
					tmpDatabaseClonedDatabase.setClonedTargetDatabaseCredential(null);

				if (null != aDatabaseClonedDatabase)
					aDatabaseClonedDatabase.setClonedTargetDatabaseCredential(this);
			}

			// Save the changes to this
			getRepository().autoCommit();
		}
	}

	private String id;

	@Override
	public String getId() { return id; }
	private void setId(String id) { this.id = id; }

	@Override
	public HostCredential getOsAuthenticationUser() {
		return getDatabaseClonedDatabase().getCurrentClonedHostCredential();
	}
}
