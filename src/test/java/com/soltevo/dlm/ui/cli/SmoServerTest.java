/*
 * Starts the smo server from SMOServerCLI and checks that it prints SMO-06035, answers status and
 * profile list, and stops. onAFreeLoopbackPort passes the port through the smo.test.options
 * property, which stopServer clears. Tests are skipped unless run as root.
 */
package com.soltevo.dlm.ui.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SmoServerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Process server;

	@Before
	public void onAFreeLoopbackPort() throws Exception {
		Assume.assumeTrue("the server runs as root only", "root".equals(System.getProperty("user.name")));
		// Port 0 lets the system pick a port free at that moment; the socket is closed so the
		// server can bind it.
		ServerSocket socket = new ServerSocket(0);
		System.setProperty("smo.test.options", "-DSMOServer.port=" + socket.getLocalPort());
		socket.close();
	}

	@After
	public void stopServer() throws Exception {
		System.clearProperty("smo.test.options");
		if (server != null) {
			// Kills the server if the test ended before its stop command.
			server.destroyForcibly().waitFor();
		}
	}

	@Test
	public void serverStartsAnswersProfileListAndStops() throws Exception {
		server = Program.start(tmp.getRoot(), null, SMOServerCLI.class, "start");
		BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), "UTF-8"));
		String line;
		// Reads until the first line with a code beginning SMO-0603, or until the output ends
		// (null); only SMO-06035 passes.
		while ((line = out.readLine()) != null && !line.contains("SMO-0603")) {
		}
		assertTrue(String.valueOf(line), line != null && line.contains("SMO-06035"));

		Program status = Program.run(tmp.getRoot(), null, SMOServerCLI.class, "status");
		assertEquals(status.output, 0, status.exitCode);
		Program profiles = Program.run(tmp.getRoot(), null, SMOMainCLI.class, "profile", "list");
		assertEquals(profiles.output, 0, profiles.exitCode);
		assertTrue(profiles.output, profiles.output.contains("There are no profiles."));
		Program stop = Program.run(tmp.getRoot(), null, SMOServerCLI.class, "stop");
		assertTrue(stop.output, stop.output.contains("SMO-06007"));
		// Once stopped, status exits with 2.
		assertEquals(2, Program.run(tmp.getRoot(), null, SMOServerCLI.class, "status").exitCode);
	}
}
