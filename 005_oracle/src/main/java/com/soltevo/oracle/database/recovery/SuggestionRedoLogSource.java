/*
 * Never supplies a log path but approves every suggestion, so a listener holding it always lets
 * suggestions through.
 */
package com.soltevo.oracle.database.recovery;

class SuggestionRedoLogSource implements RedoLogSource {

	@Override
	public String satisfy(RedoLogRequest redoLogRequest) {
		return null;
	}

	@Override
	public boolean shouldTry(String suggestion, RedoLogRequest redoLogRequest) {
		return true;
	}

}
