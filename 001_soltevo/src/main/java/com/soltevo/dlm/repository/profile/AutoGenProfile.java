package com.soltevo.dlm.repository.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;

/** Auto generated profile. */
public class AutoGenProfile implements RepositoryObject
{
	private static final NALogger logger = NALogger.getLogger(AutoGenProfile.class);

	protected Repository repository;

	@Override
	public Repository getRepository()
	{
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	@Override
	public void setRepository(Repository repository) { this.repository = repository; }

	public AutoGenProfile() { }

	public AutoGenProfile(Repository repository)
	{
		setRepository(repository);
	}

	/**
	 * Opcycle for handling SD oracle profile detach clone ops
	 */
	private String detachCloneOpCycle;

	public String getDetachCloneOpCycle() { return detachCloneOpCycle; }
	public void setDetachCloneOpCycle(String aDetachCloneOpCycle) { detachCloneOpCycle = aDetachCloneOpCycle; getRepository().autoCommit(); }

	/**
	 * Object containing data special to the connection
	 */
	private String connectionArtifact;

	public String getConnectionArtifact() { return connectionArtifact; }
	public void setConnectionArtifact(String aConnectionArtifact) { connectionArtifact = aConnectionArtifact; getRepository().autoCommit(); }

	/**
	 * Opcycle for handling clone split op and profile creation for the cloned db
	 */
	private String cloneSplitOpCycle;

	public String getCloneSplitOpCycle() { return cloneSplitOpCycle; }
	public void setCloneSplitOpCycle(String aCloneSplitOpCycle) { cloneSplitOpCycle = aCloneSplitOpCycle; getRepository().autoCommit(); }

	/**
	 * Opcycle for handling profile creation and other post-clone split op
	 */
	private String profileCreateOpCycle;

	public String getProfileCreateOpCycle() { return profileCreateOpCycle; }
	public void setProfileCreateOpCycle(String aProfileCreateOpCycle) { profileCreateOpCycle = aProfileCreateOpCycle; getRepository().autoCommit(); }

	private Profile forProfile;

	/**
	 * The profile for which this auto generated profile has been created.
	 */
	public Profile getForProfile()
	{
		if (forProfile != null && forProfile instanceof RepositoryObject)
			((RepositoryObject) forProfile).setRepository(getRepository());
		return forProfile;
	}
	public void setForProfile(Profile aForProfile)
	{
		// Prevent run-away recursion
		if (forProfile != aForProfile)
		{
			Profile tmpForProfile = getForProfile();
			forProfile = aForProfile;

			// Link up the other side (Only if needed)
			if (getRepository().isOkToBalance())
			{
				if (tmpForProfile != null)
					tmpForProfile.setAutoGenProfile(null);

				if (null != aForProfile)
					aForProfile.setAutoGenProfile(this);
			}

			// Save the changes to this
			getRepository().autoCommit();
		}
	}

	private DatabaseInstanceContainer databaseInstanceContainer;

	public DatabaseInstanceContainer getDatabaseInstanceContainer()
	{
		if (databaseInstanceContainer != null && databaseInstanceContainer instanceof RepositoryObject)
			((RepositoryObject) databaseInstanceContainer).setRepository(getRepository());
		return databaseInstanceContainer;
	}
	public void setDatabaseInstanceContainer(DatabaseInstanceContainer aDatabaseInstanceContainer)
	{
		// Prevent run-away recursion
		if (databaseInstanceContainer != aDatabaseInstanceContainer)
		{
			DatabaseInstanceContainer tmpDatabaseInstanceContainer = getDatabaseInstanceContainer();
			databaseInstanceContainer = aDatabaseInstanceContainer;

			// Link up the other side (Only if needed)
			if (getRepository().isOkToBalance())
			{
				if (tmpDatabaseInstanceContainer != null)
					tmpDatabaseInstanceContainer.setForAutoGenProfile(null);

				if (null != aDatabaseInstanceContainer)
					aDatabaseInstanceContainer.setForAutoGenProfile(this);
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
