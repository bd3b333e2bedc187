package com.soltevo.oracle.database;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.platform.windows.ServiceState;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.logging.MsgKey;
import com.soltevo.oracle.platform.WindowsOraclePlatform;

/**
 * A local instance on Windows, where the instance runs inside its service OracleService&lt;SID&gt;:
 * the service must run before the instance can be started.
 */
public class WindowsLocalOracleDatabaseInstance extends LocalOracleDatabaseInstance {

	private static final long serialVersionUID = 1L;

	private WindowsOraclePlatform getWindowsOraclePlatform() {
		return (WindowsOraclePlatform) getOraclePlatform();
	}

	public ServiceState queryServiceState() {
		return getWindowsOraclePlatform().queryServiceState(getSID());
	}

	/**
	 * Starts or stops the service to reach the given state; other states are left as they are.
	 */
	public void transitionServiceState(ServiceState serviceState) {
		if (serviceState == null) {
			return;
		}
		ServiceState current = queryServiceState();
		if (serviceState == ServiceState.RUNNING && current != ServiceState.RUNNING) {
			getWindowsOraclePlatform().startupService(getSID());
		} else if (serviceState == ServiceState.STOPPED && current == ServiceState.RUNNING) {
			getWindowsOraclePlatform().shutdownService(getSID());
		}
	}

	@Override
	void doStartup(OracleState newOracleState, ResetlogsOption resetlogsOption) {
		ServiceState serviceState = queryServiceState();
		if (serviceState != ServiceState.RUNNING) {
			if (serviceState == ServiceState.PAUSED || serviceState == ServiceState.PAUSE_PENDING) {
				throw new OracleException(MessageBundle.localizeMessage(MsgKey.DATABASE_BAD_ORACLE_SERVICE_STATE, getSID(), serviceState));
			}
			getWindowsOraclePlatform().startupService(getSID());
		}
		super.doStartup(newOracleState, resetlogsOption);
	}
}
