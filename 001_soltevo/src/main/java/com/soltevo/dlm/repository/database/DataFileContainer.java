/*
 * Records one data file of a tablespace: its enabled mode, status, block size and byte count, with
 * each setter committing through the attached repository. The status and enabled mode decide
 * whether the file can be cloned. databaseClone builds a matching container named by the path that
 * the given connection info returns for this file's name. A local instance is used to check that
 * the file still exists and to read its file number.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.services.vdi.DatabaseSessionException;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.database.LocalOracleDatabaseInstance;
import com.soltevo.snapfile.api.ConnectionInfo;

public class DataFileContainer extends FileContainer
		implements RepositoryObject {
	private static final NALogger logger = NALogger.getLogger( DataFileContainer.class);
protected Repository repository;
public Repository getRepository() {
assert(this.repository != null) : "Repository reference was null.";
return repository;
}
public void setRepository(Repository repository) {
this.repository = repository;
}
	private DataFileEnabled enabled;

	private DataFileStatus status;

	private Integer blockSize;

	private Long bytes;
    public DataFileContainer(){
	    super();
	}

	public DataFileContainer(Repository repository) {
        super();
        this.setRepository(repository);
    }
	public Integer getBlockSize() {
		return this.blockSize;
	}

	public void setBlockSize(Integer aBlockSize) {
		this.blockSize = aBlockSize;getRepository().autoCommit();

	}
	public DataFileEnabled getEnabled() {
if(this.enabled != null && this.enabled instanceof RepositoryObject)
((RepositoryObject)this.enabled).setRepository(this.getRepository());
return this.enabled;
	}

	public void setEnabled(DataFileEnabled aEnabled) {
		this.enabled = aEnabled;getRepository().autoCommit();

	}
	/**
	 * The status is given this object's repository before it is returned; getEnabled above does
	 * the same.
	 */
	public DataFileStatus getStatus() {
if(this.status != null && this.status instanceof RepositoryObject)
((RepositoryObject)this.status).setRepository(this.getRepository());
return this.status;
	}

	public void setStatus(DataFileStatus aStatus) {
		this.status = aStatus;getRepository().autoCommit();

	}
	public Long getBytes() {
		return this.bytes;
	}

	public void setBytes(Long aBytes) {
		this.bytes = aBytes;getRepository().autoCommit();

	}

    private String id;

	public String getId() {
		return id;
	}
	@SuppressWarnings("unused")
	private void setId(String id) {
		this.id = id;
	}

	/**
	 * A missing status is logged with the file name and treated as not a system file. Otherwise
	 * SYSTEM and SYSOFF count as system files.
	 */
	public boolean isSystem() {
	    if(status == null){
	        logger.internal("Name :"+getName());
	        return false;
	    }
		return status.isSystemFile();
	}
	public boolean isOffline() {
		return status.isOfflineFile();
	}
	/**
	 * The parent is cast, so it has to be a TablespaceContainer.
	 */
	public TablespaceContainer getTablespace() {
		return (TablespaceContainer)getParent();
	}
	/**
	 * Offline files, meaning OFFLINE, SYSOFF or RECOVER, are not cloneable; of the rest only
	 * READ_WRITE files are. For example, ONLINE with READ_ONLY gives false.
	 */
	public boolean isCloneable() {
        if(isOffline()){
               return false;
        }
		return getEnabled().isReadWrite();
	}
	/**
	 * Enabled mode, status, type, block size and bytes are carried over. Only the path changes,
	 * and it is used for both path arguments.
	 */
	public DataFileContainer databaseClone(TablespaceContainer tablespaceContainer, ConnectionInfo connectionInfo) {
		String connectedPath = connectionInfo.getConnectedPath(getName());
		return getRepository().getRepositoryFactory().databaseFactory.newDataFileContainerInstance(tablespaceContainer, getEnabled(), getStatus(),  
				getType(), getBlockSize(), getBytes(), connectedPath, connectedPath);
	}
	/**
	 * If the named file no longer exists on the instance, the error is logged and thrown as
	 * DatabaseSessionException.
	 */
	public void assertDataFilePathUnchanged(LocalOracleDatabaseInstance localOracleDatabaseInstance) {
		if (!localOracleDatabaseInstance.dataFileExists(getName())){
			String error = logger.error(MsgKey.SERVICES_VDI_DATAFILE_NO_LONGER_EXISTS, new Object[]{this});
			throw new DatabaseSessionException(error);
		}
	}
	/**
	 * Stays 0 until loadFileNumber runs, and setting it does not commit to the repository.
	 */
	private long fileNumber;
	public long getFileNumber() {
		return fileNumber;
	}
	public void loadFileNumber(LocalOracleDatabaseInstance clonedDatabaseInstance) {
		this.fileNumber = clonedDatabaseInstance.queryDataFileNumber(getName());
	}
	@Override
    public String printableName() {
        return MessageBundle.localizeMessage(MsgKey.UI_COMMON_TYPE_DATA_FILE);

    }
	
}
