/*
 * Disconnects the snapshots of a set of LSEs through a SnapDrive created in processBegin; the
 * close, end and abort steps do nothing.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.vsi.StorageSessionWorkUnit;
import com.soltevo.dlm.utilities.GlobalContext;

import java.util.Set;

public class SnapshotDisconnectWorkUnit extends StorageSessionWorkUnit {
	protected Set lseSet;
	
	protected SnapDrive snapDrive;
	


	
	public SnapshotDisconnectWorkUnit(Set lseSet) {
		this.lseSet = lseSet;
	}
	
	public SnapshotDisconnectWorkUnit(Operand operand) {
		super(operand);
	}

	
	protected void processBegin(WorkUnit dependantOn) {
		
		// The SnapDrive comes from an overridable factory method, so a subclass can supply a
		// different one.
		snapDrive = createSnapdriveInstance();

		
		boolean failOnError = true;
		
		// A forced operation cycle does not fail on disconnect errors.
		if(GlobalContext.getOperationCycle().getIsForced()) {
			failOnError = false;
		}
		
		snapDrive.doDisconnectSnapshot(lseSet, failOnError);
	}

	
	
	protected void processClose() {
	}

	
	
	protected void processEnd() {
	}

	
	
	protected void processAbort() {
	}
}
