package com.soltevo.dlm.repository.filer;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.host.LSESnapConnectName;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.repository.host.PSESnapConnectName;
import com.soltevo.dlm.repository.host.PhysicalStorageEntity;
import com.soltevo.dlm.repository.host.SnapConnectName;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Groups a set of physical snapshots with the file containers, host-side entities and snap-connect
 * names tied to them. Every mutator and association getter reads the repository, so it must be set
 * before any of them is used.
 */
public class LogicalSnapshot implements RepositoryObject
{
    private static final SMOLogger logger = SMOLogger.getLogger(com.soltevo.dlm.repository.filer.LogicalSnapshot.class); 
    
    // Containing repository
    protected Repository repository;
    
    /**
     * Getter for repository
     *
     * @return repository for object
     */
    public Repository getRepository()
    {
        // The no-argument constructor leaves this null. Every mutator and association getter in
        // this class goes through here, so setRepository must come first.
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
    
    private Set<com.soltevo.dlm.repository.filer.Snapshot> physicalSnapshots = new HashSet<com.soltevo.dlm.repository.filer.Snapshot>();
    private Set<com.soltevo.dlm.repository.host.SnapConnectName> snapConnectNames = new HashSet<com.soltevo.dlm.repository.host.SnapConnectName>();
    private OperationCycle forCycle;
    private Set<FileContainer> includedFileContainers = new HashSet<FileContainer>();
    private Set<LogicalStorageEntity> hostSideConnections = new HashSet<LogicalStorageEntity>();
    private String name;
    private boolean isRollback;
    private String id;
    
    /**
     * Leaves the repository unset; call setRepository before touching any association or setter.
     */
    public LogicalSnapshot()
    {
    }
    
    /**
     * Create a LogicalSnapshot object in a given 'container', or 'repository'
     *
     * @param repository - repository passed in on construction
     */
    public LogicalSnapshot(Repository repository)
    {
        setRepository(repository);
    }
    
    /**
     * many-to-one association mapping to OperationCycle
     *
     * @return forCycle
     */
    public OperationCycle getForCycle()
    {
        if ((forCycle != null) && (forCycle instanceof RepositoryObject))
        {
            RepositoryObject repositoryObject = (RepositoryObject)forCycle;
            repositoryObject.setRepository(getRepository());
        }
        return forCycle;
    }
    
    /**
     * many-to-one association mapping to OperationCycle - set entire relationship
     *
     * @param aForCycle, the OperationCycle to add
     */
    public void setForCycle(OperationCycle aForCycle)
    {
        // This is a reference comparison. Setting the same cycle again does nothing and does not
        // commit.
        if (forCycle != aForCycle)
        {
            // Read through the getter so the old cycle has this repository stamped before it is
            // asked to drop this snapshot.
            OperationCycle tmpForCycle = getForCycle();
            
            // The field changes before either parent is told. Any callback into this object
            // therefore already sees the new cycle.
            forCycle = aForCycle;
            
            // if we can do a double-linked update
            if (getRepository().isOkToBalance())
            {
                // remove from parent
                if (tmpForCycle != null)
                {
                    tmpForCycle.removeLogicalSnapshot(this);
                }
                // add to new parent
                if (aForCycle != null)
                {
                    aForCycle.addLogicalSnapshot(this);
                }
            }
            
            // This runs whether or not balancing happened. With balancing off, only this side of
            // the link changes.
            getRepository().autoCommit();
        }
    }
    
    /**
     * one-to-many association mapping to LogicalStorageEntity
     *
     * @return hostSideConnections
     */
    public Set<LogicalStorageEntity> getHostSideConnections()
    {
        // Each call stamps every element with this repository, so returned entities can call
        // getRepository() without tripping its assertion. The live set is returned, so edits made
        // through it skip balancing and commit.
        if (hostSideConnections != null)
        {
            for (LogicalStorageEntity listElement : hostSideConnections)
            {
                listElement.setRepository(getRepository());
            }
        }
        return hostSideConnections;
    }
    
    /**
     * one-to-many association mapping to LogicalStorageEntity
     *
     * @param aHostSideConnection, LogicalStorageEntity being added
     */
    public void addHostSideConnection(LogicalStorageEntity aHostSideConnection)
    {
        // A repeated add is a no-op with no commit. If the other side calls back in, this check
        // ends the round trip.
        if (!hostSideConnections.contains(aHostSideConnection))
        {
            hostSideConnections.add(aHostSideConnection);
            
            // if we can do a double-linked update
            if (getRepository().isOkToBalance())
            {
                // add to parent
                aHostSideConnection.setBackingSnapshot(this);
            }
            
            getRepository().autoCommit();
        }
    }
    
    /**
     * one-to-many association mapping to LogicalStorageEntity
     *
     * @param aHostSideConnection, LogicalStorageEntity being removed
     */
    public void removeHostSideConnection(LogicalStorageEntity aHostSideConnection)
    {
        if (hostSideConnections.contains(aHostSideConnection))
        {
            hostSideConnections.remove(aHostSideConnection);
            
            // if we can do a double-linked update
            if (getRepository().isOkToBalance())
            {
                // remove from parent
                aHostSideConnection.setBackingSnapshot(null);
            }
            
            getRepository().autoCommit();
        }
    }
    
    /**
     * one-to-many association mapping to LogicalStorageEntity - set entire relationship
     *
     * @param aHostSideConnections, the new set of LogicalStorageEntity elements
     */
    public void setHostSideConnections(Set<LogicalStorageEntity> aHostSideConnections)
    {
        // Stores the given set as is, with no balancing of either side and no commit. The getter
        // tolerates null, but add and remove would then throw.
        hostSideConnections = aHostSideConnections;
    }
    
    public Set<FileContainer> getIncludedFileContainers()
    {
        if (includedFileContainers != null)
        {
            for (FileContainer listElement : includedFileContainers)
            {
                listElement.setRepository(getRepository());
            }
        }
        return includedFileContainers;
    }
    
    /**
     * Same pattern as addHostSideConnection. The back link is set through setBackedUpBySnapshot.
     */
    public void addIncludedFileContainer(FileContainer aIncludedFileContainer)
    {
        if (!includedFileContainers.contains(aIncludedFileContainer))
        {
            includedFileContainers.add(aIncludedFileContainer);
            
            // if we can do a double-linked update
            if (getRepository().isOkToBalance())
            {
                // add to parent
                aIncludedFileContainer.setBackedUpBySnapshot(this);
            }
            
            getRepository().autoCommit();
        }
    }
    
    public void removeIncludedFileContainer(FileContainer aIncludedFileContainer)
    {
        if (includedFileContainers.contains(aIncludedFileContainer))
        {
            includedFileContainers.remove(aIncludedFileContainer);
            
            // if we can do a double-linked update
            if (getRepository().isOkToBalance())
            {
                // remove from parent
                aIncludedFileContainer.setBackedUpBySnapshot(null);
            }
            
            getRepository().autoCommit();
        }
    }
    
    public void setIncludedFileContainers(Set<FileContainer> aIncludedFileContainers)
    {
        includedFileContainers = aIncludedFileContainers;
    }
    
    /**
     * one-to-many association mapping to Snapshot
     *
     * @return physicalSnapshots
     */
    public Set<com.soltevo.dlm.repository.filer.Snapshot> getPhysicalSnapshots()
    {
        if (physicalSnapshots != null)
        {
            for (com.soltevo.dlm.repository.filer.Snapshot listElement : physicalSnapshots)
            {
                listElement.setRepository(getRepository());
            }
        }
        return physicalSnapshots;
    }
    
    /**
     * one-to-many association mapping to Snapshot
     *
     * @param aPhysicalSnapshot, Snapshot being added
     */
    public void addPhysicalSnapshot(com.soltevo.dlm.repository.filer.Snapshot aPhysicalSnapshot)
    {
        // Snapshot.setLogicalSnapshot calls back into this method when balancing is on. This
        // contains check is what ends that round trip.
        if (!physicalSnapshots.contains(aPhysicalSnapshot))
        {
            physicalSnapshots.add(aPhysicalSnapshot);
            
            // if we can do a double-linked update
            if (getRepository().isOkToBalance())
            {
                // add to parent
                aPhysicalSnapshot.setLogicalSnapshot(this);
            }
            
            getRepository().autoCommit();
        }
    }
    
    /**
     * one-to-many association mapping to Snapshot
     *
     * @param aPhysicalSnapshot, Snapshot being removed
     */
    public void removePhysicalSnapshot(com.soltevo.dlm.repository.filer.Snapshot aPhysicalSnapshot)
    {
        if (physicalSnapshots.contains(aPhysicalSnapshot))
        {
            physicalSnapshots.remove(aPhysicalSnapshot);
            
            // if we can do a double-linked update
            if (getRepository().isOkToBalance())
            {
                // remove from parent
                aPhysicalSnapshot.setLogicalSnapshot(null);
            }
            
            getRepository().autoCommit();
        }
    }
    
    /**
     * one-to-many association mapping to Snapshot - set entire relationship
     *
     * @param aPhysicalSnapshots, the new set of Snapshot elements
     */
    public void setPhysicalSnapshots(Set<com.soltevo.dlm.repository.filer.Snapshot> aPhysicalSnapshots)
    {
        physicalSnapshots = aPhysicalSnapshots;
    }
    
    public String getName()
    {
        return name;
    }
    
    public void setName(String aName)
    {
        name = aName;
        // Every scalar setter commits at once, so setting several fields gives one autoCommit per
        // field.
        getRepository().autoCommit();
    }
    
    public boolean getIsRollback()
    {
        return isRollback;
    }
    
    public void setIsRollback(boolean aIsRollback)
    {
        isRollback = aIsRollback;
        getRepository().autoCommit();
    }
    
    /**
     * one-to-many association mapping to SnapConnectName
     *
     * @return snapConnectNames
     */
    public Set<com.soltevo.dlm.repository.host.SnapConnectName> getSnapConnectNames()
    {
        if (snapConnectNames != null)
        {
            for (com.soltevo.dlm.repository.host.SnapConnectName listElement : snapConnectNames)
            {
                listElement.setRepository(getRepository());
            }
        }
        return snapConnectNames;
    }
    
    /**
     * one-to-many association mapping to SnapConnectName
     *
     * @param aSnapConnectName, SnapConnectName being added
     */
    public void addSnapConnectName(SnapConnectName aSnapConnectName)
    {
        if (!snapConnectNames.contains(aSnapConnectName))
        {
            snapConnectNames.add(aSnapConnectName);
            
            // if we can do a double-linked update
            if (getRepository().isOkToBalance())
            {
                // add to parent
                aSnapConnectName.setLogicalSnapshot(this);
            }
            
            getRepository().autoCommit();
        }
    }
    
    /**
     * one-to-many association mapping to SnapConnectName
     *
     * @param aSnapConnectName, SnapConnectName being removed
     */
    public void removeSnapConnectName(SnapConnectName aSnapConnectName)
    {
        if (snapConnectNames.contains(aSnapConnectName))
        {
            snapConnectNames.remove(aSnapConnectName);
            
            // if we can do a double-linked update
            if (getRepository().isOkToBalance())
            {
                // remove from parent
                aSnapConnectName.setLogicalSnapshot(null);
            }
            
            getRepository().autoCommit();
        }
    }
    
    /**
     * one-to-many association mapping to SnapConnectName - set entire relationship
     *
     * @param aSnapConnectNames, the new set of SnapConnectNames elements
     */
    public void setSnapConnectNames(Set<SnapConnectName> aSnapConnectNames)
    {
        snapConnectNames = aSnapConnectNames;
    }
    
    
    public String getId() {
        return id;
    }
    
    /**
     * Private and with no caller in this class, so id has no public setter.
     */
    private void setId(String id) {
        this.id = id;
    }

    /**
     * Each container gets this repository before it is added, so it already has one when the
     * balancing callback reaches it. A null set throws on iteration.
     */
    public void addIncludedFileContainers(Set<? extends FileContainer> fileSet) {
        for (FileContainer fileContainer : fileSet) {
            fileContainer.setRepository(getRepository());
            addIncludedFileContainer(fileContainer);
        }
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
     * The result always starts with ROLLBACK_ and ends with "_" plus the current milliseconds. Two
     * calls within the same millisecond give the same name on the fallback path.
     */
    public String generateRollbackName()
    {
        //
        // Create rollback name
        //
        String uniqueSuffix = "_" + Long.toString(System.currentTimeMillis());
        
        // Use regular expression to match the original name before "_"
     	String regex = "SMO_(.+)_(.+?)";
     	// What findRegExMatches returns decides which part of the name is kept. A null result
     	// selects the plain-prefix form below.
     	String matches[] = Utils.findRegExMatches(regex, getName());
     	
     	// Fallback example: name "nightly" at 12345 ms gives "ROLLBACK_nightly_12345".
     	if (matches != null)
     	{
     		String restOfString = matches[0];
     		// Matched names also carry the global GUID between the kept part and the time suffix.
     		return "ROLLBACK_" +  restOfString + "_" + GlobalContext.getGUID() + uniqueSuffix;
     	}
     	else
     	{
     		// Just append "ROLLBACK_" as prefix and "_milliseconds" as suffix
     		return "ROLLBACK_" +  getName() + uniqueSuffix;
     	}
    }

	/**
	 * Detaches this object from its file containers, snap-connect names and operation cycle.
	 * Physical snapshots and host-side connections stay linked.
	 */
	public void severAssociations() 
	{
		// Iterate a copy, because clearing a container's back link may remove it from
		// includedFileContainers. Changing a HashSet while iterating it throws
		// ConcurrentModificationException.
		Set<FileContainer> fileContainersToRemove = new HashSet<FileContainer>();
		for (Iterator<FileContainer> it = getIncludedFileContainers().iterator();
				it.hasNext();) 
		{
			FileContainer fileContainer = it.next();
			fileContainersToRemove.add(fileContainer);
		}
		
		for (Iterator<FileContainer> it = fileContainersToRemove.iterator();
				it.hasNext();) 
		{
			FileContainer fileContainer = it.next();
			fileContainer.setBackedUpBySnapshot(null);
		}
		
		for (Iterator<SnapConnectName> it = getSnapConnectNames().iterator();
				it.hasNext();) 
		{
			SnapConnectName snapConnectName = it.next();
			snapConnectName.severAssociations(this.getClass());
		}

		// Needs the repository and commits. With balancing on, the old cycle is also asked to drop
		// this snapshot.
		this.setForCycle(null);
		

		// A second pass clears each name's storage-entity link by its concrete type. Names of any
		// other type are left as they are.
		for (Iterator<SnapConnectName> it = getSnapConnectNames().iterator();
				it.hasNext();)
		{
			SnapConnectName snapConnectName = it.next();
			
			if (snapConnectName instanceof LSESnapConnectName)
			{
				LSESnapConnectName lseSnapConnectName = 
						(LSESnapConnectName)snapConnectName;
				lseSnapConnectName.setLogicalStorageEntity(null);
			}
			else if (snapConnectName instanceof PSESnapConnectName)
			{
				PSESnapConnectName pseSnapConnectName = 
						(PSESnapConnectName)snapConnectName;
				pseSnapConnectName.setPhysicalStorageEntity(null);
			}
		}
	}

	/**
	 * Returns a new set holding the physical snapshots whose LSE usages include the given entity.
	 * The set is empty when none match.
	 */
	public Set<Snapshot> getPhysicalSnapshots(LogicalStorageEntity logicalStorageEntity)
	{
		Set<com.soltevo.dlm.repository.filer.Snapshot> snapshots = new HashSet<Snapshot>();
		for (Iterator<Snapshot> it = getPhysicalSnapshots().iterator();
				it.hasNext();)
		{
			Snapshot snapshot = it.next();
			if (snapshot.getLogicalStorageEntitys().contains(logicalStorageEntity))
			{
				snapshots.add(snapshot);
			}
		}
		return snapshots;
	}
	
	/**
	 * Precondition: exactly one physical snapshot matches both the entity's logical entity and its
	 * volume. The assertion checks this only when assertions are enabled. Otherwise zero matches
	 * throw NoSuchElementException, and with several, an arbitrary one is returned from the
	 * HashSet.
	 */
	public com.soltevo.dlm.repository.filer.Snapshot getPhysicalSnapshot(PhysicalStorageEntity physicalStorageEntity)
	{
		Set<com.soltevo.dlm.repository.filer.Snapshot> snapshots = new HashSet<Snapshot>();
		for (Iterator<Snapshot> it = getPhysicalSnapshots().iterator();
				it.hasNext();)
		{
			Snapshot snapshot = it.next();
			// Every physical snapshot must have a volume, because equals is called on it.
			if (snapshot.getLogicalStorageEntitys().contains(physicalStorageEntity.getLogicalStorageEntity()) && 
					snapshot.getVolume().equals(physicalStorageEntity.getVolume()))
			{
				snapshots.add(snapshot);
			}
		}
		assert snapshots.size() == 1 : "Should have 1 and only 1 snapshot per PhysicalStorageEntity in a LogicalSnapshot";
		return snapshots.iterator().next();
	}

	/**
	 * Collects distinct volumes by their equals, in a new set on each call.
	 */
	public Set<Volume> getVolumes() 
	{
		Set<Volume> volumes = new HashSet<Volume>();
		for (Iterator<Snapshot> it = getPhysicalSnapshots().iterator();
				it.hasNext();)
		{
			Snapshot snapshot = it.next();
			volumes.add(snapshot.getVolume());
		}
		return volumes;
	}
}
