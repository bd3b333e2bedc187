/*
 * A GUI-side profile object that holds the profile name, its backups and copies of the credentials
 * for the target database, repository, RMAN and ASM. The wrapping constructor fills these from a
 * repository profile and a Repository, then loads backups through getBackupsFromRepository. That
 * method runs the repository query as a Foxtrot job through SwingRunnableHandler.runJob, then
 * swaps the new Backup wrappers into the shared backups list on the Swing thread. Equality and
 * hashing depend only on the name and the repository name, and BaseProfileOperation reads
 * isAuthenticated before it lets an operation run.
 */
package com.soltevo.dlm.ui.gui.profile;

import com.soltevo.dlm.repository.common.RepositoryManager;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.profile.ASMInstanceCredential;
import com.soltevo.dlm.repository.profile.RMANDatabaseCredential;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.backup.Backup;
import com.soltevo.dlm.ui.gui.backup.BackupOperations;
import com.soltevo.dlm.ui.gui.common.SwingRunnableException;
import com.soltevo.dlm.ui.gui.common.SwingRunnableHandler;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MessageManager;
import com.soltevo.dlm.utilities.SMOLogger;

import foxtrot.Job;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

import netapp.sumo.toolkit.common.NameComparator;

/**
 * GUI wrapper for Profiles
 */
public class Profile implements NameComparator, Serializable
{
    /**
     * Used only when copying fetched backups into the list fails; it is looked up under
     * BackupOperations.class.
     */
    private static final SMOLogger logger = GlobalContext.getLogger(BackupOperations.class);

    private static final MessageManager MESSAGE_MANAGER = MessageManager.getInstance();

    private String name;

    private String id;

    /**
     * Raw list of Backup wrappers. It is null after the no-arg and name-only constructors until
     * getBackupsFromRepository runs. Later refreshes clear and refill the same list object, so a
     * reference taken from getBackups sees each refresh.
     */
    private List backups;

    // Credential information of Caffeine
    private String caffeineUser;

    /**
     * The three Caffeine fields are never set by the wrapping constructor; only their setters give
     * them values.
     */
    private String caffeinePass;

    private String caffeineHost;

    // Fields of target database
    private String dbName;

    private String sid;

    /**
     * Host and port of the target database, copied as strings from the target database credential.
     */
    private String host;

    private String port;

    private String userName;

    private String pass;

    /**
     * Username of the Oracle host credential, not of the database login.
     */
    private String osAccount;

    // Fields of repository
    private String reposName;

    private String reposHost;

    private String reposUser;

    private String reposPort;

    private String reposPass;

    // Fields of RMAN; when the control file is used, username, password and TNS name
    // are not taken from the credential
    private String rmanUser;

    private String rmanPass;
    
    /**
     * True exactly when the repository profile had an RMAN credential. The rman user, password and
     * TNS name are filled only when that credential does not use the control file.
     */
    private boolean useRman;

    /**
     * When true, rmanUser, rmanPass and tnsName stay null.
     */
    private boolean rmanControlFile;

    // TNS name, taken from the RMAN credential's database name
    private String tnsName;

    // Fields of ASM
    private String asmUser;

    private String asmPort;

    private String asmPass;

    private String asmSID;

    // Whether ASM is used.
    private boolean useAsm;

    /**
     * Number of copies to retain
     */
    private Integer copies;

    /**
     * Starts false in the wrapping constructor. BaseProfileOperation shows the login dialog while
     * this is false and runs the operation only if it reads true after the dialog closes.
     */
    private boolean authenticated;

    /**
     * Default constructor
     */
    public Profile()
    {
    }

    /**
     * Constructor of profile
     *
     * @param name
     */
    public Profile(String name)
    {
        // Only the name is set; backups stays null until getBackupsFromRepository creates it.
        this.name = name;
    }

