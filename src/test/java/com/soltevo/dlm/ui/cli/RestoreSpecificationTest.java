package com.soltevo.dlm.ui.cli;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;

import com.soltevo.dlm.services.vdi.backint.BackintInterfaceValues;

/**
 * Restores on the stand-ins as the specification maps each file, for an unfreed and a freed backup; backint
 * restores of files on two volumes and to an alternate location, and a failed one not reported restored (exit code
 * 8); snapshot names with their variables filled.
 */
public class RestoreSpecificationTest {
	@Rule
	public StandIns standIns = new StandIns();

	@Test
	public void restoresAsMappedAcrossVolumesWithFilledSnapshotNames() throws Exception {
		File oracle = new File(standIns.home, "oracle");
		File dataFile = new File(oracle, "ORCL/ORCL.mv.db");
		File alternate = new File(standIns.home, "alt/ORCL.mv.db");
		standIns.repositoryAndProfile("P1");
		sql("CREATE TABLE T1 (ID INT);\nINSERT INTO T1 VALUES (1);\nCOMMIT;");
		Program backup = standIns.smo(null, "backup create -profile P1 -full -online -label b1");
		assertEquals(backup.output, 0, backup.exitCode);
		int snapshots = 0;
		for (File volume : new File(standIns.home, "storage/filer1").listFiles()) {
			for (String name : new File(volume, ".snapshot").list()) {
				assertFalse(name, name.contains("{") || name.contains("sfid"));
				snapshots++;
			}
		}
		assertEquals(3, snapshots);
		// the alternate location holds the data file with rows 1 and 2, the snapshot has row 1, the database 1 to 3
		sql("INSERT INTO T1 VALUES (2);\nCOMMIT;\nSHUTDOWN IMMEDIATE");
		alternate.getParentFile().mkdirs();
		Files.copy(dataFile.toPath(), alternate.toPath());
		sql("STARTUP\nINSERT INTO T1 VALUES (3);\nCOMMIT;");
		File spec = new File(standIns.home, "spec.xml");
		Files.write(spec.toPath(), ("<restore-specification><file-mapping><original-location>" + dataFile + "</original-location>"
				+ "<alternate-location use=\"source\">" + alternate + "</alternate-location></file-mapping></restore-specification>")
				.getBytes(StandardCharsets.UTF_8));
		String restore = "backup restore -profile P1 -label b1 -complete -recover -alllogs -force -restorespec " + spec;
		Program unfreed = standIns.smo(null, restore);
		assertEquals(unfreed.output, 0, unfreed.exitCode);
		assertRows("1 2");
		assertEquals(0, standIns.smo(null, "backup free -profile P1 -label b1").exitCode);
		sql("INSERT INTO T1 VALUES (4);\nCOMMIT;");
		Program freed = standIns.smo(null, restore);
		assertEquals(freed.output, 0, freed.exitCode);
		assertRows("1 2");

		// backint: an archived log (volume oraarch) and a host file (volume oractl) in one snapshot, each restored
		// from its volume's snapshot; then the host file restored to an alternate location, the original kept
		sql("ALTER SYSTEM ARCHIVE LOG CURRENT;");
		File log = new File(oracle, "ORCL_arch").listFiles()[0];
		File notes = new File(oracle, "notes.txt");
		Files.write(notes.toPath(), "notes".getBytes(StandardCharsets.UTF_8));
		byte[] logBytes = Files.readAllBytes(log.toPath());
		String saved = backint(BackintInterfaceValues.BI_CALLER_BRARCHIVE, BackintInterfaceValues.BI_BACKUP_ARCHIVE,
				BackintInterfaceValues.BI_REQUEST_NEW, "backup", log + "\n" + notes + "\n");
		Matcher label = Pattern.compile("#SAVED (\\S+) ").matcher(saved);
		assertTrue(saved, label.find());
		Files.write(log.toPath(), "changed".getBytes(StandardCharsets.UTF_8));
		Files.write(notes.toPath(), "changed".getBytes(StandardCharsets.UTF_8));
		backint(BackintInterfaceValues.BI_CALLER_BRRESTORE, BackintInterfaceValues.BI_BACKUP_FULL, BackintInterfaceValues.BI_REQUEST_OLD,
				"restore", label.group(1) + " " + log + "\n" + label.group(1) + " " + notes + "\n");
		assertArrayEquals(logBytes, Files.readAllBytes(log.toPath()));
		assertEquals("notes", new String(Files.readAllBytes(notes.toPath()), StandardCharsets.UTF_8));
		Files.write(notes.toPath(), "changed".getBytes(StandardCharsets.UTF_8));
		File notesCopy = new File(standIns.home, "alt/notes.txt");
		backint(BackintInterfaceValues.BI_CALLER_BRRESTORE, BackintInterfaceValues.BI_BACKUP_FULL, BackintInterfaceValues.BI_REQUEST_OLD,
				"restore", label.group(1) + " " + notes + " " + notesCopy + "\n");
		assertEquals("notes", new String(Files.readAllBytes(notesCopy.toPath()), StandardCharsets.UTF_8));
		assertEquals("changed", new String(Files.readAllBytes(notes.toPath()), StandardCharsets.UTF_8));
		// a file whose snapshot is gone is not reported restored
		for (File snapshot : new File(standIns.home, "storage/filer1/oractl/.snapshot").listFiles()) {
			Files.move(snapshot.toPath(), new File(standIns.home, snapshot.getName()).toPath());
		}
		String failed = backint(BackintInterfaceValues.BI_CALLER_BRRESTORE, BackintInterfaceValues.BI_BACKUP_FULL,
				BackintInterfaceValues.BI_REQUEST_OLD, "restore", label.group(1) + " " + notes + "\n");
		assertTrue(failed, failed.contains("#ERROR " + notes) && !failed.contains("#RESTORED"));

		standIns.stopServer();
	}

