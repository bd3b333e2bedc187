package com.soltevo.dlm.repository.profile;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.MsgKey;

/** Has database-specific information such as sid, host name, etc. */
public abstract class DatabaseCredential extends Credential implements RepositoryObject
{
	private static final NALogger logger = NALogger.getLogger(DatabaseCredential.class);

	protected Repository repository;

	@Override
	public Repository getRepository()
	{
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	@Override
	public void setRepository(Repository repository) { this.repository = repository; }

	public DatabaseCredential() { }

	public DatabaseCredential(Repository repository)
	{
		setRepository(repository);
	}

	/** Has the SID of the database instance, e.g., "ORCL". */
	private String sid;

	public String getSid() { return sid; }
	public void setSid(String aSid) { sid = aSid; getRepository().autoCommit(); }

	/** Has the full host name of the database instance. */
	private String hostName;

	public String getHostName() { return hostName; }
	public void setHostName(String aHostName) { hostName = aHostName; getRepository().autoCommit(); }

	/**
	 * Has the db_unique_name of the database instance, e.g., "orcl",
	 * "ORCL_standby", etc.
	 */
	private String databaseName;

	public String getDatabaseName() { return databaseName; }
	public void setDatabaseName(String aDatabaseName) { databaseName = aDatabaseName; getRepository().autoCommit(); }

	/** Has the port number of the database instance, e.g., "1521". */
	private String portNumber;

	public String getPortNumber() { return portNumber; }
	public void setPortNumber(String aPortNumber) { portNumber = aPortNumber; getRepository().autoCommit(); }

	/** Is this a SysDba connection. */
	private boolean isSysDBA;

	public boolean getIsSysDBA() { return isSysDBA; }
	public void setIsSysDBA(boolean aIsSysDBA) { isSysDBA = aIsSysDBA; getRepository().autoCommit(); }

	private String id;

	@Override
	public String getId() { return id; }
	private void setId(String id) { this.id = id; }

	/** Convenience method to output the credential in a user-readable fashion. */
	@Override
	public String toString()
	{
        if (isOsAuthenticationMode())
        {
            String msg = MessageBundle.localizeMessage(MsgKey.REPOSITORY_PROFILE_OS_AUTHENTICATED);
            return msg + ": " + getSid() + "/" + getHostName();
        }
        else
        {
            return String.format("%s@%s:%s/%s", getUsername(), getHostName(), portNumber, getSid());
        }
	}

	/**
	 * Convenience method to return a canonicalized string representing the
	 * configuration of this credential.
	 */
	public String canonicalToString()
	{
		return getSid() + (getHostName() == null ? "" : getShortHostname()) + getUsername() + isSysDBA;
	}

	public String getShortHostname()
	{
		int index = hostName.indexOf(".");
		if (index <= 0)
			return hostName;
		else
		{
			return hostName.substring(0, index);
		}
	}

	/** Convenience method to return a hash code based on the canonical form. */
	@Override
	public int hashCode()
	{
		return canonicalToString().hashCode();
	}

	/** Convenience method for comparing credentials based on their canonical string. */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof DatabaseCredential)){
			return false;
		}
		DatabaseCredential other = (DatabaseCredential)obj;
		return canonicalToString().equals(other.canonicalToString());
	}

	public boolean isOsAuthenticationMode()
	{
        return getUsername() == null || getPlaintextPassword() == null || getPortNumber() == null;
	}
}
