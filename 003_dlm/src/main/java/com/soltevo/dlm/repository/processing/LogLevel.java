package com.soltevo.dlm.repository.processing;

import com.soltevo.dlm.repository.common.PersistentStringEnum;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.log4j.Level;

/**
 * CATEGORY: Internal use classes. 
 *
 * NOTES: This class is intended only for internal use.
 *  No other direct use is advisable or supported.
 *
 * This class has no attributes with a one to many or many to many relationship.
 **/
public class LogLevel extends PersistentStringEnum {

	private static final SMOLogger logger = SMOLogger.getLogger(LogLevel.class);

	// Enum values
	public static final LogLevel DEBUG = new LogLevel("DEBUG", "DEBUG");

	public static final LogLevel INFO = new LogLevel("INFO", "INFO");

	/**
	 * The name is "WARNING" but the enum code is "WARN", so a lookup by name and a lookup by code
	 * do not take the same string for this level.
	 */
	public static final LogLevel WARNING = new LogLevel("WARNING", "WARN");

	public static final LogLevel ERROR = new LogLevel("ERROR", "ERROR");

	public static final LogLevel FATAL = new LogLevel("FATAL", "FATAL");

	public static final LogLevel OUTPUT = new LogLevel("OUTPUT", "OUTPUT");

	/**
	 * PROGRESS is not in logLevelOrder. parseLogLevel never returns it, toLog4jLevel returns null
	 * for it, getLogLevelOrder leaves it out, and the comparator ranks it at index 0 alongside
	 * DEBUG.
	 */
	public static final LogLevel PROGRESS = new LogLevel("PROGRESS", "PROGRESS");

	/**
	 * True if <code>this</code> equals LogLevel.DEBUG
	 *
	 * @return True if <code>this</code> equals LogLevel.DEBUG.
	 */
	public boolean isDebug() {
		return this.equals (DEBUG);
	}

	/**
	 * True if <code>this</code> equals LogLevel.INFO
	 *
	 * @return True if <code>this</code> equals LogLevel.INFO.
	 */
	public boolean isInfo() {
		return this.equals (INFO);
	}

	/**
	 * True if <code>this</code> equals LogLevel.WARNING
	 *
	 * @return True if <code>this</code> equals LogLevel.WARNING.
	 */
	public boolean isWarning() {
		return this.equals (WARNING);
	}

	/**
	 * True if <code>this</code> equals LogLevel.ERROR
	 *
	 * @return True if <code>this</code> equals LogLevel.ERROR.
	 */
	public boolean isError() {
		return this.equals (ERROR);
	}

	/**
	 * True if <code>this</code> equals LogLevel.FATAL
	 *
	 * @return True if <code>this</code> equals LogLevel.FATAL.
	 */
	public boolean isFatal() {
		return this.equals (FATAL);
	}

	/**
	 * True if <code>this</code> equals LogLevel.OUTPUT
	 *
	 * @return True if <code>this</code> equals LogLevel.OUTPUT.
	 */
	public boolean isOutput() {
		return this.equals (OUTPUT);
	}

	/**
	 * True if <code>this</code> equals LogLevel.PROGRESS
	 *
	 * @return True if <code>this</code> equals LogLevel.PROGRESS.
	 */
	public boolean isProgress() {
		return this.equals (PROGRESS);
	}

	/**
     * Constructor.  
     */
    public LogLevel()
    {
	super();  
    }

    /**
     * Internal use constructor. 
     */
    public LogLevel (String name, String enumCode) {
	super (name, enumCode);
    } 
	
	// Ordered list of log levels
	private static LogLevel[] logLevelOrder = new LogLevel[] {
		LogLevel.DEBUG,
		LogLevel.INFO,
		LogLevel.WARNING,
		LogLevel.ERROR,
		LogLevel.FATAL,
		LogLevel.OUTPUT
	};

	// log4j levels matching logLevelOrder by index
	private static Level[] log4jLevel2LogLevel = new Level[] {
		Level.DEBUG,
		Level.INFO,
		Level.WARN,
		Level.ERROR,
		Level.FATAL,
		null	// no log4j level for OUTPUT
	};

