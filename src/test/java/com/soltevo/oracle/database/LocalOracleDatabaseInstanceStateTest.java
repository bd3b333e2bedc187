/*
 * Drives LocalOracleDatabaseInstance.transitionState through FakeSqlPlus and checks the statements
 * each transition sends and how the printed ORA lines are handled. Startup must connect as SYSDBA
 * and finish despite an ORA-32004 line. Shutdown of a database that is not open stays one session
 * with SHUTDOWN IMMEDIATE. An ORA-03113 reply leads to SHUTDOWN ABORT as well and to an
 * OracleException with that code, and a failed STARTUP MOUNT surfaces its single code.
 */
package com.soltevo.oracle.database;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.hamcrest.CoreMatchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.platform.OracleErrorCode;

/**
 * The SQL*Plus sessions a local instance runs for its state changes, and how their output is read.
 */
public class LocalOracleDatabaseInstanceStateTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private FakeSqlPlus sqlplus;
	private LocalOracleDatabaseInstance instance;

	@Before
	public void setUp() throws Exception {
		sqlplus = new FakeSqlPlus(folder.getRoot());
		instance = sqlplus.instance();
	}

	@Test
	public void startupConnectsAsSysdbaAndIgnoresObsoleteParameterWarning() throws Exception {
		sqlplus.answer("ORA-32004: obsolete or deprecated parameter(s) specified for RDBMS instance", "ORACLE instance started.");

		instance.transitionState(OracleState.SHUTDOWN, OracleState.STARTED);

		// The args file gets one line per run, so this list shows exactly one session started with
		// "-S /NOLOG".
		assertEquals(Arrays.asList("-S /NOLOG"), sqlplus.args());
		assertEquals("CONNECT / AS SYSDBA", sqlplus.stdin().get(0));
		assertThat(sqlplus.stdin(), hasItem("STARTUP NOMOUNT;"));
		assertEquals("EXIT", sqlplus.stdin().get(sqlplus.stdin().size() - 1));
	}

	@Test
	public void shutdownOfNotOpenDatabaseIsOneSession() throws Exception {
		sqlplus.answer("ORA-01109: database not open", "Database dismounted.");

		instance.transitionState(OracleState.OPEN, OracleState.SHUTDOWN);

		// One line in args means one sqlplus run, so ORA-01109 did not lead to a second session.
		assertEquals(1, sqlplus.args().size());
		assertThat(sqlplus.stdin(), hasItem("SHUTDOWN IMMEDIATE;"));
		assertThat(sqlplus.stdin(), not(hasItem("SHUTDOWN ABORT;")));
	}

	@Test
	public void failedShutdownImmediateFallsBackToAbortAndReportsCode() throws Exception {
		// The answer file stays as written, so a later session in the same transition prints this
		// same line again.
		sqlplus.answer("ORA-03113: end-of-file on communication channel");

		try {
			instance.transitionState(OracleState.OPEN, OracleState.SHUTDOWN);
			fail();
		} catch (OracleException e) {
			assertTrue(e.getErrorCodes().contains(OracleErrorCode.fromString("ORA-03113")));
		}
		assertThat(sqlplus.stdin(), hasItem("SHUTDOWN IMMEDIATE;"));
		assertThat(sqlplus.stdin(), hasItem("SHUTDOWN ABORT;"));
	}

	@Test
	public void failedStartupMountBecomesOracleExceptionWithItsCode() throws Exception {
		sqlplus.answer("ORA-01078: failure in processing system parameters");

		try {
			instance.transitionState(OracleState.SHUTDOWN, OracleState.MOUNTED);
			fail();
		} catch (OracleException e) {
			// The list must hold exactly this one code, so the STARTUP MOUNT failure adds no other
			// codes.
			assertEquals(Arrays.asList(OracleErrorCode.fromString("ORA-01078")), e.getErrorCodes());
		}
		assertThat(sqlplus.stdin(), hasItem("STARTUP MOUNT;"));
	}
}
