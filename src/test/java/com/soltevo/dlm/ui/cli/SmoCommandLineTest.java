/*
 * Runs the smo command line through Program.run in a temporary folder and checks exit codes and
 * console text. The checks cover the release string, help and usage, errors raised before any
 * operation, the life of repository REPO, and setting, listing and deleting credentials. The
 * repository test needs a database at localhost:1521.
 */
package com.soltevo.dlm.ui.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SmoCommandLineTest {
	/**
	 * Repository REPO at localhost:1521, logged into as u; the tests give its password p as input.
	 */
	private static final String REPOSITORY = "-repository -dbname REPO -host localhost -port 1521 -login -username u";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Program smo(String input, String command) throws Exception {
		// The command is split at single blanks, so no argument may contain a space.
		return Program.run(tmp.getRoot(), input, SMOMainCLI.class, command.split(" "));
	}

	@Test
	public void versionNamesTheRelease() throws Exception {
		Program version = smo(null, "version");
		assertEquals(version.output, 0, version.exitCode);
		assertTrue(version.output, version.output.contains("version 3.1P2"));
	}

	@Test
	public void helpListsTheCommandsAndAnUnknownOptionShowsUsage() throws Exception {
		Program help = smo(null, "help");
		assertTrue(help.output, help.output.contains("repository") && help.output.contains("profile"));
		Program wrong = smo(null, "repository show -nosuchoption");
		assertEquals(wrong.output, 1, wrong.exitCode);
		// An unknown option gives exit code 1 and the usage line of repository show.
		assertTrue(wrong.output, wrong.output.contains("smo repository show -repository -dbname"));
	}

	@Test
	public void errorsOutsideAnOperationReachTheConsole() throws Exception {
		Program wrong = smo(null, "version -bogus");
		assertEquals(wrong.output, 1, wrong.exitCode);
		// The parse error must come before the usage text; if the usage is missing, indexOf gives
		// -1 and the check fails as well.
		int reason = wrong.output.indexOf("[ERROR] SMO-01019: The command line could not be parsed: Unexpected -bogus");
		assertTrue(wrong.output, reason >= 0 && reason < wrong.output.indexOf("Usage: smo version"));
		Program unmapped = smo(null, "profile show -profile NOPE");
		assertEquals(unmapped.output, 1, unmapped.exitCode);
		assertTrue(unmapped.output, unmapped.output.contains("[ERROR] SMO-01021: The command could not be run: SMO-07036: Profile NOPE"));
		Program host = smo(null, "credential set -host -name nosuchhost.invalid -username u -password p");
		assertEquals(host.output, 1, host.exitCode);
		assertTrue(host.output, host.output.contains("UnknownHostException: nosuchhost.invalid"));
	}

	@Test
	public void repositoryIsCreatedShownRefusedTwiceAndDeleted() throws Exception {
		Program create = smo("p\n", "repository create " + REPOSITORY);
		assertEquals(create.output, 0, create.exitCode);
		Program show = smo("p\n", "repository show " + REPOSITORY);
		assertEquals(show.output, 0, show.exitCode);
		// A new repository is at version 102.
		assertTrue(show.output, show.output.contains("Database name: REPO") && show.output.contains("Repository version: 102"));
		Program again = smo("p\n", "repository create " + REPOSITORY);
		assertEquals(again.output, 1, again.exitCode);
		assertTrue(again.output, again.output.contains("already exists"));
		Program delete = smo("p\n", "repository delete " + REPOSITORY + " -force -noprompt");
		assertEquals(delete.output, 0, delete.exitCode);
		// Once the repository is deleted, show on it fails with exit code 1.
		assertEquals(1, smo("p\n", "repository show " + REPOSITORY).exitCode);
	}

	@Test
	public void credentialsAreSetListedAndDeleted() throws Exception {
		String repository = "-repository -dbname R2 -host localhost -port 1521";
		// Set names the repository without -login, while the delete below needs -login -username
		// v.
		assertEquals(0, smo(null, "credential set " + repository + " -username v -password q").exitCode);
		assertEquals(0, smo(null, "credential set -host -name localhost -username u -password p").exitCode);
		String list = smo(null, "credential list").output;
		assertTrue(list, list.contains("Repository v@R2/localhost:1521") && list.contains("user u on host localhost"));
		assertEquals(0, smo(null, "credential delete " + repository + " -login -username v").exitCode);
		assertEquals(0, smo(null, "credential delete -host -name localhost -username u").exitCode);
		list = smo(null, "credential list").output;
		// After both deletes, neither credential is listed.
		assertTrue(list, !list.contains("R2") && !list.contains("on host localhost"));
	}
}
