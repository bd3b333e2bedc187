/*
 * Represents a backup copy of a control file and keeps a two-way link to the control file it backs
 * up. setBackupOf and ControlFileContainer.setBackup mirror each other: when the repository allows
 * balancing, changing one side clears the old partner's back-reference and points the new partner
 * back here.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

public class BackupControlFileContainer extends ControlFileContainer
		implements RepositoryObject {
	private static final NALogger logger = NALogger.getLogger( BackupControlFileContainer.class);
protected Repository repository;
public Repository getRepository() {
assert(this.repository != null) : "Repository reference was null.";
return repository;
}
public void setRepository(Repository repository) {
this.repository = repository;
}
	private ControlFileContainer backupOf;

	public BackupControlFileContainer() {
	super();
}
	public BackupControlFileContainer(Repository repository) {
super();
this.setRepository(repository);
}
	/**
	 * The linked container is given this object's repository on every read, so it can commit even
	 * if it was loaded without one.
	 */
	public ControlFileContainer getBackupOf() {
if(this.backupOf != null && this.backupOf instanceof RepositoryObject)
((RepositoryObject)this.backupOf).setRepository(this.getRepository());
return this.backupOf;
	}

	public void setBackupOf(ControlFileContainer aBackupOf) {
		// The identity check ends the mutual calls: b.setBackupOf(c) stores c and calls
		// c.setBackup(b), which calls b.setBackupOf(c) again and returns at once.
		if(this.backupOf != aBackupOf){
ControlFileContainer tmpBackupOf = this.getBackupOf();
this.backupOf = aBackupOf;
if(getRepository().isOkToBalance()){
if(tmpBackupOf != null)
tmpBackupOf.setBackup(null);
if(aBackupOf != null){
aBackupOf.setBackup(this);
}
}
getRepository().autoCommit();
}
	}

    private String id;

	public String getId() {
		return id;
	}
	@SuppressWarnings("unused")
	private void setId(String id) {
		this.id = id;
	}
}
