/*
 * Represents one redo log file of a database as a file container that also records its redo group
 * and redo thread. Both setters store the value and then ask the owning repository to auto-commit,
 * so a repository must be attached before they are used. doDuplicate rebuilds the entry under a
 * new parent through the repository factory, copying group, thread, type, path and name, then the
 * total size and the supplied storage entity.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

public class RedoLogFileContainer extends FileContainer implements RepositoryObject {

	private static final SMOLogger logger = SMOLogger.getLogger(RedoLogFileContainer.class);

	// The Repository this object belongs to.
	protected Repository repository;

	/* (non-Javadoc)
	 * @see com.soltevo.dlm.repository.common.RepositoryObject#getRepository()
	 */
	public Repository getRepository() {
		// Fails under assertions when the object was created with the no-argument constructor and
		// never given a repository; both setters below go through here.
		assert repository != null : "Repository reference was null.";
		return repository;
	}

	/* (non-Javadoc)
	 * @see com.soltevo.dlm.repository.common.RepositoryObject#setRepository(com.soltevo.dlm.repository.common.Repository)
	 */
	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	public RedoLogFileContainer() {
		super();
	}

	public RedoLogFileContainer(Repository repository) {
		setRepository(repository);
	}

	private Long redoGroup;
	private Long redoThread;
	private String id;

	public Long getRedoThread() {
		return redoThread;
	}
	public void setRedoThread(Long aRedoThread) {
		this.redoThread = aRedoThread;
		getRepository().autoCommit();
	}
	
	public Long getRedoGroup() {
		return redoGroup;
	}
	public void setRedoGroup(Long aRedoGroup) {
		this.redoGroup = aRedoGroup;
		getRepository().autoCommit();
	}
	
	/**
	 * Returns the internal id of this object
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Private setter for the internal id
	 * @param id the id to set
	 */
	private void setId(String id) {
		this.id = id;
	}

	@Override
	public FileContainer doDuplicate(Container newParent, LogicalStorageEntity lse) {
		RedoLogFileContainer r =  GlobalContext.getRepositoryFactory().databaseFactory.newRedoLogFileContainerInstance(
				newParent,
				getType(),
				getRedoGroup(),
				getRedoThread(),
				getCanonicalPath(),
				getName());
		// Size and storage entity are set after creation rather than passed to the factory; lse is
		// attached as given, including null.
		r.setTotalSize(getTotalSize());
		r.setLogicalStorageEntity(lse);
		return r;
	}

}
