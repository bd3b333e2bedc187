/*
 * Marks a restore run as a preview; it inherits every restore field and behaviour of
 * RestoreOperationCycle and only supplies its own repository and id storage.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

public class RestorePreviewOperationCycle extends RestoreOperationCycle implements RepositoryObject
{
    private static final NALogger logger = NALogger.getLogger(RestorePreviewOperationCycle.class);

    // ------------------------------------------------------------------
    // Members
    // ------------------------------------------------------------------
    protected Repository repository;
    
    
    // ------------------------------------------------------------------
    // Member access methods
    // ------------------------------------------------------------------
    @Override
    public Repository getRepository()
    {
        assert this.repository != null : "Repository reference was null.";
        return this.repository;
    }
    
    @Override
    public void setRepository(Repository repository)
    {
        // This field hides RestoreOperationCycle's repository field. Because both accessors are
        // overridden, the inherited setters and getters reach this one through getRepository, and
        // this class never sets the parent's field.
        this.repository = repository;
    }
    
    // ------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------
    public RestorePreviewOperationCycle()
    {
        super();
    }
    
    public RestorePreviewOperationCycle(Repository repository)
    {
        this();
        // Goes through the overriding setRepository, so the repository lands in this class's
        // field.
        this.setRepository(repository);
	}


    /**
     * getId is overridden to return this field, which is null until the private setId is called.
     */
    private String id;
    
    @Override
    public String getId()
    {
        return this.id;
    }


    private void setId(String id)
    {
        this.id = id;
    }

}
