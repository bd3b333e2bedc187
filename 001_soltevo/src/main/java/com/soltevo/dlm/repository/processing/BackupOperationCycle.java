package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.host.ConnectMappingsContainer;
import com.soltevo.dlm.repository.host.SnapPointGroup;
import com.soltevo.dlm.repository.profile.RetentionClass;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.oracle.platform.rman.RMANExecutor;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import org.springframework.util.Assert;

/**
 * BackupOperationCycle
 */
public class BackupOperationCycle extends DatabaseOperationCycle implements RepositoryObject {

    private static final NALogger logger = NALogger.getLogger(BackupOperationCycle.class);
	
    /**
     * Repository to which I belong.
     */
    protected Repository repository;
    
    /**
     * Get the repository in which I reside.
     * @see com.soltevo.dlm.repository.common.RepositoryObject#getRepository()
     * @return the repository in which I reside
     * @throws AssertionError if the repository reference is null, 
     * meaning asking me for this method before I have been added
     * to a repository.
     */
    public Repository getRepository() {
        // Checked only when the JVM runs with assertions enabled. Without them a missing
        // repository is returned as null, and the autoCommit calls in the setters throw
        // NullPointerException.
        assert repository != null : "Repository reference was null.";
        return repository;
    }
    /**
     * Set the repository on myself.
     * @see com.soltevo.dlm.repository.common.RepositoryObject#setRepository(com.soltevo.dlm.repository.common.Repository)
     * @param repository the repository to set myself to.
     */
    @Override
    public void setRepository(Repository repository) {
        this.repository = repository;
    }

	// Constructors
	public BackupOperationCycle() {}

	/**
	 * Every setter that calls autoCommit needs a repository. An instance built with the no-arg
	 * constructor must get setRepository before any of them.
	 */
	public BackupOperationCycle(Repository repository) {
	    setRepository(repository);
	}

	/**
	* The RmanTag persisted in the control file backup record.
	*/
	private String rmanTag;
	public String getRmanTag() { return rmanTag; }
	public void setRmanTag(String aRmanTag) {
		rmanTag = aRmanTag;
		// autoCommit runs right after each single field change, so each setter commits on its own.
		getRepository().autoCommit();
	}

	// one of two possible relationships for linking to OperationCycle (see also mountedBy)
    private List<ManageOperationCycle> removedBy = new ArrayList<ManageOperationCycle>();					
	
    /**
     * Implements the storage for snapPointGroups
     */
	private Set<SnapPointGroup> snapPointGroups = new HashSet<SnapPointGroup>();
		
	private Set<CloneOperationCycle> clonedBy = new HashSet<CloneOperationCycle>(); 			// access to protected copy of data files
			
	private Set<RestoreOperationCycle> restoredBy = new HashSet<RestoreOperationCycle>(); 	// operations to restore from snap
		
	private Set<VerifyOperationCycle> verifiedBy = new HashSet<VerifyOperationCycle>(); 		// operations to verify
		
	/**
	 * A List, not a Set: getActiveMountedBy relies on its insertion order. addMountedBy keeps
	 * duplicates out.
	 */
	private List<ManageOperationCycle> mountedBy = new ArrayList<ManageOperationCycle>();		// access to the backup files

	private VerifyResult verifyStatus;								// result of "last" verify request

    /**
     * Connect mappings container has our connectMappings that were used for the backup. We need
     * this so that when the backup is no longer needed, we can manage those containers appropriately.
     */
    private Set<ConnectMappingsContainer> connectMappingsUseds = new HashSet<ConnectMappingsContainer>();
    

	/**
	 * Method getBackupMode.
	 * @return DatabaseOperationMode
	 */
	private DatabaseOperationMode backupMode;
	public DatabaseOperationMode getBackupMode() {
		
		// A value that is itself a repository object is bound to this backup's repository on every
		// read. Reading such a value therefore needs the repository set. getProtectionState and
		// getVerifyStatus do the same.
		if ( backupMode != null && backupMode instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject) backupMode;
			o.setRepository(getRepository());
		}
		
