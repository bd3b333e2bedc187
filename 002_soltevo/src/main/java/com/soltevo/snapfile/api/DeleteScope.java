package com.soltevo.snapfile.api;

/**
 * Which copies of a protected backup a delete removes.
 */
public enum DeleteScope {
	ALL, PRIMARY, SECONDARY
}
