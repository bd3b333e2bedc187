package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.Container;
import com.soltevo.oracle.database.recovery.RecoveryTarget;

/**
 * Abstract base class for work units which perform recovery.
 */
public abstract class RecoveryWorkUnit extends DatabaseSessionWorkUnit 
implements SingleStepWorkUnit {
	
	/**
	 * The recovery target.
	 */
	protected RecoveryTarget recoveryTarget;
	
	/**
	 * Indicates if the recovery worked.
	 */
	protected boolean recoveryWorked;
	
	
	/**
	 * Constructor.
	 * @param container			The container.
	 * @param recoveryTarget	The recovery target.
	 */
	RecoveryWorkUnit( Container container, RecoveryTarget recoveryTarget ) {
		
		super( container );
		// A null target is accepted here, and subclasses decide how to treat it.
		setRecoveryTarget( recoveryTarget );
	}
	
	
	/**
	 * Sets the recovery target.
	 * @param recoveryTarget	The recovery target.
	 */
	protected void setRecoveryTarget( RecoveryTarget recoveryTarget ) {
		this.recoveryTarget = recoveryTarget;
	}
	
	
	
	/**
	 * Returns true if recovery worked.
	 * @return	True if recovery worked.
	 */
	public boolean isRecoveryWorked() {
		// Stays false until a subclass sets it after running recovery.
		return recoveryWorked;
	}
}
