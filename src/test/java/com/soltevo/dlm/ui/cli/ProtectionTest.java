package com.soltevo.dlm.ui.cli;

import static com.soltevo.dlm.ui.cli.StandIns.REPOSITORY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;

/**
 * Jobs with protection and fast restore on the stand-ins, with the storage agent's services (snapdrived) running:
 * protection policies, a protected profile and its backups, restore and clone from the secondary copy, delete of
 * both copies, and restore by volume restore (overriding newer backups, which are then deleted).
 */
public class ProtectionTest {
	@Rule
	public StandIns standIns = new StandIns();

	@Test
	public void protectedBackupsGoToSecondaryAndComeBackAndFastRestoreRestoresVolumes() throws Exception {
		System.setProperty("smo.test.options", System.getProperty("smo.test.options") + " -Drestore.fast.enabled=true");
		standIns.startAgent();
		assertEquals(0, standIns.smo("pw\n", "repository create " + REPOSITORY).exitCode);
		standIns.startServer();
		Program policies = standIns.smo(null, "protection-policy list");
		assertTrue(policies.output, policies.output.contains("Backup") && policies.output.contains("Mirror"));
		Program create = standIns.smo("pw\n", "profile create -profile P1 -profile-password pw " + REPOSITORY + " -database -dbname ORCL -host "
				+ InetAddress.getLocalHost().getHostName() + " -sid ORCL -osaccount root -osgroup root -protect -protection-policy Backup");
		assertEquals(create.output, 0, create.exitCode);
		assertFalse(create.output, create.output.contains("SF-0231"));
		for (String label : new String[] { "S1", "S2" }) {
			Program backup = standIns.smo(null, "backup create -profile P1 -full -online -protect -label " + label);
			assertEquals(backup.output, 0, backup.exitCode);
		}
		Program list = standIns.smo(null, "backup list -profile P1 -verbose");
		assertTrue(list.output, list.output.matches("(?s).* S1 .*Protected .* S2 .*Protected .*"));
		assertEquals(2, new File(standIns.home, "storage/filer1-secondary/oradata/.snapshot").list().length);

		// restore from the secondary copy of a backup freed on primary storage
		assertEquals(0, standIns.smo(null, "backup free -profile P1 -label S1").exitCode);
		standIns.sqlplus("CONNECT / AS SYSDBA\nCREATE TABLE LATER(X INT);\nEXIT\n");
		Program restore = standIns.smo(null, "backup restore -profile P1 -label S1 -complete -recover -alllogs -force -from-secondary");
		assertEquals(restore.output, 0, restore.exitCode);
		assertTrue(logHas("SF-0158: Restored dataset"));
		assertTrue(tableGone("LATER"));

		// clone from the secondary copy: its storage comes from the secondary volumes
		Program template = standIns.smo(null, "clone template -profile P1 -backup-label S2");
		File clone = new File(standIns.home, "oracle/CLN2");
		String spec = template.output.substring(template.output.indexOf("<clone-specification"))
				.replaceFirst("<destination>\\s*<!--[^>]*-->\\s*</destination>", "<destination>" + clone + "</destination>")
				.replaceFirst("<file>\\s*<!--[^>]*-->\\s*</file>", "<file>" + clone + "/control01.ctl</file>")
				.replaceFirst("<!--TODO[^>]*-->\\s*<!--Original[^>]*-->", clone + "/redo01.log");
		File specFile = new File(standIns.home, "cln2.xml");
		Files.write(specFile.toPath(), spec.getBytes(StandardCharsets.UTF_8));
		Program cloned = standIns.smo(null, "clone create -profile P1 -backup-label S2 -newsid CLN2 -label C1 -clonespec " + specFile
				+ " -from-secondary");
		assertEquals(cloned.output, 0, cloned.exitCode);
		assertTrue(logHas("snap connect -fs " + new File(standIns.home, "oracle/ORCL") + " " + clone
				+ " -snapname filer1-secondary:/vol/oradata:"));
		Program cloneDelete = standIns.smo(null, "clone delete -profile P1 -label C1");
		assertEquals(cloneDelete.output, 0, cloneDelete.exitCode);

		// delete of a protected backup removes the primary and the secondary copy
		String s2 = id(list, "S2");
		Program delete = standIns.smo(null, "backup delete -profile P1 -label S2");
		assertEquals(delete.output, 0, delete.exitCode);
		try (Stream<Path> files = Files.walk(new File(standIns.home, "storage").toPath())) {
			assertFalse(files.anyMatch(f -> f.toString().contains("/.snapshot/") && f.toString().contains(s2)));
		}

		// fast restore: the volume comes back by volume restore, refused while a newer backup holds a snapshot on it
		// unless overridden, which deletes that newer backup
		Program f1 = standIns.smo(null, "backup create -profile P1 -full -online -noprotect -label F1");
		assertEquals(f1.output, 0, f1.exitCode);
		standIns.sqlplus("CONNECT / AS SYSDBA\nCREATE TABLE AFTER_F1(X INT);\nEXIT\n");
		Program fast = standIns.smo(null, "backup restore -profile P1 -label F1 -complete -recover -alllogs -force -fast -require");
		assertEquals(fast.output, 0, fast.exitCode);
		assertTrue(tableGone("AFTER_F1"));
		assertTrue(logHas("SF-0033: Restored volumes [filer1:/vol/oradata]"));
		assertEquals(0, standIns.smo(null, "backup create -profile P1 -full -online -noprotect -label F2").exitCode);
		Program refused = standIns.smo(null, "backup restore -profile P1 -label F1 -complete -recover -alllogs -force -fast -require");
		assertNotEquals(refused.output, 0, refused.exitCode);
		assertTrue(refused.output, refused.output.contains("SF-0055"));
		Program override = standIns.smo(null, "backup restore -profile P1 -label F1 -complete -recover -alllogs -force -fast -override");
		assertEquals(override.output, 0, override.exitCode);
		String pruned = standIns.smo(null, "backup list -profile P1").output;
		assertTrue(pruned, pruned.contains("F1") && !pruned.contains("F2"));
		standIns.stopServer();
	}

	/** The ID of the backup in the verbose list. */
	private static String id(Program list, String label) {
		Matcher id = Pattern.compile(" " + label + " [^\\n]*?(\\p{XDigit}{32})").matcher(list.output);
		assertTrue(list.output, id.find());
		return id.group(1);
	}

	/** Whether the table made after the backup that was restored is gone from ORCL. */
	private boolean tableGone(String table) throws Exception {
		standIns.sqlplus("CONNECT / AS SYSDBA\nSELECT COUNT(*) FROM " + table + ";\nEXIT\n");
		return new String(Files.readAllBytes(new File(standIns.home, "shell.out").toPath()), StandardCharsets.UTF_8).contains("ORA-00942");
	}

	/** Whether a log of the server's operations has the text. */
	private boolean logHas(String text) throws Exception {
		for (File log : new File(standIns.home, "log").listFiles()) {
			if (log.getName().startsWith("smo_of_") && new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains(text)) {
				return true;
			}
		}
		return false;
	}
}
