/*
 * Builds a lookup key for a repository from a RepositoryDescriptor, keeping the user name,
 * database name, port and a host normalized through SchedulerUtils. equals and hashCode compare
 * user names without regard to case. They read the REPOSITORY_SERVICE_NAME_CASE_SENSITIVE setting
 * on every call to decide whether database names are compared with or without regard to case.
 */
package com.soltevo.dlm.process.common;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.process.operation.SchedulerUtils;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;

/**
 * Lookup key identifying a repository
 */
public class RepositoryLookup
{
	private final static NALogger logger = NALogger.getLogger(RepositoryLookup.class);

	private String userName;
	private String databaseName;
	private String hostName;
	private Integer port;

	public RepositoryLookup(RepositoryDescriptor repositoryDescriptor)
	{
		super();
		userName = repositoryDescriptor.getUsername();
		databaseName = repositoryDescriptor.getDatabaseName();
		// The host is normalized before it is stored, so equals and hashCode work on the
		// normalized value.
		hostName = SchedulerUtils.getNormalizedHostName(repositoryDescriptor.getHost());
		port = repositoryDescriptor.getPort();
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof RepositoryLookup)) {
			return false;
		}
		RepositoryLookup other = (RepositoryLookup) obj;
		
		// When the setting is true, "orcl" and "ORCL" are different databases; otherwise they
		// match. Host and port are compared exactly in both cases.
		if (GlobalContext.getConfigManager().getConfigAsBoolean(ConfigManager.ConfigEnum.REPOSITORY_SERVICE_NAME_CASE_SENSITIVE))
		{
			return userName.equalsIgnoreCase(other.userName) &&
				   databaseName.equals(other.databaseName) &&
				   hostName.equals(other.hostName) && port.equals(other.port);
		}
		else
		{
			return userName.equalsIgnoreCase(other.userName) &&
				   databaseName.toUpperCase().equals(other.databaseName.toUpperCase()) &&
				   hostName.equals(other.hostName) && port.equals(other.port);
		}
	}

	public int hashCode()
	{
		// user names compare case-insensitively in equals, so hash them case-insensitively too
		if (GlobalContext.getConfigManager().getConfigAsBoolean(ConfigManager.ConfigEnum.REPOSITORY_SERVICE_NAME_CASE_SENSITIVE))
		{
			// The database name is left in its original case here, matching the case-sensitive
			// branch of equals.
			return (userName.toUpperCase() + databaseName + hostName + port).hashCode();
		}
		else
		{
			return (userName.toUpperCase() + databaseName.toUpperCase() + hostName + port).hashCode();
		}
	}
}
