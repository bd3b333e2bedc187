package com.soltevo.oracle.common;

import com.soltevo.oracle.database.DatabaseStateTarget;

/**
 * State of an Oracle instance, as reported by V$INSTANCE.STATUS. The constants are declared in
 * startup order, so compareTo tells whether one state lies beyond another.
 */
public enum OracleState {

	SHUTDOWN,
	STARTED,
	MOUNTED,
	OPEN;

	public boolean isShutdown() {
		return this == SHUTDOWN;
	}

	public boolean isStarted() {
		return this == STARTED;
	}

	public boolean isMounted() {
		return this == MOUNTED;
	}

	public boolean isOpen() {
		return this == OPEN;
	}

	public boolean isMountedOrOpen() {
		return isMounted() || isOpen();
	}

	/**
	 * Whether this state satisfies the given state under the given target: EXACT wants the same
	 * state, AT_OR_ABOVE this state or a later one, AT_OR_BELOW this state or an earlier one.
	 */
	public boolean isCompatibleWith(OracleState state, DatabaseStateTarget target) {
		int comparison = compareTo(state);
		if (target.isExact()) {
			return comparison == 0;
		}
		if (target.isAtOrBelow()) {
			return comparison <= 0;
		}
		return comparison >= 0;
	}
}
