package com.soltevo.oracle.database;

import com.soltevo.common.logging.NALogger;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.logging.MsgKey;
import com.soltevo.oracle.platform.ServerControl;
import com.soltevo.oracle.platform.SrvctlStatusResult;

/**
 * An instance of a RAC database on another node. It is queried over a thin JDBC connection to
 * its node and started and stopped through srvctl on this node.
 */
public class RemoteOracleDatabaseInstance extends OracleDatabaseInstance {

	private static final long serialVersionUID = 1L;

	private static final NALogger logger = NALogger.getLogger(RemoteOracleDatabaseInstance.class);

	private String databaseName;

	void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}

	@Override
	public String getDatabaseName() {
		return databaseName;
	}

	@Override
	public boolean isLocal() {
		return false;
	}

	private ServerControl createServerControl() {
		return new ServerControl(getOraclePlatform().createOracleShellExecutor(getOracleEnvironment()));
	}

	/**
	 * Asks the instance itself; when it cannot be reached, srvctl tells whether it runs at all.
	 */
	@Override
	public OracleState queryState() {
		try {
			String status = getJDBCTemplate().queryForString("select status from v$instance");
			OracleState state = OracleState.valueOf(status.trim().toUpperCase());
			logger.debug(MsgKey.DATABASE_STATE, getSID(), state);
			return state;
		} catch (OracleException e) {
			closeConnection();
			SrvctlStatusResult status = createServerControl().status(databaseName);
			if (!status.containsSid(getSID()) || !status.isSIDRunning(getSID())) {
				logger.debug(MsgKey.DATABASE_STATE, getSID(), OracleState.SHUTDOWN);
				return OracleState.SHUTDOWN;
			}
			throw e;
		}
	}

	@Override
	void shutdown(boolean useShutdownAbortIfNecessary) {
		closeConnection();
		try {
			createServerControl().stop(databaseName, getSID(), false);
		} catch (OracleException e) {
			if (!useShutdownAbortIfNecessary) {
				throw e;
			}
			logger.warn(MsgKey.DATABASE_TRYING_SHUTDOWN_ABORT, getSID());
			createServerControl().stop(databaseName, getSID(), true);
		}
	}

	@Override
	void doStartup(OracleState startupState, ResetlogsOption resetlogsOption) {
		createServerControl().start(databaseName, getSID(), startupState);
	}
}
