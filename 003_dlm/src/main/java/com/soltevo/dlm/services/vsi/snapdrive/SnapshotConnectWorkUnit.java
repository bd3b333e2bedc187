/*
 * Connects a logical snapshot's storage for a set of LSEs and can undo that connection on abort. A
 * connection flag for each LSE, keyed by its path, and the snapshot name are kept in
 * PersistentData and saved with persistAbortData whenever they change. The Operand constructor
 * uses that data to rebuild the unit by matching the name and paths against the associated backup.
 * processBegin throws if a non-LUN LSE's mount point is already mounted, then marks and saves
 * every LSE as connected before connecting. processAbort disconnects each LSE still flagged, and
 * markLseDisconnected clears a flag.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.filer.Snapshot;
import com.soltevo.dlm.repository.host.LogicalStorageEntity;
import com.soltevo.dlm.repository.processing.BackupOperationCycle;
import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.DFResult;
import com.soltevo.dlm.services.execution.SnapDriveErrorCode;
import com.soltevo.dlm.services.execution.SnapDriveExecutionException;
import com.soltevo.dlm.services.vsi.StorageSessionException;
import com.soltevo.dlm.services.vsi.StorageSessionWorkUnit;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class SnapshotConnectWorkUnit extends StorageSessionWorkUnit {

	
	protected LogicalSnapshot logicalSnapshot;

	protected Set<LogicalStorageEntity> lseSet;

	protected SnapDrive snapDrive;

	protected boolean readOnly;

	protected boolean isPersistent;

	/**
	 * Serializable so it can be stored as abort data; it holds only names and paths, and the
	 * repository objects are looked up again on reload.
	 */
	static class PersistentData implements Serializable {
		protected HashMap<String, Boolean> lseConnectionStatus;
		protected String logicalSnapshotName;
	}
	
	protected PersistentData persistentData;

	private static final SMOLogger logger = GlobalContext.getLogger(SnapshotConnectWorkUnit.class);
	
	public SnapshotConnectWorkUnit(LogicalSnapshot logicalSnapshot, Set<LogicalStorageEntity> lseSet, boolean isReadOnly, boolean isPersistent) {
		this.logicalSnapshot = logicalSnapshot;
		this.lseSet = lseSet;
		this.readOnly = isReadOnly;
		this.isPersistent = isPersistent;
		this.persistentData = new PersistentData();
		persistentData.lseConnectionStatus = new HashMap<String, Boolean>();
		// Every LSE starts as not connected, so an abort before processBegin disconnects nothing.
		for(Iterator lseIterator = lseSet.iterator(); lseIterator.hasNext();) {
			LogicalStorageEntity lse = (LogicalStorageEntity) lseIterator.next();
			persistentData.lseConnectionStatus.put(lse.getPath(), Boolean.FALSE);
		}
		persistentData.logicalSnapshotName = logicalSnapshot.getName();
		persistAbortData(persistentData);
	}
	
	public SnapshotConnectWorkUnit(Operand operand) {
		super(operand);
		persistentData = (PersistentData) loadAbortData();

		snapDrive = GlobalContext.getOperatingSystem().createSnapDrive();
		
		// On reload the snapshot is matched by name among the backup's logical snapshots; the last
		// match wins, and with no match the field stays null. Only host LSEs whose path is a key
		// in the saved map are kept.
		BackupOperationCycle backupOperationCycle = operationCycle.getAssociatedBackup();

		for(Iterator snapshotIterator = backupOperationCycle.getLogicalSnapshots().iterator(); snapshotIterator.hasNext();) {
			LogicalSnapshot logicalSnap = (LogicalSnapshot) snapshotIterator.next();
			if(logicalSnap.getName().equals(persistentData.logicalSnapshotName)) {
				logicalSnapshot = logicalSnap;
			}
		}


		lseSet = new HashSet<LogicalStorageEntity>();
		
		for(Iterator entityIterator = backupOperationCycle.getHost().getLogicalStorageEntitys().iterator(); entityIterator.hasNext();) {
			LogicalStorageEntity logicalStorageEntity = (LogicalStorageEntity) entityIterator.next();
			if(persistentData.lseConnectionStatus.containsKey(logicalStorageEntity.getPath())) {	
				lseSet.add(logicalStorageEntity);
			}
		}
		
	}

	
	protected void processBegin(WorkUnit dependantOn) {
		/* create an instance of snapdrive */
		snapDrive = GlobalContext.getOperatingSystem().createSnapDrive();
	
		for(Iterator lseIterator = lseSet.iterator(); lseIterator.hasNext();) {
			LogicalStorageEntity lse = (LogicalStorageEntity) lseIterator.next();
			
			for(Iterator snapshotIterator = logicalSnapshot.getPhysicalSnapshots(lse).iterator(); snapshotIterator.hasNext();) {
				Snapshot snapshot = (Snapshot)snapshotIterator.next();
				lse.getSnapConnectFileSpec(snapshot);
			}
			
			// Only non-LUN LSEs get the mount point check. Such an LSE is expected to have exactly
			// one physical snapshot, and the assert enforces this only when assertions are
			// enabled.
			if(!lse.getType().isLunBased()) {
				Set physicalSnapshots = logicalSnapshot.getPhysicalSnapshots(lse);
				assert physicalSnapshots.size() == 1;
				
				String snapConnectName = lse.lookupSnapConnectName(logicalSnapshot);
				File snapConnectMountpoint = new File(snapConnectName);
				if(snapConnectMountpoint.exists()) {
					DFResult dfResult = GlobalContext.getOperatingSystem().runDFCommand(Collections.singletonList(snapConnectMountpoint));
					DFResult.FileInfo fileInfo = dfResult.getFileInfo(snapConnectMountpoint);
					
					try {
						// If df reports the path itself, or its canonical form with links
						// resolved, as the mount point, the path is already mounted, so the
						// connect is refused. A path that only lies inside another mount passes.
						if(fileInfo.getMountPoint().equals(snapConnectMountpoint) || 
								fileInfo.getMountPoint().equals(snapConnectMountpoint.getCanonicalFile())) {
							throw new StorageSessionException(logger.error("services.vsi.mountpointAlreadyExists", 
									new Object[] {lse, snapConnectName}));
						}
					} catch (IOException e) {
						// getCanonicalFile can fail with IOException, which is wrapped here; the
						// StorageSessionException thrown above is not caught by this block.
						throw new StorageSessionException(e);
					}
					
					
				}
				
				
			}
		}
		
		
		// Flags are set and saved before the connect call, so an abort after a partial or
		// interrupted connect still tries to disconnect every LSE.
		for(Iterator i1 = lseSet.iterator(); i1.hasNext();) {
			LogicalStorageEntity lse = (LogicalStorageEntity)i1.next();
			persistentData.lseConnectionStatus.put(lse.getPath(), Boolean.TRUE);
		}
		persistAbortData(persistentData);
		
		snapDrive.doConnectSnapshot(lseSet, logicalSnapshot, isPersistent, readOnly);
	}

	
	
	protected void processClose() {
	}

	
	
	protected void processEnd() {
	}

	
	
	protected void processAbort() {
		for(Iterator lseIterator = lseSet.iterator(); lseIterator.hasNext();) {
			LogicalStorageEntity lse = (LogicalStorageEntity) lseIterator.next();
			Boolean isConnected = persistentData.lseConnectionStatus.get(lse.getPath()); 
			// Both constructors give each LSE in lseSet an entry in the map, so unboxing this
			// value finds a flag.
			if(isConnected) {
				try {
					snapDrive.doDisconnectSnapshot(lse.getSnapDisconnectFileSpec(logicalSnapshot));
				} catch (SnapDriveException e) {
					if(e
							.getCause() instanceof SnapDriveExecutionException) {
						SnapDriveExecutionException snapDriveExecutionException = (SnapDriveExecutionException) e
								.getCause();
						// An LSE whose filespec or LUN no longer exists counts as disconnected,
						// and the loop moves on. Any other failure is rethrown, and the remaining
						// LSEs are not processed.
						if (snapDriveExecutionException.getErrorCodes()
								.contains(SnapDriveErrorCode.FILESPEC_DOES_NOT_EXIST_CANNOT_DELETE)
								|| snapDriveExecutionException
										.getErrorCodes()
										.contains(
												SnapDriveErrorCode.LUN_NOT_FOUND))
							continue;
					}
					throw e;
				
				}
			}
		}
	}
	
	/**
	 * LSEs that are not in this unit's map are ignored; the cleared flag is saved so a later abort
	 * skips that LSE.
	 */
	public void markLseDisconnected(LogicalStorageEntity sourceLse) {
		if(persistentData.lseConnectionStatus.containsKey(sourceLse.getPath())) {
			persistentData.lseConnectionStatus.put(sourceLse.getPath(), Boolean.FALSE);
			persistAbortData(persistentData);
		}
	}
}
