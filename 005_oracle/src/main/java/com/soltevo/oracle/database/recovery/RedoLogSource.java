package com.soltevo.oracle.database.recovery;

/**
 * Supplies redo logs to a recovery session, one prompt at a time.
 */
public interface RedoLogSource {

	/**
	 * The log holding the requested change of the requested thread, or null if this source has
	 * none.
	 */
	String satisfy(RedoLogRequest redoLogRequest);

	/**
	 * Whether Oracle's own suggestion should be fed for the request.
	 */
	boolean shouldTry(String suggestion, RedoLogRequest redoLogRequest);
}
