/*
 * A persistent repository record for one database instance, holding its settings (version,
 * archive-log mode, RAC flag, Oracle home) and links to credentials, an operation cycle and
 * external tables, while tablespaces and files are found in the inherited container tree. Setters
 * that change a link also update the other side of the link when the repository allows balancing,
 * and most setters end by calling the repository's autoCommit. Getters of linked objects point
 * those objects at this container's repository before returning them, so the repository must be
 * set before almost any accessor runs. The class also checks online-backup preconditions, builds a
 * clone of itself with a copied credential, and derives file paths under the Oracle home's dbs
 * directory from the SID.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.repository.profile.ClonedTargetDatabaseCredential;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.vdi.DatabaseSessionException;
import com.soltevo.dlm.services.vdi.OracleDatabaseState;
import com.soltevo.dlm.services.vdi.UnexpectedDatabaseStateException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Acts as the top of its own container tree: getEnclosingDatabaseInstance returns this, and
 * tablespaces and files are found by walking the inherited children and files iterators.
 */
public class DatabaseInstanceContainer extends Container implements RepositoryObject {
	private static final SMOLogger logger = SMOLogger.getLogger(DatabaseInstanceContainer.class);
	protected Repository repository;

	/* (non-Javadoc)
	 * @see com.soltevo.dlm.repository.common.RepositoryObject#getRepository()
	 */
	@Override
	public Repository getRepository() {
		// The assert only runs when assertions are enabled; otherwise a null repository is
		// returned and the caller fails on its first use of it.
		assert repository != null: "Repository reference was null.";
		return repository;
	}

	/* (non-Javadoc)
	 * @see com.soltevo.dlm.repository.common.RepositoryObject#setRepository(com.soltevo.dlm.repository.common.Repository)
	 */
	@Override
	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	/* DatabaseInstanceContainer constructors */

	public DatabaseInstanceContainer() {}

	/**
	 * Only this constructor attaches a repository; after the no-argument one, setRepository must
	 * be called before any setter, since every committing setter calls getRepository.
	 */
	public DatabaseInstanceContainer(Repository repository) {
		this.setRepository(repository);
	}

	/**
	 * Starts empty; setExternalTables replaces the whole set without balancing the tables'
	 * back-references and without committing.
	 */
	private Set<ExternalTable> externalTables = new HashSet<ExternalTable>();

	private OperationCycle forCycle;
	private OracleVersion version;
	private boolean isInArchiveLogMode;
	private boolean isRAC;
	private String oracleHome;
	/** The unique identifier of the database. */
	private String id;
	private TargetDatabaseCredential targetDatabaseCredential;
	private ClonedTargetDatabaseCredential clonedTargetDatabaseCredential;
	private HostCredential hostCredential;

	public boolean getIsInArchiveLogMode() {
		return isInArchiveLogMode;
	}

	public void setIsInArchiveLogMode(boolean aIsInArchiveLogMode) {
		isInArchiveLogMode = aIsInArchiveLogMode;
		this.getRepository().autoCommit();
	}

