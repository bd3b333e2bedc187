/*
 * Launches a main class in a separate java process, with the test home's directories passed as
 * system properties and environment variables. It optionally feeds text on stdin and collects
 * stdout merged with stderr. run() waits for the process and wraps its exit code and text in an
 * immutable Program; start() returns the live Process for a caller to manage. Extra -D options are
 * read from the smo.test.options property at each start, so setting it in the test JVM affects
 * every later child.
 */
package com.soltevo.dlm.ui.cli;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Runs one of the programs in a JVM of its own, as its start script does, with a home and settings of the test's. */
final class Program {
	final int exitCode;

	final String output;

	private Program(int exitCode, String output) {
		this.exitCode = exitCode;
		this.output = output;
	}

	static Program run(File home, String input, Class<?> main, String... args) throws Exception {
		return run(home, input, Collections.<String, String>emptyMap(), main, args);
	}

	/** Runs the program with these variables added to its environment. */
	static Program run(File home, String input, Map<String, String> environment, Class<?> main, String... args) throws Exception {
		Process process = start(home, input, environment, main, args);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream stdout = process.getInputStream();
		byte[] buffer = new byte[8192];
		// Reading to end of stream before waitFor drains the pipe, so a child that writes a lot
		// cannot block on a full buffer.
		for (int n; (n = stdout.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		// The read above ends only when the child closes its output; this wait bounds a child that
		// has done so but keeps running.
		if (!process.waitFor(5, TimeUnit.MINUTES)) {
			process.destroyForcibly();
		}
		return new Program(process.exitValue(), out.toString("UTF-8"));
	}

	/** Starts the program; its settings are those of the start script, with the test's -D options of "smo.test.options". */
	static Process start(File home, String input, Class<?> main, String... args) throws Exception {
		return start(home, input, Collections.<String, String>emptyMap(), main, args);
	}

	private static Process start(File home, String input, Map<String, String> environment, Class<?> main, String... args) throws Exception {
		// Each child uses this JVM's java binary, and every data directory is placed under the
		// given home so runs do not share state through them.
		List<String> command = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(),
				"--add-opens", "java.base/java.lang=ALL-UNNAMED",
				"-Duser.home=" + home, "-Dinstall.dir=" + new File("001_soltevo/src/main").getAbsolutePath(),
				"-Dserver.log.dir=" + new File(home, "log"), "-Drepositories.dir=" + new File(home, "repositories"),
				"-Dprofile.dir=" + new File(home, "profiles"), "-Dmnt.dir=" + new File(home, "mnt")));
		// Splits on runs of spaces after trimming: " -Da=1  -Db=2" gives -Da=1 and -Db=2, and an
		// empty property gives one empty string, which is skipped. No option may contain a space.
		for (String option : System.getProperty("smo.test.options", "").trim().split(" +")) {
			if (option.length() > 0) {
				command.add(option);
			}
		}
		// The child gets the test JVM's class path, so the main class and the test classes resolve
		// the same way.
		command.addAll(Arrays.asList("-cp", System.getProperty("java.class.path"), main.getName()));
		command.addAll(Arrays.asList(args));
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
		Map<String, String> env = builder.environment();
		env.put("HOME", home.getPath());
		env.put("ORACLE_STANDIN_DIR", new File(home, "oracle").getPath());
		env.put("SNAPDRIVE_STANDIN_ROOT", new File(home, "storage").getPath());
		env.put("SNAPDRIVE_STANDIN_HOME", new File(home, "snapdrive").getPath());
		env.put("ORACLE_SID", "ORCL");
		// The caller's variables go in last and so override the defaults above, ORACLE_SID
		// included.
		env.putAll(environment);
		Process process = builder.start();
		OutputStream stdin = process.getOutputStream();
		if (input != null) {
			stdin.write(input.getBytes(StandardCharsets.UTF_8));
		}
		// stdin is closed even when input is null, so a child that reads input sees end of stream
		// instead of waiting.
		stdin.close();
		return process;
	}
}
