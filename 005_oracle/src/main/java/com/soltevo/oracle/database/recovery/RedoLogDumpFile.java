package com.soltevo.oracle.database.recovery;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The header of a redo log as written to a trace file by ALTER SYSTEM DUMP LOGFILE: its thread,
 * its SCN range and the resetlogs SCN of its incarnation. Lines read, for example:
 * 
 * <pre>
 *  thread: 1 nab: 0xffffffff seq: 0x0000002a hws: 0x3 eot: 1 dis: 0
 *  resetlogs count: 0x2f3b1c4a scn: 0x0000.00000001 (1)
 *  Low  scn: 0x0000.00123456 (1193046) 06/01/2015 10:00:00
 *  Next scn: 0xffff.ffffffff 01/01/1988 00:00:00
 * </pre>
 * 
 * A Next scn without a decimal value (the log is current) leaves getNextScn null.
 */
class RedoLogDumpFile {

	private static final Pattern THREAD = Pattern.compile("^\\s*thread:\\s*(\\d+)\\s.*");
	private static final Pattern RESETLOGS_SCN = Pattern.compile("^\\s*resetlogs count:.*?scn:\\s*\\S+\\s*\\((\\d+)\\).*");
	private static final Pattern LOW_SCN = Pattern.compile("^\\s*Low\\s+scn:\\s*\\S+(?:\\s*\\((\\d+)\\))?.*");
	private static final Pattern NEXT_SCN = Pattern.compile("^\\s*Next\\s+scn:\\s*\\S+(?:\\s*\\((\\d+)\\))?.*");

	private final String redoLogFile;
	private Long redoThread;
	private Long lowScn;
	private Long nextScn;
	private Long resetLogsScn;

	private RedoLogDumpFile(String redoLogFile) {
		this.redoLogFile = redoLogFile;
	}

	/**
	 * Reads the first log header in the dump file. Returns null if the file holds no complete
	 * header (thread, low SCN and resetlogs SCN).
	 */
	static RedoLogDumpFile parse(String redoLogFile, File dumpFile) throws IOException {
		RedoLogDumpFile result = new RedoLogDumpFile(redoLogFile);
		boolean nextScnSeen = false;
		BufferedReader reader = new BufferedReader(new FileReader(dumpFile));
		try {
			String line;
			while ((line = reader.readLine()) != null && !nextScnSeen) {
				Matcher matcher;
				if (result.redoThread == null && (matcher = THREAD.matcher(line)).matches()) {
					result.redoThread = Long.valueOf(matcher.group(1));
				} else if (result.resetLogsScn == null && (matcher = RESETLOGS_SCN.matcher(line)).matches()) {
					result.resetLogsScn = Long.valueOf(matcher.group(1));
				} else if (result.lowScn == null && (matcher = LOW_SCN.matcher(line)).matches()) {
					result.lowScn = matcher.group(1) == null ? null : Long.valueOf(matcher.group(1));
				} else if (result.lowScn != null && (matcher = NEXT_SCN.matcher(line)).matches()) {
					result.nextScn = matcher.group(1) == null ? null : Long.valueOf(matcher.group(1));
					nextScnSeen = true;
				}
			}
		} finally {
			reader.close();
		}
		if (result.redoThread == null || result.lowScn == null || result.resetLogsScn == null) {
			return null;
		}
		return result;
	}

	String getRedoLogFile() {
		return redoLogFile;
	}

	Long getRedoThread() {
		return redoThread;
	}

	Long getLowScn() {
		return lowScn;
	}

	Long getNextScn() {
		return nextScn;
	}

	Long getResetLogsScn() {
		return resetLogsScn;
	}

	@Override
	public String toString() {
		return String.format("%s (thread %d, low scn %d, next scn %s, resetlogs scn %d)", redoLogFile, redoThread, lowScn, nextScn,
				resetLogsScn);
	}
}