	/**
	 * Parses a String and returns the corresponding LogLevel.
	 *  This method is case insensitive.
	 *
	 * @param logLevelStr The String to parse.
	 * 
	 * @return LogLevel that corresponds to the passed <code>logLevelStr</code>.
	 */
	public static LogLevel parseLogLevel (String logLevelStr) {

		String nextLogLevelStr;

		// Both sides are upper-cased, so matching ignores case. A null logLevelStr throws
		// NullPointerException on the first pass.
		for (int i = 0; i < logLevelOrder.length; i++) {

			nextLogLevelStr = logLevelOrder[i].toString().toUpperCase();

			if (nextLogLevelStr.equals (logLevelStr.toUpperCase())) {
				return logLevelOrder[i];
			}
		}

		// Reached for any string that matches none of the six ordered levels.
		throw new RuntimeException ("No log level found for string: '" +
			logLevelStr + "'");
	}

	/**
	 * Returns the Log4j <code>org.apache.log4j.Level</code> that corresponds
	 *  to the this LogLevel.
	 *
	 * Currently the Level-LogLevel mapping is hard coded.
	 *
	 * @return Log4j <code>Level</code>  that corresponds
	 *  to the this LogLevel, or null if there is none.
	 */
	public Level toLog4jLevel() {

		LogLevel nextLogLevel;

		for (int i = 0; i < logLevelOrder.length; i++) {
			nextLogLevel = logLevelOrder[i];

			if (nextLogLevel.equals(this) ){
				// The two arrays are paired by index. A level added to or moved in logLevelOrder
				// needs the same change in log4jLevel2LogLevel, or it will map to the wrong log4j
				// Level. OUTPUT maps to null.
				return log4jLevel2LogLevel[i];
			}

		}

		// No match
		return null;
	}
	
	private static List<LogLevel> logLevelOrderList;
	private static Comparator <LogLevel> comparator;

	/**
	 * Returns a listing of available log levels in order from
	 *  least significant to most significant.
	 * 
	 * @return List of available log levels in order from
	 *  least significant to most significant
	 */
	public static List<LogLevel> getLogLevelOrder() {
		
		// Built once and then shared. Callers must not modify the returned list, or every later
		// caller sees the change.
		if (logLevelOrderList != null) {
			return logLevelOrderList;
		}
		
		logLevelOrderList = new ArrayList<LogLevel>();
		Collections.addAll(logLevelOrderList, logLevelOrder);
		return logLevelOrderList;
	}
	
	public static LogLevel fromString(String logLevelString) {
		return (LogLevel) PersistentStringEnum.fromString (logLevelString,
			LogLevel.class);
	}

	/**
	 * Returns a comparator that returns the most significant LogLevel as 
	 *  greater than.
	 * 
	 * @return Comparator that returns the most significant LogLevel as 
	 *  greater than.
	 */
	public static Comparator <LogLevel> getComparator() {
		// Built on first use and reused after that.
		if (comparator != null) {
			return comparator;
		}
		
		// Create comparator
		comparator = new Comparator<LogLevel>() {
			/**
			 * Compares two log levels, returning the most significant LogLevel
			 *  as greater.
			 * 
			 * @param lhs The left hand sided LogLevel to compare.
			 * @param rhs The right sided LogLevel to compare.
			 * 
			 * @return -1, 0, or 1 as lhs is less than, equal to, 
			 * or greater than rhs.
			 */
			public int compare (LogLevel lhs, LogLevel rhs) {
				// A level found in neither slot keeps index 0 and so compares equal to DEBUG. A
				// null lhs or rhs throws on equals.
				int lhsIndex = 0;
				int rhsIndex = 0;

				// Find indexes
				for (int i = 0; i < logLevelOrder.length; i++) {
					if (lhs.equals (logLevelOrder[i])) {
						lhsIndex = i;
					}
					if (rhs.equals(logLevelOrder[i])) {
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
					// The three tests above cover every ordering of two ints, so this branch
					// cannot be reached.
					throw new RuntimeException ("Could not compare: lhs " + lhs +
						" to rhs: " + rhs);
				}
			} 
		}; 

		return comparator;
	}

	/**
	 * Compares <code>this</code> to <code>obj</code> by significance.
	 * 
	 * @param obj LogLevel to compare to <code>this</code>.
	 * 
	 * @return -1, 0, or 1 as <code>this</code> is less, equally, or more
	 *  significant than <code>obj</code>.
	 */
	@Override
	public int compareTo (Object obj) {
		// Throws ClassCastException when obj is not a LogLevel.
		return getComparator().compare (this, (LogLevel) obj);
	}
}
