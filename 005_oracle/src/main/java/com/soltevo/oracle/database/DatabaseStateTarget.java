package com.soltevo.oracle.database;

/**
 * How a wanted instance state is to be matched: exactly, or this state and beyond, or this state
 * and below.
 */
public enum DatabaseStateTarget {

	EXACT,
	AT_OR_ABOVE,
	AT_OR_BELOW;

	public boolean isExact() {
		return this == EXACT;
	}

	public boolean isAtOrAbove() {
		return this == AT_OR_ABOVE;
	}

	public boolean isAtOrBelow() {
		return this == AT_OR_BELOW;
	}
}
