package com.soltevo.dlm.ui.gui.repository;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.common.RepositoryManager;
import com.soltevo.dlm.repository.processing.SmoVersion;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.backup.Backup;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.profile.Profile;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MessageManager;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import foxtrot.Job;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Serializable and Serializer class. A Repository object stores all the
 * information related to a Repository. It implements proper methods for
 * validating and generating the repository name. 
 * 
 */
@SuppressWarnings("unchecked")
public class Repository implements NameComparator, Serializable 
{

	/**
	 * The logger mechanism for repositories.
	 */
	private static final SMOLogger logger = GlobalContext
			.getLogger(Backup.class);

	/** localized messages */
	private static final MessageManager MESSAGE_MANAGER = MessageManager.getInstance();

	/**
	 * The display name of the repository
	 */
	private String name;

	/**
	 * The host of the repository.
	 */
	private String host;

	/**
	 * The username to use when connecting to the repository.
	 */
	private String userName;

	/**
	 * The password to use when connecting to the repository.
	 */
	private String password;

	/**
	 * The Oracle SID of this repository.
	 */
	private String sid;

	/**
	 * The port on which the Oracle TNS listener is running.
	 */
	private String port;

	/**
	 * List of the profiles in this repository.
	 */
	private List profiles;

	/**
	 * Repository version.
	 */
	private int version;

	/**
	 * Does the repository need upgrade?
	 */
	private boolean needsUpgrade;

	/**
	 * Check if the repository needs upgrade?
	 */
	private boolean checkIfNeedsUpgrade = true;

	/**
	 * indicates if the repository has been authenticated
	 */
	private boolean authenticated;

	/**
	 * Creates a new <code>Repository</code> object. Sets up the connection
	 * information and <code>Profiles</code> assigned to this
	 * <code>Repository</code>
	 * 
	 * @param displayName
	 *            The name of this repository.
	 * @param host
	 *            The host of the repository.
	 * @param userName
	 *            The username for this repository.
	 * @param password
	 *            The password for this repository.
	 * @param sid
	 *            The sid name of this repository.
	 * @param port
	 *            The port of this repository.
	 * @param profiles
	 *            The profiles that are in this repository.
	 * @param authenticated
	 *            True if we've already authenticated, false otherwise
	 * 
	 */
	public Repository(String displayName, String host, String userName,
			String password, String sid, String port, List profiles,
			boolean authenticated)
	{
		this.name = displayName;
		this.host = host;
		this.userName = userName;
		this.password = password;
		this.sid = sid;
		this.port = port;
		this.profiles = profiles;
		this.authenticated = authenticated;
	}

	/**
	 * Default constructor.
	 */
	public Repository()
	{
	}

	/**
	 * Creates a repository with only a name.
	 * 
	 * @param name
	 *            name of the repository
	 */
	public Repository(String name)
	{
		this.name = name;
	}

	/**
	 * Returns true if the repository has valid version, false otherwise.
	 */
	public boolean hasValidVersion()
	{
		// A version of 0 means none has been loaded yet, or loading failed. This call may query
		// the repository.
		return this.getVersion() != 0;
	}

	public String getFullName()
	{
		return name;
	}

	public String getSimpleName()
	{
		return this.name;
	}

	/**
	 * Returns the repository string representation
	 * 
	 * @return String the repository string representation
	 */
	public String toString()
	{
		return this.name;
	}

	/**
	 * Compares the names case-insensitively, then case-sensitively on a tie.
	 */
	public int compareName(Repository r1, Repository r2)
	{
		// Example: "abc" and "ABC" tie ignoring case, then compareTo puts "ABC" first, so 0 is
		// returned only for identical names. A null name throws.
		int diff = r1.getName().compareToIgnoreCase(r2.getName());
		if (diff != 0)
		{
			return diff;
		} else
		{
			return ((r1.getName()).compareTo(r2.getName()));
		}
	}

	public int compare(Object o1, Object o2)
	{
		Repository r1, r2;
		// Any argument that is not a Repository throws ClassCastException.
		r1 = (Repository) o1;
		r2 = (Repository) o2;
		return compareName(r1, r2);
	}

