package com.soltevo.dlm.repository.filer;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.HashSet;
import java.util.Set;

/**
 * A volume on a filer, holding its WAFL files and the snapshots taken of it. Code here reads the
 * repository only through getRepository(), so subclass overrides take effect.
 */
public abstract class Volume implements RepositoryObject
{
	private static final SMOLogger logger = SMOLogger.getLogger(com.soltevo.dlm.repository.filer.Volume.class); 
    
    // Containing repository
    protected Repository repository;
    
    /**
     * Getter for repository
     *
     * @return repository for object
     */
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
    public void setRepository(Repository repository)
    {
        this.repository = repository;
    }
    
    private Set<WAFLFile> waflFiles = new HashSet<WAFLFile>();
    private Filer filer;
    private Set<Snapshot> snappedBy = new HashSet<Snapshot>();
    private String name;
    private String id;
    
    /**
     * Leaves the repository unset; setRepository must come before any setter or association
     * change.
     */
    public Volume()
    {
    }
    
    /**
     * Create a Volume object in a given 'container', or 'repository'
     *
     * @param repository - repository passed in on construction
     */
    public Volume(Repository repository)
    {
        setRepository(repository);
    }
    
    /**
     * one-to-many association mapping to WAFLFile
     *
     * @return waflFiles
     */
    public Set<WAFLFile> getWaflFiles()
    {
        // Stamps each file with this repository, then returns the live set.
        if (waflFiles != null)
        {
            for (WAFLFile listElement : waflFiles)
            {
                listElement.setRepository(getRepository());
            }
        }
        return waflFiles;
    }
    
    /**
     * one-to-many association mapping to WAFLFile
     *
     * @param aWaflFile, WAFLFile being added
     */
    public void addWaflFile(WAFLFile aWaflFile)
    {
        // A repeated add is a no-op with no commit. If setVolume calls back in, this check ends
        // the round trip.
        if (!waflFiles.contains(aWaflFile))
        {
            waflFiles.add(aWaflFile);
            
            // if we can do a double-linked update
            if (getRepository().isOkToBalance())
            {
                // add to parent
                aWaflFile.setVolume(this);
            }
            
            getRepository().autoCommit();
        }
    }
    
    /**
     * one-to-many association mapping to WAFLFile
     *
     * @param aWaflFile, WAFLFile being removed
     */
    public void removeWaflFile(WAFLFile aWaflFile)
    {
        if (waflFiles.contains(aWaflFile))
        {
            waflFiles.remove(aWaflFile);
            
            // if we can do a double-linked update
            if (getRepository().isOkToBalance())
            {
                // remove from parent
                aWaflFile.setVolume(null);
            }
            
            getRepository().autoCommit();
        }
    }
    
    /**
     * one-to-many association mapping to WAFLFile - set entire relationship
     *
     * @param aWaflFiles, the new set of WAFLFile elements
     */
    public void setWaflFiles(Set<WAFLFile> aWaflFiles)
    {
        // Stores the given set as is, with no balancing and no commit.
        waflFiles = aWaflFiles;
    }
    
    /**
     * many-to-one association mapping to Filer
     *
     * @return filer
     */
    public Filer getFiler()
    {
        if ((filer != null) && (filer instanceof RepositoryObject))
        {
            RepositoryObject repositoryObject = (RepositoryObject)filer;
            repositoryObject.setRepository(getRepository());
        }
        return filer;
    }
    
    /**
     * many-to-one association mapping to Filer - set entire relationship
     *
     * @param aFiler, the Filer to add
     */
    public void setFiler(Filer aFiler)
    {
        // This is a reference comparison. The field is assigned before the old and new filer are
        // told, as in Snapshot.setLogicalSnapshot.
        if (filer != aFiler)
        {
            Filer tmpFiler = getFiler();
            
            filer = aFiler;
            
            // if we can do a double-linked update
            if (getRepository().isOkToBalance())
            {
                // remove from parent
                if (tmpFiler != null)
                {
                    tmpFiler.removeVolume(this);
                }
                // add to new parent
                if (aFiler != null)
                {
                    aFiler.addVolume(this);
                }
            }
            
            getRepository().autoCommit();
        }
    }
    
    /**
     * one-to-many association mapping to Snapshot
     *
     * @return snappedBy
     */
    public Set<Snapshot> getSnappedBy()
    {
        if (snappedBy != null)
        {
            for (Snapshot listElement : snappedBy)
            {
                listElement.setRepository(getRepository());
            }
        }
        return snappedBy;
    }
    
    /**
     * one-to-many association mapping to Snapshot
     *
     * @param aSnappedBy, Snapshot being added
     */
    public void addSnappedBy(Snapshot aSnappedBy)
    {
        // With balancing on, adding a snapshot owned by another volume moves it. setVolume removes
        // it from the old volume, and the round trip ends with the snapshot only in this set and
        // its volume set to this one.
        if (!snappedBy.contains(aSnappedBy))
        {
            snappedBy.add(aSnappedBy);
            
            // if we can do a double-linked update
            if (getRepository().isOkToBalance())
            {
                // add to parent
            	aSnappedBy.setVolume(this);
            }
            
            getRepository().autoCommit();
        }
    }
    
    /**
     * one-to-many association mapping to Snapshot
     *
     * @param aSnappedBy, Snapshot being removed
     */
    public void removeSnappedBy(Snapshot aSnappedBy)
    {
        // With balancing on, this also clears the snapshot's volume.
        if (snappedBy.contains(aSnappedBy))
        {
            snappedBy.remove(aSnappedBy);
            
            // if we can do a double-linked update
            if (getRepository().isOkToBalance())
            {
                // remove from parent
            	aSnappedBy.setVolume(null);
            }
            
            getRepository().autoCommit();
        }
    }
    
    /**
     * one-to-many association mapping to Snapshot - set entire relationship
     *
     * @param aSnappedBy, the new set of Snapshot elements
     */
    public void setSnappedBy(Set<Snapshot> aSnappedBy)
    {
        snappedBy = aSnappedBy;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String aName)
    {
        name = aName;
        // Commits on every call.
        getRepository().autoCommit();
    }
    
    public String getId()
    {
        return id;
    }
    
    private void setId(String id)
    {
        this.id = id;
    }
    
    /**
     * Get the string representation, which is the name.
     *
     * @return string representation
     */
    @Override
    public String toString()
    {
        return getName();
    }

	/**
	 * Name "data" gives "/vol/data", and a null name gives "/vol/null".
	 */
	public String getFilerPath() 
	{
		return "/vol/" + getName();
	}
}
