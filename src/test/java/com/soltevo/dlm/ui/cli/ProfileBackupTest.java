package com.soltevo.dlm.ui.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A profile for a target database on the stand-ins, read back after a restart of the server, and an
 * online backup of it, restored (README: "End to end on this machine"). Needs root: it adds an /etc/oratab line
 * and links the storage agent's command line at /usr/sbin/snapdrive, and takes both back.
 */
public class ProfileBackupTest {
	private static final Path ORATAB = Paths.get("/etc/oratab");

	private static final Path SNAPDRIVE = Paths.get("/usr/sbin/snapdrive");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private byte[] oratab;

	private Process server;

	private File home;

	@Before
	public void standIns() throws Exception {
		Assume.assumeTrue("needs root", "root".equals(System.getProperty("user.name")));
		Assume.assumeTrue("/usr/sbin/snapdrive is taken", !Files.exists(SNAPDRIVE, java.nio.file.LinkOption.NOFOLLOW_LINKS));
		home = tmp.getRoot();
		ServerSocket socket = new ServerSocket(0);
		System.setProperty("smo.test.options", "-DSMOServer.port=" + socket.getLocalPort());
		socket.close();
		File ohome = new File(home, "ohome");
		String h2 = new File(org.h2.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		assertEquals(0, shell(null, "stubs/oracle-home/make-oracle-home.sh", ohome.getPath(), h2));
		oratab = Files.exists(ORATAB) ? Files.readAllBytes(ORATAB) : null;
		String entry = "ORCL:" + ohome + ":N\n";
		Files.write(ORATAB, (oratab == null ? entry : new String(oratab, StandardCharsets.UTF_8) + entry).getBytes(StandardCharsets.UTF_8));
		File oracle = new File(home, "oracle");
		new File(oracle, "ORCL").mkdirs();
		new File(oracle, "ORCL_arch").mkdirs();
		shell("CONNECT / AS SYSDBA\nSHUTDOWN IMMEDIATE\nSTARTUP MOUNT\nALTER DATABASE ARCHIVELOG;\nALTER DATABASE OPEN;\nEXIT\n",
				new File(ohome, "bin/sqlplus").getPath(), "-S", "/NOLOG");
		Files.createSymbolicLink(SNAPDRIVE, Paths.get("stubs/bin/snapdrive").toAbsolutePath());
		volume("oradata", new File(oracle, "ORCL"));
		volume("oraarch", new File(oracle, "ORCL_arch"));
		volume("oractl", oracle);
	}

	@After
	public void takeBack() throws Exception {
		System.clearProperty("smo.test.options");
		if (server != null) {
			server.destroyForcibly().waitFor();
		}
		if (home != null) {
			Files.deleteIfExists(SNAPDRIVE);
			if (oratab == null) {
				Files.deleteIfExists(ORATAB);
			} else {
				Files.write(ORATAB, oratab);
			}
		}
	}

	@Test
	public void profileReadsBackAfterRestartIsBackedUpAndRestored() throws Exception {
		String repository = "-repository -dbname REPO -host localhost -port 1521 -login -username u";
		assertEquals(0, Program.run(home, "pw\n", SMOMainCLI.class, ("repository create " + repository).split(" ")).exitCode);
		startServer();
		Program create = Program.run(home, "pw\n", SMOMainCLI.class, ("profile create -profile P1 -profile-password pw "
				+ repository + " -database -dbname ORCL -host " + InetAddress.getLocalHost().getHostName()
				+ " -sid ORCL -osaccount root -osgroup root").split(" "));
		assertEquals(create.output, 0, create.exitCode);
		Program.run(home, null, SMOServerCLI.class, "stop");
		server.waitFor();
		startServer();
		Program show = Program.run(home, null, SMOMainCLI.class, "profile", "show", "-profile", "P1");
		assertEquals(show.output, 0, show.exitCode);
		assertTrue(show.output, show.output.contains("ORCL"));
		Program backup = Program.run(home, null, SMOMainCLI.class, "backup", "create", "-profile", "P1", "-full", "-online");
		assertEquals(backup.output, 0, backup.exitCode);
		Program list = Program.run(home, null, SMOMainCLI.class, "backup", "list", "-profile", "P1", "-verbose");
		assertTrue(list.output, list.output.contains("Success") && list.output.contains("Online"));
		Matcher label = Pattern.compile("\\bF_H_\\d+UTC\\b").matcher(list.output);
		assertTrue(list.output, label.find());
		Program restore = Program.run(home, null, SMOMainCLI.class, "backup", "restore", "-profile", "P1", "-label", label.group(),
				"-complete", "-recover", "-alllogs", "-force");
		assertEquals(restore.output, 0, restore.exitCode);
		Program.run(home, null, SMOServerCLI.class, "stop");
	}

	private void startServer() throws Exception {
		server = Program.start(home, null, SMOServerCLI.class, "start");
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
		String line;
		while ((line = out.readLine()) != null && !line.contains("SMO-0603")) {
		}
		assertTrue(String.valueOf(line), line != null && line.contains("SMO-06035"));
	}

	private void volume(String name, File mountPoint) throws Exception {
		File volume = new File(home, "storage/filer1/" + name);
		volume.mkdirs();
		Files.write(new File(volume, "mountpoint").toPath(), (mountPoint.getPath() + "\n").getBytes(StandardCharsets.UTF_8));
	}

	private int shell(String input, String... command) throws Exception {
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File(home, "shell.out"));
		Map<String, String> env = builder.environment();
		env.put("ORACLE_STANDIN_DIR", new File(home, "oracle").getPath());
		env.put("ORACLE_SID", "ORCL");
		env.put("ORACLE_HOME", new File(home, "ohome").getPath());
		Process process = builder.start();
		if (input != null) {
			process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
		}
		process.getOutputStream().close();
		return process.waitFor();
	}
}
