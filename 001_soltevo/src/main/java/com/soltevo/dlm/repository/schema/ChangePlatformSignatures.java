/*
 * Rewrites platform values in the CONTAINER table under destPrefix with two literal SQL updates
 * run through jdbcTemplate.
 */
package com.soltevo.dlm.repository.schema;

/**
 * Changes the PLATFORM and PLATFORMARCH columns in CONTAINER
 * (solaris becomes sunos, windows amd64 becomes x64).
 */
public class ChangePlatformSignatures extends CustomUpdater {
    private static final String SUNOS = "sunos";
    private static final String SOLARIS = "solaris";
    private static final String WINDOWS = "windows";
    private static final String X64 = "x64";
    private static final String AMD64 = "amd64";

	@Override
	protected void update(Integer originalVersion) {
		// The two statements touch disjoint rows, solaris versus windows platforms, so their order
		// does not change the result.
		jdbcTemplate.update("UPDATE " + destPrefix + "CONTAINER" + " SET PLATFORM = '" + SUNOS + "' WHERE PLATFORM = '" + SOLARIS + "'");
    	jdbcTemplate.update("UPDATE " + destPrefix + "CONTAINER" + " SET PLATFORMARCH = '" + X64 + "'"
											   			   	    + " WHERE PLATFORM = '" + WINDOWS + "' AND PLATFORMARCH='" + AMD64 +"'");
	}

}