	@Override
	public TargetDatabaseCredential getTargetDatabaseCredential() {
		// Points the linked credential at this container's repository so its own getters and
		// setters, which call getRepository, work on the same repository.
		if (targetDatabaseCredential != null && targetDatabaseCredential instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject)targetDatabaseCredential;
			o.setRepository(this.getRepository());
		}
		return targetDatabaseCredential;
	}

	public void setTargetDatabaseCredential(TargetDatabaseCredential aTargetDatabaseCredential) {
		// Identity comparison: passing the current credential again does nothing, not even a
		// commit.
		if (targetDatabaseCredential != aTargetDatabaseCredential) {
			// The old value is read through the getter so it is attached to the repository before
			// removeDatabase is called on it.
			TargetDatabaseCredential tmpTargetDatabaseCredential = getTargetDatabaseCredential();
			targetDatabaseCredential = aTargetDatabaseCredential;
			// When balancing is off, only this side of the link changes. When it is on, moving
			// from credential A to B calls A.removeDatabase(this), then B.addDatabase(this); the
			// field is assigned first, so a call back into this setter from either side meets the
			// identity check and stops.
			if (getRepository().isOkToBalance()) {
				if (tmpTargetDatabaseCredential != null) tmpTargetDatabaseCredential.removeDatabase(this);
				if (aTargetDatabaseCredential != null) aTargetDatabaseCredential.addDatabase(this);
			}
			getRepository().autoCommit();
		}
	}

	public OperationCycle getForCycle() {
		if (forCycle != null && forCycle instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject)forCycle;
			o.setRepository(this.getRepository());
		}
		return forCycle;
	}

	public void setForCycle(OperationCycle aForCycle) {
		if (forCycle != aForCycle) {
			// The cycle link is one-to-one: the old cycle's back-reference is cleared to null
			// rather than having this container removed from a collection.
			OperationCycle tmpForCycle = getForCycle();
			forCycle = aForCycle;
			if (getRepository().isOkToBalance()) {
				if (tmpForCycle != null) tmpForCycle.setDatabaseInstanceContainer(null);
				if (aForCycle != null) aForCycle.setDatabaseInstanceContainer(this);
			}
			getRepository().autoCommit();
		}
	}

	public boolean getIsRAC() {
		return isRAC;
	}

	public void setIsRAC(boolean aIsRAC) {
		isRAC = aIsRAC;
		this.getRepository().autoCommit();
	}

	@Override
	public HostCredential getHostCredential() {
		if (hostCredential != null && hostCredential instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject)hostCredential;
			o.setRepository(this.getRepository());
		}
		return hostCredential;
	}

	public void setHostCredential(HostCredential aHostCredential) {
		if (hostCredential != aHostCredential) {
			// Same pattern as the target credential: read the old value through the getter,
			// assign, then rebalance both sides only when the repository allows it.
			HostCredential tmpHostCredential = getHostCredential();
			hostCredential = aHostCredential;
			if (getRepository().isOkToBalance()) {
				if (tmpHostCredential != null) tmpHostCredential.removeDatabase(this);
				if (aHostCredential != null) aHostCredential.addDatabase(this);
			}
			getRepository().autoCommit();
		}
	}

	public String getOracleHome() {
		return oracleHome;
	}

	public void setOracleHome(String aOracleHome) {
		oracleHome = aOracleHome;
		this.getRepository().autoCommit();
	}

	public ClonedTargetDatabaseCredential getClonedTargetDatabaseCredential() {
		if (clonedTargetDatabaseCredential != null && clonedTargetDatabaseCredential instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject)clonedTargetDatabaseCredential;
			o.setRepository(this.getRepository());
		}
		return clonedTargetDatabaseCredential;
	}

	public void setClonedTargetDatabaseCredential(ClonedTargetDatabaseCredential aClonedTargetDatabaseCredential) {
		if (clonedTargetDatabaseCredential != aClonedTargetDatabaseCredential) {
			ClonedTargetDatabaseCredential tmpClonedTargetDatabaseCredential = getClonedTargetDatabaseCredential();
			clonedTargetDatabaseCredential = aClonedTargetDatabaseCredential;
			if (getRepository().isOkToBalance()) {
				// One-to-one link: the old cloned credential's database is cleared before the new
				// one is pointed at this container.
				if (tmpClonedTargetDatabaseCredential != null) tmpClonedTargetDatabaseCredential.setClonedDatabase(null);
				if (aClonedTargetDatabaseCredential != null) aClonedTargetDatabaseCredential.setClonedDatabase(this);
			}
			getRepository().autoCommit();
		}
	}

	/**
	 * Returns the live set, not a copy, after attaching each table to this repository; changes
	 * made through it bypass balancing and autoCommit.
	 */
	public Set<ExternalTable> getExternalTables() {
		if (externalTables != null) {
			for (ExternalTable listElement: externalTables) {
				listElement.setRepository(this.getRepository());
			}
		}
		return externalTables;
	}

	public void addExternalTable(ExternalTable aExternalTable) {
		// ExternalTable does not override equals, so a duplicate here means the same object;
		// adding it twice is a no-op with no commit.
		if (! externalTables.contains(aExternalTable)) {
			externalTables.add(aExternalTable);
			// Trace: adding table t calls t.setDatabase(this); t removes itself from its previous
			// database, then calls addExternalTable back, which returns at once because t is
			// already in the set.
			if (getRepository().isOkToBalance()) aExternalTable.setDatabase(this);
			getRepository().autoCommit();
		}
	}

	public void removeExternalTable(ExternalTable aExternalTable) {
		if (externalTables.contains(aExternalTable)) {
			externalTables.remove(aExternalTable);
			// Trace: t.setDatabase(null) sees this as its old database and calls
			// removeExternalTable back, which does nothing because t has already been removed.
			if (getRepository().isOkToBalance()) aExternalTable.setDatabase(null);
			getRepository().autoCommit();
		}
	}

	public void setExternalTables(Set<ExternalTable> aExternalTables) {
		externalTables = aExternalTables;
	}

	public OracleVersion getVersion() {
		if (version != null && version instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject)version;
			o.setRepository(this.getRepository());
		}
		return version;
	}

	public void setVersion(OracleVersion aVersion) {
		version = aVersion;
		this.getRepository().autoCommit();
	}

	@Override
	public String getId() {
		return id;
	}

	/**
	 * Sets the identity of the database instance container.
	 */
	private void setId(String id) {
		this.id = id;
	}

	/** The tracked state of the database. */
	private OracleDatabaseState databaseState = new OracleDatabaseState(this);
	/** Returns the tracked current state of the database. */
	public OracleDatabaseState getDatabaseState() { return databaseState; }
	/** Sets the tracked current state of the database. */
	public void setDatabaseState(OracleDatabaseState databaseState) { this.databaseState = databaseState; }

	/* DatabaseInstanceContainer operations */

	public void validateOnlineBackupState() {
		// The open-instance check runs first, so a closed database reports the state error even if
		// it is also not in archive-log mode.
		if (!databaseState.isAnyInstanceOpen()) {
			// logger.error returns the logged message text, which is reused as the exception
			// message.
			String message = logger.error("services.vdi.onlineBackupStateInvalid", this.databaseState);
			throw new UnexpectedDatabaseStateException(message, OracleState.OPEN, this.databaseState);
		}
		if (!this.isInArchiveLogMode()) {
			String message = logger.error("services.vdi.databaseNotInArchiveLogMode", this);
			throw new DatabaseSessionException(message);
		}
	}

	/**
	 * @return the isInArchiveLogMode
	 */
	public boolean isInArchiveLogMode() {
		return isInArchiveLogMode;
	}

	/**
	 * Gets the set of tablespaces that are children of this database.
	 * @return The set of tablespaces
	 */
	public Set<TablespaceContainer> getTablespaces() {
		// A new set on each call, holding only direct children that are tablespaces; adding to or
		// removing from it does not change the tree.
		Set<TablespaceContainer> tablespaces = new HashSet<TablespaceContainer>();
		Iterator<Container> i = childrenIterator();
		while (i.hasNext()) {
			Container c = i.next();
			if (c instanceof TablespaceContainer) {
				c.setRepository(this.getRepository());
				tablespaces.add((TablespaceContainer)c);
			}
		}
		return tablespaces;
	}

	/** Returns the tablespaces directly under this database. */
	public Iterator<TablespaceContainer> tablespacesIterator() { return getTablespaces().iterator(); }

	/** Gets the named tablespace, ignoring case. */
	public TablespaceContainer getTablespaceContainerByName(String name) {
		// Returns the first match in hash-set order, or null when none matches; a null name never
		// matches.
		Iterator<TablespaceContainer> i = tablespacesIterator();
		while(i.hasNext()) {
			TablespaceContainer tablespace = (TablespaceContainer)i.next();
			if (tablespace.getName().equalsIgnoreCase(name)) {
				tablespace.setRepository(this.getRepository());
				return tablespace;
			}
		}
		return null;
	}

	/** Gets the named file. */
	public FileContainer getFileContainerByName(String name) {
		Iterator<FileContainer> i = filesIterator();
		while(i.hasNext()) {
			FileContainer file = (FileContainer)i.next();
			//ASM file names (starting with '+') are compared ignoring case
			if (file.getName().startsWith("+")) {
				if (file.getName().equalsIgnoreCase(name)) {
					file.setRepository(this.getRepository());
					return file;
				}
			} else {
				if (file.getName().equals(name)) {
					file.setRepository(this.getRepository());
					return file;
				}
			}
		}
		return null;
	}

	@Override
	public DatabaseInstanceContainer getEnclosingDatabaseInstance() {
		return this;
	}

	/**
	 * Gets the current TargetDatabaseCredential of the profile this database's credential belongs to.
	 */
	@Override
	public TargetDatabaseCredential getCurrentTargetDatabaseCredential() {
		// Walks credential to profile version to profile and asks the profile for its current
		// credential; without a target credential set, this throws NullPointerException.
		return this.getTargetDatabaseCredential().getTargetDBProfileVersion().getForProfile().lookupTargetDatabaseCredential();
	}
	/**
	 * Gets the current Oracle host credential of the profile this database's host credential belongs to.
	 */
	@Override
	public HostCredential getCurrentHostCredential() {
		// Same walk as above, starting from the host credential.
		return this.getHostCredential().getHostProfileVersion().getForProfile().lookupOracleHostCredential();
	}

	@Override
	public Container databaseClone(Container newParent, CloneSpecificationWrapper cloneSpecification) {
		//Create the cloned database without a parent, named after the new SID if one is given
		DatabaseInstanceContainer clonedDatabase = GlobalContext.getRepositoryFactory().databaseFactory.newDatabaseInstanceContainerInstance(
			null,
			this.getHostCredential(),
			GlobalContext.getOperationCycle(),
			this.getVersion(),
			(cloneSpecification.getNewSID() != null ? cloneSpecification.getNewSID() : this.getName()),
			null,
			this.getIsInArchiveLogMode(),
			this.getIsRAC()
		);
		// Set after creation, so the clone's repository must already be attached for this setter's
		// autoCommit.
		clonedDatabase.setOracleHome(this.getOracleHome());
		//Create the credential for the cloned database, copying the connection settings of this database
		TargetDatabaseCredential clonedDbCredential = GlobalContext.getRepositoryFactory().profileFactory.newClonedTargetDatabaseCredentialInstance(
			clonedDatabase,
			null,
			clonedDatabase.getName(),
			clonedDatabase.getName(),
			this.getTargetDatabaseCredential().getUsername()
		);
		// The cloned credential was built with the clone's name in two places and this database's
		// username; host, password, port and SYSDBA flag are copied here from this database's
		// credential.
		clonedDbCredential.setHostName(this.getTargetDatabaseCredential().getHostName());
		clonedDbCredential.setPassword(this.getTargetDatabaseCredential().getPassword());
		clonedDbCredential.setPortNumber(this.getTargetDatabaseCredential().getPortNumber());
		clonedDbCredential.setIsSysDBA(this.getTargetDatabaseCredential().getIsSysDBA());
		// The clone gets no parent and takes the global operation cycle; its name is the new SID
		// when one is given, otherwise this database's name.
		return clonedDatabase;
	}

	@Override
	public boolean isCloneable() {
		// True only if every direct child reports cloneable; a database with no children is
		// cloneable.
		Iterator<Container> i = childrenIterator();
		while (i.hasNext()) {
			Container container = i.next();
			if (!container.isCloneable()){
				return false;
			}
		}
		return true;
	}

	/**If any file is an ASM file, then return true */
	public boolean containsAsmFiles() {
		// Stops at the first ASM file; a database with no files returns false.
		Iterator<FileContainer> i = filesIterator();
		while (i.hasNext()) {
			FileContainer fileContainer = i.next();
			if (fileContainer.isAsmFile()){
				return true;
			}
		}
		return false;
	}

	/** Return a set of LogicalStorageEntities with the given file container type*/
	public Set<LogicalStorageEntity> lseSet(FileContainerType fileContainerType) {
		// Files sharing one storage entity give one entry, since the result is a set.
		Set<LogicalStorageEntity> lseSet = new HashSet<LogicalStorageEntity>();
		for (FileContainer fileContainer: filesSet(fileContainerType)) {
			LogicalStorageEntity logicalStorageEntity = fileContainer.getLogicalStorageEntity();
			lseSet.add(logicalStorageEntity);
		}
		return lseSet;
	}

	/** Append the file name to $ORACLE_HOME/dbs */
	public String createDbsFileName(String fileName) {
		// Example on a system whose separator is "/": home "/u01/app/oracle" and "x.ora" give
		// "/u01/app/oracle/dbs/x.ora".
		return getOracleHome() + File.separator + "dbs" + File.separator + fileName;
	}

	private String getMySid() {
		// Prefers the target credential's SID and falls back to the cloned credential's; with SID
		// "ORCL" the helpers below give names such as "initORCL.ora", "orapwORCL" and
		// "hc_ORCL.dat". With neither credential set, this throws NullPointerException.
		return this.getTargetDatabaseCredential() != null ? this.getTargetDatabaseCredential().getSid() : this.getClonedTargetDatabaseCredential().getSid();
	}

	/** Returns the file path of $ORACLE_HOME/dbs/init$sid.ora. */
	public String createInitFileName() { return createDbsFileName("init" + getMySid() + ".ora"); }

	/** Returns the file path of $ORACLE_HOME/dbs/orapw$sid. */
	public String createPwFileName() { return createDbsFileName("orapw" + getMySid()); }

	/** Returns the file path of $ORACLE_HOME/dbs/spfile$sid.ora. */
	public String createSpFileName() { return createDbsFileName("spfile" + getMySid() + ".ora"); }

	/** Returns the file path of $ORACLE_HOME/dbs/lk$sid. */
	public String createLkFileName() { return createDbsFileName("lk" + getMySid()); }

	/** Returns the file path of $ORACLE_HOME/dbs/hc_$sid.dat. */
	public String createHcFileName() { return createDbsFileName("hc_" + getMySid() + ".dat"); }
}
