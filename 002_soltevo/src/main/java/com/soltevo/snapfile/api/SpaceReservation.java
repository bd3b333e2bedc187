package com.soltevo.snapfile.api;

/**
 * Space reservation for storage connected from a snapshot; INHERIT keeps the source's setting.
 */
public enum SpaceReservation {
	YES, NO, INHERIT
}
