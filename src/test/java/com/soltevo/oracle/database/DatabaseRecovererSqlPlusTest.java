/*
 * Runs DatabaseRecoverer.recover against an OracleDatabase whose SQL*Plus is FakeSqlPlus,
 * scripting the lines SQL*Plus prints and then reading back the arguments and stdin it received.
 * Each test sets the answer lines first, calls recover, and checks the outcome. Completed recovery
 * returns null, a cancelled one returns the open RedoLogRequest, and a fatal error throws a
 * SQLPlusOracleException carrying its ORA code. The shared archive source satisfies exactly one
 * request; the last test uses a ManuallySuppliedRedoLogSource of its own.
 */
package com.soltevo.oracle.database;

import static org.hamcrest.CoreMatchers.hasItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.soltevo.oracle.database.recovery.DatabaseRecoverer;
import com.soltevo.oracle.database.recovery.ManuallySuppliedRedoLogSource;
import com.soltevo.oracle.database.recovery.RecoveryPoint;
import com.soltevo.oracle.database.recovery.RecoveryScope;
import com.soltevo.oracle.database.recovery.RecoveryTarget;
import com.soltevo.oracle.database.recovery.RedoLogDefinition;
import com.soltevo.oracle.database.recovery.RedoLogRequest;
import com.soltevo.oracle.database.recovery.RedoLogSource;
import com.soltevo.oracle.database.recovery.SCNRecoveryPoint;
import com.soltevo.oracle.platform.OracleErrorCode;
import com.soltevo.oracle.platform.SQLPlusOracleException;

/**
 * The RECOVER session DatabaseRecoverer runs through SQL*Plus: the statement, the answers to log
 * prompts, and how the end of the session is read.
 */
public class DatabaseRecovererSqlPlusTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private FakeSqlPlus sqlplus;
	private OracleDatabase database;
	/**
	 * Manual redo logs up to SCN 5000 with the normal control file over the whole database; this
	 * target yields the UNTIL CHANGE 5000 clause checked below.
	 */
	private final RecoveryTarget target = new RecoveryTarget(RedoLogDefinition.MANUAL, new SCNRecoveryPoint(5000L),
			RecoveryTarget.UsingClause.USING_NORMAL_CONTROLFILE, RecoveryScope.DATABASE);

	/** Has the log for thread 1 from change 1234. */
	private final RedoLogSource archive = new RedoLogSource() {
		// Returns /arch/1_5.arc only for thread 1 at change 1234 and null for every other request.
		@Override
		public String satisfy(RedoLogRequest request) {
			return request.getThreadNumber() == 1 && request.getChangeNumber() == 1234 ? "/arch/1_5.arc" : null;
		}

		@Override
		public boolean shouldTry(String suggestion, RedoLogRequest request) {
			return false;
		}
	};

	@Before
	public void setUp() throws Exception {
		sqlplus = new FakeSqlPlus(folder.getRoot());
		database = new OracleDatabase("ORCL", sqlplus.instance(), null);
	}

	/**
	 * Every test except the last one recovers with this target and the archive source, passing
	 * null and false as the last two arguments.
	 */
	private RedoLogRequest recover() {
		return new DatabaseRecoverer().recover(database, target, archive, null, false);
	}

	@Test
	public void issuesRecoverUntilChangeAndReadsCompletion() throws Exception {
		sqlplus.answer("Media recovery complete.");

		assertNull(recover());

		assertEquals(Arrays.asList("/NOLOG"), sqlplus.args());
		List<String> stdin = sqlplus.stdin();
		// The RECOVER line is expected nine lines after the CONNECT; the script's first loop
		// records the eight lines in between only when each starts with CONNECT or SET. Runs of
		// spaces are collapsed before comparing.
		String recover = stdin.get(stdin.indexOf("CONNECT / AS SYSDBA") + 9);
		assertEquals("RECOVER DATABASE UNTIL CHANGE 5000 PARALLEL 1;", recover.trim().replaceAll(" +", " "));
		assertEquals("EXIT", stdin.get(stdin.size() - 1));
	}

	@Test
	public void answersLogPromptWithTheSourcesLog() throws Exception {
		// At "<<WAIT" the script reads the reply before printing "Log applied."; the reply must be
		// /arch/1_5.arc, the log the source gives for thread 1 at change 1234.
		sqlplus.answer("ORA-00279: change 1234 generated at 01/02/2026 10:00:00 needed for thread 1",
				"ORA-00289: suggestion : /arch/1_5.arc", "Specify log: {<RET>=suggested | filename | AUTO | CANCEL}", "<<WAIT",
				"Log applied.", "Media recovery complete.");

		assertNull(recover());

		assertThat(sqlplus.stdin(), hasItem("/arch/1_5.arc"));
	}

	@Test
	public void cancelledShortOfThePointReturnsTheOpenRequest() throws Exception {
		// The source has nothing for change 4000, so recovery is answered with CANCEL; because
		// 4000 is short of the target 5000, the open request comes back carrying change 4000 and
		// thread 1.
		sqlplus.answer("ORA-00279: change 4000 generated at 01/02/2026 10:00:00 needed for thread 1",
				"Specify log: {<RET>=suggested | filename | AUTO | CANCEL}", "<<WAIT", "Media recovery cancelled.");

		RedoLogRequest request = recover();

		assertThat(sqlplus.stdin(), hasItem("CANCEL"));
		assertEquals(4000L, request.getChangeNumber());
		assertEquals(1L, request.getThreadNumber());
	}

	@Test
	public void fatalOraErrorIsThrownWithItsCode() throws Exception {
		// One error line and no prompt; the script then reads stdin until EXIT.
		sqlplus.answer("ORA-01124: cannot recover data file 1 - file is in use or recovery");

		try {
			recover();
			fail();
		} catch (SQLPlusOracleException e) {
			assertTrue(e.getErrorCodes().contains(OracleErrorCode.fromString("ORA-01124")));
		}
	}

	@Test
	public void answersWithTheSuppliedLogWhoseFirstChangeIsFarAboveAnother() throws Exception {
		ManuallySuppliedRedoLogSource backup = new ManuallySuppliedRedoLogSource();
		// The second log's numbers are the first log's plus 2^32 (4294967296), e.g. 4294968296 =
		// 4294967296 + 1000. The requested change 4294968300 lies only in the second log's range;
		// kept to its low 32 bits, it would read as 1004 and fall between the first log's 1000 and
		// 2000.
		backup.addRedoLog("/arch/1_1.arc", 1, 1000L, 2000L);
		backup.addRedoLog("/arch/1_9.arc", 1, 4294968296L, 4294969296L);
		sqlplus.answer("ORA-00279: change 4294968300 generated at 01/02/2026 10:00:00 needed for thread 1",
				"Specify log: {<RET>=suggested | filename | AUTO | CANCEL}", "<<WAIT", "Log applied.", "Media recovery complete.");

		// Complete recovery instead of an SCN point, so the session runs until SQL*Plus reports
		// completion.
		assertNull(new DatabaseRecoverer().recover(database, new RecoveryTarget(RedoLogDefinition.MANUAL,
				RecoveryPoint.COMPLETE_RECOVERY_POINT, RecoveryTarget.UsingClause.USING_NORMAL_CONTROLFILE, RecoveryScope.DATABASE),
				backup, null, false));
		assertThat(sqlplus.stdin(), hasItem("/arch/1_9.arc"));
	}
}
