/*
 * Keeps the repository record for one Oracle database instance. It is a Container whose children
 * are tablespace and host-file containers, and it also holds the instance's credentials, profile
 * links, operation cycle and version and platform metadata. Scalar setters call the repository's
 * autoCommit after they assign. Relation setters also update the other side of the link when the
 * repository reports isOkToBalance, and getters for linked objects set this container's repository
 * on them before returning them. On top of this state it offers lookups of tablespaces and files
 * by name, clone creation, Oracle environment resolution with an oratab fallback, and a refresh of
 * tablespace content type and status from DBA_TABLESPACES. A repository must be set before any
 * committing setter is called.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.profile.AutoGenProfile;
import com.soltevo.dlm.repository.profile.ClonedASMInstanceCredential;
import com.soltevo.dlm.repository.profile.ClonedHostCredential;
import com.soltevo.dlm.repository.profile.ClonedTargetDatabaseCredential;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.vdi.DatabaseSessionException;
import com.soltevo.dlm.services.vhi.FileFactory;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.asm.ASMFile;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.DatabaseRole;
import com.soltevo.oracle.database.DatabaseStateTarget;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.jdbc.SoftPreparedStatement;
import com.soltevo.oracle.jdbc.SoftResultSet;
import com.soltevo.oracle.platform.OracleEnvironment;
import com.soltevo.oracle.platform.OraclePlatform;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.collections.IteratorUtils;
import org.apache.commons.collections.functors.InstanceofPredicate;
import org.springframework.util.Assert;

public class DatabaseInstanceContainer extends Container implements RepositoryObject {

    private static final NALogger logger = NALogger.getLogger(DatabaseInstanceContainer.class);

    /**
     * Set only through setRepository or the one-argument constructor, and null until then. The
     * assert in getRepository fires only when assertions are enabled; otherwise a missing
     * repository surfaces as a NullPointerException at the autoCommit call.
     */
    protected Repository repository;

    @Override
    public Repository getRepository() {
        assert repository != null : "Repository reference was null.";
        return repository;
    }

    @Override
    public void setRepository(Repository repository) {
        this.repository = repository;
    }

    /**
     * One-to-one links. Each is read through its getter, which puts the current repository on it,
     * and changed through its setter, which can also update the linked object's side.
     */
    private TargetDatabaseCredential targetDatabaseCredential;
    private AutoGenProfile forAutoGenProfile;
    private ClonedHostCredential clonedHostCredential;
    private ClonedTargetDatabaseCredential clonedTargetDatabaseCredential;
    private ClonedASMInstanceCredential clonedASMInstanceCredential;

    private HostCredential hostCredential;
    /**
     * Starts empty so that addExternalTable and removeExternalTable can call contains without a
     * null check. setExternalTables can still replace it with any set, including null.
     */
    private Set<ExternalTable> externalTables = new HashSet<>();
    /**
     * The cycle this instance record belongs to. checkOracleHomeFile and
     * getCurrentClonedHostCredential both read through it, so those paths need it set.
     */
    private OperationCycle forCycle;
    private boolean isInArchiveLogMode;
    private boolean isRAC;
    private String oracleHome;
    private String fullOracleVersion;
    private String platform;
    private String platformVersion;
    private String platformArch;
    /**
     * Boxed so that null can mean the value is unset, which stays distinct from a recorded zero.
     */
    private Long lastOpenIncarnationNumber;
    private Long checkpointScn;
    private Long endBackupScn;
    private Long dbid;
    private String role;
    private String id;

    /**
     * Leaves the repository null, so setRepository has to be called before any setter that reaches
     * getRepository().autoCommit().
     */
    public DatabaseInstanceContainer() {
        super();
    }

    public DatabaseInstanceContainer(Repository repository) {
        setRepository(repository);
    }

    public boolean getIsInArchiveLogMode() {
        return isInArchiveLogMode;
    }

    public void setIsInArchiveLogMode(boolean aIsInArchiveLogMode) {
        isInArchiveLogMode = aIsInArchiveLogMode;
        // The same assign-then-autoCommit pattern repeats for every scalar field below. autoCommit
        // runs even when the new value equals the old one.
        getRepository().autoCommit();
    }

    public String getPlatformArch() {
        return platformArch;
    }

    public void setPlatformArch(String aPlatformArch) {
        platformArch = aPlatformArch;
        getRepository().autoCommit();
    }

    @Override
    public TargetDatabaseCredential getTargetDatabaseCredential() {
        // The instanceof test also rejects null. The repository is put on the credential every
        // time it is read, so a caller gets an object tied to this container's repository.
        if (targetDatabaseCredential != null && targetDatabaseCredential instanceof RepositoryObject) {
            RepositoryObject o = (RepositoryObject) targetDatabaseCredential;
            o.setRepository(getRepository());
        }
        return targetDatabaseCredential;
    }

    public void setTargetDatabaseCredential(TargetDatabaseCredential aTargetDatabaseCredential) {
        // Comparison is by identity. Setting the same object again does nothing: no rebalancing
        // and no commit.
        if (targetDatabaseCredential != aTargetDatabaseCredential) {
            // The old value is read through the getter so it carries the repository before
            // removeDatabase is called on it.
            TargetDatabaseCredential tmpTargetDatabaseCredential = getTargetDatabaseCredential();
            this.targetDatabaseCredential = aTargetDatabaseCredential;

            // When balancing is off, only this side's field changes and neither credential's
            // database collection is touched.
            if (this.getRepository().isOkToBalance()) {

                if (tmpTargetDatabaseCredential != null) {
                    tmpTargetDatabaseCredential.removeDatabase(this);
                }
                if (aTargetDatabaseCredential != null) {
                    aTargetDatabaseCredential.addDatabase(this);
                }
            }

            // The commit happens whether or not balancing ran.
            getRepository().autoCommit();

        }
    }

    public OperationCycle getForCycle() {
        if (forCycle != null && forCycle instanceof RepositoryObject) {
            RepositoryObject o = (RepositoryObject) forCycle;
            o.setRepository(getRepository());
        }
        return forCycle;
    }

    public void setForCycle(OperationCycle aForCycle) {
        if (forCycle != aForCycle) {
            OperationCycle tmpForCycle = getForCycle();
            this.forCycle = aForCycle;

            if (this.getRepository().isOkToBalance()) {

                if (tmpForCycle != null) {
                    // A cycle points to a single container, so the old cycle is cleared with null
                    // rather than removed from a collection.
                    tmpForCycle.setDatabaseInstanceContainer(null);
                }

                if (aForCycle != null) {
                    aForCycle.setDatabaseInstanceContainer(this);
                }
            }

            getRepository().autoCommit();

        }
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String aPlatform) {
        platform = aPlatform;
        getRepository().autoCommit();
    }

    public boolean getIsRAC() {
        return isRAC;
    }

    public void setIsRAC(boolean aIsRAC) {
        isRAC = aIsRAC;
        getRepository().autoCommit();
    }

    @Override
    public HostCredential getHostCredential() {
        if (hostCredential != null && hostCredential instanceof RepositoryObject) {
            RepositoryObject o = (RepositoryObject) hostCredential;
            o.setRepository(getRepository());
        }
        return hostCredential;
    }

    public void setHostCredential(HostCredential aHostCredential) {
        if (hostCredential != aHostCredential) {
            HostCredential tmpHostCredential = getHostCredential();
            this.hostCredential = aHostCredential;

            if (this.getRepository().isOkToBalance()) {

                if (tmpHostCredential != null) {
                    // The host credential keeps a collection of databases, so the old one drops
                    // this instance and the new one adds it.
                    tmpHostCredential.removeDatabase(this);
                }
                if (aHostCredential != null) {
                    aHostCredential.addDatabase(this);
                }
            }

            getRepository().autoCommit();

        }
    }

    public String getOracleHome() {
        return oracleHome;
    }

    public void setOracleHome(String aOracleHome) {
        oracleHome = aOracleHome;
        getRepository().autoCommit();
    }

    public Long getDbid() {
        return dbid;
    }

    public void setDbid(Long aDbid) {
        dbid = aDbid;
        getRepository().autoCommit();
    }

    public ClonedHostCredential getClonedHostCredential() {
        if (clonedHostCredential != null && clonedHostCredential instanceof RepositoryObject) {
            RepositoryObject o = (RepositoryObject) clonedHostCredential;
            o.setRepository(getRepository());
        }
        return clonedHostCredential;
    }

    public void setClonedHostCredential(ClonedHostCredential aClonedHostCredential) {
        if (clonedHostCredential != aClonedHostCredential) {
            ClonedHostCredential tmpClonedHostCredential = getClonedHostCredential();
            this.clonedHostCredential = aClonedHostCredential;

            if (this.getRepository().isOkToBalance()) {

                if (tmpClonedHostCredential != null) {
                    // The cloned credentials are one-to-one, so the old one is cleared with null
                    // and the new one is pointed at this instance.
                    tmpClonedHostCredential.setHostClonedDatabase(null);
                }

                if (aClonedHostCredential != null) {
                    aClonedHostCredential.setHostClonedDatabase(this);
                }
            }

            getRepository().autoCommit();

        }
    }

    public AutoGenProfile getForAutoGenProfile() {
        if (forAutoGenProfile != null && forAutoGenProfile instanceof RepositoryObject) {
            RepositoryObject o = (RepositoryObject) forAutoGenProfile;
            o.setRepository(getRepository());
        }
        return forAutoGenProfile;
    }

    public void setForAutoGenProfile(AutoGenProfile aForAutoGenProfile) {
        if (forAutoGenProfile != aForAutoGenProfile) {
            AutoGenProfile tmpForAutoGenProfile = getForAutoGenProfile();
            this.forAutoGenProfile = aForAutoGenProfile;

            if (this.getRepository().isOkToBalance()) {

                if (tmpForAutoGenProfile != null) {
                    tmpForAutoGenProfile.setDatabaseInstanceContainer(null);
                }

                if (aForAutoGenProfile != null) {
                    aForAutoGenProfile.setDatabaseInstanceContainer(this);
                }
            }

            getRepository().autoCommit();

        }
    }

    /**
     * Returns the field itself, not a copy, after putting the repository on each element. The null
     * guard covers a set stored through setExternalTables.
     */
    public Set<ExternalTable> getExternalTables() {
        if (externalTables != null) {
            for (ExternalTable listElement : externalTables) {
                listElement.setRepository(this.getRepository());
            }
        }
        return externalTables;
    }

    public void addExternalTable(ExternalTable aExternalTable) {
        // Duplicates are detected through ExternalTable equals and hashCode. Adding one that is
        // already present does nothing and does not commit.
        if (!externalTables.contains(aExternalTable)) {
            externalTables.add(aExternalTable);

            if (this.getRepository().isOkToBalance()) {

                // The back-reference is set only when balancing is allowed. The table joins this
                // set either way.
                aExternalTable.setDatabase(this);
            }

            getRepository().autoCommit();

        }
    }

    public void removeExternalTable(ExternalTable aExternalTable) {
        if (externalTables.contains(aExternalTable)) {
            externalTables.remove(aExternalTable);

            if (this.getRepository().isOkToBalance()) {

                // Clears the table's back-reference only while balancing is on. The table has
                // already left the set.
                aExternalTable.setDatabase(null);
            }

            getRepository().autoCommit();

        }
    }

    /**
     * Replaces the reference wholesale, with no balancing and no autoCommit. addExternalTable and
     * removeExternalTable need the stored set to be non-null.
     */
    public void setExternalTables(Set<ExternalTable> aExternalTables) {
        this.externalTables = aExternalTables;
    }

    public Long getEndBackupScn() {
        return endBackupScn;
    }

    public void setEndBackupScn(Long aEndBackupScn) {
        endBackupScn = aEndBackupScn;
        getRepository().autoCommit();
    }

    /**
     * Returns the uninterpreted full Oracle version string.
     *
     * @return the full Oracle version
     */
    public String getFullOracleVersion() {
        return fullOracleVersion;
    }

    public void setFullOracleVersion(String aFullOracleVersion) {
        fullOracleVersion = aFullOracleVersion;
        getRepository().autoCommit();
    }

    public Long getLastOpenIncarnationNumber() {
        return lastOpenIncarnationNumber;
    }

    public void setLastOpenIncarnationNumber(Long aLastOpenIncarnationNumber) {
        lastOpenIncarnationNumber = aLastOpenIncarnationNumber;
        getRepository().autoCommit();
    }

    public Long getCheckpointScn() {
        return checkpointScn;
    }

    public void setCheckpointScn(Long aCheckpointScn) {
        checkpointScn = aCheckpointScn;
        getRepository().autoCommit();
    }

    public String getRole() {
        return role;
    }

    public void setRole(String aRole) {
        role = aRole;
        getRepository().autoCommit();
    }

    public String getPlatformVersion() {
        return platformVersion;
    }

    public void setPlatformVersion(String aPlatformVersion) {
        platformVersion = aPlatformVersion;
        getRepository().autoCommit();
    }

    public ClonedTargetDatabaseCredential getClonedTargetDatabaseCredential() {
        if (clonedTargetDatabaseCredential != null && clonedTargetDatabaseCredential instanceof RepositoryObject) {
            RepositoryObject o = (RepositoryObject) clonedTargetDatabaseCredential;
            o.setRepository(getRepository());
        }
        return clonedTargetDatabaseCredential;
    }

    public void setClonedTargetDatabaseCredential(ClonedTargetDatabaseCredential aClonedTargetDatabaseCredential) {
        if (clonedTargetDatabaseCredential != aClonedTargetDatabaseCredential) {
            ClonedTargetDatabaseCredential tmpClonedTargetDatabaseCredential = getClonedTargetDatabaseCredential();
            this.clonedTargetDatabaseCredential = aClonedTargetDatabaseCredential;

            if (this.getRepository().isOkToBalance()) {

                if (tmpClonedTargetDatabaseCredential != null) {
                    tmpClonedTargetDatabaseCredential.setDatabaseClonedDatabase(null);
                }

                if (aClonedTargetDatabaseCredential != null) {
                    aClonedTargetDatabaseCredential.setDatabaseClonedDatabase(this);
                }
            }

            getRepository().autoCommit();

        }
    }

    public ClonedASMInstanceCredential getClonedASMInstanceCredential() {
        if (clonedASMInstanceCredential != null && clonedASMInstanceCredential instanceof RepositoryObject) {
            RepositoryObject o = (RepositoryObject) clonedASMInstanceCredential;
            o.setRepository(getRepository());
        }
        return clonedASMInstanceCredential;
    }

    public void setClonedASMInstanceCredential(ClonedASMInstanceCredential aClonedASMInstanceCredential) {
        if (clonedASMInstanceCredential != aClonedASMInstanceCredential) {
            ClonedASMInstanceCredential tmpClonedASMInstanceCredential = getClonedASMInstanceCredential();
            this.clonedASMInstanceCredential = aClonedASMInstanceCredential;

            if (this.getRepository().isOkToBalance()) {

                if (tmpClonedASMInstanceCredential != null) {
                    tmpClonedASMInstanceCredential.setDatabaseClonedASMDatabase(null);
                }

                if (aClonedASMInstanceCredential != null) {
                    aClonedASMInstanceCredential.setDatabaseClonedASMDatabase(this);
                }
            }

            getRepository().autoCommit();

        }
    }

    @Override
    public String getId() {
        return id;
    }

    private void setId(String id) {
        this.id = id;
    }

    public File getOracleHomeFile() {
        // new File(null) throws NullPointerException, which is why both environment methods run
        // checkOracleHomeFile before the builders call this.
        return new File(getOracleHome());
    }

    public void setOracleHomeFile(File oracleHomeFile) {
        // Stores the absolute path, so a relative File is resolved against the working directory
        // before it is committed through setOracleHome.
        setOracleHome(oracleHomeFile.getAbsolutePath());
    }

    public Set<TablespaceContainer> getTablespaces() {
        // Builds a fresh set on each call, so changes a caller makes to the returned set do not
        // affect the children. Only TablespaceContainer children are kept, and each gets the
        // repository.
        Set<TablespaceContainer> tablespaces = new HashSet<>();
        Iterator<Container> i = childrenIterator();
        while (i.hasNext()) {
            Container c = i.next();
            if (c instanceof TablespaceContainer) {
                c.setRepository(getRepository());
                tablespaces.add((TablespaceContainer) c);
            }
        }
        return tablespaces;
    }

    public Iterator<TablespaceContainer> tablespacesIterator() {
        // Iterates over a snapshot taken at call time, not over the live children.
        return getTablespaces().iterator();
    }

    public Iterator<FileContainer> nonDatabaseFilesIterator() {
        // Return only the host file children, not data files inside tablespaces
        return IteratorUtils.filteredIterator(childrenIterator(), new InstanceofPredicate(HostFileContainer.class));
    }

    public TablespaceContainer getTablespaceContainerByName(String name) {
        for (TablespaceContainer tablespaceContainer : getTablespaces()) {
            // Case-insensitive, so "users" finds a tablespace named USERS. The set has no fixed
            // order, and the method returns null when nothing matches, including when name is
            // null.
            if (tablespaceContainer.getName().equalsIgnoreCase(name)) {
                tablespaceContainer.setRepository(getRepository());
                return tablespaceContainer;
            }
        }
        return null;
    }

    public FileContainer getFileContainerByName(String name) {
        // Exactly one of asmFileToFind and fileToFind is set, depending on whether the name has
        // ASM form. That choice decides which comparison the loop applies to each entry.
        ASMFile asmFileToFind = null;
        File fileToFind = null;
        File canonicalFileToFind = null;
        if (ASMFile.isASMFile(name))
            asmFileToFind = new ASMFile(name);
        else {
            fileToFind = new File(name);
            try {
                // Canonicalizing resolves relative segments and links. An IOException is wrapped
                // unchecked, so callers declare nothing.
                canonicalFileToFind = fileToFind.getCanonicalFile();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        FileContainer foundFileContainer = null;
        for (FileContainer fileContainer : filesSet()) {
            String fileContainerName = fileContainer.getName();
            if (asmFileToFind != null) {
                // An ASM name is compared through ASMFile.equals, and only with entries whose own
                // names also have ASM form.
                if (ASMFile.isASMFile(fileContainerName) && asmFileToFind.equals(new ASMFile(fileContainerName))) {
                    foundFileContainer = fileContainer;
                    break;
                }
            } else {
                // looking for a non-ASM file, so skip ASM files
                if (!ASMFile.isASMFile(fileContainerName)) {
                    File fileToCheck = new File(fileContainerName);
                    File canonicalFileToCheck;
                    // A stored canonical path may be absent. A null canonicalFileToCheck makes the
                    // canonical comparison false, which leaves only the literal match.
                    if (fileContainer.getCanonicalPath() == null) {
                        canonicalFileToCheck = null;
                    } else {
                        canonicalFileToCheck = new File(fileContainer.getCanonicalPath());
                    }
                    // Example: looking up /u01/data/../data/users01.dbf fails literal equality
                    // with a stored /u01/data/users01.dbf, but its canonical form equals that
                    // entry's stored canonical path, so it matches.
                    if (fileToFind.equals(fileToCheck) || (canonicalFileToFind.equals(canonicalFileToCheck))) {
                        foundFileContainer = fileContainer;
                        break;
                    }
                }

            }
        }
        // Only a hit gets the repository, taken from the field directly rather than through
        // getRepository. A miss returns null.
        if (foundFileContainer != null)
            foundFileContainer.setRepository(repository);

        return foundFileContainer;
    }

    public FileContainer getFileContainerByBackintSpecifiedFilePath(String path) {
        Iterator<FileContainer> i = filesIterator();
        while (i.hasNext()) {
            FileContainer file = i.next();
            // Exact, case-sensitive string match. Files without a Backint path are skipped, and
            // the first match wins.
            if (file.getBackintSpecifiedFilePath() != null && file.getBackintSpecifiedFilePath().equals(path)) {
                file.setRepository(getRepository());
                return file;
            }
        }

        return null;
    }

    /**
     * Get enclosing Database instance container instance.
     *
     * @return The database instance.
     */
    @Override
    public DatabaseInstanceContainer getEnclosingDatabaseInstance() {
        return this;
    }

    /**
     * Get the target database credential that is currently in the profile for
     * this database instance.
     */
    @Override
    public TargetDatabaseCredential getCurrentTargetDatabaseCredential() {
        // Requires a target credential whose profile version and profile are both set. Each hop
        // dereferences the previous result.
        TargetDatabaseCredential tdc = getTargetDatabaseCredential();

        // go up from target database profile to profile, and then down again to
        // the target DB credential instance on the most recent profile
        ProfileVersion tdpv = tdc.getTargetDBProfileVersion();
        Profile tdp = tdpv.getForProfile();
        return tdp.lookupTargetDatabaseCredential();
    }

    /**
     * Get the host credential that is currently in the profile for this
     * database instance.
     */
    @Override
    public HostCredential getCurrentHostCredential() {
        HostCredential tmpHostCredential = getHostCredential();
        // With no host credential this returns null instead of attempting the profile lookup.
        if (tmpHostCredential != null)
            return tmpHostCredential.getHostProfileVersion().getForProfile().lookupOracleHostCredential();
        else
            return null;
    }

    /**
     * Looks up the current host credential of the database backed up by the
     * associated backup of this database's cycle.
     */
    public HostCredential getCurrentClonedHostCredential() {
        // Needs a cycle, its associated backup, that backup's database and that database's host
        // credential. The result comes from the backed-up database's host profile, not from this
        // instance's own credentials.
        OperationCycle opCycle = getForCycle();
        BackupOperationCycle backupOpCycle = opCycle.getAssociatedBackup();
        DatabaseInstanceContainer backedUpDb = backupOpCycle.getDatabaseInstanceContainer();
        HostCredential backedUpDbHostCredential = backedUpDb.getHostCredential();
        ProfileVersion backedUpDbHostProfileVersion = backedUpDbHostCredential.getHostProfileVersion();
        Profile profile = backedUpDbHostProfileVersion.getForProfile();
        return profile.lookupOracleHostCredential();
    }

    public Container databaseClone(CloneSpecificationWrapper cloneSpecification, String targetHostName,
            String cloneDbPortNumber) {
        String newSid = cloneSpecification.getNewSID();
        // Example: if the specification gives no new SID and this container is named ORCL, the
        // clone's SID is ORCL.
        if (newSid == null) {
            newSid = this.getName();
        }
        // The clone is created under the global current operation cycle, not this instance's
        // forCycle. It copies the full version, the archive-log flag and the RAC flag.
        DatabaseInstanceContainer clonedDatabase = GlobalContext.getRepositoryFactory().databaseFactory.newDatabaseInstanceContainerInstance(
                null, null, GlobalContext.getOperationCycle(), getFullOracleVersion(), newSid, null,
                getIsInArchiveLogMode(), getIsRAC());

        clonedDatabase.setOracleHome(getOracleHome());
        // The new SID is passed twice. The username is copied from this instance's target
        // credential, which must be present.
        TargetDatabaseCredential clonedDbCredential = GlobalContext.getRepositoryFactory().profileFactory.newClonedTargetDatabaseCredentialInstance(
                clonedDatabase, null, newSid, newSid, getTargetDatabaseCredential().getUsername());
        clonedDbCredential.setHostName(targetHostName);
        // The password and SYSDBA flag come from the source credential. Host name and port come
        // from the caller.
        clonedDbCredential.setPlaintextPassword(getTargetDatabaseCredential().getPlaintextPassword());
        clonedDbCredential.setPortNumber(cloneDbPortNumber);
        clonedDbCredential.setIsSysDBA(getTargetDatabaseCredential().getIsSysDBA());

        // A cloned host credential is created only when this instance has a host credential. The
        // factory is handed clonedDatabase to link to, so its return value is not stored here.
        if (this.getHostCredential() != null) {
            GlobalContext.getRepositoryFactory().profileFactory.newClonedHostCredentialInstance(clonedDatabase, null,
                    this.getHostCredential().getGroupname(), this.getHostCredential().getUsername());
        }
        return clonedDatabase;
    }

    @Override
    public boolean isCloneable() {
        // True only when every child is cloneable. It stops at the first child that is not, and an
        // instance with no children counts as cloneable.
        Iterator<Container> i = childrenIterator();
        while (i.hasNext()) {
            Container container = i.next();
            if (!container.isCloneable())
                return false;
        }

        return true;
    }

    public boolean containsAsmFiles(FileFactory fileFactory) {
        // Returns true at the first ASM file, and false when there are no files. The given
        // fileFactory is passed through to each file's check.
        Iterator<FileContainer> i = filesIterator();
        while (i.hasNext()) {
            FileContainer fileContainer = i.next();
            if (fileContainer.isAsmFile(fileFactory))
                return true;
        }
        return false;
    }

    /*
     * helper methods for getSid, getDatabaseName, and OracleEnvironment.
     */

    public String getSid() {
        // Prefers the target credential and falls back to the cloned one, so one of the two must
        // be set.
        return (getTargetDatabaseCredential() != null) ? getTargetDatabaseCredential().getSid() : getClonedTargetDatabaseCredential().getSid();
    }

    public String getDatabaseName() {
        return (getTargetDatabaseCredential() != null) ? getTargetDatabaseCredential().getDatabaseName() : getClonedTargetDatabaseCredential().getDatabaseName();
    }

    /**
     * Gets the OracleEnvironment using the values from the target database
     * credential, if it exists, and falls back to the cloned target database
     * credential otherwise.
     *
     * @param oraclePlatform
     *            Used to discover the Oracle environment from oratab when no
     *            oracle home is known.
     * @return A new OracleEnvironment object which has the oracle name and home
     *         set for this database.
     */
    public OracleEnvironment getOracleEnvironment(OraclePlatform oraclePlatform) {

        // Must run first, because both environment builders call getOracleHomeFile, which needs a
        // stored home.
        checkOracleHomeFile(oraclePlatform);

        if (getTargetDatabaseCredential() != null)
            return getTargetOracleEnvironment();
        else
            if (this.getClonedTargetDatabaseCredential() != null) {
                return this.getClonedTargetOracleEnvironment();
            } else {
                // Spring's Assert.isTrue throws IllegalArgumentException here, so the following
                // return is not reached.
                Assert.isTrue(false, "Internal error: Database must have either normal credential or cloned credential");
                return null;
            }
    }

    /**
     * Gets the OracleEnvironment using the values from the cloned target
     * database credential, if it exists, and falls back to the normal target
     * database credential otherwise.
     *
     * @param oraclePlatform
     *            Same info as OraclePlatform param for getOracleEnvironment.
     * @return A new OracleEnvironment object which has the oracle name and home
     *         set for this database.
     */
    public OracleEnvironment getOracleEnvironmentForClone(OraclePlatform oraclePlatform) {

        checkOracleHomeFile(oraclePlatform);

        if (this.getClonedTargetDatabaseCredential() != null) {
            return this.getClonedTargetOracleEnvironment();
        } else
            if (this.getTargetDatabaseCredential() != null) {
                return this.getTargetOracleEnvironment();
            } else {
                // This branch uses a Java assert, so with assertions disabled the method returns
                // null instead of throwing.
                assert false : "Internal error: Database must have either normal credential or cloned credential";
                return null;
            }
    }

    private OracleEnvironment getClonedTargetOracleEnvironment() {
        // The OS user comes from the cloned host credential, or is null without one. SID and
        // database name come from the cloned target credential.
        return new OracleEnvironment(getOracleHomeFile(),
                (this.getClonedHostCredential() != null) ? this.getClonedHostCredential().getUsername() : null,
                this.getClonedTargetDatabaseCredential().getSid(), this.getClonedTargetDatabaseCredential().getDatabaseName());
    }

    private OracleEnvironment getTargetOracleEnvironment() {
        // Same construction as the cloned variant, but it reads the regular host and target
        // credentials.
        return new OracleEnvironment(getOracleHomeFile(),
                (this.getHostCredential() != null) ? this.getHostCredential().getUsername() : null,
                this.getTargetDatabaseCredential().getSid(), this.getTargetDatabaseCredential().getDatabaseName());
    }

    /**
     * Acts only when no home is stored. Discovery uses getSid and getDatabaseName, so a target or
     * cloned credential must exist, and the first log line reads the cycle, so forCycle must be
     * set.
     */
    private void checkOracleHomeFile(OraclePlatform oraclePlatform) {
        // make sure that we know where oracle is installed on this platform -
        // we may need to find it out empirically
        if (getOracleHome() == null) {
            // If we can't determine an Oracle environment from the database, we
            // need to find it in the oratab file
            logger.info(MsgKey.SERVICES_VDI_NO_ORACLE_HOME_IN_BACKUP, getForCycle().getSmoVersion());

            // note that although we may not have a very descriptive oracle
            // environment, we can fill in the oracle home
            OracleEnvironment oracleEnvironment = oraclePlatform.discoverOracleEnvironment(getSid(), getDatabaseName());
            // setOracleHomeFile commits the absolute path, so later calls find a home and skip
            // discovery.
            this.setOracleHomeFile(oracleEnvironment.getOracleHome());

            logger.info(MsgKey.SERVICES_VDI_USING_ORACLE_HOME_FROM_ORATAB, getOracleHome());

        }
    }

    /**
     * Update the content type and status of the tablespace containers from
     * DBA_TABLESPACES of the target database.
     *
     * @param targetOracleDatabase
     *            The target database, which must have an open instance.
     */
    public void refreshFieldsFromDbaTablespaces(OracleDatabase targetOracleDatabase) {
        // Requires an open instance and throws before any repository setting is changed.
        if (!targetOracleDatabase.queryState().isAnyInstanceOpen())
            throw new DatabaseSessionException(logger.error(MsgKey.SERVICES_VDI_CANNOT_QUERY_DBA_TABLESPACES));

        logger.internal("Updating tablespace containers");
        // Auto-commit is switched off while tablespaces are updated. The finally block restores
        // the earlier setting and closes the statement even when a lookup throws.
        GlobalContext.getRepository().setAutoCommit(false);
        SoftPreparedStatement preparedStatement = null;
        try {

            // Picks an instance whose state is exactly OPEN. The query keeps only tablespaces with
            // at least one data file or temp file.
            preparedStatement = targetOracleDatabase.getInstanceWithState(OracleState.OPEN, DatabaseStateTarget.EXACT).getOpenConnection().prepareStatement(
                    "SELECT D.TABLESPACE_NAME as NAME, D.CONTENTS AS CONTENTS, D.STATUS as STATUS FROM DBA_TABLESPACES D, V$TABLESPACE T WHERE D.TABLESPACE_NAME = T.NAME AND (EXISTS (SELECT 1 FROM V$DATAFILE DF WHERE DF.TS# = T.TS#) OR EXISTS (SELECT 1 FROM V$TEMPFILE TF WHERE TF.TS# = T.TS#)) ");

            SoftResultSet resultSet = preparedStatement.executeQuery();
            while (resultSet.next()) {
                String name = resultSet.getString("NAME");
                String tsContent = resultSet.getString("CONTENTS");
                String tsStatus = resultSet.getString("STATUS");
                // Raw Oracle strings such as PERMANENT or ONLINE are converted to the repository's
                // enums before any container is looked up.
                TablespaceContentType resultContentType = TablespaceContentType.fromString(tsContent);
                TableSpaceStatus resultStatus = TableSpaceStatus.fromOracleStatus(tsStatus);
                logger.internal("Tablespace " + name + " has content type " + tsContent + " status " + tsStatus);
                TablespaceContainer ts = getTablespaceContainerByName(name);
                // Every queried tablespace must already have a container. A missing one stops the
                // refresh with an exception, and rows handled earlier keep their new values.
                if (ts == null)
                    throw new DatabaseSessionException(logger.error(MsgKey.SERVICES_VDI_CANNOT_FIND_DBA_TABLESPACE, name));
                ts.setContentType(resultContentType);
                ts.setStatus(resultStatus);
            }

        } finally {
            GlobalContext.getRepository().restorePreviousAutoCommit();
            SoftPreparedStatement.closeIfNotNull(preparedStatement);
        }

        logger.internal("Finished updating tablespace containers");
    }

    public void severAssociations() {
        // drop all one-to-one and many-to-one associations of this database
        this.setTargetDatabaseCredential(null);
        this.setClonedHostCredential(null);
        this.setClonedTargetDatabaseCredential(null);
        this.setClonedASMInstanceCredential(null);
        this.setForAutoGenProfile(null);
        this.setHostCredential(null);
        this.setForCycle(null);
    }

    /*
     * @see com.soltevo.dlm.repository.common.RepositoryObject#printableName()
     */
    @Override
    public String printableName() {
        // Returns the localized type label, which is the same for every instance, not this
        // instance's own name.
        return MessageBundle.localizeMessage(MsgKey.UI_COMMON_TYPE_DATABASE_INSTANCE);
    }

    public DatabaseRole getRoleEnum() {
        // Converts the stored role string. The mapping, and what happens for an unset role, are
        // decided by DatabaseRole.toEnum.
        return DatabaseRole.toEnum(getRole());
    }

}
