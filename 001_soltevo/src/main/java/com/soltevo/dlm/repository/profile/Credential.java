package com.soltevo.dlm.repository.profile;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.encryption.Des;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

/** Has the credential (username / password). */
public abstract class Credential implements RepositoryObject
{
	private static final NALogger logger = NALogger.getLogger(Credential.class);

	protected Repository repository;

	@Override
	public Repository getRepository()
	{
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	@Override
	public void setRepository(Repository repository) { this.repository = repository; }

	public Credential() { }

	public Credential(Repository repository)
	{
		setRepository(repository);
	}

	/** Has the password in its encrypted representation. */
	private String password;

	public String getPassword() { return password; }
	public void setPassword(String aPassword) { password = aPassword; getRepository().autoCommit(); }

	/** Has the username that will be used for login. */
	private String username;

	public String getUsername() { return username; }
	public void setUsername(String aUsername) { username = aUsername; getRepository().autoCommit(); }

	private String id;

	public String getId() { return id; }
	private void setId(String id) { this.id = id; }

	/**
	 * Gets the plaintext password, transforming the encrypted representation in
	 * the database.
	 */
	public String getPlaintextPassword()
	{
		return Des.decrypt(getPassword());
	}

	/**
	 * Sets the plaintext password, transforming it into the encrypted
	 * representation in the database.
	 */
	public void setPlaintextPassword(String aPassword)
	{
		setPassword(Des.encrypt(aPassword));
	}
}
