/*
 * Login for a host machine, holding a single link to the ProfileVersion that uses it and a set of
 * the DatabaseInstanceContainer objects that refer to it. Both links are kept two-sided: the
 * setter and the add and remove methods change this side, then call the partner's setter only when
 * the repository allows balancing, and then commit. Getters hand the repository to linked objects
 * before returning them.
 */
package com.soltevo.dlm.repository.profile;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class HostCredential extends Credential implements RepositoryObject {
	private static final SMOLogger logger = SMOLogger
			.getLogger(HostCredential.class);

	protected Repository repository;

	public Repository getRepository() {
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	private Set<DatabaseInstanceContainer> database = new HashSet();

	private ProfileVersion hostProfileVersion;

	private String id;

	public HostCredential() {
	}

	public HostCredential(Repository repository) {
		setRepository(repository);
	}

	public ProfileVersion getHostProfileVersion() {
		if (hostProfileVersion != null
				&& (hostProfileVersion instanceof RepositoryObject)) {
			((RepositoryObject) hostProfileVersion).setRepository(getRepository());
		}
		return hostProfileVersion;
	}

	public void setHostProfileVersion(ProfileVersion aHostProfileVersion) {
		if (hostProfileVersion != aHostProfileVersion) {
			ProfileVersion tmpHostProfileVersion;
			tmpHostProfileVersion = this.getHostProfileVersion();
			// Assigned before the callbacks, so the version's call back into this setter with the
			// same version finds nothing to change and stops.
			this.hostProfileVersion = aHostProfileVersion;
			if (this.getRepository().isOkToBalance()) {
				if (tmpHostProfileVersion != null) {
					tmpHostProfileVersion.setOracleHostCredential(null);
				}
				if (aHostProfileVersion != null) {
					aHostProfileVersion.setOracleHostCredential(this);
				}
			}
			this.getRepository().autoCommit();
		}
	}

	public Set<DatabaseInstanceContainer> getDatabase() {
		if (database != null) {
			// Every element receives this credential's repository; the set itself is returned, not
			// a copy, so changes made to it by callers bypass balancing and commit.
			Iterator i = database.iterator();
			while (i.hasNext()) {
				DatabaseInstanceContainer listElement;
				listElement = (DatabaseInstanceContainer) i.next();
				listElement.setRepository(this.getRepository());
			}
		}
		return database;
	}

	public void addDatabase(DatabaseInstanceContainer aDatabase) {
		// Membership follows the containers' equals and hashCode; a repeated add, or a callback
		// adding the same container again, changes nothing and does not commit.
		if (!database.contains(aDatabase)) {
			database.add(aDatabase);
			if (this.getRepository().isOkToBalance()) {
				aDatabase.setHostCredential(this);
			}
			this.getRepository().autoCommit();
		}
	}

	public void removeDatabase(DatabaseInstanceContainer aDatabase) {
		if (database.contains(aDatabase)) {
			database.remove(aDatabase);
			if (this.getRepository().isOkToBalance()) {
				aDatabase.setHostCredential(null);
			}
			this.getRepository().autoCommit();
		}
	}

	public void setDatabase(Set<DatabaseInstanceContainer> aDatabase) {
		// Replaces the set with no balancing and no commit; after a null is passed, getDatabase
		// returns null and addDatabase and removeDatabase throw NullPointerException.
		database = aDatabase;
	}

	public String getId() {
		return this.id;
	}

	@SuppressWarnings("unused")
	private void setId(String id) {
		this.id = id;
	}

	public HostCredential duplicate(ProfileVersion profileVersion) {
		// Only the username, through the factory, and the password are copied; the database set
		// and the id are not.
		HostCredential hostCredential = GlobalContext.getRepositoryFactory().profileFactory
				.newHostCredentialInstance(profileVersion, this.getUsername());

		hostCredential.setPassword(this.getPassword());
		return hostCredential;
	}

}
