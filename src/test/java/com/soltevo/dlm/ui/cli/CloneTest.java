package com.soltevo.dlm.ui.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.junit.Rule;
import org.junit.Test;

import snapdrivehost.SnapDriveServices;

/**
 * Clones of ORCL on the stand-ins, from an online and an offline backup and from its current state: each opens under
 * its new SID with the source's rows, a new DBID and name, on a storage clone, which clone show -verbose lists. The
 * first two are split by the storage agent (stubs/bin/snapdrived, here in this JVM) into profiles of their own; one
 * takes a backup, the other is destroyed with its database and volume (as clone delete drops one).
 */
public class CloneTest {
	@Rule
	public StandIns standIns = new StandIns();

	@Test
	public void clonesOpenWithTheSourceRowsAndAreSplitBackedUpAndDestroyed() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		System.setProperty("snapdrive.standin.root", new File(standIns.home, "storage").getPath());
		Server agent = SnapDriveServices.start(port);
		System.setProperty("smo.test.options", System.getProperty("smo.test.options") + " -Dsnapdrive.agent.url=http://127.0.0.1:" + port + "/snapdrive");
		try {
			assertEquals(0, standIns.sqlplus("CONNECT / AS SYSDBA\nCREATE TABLE EMP (NAME VARCHAR(20));\nINSERT INTO EMP VALUES ('alice');\nCOMMIT;\nEXIT\n"));
			standIns.repositoryAndProfile("P1");
			assertEquals(0, standIns.smo(null, "backup create -profile P1 -full -online -label online").exitCode);
			assertEquals(0, standIns.smo(null, "backup create -profile P1 -full -offline -force -label offline").exitCode);
			String source = query("ORCL", "SELECT DBID FROM V$DATABASE;");
			clone("online", "CLN2", source);
			clone("offline", "CLN3", source);
			clone("-current", "CLN4", source);
			Program show = standIns.smo(null, "clone show -profile P1 -label cln2 -verbose");
			assertEquals(show.output, 0, show.exitCode);
			assertTrue(show.output, show.output.contains("SID: CLN2") && show.output.contains("Label: online"));
			assertTrue(show.output, show.output.contains("Storage components:\n  Storage component /ORCL.mv.db (FILE)\n    Storage component "
					+ new File(standIns.home, "oracle/CLN2") + " (FILE_SYSTEM)\n      Storage component filer1:/vol/" + volumeOf("CLN2") + " (NFS_EXPORT)"));

			String host = InetAddress.getLocalHost().getHostName();
			Program estimate = standIns.smo(null, "clone split-estimate -profile P1 -label cln2");
			assertEquals(estimate.output, 0, estimate.exitCode);
			assertTrue(estimate.output, estimate.output.contains("Space required"));
			split("cln2", "cln2-split", "P2", host);
			// a split slowed down is stopped while it runs, then done again
			System.setProperty("snapdrive.standin.split.rate", "100");
			split("cln3", "cln3-stopped", "P3", host);
			System.clearProperty("snapdrive.standin.split.rate");
			Program stop = standIns.smo(null, "clone split-stop -profile P1 -label cln3-stopped");
			assertTrue(stop.output, stop.exitCode == 0 && stop.output.contains("succeeded"));
			Program status = standIns.smo(null, "clone split-status -profile P1 -label cln3-stopped");
			assertTrue(status.output, status.exitCode == 0 && status.output.matches("(?s).*Progress: [0-9]+, status: Failed.*"));
			Program stopped = standIns.smo(null, "clone split-result -profile P1 -label cln3-stopped");
			assertTrue(stopped.output, stopped.exitCode == 0 && stopped.output.contains("SMO-02391"));
			split("cln3", "cln3-split", "P3", host);

			awaitSplit("cln2", "P2");
			Program backup = standIns.smo(null, "backup create -profile P2 -full -offline -force -label split");
			assertEquals(backup.output, 0, backup.exitCode);
			assertTrue(new File(standIns.home, "storage/filer1/" + volumeOf("CLN2") + "/.snapshot").list().length > 0);
			Program delete = standIns.smo(null, "clone split-delete -profile P1 -label cln2-split");
			assertEquals(delete.output, 0, delete.exitCode);
			assertEquals(1, standIns.smo(null, "clone split-result -profile P1 -label cln2-split").exitCode);

			awaitSplit("cln3", "P3");
			File volume = new File(standIns.home, "storage/filer1/" + volumeOf("CLN3")), control = new File(standIns.home, "oracle/CLN3.ctl");
			assertTrue(volume.isDirectory() && new File(standIns.home, "oracle/CLN3/ORCL.mv.db").isFile() && new File(standIns.home, "oracle/CLN3/redo01.log").isFile() && control.isFile());
			Program destroy = standIns.smo("y\n", "profile destroy -profile P3");
			assertEquals(destroy.output, 0, destroy.exitCode);
			assertDropped("CLN3");
			// DROP DATABASE removed the control file; the split volume went with the storage
			assertFalse(control.exists() || volume.exists());
			standIns.stopServer();
		} finally {
			agent.stop();
			System.clearProperty("snapdrive.standin.root");
		}
	}

	/** Creates the clone of the backup (or -current) with the SID and checks it: the source's rows, its own name and DBID. */
	private void clone(String backup, String sid, String sourceDbid) throws Exception {
		String oracle = new File(standIns.home, "oracle").getPath();
		String template = standIns.smo(null, "clone template -profile P1 -backup-label " + backup.replace("-current", "online")).output;
		String spec = template.substring(template.indexOf("<clone-specification"))
				.replaceFirst("<destination>\\s*<!--[^>]*-->\\s*</destination>", "<destination>" + oracle + "/" + sid + "</destination>")
				.replaceFirst("<file>\\s*<!--[^>]*-->\\s*</file>", "<file>" + oracle + "/" + sid + "/control01.ctl</file>")
				.replaceFirst("<file>\\s*<!--[^>]*-->\\s*<!--[^>]*-->\\s*</file>", "<file>" + oracle + "/" + sid + "/redo01.log</file>");
		File specFile = new File(standIns.home, sid + ".xml");
		Files.write(specFile.toPath(), spec.getBytes(StandardCharsets.UTF_8));
		Program create = standIns.smo(null, "clone create -profile P1 " + (backup.equals("-current") ? backup : "-backup-label " + backup)
				+ " -newsid " + sid + " -label " + sid.toLowerCase() + " -clonespec " + specFile);
		assertEquals(create.output, 0, create.exitCode);
		assertTrue(create.output, create.output.contains("succeeded."));
		assertEquals("alice", query(sid, "SELECT NAME FROM EMP;"));
		assertEquals(sid + " READ WRITE", query(sid, "SELECT NAME, OPEN_MODE FROM V$DATABASE;"));
		assertFalse(sourceDbid.equals(query(sid, "SELECT DBID FROM V$DATABASE;")));
		assertTrue(new String(Files.readAllBytes(new File("/etc/oratab").toPath()), StandardCharsets.UTF_8).contains(sid + ":"));
		assertTrue(new File(standIns.home, "storage/filer1/" + volumeOf(sid) + "/clone-of").isFile());
	}

	/** Starts the split of the clone into a profile of its own (its database reached through a thin connection). */
	private void split(String clone, String label, String profile, String host) throws Exception {
		String sid = clone.toUpperCase();
		Program split = standIns.smo("pw\n", "clone split -profile P1 -label " + clone + " -split-label " + label + " -new-profile "
				+ profile + " -profile-password pw " + StandIns.REPOSITORY + " -database -dbname " + sid + " -host " + host + " -sid " + sid
				+ " -login -username sys -password pw -port 1521 -osaccount root -osgroup root");
		assertEquals(split.output, 0, split.exitCode);
	}

	/** Waits until the split made the profile; the clone's volume is then a volume of its own. */
	private void awaitSplit(String clone, String profile) throws Exception {
		String sid = clone.toUpperCase();
		Program result = null;
		for (int i = 0; i < 60 && (result == null || !result.output.contains("Created profile " + profile)); i++) {
			Thread.sleep(2000);
			result = standIns.smo(null, "clone split-result -profile P1 -label " + clone + "-split");
		}
		assertTrue(result.output, result.output.contains("Progress: 100, status: Success"));
		assertTrue(standIns.smo(null, "profile list").output.contains("Profile name: " + profile));
		assertFalse(new File(standIns.home, "storage/filer1/" + volumeOf(sid) + "/clone-of").exists());
	}

	/** The clone's instance is gone, its oratab line and its storage clone too. */
	private void assertDropped(String sid) throws Exception {
		assertTrue(query(sid, "SELECT STATUS FROM V$INSTANCE;").contains("ORA-01034"));
		assertFalse(new String(Files.readAllBytes(new File("/etc/oratab").toPath()), StandardCharsets.UTF_8).contains(sid + ":"));
		String[] left = new File(standIns.home, "oracle/" + sid).list();
		assertTrue(left == null || left.length == 0);
	}

	/** The storage volume the clone's data folder is the mount point of. */
	private String volumeOf(String sid) throws Exception {
		for (File volume : new File(standIns.home, "storage/filer1").listFiles()) {
			File mountpoint = new File(volume, "mountpoint");
			if (mountpoint.isFile() && Files.readAllLines(mountpoint.toPath()).get(0).endsWith("/" + sid)) {
				return volume.getName();
			}
		}
		return "none";
	}

	/** The rows sqlplus prints for the query as SYSDBA on the SID, one a line. */
	private String query(String sid, String sql) throws Exception {
		standIns.sqlplus("CONNECT sys/pw@" + sid + " AS SYSDBA\nSET HEADING OFF\n" + sql + "\nEXIT\n");
		return new String(Files.readAllBytes(new File(standIns.home, "shell.out").toPath()), StandardCharsets.UTF_8).trim();
	}
}
