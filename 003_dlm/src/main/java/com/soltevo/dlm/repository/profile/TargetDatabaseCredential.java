/*
 * Represents a target database credential stored in the repository. It links to one ProfileVersion
 * and to a set of database instance containers. Adding, removing and relinking update the other
 * side only when the repository's isOkToBalance allows it, then auto-commit. Getters re-attach the
 * repository to the linked objects before returning them. duplicate copies the full connection
 * details onto a new credential for another profile version.
 */
package com.soltevo.dlm.repository.profile;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.HashSet;
import java.util.Set;

public class TargetDatabaseCredential extends DatabaseCredential implements RepositoryObject
{

	private static final SMOLogger logger = SMOLogger.getLogger(TargetDatabaseCredential.class);

	@Override
	public Repository getRepository()
	{
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	@Override
	public void setRepository(Repository repository)
	{
		this.repository = repository;
	}

	protected Repository repository;

	/**
	 * These are the containers that use this credential. The set starts empty, and setDatabase may
	 * replace it with any set, including null, which getDatabase tolerates.
	 */
	private Set<DatabaseInstanceContainer> database = new HashSet<DatabaseInstanceContainer>();
	private ProfileVersion targetDBProfileVersion;
	private String id;

	public TargetDatabaseCredential()
	{
	}

	public TargetDatabaseCredential(Repository repository)
	{
		setRepository(repository);
	}

	public ProfileVersion getTargetDBProfileVersion()
	{
		// Every read re-attaches this credential's repository to the linked version before
		// returning it.
		if (targetDBProfileVersion != null && targetDBProfileVersion instanceof RepositoryObject)
		{
			RepositoryObject o = (RepositoryObject) targetDBProfileVersion;
			o.setRepository(getRepository());
		}
		return targetDBProfileVersion;
	}

	public void setTargetDBProfileVersion(ProfileVersion aTargetDBProfileVersion)
	{
		// This is an identity check, so relinking the same instance does nothing and does not
		// commit.
		if (targetDBProfileVersion != aTargetDBProfileVersion)
		{
			ProfileVersion tmpTargetDBProfileVersion = null;
			// The previous version is captured before overwriting so its back-reference can be
			// cleared.
			tmpTargetDBProfileVersion = this.getTargetDBProfileVersion();
			targetDBProfileVersion = aTargetDBProfileVersion;

			if (getRepository().isOkToBalance())
			{
				if (tmpTargetDBProfileVersion != null)
				{
					tmpTargetDBProfileVersion.setTargetDatabaseCredential(null);
				}
				if (aTargetDBProfileVersion != null)
				{
					aTargetDBProfileVersion.setTargetDatabaseCredential(this);
				}
			}
			getRepository().autoCommit();
		}
	}

	public Set<DatabaseInstanceContainer> getDatabase()
	{
		if (database != null)
		{
			// Each contained instance gets this credential's repository before the live set is
			// returned, so changes to the returned set change this credential.
			for (DatabaseInstanceContainer listElement : database)
			{
				listElement.setRepository(getRepository());
			}
		}

		return database;
	}

	public void addDatabase(DatabaseInstanceContainer aDatabase)
	{
		// The membership check keeps the set free of duplicates and skips both the back-link and
		// the commit when the container is already present.
		if (!database.contains(aDatabase))
		{
			database.add(aDatabase);

			if (getRepository().isOkToBalance())
			{
				aDatabase.setTargetDatabaseCredential(this);
			}
			getRepository().autoCommit();
		}
	}

	public void removeDatabase(DatabaseInstanceContainer aDatabase)
	{
		// Removing an absent container does nothing. Otherwise the container's credential is
		// cleared only when balancing is allowed.
		if (database.contains(aDatabase))
		{
			database.remove(aDatabase);

			if (getRepository().isOkToBalance())
			{
				aDatabase.setTargetDatabaseCredential(null);
			}
			getRepository().autoCommit();
		}

	}

	public void setDatabase(Set<DatabaseInstanceContainer> aDatabase)
	{
		// The set is stored as given, with no balancing, no back-links and no commit.
		database = aDatabase;
	}

	public String getId()
	{
		return id;
	}

	@SuppressWarnings("unused")
	private void setId(String id)
	{
		this.id = id;
	}

	public TargetDatabaseCredential duplicate(ProfileVersion profileVersion)
	{
		// Beyond the factory arguments and the password, the host, port and SYSDBA flag are copied
		// so the duplicate connects the same way.
		TargetDatabaseCredential targetDatabaseCredential = GlobalContext.getRepositoryFactory().profileFactory
				.newTargetDatabaseCredentialInstance(profileVersion, getDatabaseName(), getSid(), getUsername());
		targetDatabaseCredential.setPassword(getPassword());
		targetDatabaseCredential.setHostName(getHostName());
		targetDatabaseCredential.setPortNumber(getPortNumber());
		targetDatabaseCredential.setIsSysDBA(getIsSysDBA());
		return targetDatabaseCredential;
	}
}
