/*
 * Represents an RMAN credential stored in the repository and linked one-to-one with a
 * ProfileVersion. Changing that link also updates the profile version's side when the repository
 * allows balancing, and the repository is auto-committed after each real change. Whether the
 * username is empty decides the mode: control file with no username, catalog otherwise, as
 * isUsingControlfile, isUsingCatalog and toString show.
 */
package com.soltevo.dlm.repository.profile;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

public class RMANDatabaseCredential extends DatabaseCredential implements RepositoryObject
{

	private static final SMOLogger logger = SMOLogger.getLogger(RMANDatabaseCredential.class);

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

	private ProfileVersion rmanDBProfileVersion;
	private String id;

	public RMANDatabaseCredential()
	{
	}

	public RMANDatabaseCredential(Repository repository)
	{
		setRepository(repository);
	}

	public ProfileVersion getRmanDBProfileVersion()
	{
		// Every read re-attaches this credential's repository to the linked version, so the caller
		// gets an object that can reach the repository.
		if (rmanDBProfileVersion != null && rmanDBProfileVersion instanceof RepositoryObject)
		{
			RepositoryObject o = (RepositoryObject) rmanDBProfileVersion;
			o.setRepository(getRepository());
		}
		return rmanDBProfileVersion;
	}

	public void setRmanDBProfileVersion(ProfileVersion aRmanDBProfileVersion)
	{
		// This is an identity check, so passing the instance already held is a no-op with no
		// balancing and no commit.
		if (rmanDBProfileVersion != aRmanDBProfileVersion)
		{
			ProfileVersion tmpRmanDBProfileVersion = null;
			// The old version is read before the field is overwritten so its back-reference can be
			// cleared below.
			tmpRmanDBProfileVersion = this.getRmanDBProfileVersion();
			rmanDBProfileVersion = aRmanDBProfileVersion;

			// The opposite side is updated only when the repository permits balancing, but the
			// commit below runs either way.
			if (getRepository().isOkToBalance())
			{
				if (tmpRmanDBProfileVersion != null)
				{
					tmpRmanDBProfileVersion.setRmanCredential(null);
				}
				if (aRmanDBProfileVersion != null)
				{
					aRmanDBProfileVersion.setRmanCredential(this);
				}
			}
			getRepository().autoCommit();
		}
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

	public RMANDatabaseCredential duplicate(ProfileVersion profileVersion)
	{
		// The factory builds the copy for the given profile version from the database name, SID
		// and username, and the password is copied afterwards.
		RMANDatabaseCredential rmanDatabaseCredential = GlobalContext.getRepositoryFactory().profileFactory
				.newRMANDatabaseCredentialInstance(profileVersion, getDatabaseName(), getSid(), getUsername());
		rmanDatabaseCredential.setPassword(getPassword());
		return rmanDatabaseCredential;
	}

	public boolean isUsingControlfile()
	{
		// An empty username, as judged by Utils.isEmpty, means RMAN works from the control file
		// rather than a catalog.
		return Utils.isEmpty(getUsername());
	}

	public boolean isUsingCatalog()
	{
		return !isUsingControlfile();
	}

	@Override
	public String toString()
	{
		// For example, SID "ORCL" with no username gives "ORCL/controlfile", and username "rman"
		// gives "rman@ORCL/catalog".
		if (isUsingControlfile())
		{
			return getSid() + "/controlfile";
		}
		else
		{
			return getUsername() + "@" + getSid() + "/catalog";
		}
	}
}
