package com.soltevo.oracle.database.recovery;

/**
 * Supplies no log and rejects every suggestion, so the first prompt cancels recovery.
 */
class EmptyRedoLogSource implements RedoLogSource {

	@Override
	public String satisfy(RedoLogRequest redoLogRequest) {
		return null;
	}

	@Override
	public boolean shouldTry(String suggestion, RedoLogRequest redoLogRequest) {
		return false;
	}
}
