/*
 * Runs recovery on a database after its control file has been restored, and opens it with
 * RESETLOGS when recovery succeeds. All the work happens in processEnd; processBegin and
 * processAbort do nothing. complete runs begin and end in a single call. recoveryTarget and
 * recoveryWorked come from RecoveryWorkUnit.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.database.Container;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.DatabaseStateTarget;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.ResetlogsOption;
import com.soltevo.oracle.database.recovery.DatabaseRecoverer;
import com.soltevo.oracle.database.recovery.RecoveryTarget;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class ControlfileRecoveryWorkUnit extends RecoveryWorkUnit {
	protected static final NALogger logger = NALogger.getLogger(ControlfileRecoveryWorkUnit.class);

	@Autowired
	@Qualifier("targetOracleDatabase")
	private OracleDatabase targetOracleDatabase;

	@Autowired
	private DatabaseRecoverer databaseRecoverer;
	
	ControlfileRecoveryWorkUnit(Container databaseInstanceContainer, RecoveryTarget recoveryTarget){
		super(databaseInstanceContainer,recoveryTarget);		
		setRecoveryTarget(recoveryTarget);
	}
	
	@Override
	protected void processBegin(WorkUnit dependantOn) {
	}
	
	@Override
	protected void processEnd() {
		DatabaseInstanceContainer database = getDatabaseInstanceContainer();
		
		// Without a target nothing is recovered and recoveryWorked keeps its earlier value. The
		// warning tells the user that recovery must be done manually.
		if (recoveryTarget == null) {
			logger.warn(MsgKey.SERVICES_VDI_CONTROL_FILE_RESTORE_MANUAL_RECOVERY_REQUIRED);
			return;
		}
		
		// Bring the database to MOUNTED before recovery
		this.targetOracleDatabase.transitionState(OracleState.MOUNTED, DatabaseStateTarget.EXACT,
				OracleState.MOUNTED, DatabaseStateTarget.AT_OR_BELOW, false
				);
		
		recoveryWorked = databaseRecoverer.recover(this.targetOracleDatabase, this.recoveryTarget);
		
		if (this.recoveryWorked) {
			logger.info(MsgKey.SERVICES_VDI_CONTROL_FILE_RESTORE_SUCCESS, new Object[] { database });
			// Always opens with RESETLOGS, whereas DatabaseRestoreWorkUnit asks the recovery
			// target which option to use.
			this.targetOracleDatabase.transitionLocalInstanceState(OracleState.OPEN, ResetlogsOption.RESETLOGS);
		} else {
			// On failure the database is left mounted.
			logger.warn(MsgKey.SERVICES_VDI_CONTROL_FILE_RESTORE_MANUAL_RECOVERY_REQUIRED);
		}
	}

	@Override
	protected void processAbort() {
	}

	/**
	 * Lets a caller run the unit without separate begin and end calls.
	 */
	public void complete() {
		begin();
		end();
	}


}
