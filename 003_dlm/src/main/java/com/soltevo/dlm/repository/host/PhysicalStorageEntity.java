package com.soltevo.dlm.repository.host;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.filer.Snapshot;
import com.soltevo.dlm.repository.filer.Volume;
import com.soltevo.dlm.repository.filer.WAFLFile;
import com.soltevo.dlm.repository.processing.ManageOperationCycle;
import com.soltevo.dlm.repository.processing.OperationCycle;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A physical storage entity represents a device file or
 * mount point, backed by a WAFL file and belonging to a
 * LogicalStorageEntity.
 */
public class PhysicalStorageEntity implements RepositoryObject
{
	private static final SMOLogger logger =
	        SMOLogger.getLogger(PhysicalStorageEntity.class);

	protected Repository repository;
	public Repository getRepository() {
		// A repository must be set before any setter runs, because every setter commits through
		// it. With assertions disabled, a missing repository shows up as a NullPointerException
		// instead.
		assert(this.repository != null) : "Repository reference was null.";
		return repository;
	}
	public void setRepository(Repository repository) {
		this.repository = repository;
	}

    private PhysicalStorageType type;
    private LogicalStorageEntity logicalStorageEntity;

    /** Set - collection of entities containing references to this one */
    private Set<PSESnapConnectName> snapConnectNames = new HashSet<PSESnapConnectName>();
    

    private WAFLFile waflFile;

    /** physical path of storage such as /dev/sdcz or whatever */
    private String path;
    /** name of really short length such as D: or W: */
    private String name;

    public PhysicalStorageEntity() { }

    public PhysicalStorageEntity(Repository repository) {
        setRepository(repository);
    }

    /**
     * Gets type
     *
     * @return The current value of attribute type.
     */
    public PhysicalStorageType getType()
    {
		if (this.type != null && this.type instanceof RepositoryObject) {
			RepositoryObject ro = (RepositoryObject) this.type;
			ro.setRepository(getRepository());
		}
		return type;
    }

    /**
     * Sets type
     *
     * @param aType New value of attribute type.
     */
    public void setType( com.soltevo.dlm.repository.host.PhysicalStorageType aType )
    {
        this.type = aType;
		// Unlike the association setters, this commits even when the value is unchanged, and no
		// other object is updated.
		getRepository().autoCommit();
    }

    /**
     * Gets waflFile
     *
     * @return The current value of attribute waflFile.
     */
    public WAFLFile getWaflFile()
    {
		if (this.waflFile != null && this.waflFile instanceof RepositoryObject) {
			RepositoryObject ro = (RepositoryObject) this.waflFile;
			ro.setRepository(getRepository());
		}
    	return waflFile;
    }

    /**
     * Sets waflFile
     *
     * @param aWaflFile New value of attribute waflFile.
     */
    public void setWaflFile( WAFLFile aWaflFile )
    {
    	if (this.waflFile != aWaflFile) {
    		// The old file is captured before the field changes so that, when balancing is on, it
    		// can drop this entity. The field is set first, so a call back with the same file
    		// stops at the identity check.
    		WAFLFile tmpWaflFile = this.getWaflFile();
    		this.waflFile = aWaflFile;
        	if (getRepository().isOkToBalance()) {
        		if (tmpWaflFile != null) {
        			tmpWaflFile.removePhysicalStorageEntitie(this);
        		}
        		if (aWaflFile != null) {
        			aWaflFile.addPhysicalStorageEntitie(this);
        		}
        	}
			getRepository().autoCommit();
    	}
    }

    /**
     * Gets path
     *
     * @return The current value of attribute path.
     */
    public String getPath()
    {
        return path;
    }

    /**
     * Sets path
     *
     * @param aPath New value of attribute path.
     */
    public void setPath( String aPath )
    {
        this.path = aPath;
		getRepository().autoCommit();
    }

    /**
     * Gets name
     *
     * @return The current value of attribute name.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Sets name
     *
     * @param aName New value of attribute name.
     */
    public void setName( String aName )
    {
        this.name = aName;
		getRepository().autoCommit();
    }


	/**
	 * Gets snapConnectNames - Set - collection of entities containing references to this one.
	 *
	 * @return The current value of attribute snapConnectNames - Set - collection of entities containing references to this one.
	 */
    public Set<PSESnapConnectName> getSnapConnectNames() {
    	// The null check covers a null set stored through setSnapConnectNames. Each element is
    	// given this entity's repository before the set is returned.
    	if (this.snapConnectNames != null) {
    		for (PSESnapConnectName listElement : snapConnectNames) {
				listElement.setRepository(getRepository());
    		}
    	}
    	return this.snapConnectNames;
    }

