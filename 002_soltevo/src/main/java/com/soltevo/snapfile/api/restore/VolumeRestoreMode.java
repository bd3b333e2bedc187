package com.soltevo.snapfile.api.restore;

/**
 * Whether a restore may use volume restore: OFF never, FALLBACK when nothing else serves, REQUIRE only volume restore.
 */
public enum VolumeRestoreMode {
	OFF, FALLBACK, REQUIRE
}
