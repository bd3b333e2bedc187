package com.soltevo.dlm.ui.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;

import org.junit.Rule;
import org.junit.Test;

/**
 * On the stand-ins: good clones are detached, deleted and deleted with -force, each leaving the repository and the
 * clone list (a detached clone's database stays open, a deleted one's is dropped with its oratab line); a clone whose
 * delete fails stays listed; a failed split of a clone is deleted; an operation left running by a JVM that died is
 * listed as failed.
 */
public class CloneRemovalTest {
	@Rule
	public StandIns standIns = new StandIns();

	@Test
	public void clonesAndSplitsAreDetachedAndDeleted() throws Exception {
		standIns.repositoryAndProfile("P1");
		ok("backup create -profile P1 -full -online -label b1");
		String template = ok("clone template -profile P1 -backup-label b1").output;
		for (String label : new String[] { "c1", "c2", "c3" }) {
			String sid = label.toUpperCase();
			String spec = template;
			String clone = new File(standIns.home, "oracle/" + sid).getPath();
			for (String value : new String[] { clone, clone + "/control01.ctl", clone + "/redo01.log" }) {
				spec = spec.replaceFirst("<!--TODO: fill in a value-->", Matcher.quoteReplacement(value));
			}
			File specFile = new File(standIns.home, sid + ".xml");
			Files.write(specFile.toPath(), spec.getBytes(StandardCharsets.UTF_8));
			assertTrue(ok("clone create -profile P1 -backup-label b1 -newsid " + sid + " -label " + label + " -clonespec " + specFile)
					.output.contains("succeeded."));
		}

		// the heartbeat of a running operation stopped a day ago: it is listed as failed
		repository("UPDATE SMO_31_OPERATIONCYCLE SET STATUS = 'RUNNING', HEARTBEAT = SYSDATE - 1 WHERE LABEL = 'c1'");
		String list = ok("clone list -profile P1").output;
		assertTrue(list, list.matches("(?s).*Failed +C1 .*") && list.matches("(?s).*Success +C2 .*") && list.matches("(?s).*Success +C3 .*"));

		// a failed split of c1, then a delete of c1 that fails on it: c1 stays
		repository("UPDATE SMO_31_OPERATIONCYCLE SET STATUS = 'SUCCESS' WHERE LABEL = 'c1'");
		standIns.smo("pw\n", "clone split -profile P1 -label c1 -split-label s1 -new-profile PS -profile-password pw "
				+ StandIns.REPOSITORY + " -database -dbname C1 -host localhost -sid C1 -osaccount root -osgroup root");
		assertTrue(ok("clone split-result -profile P1 -label s1").output.contains("status: Failed"));
		repository("UPDATE SMO_31_OPERATIONCYCLE SET STATUS = 'FAILED' WHERE LABEL = 'c1';\n"
				+ "UPDATE SMO_31_OPERATIONCYCLE SET SPLITFROM = (SELECT ID FROM SMO_31_OPERATIONCYCLE WHERE LABEL = 'c1') WHERE LABEL = 's1'");
		assertEquals(1, standIns.smo(null, "clone delete -profile P1 -label c1 -force").exitCode);
		assertTrue(ok("clone list -profile P1").output.contains("c1"));
		ok("clone split-delete -profile P1 -label s1");

		// the good clones: c1 (good again) deleted with -force and c3 without drop their databases, c2 is detached
		repository("UPDATE SMO_31_OPERATIONCYCLE SET STATUS = 'SUCCESS' WHERE LABEL = 'c1'");
		assertTrue(ok("clone delete -profile P1 -label c1 -force").output.contains("succeeded."));
		Program detach = ok("clone detach -profile P1 -label c2");
		assertTrue(detach.output, detach.output.contains("SMO-02429: Detaching clone c2") && detach.output.contains("succeeded."));
		assertTrue(ok("clone delete -profile P1 -label c3").output.contains("succeeded."));
		assertTrue(ok("clone list -profile P1").output.contains("There are no clones."));
		String oratab = new String(Files.readAllBytes(new File("/etc/oratab").toPath()), StandardCharsets.UTF_8);
		assertTrue(oratab, !oratab.contains("C1:") && oratab.contains("C2:") && !oratab.contains("C3:"));
		assertTrue(query("C2", "SELECT STATUS FROM V$INSTANCE;").contains("OPEN"));
		assertTrue(query("C3", "SELECT STATUS FROM V$INSTANCE;").contains("ORA-01034"));
		assertEquals(1, standIns.smo(null, "clone split-result -profile P1 -label s1").exitCode);
		standIns.stopServer();
	}

	private Program ok(String commandLine) throws Exception {
		Program program = standIns.smo(null, commandLine);
		assertEquals(program.output, 0, program.exitCode);
		return program;
	}

	private void repository(String sql) throws Exception {
		assertEquals(0, standIns.sqlplus("CONNECT u/pw@REPO\n" + sql + ";\nEXIT\n"));
	}

	/** What sqlplus prints for the query as SYSDBA on the SID. */
	private String query(String sid, String sql) throws Exception {
		standIns.sqlplus("CONNECT sys/pw@" + sid + " AS SYSDBA\nSET HEADING OFF\n" + sql + "\nEXIT\n");
		return new String(Files.readAllBytes(new File(standIns.home, "shell.out").toPath()), StandardCharsets.UTF_8);
	}
}
