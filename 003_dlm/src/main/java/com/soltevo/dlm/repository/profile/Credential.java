/*
 * Abstract base holding a username and password; each setter writes the value and then commits
 * through getRepository, which the subclasses in this package override with their own repository
 * field.
 */
package com.soltevo.dlm.repository.profile;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.SMOLogger;

public abstract class Credential implements RepositoryObject {

	private static final SMOLogger logger = SMOLogger
			.getLogger(Credential.class);

	protected Repository repository;

	public Repository getRepository() {
		// The assert only fires when assertions are enabled; without them null is returned and the
		// caller's autoCommit throws NullPointerException.
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	private String id;

	private String username;

	private String password;

	public Credential() {
	}

	public Credential(Repository repository) {
		setRepository(repository);
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String aPassword) {

		password = aPassword;
		this.getRepository().autoCommit();

		return;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String aUsername) {

		username = aUsername;
		this.getRepository().autoCommit();

		return;
	}

	public String getId() {
		return this.id;
	}

	@SuppressWarnings("unused")
	private void setId(String id) {
		this.id = id;
	}

}
