package com.soltevo.dlm.repository.host;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * Repository object that is associated with a single
 * {@link com.soltevo.dlm.repository.database.FileContainer}.
 */
public abstract class PersistentFileLayout implements RepositoryObject
{
	private static final SMOLogger logger =
	        SMOLogger.getLogger(PersistentFileLayout.class);

	protected Repository repository;
	public Repository getRepository() {
		// The assert only runs with assertions enabled; otherwise null comes back and every
		// committing setter then fails, so a repository must be set before any setter is called.
		assert(this.repository != null) : "Repository reference was null.";
		return repository;
	}
	public void setRepository(Repository repository) {
		this.repository = repository;
	}

	private FileContainer fileContainer;

    public PersistentFileLayout() { }

    public PersistentFileLayout(Repository repository) {
        setRepository(repository);
    }

    /**
     * Gets fileContainer
     *
     * @return The current value of attribute fileContainer.
     */
    public FileContainer getFileContainer()
    {
		// On every read, the container is given this object's repository, so callers can use it
		// without attaching one.
		if (this.fileContainer != null
				&& this.fileContainer instanceof RepositoryObject) {
			RepositoryObject ro = (RepositoryObject) this.fileContainer;
			ro.setRepository(getRepository());
		}
    	return fileContainer;
    }

    /**
     * Sets fileContainer
     *
     * @param aFileContainer New value of attribute fileContainer.
     */
    public void setFileContainer( FileContainer aFileContainer )
    {
    	if (this.fileContainer != aFileContainer) {
    		// The old container is read before the field is overwritten so it can be unlinked. The
    		// field is set before either side is balanced, so a call back here with the same value
    		// stops at the identity check. Passing the current container again does nothing and
    		// does not commit.
    		FileContainer tmpFileContainer = this.getFileContainer();
    		this.fileContainer = aFileContainer;
        	if (getRepository().isOkToBalance()) {
        		if (tmpFileContainer != null) {
        			tmpFileContainer.setPersistentFileLayout(null);
        		}
        		if (aFileContainer != null) {
        			aFileContainer.setPersistentFileLayout(this);
        		}
        	}
			getRepository().autoCommit();
    	}
    }



	/** persistent field */
	private String id;


	
	
	/**
	 * Returns id
	 *
	 * @return The current value of attribute id.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets id
	 *
	 * @param id New value of attribute id.
	 */
	private void setId(String id) {
		this.id = id;
	}

}
