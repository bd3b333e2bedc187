/*
 * Holds one named string value stored in a Repository. Setting the name and setting the value each
 * trigger autoCommit, so setting both commits twice. The repository must be attached before either
 * setter is called.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;

public class RepositoryProperty implements RepositoryObject 
{
    private static final NALogger logger = NALogger.getLogger(RepositoryProperty.class);

    // ------------------------------------------------------------------
    // Members
    // ------------------------------------------------------------------
    protected Repository repository;
    
    private String value;
    private String name;

    // ------------------------------------------------------------------
    // Member access methods
    // ------------------------------------------------------------------
    public Repository getRepository()
    {
        // With assertions disabled a missing repository is returned as null, and the setters then
        // fail with NullPointerException at autoCommit.
        assert this.repository != null : "Repository reference was null.";
        return this.repository;
    }
    
    public void setRepository(Repository repository)
    {
        this.repository = repository;
    }
    
    // ------------------------------------------------------------------
    // Constructors
    // ------------------------------------------------------------------
    public RepositoryProperty()
    {
        // Leaves repository null; setRepository must be called before any setter.
        super();
    }
    
    /**
     * Attaches the repository after the no-arg constructor has run.
     */
    public RepositoryProperty(Repository repository)
    {
        this();
        this.setRepository(repository);
    }
    
    
    // ------------------------------------------------------------------
    // Property access methods
    // ------------------------------------------------------------------
    public String getValue()
        
    {
        return value;    
    }

    public void setValue(String aValue)
        
    {
        this.value = aValue;
        // Commit changes to the repository
        this.getRepository().autoCommit();
    }

    public String getName()
        
    {
        return name;    
    }

    public void setName(String aName)
        
    {
        this.name = aName;
        // Commit changes to the repository
        this.getRepository().autoCommit();
    }

    /**
     * Has no public setter; getId returns null until setId is called from within this class.
     */
    private String id;
    
    public String getId()
    {
        return this.id;
    }

    private void setId(String id)
    {
        this.id = id;
    }
}
