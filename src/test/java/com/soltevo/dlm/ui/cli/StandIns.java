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
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

import org.junit.Assume;
import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;

/**
 * The stand-ins of the README's "End to end on this machine", for one test: a stand-in Oracle home with the target
 * database ORCL in ARCHIVELOG mode, its oratab line, the storage agent's command line at /usr/sbin/snapdrive and
 * the volumes oradata (ORCL/), oraarch (ORCL_arch/) and oractl (the folder of the control files), all in a folder
 * of the test's; the server and command lines run with that folder as their home. Needs root; it takes the oratab
 * line and the link back.
 */
class StandIns extends ExternalResource {
	public static final String REPOSITORY = "-repository -dbname REPO -host localhost -port 1521 -login -username u";

	private static final Path ORATAB = Paths.get("/etc/oratab");

	private static final Path SNAPDRIVE = Paths.get("/usr/sbin/snapdrive");

	private final TemporaryFolder tmp = new TemporaryFolder();

	private byte[] oratab;

	private Process server;

	private Process agent;

	public File home;

	@Override
	protected void before() throws Throwable {
		Assume.assumeTrue("needs root", "root".equals(System.getProperty("user.name")));
		Assume.assumeTrue("/usr/sbin/snapdrive is taken", !Files.exists(SNAPDRIVE, LinkOption.NOFOLLOW_LINKS));
		tmp.create();
		home = tmp.getRoot();
		ServerSocket socket = new ServerSocket(0);
		ServerSocket agentSocket = new ServerSocket(0);
		// the storage agent's install folder (brand.properties) is the stand-in's, SNAPDRIVE_STANDIN_HOME of Program
		System.setProperty("smo.test.options", "-DSMOServer.port=" + socket.getLocalPort() + agentOptions(agentSocket.getLocalPort())
				+ " -Dsnapdrive.dir.neutral.linux=" + new File(home, "snapdrive"));
		socket.close();
		agentSocket.close();
		File ohome = new File(home, "ohome");
		String h2 = new File(org.h2.Driver.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		assertEquals(0, shell(null, "stubs/oracle-home/make-oracle-home.sh", ohome.getPath(), h2));
		oratab = Files.exists(ORATAB) ? Files.readAllBytes(ORATAB) : null;
		String entry = "ORCL:" + ohome + ":N\n";
		Files.write(ORATAB, (oratab == null ? entry : new String(oratab, StandardCharsets.UTF_8) + entry).getBytes(StandardCharsets.UTF_8));
		File oracle = new File(home, "oracle");
		new File(oracle, "ORCL").mkdirs();
		new File(oracle, "ORCL_arch").mkdirs();
		sqlplus("CONNECT / AS SYSDBA\nSHUTDOWN IMMEDIATE\nSTARTUP MOUNT\nALTER DATABASE ARCHIVELOG;\nALTER DATABASE OPEN;\nEXIT\n");
		Files.createSymbolicLink(SNAPDRIVE, Paths.get("stubs/bin/snapdrive").toAbsolutePath());
		volume("oradata", new File(oracle, "ORCL"));
		volume("oraarch", new File(oracle, "ORCL_arch"));
		volume("oractl", oracle);
	}

	@Override
	protected void after() {
		System.clearProperty("smo.test.options");
		try {
			if (server != null) {
				server.destroyForcibly().waitFor();
			}
			if (agent != null) {
				agent.destroyForcibly().waitFor();
			}
			Files.deleteIfExists(SNAPDRIVE);
			if (oratab == null) {
				Files.deleteIfExists(ORATAB);
			} else {
				Files.write(ORATAB, oratab);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		} finally {
			tmp.delete();
		}
	}

	/** Runs {@code smo} with the words of the command line, split at blanks. */
	public Program smo(String input, String commandLine) throws Exception {
		return Program.run(home, input, SMOMainCLI.class, commandLine.split(" "));
	}

	/** Creates the repository REPO and the profile of ORCL on this host (password pw); the server must run. */
	public void repositoryAndProfile(String profile) throws Exception {
		assertEquals(0, smo("pw\n", "repository create " + REPOSITORY).exitCode);
		startServer();
		Program create = smo("pw\n", "profile create -profile " + profile + " -profile-password pw " + REPOSITORY
				+ " -database -dbname ORCL -host " + InetAddress.getLocalHost().getHostName() + " -sid ORCL -osaccount root -osgroup root");
		assertEquals(create.output, 0, create.exitCode);
	}

	public void startServer() throws Exception {
		server = Program.start(home, null, SMOServerCLI.class, "start");
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
		String line;
		while ((line = out.readLine()) != null && !line.contains("SMO-0603")) {
		}
		assertTrue(String.valueOf(line), line != null && line.contains("SMO-06035"));
	}

	/** The settings of the storage agent stand-in on the port and of its clients in the programs. */
	static String agentOptions(int port) {
		return " -Dsnapdrive.standin.port=" + port + " -Dsnapdrive.agent.url=http://127.0.0.1:" + port + "/snapdrive";
	}

	/** Starts the storage agent's services (stubs/bin/snapdrived) on the storage of the home. */
	public void startAgent() throws Exception {
		agent = startAgent(home);
	}

	static Process startAgent(File home) throws Exception {
		Process agent = Program.start(home, null, snapdrivehost.SnapDriveServices.class);
		BufferedReader out = new BufferedReader(new InputStreamReader(agent.getInputStream(), StandardCharsets.UTF_8));
		String line;
		while ((line = out.readLine()) != null && !line.startsWith("storage agent stand-in services at")) {
		}
		assertTrue("snapdrived did not start", line != null);
		new Thread() {
			@Override
			public void run() {
				try {
					while (out.readLine() != null) {
					}
				} catch (java.io.IOException e) {
					// the agent ended
				}
			}
		}.start();
		return agent;
	}

	public void stopServer() throws Exception {
		Program.run(home, null, SMOServerCLI.class, "stop");
		server.waitFor();
	}

	/** Runs a sqlplus script as SYSDBA tools do, on ORCL of the stand-in Oracle home. */
	public int sqlplus(String script) throws Exception {
		return shell(script, new File(home, "ohome/bin/sqlplus").getPath(), "-S", "/NOLOG");
	}

	/** A volume of the storage stand-in, mounted on the folder. */
	public void volume(String name, File mountPoint) throws Exception {
		File volume = new File(home, "storage/filer1/" + name);
		volume.mkdirs();
		Files.write(new File(volume, "mountpoint").toPath(), (mountPoint.getPath() + "\n").getBytes(StandardCharsets.UTF_8));
	}

	/** Runs a command with the stand-ins' environment; its output goes to shell.out in the home. */
	public int shell(String input, String... command) throws Exception {
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(new File(home, "shell.out"));
		Map<String, String> env = builder.environment();
		env.put("ORACLE_STANDIN_DIR", new File(home, "oracle").getPath());
		env.put("ORACLE_SID", "ORCL");
		env.put("ORACLE_HOME", new File(home, "ohome").getPath());
		env.put("SNAPDRIVE_STANDIN_ROOT", new File(home, "storage").getPath());
		Process process = builder.start();
		if (input != null) {
			process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
		}
		process.getOutputStream().close();
		return process.waitFor();
	}
}
