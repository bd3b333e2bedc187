/*
 * SnapDrive variant whose constructor creates a local executor and whose operations all throw a
 * RuntimeException instead of doing work. Each exception message is the string that logger.error
 * returns for the key "test.unsupportedOperation" with a class and method label, so the failure is
 * also logged. If the executor cannot be created, construction itself fails with a
 * SessionException that carries the logged message.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.filer.LogicalSnapshot;
import com.soltevo.dlm.repository.filer.Snapshot;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.services.common.SessionException;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.Executor;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.SnapDriveResult;
import com.soltevo.dlm.services.execution.StorageShowResult;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Set;

public class SnapDriveWindows extends SnapDrive {
	/**
	 * Local executor obtained at construction; if it cannot be created, no instance exists.
	 */
	protected Executor executor;
	
	private static final SMOLogger logger = GlobalContext.getLogger(SnapDriveWindows.class);
	
	
	
	public SnapDriveWindows() {
		super();
		
		try {
			// The checked ExecutionException from the factory is rethrown as SessionException, so
			// this constructor declares no checked exception.
			executor = ExecutorFactory.getInstance().createLocalExecutor();
		} catch (ExecutionException e) {
			// logger.error logs the message for the key and returns its text, which becomes the
			// exception message.
			String message = logger.error("services.vsi.cannotCreateExecutor", 
					new Object[] {e});
			throw new SessionException(message);
		}
		
		
	}
	
	
	public LogicalSnapshot doSnapshot(Set lseSet, String snapname) {
		// Snapshots cannot be taken through this class; the call fails before it reads its
		// arguments.
		throw new RuntimeException(logger.error("test.unsupportedOperation", "SnapDriveWindows#doSnapshot"));
	}

	public void doFullContainerRestore(Set lseSet, LogicalSnapshot logicalSnapshot) {
		throw new RuntimeException(logger.error("test.unsupportedOperation", "SnapDriveWindows#doFullContainerRestore"));
	}

	public void doSingleFileRestore(Set fileSet, LogicalSnapshot logicalSnapshot) {
		throw new RuntimeException(logger.error("test.unsupportedOperation", "SnapDriveWindows#doSingleFileRestore"));
	}

	public void doConnectSnapshot(Set lseSet, LogicalSnapshot logicalSnapshot, boolean persist, boolean readOnly) {
		throw new RuntimeException(logger.error("test.unsupportedOperation", "SnapDriveWindows#doConnectWriteableSnapshot"));
	}

	public void doDisconnectSnapshot(Set lseSet, boolean failOnError) {
		throw new RuntimeException(logger.error("test.unsupportedOperation", "SnapDriveWindows#doDisconnectWriteableSnapshot"));
	}

	public void doDeleteSnapshot(Snapshot snapshot) {
		throw new RuntimeException(logger.error("test.unsupportedOperation", "SnapDriveWindows#doDeleteSnapshot"));
	}


	public void doPartialFileRestore(FileContainer fileContainer) {
		throw new RuntimeException(logger.error("test.unsupportedOperation", "SnapDriveWindows#doPartialFileRestore"));
	}

	public StorageShowResult doStorageShow(String snapdriveSpec, String displayText) {
		throw new RuntimeException(logger.error("test.unsupportedOperation", "SnapDriveWindows#doStorageShow"));
	}


	/**
	 * check does not return false when the operation is unsupported; it throws, so callers learn
	 * of the missing support through an exception.
	 */
	public boolean check() {
		throw new RuntimeException(logger.error("test.unsupportedOperation", "SnapDriveWindows#check"));
	}


	@Override
	public SnapDrivePasswordFile getPasswordFile() {
		throw new RuntimeException(logger.error("test.unsupportedOperation", "SnapDriveWindows#getPasswordFile"));
	}


	@Override
	public void doDisconnectSnapshot(String fileSpec) {
		// Both disconnect overloads log the same label, so the message alone does not show which
		// one was called.
		throw new RuntimeException(logger.error("test.unsupportedOperation", "SnapDriveWindows#doDisconnectWriteableSnapshot"));	
	}


	@Override
	public SnapDriveResult doSnapshotList(Set lseSet, String snapname) {
		throw new RuntimeException(logger.error("test.unsupportedOperation", "SnapDriveWindows#doSnapshotList"));
	}


	@Override
	public boolean snapshotExists(Set lseSet, String snapname) {
		throw new RuntimeException(logger.error("test.unsupportedOperation", "SnapDriveWindows#snapshotExists"));
	}
	
	/**
	 * The three-argument storage-show overload fails the same way as the two-argument one, with
	 * the same label.
	 */
	@Override
    public StorageShowResult doStorageShow(String snapdriveSpec, String displayText, LogLevel logLevel) {
        throw new RuntimeException(logger.error("test.unsupportedOperation", "SnapDriveWindows#doStorageShow"));
    }

}
