package com.soltevo.dlm.repository.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.HashSet;
import java.util.Set;

/** Has host credential information (OS credential). */
public class HostCredential extends Credential implements RepositoryObject
{
	private static final NALogger logger = NALogger.getLogger(HostCredential.class);

	protected Repository repository;

	@Override
	public Repository getRepository()
	{
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	@Override
	public void setRepository(Repository repository) { this.repository = repository; }

	public HostCredential() { }

	public HostCredential(Repository repository)
	{
		setRepository(repository);
	}

	private ProfileVersion hostProfileVersion;
	/** an association of the ProfileVersion and HostCredential*/
	public ProfileVersion getHostProfileVersion()
	{
		if (hostProfileVersion != null && hostProfileVersion instanceof RepositoryObject)
			((RepositoryObject) hostProfileVersion).setRepository(getRepository());
		return hostProfileVersion;
	}
	public void setHostProfileVersion(ProfileVersion aHostProfileVersion)
	{
		// Prevent run-away recursion
		if (hostProfileVersion != aHostProfileVersion)
		{
			ProfileVersion tmpHostProfileVersion = getHostProfileVersion();
			hostProfileVersion = aHostProfileVersion;

			// Link up the other side (Only if needed)
			if (getRepository().isOkToBalance())
			{
				if (tmpHostProfileVersion != null)
					tmpHostProfileVersion.setOracleHostCredential(null);

				if (null != aHostProfileVersion)
					aHostProfileVersion.setOracleHostCredential(this);
			}

			// Save the changes to this
			getRepository().autoCommit();
		}
	}

	private Set<DatabaseInstanceContainer> database = new HashSet<DatabaseInstanceContainer>();

	public Set<DatabaseInstanceContainer> getDatabase()
	{
		// Tell the children who their repository is.
		if (database != null)
			for (DatabaseInstanceContainer listElement : database)
				listElement.setRepository(getRepository());
		return database;
	}
	public void addDatabase(DatabaseInstanceContainer aDatabase)
	{
		if (!this.database.contains(aDatabase))
		{
			this.database.add(aDatabase);

			// Link up the other side (Only if needed)
			if (getRepository().isOkToBalance())
				aDatabase.setHostCredential(this);

			// Save the changes to this
			getRepository().autoCommit();
		}

	}
	public void removeDatabase(DatabaseInstanceContainer aDatabase)
	{
		if (this.database.contains(aDatabase))
		{
			this.database.remove(aDatabase);

			// Link up the other side (Only if needed)
			if (getRepository().isOkToBalance())
				aDatabase.setHostCredential(null);

			// Save the changes to this
			getRepository().autoCommit();
		}
	}
	public void setDatabase(Set<DatabaseInstanceContainer> aDatabase)
	{
		database = aDatabase;
	}

	/** Has the host group name that will be used for resolution. */
	private String groupname;

	public String getGroupname() { return groupname; }
	public void setGroupname(String aGroupname) { groupname = aGroupname; getRepository().autoCommit(); }

	private String id;

	@Override
	public String getId() { return id; }
	private void setId(String id) { this.id = id; }

	/**
	 * Makes a copy of this object.
	 *
	 * @param profileVersion The profile version to use for creating the
	 *        temporary copy.
	 */
	public HostCredential duplicate(ProfileVersion profileVersion)
	{
		HostCredential hostCredential = GlobalContext.getRepositoryFactory().profileFactory.newHostCredentialInstance(profileVersion,
				getGroupname(), getUsername());
		hostCredential.setPlaintextPassword(getPlaintextPassword());
		return hostCredential;
	}

	/** Convenience method to output the object in a human-readable form. */
	@Override
	public String toString()
	{
		return new StringBuilder().append(Utils.shortClassName(this)).append("[USERNAME=")
			.append("'").append(getUsername()).append("'").append(" GROUP=").append("'").append(getGroupname()).append("'")
			.append("]").toString();
	}
}
