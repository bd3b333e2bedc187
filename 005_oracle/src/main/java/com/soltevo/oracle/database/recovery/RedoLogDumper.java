package com.soltevo.oracle.database.recovery;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.StringUtils;
import com.soltevo.oracle.logging.MsgKey;
import com.soltevo.oracle.platform.SQLPlusCommand;
import com.soltevo.oracle.platform.SQLPlusExecutor;
import com.soltevo.oracle.platform.SQLPlusResult;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.FileUtils;

/**
 * Wrapper class for dumping and parsing redo logs. The contents of the dump files are logged for further review.
 * 
 */
class RedoLogDumper {

	private static final NALogger logger = NALogger.getLogger(RedoLogDumper.class);
	private SQLPlusExecutor sqlPlusExecutor;

	/**
	 * Constructor that supplies the sql*plus executor.
	 * 
	 * @param sqlPlusExecutor executor that runs sql*plus
	 */
	public RedoLogDumper(SQLPlusExecutor sqlPlusExecutor) {
		this.sqlPlusExecutor = sqlPlusExecutor;
	}

	/**
	 * Dumps the redo log to a trace file and collects the trace file names reported by "oradebug tracefile_name". Every
	 * non-blank output line other than the sql*plus status lines is taken as a potential dump file.
	 * 
	 * @param redoLogFile the path to a redo log file.
	 * @return the potential dump file paths.
	 */
	Set<File> dumpLogFileToTrace(String redoLogFile) {
		SQLPlusCommand sqlPlusCommand = new SQLPlusCommand();
		// tracefile_name is issued both before and after the dump. The set merges the two outputs
		// when they name the same file.
		sqlPlusCommand.addStatement("oradebug setmypid;");
		sqlPlusCommand.addStatement("oradebug tracefile_name;");
		// Single quotes in the path are doubled. A null path puts the literal text null into the
		// statement.
		sqlPlusCommand.addStatement("ALTER SYSTEM DUMP LOGFILE '" + (redoLogFile == null ? null : redoLogFile.replace("'", "''"))
				+ "' SCN MIN 1 SCN MAX 1;");
		sqlPlusCommand.addStatement("oradebug tracefile_name;");

		SQLPlusResult result = null;
		Set<File> potentialDumpFileNames = new HashSet<File>();
		try {
			result = sqlPlusExecutor.execute(sqlPlusCommand);
			for (String line : result.getRawShellResult().getAllOut()) {
				// Every other non-blank line is kept as a candidate path, even if it is not a file
				// name.
				if (!StringUtils.isBlank(line) && !line.startsWith("Connected.") && !line.startsWith("Statement processed.")) {
					potentialDumpFileNames.add(new File(line));
				}
			}
		} catch (Throwable t) {
			logger.warn(MsgKey.DATABASE_RECOVERY_COULD_NOT_DUMP_LOG_FILE, redoLogFile);
		}

		return potentialDumpFileNames;
	}

	/**
	 * Process a dump file and returns the resulting redo log dump file or null if no file could be found.
	 * 
	 * @param redoLogFile the path to the redo log file
	 * @return the resulting dump file or null.
	 */
	public RedoLogDumpFile createDumpFile(String redoLogFile) {
		RedoLogDumpFile redoLogDumpFile;
		Set<File> potentialDumpFiles = dumpLogFileToTrace(redoLogFile);
		// An empty result means either the dump failed or nothing usable was printed.
		if (null == potentialDumpFiles || potentialDumpFiles.isEmpty()) {
			return null;
		}

		logDumpFileContents(potentialDumpFiles);
		// The set is a HashSet, so the order in which candidates are tried is unspecified. The
		// first candidate that parses to a non-null result is returned.
		for (File dumpFile : potentialDumpFiles) {
			try {
				logger.internal("Parsing dump file '%s' for '%s'", dumpFile.getAbsolutePath(), redoLogFile);
				redoLogDumpFile = parseDumpFile(redoLogFile, dumpFile);
				if (redoLogDumpFile == null) {
					logger.internal("No dump info found in dump file '%s' for '%s'", dumpFile.getAbsolutePath(), redoLogFile);
					continue;
				}
				return redoLogDumpFile;
			} catch (IOException e) {
				// A read failure on one candidate is logged and the next candidate is tried.
				logger.debug(MsgKey.DATABASE_RECOVERY_REDO_DUMP_FILE_PARSE_ERROR, e, dumpFile, redoLogFile);
			}
		}

		logger.warn(MsgKey.DATABASE_RECOVERY_NO_DUMP_INFO_IN_FILES, potentialDumpFiles, redoLogFile);
		return null;
	}

	/**
	 * Parses the specified dump file of a redo log into a {@link RedoLogDumpFile}.
	 * 
	 * @param redoLogFile the path to the redo log file
	 * @param dumpFile the dump file to parse
	 * @return the parsed dump file or null
	 * @throws IOException
	 */
	RedoLogDumpFile parseDumpFile(String redoLogFile, File dumpFile) throws IOException {
		return RedoLogDumpFile.parse(redoLogFile, dumpFile);
	}

	/**
	 * Logs dump file contents for further review. Files that cannot be read are ignored.
	 * 
	 * @param filesToLog the dump files to log.
	 */
	void logDumpFileContents(Set<File> filesToLog) {
		for (File file : filesToLog) {
			// Files that cannot be read are skipped without any log entry.
			try {
				logger.internal("Redo Log Dumpfile '%s' Contents:\n%s", file.getAbsolutePath(), FileUtils.readFileToString(file));
			} catch (IOException e) {
			}
		}
	}
}
