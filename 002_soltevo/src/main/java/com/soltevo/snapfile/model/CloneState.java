/*
 * Two-value flag held by volumes and LUNs: clone or not.
 */
package com.soltevo.snapfile.model;

public enum CloneState {
	CLONE, NOT_CLONE
}
