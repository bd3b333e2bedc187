/*
 * Links a credential for a user on a cloned host to one cloned database container and keeps both
 * ends of that link in step. Changes are saved through the repository's autoCommit, so a
 * repository must be attached with the second constructor or setRepository before any setter runs.
 */
package com.soltevo.dlm.repository.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;

/** Used to store information about the user on the cloned host **/
public class ClonedHostCredential extends HostCredential implements RepositoryObject
{
	private static final NALogger logger = NALogger.getLogger(ClonedHostCredential.class);

	protected Repository repository;

	@Override
	public Repository getRepository()
	{
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	@Override
	public void setRepository(Repository repository) { this.repository = repository; }

	public ClonedHostCredential() { }

	public ClonedHostCredential(Repository repository)
	{
		setRepository(repository);
	}

	private DatabaseInstanceContainer hostClonedDatabase;

	/**
	 * Hands this credential's repository to the container when the container is a
	 * RepositoryObject, so the container can save its own edits.
	 */
	public DatabaseInstanceContainer getHostClonedDatabase()
	{
		if (hostClonedDatabase != null && hostClonedDatabase instanceof RepositoryObject)
			((RepositoryObject) hostClonedDatabase).setRepository(getRepository());
		return hostClonedDatabase;
	}
	public void setHostClonedDatabase(DatabaseInstanceContainer aHostClonedDatabase)
	{
		// Prevent run-away recursion
		if (hostClonedDatabase != aHostClonedDatabase)
		{
			// The old container is read before the field is overwritten so it can be unlinked
			// below. If the container calls back with this same object, the identity check above
			// makes that call do nothing.
			DatabaseInstanceContainer tmpHostClonedDatabase = getHostClonedDatabase();
			hostClonedDatabase = aHostClonedDatabase;

			// Link up the other side (Only if needed)
			if (getRepository().isOkToBalance())
			{
				if (tmpHostClonedDatabase != null)
					tmpHostClonedDatabase.setClonedHostCredential(null);

				if (null != aHostClonedDatabase)
					aHostClonedDatabase.setClonedHostCredential(this);
			}

			// Save the changes to this
			getRepository().autoCommit();
		}
	}

	private String id;

	@Override
	public String getId() { return id; }
	private void setId(String id) { this.id = id; }
}
