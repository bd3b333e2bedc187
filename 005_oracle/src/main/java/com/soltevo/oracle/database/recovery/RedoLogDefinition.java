package com.soltevo.oracle.database.recovery;

/**
 * How redo logs are named to a RECOVER session: AUTOMATIC lets Oracle pick archived logs by
 * itself, MANUAL answers each prompt.
 */
public enum RedoLogDefinition {

	AUTOMATIC,
	MANUAL
}