    /**
     * Constructor of profile, wrapped from Repository Profile
     *
     * @param profile
     * @param repos
     */
    public Profile(com.soltevo.dlm.repository.profile.Profile profile, Repository repos)
    {
        // The name must be set before the backup query, because that job looks the profile up by
        // this.name.
        this.name = profile.getName();

        // Retrieve the backup cycles from the repository
        this.backups = new Vector();
        // Starts backups as a Vector so the refresh takes the clear-and-add branch and keeps this
        // Vector, rather than creating an ArrayList.
        getBackupsFromRepository(repos);

        // Retrieve the number of copies of this profile
        this.copies = profile.getCurrentVersion().getBackupsToRetain();

        // Construct target DB login information
        TargetDatabaseCredential dbcred = profile.lookupTargetDatabaseCredential();
        // The target credential is used without a null check, so a wrapped profile must carry one.
        this.dbName = dbcred.getDatabaseName();
        this.sid = dbcred.getSid();
        this.userName = dbcred.getUsername();
        this.host = dbcred.getHostName();
        this.pass = dbcred.getPassword();
        this.port = dbcred.getPortNumber();

        // Repository fields come from the Repository argument, not from the profile. reposName
        // takes the repository SID, which equals and hashCode then use.
        this.reposName = repos.getSid();
        this.reposHost = repos.getHost();
        this.reposPort = repos.getPort();
        this.reposUser = repos.getUserName();
        this.reposPass = repos.getPassword();

        // Retrieve the OS account
        this.osAccount = profile.lookupOracleHostCredential().getUsername();

        // Prepare RMAN credential information if it is specified
        RMANDatabaseCredential rman = profile.lookupRMANDatabaseCredential();
        // The null test on the RMAN credential is the only thing that sets useRman.
        this.useRman = rman != null;
        if (useRman) {
            // Control-file mode leaves user, password and TNS name unset. Otherwise the TNS name
            // is taken from the credential's database name.
            if (rman.isUsingControlfile())
                this.rmanControlFile = true;
            else {
                this.rmanUser = rman.getUsername();
                this.rmanPass = rman.getPassword();
                this.tnsName = rman.getDatabaseName();
                this.rmanControlFile = false;
            }
        }

        // Prepare ASM credential if it is specified
        ASMInstanceCredential asm = profile.lookupASMInstanceCredential();
        // The ASM fields are filled only when an ASM credential exists; otherwise they stay null
        // and useAsm is false.
        this.useAsm = asm != null;
        if (useAsm) {
            this.asmPort = asm.getPortNumber();
            this.asmUser = asm.getUsername();
            this.asmPass = asm.getPassword();
            this.asmSID = asm.getSid();
        }
        // Set explicitly, so every freshly wrapped profile starts unauthenticated.
        this.authenticated = false;
    }

    /**
     * Fetches the profile's backups from the repository and refreshes the internal
     * backup list with them.
     */
    public List getBackupsFromRepository(final Repository repos)
    {
        // Use Foxtrot to run the query off the EDT
        List backupOpCycles = (List) SwingRunnableHandler.runJob(new Job()
        {
            // Runs on the Foxtrot worker thread and returns the raw list of BackupOperationCycle
            // objects for this profile.
            public Object run()
            {
                // The RepositoryManager is fetched on each call from the read-only cache, keyed by
                // the repository's SID, user, password, host and port.
                RepositoryManager manager = ReadOnlyRepositoryCacheManager.getInstance().getRepositoryManager(repos.getSid(),
                        repos.getUserName(), repos.getPassword(), repos.getHost(), repos.getPort());
                // Uses the current name. After a setName call, a refresh queries the profile with
                // the new name.
                com.soltevo.dlm.repository.profile.Profile prof = manager.profileQuery.queryProfileByName(Profile.this.name);

                return manager.processingQuery.queryBackupOperationCyclesByProfile(prof);
            }
        });

        // Backup wrappers are built on the calling thread, before the Swing hand-off, so the EDT
        // task only swaps list contents.
        final List newBackups = new ArrayList();
        // Each element is cast to BackupOperationCycle; an element of another type would throw
        // ClassCastException.
        Iterator iter = backupOpCycles.iterator();
        while (iter.hasNext())
            newBackups.add(new Backup((BackupOperationCycle) iter.next(), repos));

        // Here we make a copy to the internal backups list
        try {
            // invokeAndWait makes the list change on the Swing thread and finish before this
            // method reads backups to return it.
            SwingRunnableHandler.invokeAndWait(new Runnable()
            {
                /** {@inheritDoc} */
                public void run()
                {
                    // The null branch serves profiles made by the name-only constructor. Otherwise
                    // the list is emptied and refilled; for example, 3 old entries and 2 fetched
                    // cycles leave exactly 2.
                    if (Profile.this.backups == null)
                        Profile.this.backups = new ArrayList();
                    else
                        Profile.this.backups.clear();
                    Profile.this.backups.addAll(newBackups);
                }
            });
        } catch (SwingRunnableException e) {
            // This isn't functional to the app.  Don't die if this fails
            logger.error("ui.gui.errorMessage.updateErrorMessage", e); //$NON-NLS-1$
        }
        // If the Swing update failed, this returns the previous contents, which is null when
        // nothing was ever loaded.
        return backups;
    }

    /** {@inheritDoc} */
    public String getFullName()
    {
        // getFullName, getSimpleName and toString(boolean) all return the bare name, whatever the
        // verbose flag.
        return name;
    }

    /** {@inheritDoc} */
    public String getSimpleName()
    {
        return name;
    }

    /** {@inheritDoc} */
    public String toString(boolean verbose)
    {
        return name;
    }

    /** {@inheritDoc} */
    public int compare(Object first, Object second)
    {
        // Both arguments are cast to Profile, so other types throw ClassCastException, and a null
        // name throws NullPointerException. String.compareTo is case-sensitive, so "Beta" sorts
        // before "alpha".
        Profile firstProfile = (Profile) first;
        Profile secondProfile = (Profile) second;
        return firstProfile.getName().compareTo(secondProfile.getName());
    }

    /**
     * Get the profile's name
     *
     * @return The profile's name
     */
    public String getName()
    {
        return name;
    }

