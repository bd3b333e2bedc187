/*
 * A repository object, derived from WAFLFile, that records which exports expose it and keeps that
 * set in step with each Export's own exported reference. addExportedBy and removeExportedBy change
 * the set first. When the repository allows balancing, they then call Export.setExported so the
 * other side agrees, and finally commit. The contains checks make the call back from Export a
 * no-op, so the two sides do not loop.
 */
package com.soltevo.dlm.repository.filer;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.HashSet;
import java.util.Set;

public class Directory extends WAFLFile implements RepositoryObject
{
    private static final SMOLogger logger = SMOLogger.getLogger(Directory.class);

    protected Repository repository;

    @Override
    public Repository getRepository()
    {
        assert repository != null : "Repository reference was null.";
        return repository;
    }

    @Override
    public void setRepository(Repository repository)
    {
        this.repository = repository;
    }

    /**
     * Starts empty. setExportedBy swaps in the caller's set without balancing or committing.
     */
    private Set<Export> exportedBy = new HashSet<Export>();

    private String id;

    public Directory()
    {
        super();
    }

    public Directory(Repository mgr)
    {
        setRepository(mgr);
    }

    /**
     * Get the exports that export {@code this}
     * @return set of export objects
     */
    public Set<Export> getExportedBy()
    {
        // Hands this directory's repository to every export before returning the set itself. Their
        // mutators can then reach a repository, but edits made directly to the returned set skip
        // balancing.
        if (exportedBy != null)
        {
            for (Export listElement : exportedBy)
            {
                listElement.setRepository(getRepository());
            }
        }

        return exportedBy;
    }

    /**
     * Adding e calls e.setExported(this), which stores the field, detaches e from its previous
     * directory and calls back addExportedBy(e). That inner call stops at the contains check, so
     * autoCommit runs once in setExported and once here.
     */
    public void addExportedBy(Export aExportedBy)
    {
        if (!exportedBy.contains(aExportedBy))
        {
            exportedBy.add(aExportedBy);
            if (getRepository().isOkToBalance())
            {
                aExportedBy.setExported(this);
            }
            getRepository().autoCommit();
        }
    }

    public void removeExportedBy(Export aExportedBy)
    {
        if (exportedBy.contains(aExportedBy))
        {
            exportedBy.remove(aExportedBy);
            if (getRepository().isOkToBalance())
            {
                aExportedBy.setExported(null);
            }
            getRepository().autoCommit();
        }
    }

    public void setExportedBy(Set<Export> aExportedBy)
    {
        exportedBy = aExportedBy;
    }

    /**
     * 
     * @see com.soltevo.dlm.repository.common.RepositoryObject#getId()
     */
    public String getId()
    {
        return id;
    }

    /**
     * No public setter exists, so getId returns only what this private method stored, and null
     * otherwise.
     */
    @SuppressWarnings("unused")
	private void setId(String id){
    	this.id=id;
    }	
	
}
