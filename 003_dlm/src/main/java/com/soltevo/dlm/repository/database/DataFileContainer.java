/*
 * Holds one data file's block size, byte count, status and enabled state, and each setter commits
 * through the repository. isSystem and isOffline use the status groups defined in DataFileStatus,
 * and isCloneable combines them with the enabled state. databaseClone does not build a new
 * container: it moves the one returned by getClonedBy under a new parent.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.dlm.process.common.specs.CloneSpecificationWrapper;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

public class DataFileContainer extends FileContainer implements RepositoryObject {

	private static final SMOLogger logger = SMOLogger.getLogger(DataFileContainer.class);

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

	private DataFileEnabled enabled;
    private DataFileStatus status;
    private Integer blockSize;
    private Long bytes;
    private String id;

    // Constructors

    public DataFileContainer ( ) {
		super();
	}

    public DataFileContainer(Repository repository) {
		this();
		setRepository(repository);
	}


    // Getters/setters

    public Integer getBlockSize(){
        return blockSize;
    }

    public void setBlockSize(Integer aBlockSize){
        this.blockSize = aBlockSize;
        this.getRepository().autoCommit();
    }

    public DataFileEnabled getEnabled() {
    	// The enabled value gets this repository only if that object is itself a RepositoryObject.
    	// getStatus below does the same.
    	if (enabled != null && enabled instanceof RepositoryObject) {
    		((RepositoryObject)enabled).setRepository(this.getRepository());
    	}
		return enabled;
	}

	public void setEnabled(DataFileEnabled enabled) {
		this.enabled = enabled;
		this.getRepository().autoCommit();
	}

	public DataFileStatus getStatus() {
		if (status != null && status instanceof RepositoryObject) {
    		((RepositoryObject)status).setRepository(this.getRepository());
    	}
		return status;
	}

	public void setStatus(DataFileStatus status) {
		this.status = status;
		this.getRepository().autoCommit();
	}

	public Long getBytes(){
        return bytes;
    }

    public void setBytes(Long aBytes){
        this.bytes = aBytes;
        this.getRepository().autoCommit();
    }

	public String getId() {
		return this.id;
	}

	@SuppressWarnings("unused")
	private void setId(String id) {
		this.id = id;
	}


	/**
	 * The field is read directly, so a container without a status throws NullPointerException.
	 * SYSTEM and SYSOFF count as system files, and isOffline treats OFFLINE, SYSOFF and RECOVER as
	 * offline.
	 */
	public boolean isSystem() {
		return status.isSystemFile();
	}

	public boolean isOffline() {
		return status.isOfflineFile();
	}

	public FileContainer doDuplicate(Container newParent,
			LogicalStorageEntity lse) {

		DataFileContainer d = GlobalContext.getRepositoryFactory()
				.databaseFactory.newDataFileContainerInstance(
						newParent, getEnabled(), getStatus(),this.getType(), getBlockSize(),getBytes(), this.getCanonicalPath(),this.getName());
		d.setLogicalStorageEntity(lse);
		return d;
	}

	public TablespaceContainer getTablespace() {
		// Returns null when there is no parent, and the cast throws ClassCastException if the
		// parent is not a TablespaceContainer.
		return (TablespaceContainer) getParent();
	}
	
	@Override
	public boolean isCloneable() {
		// Example: SYSOFF gives false whatever the enabled state, ONLINE with READ WRITE gives
		// true, and ONLINE with READ ONLY gives false. A null enabled value on a file that is not
		// offline throws NullPointerException.
		if (isOffline()) {
			return false;
		}
		return getEnabled().isReadWrite();
	}

	@Override
	public Container databaseClone(Container newParent,
			CloneSpecificationWrapper cloneSpecification) {
		
		// getClonedBy must return a non-null container. setParent moves that container under
		// newParent, updating both sides when balancing is allowed, and cloneSpecification is not
		// read.
		assert getClonedBy() != null;
		
		getClonedBy().setParent(newParent);
		
		return getClonedBy();
	}

}

// End DataFileContainer class
