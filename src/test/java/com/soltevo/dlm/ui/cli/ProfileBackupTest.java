package com.soltevo.dlm.ui.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;

/**
 * A profile for a target database on the stand-ins, read back after a restart of the server, and an
 * online backup of it, restored (README: "End to end on this machine").
 */
public class ProfileBackupTest {
	@Rule
	public StandIns standIns = new StandIns();

	@Test
	public void profileReadsBackAfterRestartIsBackedUpAndRestored() throws Exception {
		standIns.repositoryAndProfile("P1");
		standIns.stopServer();
		standIns.startServer();
		Program show = standIns.smo(null, "profile show -profile P1");
		assertEquals(show.output, 0, show.exitCode);
		assertTrue(show.output, show.output.contains("ORCL"));
		Program backup = standIns.smo(null, "backup create -profile P1 -full -online");
		assertEquals(backup.output, 0, backup.exitCode);
		Program list = standIns.smo(null, "backup list -profile P1 -verbose");
		assertTrue(list.output, list.output.contains("Success") && list.output.contains("Online"));
		Matcher label = Pattern.compile("\\bF_H_\\d+UTC\\b").matcher(list.output);
		assertTrue(list.output, label.find());
		Program restore = standIns.smo(null, "backup restore -profile P1 -label " + label.group() + " -complete -recover -alllogs -force");
		assertEquals(restore.output, 0, restore.exitCode);
		standIns.stopServer();
	}
}