    /**
     * Set the profile's name
     *
     * @param name
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Get all the backups of this profile
     *
     * @return The backups of this profile
     */
    public List getBackups()
    {
        return backups;
    }

    /**
     * @return Returns the id.
     */
    public String getId()
    {
        return id;
    }

    /**
     * @param id
     *            The id to set.
     */
    public void setId(String id)
    {
        this.id = id;
    }

    public String getCaffeinePass()
    {
        return caffeinePass;
    }

    public void setCaffeinePass(String caffeinePass)
    {
        this.caffeinePass = caffeinePass;
    }

    public String getCaffeineUser()
    {
        return caffeineUser;
    }

    public void setCaffeineUser(String caffeineUser)
    {
        this.caffeineUser = caffeineUser;
    }

    public String getCaffeineHost()
    {
        return caffeineHost;
    }

    public void setCaffeineHost(String caffeineHost)
    {
        this.caffeineHost = caffeineHost;
    }

    public String getHost()
    {
        return host;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public String getSid()
    {
        return sid;
    }

    public void setSid(String sid)
    {
        this.sid = sid;
    }

    public String getPort()
    {
        return port;
    }

    public void setPort(String port)
    {
        this.port = port;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getAsmPass()
    {
        return asmPass;
    }

    public void setAsmPass(String asmPass)
    {
        this.asmPass = asmPass;
    }

    public String getAsmPort()
    {
        return asmPort;
    }

    public void setAsmPort(String asmPort)
    {
        this.asmPort = asmPort;
    }

    public String getAsmUser()
    {
        return asmUser;
    }

    public void setAsmUser(String asmUser)
    {
        this.asmUser = asmUser;
    }

    public String getAsmSID()
    {
        return asmSID;
    }

    public void setAsmSID(String asmSID)
    {
        this.asmSID = asmSID;
    }

    public String getOsAccount()
    {
        return osAccount;
    }

    public void setOsAccount(String osAccount)
    {
        this.osAccount = osAccount;
    }

    public String getPass()
    {
        return pass;
    }

    public void setPass(String pass)
    {
        this.pass = pass;
    }

    public String getReposHost()
    {
        return reposHost;
    }

    public void setReposHost(String reposHost)
    {
        this.reposHost = reposHost;
    }

    public String getReposName()
    {
        return reposName;
    }

    public void setReposName(String reposName)
    {
        this.reposName = reposName;
    }

    public String getReposPass()
    {
        return reposPass;
    }

    public void setReposPass(String reposPass)
    {
        this.reposPass = reposPass;
    }

    public String getReposPort()
    {
        return reposPort;
    }

    public void setReposPort(String reposPort)
    {
        this.reposPort = reposPort;
    }

    public String getReposUser()
    {
        return reposUser;
    }

    public void setReposUser(String reposUser)
    {
        this.reposUser = reposUser;
    }

    public String getRmanUser()
    {
        return rmanUser;
    }

    public void setRmanUser(String rmanUser)
    {
        this.rmanUser = rmanUser;
    }

    public String getRmanPass()
    {
        return rmanPass;
    }

    public void setRmanPass(String rmanPass)
    {
        this.rmanPass = rmanPass;
    }

    public String getTnsName()
    {
        return tnsName;
    }

    public void setTnsName(String tnsName)
    {
        this.tnsName = tnsName;
    }

    public Integer getCopies()
    {
        return copies;
    }

    public void setCopies(Integer copies)
    {
        this.copies = copies;
    }

    public boolean isRmanControlFile()
    {
        return rmanControlFile;
    }

    public void setRmanControlFile(boolean rmanControlFile)
    {
        this.rmanControlFile = rmanControlFile;
    }

    public boolean isAuthenticated()
    {
        return authenticated;
    }

    public void setAuthenticated(boolean authenticated)
    {
        this.authenticated = authenticated;
    }

    public String getDbName()
    {
        return dbName;
    }

    public void setDbName(String dbName)
    {
        this.dbName = dbName;
    }

    @Override
    public boolean equals(Object other)
    {
        // instanceof is false for null, so equals(null) returns false without a cast.
        if (!(other instanceof Profile))
            return false;
        Profile obj = (Profile) other;
        // Two profiles with the same name in different repositories are unequal. Objects.equals
        // treats two null names, or two null repository names, as equal.
        return Objects.equals(this.name, obj.getName()) && Objects.equals(this.reposName, obj.getReposName());
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode()
    {
        // Based on the same fields as equals
        return Objects.hash(name, reposName);
    }

    /**
     * Set by the wrapping constructor from whether an ASM credential was found; the setter can
     * change it later.
     */
    public boolean isUseAsm()
    {
        return useAsm;
    }

    public void setUseAsm(boolean useAsm)
    {
        this.useAsm = useAsm;
    }

    public boolean isUseRman()
    {
        return useRman;
    }

    public void setUseRman(boolean useRman)
    {
        this.useRman = useRman;
    }
}
