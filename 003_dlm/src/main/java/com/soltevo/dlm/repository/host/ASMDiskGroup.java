package com.soltevo.dlm.repository.host;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.filer.Filer;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.filer.Volume;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Disk group record. Each public setter commits through the repository immediately, so the
 * repository must be set first.
 */
public class ASMDiskGroup extends LogicalStorageEntity implements RepositoryObject {
	private static final SMOLogger logger = SMOLogger.getLogger(com.soltevo.dlm.repository.host.ASMDiskGroup.class);
	protected Repository repository;
    public Repository getRepository() {
        assert repository != null:"Repository reference was null.";
        return repository;
    }

    public void setRepository(Repository aRepository) {
    	this.repository = aRepository;
    }
	/**
	 * The no-arg constructor leaves the repository null, so no setter may be called until
	 * setRepository has run.
	 */
	public ASMDiskGroup() {
	}

    public ASMDiskGroup(Repository repository) {
    	setRepository(repository);
	}

	private Integer rebalancingPower;
    private Long blockSize;
    private Long allocationUnitSize;
    private Long groupNumber;
    private ASMDiskRedundancy redundancy;
    private Long sectorSize;
    private java.lang.String id;

    /**
     * Gets the value of the rebalancingPower property.
     */
    public Integer getRebalancingPower() {
        return rebalancingPower;
    }

    /**
     * Sets the value of the rebalancingPower property.
     */
    public void setRebalancingPower(Integer aRebalancingPower) {
        this.rebalancingPower = aRebalancingPower;
        getRepository().autoCommit();
    }

    /**
     * Gets the value of the blockSize property.
     */
    public Long getBlockSize() {
        return blockSize;
    }

    /**
     * Sets the value of the blockSize property.
     */
    public void setBlockSize(Long aBlockSize) {
        this.blockSize = aBlockSize;
        getRepository().autoCommit();
    }

    /**
     * Gets the value of the allocationUnitSize property.
     */
    public Long getAllocationUnitSize() {
        return allocationUnitSize;
    }

    /**
     * Sets the value of the allocationUnitSize property.
     */
    public void setAllocationUnitSize(Long aAllocationUnitSize) {
        this.allocationUnitSize = aAllocationUnitSize;
        getRepository().autoCommit();
    }

    /**
     * Gets the value of the groupNumber property.
     */
    public Long getGroupNumber() {
        return groupNumber;
    }

    /**
     * Sets the value of the groupNumber property.
     */
    public void setGroupNumber(Long aGroupNumber) {
        this.groupNumber = aGroupNumber;
        getRepository().autoCommit();
    }

    /**
     * Gets the value of the redundancy property.
     */
    public ASMDiskRedundancy getRedundancy() {
        // Passes this object's repository to the redundancy value, when that value is a repository
        // object, before handing it out.
        if (redundancy != null && redundancy instanceof RepositoryObject) {
            RepositoryObject repositoryObject = (RepositoryObject)redundancy;
            repositoryObject.setRepository(getRepository());
        }
        return redundancy;
    }

    /**
     * Sets the value of the redundancy property.
     */
    public void setRedundancy(ASMDiskRedundancy aRedundancy) {
        this.redundancy = aRedundancy;
        getRepository().autoCommit();
    }

    /**
     * Gets the value of the sectorSize property.
     */
    public Long getSectorSize() {
        return sectorSize;
    }

    /**
     * Sets the value of the sectorSize property.
     */
    public void setSectorSize(Long aSectorSize) {
        this.sectorSize = aSectorSize;
        getRepository().autoCommit();
    }

    /**
     * Gets the value of the id property.
     */
    public java.lang.String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     */
    private void setId(java.lang.String aId) {
        this.id = aId;
    }

	@Override
	public String autoGenerateSnapConnectName(LogicalSnapshot logicalSnapshot) {
		// Group 3 gives "SMO_3_" followed by the current milliseconds, so two calls within the
		// same millisecond yield the same name.
		return "SMO_" + getGroupNumber() + "_" + System.currentTimeMillis();
	}
	
	
	/**
	 * An ASMDiskGroup path will begin with a +.  Strip it off.
	 */
	@Override
	public void createSnapConnectName(String path, LogicalSnapshot logicalSnapshot) {
		// Only one leading "+" is removed. "+DATA" becomes "DATA" before the superclass builds the
		// name.
		if(path.startsWith("+")) {
			path = path.substring(1);
		}
		super.createSnapConnectName(path, logicalSnapshot);
	}
	 
	
	
	/**
	 * Checks whether a disk group can be snapped "crash consistently".  A disk group spread over
	 * multiple volumes needs every filer involved to support consistency groups; for each filer
	 * that does not, a warning is logged.
	 */
	public void assertCanBeSnappedCrashConsistently() {
		// An empty volume set does not take the early return. It leaves no filers to check, so
		// nothing is logged.
		Set<Volume> volumes = getVolumes();
		if(volumes.size() == 1) {
			// No volume spread, so we can always perform a crash consistent snap.
			return;
		}
		// See if all filers in the disk group support consistency groups.
		Set<Filer> filers = new java.util.HashSet<Filer>();
		for(Iterator<Volume> volumeIterator = volumes.iterator(); volumeIterator.hasNext();) {
			Volume volume = volumeIterator.next();
			filers.add(volume.getFiler());
		}
		for(Iterator<Filer> filerIterator = filers.iterator(); filerIterator.hasNext();) {
			Filer filer = filerIterator.next();
			if(!filer.supportsConsistencyGroups()) {
				// Only warn; the snapshot still goes ahead.
				logger.warning("services.vhi.asm.consistencyGroupsUnsupportedVersion", new Object[] { filer, filer.getKernelVersion(), this, volumes });
			}
		}
	}
	 	
} // end ASMDiskGroup
