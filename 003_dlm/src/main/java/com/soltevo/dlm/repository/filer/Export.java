/*
 * Links a Directory to the Filer that exports it and holds a path string. setExported and setFiler
 * store the new reference first. When the repository allows balancing, they detach this export
 * from the previous owner, attach it to the new one, and then commit. The getters hand this
 * export's repository to the referenced object before returning it.
 */
package com.soltevo.dlm.repository.filer;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.SMOLogger;

public class Export implements RepositoryObject
{
    private static final SMOLogger logger = SMOLogger.getLogger(Export.class);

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

    private Directory exported;

    private Filer filer;

    private String path;

    private String id;

    public Export()
    {
        super();
    }

    public Export(Repository mgr)
    {
        setRepository(mgr);
    }

    /**
     * Get a file object exported by {@code this}
     * @return file object
     */
    public Directory getExported()
    {
        // A non-null Directory always passes the instanceof test, since Directory implements
        // RepositoryObject.
        if (exported != null && exported instanceof RepositoryObject)
        {
            RepositoryObject repositoryObject = (RepositoryObject)exported;

            repositoryObject.setRepository(getRepository());
        }

        return (exported);
    }

    public void setExported(Directory aExported)
    {
        // Trace for moving from directory A to B. The field becomes B, then
        // A.removeExportedBy(this) calls back setExported(null), which clears the field.
        // B.addExportedBy(this) then calls back setExported(B), which restores it. The end state
        // is exported == B, with this export in B's set only.
        if (exported != aExported)
        {
            Directory tmpExported;
            // The old value is read through the getter so that A has this repository before
            // removeExportedBy is called on it.
            tmpExported = getExported();
            exported = aExported;
            if (getRepository().isOkToBalance())
            {
                if (tmpExported != null)
                {
                    tmpExported.removeExportedBy(this);
                }
                if (aExported != null)
                {
                    aExported.addExportedBy(this);
                }
            }
            getRepository().autoCommit();
        }
    }

    /**
     * Get a filer that this export was exported from.
     * @return filer object
     */
    public Filer getFiler()
    {
        if (filer != null && filer instanceof RepositoryObject)
        {
            RepositoryObject repositoryObject = (RepositoryObject)filer;

            repositoryObject.setRepository(getRepository());
        }

        return (filer);
    }

    public void setFiler(Filer aFiler)
    {
        // Follows the same sequence as setExported. Filer.removeExport calls back setFiler(null),
        // and Filer.addExport then calls back setFiler with the new filer.
        if (filer != aFiler)
        {
            Filer tmpFiler;
            tmpFiler = getFiler();
            filer = aFiler;
            if (getRepository().isOkToBalance())
            {
                if (tmpFiler != null)
                {
                    tmpFiler.removeExport(this);
                }
                if (aFiler != null)
                {
                    aFiler.addExport(this);
                }
            }
            getRepository().autoCommit();
        }
    }

    public String getPath()
    {
        return path;
    }

    /**
     * Commits on every change; a path has no opposite side to balance.
     */
    public void setPath(String aPath)
    {
        path = aPath;

        getRepository().autoCommit();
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
