package com.soltevo.snapfile.restore.scope;

/**
 * How much of a component a restore covers: all of it, part of it, or none of it.
 */
public enum RestoreScope {
	FULL, PARTIAL, NONE
}
