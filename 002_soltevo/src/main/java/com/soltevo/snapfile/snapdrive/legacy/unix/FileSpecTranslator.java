/*
 * Turns a model operable into the flag and name pair the agent's command line takes to identify
 * it.
 */
package com.soltevo.snapfile.snapdrive.legacy.unix;

import com.soltevo.snapfile.model.BaseDevice;
import com.soltevo.snapfile.model.HostMountedFileSystem;
import com.soltevo.snapfile.model.HostVolume;
import com.soltevo.snapfile.model.HostVolumeGroup;
import com.soltevo.snapfile.model.SnapDriveOperable;

/**
 * The command-line file spec of an operable: flag and name, e.g. {"-fs", "/mnt/data"}.
 */
public class FileSpecTranslator {

	/**
	 * Tests the four types in the order shown and returns on the first match. File systems and
	 * host volumes use their absolute identifier, base devices use their LUN path rather than the
	 * host device, and groups use their name. Any other type, or null, throws
	 * IllegalArgumentException.
	 */
	public String[] translateToFileSpec(SnapDriveOperable snapDriveOperable) {
		if (snapDriveOperable instanceof HostMountedFileSystem) {
			return new String[] { "-fs", snapDriveOperable.getAbsoluteIdentifier() };
		} else if (snapDriveOperable instanceof BaseDevice) {
			return new String[] { "-lun", ((BaseDevice) snapDriveOperable).getLUN().getAbsolutePath() };
		} else if (snapDriveOperable instanceof HostVolumeGroup) {
			return new String[] { "-vg", ((HostVolumeGroup) snapDriveOperable).getName() };
		} else if (snapDriveOperable instanceof HostVolume) {
			return new String[] { "-hostvol", snapDriveOperable.getAbsoluteIdentifier() };
		}
		throw new IllegalArgumentException("No file spec for " + snapDriveOperable);
	}
}