	public int getVersion()
	{
		// the first time we look for version we need to try to load the
		// repository or if we had a failure

		if (!Utils.isEmpty(password) && (version == 0 || checkIfNeedsUpgrade))
		{
			// Cleared before querying, so after a failure only a version of 0 causes a retry on
			// the next call.
			checkIfNeedsUpgrade = false;
			Integer tempVersion = null;
			try
			{
				tempVersion = ReadOnlyRepositoryCacheManager.getInstance().getRepositoryVerion(sid,
						userName, password, host, port);
			}
			catch(RepositoryException e)
			{
				logger.warning(MsgKey.UI_GUI_WARNING_MESSAGE_UANBLE_TO_LOAD_VERSION,
						e.getLocalizedMessage());
			}

			// On failure the previously loaded version is kept.
			if (tempVersion != null)
			{
				this.version = tempVersion;
			}

			int currentVersion = SmoVersion.currentVersion().toRepositoryVersion();
			// update whether we need the upgrade
			needsUpgrade = this.version != currentVersion;
		}

		return this.version;
	}

	/**
	 * Retrieve all profiles from this repository and replace the cached profiles
	 * with them.
	 * 
	 * @param reopen not used
	 * @return list of profiles in this repository UI
	 */
	public List getProfilesFromRepository(boolean reopen)
	{
		// retrieve the profiles on a foxtrot worker thread
		List repositoryProfiles = (List) SwingRunnableHandler.runJob(new Job()
		{
			public Object run()
			{
				RepositoryManager manager = ReadOnlyRepositoryCacheManager.getInstance().getRepositoryManager(getSid(),
						getUserName(), getPassword(), getHost(), getPort());
				return manager.profileQuery.queryAllProfilesSorted();
			}
		});
		final List newProfiles = new ArrayList();
		for (Iterator i = repositoryProfiles.iterator(); i.hasNext();)
		{
			// Each repository-layer profile is wrapped in a UI Profile owned by this repository.
			newProfiles.add(new Profile(
					(com.soltevo.dlm.repository.profile.Profile) i.next(), this));
		}

		// update the cached profiles on the swing handler thread
		try
		{
			// The cached list is updated on the Swing thread.
			SwingRunnableHandler.invokeAndWait(new Runnable()
			{
				public void run()
				{
					if (profiles == null)
					{
						profiles = new ArrayList();
					} else
					{
						// Cleared and refilled in place, so holders of the list returned by
						// getProfiles see the new contents.
						profiles.clear();
					}

					profiles.addAll(newProfiles);
				}
			});
		} catch (SwingRunnableException e)
		{
			// If the cache update fails it keeps its old contents, but the fresh list is still
			// returned.
			logger.error("ui.gui.errorMessage.updateErrorMessage", e);
		}

		return newProfiles;
	}

	public static void refreshAllRepositories()
	{
	}

	/**
	 * 
	 * @return profiles in ui
	 */
	public synchronized List getProfiles()
	{
		// Returns the cached list itself, which getProfilesFromRepository clears and refills in
		// place.
		return profiles;
	}

	/**
	 * @param profiles
	 *            The profiles to set.
	 */
	public synchronized void setProfiles(List profiles)
	{
		this.profiles = profiles;
	}

	/**
	 * Does all profiles within this repository need to go through an upgrade?
	 */
	public synchronized boolean isNeedsUpgrade()
	{
		return needsUpgrade;
	}

	/**
	 * @return Returns the host.
	 */
	public String getHost()
	{
		return host;
	}

