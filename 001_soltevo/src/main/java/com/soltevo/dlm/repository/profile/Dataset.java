/*
 * Stores a dataset's name, protection policy name and conformance status, plus a two-way link to
 * its accepted profile version. Every setter ends in the repository's autoCommit, so a repository
 * must be set first. Only the profile version link also updates the other side.
 */
package com.soltevo.dlm.repository.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

public class Dataset implements RepositoryObject
{
	private static final NALogger logger = NALogger.getLogger(Dataset.class);

	protected Repository repository;

	@Override
	public Repository getRepository()
	{
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	@Override
	public void setRepository(Repository repository) { this.repository = repository; }

	public Dataset() { }

	public Dataset(Repository repository)
	{
		setRepository(repository);
	}

	private ConformanceStatus conformanceStatus;

	public ConformanceStatus getConformanceStatus()
	{
		// The repository is passed on only when the status object is itself a RepositoryObject.
		if (conformanceStatus != null && conformanceStatus instanceof RepositoryObject)
			((RepositoryObject) conformanceStatus).setRepository(getRepository());
		return conformanceStatus;
	}
	/**
	 * A plain assignment with no back-link, so null is stored as given.
	 */
	public void setConformanceStatus(ConformanceStatus aConformanceStatus) { conformanceStatus = aConformanceStatus; getRepository().autoCommit(); }

	/** Has the protection policy name set upon the creation of each dataset. */
	private String protectionPolicyName;

	public String getProtectionPolicyName() { return protectionPolicyName; }
	public void setProtectionPolicyName(String aProtectionPolicyName) { protectionPolicyName = aProtectionPolicyName; getRepository().autoCommit(); }

	/** Has the name of the dataset. */
	private String name;

	public String getName() { return name; }
	public void setName(String aName) { name = aName; getRepository().autoCommit(); }

	private ProfileVersion profileVersion;

	/** Has the currently accepted profile revision. */
	public ProfileVersion getProfileVersion()
	{
		// Gives the version this dataset's repository before returning it, so edits made through
		// it can be saved.
		if (profileVersion != null && profileVersion instanceof RepositoryObject)
			((RepositoryObject) profileVersion).setRepository(getRepository());
		return profileVersion;
	}
	public void setProfileVersion(ProfileVersion aProfileVersion)
	{
		// Prevent run-away recursion

		if (profileVersion != aProfileVersion)
		{
			// Example: with version A linked and B passed in, A is captured here and the field
			// becomes B. When balancing is allowed, A.setDataset(null) and B.setDataset(this) run,
			// followed by one autoCommit. Passing A again is skipped and commits nothing.
			ProfileVersion tmpProfileVersion = getProfileVersion();
			profileVersion = aProfileVersion;

			// Link up the other side (Only if needed)
			if (getRepository().isOkToBalance())
			{
				if (tmpProfileVersion != null)
					tmpProfileVersion.setDataset(null);

				if (null != aProfileVersion)
					aProfileVersion.setDataset(this);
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
