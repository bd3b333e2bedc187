package com.soltevo.snapfile.api;

/**
 * Severity of an event logged to the storage system's support log.
 */
public enum AutoSupportLogLevel {
	INFO, WARNING, ERROR
}
