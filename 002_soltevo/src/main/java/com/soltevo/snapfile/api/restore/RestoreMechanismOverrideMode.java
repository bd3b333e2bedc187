package com.soltevo.snapfile.api.restore;

/**
 * How a client lets requirements be overridden: NONE keeps them, VOLUME lets a volume restore go ahead despite them.
 */
public enum RestoreMechanismOverrideMode {
	NONE, VOLUME
}
