/*
 * Starts an agent process in a temporary home on a free port. It runs six sample clients against
 * the agent, each given the WSDL address of its service, and requires each to exit with 0 and to
 * print no uncaught exception. It then calls the admin service through a CXF proxy to send a
 * message and reads that message back from storage/autosupport.log. In finally the agent is killed
 * and the options property is cleared, whatever failed.
 */
package com.soltevo.dlm.ui.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.soltevo.snapdrive.admin.v_1.SDAdminV10;
import com.soltevo.snapdrive.common.v_1.AutosupportMessage;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The 006 sample clients of the storage agent's HTTP services run to their end against snapdrived, given the WSDL
 * address; an AutoSupport message sent to the agent lands in its log.
 */
public class AgentSampleClientsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void httpSampleClientsRunToTheirEnd() throws Exception {
		File home = tmp.getRoot();
		new File(home, "storage/filer1/oradata").mkdirs();
		// Binding port 0 lets the OS pick a free port; the socket is closed at once so that the
		// agent can bind the same number.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		String url = "http://127.0.0.1:" + port + "/snapdrive/";
		// The agent's options for this port travel in a system property, which must be set before
		// the agent starts.
		System.setProperty("smo.test.options", StandIns.agentOptions(port));
		Process agent = StandIns.startAgent(home);
		try {
			// Each pair is a client class, named relative to the package prefix added below, and
			// the service name appended to the base URL.
			String[][] clients = { { "admin.v_1.SDAdminV10_SDAdminHttp_Client", "Admin" }, { "admin.v_1.SDAdmin_SDAdmin_Client", "AdminInfo" },
					{ "clonesplit.v_1.SDCloneSplitV10_SDCloneSplitHttp_Client", "CloneSplit" },
					{ "discovery.v_1.SDDiscoveryV10_SDDiscoveryHttp_Client", "Discovery" },
					{ "snapshot.v_1.SDSnapshotV10_SDSnapshotHttp_Client", "SnapshotV10" },
					{ "snapshot.v_1_1.SDSnapshotV11_SDSnapshotHttp11_Client", "Snapshot" } };
			for (String[] client : clients) {
				// Each client gets its service's WSDL URL, for example url plus Admin?wsdl, and
				// Program captures its exit code and printed output.
				Program run = Program.run(home, null, Class.forName("com.soltevo.snapdrive." + client[0]), url + client[1] + "?wsdl");
				assertEquals(run.output, 0, run.exitCode);
				// A zero exit is not enough: a thread that dies of an uncaught exception prints
				// Exception in thread while the JVM can still exit normally.
				assertFalse(run.output, run.output.contains("Exception in thread"));
			}
			JaxWsProxyFactoryBean factory = new JaxWsProxyFactoryBean();
			factory.setAddress(url + "Admin");
			SDAdminV10 admin = factory.create(SDAdminV10.class);
			AutosupportMessage message = new AutosupportMessage();
			message.setCategory("backup");
			message.setEventDesc("backup of ORCL done");
			// The message goes to filer1 through the Admin endpoint, and an SDError of 0 is
			// required before the log is read.
			assertEquals(0, admin.sdAdminSendAutosupport(message, "filer1", null).getSDError());
			String log = new String(Files.readAllBytes(new File(home, "storage/autosupport.log").toPath()), StandardCharsets.UTF_8);
			assertTrue(log, log.contains("filer1") && log.contains("backup of ORCL done"));
		} finally {
			// destroyForcibly followed by waitFor makes sure the agent has ended before the folder
			// rule deletes its home.
			agent.destroyForcibly().waitFor();
			System.clearProperty("smo.test.options");
		}
	}
}
