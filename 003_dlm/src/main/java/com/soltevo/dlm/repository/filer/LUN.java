/*
 * A WAFLFile subtype held in the repository that adds only its own repository reference and an id
 * with no public setter.
 */
package com.soltevo.dlm.repository.filer;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.SMOLogger;

public class LUN extends WAFLFile implements RepositoryObject
{
    private static final SMOLogger logger = SMOLogger.getLogger(LUN.class);

    /**
     * Calls through getRepository and setRepository on a LUN use this field. The assert checks it
     * only when assertions are enabled.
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

    public LUN()
    {
        super();
    }

    public LUN(Repository mgr)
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