		return backupMode;
	}
	public void setBackupMode(DatabaseOperationMode aBackupMode) {
		backupMode = aBackupMode;
		getRepository().autoCommit();
	}

	/**
	 * Method getProtectionState.
	 * @return ProtectionState
	 */
	private ProtectionState protectionState;
	public ProtectionState getProtectionState() {
		
		if ( protectionState != null && protectionState instanceof RepositoryObject) {
			RepositoryObject o = (RepositoryObject) protectionState;
			o.setRepository(getRepository());
		}
		
		return protectionState;
	}
	public void setProtectionState(ProtectionState aProtectionState) {
		protectionState = aProtectionState;
		getRepository().autoCommit();
	}

	private boolean isFree;
	public boolean getIsFree() { return isFree; }
	public void setIsFree(boolean aIsFree) {
		isFree = aIsFree;
		getRepository().autoCommit();
	}

	private boolean isHotBackup;										// taken while the database was open
	public boolean getIsHotBackup() { return isHotBackup; }

	/**
	 * The highest next-change SCN of the archived logs recorded with this backup, or null when it
	 * recorded none. Derived from the recorded containers, not stored.
	 */
	public Long getLastArchiveLogSCN() {
		Long lastScn = null;
		if (getDatabaseInstanceContainer() != null) {
			for (com.soltevo.dlm.repository.database.Container child : getDatabaseInstanceContainer().getChildren()) {
				if (child instanceof com.soltevo.dlm.repository.database.ArchivedLogFileContainer) {
					Long nextScn = ((com.soltevo.dlm.repository.database.ArchivedLogFileContainer) child).getNextChangeNumber();
					if (nextScn != null && (lastScn == null || nextScn > lastScn)) {
						lastScn = nextScn;
					}
				}
			}
		}
		return lastScn;
	}
	public void setIsHotBackup(boolean aIsHotBackup) {
		isHotBackup = aIsHotBackup;
		getRepository().autoCommit();
	}

	private String retentionClass;
	public String getRetentionClass() { return retentionClass; }
	public void setRetentionClass(String aRetentionClass) {
		retentionClass = aRetentionClass;
		getRepository().autoCommit();
	}

	private RecoveryStatus recoveryStatus;
	public RecoveryStatus getRecoveryStatus() { return recoveryStatus; }
	public void setRecoveryStatus(RecoveryStatus aRecoveryStatus) {
		recoveryStatus = aRecoveryStatus;
		getRepository().autoCommit();
	}


	private String id;
	public String getId() { return id; }
	/**
	 * Private, so the id is assigned only from within this class.
	 */
	private void setId(String id) { this.id = id; }
	
	public void severAssociations() {
		// Order matters: inherited associations go first, then every dependent cycle is severed,
		// and the current remove operation is detached last.
		super.severAssociations();
		
		// restored by restore operations
		Iterator<RestoreOperationCycle> restoredByIterator = getRestoredBy().iterator();
		while (restoredByIterator.hasNext()) {
			RestoreOperationCycle restoreOperationCycle = restoredByIterator.next();
			restoreOperationCycle.severAssociations();
		}
		
		// verified by verify operations
		Iterator<VerifyOperationCycle> verifiedByIterator = getVerifiedBy().iterator();
		while (verifiedByIterator.hasNext()) {
			VerifyOperationCycle verifyOperationCycle = verifiedByIterator.next();
			verifyOperationCycle.severAssociations();
		}

	    // mounted by manage operations
	    Iterator<ManageOperationCycle> mountedByIterator = getMountedBy().iterator();
	    while(mountedByIterator.hasNext()) {
	    	ManageOperationCycle manageOperationCycle = mountedByIterator.next();
	    	manageOperationCycle.severAssociations();
	    }
	    
	    // removed by manage operations
	    Iterator<ManageOperationCycle> removedByIterator = getRemovedBy().iterator();
	    while(removedByIterator.hasNext()) {
	    	ManageOperationCycle manageOperationCycle = removedByIterator.next();
	    	// The operation cycle held in GlobalContext is skipped here, so the remove operation
	    	// now running keeps its own associations.
	    	if(!((Object) manageOperationCycle).equals(GlobalContext.getOperationCycle())) {
	    		manageOperationCycle.severAssociations();
	    	}
	    }

	    // cloned by clone operations
	    for(CloneOperationCycle cloneOperationCycle : getClonedBy()) {
	    	// Spring's Assert.isTrue throws IllegalArgumentException, so reaching a successful
	    	// clone aborts the cascade. Cycles already severed above stay severed.
	    	Assert.isTrue(!cloneOperationCycle.getCurrentStatus().isSuccess(), "Should never be cascading delete into a SUCCESSFUL clone");
	    	cloneOperationCycle.severAssociations();
	    }
	    
		// the current operation cycle is detached last
	    if (getRemovedBy().contains(GlobalContext.getOperationCycle()) ) {
	    	removeRemovedBy((ManageOperationCycle) GlobalContext.getOperationCycle() );
	    }
	}
	
	/**
	 * Intended to be invoked early in an operation once the backup has been determined.
	 * So that it can be stored for later use, especially in error alerts.
	 */
	public void generateRmanTag() {
		// Only the first call assigns a tag and later calls keep it, so the tag stays the same for
		// the rest of the operation. The assignment goes through setRmanTag, so it commits and
		// needs the repository set.
		if (getRmanTag() == null){
			String timeInMillis = Long.toString(System.currentTimeMillis());
			if (getLabel() != null){
				// RMAN tags are capped at 30 characters, so the label is cut to make "SMO_" +
				// label + "_" + millis fit. With a 13-digit millis value, 30 - 13 - 4 - 1 = 12
				// label characters remain, so the label "nightly_full_backup" gives
				// "SMO_nightly_full_1700000000000", exactly 30 characters.
				final int maxRmanTagLength = RMANExecutor.RMAN_TAG_MAX_LENGTH;
				final String RMAN_TAG_LABEL_SEPARATOR = "_";
				int maxLabelSubstringLength = maxRmanTagLength - timeInMillis.length() 
						- "SMO_".length() - RMAN_TAG_LABEL_SEPARATOR.length();
				// A label at or under the limit is used whole; only a longer label is truncated.
				int labelSubstringLength = maxLabelSubstringLength > getLabel().length() ?
						getLabel().length() : maxLabelSubstringLength;
				String labelSubstring = getLabel().substring(0,  labelSubstringLength);
				setRmanTag("SMO_" + labelSubstring + RMAN_TAG_LABEL_SEPARATOR + timeInMillis);	
			}
			else {
				// Without a label the tag is "SMO_" plus the millisecond clock, e.g.
				// "SMO_1700000000000" (17 characters).
				setRmanTag("SMO_" + timeInMillis);
			}
		}
	}
	
    /**
     * @see com.soltevo.dlm.repository.processing.DatabaseOperationCycle#getAssociatedBackup()
     * A BackupOperationCycle is all about the backups, so it came from itself.
     * @return this instance - getAssociatedBackup
     */
    public BackupOperationCycle getAssociatedBackup() {
        return this;
    }
    
    /**
     * @return true if backup is mounted
     */
    public boolean isMounted() {
    	// A failed mount, or a successful one that is no longer active, does not count as mounted.
    	ManageOperationCycle manageOperationCycle = getActiveMountedBy();
    	return (manageOperationCycle != null);
    }
    
    /**
     * @return the "active" manage operation or null if not
     */
    public ManageOperationCycle getActiveMountedBy() {
    	// Walks mountedBy from the end, so the most recently added mount that succeeded and is
    	// still active is returned. Returns null for an empty list or when no entry qualifies.
    	// Each entry must have a current status.
    	ListIterator<ManageOperationCycle> mountedByIterator = getMountedBy().listIterator(getMountedBy().size());
    	while(mountedByIterator.hasPrevious()) {
    		ManageOperationCycle manageOperationCycle = mountedByIterator.previous();
    		if(manageOperationCycle.getCurrentStatus().isSuccess() && manageOperationCycle.getIsMountActive()) {
    			return manageOperationCycle;
    		}
    	}
    	return null;
    }
    
    /**
     * Sets the deletion flag on this backup and on the operation cycles that depend on it.
     */
    public void setBeingDeleted(boolean isBeingDeleted) {
    	// The same flag cascades to restores, verifies, mounts, removes and clones. Unlike
    	// severAssociations, successful clones are not checked here.
    	super.setBeingDeleted(isBeingDeleted);
    	
    	// restored by restore operations
		Iterator<RestoreOperationCycle> restoredByIterator = getRestoredBy().iterator();
		while (restoredByIterator.hasNext()) {
			RestoreOperationCycle restoreOperationCycle = restoredByIterator.next();
			restoreOperationCycle.setBeingDeleted(isBeingDeleted);
		}
		
		// verified by verify operations
		Iterator<VerifyOperationCycle> verifiedByIterator = getVerifiedBy().iterator();
		while (verifiedByIterator.hasNext()) {
			VerifyOperationCycle verifyOperationCycle = verifiedByIterator.next();
			verifyOperationCycle.setBeingDeleted(isBeingDeleted);
		}

	    // mounted by manage operations
	    Iterator<ManageOperationCycle> mountedByIterator = getMountedBy().iterator();
	    while(mountedByIterator.hasNext()) {
	    	ManageOperationCycle manageOperationCycle = mountedByIterator.next();
	    	manageOperationCycle.setBeingDeleted(isBeingDeleted);
	    }
	    
	    // removed by manage operations
	    Iterator<ManageOperationCycle> removedByIterator = getRemovedBy().iterator();
	    while(removedByIterator.hasNext()) {
	    	ManageOperationCycle manageOperationCycle = removedByIterator.next();
	    	// As in severAssociations, the remove operation now running is left out, so only the
	    	// other remove operations get the new flag.
	    	if(!((Object) manageOperationCycle).equals(GlobalContext.getOperationCycle())) {
	    		manageOperationCycle.setBeingDeleted(isBeingDeleted);
	    	}
	    }
	    
	    // clones of this backup
	    Iterator<CloneOperationCycle> clonedByIterator = getClonedBy().iterator();
	    while (clonedByIterator.hasNext()) {
	    	CloneOperationCycle cloneOperationCycle = clonedByIterator.next();
			cloneOperationCycle.setBeingDeleted(isBeingDeleted);
	    }

    }
    
    /**
     * Gets an object that has information about whether this backup operation cycle is currently in use.
     * @param snapArtifactInspector used to aid in analyzing if a clone is used
     * @param allowClonesFromSecondary if true, successful clones that were not made
     * from primary are not regarded as in use.
     * @return object with information on usage
     */
    public BackupUsedBy checkInUse(SnapFileArtifactInspector snapArtifactInspector, 
    		boolean allowClonesFromSecondary) {
    	return new BackupUsedBy(this, snapArtifactInspector, allowClonesFromSecondary);
    }
    
    /**
     * Raw collection: each element is cast to OperationCycle unchecked. A null collection gives an
     * empty set, and a cycle with no current status counts as not running.
     */
    protected Set<OperationCycle> getRunningOperationCycles(Collection associations) {
        Set<OperationCycle> cycles = new HashSet<OperationCycle>();
        if (associations != null) {
            Iterator<OperationCycle> iter = associations.iterator();
            while (iter.hasNext()) {
                OperationCycle cycle = iter.next();
                OperationCycleStatus cycleStatus = cycle.getCurrentStatus();
                if (cycleStatus != null && cycleStatus.isRunning()) {
                    cycles.add(cycle);   
                }
            }
        }
        return cycles;
    }
    
    /**
     * @return collection of running/incomplete operation cycles (or empty set)
     */
    public Set<OperationCycle> getRunningCloneOperations() {
        // Each getRunning* method filters one association through getRunningOperationCycles and
        // returns a new set, never null.
        return getRunningOperationCycles(getClonedBy());
    }
    
    public Set<OperationCycle> getRunningMountOperations() {
        return getRunningOperationCycles(getMountedBy());
    }
    
    public Set<OperationCycle> getRunningRemoveOperations() {
        return getRunningOperationCycles(getRemovedBy());
    }
    
    public Set<OperationCycle> getRunningRestoreOperations() {
        return getRunningOperationCycles(getRestoredBy());
    }
    
    public Set<OperationCycle> getRunningVerifyOperations() {
        return getRunningOperationCycles(getVerifiedBy());
    }
    
    /**
     * Gather all the running operations (if any)
     * @return collection of running/incomplete operation cycles
     */ 
    public Set<OperationCycle> getRunningOperations() {
        // A HashSet union, so a cycle found in two associations, such as both mountedBy and
        // removedBy, is reported once.
        Set<OperationCycle> incompleteOperations = new HashSet<OperationCycle>();
        incompleteOperations.addAll(getRunningCloneOperations());
        incompleteOperations.addAll(getRunningMountOperations());
        incompleteOperations.addAll(getRunningRemoveOperations());
        incompleteOperations.addAll(getRunningRestoreOperations());
        incompleteOperations.addAll(getRunningVerifyOperations());
        return incompleteOperations;
    }
    
    /**
     * Go get the RetentionClass - build the enum from the String
     * @return the associated retentionClass Enum (or null is not set)
     */
    public RetentionClass getRetentionClassEnum() {
    	// valueOf throws IllegalArgumentException unless the stored string is exactly a
    	// RetentionClass constant name. The setter below stores name(), so values written through
    	// it round-trip.
    	return (this.getRetentionClass() == null)? null : RetentionClass.valueOf(this.getRetentionClass());
    }

    /**
     * Sets the RetentionClass - converting the enum to a String
     * @param aRetentionClass the enum of the RetentionClass
     */
	public void setRetentionClassEnum(RetentionClass aRetentionClass) {
		setRetentionClass( (aRetentionClass == null)? null : aRetentionClass.name());
	}
	
	/**
	 * Does this backup qualify to be refreshed automatically?  Note that not all protection states require SnapMirror
	 * operations on snapshots.
	 * 
	 * @return whether or not current protection state is based off some SnapMirror request
	 */
	public boolean canBeRefreshed() {
		// equals(null) is false, so a backup with no protection state set counts as refreshable.
		return !ProtectionState.NOT_REQUESTED.equals(getProtectionState());
	}

    /**
     * Get SnapPointGroup
     * @return the single SnapPointGroup, or null if there is none
     */
	public SnapPointGroup getSnapPointGroup() {
		// Returns null for a null or empty set. More than one group breaks the single-group rule,
		// and Assert.state then throws IllegalStateException.
		if(snapPointGroups == null || getSnapPointGroups().isEmpty()) {
			return null;
		}
        Assert.state(getSnapPointGroups().size() == 1);
		return getSnapPointGroups().iterator().next();
	}
	/**
	 * Set SnapPointGroup
	 * to disassociate from any existing snapPointGroups and set the snapPointGroup given
	 * @param snapPointGroup 
	 */
	public void setSnapPointGroup(SnapPointGroup snapPointGroup) {
		// clear() does not go through removeSnapPointGroup, so the old groups keep their
		// back-reference and this step does not commit. Only the add below balances and commits.
		getSnapPointGroups().clear();
		addSnapPointGroup(snapPointGroup);
	}

	
    /**
    * Get ConnectMappingsUsed
    * @return the single ConnectMappingsContainer, or null if there is none
    */
	public ConnectMappingsContainer getConnectMappingsUsed() {
		if(getConnectMappingsUseds().isEmpty()) {
			return null;
		}
        // At most one container is allowed; with more, Assert.state throws IllegalStateException.
        // An empty set returns null.
        Assert.state(getConnectMappingsUseds().size() == 1);
		return getConnectMappingsUseds().iterator().next();
	}
	/**
	 * Set ConnectMappingsUsed
	 * to disassociate from any existing connectMappingsUsed and set the connectMappingsUsed given
	 * @param connectMappingsContainer 
	 */
	public void setConnectMappingsUsed(ConnectMappingsContainer connectMappingsContainer) {
		// As in setSnapPointGroup: old containers are dropped without being unlinked, and the add
		// then links and commits.
		getConnectMappingsUseds().clear();
		addConnectMappingsUsed(connectMappingsContainer);
	}

    /**
     * Returns the value of the 'removedBy' object 
     * @return List
     * @see com.soltevo.dlm.repository.processing.ManageOperationCycle
     * @see #removedBy
     */
    public List<ManageOperationCycle> getRemovedBy()
    {
        // Every read rebinds each element to this backup's repository, as do the other association
        // getters below. The live list is returned, not a copy.
        if (removedBy != null)
        {
            ManageOperationCycle listElement;
            for(Iterator i = removedBy.iterator(); i.hasNext(); )
            {
                listElement = (ManageOperationCycle)i.next();
                listElement.setRepository(getRepository());
            }
        }
        return removedBy;
    }

    /**
     * Sets the value of the 'removedBy' object 
     * @param ManageOperationCycle - add to the list removedBy
     * @see com.soltevo.dlm.repository.processing.ManageOperationCycle
     * @see #removedBy
     */
    public void addRemovedBy(ManageOperationCycle aRemovedBy)
    {
        // The contains check makes a repeated add a no-op, with no second back-link and no second
        // commit. The other side's back-reference is set only when the repository allows
        // balancing; the commit happens either way.
        if (!removedBy.contains(aRemovedBy))
        {
            removedBy.add(aRemovedBy);
            if(getRepository().isOkToBalance()){
                aRemovedBy.setBackupRemoved(this);
            }
            getRepository().autoCommit();
        }            
    }

    /**
     * Remove the passed value of the 'removedBy' object 
     * @param ManageOperationCycle - remove from the list removedBy
     * @see com.soltevo.dlm.repository.processing.ManageOperationCycle
     * @see #removedBy
     */
    public void removeRemovedBy(ManageOperationCycle aRemovedBy)
    {
        // Removing an element that is absent does nothing. Otherwise the other side's
        // back-reference is cleared only when balancing is allowed.
        if (removedBy.contains(aRemovedBy))
        {
            removedBy.remove(aRemovedBy);
            if(getRepository().isOkToBalance()){
                aRemovedBy.setBackupRemoved(null);
            }
            getRepository().autoCommit();
        }            
    }

    /**
     * Sets the value of the 'removedBy' object 
     * @param List - set the list removedBy
     * @see com.soltevo.dlm.repository.processing.ManageOperationCycle
     * @see #removedBy
     */
    public void setRemovedBy(List<ManageOperationCycle> aRemovedBy)
    {
        // Replaces the reference directly, with no back-links and no commit. After a null list,
        // add and remove throw NullPointerException and the getter returns null.
        removedBy = aRemovedBy;
    }

    /**
     * Returns the value of the 'snapPointGroups' object 
     * @return Set
     * @see com.soltevo.dlm.repository.host.SnapPointGroup
     * @see #snapPointGroups
     */
    public Set<SnapPointGroup> getSnapPointGroups()
    {
        if (snapPointGroups != null)
        {
            SnapPointGroup listElement;
            for(Iterator i = snapPointGroups.iterator(); i.hasNext(); )
            {
                listElement = (SnapPointGroup)i.next();
                listElement.setRepository(getRepository());
            }
        }
        return snapPointGroups;
    }

    /**
     * Sets the value of the 'snapPointGroups' object 
     * @param SnapPointGroup - add to the list snapPointGroups
     * @see com.soltevo.dlm.repository.host.SnapPointGroup
     * @see #snapPointGroups
     */
    public void addSnapPointGroup(SnapPointGroup aSnapPointGroup)
    {
        if (!snapPointGroups.contains(aSnapPointGroup))
        {
            snapPointGroups.add(aSnapPointGroup);
            if(getRepository().isOkToBalance()){
                aSnapPointGroup.setBackupOperationCycle(this);
            }
            getRepository().autoCommit();
        }            
    }

    /**
     * Remove the passed value of the 'snapPointGroups' object 
     * @param SnapPointGroup - remove from the list snapPointGroups
     * @see com.soltevo.dlm.repository.host.SnapPointGroup
     * @see #snapPointGroups
     */
    public void removeSnapPointGroup(SnapPointGroup aSnapPointGroup)
    {
        if (snapPointGroups.contains(aSnapPointGroup))
        {
            snapPointGroups.remove(aSnapPointGroup);
            if(getRepository().isOkToBalance()){
                aSnapPointGroup.setBackupOperationCycle(null);
            }
            getRepository().autoCommit();
        }            
    }

    /**
     * Sets the value of the 'snapPointGroups' object 
     * @param Set - set the list snapPointGroups
     * @see com.soltevo.dlm.repository.host.SnapPointGroup
     * @see #snapPointGroups
     */
    public void setSnapPointGroups(Set<SnapPointGroup> aSnapPointGroups)
    {
        // Same as setRemovedBy: a direct swap with no balancing and no commit. The other plain
        // collection setters below behave the same way.
        snapPointGroups = aSnapPointGroups;
    }

    /**
     * Returns the value of the 'connectMappingsUseds' object 
     * @return Set
     * @see com.soltevo.dlm.repository.host.ConnectMappingsContainer
     * @see #connectMappingsUseds
     */
    public Set<ConnectMappingsContainer> getConnectMappingsUseds()
    {
        if (connectMappingsUseds != null)
        {
            ConnectMappingsContainer listElement;
            for(Iterator i = connectMappingsUseds.iterator(); i.hasNext(); )
            {
                listElement = (ConnectMappingsContainer)i.next();
                listElement.setRepository(getRepository());
            }
        }
        return connectMappingsUseds;
    }

    /**
     * Sets the value of the 'connectMappingsUseds' object 
     * @param ConnectMappingsContainer - add to the list connectMappingsUseds
     * @see com.soltevo.dlm.repository.host.ConnectMappingsContainer
     * @see #connectMappingsUseds
     */
    public void addConnectMappingsUsed(ConnectMappingsContainer aConnectMappingsUsed)
    {
        if (!connectMappingsUseds.contains(aConnectMappingsUsed))
        {
            connectMappingsUseds.add(aConnectMappingsUsed);
            if(getRepository().isOkToBalance()){
                aConnectMappingsUsed.setBackupOperationCycle(this);
            }
            getRepository().autoCommit();
        }            
    }

    /**
     * Remove the passed value of the 'connectMappingsUseds' object 
     * @param ConnectMappingsContainer - remove from the list connectMappingsUseds
     * @see com.soltevo.dlm.repository.host.ConnectMappingsContainer
     * @see #connectMappingsUseds
     */
    public void removeConnectMappingsUsed(ConnectMappingsContainer aConnectMappingsUsed)
    {
        if (connectMappingsUseds.contains(aConnectMappingsUsed))
        {
            connectMappingsUseds.remove(aConnectMappingsUsed);
            if(getRepository().isOkToBalance()){
                aConnectMappingsUsed.setBackupOperationCycle(null);
            }
            getRepository().autoCommit();
        }            
    }

    /**
     * Sets the value of the 'connectMappingsUseds' object 
     * @param Set - set the list connectMappingsUseds
     * @see com.soltevo.dlm.repository.host.ConnectMappingsContainer
     * @see #connectMappingsUseds
     */
    public void setConnectMappingsUseds(Set<ConnectMappingsContainer> aConnectMappingsUseds)
    {
        connectMappingsUseds = aConnectMappingsUseds;
    }

    /**
     * Returns the value of the 'clonedBy' object 
     * @return Set
     * @see com.soltevo.dlm.repository.processing.CloneOperationCycle
     * @see #clonedBy
     */
    public Set<CloneOperationCycle> getClonedBy()
    {
        if (clonedBy != null)
        {
            CloneOperationCycle listElement;
            for(Iterator i = clonedBy.iterator(); i.hasNext(); )
            {
                listElement = (CloneOperationCycle)i.next();
                listElement.setRepository(getRepository());
            }
        }
        return clonedBy;
    }

    /**
     * Sets the value of the 'clonedBy' object 
     * @param CloneOperationCycle - add to the list clonedBy
     * @see com.soltevo.dlm.repository.processing.CloneOperationCycle
     * @see #clonedBy
     */
    public void addClonedBy(CloneOperationCycle aClonedBy)
    {
        if (!clonedBy.contains(aClonedBy))
        {
            clonedBy.add(aClonedBy);
            if(getRepository().isOkToBalance()){
                aClonedBy.setClonedFrom(this);
            }
            getRepository().autoCommit();
        }            
    }

    /**
     * Remove the passed value of the 'clonedBy' object 
     * @param CloneOperationCycle - remove from the list clonedBy
     * @see com.soltevo.dlm.repository.processing.CloneOperationCycle
     * @see #clonedBy
     */
    public void removeClonedBy(CloneOperationCycle aClonedBy)
    {
        if (clonedBy.contains(aClonedBy))
        {
            clonedBy.remove(aClonedBy);
            if(getRepository().isOkToBalance()){
                aClonedBy.setClonedFrom(null);
            }
            getRepository().autoCommit();
        }            
    }

    /**
     * Sets the value of the 'clonedBy' object 
     * @param Set - set the list clonedBy
     * @see com.soltevo.dlm.repository.processing.CloneOperationCycle
     * @see #clonedBy
     */
    public void setClonedBy(Set<CloneOperationCycle> aClonedBy)
    {
        clonedBy = aClonedBy;
    }

    /**
     * Returns the value of the 'restoredBy' object 
     * @return Set
     * @see com.soltevo.dlm.repository.processing.RestoreOperationCycle
     * @see #restoredBy
     */
    public Set<RestoreOperationCycle> getRestoredBy()
    {
        if (restoredBy != null)
        {
            RestoreOperationCycle listElement;
            for(Iterator i = restoredBy.iterator(); i.hasNext(); )
            {
                listElement = (RestoreOperationCycle)i.next();
                listElement.setRepository(getRepository());
            }
        }
        return restoredBy;
    }

    /**
     * Sets the value of the 'restoredBy' object 
     * @param RestoreOperationCycle - add to the list restoredBy
     * @see com.soltevo.dlm.repository.processing.RestoreOperationCycle
     * @see #restoredBy
     */
    public void addRestoredBy(RestoreOperationCycle aRestoredBy)
    {
        if (!restoredBy.contains(aRestoredBy))
        {
            restoredBy.add(aRestoredBy);
            if(getRepository().isOkToBalance()){
                aRestoredBy.setBackupRestoredFrom(this);
            }
            getRepository().autoCommit();
        }            
    }

    /**
     * Remove the passed value of the 'restoredBy' object 
     * @param RestoreOperationCycle - remove from the list restoredBy
     * @see com.soltevo.dlm.repository.processing.RestoreOperationCycle
     * @see #restoredBy
     */
    public void removeRestoredBy(RestoreOperationCycle aRestoredBy)
    {
        if (restoredBy.contains(aRestoredBy))
        {
            restoredBy.remove(aRestoredBy);
            if(getRepository().isOkToBalance()){
                aRestoredBy.setBackupRestoredFrom(null);
            }
            getRepository().autoCommit();
        }            
    }

    /**
     * Sets the value of the 'restoredBy' object 
     * @param Set - set the list restoredBy
     * @see com.soltevo.dlm.repository.processing.RestoreOperationCycle
     * @see #restoredBy
     */
    public void setRestoredBy(Set<RestoreOperationCycle> aRestoredBy)
    {
        restoredBy = aRestoredBy;
    }

    /**
     * Returns the value of the 'verifiedBy' object 
     * @return Set
     * @see com.soltevo.dlm.repository.processing.VerifyOperationCycle
     * @see #verifiedBy
     */
    public Set<VerifyOperationCycle> getVerifiedBy()
    {
        if (verifiedBy != null)
        {
            VerifyOperationCycle listElement;
            for(Iterator i = verifiedBy.iterator(); i.hasNext(); )
            {
                listElement = (VerifyOperationCycle)i.next();
                listElement.setRepository(getRepository());
            }
        }
        return verifiedBy;
    }

    /**
     * Sets the value of the 'verifiedBy' object 
     * @param VerifyOperationCycle - add to the list verifiedBy
     * @see com.soltevo.dlm.repository.processing.VerifyOperationCycle
     * @see #verifiedBy
     */
    public void addVerifiedBy(VerifyOperationCycle aVerifiedBy)
    {
        if (!verifiedBy.contains(aVerifiedBy))
        {
            verifiedBy.add(aVerifiedBy);
            if(getRepository().isOkToBalance()){
                aVerifiedBy.setBackupVerified(this);
            }
            getRepository().autoCommit();
        }            
    }

    /**
     * Remove the passed value of the 'verifiedBy' object 
     * @param VerifyOperationCycle - remove from the list verifiedBy
     * @see com.soltevo.dlm.repository.processing.VerifyOperationCycle
     * @see #verifiedBy
     */
    public void removeVerifiedBy(VerifyOperationCycle aVerifiedBy)
    {
        if (verifiedBy.contains(aVerifiedBy))
        {
            verifiedBy.remove(aVerifiedBy);
            if(getRepository().isOkToBalance()){
                aVerifiedBy.setBackupVerified(null);
            }
            getRepository().autoCommit();
        }            
    }

    /**
     * Sets the value of the 'verifiedBy' object 
     * @param Set - set the list verifiedBy
     * @see com.soltevo.dlm.repository.processing.VerifyOperationCycle
     * @see #verifiedBy
     */
    public void setVerifiedBy(Set<VerifyOperationCycle> aVerifiedBy)
    {
        verifiedBy = aVerifiedBy;
    }

    /**
     * Returns the value of the 'mountedBy' object 
     * @return List
     * @see com.soltevo.dlm.repository.processing.ManageOperationCycle
     * @see #mountedBy
     */
    public List<ManageOperationCycle> getMountedBy()
    {
        if (mountedBy != null)
        {
            ManageOperationCycle listElement;
            for(Iterator i = mountedBy.iterator(); i.hasNext(); )
            {
                listElement = (ManageOperationCycle)i.next();
                listElement.setRepository(getRepository());
            }
        }
        return mountedBy;
    }

    /**
     * Sets the value of the 'mountedBy' object 
     * @param ManageOperationCycle - add to the list mountedBy
     * @see com.soltevo.dlm.repository.processing.ManageOperationCycle
     * @see #mountedBy
     */
    public void addMountedBy(ManageOperationCycle aMountedBy)
    {
        if (!mountedBy.contains(aMountedBy))
        {
            mountedBy.add(aMountedBy);
            if(getRepository().isOkToBalance()){
                aMountedBy.setBackupMounted(this);
            }
            getRepository().autoCommit();
        }            
    }

    /**
     * Remove the passed value of the 'mountedBy' object 
     * @param ManageOperationCycle - remove from the list mountedBy
     * @see com.soltevo.dlm.repository.processing.ManageOperationCycle
     * @see #mountedBy
     */
    public void removeMountedBy(ManageOperationCycle aMountedBy)
    {
        if (mountedBy.contains(aMountedBy))
        {
            mountedBy.remove(aMountedBy);
            if(getRepository().isOkToBalance()){
                aMountedBy.setBackupMounted(null);
            }
            getRepository().autoCommit();
        }            
    }

    /**
     * Sets the value of the 'mountedBy' object 
     * @param List - set the list mountedBy
     * @see com.soltevo.dlm.repository.processing.ManageOperationCycle
     * @see #mountedBy
     */
    public void setMountedBy(List<ManageOperationCycle> aMountedBy)
    {
        mountedBy = aMountedBy;
    }

    /**
     * Returns the value of the 'verifyStatus' object 
     * @return VerifyResult
     * @see #verifyStatus
     */
    public VerifyResult getVerifyStatus()
    {
        if ( verifyStatus != null && verifyStatus instanceof RepositoryObject)
        {
            RepositoryObject o = (RepositoryObject) verifyStatus;
            o.setRepository(getRepository());
        }
        return verifyStatus;
    }

    /**
     * Sets the value of the 'verifyStatus' object 
     * @param VerifyResult - set the verifyStatus
     * @see com.soltevo.dlm.repository.processing.VerifyResult
     * @see #verifyStatus
     */
    public void setVerifyStatus(VerifyResult aVerifyStatus)
    {
        verifyStatus = aVerifyStatus;
        getRepository().autoCommit();
    }
}
