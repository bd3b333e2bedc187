package com.soltevo.dlm.repository.filer;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * Declares its own repository and id, hiding Volume's fields. The overrides below make every
 * getRepository() and getId() call in Volume read these, so Volume's own fields stay unused here.
 */
public class TraditionalVolume extends Volume implements RepositoryObject
{
    private static final SMOLogger logger = SMOLogger.getLogger(com.soltevo.dlm.repository.filer.TraditionalVolume.class); 
    
    // Containing repository
    protected Repository repository;
    
    /**
     * Getter for repository
     *
     * @return repository for object
     */
    @Override
    public Repository getRepository()
    {
        assert repository != null : "Repository reference was null.";
        return repository;
    }
    
    /**
     * Setter for repository
     *
     * @param repository for object
     */
    @Override
    public void setRepository(Repository repository)
    {
        this.repository = repository;
    }
    
    private String id;
    
    public TraditionalVolume()
    {
    }
    
    /**
     * Create a TraditionalVolume object in a given 'container', or 'repository'
     *
     * @param repository - repository passed in on construction
     */
    public TraditionalVolume(Repository repository)
    {
        // Volume's no-argument constructor runs first. This call then reaches the overriding
        // setter.
        setRepository(repository);
    }
    
    @Override
    public String getId()
    {
        return id;
    }
    
    private void setId(String id)
    {
        this.id = id;
    }
}
