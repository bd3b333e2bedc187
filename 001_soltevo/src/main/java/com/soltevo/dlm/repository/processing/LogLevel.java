/*
 * Defines seven log levels as PersistentStringEnum constants and orders six of them, DEBUG to
 * OUTPUT, through a fixed list that drives parsing, comparison and mapping to log4j levels. A
 * second list, aligned by index, gives the log4j Level for each entry of the first. PROGRESS is
 * not in the order list, so parseLogLevel and toLog4jLevel reject it and the comparator ranks it
 * with DEBUG.
 */
package com.soltevo.dlm.repository.processing;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.PersistentStringEnum;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.log4j.Level;
import org.springframework.util.Assert;

@SuppressWarnings("serial")
public class LogLevel extends PersistentStringEnum {

	private static final NALogger logger = NALogger.getLogger(LogLevel.class);

	/**
	 * Walks the order list and matches each level's toString ignoring case; anything unmatched,
	 * PROGRESS included, ends in a RuntimeException rather than null.
	 */
	public static LogLevel parseLogLevel(String logLevelStr) {
		for (LogLevel logLevel : LOG_LEVEL_ORDER) {
			if (logLevel.toString().equalsIgnoreCase(logLevelStr)) {
				return logLevel;
			}
		}
		throw new RuntimeException("No log level found for string: '" + logLevelStr + "'");
	}

	public static final LogLevel DEBUG = new LogLevel("DEBUG", "DEBUG");
	public static final LogLevel INFO = new LogLevel("INFO", "INFO");
	/**
	 * WARNING is the only level whose enum code differs from its name.
	 */
	public static final LogLevel WARNING = new LogLevel("WARNING", "WARN");
	public static final LogLevel ERROR = new LogLevel("ERROR", "ERROR");
	public static final LogLevel FATAL = new LogLevel("FATAL", "FATAL");
	public static final LogLevel OUTPUT = new LogLevel("OUTPUT", "OUTPUT");
	public static final LogLevel PROGRESS = new LogLevel("PROGRESS", "PROGRESS");

	public boolean isDebug() {
		return this.equals(LogLevel.DEBUG);
	}

	public boolean isInfo() {
		return this.equals(LogLevel.INFO);
	}

	public boolean isWarning() {
		return this.equals(LogLevel.WARNING);
	}

	public boolean isError() {
		return this.equals(LogLevel.ERROR);
	}

	public boolean isFatal() {
		return this.equals(LogLevel.FATAL);
	}

	public boolean isOutput() {
		return this.equals(LogLevel.OUTPUT);
	}

	public boolean isProgress() {
		return this.equals(LogLevel.PROGRESS);
	}

	/**
	 * Constructs a LogLevel
	 * 
	 */
	public LogLevel() {
	}

	/**
	 * Constructs a LogLevel with a name
	 * 
	 * @param aName
	 * 
	 */
	public LogLevel(String aName, String anEnumCode) {
		super(aName, anEnumCode);
	}

	private static final List<LogLevel> LOG_LEVEL_ORDER;
	private static final List<Level> LOG_LEVEL_2_LOG4J_LEVEL;

	static {
		// do NOT change the order of the following list
		LOG_LEVEL_ORDER = Collections.unmodifiableList(Arrays.asList(LogLevel.DEBUG, LogLevel.INFO, LogLevel.WARNING, LogLevel.ERROR, LogLevel.FATAL, LogLevel.OUTPUT));
		// Runs after the constants above are created, so both lists hold real instances; position
		// i in one list corresponds to position i in the other, and OUTPUT at index 5 maps to
		// log4j DEBUG.
		LOG_LEVEL_2_LOG4J_LEVEL = Collections.unmodifiableList(Arrays.asList(Level.DEBUG, Level.INFO, Level.WARN, Level.ERROR, Level.FATAL, Level.DEBUG));
	}

	/**
	 * Linear search for this level's index; for example, ERROR is at 3 and yields Level.ERROR. A
	 * level not in the list fails the Spring assertion, which throws, so the final null is not
	 * reached.
	 */
	public Level toLog4jLevel() {
		for (int i = 0; i < LOG_LEVEL_ORDER.size(); i++) {
			LogLevel nextLogLevel = LOG_LEVEL_ORDER.get(i);
			if (nextLogLevel.equals(this)) {
				return LOG_LEVEL_2_LOG4J_LEVEL.get(i);
			}
		}
		Assert.isTrue(false, "Cannot tranlate LogLevel " + this + " to log4j Level");
		return null;
	}

	public static List<LogLevel> getLogLevelOrder() {
		return LOG_LEVEL_ORDER;
	}

	public static LogLevel fromString(String logLevelString) {
		return PersistentStringEnum.fromString(logLevelString, LogLevel.class);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Object obj) {
		// Throws ClassCastException for anything that is not a LogLevel.
		LogLevel other = (LogLevel) obj;
		return getComparator().compare(this, other);
	}

	/**
	 * Creates the comparator on first use and keeps it in the static field for later calls.
	 */
	public static Comparator<LogLevel> getComparator() {
		if (comparator != null) {
			return comparator;
		}

		return comparator = new Comparator<LogLevel>() {
			public int compare(LogLevel lhs, LogLevel rhs) {
				// Compares by position in the order list: WARNING (2) against INFO (1) returns 1.
				// An index left at 0 makes an unlisted level compare equal to DEBUG.
				int lhsIndex = 0;
				int rhsIndex = 0;
				for (int i = 0; i < LOG_LEVEL_ORDER.size(); i++) {
					if (lhs.equals(LOG_LEVEL_ORDER.get(i))) {
						lhsIndex = i;
					}
					if (rhs.equals(LOG_LEVEL_ORDER.get(i))) {
						rhsIndex = i;
					}
				}
				if (lhsIndex < rhsIndex) {
					return -1;
				} else if (lhsIndex == rhsIndex) {
					return 0;
				} else if (lhsIndex > rhsIndex) {
					return 1;
				} else {
					throw new RuntimeException("Could not compare: lhs " + lhs + " to rhs: " + rhs);
				}
			}
		};
	}

	private static Comparator<LogLevel> comparator;

}