	/**
	 * @param host
	 *            The host to set.
	 */
	public void setHost(String host)
	{
		this.host = host;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param name
	 *            The name to set.
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @return Returns the password.
	 */
	public String getPassword()
	{
		return password;
	}

	/**
	 * @param password
	 *            The password to set.
	 */
	public void setPassword(String password)
	{
		this.password = password;
	}

	/**
	 * @return Returns the port.
	 */
	public String getPort()
	{
		return port;
	}

	/**
	 * @param port
	 *            The port to set.
	 */
	public void setPort(String port)
	{
		this.port = port;
	}

	/**
	 * @return Returns the sid.
	 */
	public String getSid()
	{
		return sid;
	}

	/**
	 * @param sid
	 *            The sid to set.
	 */
	public void setSid(String sid)
	{
		this.sid = sid;
	}

	/**
	 * @return Returns the userName.
	 */
	public String getUserName()
	{
		return userName;
	}

	/**
	 * @param userName
	 *            The userName to set.
	 */
	public void setUserName(String userName)
	{
		this.userName = userName;
	}

	/**
	 * Builds the userName@host:dbName name, with the host resolved to its
	 * host name.
	 * 
	 * @throws ValidationException if the host cannot be resolved
	 */
	public static String generateShortRepositoryName(String userName,
			String hostName, String dbName) throws ValidationException
	{
		StringBuilder sb = new StringBuilder();
		try
		{
			// Each call does a DNS lookup, which can block.
			InetAddress addr = InetAddress.getByName(hostName);
			hostName = addr.getHostName();
		} catch(UnknownHostException e)
		{
			String message = logger.localizeMessage("services.vhi.unknownHost",
					e.getLocalizedMessage());
			throw new ValidationException(message);
		}

		// Example: user "smo", host resolving to "dbhost", dbName "orcl" gives "smo@dbhost:orcl".
		sb.append(userName).append("@").append(hostName).append(":").append(dbName);

		return sb.toString();
	}

	/**
	 * Builds the userName@host:DBNAME name, with the host resolved to its
	 * canonical host name and the database name in upper case.
	 * 
	 * @throws ValidationException if the host cannot be resolved
	 */
	public static String generateLongRepositoryName(String userName,
			String hostName, String dbName) throws ValidationException
	{
		StringBuilder sb = new StringBuilder();
		try
		{
			InetAddress addr = InetAddress.getByName(hostName);
			// The canonical name is used so that different spellings of the same host compare
			// equal in areRepositoriesEqual.
			hostName = addr.getCanonicalHostName();
		} catch(UnknownHostException e)
		{
			String message = logger.localizeMessage("services.vhi.unknownHost",
					e.getLocalizedMessage());
			throw new ValidationException(message);
		}

		// Example: user "smo", dbName "orcl" gives "smo@<canonical host>:ORCL". A null dbName
		// throws.
		sb.append(userName).append("@").append(hostName).append(":").append(
				dbName.toUpperCase());

		return sb.toString();
	}

	/**
	 * Tests if the userName@host:dbName name of this first repository equals the
	 * given second values.
	 * 
	 * @returns true if userName@host:dbName of this first repository equals the
	 *          given second repository values.
	 */
	public static boolean areRepositoriesEqual(Repository r1, Repository r2)
			throws ValidationException
	{
		// Hosts are resolved first, so an address and a host name for the same machine match. The
		// comparison ignores case, while display name and port are not part of it.
		return generateLongRepositoryName(r1.getUserName(), r1.getHost(), r1.getSid())
				.equalsIgnoreCase(
						generateLongRepositoryName(r2.getUserName(), r2.getHost(), r2
								.getSid()));
	}

	/**
	 * Tests if the userName@host:dbName name of this first repository equals the
	 * given repository values.
	 * 
	 * @returns true if userName@host:dbName of this first repository equals the
	 *          given repository values.
	 */
	public static boolean areRepositoriesEqual(String userName1, String hostName1,
			String dbName1, String userName2, String hostName2, String dbName2)
			throws ValidationException
	{
		return generateLongRepositoryName(userName1, hostName1, dbName1)
				.equalsIgnoreCase(
						generateLongRepositoryName(userName2, hostName2, dbName2));
	}

	/**
	 * Allow the caller to recompute if this repository needs to be checked for
	 * upgrade
	 * 
	 * @param checkIfNeedsUpgrade
	 */
	public void setCheckIfNeedsUpgrade(boolean checkIfNeedsUpgrade)
	{
		// Setting true makes the next getVersion call query the repository again, provided a
		// password is set.
		this.checkIfNeedsUpgrade = checkIfNeedsUpgrade;
	}

	/**
	 * @return the authenticated
	 */
	public synchronized boolean isAuthenticated()
	{
		return authenticated;
	}

	/**
	 * @param authenticated
	 *            the authenticated to set
	 */
	public void setAuthenticated(boolean authenticated)
	{
		this.authenticated = authenticated;
	}
}
