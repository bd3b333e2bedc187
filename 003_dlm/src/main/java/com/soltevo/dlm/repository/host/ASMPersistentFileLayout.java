package com.soltevo.dlm.repository.host;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.services.vhi.asm.ASMTransientFileLayout;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * Stored layout of one ASM file. Each public setter commits through the repository immediately, so
 * the repository must be set first.
 */
public class ASMPersistentFileLayout extends PersistentFileLayout implements RepositoryObject {
	private static final SMOLogger logger = SMOLogger.getLogger(com.soltevo.dlm.repository.host.ASMPersistentFileLayout.class);
	protected Repository repository;
    public Repository getRepository() {
        assert repository != null:"Repository reference was null.";
        return repository;
    }

    public void setRepository(Repository aRepository) {
    	this.repository = aRepository;
    }
	
    public ASMPersistentFileLayout() {
    }
    
    public ASMPersistentFileLayout(Repository repository) {
    	setRepository(repository);
	}
    private Long allocationUnitSize;
    private ASMFileRedundancy redundancy;
    private Long numberOfPhysicalExtents;
    private Long fileIncarnation;
    private Long fileNumber;
    private String checksum;
    private java.lang.String id;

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
     * Gets the value of the redundancy property.
     */
    public ASMFileRedundancy getRedundancy() {
        // Passes this object's repository to the redundancy value when that value is a repository
        // object.
        if (redundancy != null && redundancy instanceof RepositoryObject) {
            RepositoryObject repositoryObject = (RepositoryObject)redundancy;
            repositoryObject.setRepository(getRepository());
        }
        return redundancy;
    }

    /**
     * Sets the value of the redundancy property.
     */
    public void setRedundancy(ASMFileRedundancy aRedundancy) {
        this.redundancy = aRedundancy;
        getRepository().autoCommit();
    }

    /**
     * Gets the value of the numberOfPhysicalExtents property.
     */
    public Long getNumberOfPhysicalExtents() {
        return numberOfPhysicalExtents;
    }

    /**
     * Sets the value of the numberOfPhysicalExtents property.
     */
    public void setNumberOfPhysicalExtents(Long aNumberOfPhysicalExtents) {
        this.numberOfPhysicalExtents = aNumberOfPhysicalExtents;
        getRepository().autoCommit();
    }

    /**
     * Gets the value of the fileIncarnation property.
     */
    public Long getFileIncarnation() {
        return fileIncarnation;
    }

    /**
     * Sets the value of the fileIncarnation property.
     */
    public void setFileIncarnation(Long aFileIncarnation) {
        this.fileIncarnation = aFileIncarnation;
        getRepository().autoCommit();
    }

    /**
     * Gets the value of the fileNumber property.
     */
    public Long getFileNumber() {
        return fileNumber;
    }

    /**
     * Sets the value of the fileNumber property.
     */
    public void setFileNumber(Long aFileNumber) {
        this.fileNumber = aFileNumber;
        getRepository().autoCommit();
    }

    public String getChecksum() {
		return checksum;
	}

	public void setChecksum(String checksum) {
		this.checksum = checksum;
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
    
    
    /**
     * Returns the ASM disk group number that this file is a part of.
     */
    public Long getDiskGroupNumber() {
    	// Assumes the file container's logical storage entity is an ASMDiskGroup; anything else
    	// throws ClassCastException.
    	ASMDiskGroup asmDiskGroup = (ASMDiskGroup)getFileContainer().getLogicalStorageEntity();
    	// This value is shifted into the high bits of getCompoundFileNumber. For group 2 and file
    	// 256, (2 << 24) + 256 = 33554688. File numbers at or above 2^24 (16777216) overlap the
    	// group bits, and a null group or file number throws NullPointerException on unboxing.
    	return asmDiskGroup.getGroupNumber();
    }
    
    /** Calculate's ASM's compound file number.  
     *
     *  Each ASM disk group has a group number.
     *  Each file that is a part of the disk group has a file number
     *  This function returns a long equivalent of the compound object that would be listed in ASM as a single numeber
     */
    public long getCompoundFileNumber() {	
    	// diskGroupNumber occupies top 8 bits
    	// file number occupys lowest 24 bits
    	return (getDiskGroupNumber() << 24) + getFileNumber();
    }

	/**
	 * Compares the stored checksum with the checksum calculated for the given layout.
	 */
	public boolean checksumBasedEquals(ASMTransientFileLayout other) {
		// A null layout is never equal.
		if (other == null) {
			return false;
		}
		// The stored checksum must be set. It is compared with a checksum computed fresh from the
		// other layout, not with any value stored there.
		return getChecksum().equals(other.calculateChecksum());
	}
} // end ASMPersistentFileLayout
