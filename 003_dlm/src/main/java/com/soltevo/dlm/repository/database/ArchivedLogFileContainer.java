/*
 * Holds one archived redo log's thread, sequence, destination and first and next change numbers as
 * a FileContainer. Every setter stores its field and then calls autoCommit on the repository, so a
 * repository must be attached, through the constructor or setRepository, before any setter runs.
 * doDuplicate builds a copy through the database factory from these values plus path and name,
 * then attaches the copy to a storage entity.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

public class ArchivedLogFileContainer extends FileContainer implements RepositoryObject {

	private static final SMOLogger logger = SMOLogger.getLogger(ArchivedLogFileContainer.class);

    // Member variables

	/**
	 * Object relational mapper repository reference, used to autocommit changes back into the data store
	 */
	protected Repository repository;
	/**
	 * The assert runs only when assertions are enabled. Otherwise a missing repository comes back
	 * as null, and the autoCommit call in each setter throws NullPointerException.
	 */
	public Repository getRepository ( ) {
		assert repository != null : "Repository reference was null.";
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
    private String id;

    // Constructors

    public ArchivedLogFileContainer ( ) {
		super();
	}

    public ArchivedLogFileContainer(Repository repository) {
		this();
		setRepository(repository);
	}


    // Getters/setters

    public Long getNextChangeNumber(){
        return nextChangeNumber;
    }

    public void setNextChangeNumber(Long aNextChangeNumber){
        this.nextChangeNumber = aNextChangeNumber;
        this.getRepository().autoCommit();
    }

    public Long getFirstChangeNumber(){
        return firstChangeNumber;
    }

    public void setFirstChangeNumber(Long aFirstChangeNumber){
        this.firstChangeNumber = aFirstChangeNumber;
        this.getRepository().autoCommit();
    }

    public Long getArchivedRedoThread(){
        return archivedRedoThread;
    }

    public void setArchivedRedoThread(Long aArchivedRedoThread){
        this.archivedRedoThread = aArchivedRedoThread;
        this.getRepository().autoCommit();
    }

    public Long getDestId(){
        return destId;
    }

    public void setDestId(Long aDestId){
        this.destId = aDestId;
        this.getRepository().autoCommit();
    }

    public Long getArchivedRedoSequence(){
        return archivedRedoSequence;
    }

    public void setArchivedRedoSequence(Long aArchivedRedoSequence){
        this.archivedRedoSequence = aArchivedRedoSequence;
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
	 * The copy is created as ARCHIVED_LOG under newParent from this container's sequence, thread,
	 * destination, both change numbers, canonical path and name.
	 */
	public FileContainer doDuplicate(Container newParent,
			LogicalStorageEntity lse) {

		ArchivedLogFileContainer dup = GlobalContext.getRepositoryFactory()
				.databaseFactory.newArchivedLogFileContainerInstance(
						newParent, FileContainerType.ARCHIVED_LOG,getArchivedRedoSequence(),getArchivedRedoThread(),getDestId(),
						getFirstChangeNumber(),getNextChangeNumber(), getCanonicalPath(),getName());
		dup.setLogicalStorageEntity(lse);
		// setDestId goes through the copy's own setter, which calls autoCommit on the copy's
		// repository, so the factory must return an instance that already has a repository.
		dup.setDestId(getDestId());
		return dup;
	}

}

// End ArchivedLogFileContainer class
