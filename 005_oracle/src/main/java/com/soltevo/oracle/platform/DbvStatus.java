package com.soltevo.oracle.platform;

/**
 * Outcome of a dbv run.
 */
public enum DbvStatus {

	/** No page failed or was marked corrupt. */
	Verified,
	/** Some page failed or was marked corrupt. */
	Corrupt,
	/** dbv printed no summary. */
	NotVerified
}
