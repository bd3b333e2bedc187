/*
 * Takes one snapshot over the LSEs that hold a set of file containers, records those containers on
 * the resulting logical snapshot, and deletes the snapshot on abort. The snapshot name is saved as
 * abort data at construction. The Operand constructor and processAbort use it to find the snapshot
 * again by name among the operation cycle's logical snapshots.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.vsi.StorageSessionWorkUnit;
import com.soltevo.dlm.utilities.GlobalContext;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SnapshotWorkUnit extends StorageSessionWorkUnit {
	protected Set<? extends FileContainer> fileSet;

	protected Set<LogicalStorageEntity> lseSet;
	
	protected SnapDrive snapDrive;
	
	protected LogicalSnapshot logicalSnapshot;

	static class PersistentData implements Serializable {
		protected String logicalSnapshotName;
	}
	
	protected PersistentData persistentData;


	
	public SnapshotWorkUnit(Set<? extends FileContainer> fileSet, String snapshotName) {
		this.fileSet = fileSet;
		
		// Duplicates collapse: three containers on two LSEs give a set of two, so each LSE is
		// snapshotted once.
		lseSet = collectLogicalStorageEntitys(fileSet);

		snapDrive = GlobalContext.getOperatingSystem().createSnapDrive();

		persistentData = new PersistentData();
		persistentData.logicalSnapshotName = snapshotName;
		persistAbortData(persistentData);
	}
	
	public SnapshotWorkUnit(Operand operand) {
		super(operand);
		persistentData = (PersistentData) loadAbortData();

		snapDrive = GlobalContext.getOperatingSystem().createSnapDrive();
		for(LogicalSnapshot logicalSnap : operationCycle.getLogicalSnapshots()) {
			if(logicalSnap.getName().equals(persistentData.logicalSnapshotName)) {
				logicalSnapshot = logicalSnap;
			}
		}
		
	}

	
	protected void processBegin(WorkUnit dependantOn) {
		logicalSnapshot = snapDrive.doSnapshot(lseSet, persistentData.logicalSnapshotName);
		
		Repository repository = GlobalContext.getRepository();
		// Autocommit is off while the containers are added; the finally block restores the earlier
		// setting even if adding throws.
		repository.setAutoCommit(false);
		
		try {
			 logicalSnapshot.addIncludedFileContainers(fileSet);	
		} finally {
			repository.restorePreviousAutoCommit();
		}
		

	}

	
	
	protected void processEnd() {
		
	}

	
	
	protected void processClose() {
	}

	
	
	protected void processAbort() {
		// With no snapshot held, such as after a reload that found none or an abort before
		// processBegin, the snapshot is looked up by the saved name, and the last match wins.
		if(logicalSnapshot == null) {
			for(Iterator snapshotIterator = operationCycle.getLogicalSnapshots().iterator(); snapshotIterator.hasNext();) {
				LogicalSnapshot logicalSnap = (LogicalSnapshot)snapshotIterator.next();
				if(logicalSnap.getName().equals(persistentData.logicalSnapshotName)) {
					logicalSnapshot = logicalSnap;
				}
			}
		}
		if(logicalSnapshot != null) {
			snapDrive.doDeleteLogicalSnapshot(logicalSnapshot);
			// The field is cleared, so getLogicalSnapshot returns null after an abort.
			logicalSnapshot = null;
		}
	}

	
	private Set<LogicalStorageEntity> collectLogicalStorageEntitys(Set<? extends FileContainer> fileSet) {
		Set<LogicalStorageEntity> lses = new HashSet<LogicalStorageEntity>();

		for (FileContainer fileContainer:fileSet) {
			lses.add(fileContainer.getLogicalStorageEntity());
		}
		
		return lses;
	}

	public LogicalSnapshot getLogicalSnapshot() {
		return logicalSnapshot;
	}
}