    /**
     * Adds aSnapConnectName to snapConnectNames.  If it already exists, silently ignores.
     *
     * @param aSnapConnectName New value to add to the collection attribute.
     */
    public void addSnapConnectName(PSESnapConnectName aSnapConnectName) {
    	// Adding a name that is already present does nothing: no balancing and no commit. When
    	// balancing is on, a new name is pointed back at this entity.
    	if (!this.snapConnectNames.contains(aSnapConnectName)) {
    		this.snapConnectNames.add(aSnapConnectName);
	    	if (getRepository().isOkToBalance()) {
				aSnapConnectName.setPhysicalStorageEntity(this);
	    	}
			getRepository().autoCommit();
    	}
    }

    /**
     * Removes a value from the collection of snapConnectNames.  If it's not there, silently ignores.
     *
     * @param aSnapConnectName removed from the collection attribute.
     */
    public void removeSnapConnectName(PSESnapConnectName aSnapConnectName) {
    	// Removing a name that is absent does nothing. When balancing is on, a removed name loses
    	// its link to this entity.
    	if (this.snapConnectNames.contains(aSnapConnectName)) {
    		this.snapConnectNames.remove(aSnapConnectName);
	    	if (getRepository().isOkToBalance()) {
				aSnapConnectName.setPhysicalStorageEntity(null);
	    	}
			getRepository().autoCommit();
    	}
    }

    /**
     * Sets value of snapConnectNames
     *
     * @param aSnapConnectNames New value of attribute snapConnectNames - Set - collection of entities containing references to this one.
     */
    public void setSnapConnectNames( Set<PSESnapConnectName> aSnapConnectNames ) {
    	// The given set is stored as is, not copied. Its members are not balanced and nothing is
    	// committed.
    	this.snapConnectNames = aSnapConnectNames;
    }

    /**
     * Gets logicalStorageEntity
     *
     * @return The current value of attribute logicalStorageEntity.
     */
    public LogicalStorageEntity getLogicalStorageEntity()
    {
		if (this.logicalStorageEntity != null
				&& this.logicalStorageEntity instanceof RepositoryObject) {
			RepositoryObject ro = (RepositoryObject) this.logicalStorageEntity;
			ro.setRepository(getRepository());
		}
    	return logicalStorageEntity;
    }

    /**
     * Sets logicalStorageEntity
     *
     * @param aLogicalStorageEntity New value of attribute logicalStorageEntity.
     */
    public void setLogicalStorageEntity( com.soltevo.dlm.repository.host.LogicalStorageEntity aLogicalStorageEntity )
    {
    	if (this.logicalStorageEntity != aLogicalStorageEntity) {
    		LogicalStorageEntity tmpLogicalStorageEntity = this.getLogicalStorageEntity();
    		this.logicalStorageEntity = aLogicalStorageEntity;
        	if (getRepository().isOkToBalance()) {
        		if (tmpLogicalStorageEntity != null) {
        			tmpLogicalStorageEntity.removePhysicalStorageEntity(this);
        		}
        		if (aLogicalStorageEntity != null) {
        			aLogicalStorageEntity.addPhysicalStorageEntity(this);
        		}
        	}
			getRepository().autoCommit();
    	}
    }



	/** persistent field */
	private String id;


	
	
	/**
	 * Returns id
	 *
	 * @return The current value of attribute id.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets id
	 *
	 * @param id New value of attribute id.
	 */
	private void setId(String id) {
		this.id = id;
	}

    /**
     * Returns the option to be used with SnapDrive,
     * including the name of the LUN.
     */
    public String getSnapDriveFileSpec() {
        String result;
        // Only device types are handled; an NFS mount point throws. The type must be set, or this
        // throws a NullPointerException. The WAFL file's long name is used here.
        if (getType().isNfsMountpoint()) {
            throw new RuntimeException("Not supposed to be reached");
        } else {
            result = "-lun " + getWaflFile().getLongName();
        }
        return result;
    }