	private void sql(String statements) throws Exception {
		assertEquals(0, standIns.sqlplus("CONNECT / AS SYSDBA\n" + statements + "\nEXIT\n"));
	}

	/** The IDs of T1; the operation's process may serve the data file's old pages for some seconds after a restore. */
	private void assertRows(String expected) throws Exception {
		String rows = null;
		for (int i = 0; i < 15 && !expected.equals(rows); i++) {
			Thread.sleep(i == 0 ? 0 : 2000);
			sql("SELECT ID FROM T1 ORDER BY ID;");
			String out = new String(Files.readAllBytes(new File(standIns.home, "shell.out").toPath()), StandardCharsets.UTF_8);
			rows = out.replaceAll("(?s).*?ID\\s*", "").trim().replaceAll("\\s+", " ");
		}
		assertEquals(expected, rows);
	}

	/** Runs backint through its start script, as the database tools call it. */
	private String backint(String caller, String backup, String request, String function, String input) throws Exception {
		File in = new File(standIns.home, "backint.in"), out = new File(standIns.home, "backint.out"), data = new File(standIns.home, "sapdata");
		new File(data, "sapbackup").mkdirs();
		Files.write(in.toPath(), input.getBytes(StandardCharsets.UTF_8));
		int exitCode = standIns.shell(null, "env", "BI_CALLER=" + caller, "BI_BACKUP=" + backup, "BI_REQUEST=" + request,
				"SAPDATA_HOME=" + data, "SMO_VAR_DIR=" + standIns.home,
				"SMO_JAVA_OPTS=-Duser.home=" + standIns.home + " " + System.getProperty("smo.test.options"),
				"001_soltevo/src/main/bin/backint", "-u", "P1", "-f", function, "-t", "file", "-i", in.getPath(), "-o", out.getPath());
		String output = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
		assertEquals(output, output.contains("#ERROR") ? 8 : 0, exitCode);
		return output;
	}
}
