/*
 * Runs the command-line program, one command after another, in the environment that the StandIns
 * rule sets up. Each step is checked through the listed output and the number of entries in the
 * data volume's .snapshot folder. The order matters: four backups under a retention of two hourly
 * ones leave b3 and b4, deleting b3 leaves one snapshot, and freeing keeps b4 listed but takes its
 * snapshot. The profile is deleted only after the last backup and the summary notification are
 * gone.
 */
package com.soltevo.dlm.ui.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;

/**
 * On the stand-ins: retention prunes the oldest backups; backups are deleted by label and all at once, and freed;
 * a summary notification is set, updated twice and removed; then the profile without backups is deleted.
 */
public class BackupRemovalTest {
	@Rule
	public StandIns standIns = new StandIns();

	@Test
	public void backupsArePrunedDeletedAndFreedThenSummaryAndProfileAreRemoved() throws Exception {
		standIns.repositoryAndProfile("P1");
		// Hourly count 2 is what leaves two backups after four creates: by the time of the list,
		// b1 and b2 are gone while b3 and b4 remain.
		ok("profile update -profile P1 -retain -hourly -count 2 -duration 0 -daily -count 1 -duration 0"
				+ " -weekly -count 1 -duration 0 -monthly -count 1 -duration 0");
		for (int i = 1; i <= 4; i++) {
			Program backup = ok("backup create -profile P1 -full -online -label b" + i);
			assertFalse(backup.output, backup.output.contains("SMO-02107"));
		}
		String list = ok("backup list -profile P1").output;
		assertTrue(list, !list.contains("b1") && !list.contains("b2") && list.contains("b3") && list.contains("b4"));
		// Each kept backup has one snapshot entry, so b3 and b4 give 2, and the count falls to 1
		// once b3 is deleted.
		assertEquals(2, snapshots());

		ok("backup delete -profile P1 -label b3");
		list = ok("backup list -profile P1").output;
		assertTrue(list, !list.contains("b3") && list.contains("b4"));
		assertEquals(1, snapshots());
		ok("backup free -profile P1 -all");
		list = ok("backup list -profile P1").output;
		// After free -all, b4 is still listed but in the state Freed, no backup shows Exists, and
		// its snapshot is gone.
		assertTrue(list, list.contains("b4") && list.contains("Freed") && !list.contains("Exists"));
		assertEquals(0, snapshots());
		ok("backup delete -profile P1 -all");
		assertTrue(ok("backup list -profile P1").output.contains("There are no backups."));

		// The mail host and sender are set for the repository before any summary notification is
		// configured.
		ok("notification set -from smo@example.com -mailhost 127.0.0.1 -mailport 25 " + StandIns.REPOSITORY);
		// The update runs twice with different subjects, so an existing summary notification must
		// accept a second update.
		for (String subject : new String[] { "first", "second" }) {
			ok("notification update-summary-notification " + StandIns.REPOSITORY + " -email dba@example.com -subject " + subject
					+ " -frequency -hourly -time 00:49 -profiles P1");
		}
		assertTrue(ok("profile show -profile P1").output.contains("Summary notification is enabled."));
		ok("notification remove-summary-notification " + StandIns.REPOSITORY);
		assertFalse(ok("profile show -profile P1").output.contains("Summary notification is enabled."));

		ok("profile delete -profile P1");
		assertTrue(ok("profile list").output.contains("There are no profiles."));
		standIns.stopServer();
	}

	/**
	 * Runs one command without standard input, and unless it exits 0 fails the test with the
	 * command's output as the message.
	 */
	private Program ok(String commandLine) throws Exception {
		Program program = standIns.smo(null, commandLine);
		assertEquals(program.output, 0, program.exitCode);
		return program;
	}

	/** The snapshots of the data volume. */
	private int snapshots() {
		String[] names = new File(standIns.home, "storage/filer1/oradata/.snapshot").list();
		// list returns null when the .snapshot folder does not exist, which counts as zero
		// snapshots.
		return names == null ? 0 : names.length;
	}
}
