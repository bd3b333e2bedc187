/*
 * Represents an RMAN connection credential built on DatabaseCredential. It is linked one-to-one to
 * a ProfileVersion through setRmanDBProfileVersion, which mirrors
 * ProfileVersion.setRmanCredential. An empty username selects controlfile mode and any other value
 * selects catalog mode, and toString reflects that choice. duplicate builds a copy through the
 * repository factory.
 */
package com.soltevo.dlm.repository.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.GlobalContext;

public class RMANDatabaseCredential extends DatabaseCredential implements RepositoryObject {

	private static final NALogger logger = NALogger.getLogger(RMANDatabaseCredential.class);

	/**
	 * Used by the overriding repository accessors below; the link setter commits through it.
	 */
	protected Repository repository;

	@Override
	public Repository getRepository() {
		assert repository != null : "Repository reference was null.";
		return this.repository;
	}

	@Override
	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	private ProfileVersion rmanDBProfileVersion;

	private String id;

	public RMANDatabaseCredential() {
		super();
	}

	public RMANDatabaseCredential(Repository repository) {
		setRepository(repository);
	}

	public ProfileVersion getRmanDBProfileVersion() {
		if (this.rmanDBProfileVersion != null && this.rmanDBProfileVersion instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject) this.rmanDBProfileVersion;
			o.setRepository(getRepository());
		}
		return this.rmanDBProfileVersion;
	}

	public void setRmanDBProfileVersion(ProfileVersion aRmanDBProfileVersion) {
		// For a version v with no RMAN credential yet, c.setRmanDBProfileVersion(v) stores v and
		// calls v.setRmanCredential(c). That call stores c and calls back here, where the identity
		// check ends the loop.
		if (this.rmanDBProfileVersion != aRmanDBProfileVersion) {
			ProfileVersion tmpRmanDBProfileVersion = getRmanDBProfileVersion();
			this.rmanDBProfileVersion = aRmanDBProfileVersion;
			if (getRepository().isOkToBalance()) {
				if (tmpRmanDBProfileVersion != null) {
					tmpRmanDBProfileVersion.setRmanCredential(null);
				}
				if (aRmanDBProfileVersion != null) {
					aRmanDBProfileVersion.setRmanCredential(this);
				}
			}
			getRepository().autoCommit();
		}
	}

	@Override
	public String getId() {
		return this.id;
	}

	private void setId(String id) {
		this.id = id;
	}

	public RMANDatabaseCredential duplicate(ProfileVersion profileVersion) {
		// The factory builds the new instance for the given version from this credential's
		// database name, SID and username.
		RMANDatabaseCredential rmanDatabaseCredential = GlobalContext.getRepositoryFactory().profileFactory
				.newRMANDatabaseCredentialInstance(profileVersion, getDatabaseName(), getSid(), getUsername());
		// The password is carried over as plaintext and set again on the copy.
		rmanDatabaseCredential.setPlaintextPassword(getPlaintextPassword());
		return rmanDatabaseCredential;
	}

	public boolean isUsingControlfile() {
		// Controlfile mode applies when the username is empty as Utils.isEmpty judges it;
		// isUsingCatalog is its exact negation.
		return Utils.isEmpty(getUsername());
	}

	public boolean isUsingCatalog() {
		return !isUsingControlfile();
	}

	@Override
	public String toString() {
		// For example, SID ORCL with username rman gives "rman@ORCL/catalog", and an empty
		// username gives "ORCL/controlfile".
		return isUsingControlfile() ? getSid() + "/controlfile" : getUsername() + "@" + getSid() + "/catalog";
	}
}
