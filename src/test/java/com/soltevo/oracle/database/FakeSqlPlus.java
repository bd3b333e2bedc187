/*
 * Writes a shell script as bin/sqlplus under a given home and builds a LocalOracleDatabaseInstance
 * whose SQL*Plus executor runs it, so tests see the exact arguments and stdin lines sent. answer()
 * has to be called before the code under test starts a session, because the script reads the
 * answer file while it runs. Each run appends to the args and stdin files and nothing truncates
 * them, so args() and stdin() return what every session in a test sent.
 */
package com.soltevo.oracle.database;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import com.soltevo.common.execution.ShellExecutor;
import com.soltevo.oracle.platform.OracleShellExecutor;
import com.soltevo.oracle.platform.SQLPlusExecutor;

/**
 * A sqlplus script in an Oracle home of the test's own: it records its arguments and stdin, and
 * after the first statement prints the answer lines; a line "<<WAIT" there reads one stdin line
 * (an answer to a prompt) before going on.
 */
class FakeSqlPlus {

	/**
	 * The first loop records stdin lines while they start with CONNECT or SET, records the first
	 * other line (the statement) and stops. The second loop prints each answer line from
	 * descriptor 3, and at "<<WAIT" it reads and records one stdin line instead. The last loop
	 * records the rest until EXIT, so stdin not consumed at a "<<WAIT" ends up there.
	 */
	private static final String SCRIPT = "#!/bin/sh\n"
			+ "d=$(dirname \"$0\")/..\n"
			+ "echo \"$*\" >> \"$d/args\"\n"
			+ "while IFS= read -r l; do echo \"$l\" >> \"$d/stdin\"; case \"$l\" in CONNECT*|SET*) ;; *) break;; esac; done\n"
			+ "while IFS= read -r a <&3; do\n"
			+ "  if [ \"$a\" = \"<<WAIT\" ]; then IFS= read -r l; echo \"$l\" >> \"$d/stdin\"; else echo \"$a\"; fi\n"
			+ "done 3< \"$d/answer\"\n"
			+ "while IFS= read -r l; do echo \"$l\" >> \"$d/stdin\"; [ \"$l\" = EXIT ] && break; done\n";

	final File home;

	FakeSqlPlus(File home) throws IOException {
		this.home = home;
		File bin = new File(home, "bin");
		bin.mkdirs();
		File sqlplus = new File(bin, "sqlplus");
		Files.write(sqlplus.toPath(), SCRIPT.getBytes(StandardCharsets.UTF_8));
		sqlplus.setExecutable(true);
		// Writes an empty answer file, so a session started without answer() prints nothing
		// instead of failing on a missing file.
		answer();
	}

	void answer(String... lines) throws IOException {
		StringBuilder text = new StringBuilder();
		for (String line : lines) {
			text.append(line).append('\n');
		}
		Files.write(new File(home, "answer").toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
	}

	SQLPlusExecutor executor() {
		return new SQLPlusExecutor(new OracleShellExecutor(new ShellExecutor() {
		}, home, "ORCL"));
	}

	LocalOracleDatabaseInstance instance() {
		LocalOracleDatabaseInstance instance = new LocalOracleDatabaseInstance() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getDatabaseName() {
				return "ORCL";
			}
		};
		instance.setOracleEnvironment(new com.soltevo.oracle.platform.OracleEnvironment(home, null, "ORCL", "ORCL"));
		// The executor is set on the field directly, so every SQL*Plus session of this instance
		// runs the script under this home.
		instance.sqlPlusExecutor = executor();
		return instance;
	}

	List<String> args() throws IOException {
		return read("args");
	}

	List<String> stdin() throws IOException {
		return read("stdin");
	}

	private List<String> read(String name) throws IOException {
		File file = new File(home, name);
		// A missing file gives an empty list, as before any session has run.
		return file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : Arrays.<String> asList();
	}
}
