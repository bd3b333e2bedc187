package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.filer.Snapshot;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.SnapDriveResult;
import com.soltevo.dlm.services.execution.StorageShowResult;

import java.util.Set;

class MockSnapDrive extends SnapDrive {
	
	/**
	 * Last snapshot produced by doSnapshot and read through getSnapshot; it is null before any
	 * snapshot is taken and after that snapshot is deleted.
	 */
	protected LogicalSnapshot logicalSnapshot;
	
	public MockSnapDrive() {
		
	}
	
	/**
	 * Builds a new LogicalSnapshot on the mock repository with only its name set; the LSE set is
	 * not used here.
	 */
	protected LogicalSnapshot doSnapshotTestHook(Set lseSet, String snapname) {
		LogicalSnapshot logicalSnapshot = new LogicalSnapshot(getMockRepository());
		logicalSnapshot.setName(snapname);
		
		return logicalSnapshot;
	}

	public LogicalSnapshot doSnapshot(Set lseSet, String snapname) {
		logicalSnapshot = doSnapshotTestHook(lseSet, snapname);
		
		return logicalSnapshot;
	}

	public void doFullContainerRestore(Set lseSet, LogicalSnapshot logicalSnapshot) {
	
	}

	public void doSingleFileRestore(Set fileSet, LogicalSnapshot logicalSnapshot) {
	}

	public void doConnectSnapshot(Set lseSet, LogicalSnapshot logicalSnapshot, boolean persist, boolean readOnly) {
	}

	public void doDisconnectSnapshot(Set lseSet, boolean failOnError) {
	}

	public void doDeleteLogicalSnapshot(LogicalSnapshot logicalSnapshot) {
	    // This is a reference comparison: only the very instance that doSnapshot stored is
	    // cleared, and an equal but distinct snapshot leaves the field as it is.
	    if(this.logicalSnapshot == logicalSnapshot) {
	        this.logicalSnapshot = null;
	    }
	}

	public void doDeleteSnapshot(Snapshot snapshot) {
    }

	public void doPartialFileRestore(FileContainer fileContainer) {
	}

	public StorageShowResult doStorageShow(String snapdriveSpec, String displayText, LogLevel logLevel) {
	    return null;
	}


	public LogicalSnapshot getSnapshot() {
		return logicalSnapshot;
	}

	@Override
	public StorageShowResult doStorageShow(String snapdriveSpec,
			String displayText) throws ExecutionException {
		return null;
	}

	/**
	 * Always reports the tool as available.
	 */
	@Override
	public boolean check() {
		return true;
	}

	@Override
	public SnapDrivePasswordFile getPasswordFile() {
		return null;
	}

	@Override
	public void doDisconnectSnapshot(String fileSpec) {
	}

	@Override
	public SnapDriveResult doSnapshotList(Set lseSet, String snapname) {
		return null;
	}

	@Override
	public boolean snapshotExists(Set lseSet, String snapname) {
		return false;
	}
}
