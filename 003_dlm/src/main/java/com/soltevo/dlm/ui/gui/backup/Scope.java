/*
 * Lists the three backup scopes, each with its display text, which toString returns and getScope
 * parses back.
 */
package com.soltevo.dlm.ui.gui.backup;

/**
 * Enum to define the Scope of a Backup
 */


public enum Scope {

	FULL ("Full"),
	PARTIAL ("Partial"),
	CONTROL_FILES ("Control Files");

	public boolean isFull() {
		return this == FULL;
	}

	public boolean isPartial() {
		return this == PARTIAL;
	}

	public boolean isControlFiles() {
		return this == CONTROL_FILES;
	}

	private String scope;

	Scope(String scope) {
		this.scope = scope;
	}

	/**
	 * Matching ignores case, and any text that doesn't match defaults to FULL. For example,
	 * "control files" gives CONTROL_FILES, while null or "xyz" gives FULL.
	 */
	public static Scope getScope(String s) {
		Scope retVal = FULL;
		if (PARTIAL.scope.equalsIgnoreCase(s)) {
			retVal = PARTIAL;
		} else if (CONTROL_FILES.scope.equalsIgnoreCase(s)) {
			retVal = CONTROL_FILES;
		}
		return retVal;

	}
	
	@Override
	public String toString() {
		return scope;
	}
}
