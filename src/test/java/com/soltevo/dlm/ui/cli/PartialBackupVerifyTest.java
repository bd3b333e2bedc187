/*
 * Creates a tablespace USERS with one data file, then backs up just that tablespace and just that
 * file online. Meanwhile a single-thread executor runs six read-only profile commands against the
 * same repository. Both partial backups are listed, then each is restored with recovery after the
 * file is changed, and checked byte for byte and as open and online. A full backup made with
 * -verify is verified again, and its show output must report the check. The side-by-side runs are
 * collected only near the end, so a failure in one of them is reported after the main steps.
 */
package com.soltevo.dlm.ui.cli;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Rule;
import org.junit.Test;

/**
 * Partial online backups of one of two tablespaces and of one data file, backups verified by dbv, while other
 * command lines use the same repository side by side (README: stand-in Oracle home).
 */
public class PartialBackupVerifyTest {
	@Rule
	public StandIns standIns = new StandIns();

	@Test
	public void partialOnlineBackupsSucceedAndGoodBackupsVerifyWhileOtherCommandsRun() throws Exception {
		File users = new File(standIns.home, "oracle/ORCL/users01.dbf");
		assertEquals(0, standIns.sqlplus("CONNECT / AS SYSDBA\nCREATE TABLESPACE USERS DATAFILE '" + users + "' SIZE 1M;\nEXIT\n"));
		standIns.repositoryAndProfile("P1");
		ExecutorService sideBySide = Executors.newSingleThreadExecutor();
		// Even i runs profile list and odd i runs profile show, three of each, all in order on the
		// one executor thread.
		Future<List<Program>> others = sideBySide.submit(() -> {
			List<Program> runs = new ArrayList<Program>();
			for (int i = 0; i < 6; i++) {
				runs.add(standIns.smo(null, i % 2 == 0 ? "profile list" : "profile show -profile P1"));
			}
			return runs;
		});

		Program tablespace = standIns.smo(null, "backup create -profile P1 -online -tablespaces USERS -label ts");
		assertEquals(tablespace.output, 0, tablespace.exitCode);
		Program file = standIns.smo(null, "backup create -profile P1 -online -files " + users + " -label file");
		assertEquals(file.output, 0, file.exitCode);
		// listed before a third backup: the default hourly retention keeps two
		Program list = standIns.smo(null, "backup list -profile P1");
		// (?s) lets .* span lines; \b after each label stops "ts" or "file" matching inside a
		// longer word.
		assertTrue(list.output, list.output.matches("(?s).*Partial +Online .* ts\\b.*") && list.output.matches("(?s).*Partial +Online .* file\\b.*"));
		// each restored with the database open: the file is taken offline, restored, recovered and brought online
		byte[] backedUp = Files.readAllBytes(users.toPath());
		for (String restore : new String[] { "ts -tablespaces USERS", "file -files " + users }) {
			Files.write(users.toPath(), "MARK".getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
			Program restored = standIns.smo(null, "backup restore -profile P1 -label " + restore + " -recover -alllogs -force");
			assertEquals(restored.output, 0, restored.exitCode);
			assertArrayEquals(backedUp, Files.readAllBytes(users.toPath()));
			// Data file 2 is queried with the instance status; the printed row must read OPEN
			// ONLINE, showing the database stayed open and the file came back online.
			assertEquals(0, standIns.sqlplus("CONNECT / AS SYSDBA\nSELECT I.STATUS, D.STATUS FROM V$INSTANCE I, V$DATAFILE D WHERE D.FILE# = 2;\nEXIT\n"));
			String status = new String(Files.readAllBytes(new File(standIns.home, "shell.out").toPath()), StandardCharsets.UTF_8);
			assertTrue(status, status.contains("OPEN ONLINE"));
		}
		Program verified = standIns.smo(null, "backup create -profile P1 -full -online -verify -label full");
		assertEquals(verified.output, 0, verified.exitCode);
		Program verify = standIns.smo(null, "backup verify -profile P1 -label full -verbose");
		assertEquals(verify.output, 0, verify.exitCode);
		// The verbose verify output must hold message SMO-02084.
		assertTrue(verify.output, verify.output.contains("SMO-02084"));
		// get blocks until all six runs have finished; an exception inside the task would surface
		// here as an ExecutionException.
		for (Program other : others.get()) {
			assertEquals(other.output, 0, other.exitCode);
		}
		sideBySide.shutdown();

		Program show = standIns.smo(null, "backup show -profile P1 -label full");
		assertTrue(show.output, show.output.contains("Verification status: OK") && show.output.contains("users01.dbf"));
		assertFalse(show.output, show.output.contains("NOT VERIFIED"));
		standIns.stopServer();
	}
}
