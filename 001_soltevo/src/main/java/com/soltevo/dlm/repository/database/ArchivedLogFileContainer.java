/*
 * Holds the recorded attributes of one archived redo log file, as a FileContainer that is also a
 * RepositoryObject. Each setter stores its value and then calls autoCommit on the attached
 * repository, so a Repository must be attached before any setter runs, either through the
 * constructor or through setRepository. Getters return the stored Long values, which stay null
 * until set.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.MsgKey;

public class ArchivedLogFileContainer extends FileContainer
		implements RepositoryObject {
	private static final NALogger logger = NALogger.getLogger( ArchivedLogFileContainer.class);
protected Repository repository;
/**
 * The assert only runs when assertions are enabled; with them off, a null repository is returned
 * as is.
 */
public Repository getRepository() {
assert(this.repository != null) : "Repository reference was null.";
return repository;
}
public void setRepository(Repository repository) {
this.repository = repository;
}
	private Long destId;

	private Long archivedRedoSequence;

	private Long firstChangeNumber;

	private Long archivedRedoThread;
	private Long nextChangeNumber;

	/**
	 * The no-argument constructor leaves the repository unset, so setRepository has to be called
	 * before any setter.
	 */
	public ArchivedLogFileContainer() {
	super();
}
	public ArchivedLogFileContainer(Repository repository) {
super();
this.setRepository(repository);
}
public Long getNextChangeNumber() {
return this.nextChangeNumber;
}
	public void setNextChangeNumber(Long aNextChangeNumber) {
		this.nextChangeNumber = aNextChangeNumber;
getRepository().autoCommit();
	}
	public Long getFirstChangeNumber() {
		return this.firstChangeNumber;
	}

	public void setFirstChangeNumber(Long aFirstChangeNumber) {
		this.firstChangeNumber = aFirstChangeNumber;getRepository().autoCommit();

	}
	public Long getArchivedRedoThread() {
		return this.archivedRedoThread;
	}

	public void setArchivedRedoThread(Long aArchivedRedoThread) {
		this.archivedRedoThread = aArchivedRedoThread;getRepository().autoCommit();

	}
	public Long getDestId() {
		return this.destId;
	}

	public void setDestId(Long aDestId) {
		this.destId = aDestId;getRepository().autoCommit();

	}
	public Long getArchivedRedoSequence() {
		return this.archivedRedoSequence;
	}

	public void setArchivedRedoSequence(Long aArchivedRedoSequence) {
		this.archivedRedoSequence = aArchivedRedoSequence;getRepository().autoCommit();

	}

    private String id;

	public String getId() {
		return id;
	}
	/**
	 * The id can only be set from inside this class; the annotation silences the warning that
	 * nothing in the class calls it.
	 */
	@SuppressWarnings("unused")
	private void setId(String id) {
		this.id = id;
	}
	@Override
    public String printableName() {
	    return MessageBundle.localizeMessage(MsgKey.UI_COMMON_TYPE_ARCHIVE_LOG_FILE);
	}
    
}
