/*
 * Drives the command-line program through StandIns against one profile, P1, and checks the text
 * each command prints. A single test maps the profile's storage, creates a full online backup
 * labelled b1, and shows its snapshots and the resources it holds. It then previews two restores,
 * mounts and unmounts the backup, and reads back the XML artifact it left. The steps must run in
 * this order, because each later command names b1, and the mount directory parsed from one output
 * is checked by the next two commands. assertShows runs one command line, checks it, and returns
 * its output so callers can parse it.
 */
package com.soltevo.dlm.ui.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;

import com.soltevo.snapfile.model.SnapPointGroup;
import com.soltevo.snapfile.serialization.ObjectSerializer;

/**
 * What the storage library finds and does reaches the command line: the storage components of a profile and of a
 * backup, its snapshots, a restore plan, where a backup is mounted, and the artifacts as XML.
 */
public class StorageResultsTest {
	@Rule
	public StandIns standIns = new StandIns();

	@Test
	public void storageOfProfileAndBackupIsShownPreviewedMountedAndWrittenAsXml() throws Exception {
		// Each later command names profile P1, so the repository and profile have to exist before
		// the first one runs.
		standIns.repositoryAndProfile("P1");
		// The file-system component is expected at oracle/ORCL under the StandIns home; this path
		// appears in the map output, in the restore preview and in the mount line.
		String data = new File(standIns.home, "oracle/ORCL").getPath();
		assertShows("profile map -profile P1", "Storage component " + data + " (FILE_SYSTEM)", "Storage component oradata (VOLUME)",
				"Storage component filer1 (STORAGE_SYSTEM)");
		assertShows("backup create -profile P1 -full -online -label b1", "succeeded");
		assertShows("backup show -profile P1 -label b1", "Snapshots:", "filer1:/vol/oradata:", "/ORCL.mv.db (FILE)");
		assertShows("operation show -profile P1 -label b1", "Resources in use:", "filer1:/vol/oraarch:", "oraarch (VOLUME)");

		// A table made after b1 lets the check below see whether the previews touched the
		// database: the count query on AFTER_B1 must still run without an ORA- line.
		assertEquals(0, standIns.sqlplus("CONNECT / AS SYSDBA\nCREATE TABLE AFTER_B1 (ID INT);\nEXIT\n"));
		assertShows("backup restore -profile P1 -label b1 -complete -recover -alllogs -preview", "Restore plan preview",
				"restored by storage-side file restore", data + "/ORCL.mv.db");
		// a recovery time in the first hour of a day is a valid until time
		assertShows("backup restore -profile P1 -label b1 -complete -recover -until " + LocalDate.now().minusDays(1) + ":00:30:00 -preview",
				"Restore plan preview");
		// The query's exit code is not checked here; its printed result is read from shell.out
		// under the home instead.
		standIns.sqlplus("CONNECT / AS SYSDBA\nSELECT COUNT(*) FROM AFTER_B1;\nEXIT\n");
		String rows = new String(Files.readAllBytes(new File(standIns.home, "shell.out").toPath()), StandardCharsets.UTF_8);
		assertFalse(rows, rows.contains("ORA-"));

		// The mount output names each file system as "<path> (FILE_SYSTEM) is mounted at <dir>";
		// group 1 captures the directory, which must hold ORCL.mv.db while mounted and be gone
		// after the unmount.
		Matcher mounted = Pattern.compile(Pattern.quote(data) + " \\(FILE_SYSTEM\\) is mounted at (\\S+)")
				.matcher(assertShows("backup mount -profile P1 -label b1", "succeeded"));
		assertTrue(mounted.find());
		assertTrue(new File(mounted.group(1), "ORCL.mv.db").isFile());
		// group() is the whole matched sentence, so backup show has to repeat it word for word.
		assertShows("backup show -profile P1 -label b1", "Mounted", mounted.group());
		assertShows("backup unmount -profile P1 -label b1", "succeeded");
		assertFalse(new File(mounted.group(1)).exists());

		// The artifacts command prints "Artifact: <path>" for the written file; \S+ stops at the
		// first blank, so the path must contain none.
		Matcher artifact = Pattern.compile("Artifact: (\\S+)").matcher(assertShows("diag artifacts -profile P1 -label b1", ".xml"));
		assertTrue(artifact.find());
		File written = new File(artifact.group(1));
		try {
			String xml = new String(Files.readAllBytes(written.toPath()), StandardCharsets.UTF_8);
			assertTrue(xml, xml.startsWith("<com.soltevo.snapfile.model.SnapPointGroup>"));
			SnapPointGroup group = (SnapPointGroup) new ObjectSerializer().read(xml);
			assertEquals("b1", group.getDescription());
			assertFalse(group.getSnapPoints().isEmpty());
		} finally {
			written.delete();
		}
		standIns.stopServer();
	}

	/**
	 * Fails with the full output as the message when the exit code is not 0 or any expected text
	 * is missing; passing no texts checks the exit code alone.
	 */
	private String assertShows(String commandLine, String... texts) throws Exception {
		Program program = standIns.smo(null, commandLine);
		assertEquals(program.output, 0, program.exitCode);
		for (String text : texts) {
			assertTrue(program.output, program.output.contains(text));
		}
		return program.output;
	}
}
