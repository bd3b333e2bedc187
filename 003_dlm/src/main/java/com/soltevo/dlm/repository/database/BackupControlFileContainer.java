/*
 * Represents a backup of a control file, linked one-to-one with the ControlFileContainer it
 * copies. When the repository reports isOkToBalance, setBackupOf here and setBackup on the other
 * side keep both references in step, and each change ends in autoCommit. doDuplicate rebuilds the
 * backup through the database factory.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Iterator;

public class BackupControlFileContainer extends ControlFileContainer implements RepositoryObject {

	private static final SMOLogger logger = SMOLogger.getLogger(BackupControlFileContainer.class);

    // Member variables

	/**
	 * Object relational mapper repository reference, used to autocommit changes back into the data store
	 */
	protected Repository repository;
	public Repository getRepository ( ) {
		assert repository != null : "Repository reference was null.";
		return repository;
	}
	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	private ControlFileContainer backupOf;
    private String id;

    // Constructors

    public BackupControlFileContainer ( ) {
		super();
	}

    public BackupControlFileContainer(Repository repository) {
		this();
		setRepository(repository);
	}


    // Getters/setters

    public ControlFileContainer getBackupOf() {
		// Gives the linked container this repository before returning it, so callers can use its
		// setters, which commit through that repository.
		if (this.backupOf != null && this.backupOf instanceof RepositoryObject) {
			((RepositoryObject)backupOf).setRepository(this.getRepository());
		}
		return backupOf;
	}
	
	public void setBackupOf(ControlFileContainer aBackupOf) {
		// setBackup on the other side calls back into this method, and the identity check here
		// ends that exchange once backupOf already holds the value. The old partner is released
		// before the new one is linked. With balancing off, only this side changes.
		if (this.backupOf != aBackupOf) {
			ControlFileContainer tmpBackupOf = this.getBackupOf();
			this.backupOf = aBackupOf;
			if (this.getRepository().isOkToBalance()) {
				if (tmpBackupOf != null) {
					tmpBackupOf.setBackup(null);
				}
				if (aBackupOf != null) {
					aBackupOf.setBackup(this);
				}
			}
			this.getRepository().autoCommit();
		}
	}

	public String getId() {
		return this.id;
	}

	@SuppressWarnings("unused")
	private void setId(String id) {
		this.id = id;
	}


	public FileContainer doDuplicate(Container newParent,
			LogicalStorageEntity lse) {

		// The copy is built from type, canonical path and name. It then receives the storage
		// entity, the character set and each parameter's name and value.
		BackupControlFileContainer c = GlobalContext.getRepositoryFactory()
				.databaseFactory.newBackupControlFileContainerInstance(
						newParent, null,this.getType(), this.getCanonicalPath(),this.getName());
		c.setLogicalStorageEntity(lse);
		c.setCharacterSet(getCharacterSet());
		Iterator<Parameter> i = getParameters().iterator();
		while (i.hasNext()) {
			Parameter parameter = i.next();
			c.setParameter(parameter.getName(), parameter.getValue());
		}
		return c;

	}

}

// End BackupControlFileContainer class
