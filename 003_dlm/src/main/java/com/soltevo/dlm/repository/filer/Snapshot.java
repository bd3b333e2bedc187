package com.soltevo.dlm.repository.filer;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.repository.host.SnapshotLseUsage;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * One physical snapshot of a Volume, optionally part of a LogicalSnapshot, with the LSE usages and
 * FlexClones that depend on it.
 */
public class Snapshot implements RepositoryObject
{
	private static final SMOLogger logger = SMOLogger.getLogger(com.soltevo.dlm.repository.filer.Snapshot.class); 
    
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
    
    private Set<FlexClone> usedByFlexClones = new HashSet<FlexClone>();
    private Set<SnapshotLseUsage> lseUsages = new HashSet<SnapshotLseUsage>();
    private LogicalSnapshot logicalSnapshot;
    private Volume volume;
    private String name;
    private String id;
    
    public Snapshot()
    {
    }
    
    /**
     * Create a Snapshot object in a given 'container', or 'repository'
     *
     * @param repository - repository passed in on construction
     */
    public Snapshot(Repository repository)
    {
        setRepository(repository);
    }
    
    /**
     * many-to-one association mapping to LogicalSnapshot
     *
     * @return logicalSnapshot
     */
    public LogicalSnapshot getLogicalSnapshot()
    {
        if ((logicalSnapshot != null) && (logicalSnapshot instanceof RepositoryObject))
        {
            RepositoryObject repositoryObject = (RepositoryObject)logicalSnapshot;
            repositoryObject.setRepository(getRepository());
        }
        return logicalSnapshot;
    }
    
    /**
     * many-to-one association mapping to LogicalSnapshot - set entire relationship
     *
     * @param aLogicalSnapshot, the LogicalSnapshot to add
     */
    public void setLogicalSnapshot(LogicalSnapshot aLogicalSnapshot)
    {
        // This is a reference comparison. Re-setting the same logical snapshot is a no-op with no
        // commit.
        if (logicalSnapshot != aLogicalSnapshot)
        {
            LogicalSnapshot tmpLogicalSnapshot = getLogicalSnapshot();
            
            // Assigned before the parents are told. Moving from A to B: A.removePhysicalSnapshot
            // calls back setLogicalSnapshot(null), which briefly clears the field.
            // B.addPhysicalSnapshot then sets it back to B. The contains checks in LogicalSnapshot
            // end each round trip.
            logicalSnapshot = aLogicalSnapshot;
            
            // if we can do a double-linked update
            if (getRepository().isOkToBalance())
            {
                // remove from parent
                if (tmpLogicalSnapshot != null)
                {
                    tmpLogicalSnapshot.removePhysicalSnapshot(this);
                }
                // add to new parent
                if (aLogicalSnapshot != null)
                {
                    aLogicalSnapshot.addPhysicalSnapshot(this);
                }
            }
            
            getRepository().autoCommit();
        }
    }
    
    /**
     * many-to-one association mapping to Volume
     *
     * @return volume
     */
    public Volume getVolume()
    {
        if ((volume != null) && (volume instanceof RepositoryObject))
        {
            RepositoryObject repositoryObject = (RepositoryObject)volume;
            repositoryObject.setRepository(getRepository());
        }
        return volume;
    }
    
    /**
     * many-to-one association mapping to Volume - set entire relationship
     *
     * @param aVolume, the Volume to add
     */
    public void setVolume(Volume aVolume)
    {
        // Same ordering as setLogicalSnapshot, with Volume.addSnappedBy and removeSnappedBy on the
        // other side.
        if (volume != aVolume)
        {
            Volume tmpVolume = getVolume();
            
            volume = aVolume;
            
            // if we can do a double-linked update
            if (getRepository().isOkToBalance())
            {
                // remove from parent
                if (tmpVolume != null)
                {
                    tmpVolume.removeSnappedBy(this);
                }
                // add to new parent
                if (aVolume != null)
                {
                    aVolume.addSnappedBy(this);
                }
            }
            
            getRepository().autoCommit();
        }
    }
    
    /**
     * one-to-many association mapping to SnapshotLseUsage
     *
     * @return lseUsages
     */
    public Set<SnapshotLseUsage> getLseUsages()
    {
        // Stamps each usage with this repository, then returns the live set rather than a copy.
        if (lseUsages != null)
        {
            for (SnapshotLseUsage listElement : lseUsages)
            {
                listElement.setRepository(getRepository());
            }
        }
        return lseUsages;
    }
    
