/*
 * Starts a shell script through ProcessRunner that writes 200,000 bytes to standard error, and
 * requires the child to end within 20 seconds. A child blocks once a pipe it writes to is full and
 * nothing reads it, so ending in time depends on the runner draining that stream. Before the class
 * runs, the global logger is replaced by one named after ProcessRunner, and it is put back after
 * the class.
 */
package com.soltevo.dlm.server;

import static org.junit.Assert.assertTrue;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.utilities.GlobalContext;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** External commands started as the server starts its factory JVMs. */
public class ProcessRunnerTest {
	private static NALogger previousLogger;

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** The server sets its logger before it starts any command. */
	@BeforeClass
	public static void setLogger() {
		// The current global logger is kept so that restoreLogger can put it back.
		previousLogger = GlobalContext.getLogger(ProcessRunnerTest.class);
		GlobalContext.setLogger(NALogger.getLogger(ProcessRunner.class));
	}

	@AfterClass
	public static void restoreLogger() {
		GlobalContext.setLogger(previousLogger);
	}

	@Test
	public void aChildWritingMuchToStandardErrorRunsToItsEnd() throws Exception {
		File script = tmp.newFile("noisy.sh");
		// yes repeats its line without end, head -c cuts it at 200000 bytes (far more than a
		// typical pipe buffer), and >&2 sends all of it to standard error.
		Files.write(script.toPath(), "yes 'warning: something on standard error' | head -c 200000 >&2\n".getBytes());
		ProcessRunner runner = new ProcessRunner();
		runner.run("sh " + script.getPath());
		try {
			assertTrue("the child did not end", runner.getProcess().waitFor(20, TimeUnit.SECONDS));
		} finally {
			// destroy in finally stops the child if it is still running when the wait times out or
			// an assertion fails.
			runner.getProcess().destroy();
		}
	}
}