    /**
     * Returns the option to be used with SnapDrive during snapconnect,
     * including the name of the LUN and the snap connect name
     * for the LogicalSnapshot of the given snapshot, creating one if needed.
     * <p>
     * For example, "-lun waflfile LunCloneName"
     */
    public String getSnapConnectFileSpec(Snapshot snapshot) {
        String result;
        // As in getSnapDriveFileSpec, NFS mount points throw and the type must be set.
        if (getType().isNfsMountpoint()) {
            throw new RuntimeException("Not supposed to be reached");
        }
        LogicalSnapshot logicalSnapshot = snapshot.getLogicalSnapshot();
        // Looking the name up first reuses a name already recorded for this snapshot and cycle, so
        // a second one is never generated.
        String snapConnectName = lookupSnapConnectName(logicalSnapshot);
        // Don't blow away an existing relationship
        if (snapConnectName == null) {
            snapConnectName = autoGenerateSnapConnectName(logicalSnapshot);
            createSnapConnectName(snapConnectName, logicalSnapshot);
        }
        
        // This uses the WAFL file's short name, not its long name. For a file named "lun1" and a
        // logical snapshot "daily" with no recorded name, the result is "-lun lun1 lun1_daily".
        result = "-lun " + getWaflFile().getName() + " " + snapConnectName;
        
        return result;
    }

    /**
     * Returns the option to be used with SnapDrive on disconnect:
     * the LUN's directory followed by the existing snap connect name
     * for the LogicalSnapshot that was passed in.
     * For example, "-lun /vol/dir/LunCloneName"
     */
    public String getSnapDisconnectFileSpec(LogicalSnapshot logicalSnapshot) {
        String result;
        String snapConnectName = lookupSnapConnectName(logicalSnapshot);
        // With assertions disabled this check is skipped, and the result would end in "null".
        assert(snapConnectName != null);
        // The long name must contain '/'; with none, lastIndexOf returns -1 and substring throws.
        // For "/vol/dir/lun1" and the name "lun1_daily", the result is "-lun /vol/dir/lun1_daily".
        String longName = getWaflFile().getLongName();
        result = "-lun " +
              // Replace the LUN's file name with the snap connect name
              longName.substring(0, longName.lastIndexOf('/')) +
              "/" +
              snapConnectName;
        return result;
    }

    /** Records the given snap connect name for the logical snapshot in the repository */
    public void createSnapConnectName(String name, LogicalSnapshot logicalSnapshot) {
        // The name is recorded against the current operation cycle, unless this is an abort.
        OperationCycle operationCycle = GlobalContext.getOperationCycle();
        if (operationCycle.isManage()) {
            ManageOperationCycle manageOperationCycle = (ManageOperationCycle) operationCycle;
            if (manageOperationCycle.getManageOperationType().isAbort()) {
                // An abort records the name against the operation cycle being aborted
                operationCycle = manageOperationCycle.getOperationCycleAborted();
            }
        }

        GlobalContext.getRepositoryFactory().hostFactory.newPSESnapConnectNameInstance(
                        logicalSnapshot,
                        operationCycle,
                        this,
                        name
                    );

    }

    /** Looks up an existing snap connect name */
    public String lookupSnapConnectName(LogicalSnapshot logicalSnapshot) {
        OperationCycle operationCycle = GlobalContext.getOperationCycle();
        // A name matches only if its operation cycle's id equals this GUID and it belongs to the
        // same logical snapshot. The first match in set iteration order is returned; if nothing
        // matches, the result is null.
        String guid = LogicalStorageEntity.determineRMANAdjustedGUID(
                        operationCycle,
                        logicalSnapshot);
        for (Iterator<PSESnapConnectName> i = getSnapConnectNames().iterator();
                i.hasNext(); ) {
            SnapConnectName snapConnectName = i.next();
            if (snapConnectName.getOperationCycle().getId().equals(guid) &&
                    snapConnectName.getLogicalSnapshot().equals(logicalSnapshot)) {
                return snapConnectName.getName();
            }
        }
        
        // Didn't find a snapconnectname for this LogicalSnapshot
        return null;

    }

    protected String autoGenerateSnapConnectName(LogicalSnapshot logicalSnapshot) {
        // For example, the WAFL file "lun1" and the logical snapshot "daily" give "lun1_daily".
        return getWaflFile().getName()+"_"+logicalSnapshot.getName();
    }

    /**
     * Detaches this PhysicalStorageEntity from its WAFL file.
     */
    public void severAssociations() {
        // Only the WAFL file link is cleared; the logical storage entity and the snap connect
        // names stay.
        setWaflFile(null);
    }

    public Volume getVolume() {
        // This throws a NullPointerException when no WAFL file is set.
        return getWaflFile().getVolume();
    }


}