    /**
     * one-to-many association mapping to SnapshotLseUsage
     *
     * @param aLseUsage, SnapshotLseUsage being added
     */
    public void addLseUsage(SnapshotLseUsage aLseUsage)
    {
        // A repeated add is a no-op. If setSnapshot calls back in, this check ends the round trip.
        if (!lseUsages.contains(aLseUsage))
        {
            lseUsages.add(aLseUsage);
            
            // if we can do a double-linked update
            if (getRepository().isOkToBalance())
            {
                // add to parent
                aLseUsage.setSnapshot(this);
            }
            
            getRepository().autoCommit();
        }
    }
    
    /**
     * one-to-many association mapping to SnapshotLseUsage
     *
     * @param aLseUsage, SnapshotLseUsage being removed
     */
    public void removeLseUsage(SnapshotLseUsage aLseUsage)
    {
        if (lseUsages.contains(aLseUsage))
        {
            lseUsages.remove(aLseUsage);
            
            // if we can do a double-linked update
            if (getRepository().isOkToBalance())
            {
                // remove from parent
                aLseUsage.setSnapshot(null);
            }
            
            getRepository().autoCommit();
        }
    }
    
    /**
     * one-to-many association mapping to SnapshotLseUsage - set entire relationship
     *
     * @param aLseUsages, the new set of SnapshotLseUsage elements
     */
    public void setLseUsages(Set<SnapshotLseUsage> aLseUsages)
    {
        // Stores the given set as is, with no balancing and no commit.
        lseUsages = aLseUsages;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String aName)
    {
        name = aName;
        getRepository().autoCommit();
    }
    
    /**
     * one-to-many association mapping to FlexClone
     *
     * @return usedByFlexClones
     */
    public Set<FlexClone> getUsedByFlexClones()
    {
        if (usedByFlexClones != null)
        {
            for (FlexClone listElement : usedByFlexClones)
            {
                listElement.setRepository(getRepository());
            }
        }
        return usedByFlexClones;
    }
    
    /**
     * one-to-many association mapping to FlexClone
     *
     * @param aUsedByFlexClone, FlexClone being added
     */
    public void addUsedByFlexClone(FlexClone aUsedByFlexClone)
    {
        if (!usedByFlexClones.contains(aUsedByFlexClone))
        {
            usedByFlexClones.add(aUsedByFlexClone);
            
            // if we can do a double-linked update
            if (getRepository().isOkToBalance())
            {
                // add to parent
                aUsedByFlexClone.setBackedBySnapshot(this);
            }
            
            getRepository().autoCommit();
        }
    }
    
    /**
     * one-to-many association mapping to FlexClone
     *
     * @param aUsedByFlexClone, FlexClone being removed
     */
    public void removeUsedByFlexClone(FlexClone aUsedByFlexClone)
    {
        if (usedByFlexClones.contains(aUsedByFlexClone))
        {
            usedByFlexClones.remove(aUsedByFlexClone);
            
            // if we can do a double-linked update
            if (getRepository().isOkToBalance())
            {
                // remove from parent
                aUsedByFlexClone.setBackedBySnapshot(null);
            }
            
            getRepository().autoCommit();
        }
    }
    
    /**
     * one-to-many association mapping to FlexClone - set entire relationship
     *
     * @param aUsedByFlexClones, the new set of FlexClone elements
     */
    public void setUsedByFlexClones(Set<FlexClone> aUsedByFlexClones)
    {
        usedByFlexClones = aUsedByFlexClones;
    }
    
    public String getId() {
        return id;
    }
    
    private void setId(String id) {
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
	 * The volume and logical-snapshot links are cleared first, and each commits on its own. Usages
	 * stay in lseUsages with only their entity cleared. FlexClone links are untouched.
	 */
	public void severAssociations() 
	{
		setVolume(null);
		setLogicalSnapshot(null);
		for (Iterator<SnapshotLseUsage> it = getLseUsages().iterator();
				it.hasNext();)
		{
			SnapshotLseUsage snapshotLseUsage = it.next();
			// Clear the association to the logical storage entity completely.
			snapshotLseUsage.setLogicalStorageEntity(null);
		}
	}
	
	/**
	 * Rebuilt from the usages on every call. Usages sharing an entity collapse to one element.
	 */
	public Set<LogicalStorageEntity> getLogicalStorageEntitys()
	{
		Set<LogicalStorageEntity> lses = new HashSet<LogicalStorageEntity>();
		for (Iterator<SnapshotLseUsage> it = getLseUsages().iterator();
				it.hasNext();)
		{
			SnapshotLseUsage snapshotLseUsage = it.next();
			lses.add(snapshotLseUsage.getLogicalStorageEntity());
		}
		return lses;
	}

	/**
	 * Format is filer:path:snapshot, so filer "f1", volume "data" and snapshot "s1" give
	 * "f1:/vol/data:s1". The volume and its filer must both be set.
	 */
	public String getLongName() 
	{
		return getVolume().getFiler().getName() + 
				":" + getVolume().getFilerPath() + ":" + getName();
	}
}
