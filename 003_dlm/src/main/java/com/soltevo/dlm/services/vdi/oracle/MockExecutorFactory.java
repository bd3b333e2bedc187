/*
 * Replaces the JDBC executor with a mock that answers the instance version query with one canned
 * row, so version lookups run without a database. The mock is built on the target database
 * credential from the profile given at construction, not on the credential passed to
 * createJDBCExecutor.
 */
package com.soltevo.dlm.services.vdi.oracle;

import com.soltevo.dlm.repository.profile.DatabaseCredential;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.execution.OracleVersionCommand;
import com.soltevo.dlm.services.execution.OracleVersionResult;
import com.soltevo.test.MockJDBCExecutor;
import com.soltevo.test.MockResultSet;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

class MockExecutorFactory extends ExecutorFactory {

	final Profile profile;

	final OracleTest test;

	MockExecutorFactory(OracleTest test, Profile profile) {
		super();
		this.test = test;
		this.profile = profile;
	}

	@Override
	public JDBCExecutor createJDBCExecutor(DatabaseCredential databaseCredential) {

		// Note: We return a mock executor. This mock ignores the database
		// credentials passed in and instead uses the default.
		TargetDatabaseCredential dbCredential = profile
				.lookupTargetDatabaseCredential();
		MockJDBCExecutor jdbcExecutor = new MockJDBCExecutor(dbCredential);

		String command = "SELECT VERSION FROM V$INSTANCE";
		MockResultSet resultSet = new MockResultSet();
		// One row whose lowercase "version" column holds the canned version string.
		Map<String, String> row = new HashMap<String, String>(5);
		row.put("version", "10.2.0.1.0");
		resultSet.addRow(row);

		OracleVersionResult result;
		try {
			result = new OracleVersionResult(resultSet,
					new OracleVersionCommand() {
						// The anonymous command only travels with the canned result, so closing it
						// does nothing.
						@Override
						public void close() {
							// Do nothing.
						}
					});
		} catch (SQLException e) {
			// The OracleVersionResult constructor declares SQLException, which this override
			// cannot throw, so the exception is wrapped in an unchecked one.
			throw new RuntimeException(e);
		}

		// The canned result is registered against the exact query text above.
		jdbcExecutor.addResultForCommand(result, command);

		return jdbcExecutor;
	}

}
