/*
 * Runs real commands through the executor from ShellExecutorFactory and checks what comes back:
 * the exit code, standard output and standard error as lists of lines, and the command text as
 * recorded. The first test sets an environment variable and then runs a pipeline. The second
 * attaches a log4j appender at DEBUG to the ShellExecutor logger, so it can capture what is logged
 * while a password-masking command runs normally and then past its timeout. The logger's appender
 * and level are restored in finally.
 */
package com.soltevo.common.execution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringWriter;
import java.util.Arrays;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

/** Commands run through the shell of this host as the program's callers run them. */
public class ShellExecutorTest {
	private final ShellExecutor executor = ShellExecutorFactory.createShellExecutor();

	@Test
	public void outputAndExitCodeOfCommandsAreReported() {
		executor.setEnvironmentVariable(new EnvironmentVariable("GREETING", "hello"));
		// The arguments run as one shell line: the quoted variable expands to hello, and tr turns
		// each a of echo's output into x. The expected two spaces show that a  b reached echo as a
		// single word, so hello a  b becomes hello x  b.
		ShellResult ok = executor.execute(new ShellCommand("echo", "\"$GREETING\"", "a  b", "|", "tr", "a", "x"));
		assertEquals(0, ok.getExitValue());
		assertEquals(Arrays.asList("hello x  b"), ok.getStdOut());

		// sh -c runs the script in a child shell, so its exit code 3 and the line it wrote to
		// standard error come back through the result.
		ShellResult failed = executor.execute(new ShellCommand("sh", "-c", "echo oops >&2; exit 3"));
		assertEquals(3, failed.getExitValue());
		assertTrue(failed.isNonZeroExitCode());
		assertEquals(Arrays.asList("oops"), failed.getStdErr());
	}

	@Test
	public void passwordIsRunButNeitherLoggedNorShown() {
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new PatternLayout("%m%n"), log);
		Logger logger = Logger.getLogger(ShellExecutor.class);
		// The logger's own level is saved so that finally can put it back; DEBUG lets the logged
		// command line through to the appender.
		Level level = logger.getLevel();
		logger.setLevel(Level.DEBUG);
		logger.addAppender(appender);
		try {
			ShellResult result = executor.execute(new PasswordMaskingShellCommand("s3cret", new String[] { "echo",
					"password=s3cret" }));
			// The process itself receives the real password, so echo prints it; only the recorded
			// command text and the log carry the mask.
			assertEquals("password=s3cret", result.stdOutAsString());
			assertTrue(result.getCommandExecuted(), result.getCommandExecuted().contains("password=********"));
			assertTrue(log.toString(), log.toString().contains("password=********"));
			try {
				// A 300 ms timeout against a 5 second sleep makes execute throw, and the
				// exception's message must show the mask, never the password.
				executor.execute(new PasswordMaskingShellCommand("s3cret", new String[] { "sleep", "5", ";", "echo",
						"s3cret" }), 300L);
				fail("a command running past its timeout was not stopped");
			} catch (ProcessExecutionException expected) {
				assertTrue(expected.getMessage(), expected.getMessage().contains("********"));
				assertFalse(expected.getMessage(), expected.getMessage().contains("s3cret"));
			}
			// This is checked after both runs, so neither the normal run nor the timed-out one may
			// have written the password to the log.
			assertFalse(log.toString(), log.toString().contains("s3cret"));
			assertFalse(result.getCommandExecuted().contains("s3cret"));
		} finally {
			logger.removeAppender(appender);
			logger.setLevel(level);
		}
	}
}
