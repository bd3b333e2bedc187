package com.soltevo.oracle.platform;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.logging.MsgKey;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The oratab file of a Unix host: one line "sid:oracleHome:Y|N" per database, '#' comments.
 * Read anew on every call, so changes by others are seen.
 */
class OratabFile {

	private static final NALogger logger = NALogger.getLogger(OratabFile.class);

	/**
	 * The SID stops at the first colon; the home may contain colons. Anything after the Y/N flag
	 * (such as a trailing comment) is ignored.
	 */
	private static final Pattern ORATAB_LINE = Pattern.compile("^([^:#\\s]+):(.+?):([NnYy])(?:[:\\s#].*)?$");

	private final File sourceFile;

	OratabFile(File sourceFile) {
		this.sourceFile = sourceFile;
	}

	/**
	 * /var/opt/oracle/oratab on Solaris, /etc/oratab elsewhere.
	 */
	static File getDefaultLocation() {
		String osName = System.getProperty("os.name", "").toLowerCase();
		if (osName.startsWith("sunos") || osName.startsWith("solaris")) {
			return new File("/var/opt/oracle/oratab");
		}
		return new File("/etc/oratab");
	}

	File getSourceFile() {
		return sourceFile;
	}

	/**
	 * The entries by SID, in file order; a SID listed twice keeps its last line.
	 */
	Map<String, DatabaseRegistration> readEntries() {
		Map<String, DatabaseRegistration> entries = new LinkedHashMap<String, DatabaseRegistration>();
		for (String line : readLines()) {
			String trimmed = line.trim();
			if (trimmed.length() == 0 || trimmed.startsWith("#")) {
				continue;
			}
			Matcher matcher = ORATAB_LINE.matcher(trimmed);
			if (!matcher.matches()) {
				logger.debug(MsgKey.PLATFORM_ORATAB_IGNORING_ENTRY, trimmed, sourceFile);
				continue;
			}
			entries.put(matcher.group(1), new DatabaseRegistration(matcher.group(1), new File(matcher.group(2)),
					matcher.group(3).equalsIgnoreCase("Y")));
		}
		return entries;
	}

	DatabaseRegistration lookupEntry(String sid) {
		return readEntries().get(sid);
	}

	/**
	 * Appends the entry, preceded by a comment line.
	 * 
	 * @throws OracleException if the SID is already listed
	 */
	void addEntry(DatabaseRegistration databaseRegistration) {
		if (lookupEntry(databaseRegistration.getIdentifier()) != null) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_ORATAB_SID_ALREADY_IN_ORATAB,
					databaseRegistration.getIdentifier(), sourceFile));
		}
		logger.info(MsgKey.PLATFORM_ORATAB_ADDING_ENTRY, databaseRegistration.toFileLine(), sourceFile);
		List<String> lines = readLines();
		lines.add("# " + MessageBundle.localizeMessage(MsgKey.PLATFORM_ORATAB_COMMENT, databaseRegistration.getIdentifier()));
		lines.add(databaseRegistration.toFileLine());
		writeLines(lines);
	}

	/**
	 * Removes the lines of the SID, with the comment line written for it just above; a missing SID
	 * changes nothing.
	 */
	void removeEntry(String sid) {
		List<String> lines = readLines();
		List<String> kept = new ArrayList<String>();
		boolean removed = false;
		String comment = "# " + MessageBundle.localizeMessage(MsgKey.PLATFORM_ORATAB_COMMENT, sid);
		for (String line : lines) {
			Matcher matcher = ORATAB_LINE.matcher(line.trim());
			if (matcher.matches() && matcher.group(1).equals(sid)) {
				if (!kept.isEmpty() && kept.get(kept.size() - 1).equals(comment)) {
					kept.remove(kept.size() - 1);
				}
				removed = true;
				continue;
			}
			kept.add(line);
		}
		if (removed) {
			logger.info(MsgKey.PLATFORM_ORATAB_REMOVING_ENTRY, sid, sourceFile);
			writeLines(kept);
		}
	}

	private List<String> readLines() {
		List<String> lines = new ArrayList<String>();
		if (!sourceFile.exists()) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_ORATAB_NOT_FOUND, sourceFile.getAbsolutePath()));
		}
		try {
			BufferedReader reader = new BufferedReader(new FileReader(sourceFile));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					lines.add(line);
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_ORATAB_IO_ERROR, sourceFile.getAbsolutePath(),
					e.getLocalizedMessage()), e);
		}
		return lines;
	}

	private void writeLines(List<String> lines) {
		try {
			PrintWriter writer = new PrintWriter(new FileWriter(sourceFile));
			try {
				for (String line : lines) {
					writer.println(line);
				}
			} finally {
				writer.close();
			}
			if (writer.checkError()) {
				throw new IOException(sourceFile.getAbsolutePath());
			}
		} catch (IOException e) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_ORATAB_IO_ERROR, sourceFile.getAbsolutePath(),
					e.getLocalizedMessage()), e);
		}
	}
}
