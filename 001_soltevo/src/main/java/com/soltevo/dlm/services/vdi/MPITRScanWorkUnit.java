/*
 * Queries the target database's local instance with queryDatafilesMPITRSCN and keeps the result
 * for callers through getMinimumPITRSCN. All work is in processEnd, since processBegin and
 * processAbort do nothing; complete() calls the inherited begin() and then end().
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.database.LocalOracleDatabaseInstance;
import com.soltevo.oracle.database.OracleDatabase;

public class MPITRScanWorkUnit extends DatabaseSessionWorkUnit {

	private final static NALogger logger = NALogger.getLogger(MPITRScanWorkUnit.class);
	private OracleDatabase targetOracleDatabase;
	/**
	 * Stays null until processEnd has stored a query result.
	 */
	private Long  minimumPITRSCN;
	
	
	/**
	 * No work is performed when this work unit is created.
	 */
	MPITRScanWorkUnit(OracleDatabase targetOracleDatabase, DatabaseInstanceContainer database) {
		super(database);
		this.targetOracleDatabase = targetOracleDatabase;
	}

	@Override
	protected void processBegin(WorkUnit dependantOn) {
	}

	@Override
	protected void processEnd() {
		logger.info(MsgKey.PROCESS_OPERATION_RESTORE_QUERY_M_P_I_T_R_S_C_N, container);
		LocalOracleDatabaseInstance localInstance = targetOracleDatabase.getLocalInstance();

	    minimumPITRSCN= localInstance.queryDatafilesMPITRSCN();
	}

	/**
	 * Must run before getMinimumPITRSCN returns a query result.
	 */
	public void complete() {
		begin();
		end();
	}
	
	@Override
	protected void processAbort() {
	}
	
	/**
	 * Returns null if processEnd has not yet run.
	 */
	public Long getMinimumPITRSCN() {
		return minimumPITRSCN;
	}
}
