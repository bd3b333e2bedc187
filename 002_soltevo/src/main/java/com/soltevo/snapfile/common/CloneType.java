package com.soltevo.snapfile.common;

/**
 * How connected storage was cloned: as a volume clone, as LUN clones, or not at all.
 */
public enum CloneType {
	FLEX_CLONE, LUN_CLONE, NOT_A_CLONE
}
