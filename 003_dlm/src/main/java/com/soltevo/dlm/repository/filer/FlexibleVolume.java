/*
 * A Volume subtype that adds nothing beyond its own repository reference and an id with no public
 * setter.
 */
package com.soltevo.dlm.repository.filer;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.SMOLogger;

public class FlexibleVolume extends Volume implements RepositoryObject
{
    private static final SMOLogger logger = SMOLogger.getLogger(FlexibleVolume.class);

    /**
     * Separate from any field a superclass declares. Calls through getRepository and setRepository
     * on this object use this field.
     */
    protected Repository repository;

    public Repository getRepository()
    {
        assert repository != null : "Repository reference was null.";
        return repository;
    }

    public void setRepository(Repository repository)
    {
        this.repository = repository;
    }

    private String id;

    public FlexibleVolume()
    {
        super();
    }

    public FlexibleVolume(Repository mgr)
    {
        setRepository(mgr);
    }
    
   /**
    * 
    * @see com.soltevo.dlm.repository.common.RepositoryObject#getId()
    */
    public String getId()
    {
        return id;
    }

    @SuppressWarnings("unused")
	private void setId(String id){
    	this.id=id;
    }	
}
