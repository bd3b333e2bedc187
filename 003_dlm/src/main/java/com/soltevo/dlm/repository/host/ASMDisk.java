package com.soltevo.dlm.repository.host;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryObject;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * Disk record persisted through the repository. Every public setter commits at once, so the
 * repository must be set before any setter runs.
 */
public class ASMDisk extends PhysicalStorageEntity implements RepositoryObject {
	private static final SMOLogger logger = SMOLogger.getLogger(com.soltevo.dlm.repository.host.ASMDisk.class);
	protected Repository repository;
    public Repository getRepository() {
        // With assertions off, a missing repository returns null here, and the caller's autoCommit
        // throws NullPointerException instead.
        assert repository != null:"Repository reference was null.";
        return repository;
    }

    public void setRepository(Repository aRepository) {
    	this.repository = aRepository;
    }
	
    public ASMDisk() {
    }
    
    public ASMDisk(Repository repository) {
    	setRepository(repository);
	}
    private Long totalMB;
    private Long diskNumber;
    private Long freeMB;
    private ASMLibrary library;
    private java.lang.String id;

    /**
     * Gets the value of the totalMB property.
     */
    public Long getTotalMB() {
        return totalMB;
    }

    /**
     * Sets the value of the totalMB property.
     */
    public void setTotalMB(Long aTotalMB) {
        this.totalMB = aTotalMB;
        getRepository().autoCommit();
    }

    /**
     * Gets the value of the diskNumber property.
     */
    public Long getDiskNumber() {
        return diskNumber;
    }

    /**
     * Sets the value of the diskNumber property.
     */
    public void setDiskNumber(Long aDiskNumber) {
        this.diskNumber = aDiskNumber;
        getRepository().autoCommit();
    }

    /**
     * Gets the value of the freeMB property.
     */
    public Long getFreeMB() {
        return freeMB;
    }

    /**
     * Sets the value of the freeMB property.
     */
    public void setFreeMB(Long aFreeMB) {
        this.freeMB = aFreeMB;
        getRepository().autoCommit();
    }

    /**
     * Gets the value of the library property.
     */
    public ASMLibrary getLibrary() {
        // Hands this object's repository down to the library when the library is a repository
        // object, so objects reached through this getter can commit too.
        if (library != null && library instanceof RepositoryObject) {
            RepositoryObject repositoryObject = (RepositoryObject)library;
            repositoryObject.setRepository(getRepository());
        }
        return library;
    }

    /**
     * Sets the value of the library property.
     */
    public void setLibrary(ASMLibrary aLibrary) {
        this.library = aLibrary;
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
	protected String autoGenerateSnapConnectName(
			LogicalSnapshot logicalSnapshot) {
		// Assumes the logical storage entity is an ASMDiskGroup; any other type throws
		// ClassCastException. Group 3, disk 7 gives "SMO_3_7_" followed by the current
		// milliseconds.
		return "SMO_" + ((ASMDiskGroup)getLogicalStorageEntity()).getGroupNumber() + "_" + getDiskNumber() + "_" + System.currentTimeMillis();
	} 
} // end ASMDisk
