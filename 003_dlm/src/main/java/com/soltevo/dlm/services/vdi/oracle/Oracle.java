/*
 * Reads the database's full version string. It gets a JDBC executor from the shared
 * ExecutorFactory instance using the profile's target database credential, runs a version command
 * on it and returns the version from the result.
 */
package com.soltevo.dlm.services.vdi.oracle;

import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.execution.OracleVersionCommand;
import com.soltevo.dlm.services.execution.OracleVersionResult;

public class Oracle {

	private final Profile profile;

	public Oracle(Profile profile) {
		this.profile = profile;
	}

	public String getFullVersion() {

		TargetDatabaseCredential targetDatabaseCredential = profile
				.lookupTargetDatabaseCredential();
		ExecutorFactory factory = ExecutorFactory.getInstance();
		JDBCExecutor jdbcExecutor = factory
				.createJDBCExecutor(targetDatabaseCredential);

		OracleVersionCommand command = new OracleVersionCommand();

		// The cast relies on execute returning an OracleVersionResult for this command; any other
		// result type raises ClassCastException.
		OracleVersionResult result = (OracleVersionResult) jdbcExecutor
				.execute(command);

		return result.getFullVersion();
	}

}
