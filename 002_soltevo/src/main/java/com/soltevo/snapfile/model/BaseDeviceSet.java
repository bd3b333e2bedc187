/*
 * A set of base devices that can be searched for the device backing a given LUN.
 */
package com.soltevo.snapfile.model;

import com.soltevo.snapfile.snapdrive.SnapDriveOperableSet;

import java.util.Collection;

public class BaseDeviceSet extends SnapDriveOperableSet<BaseDevice> {

	private static final long serialVersionUID = 1L;

	public BaseDeviceSet() {
	}

	public BaseDeviceSet(Collection<? extends BaseDevice> baseDevices) {
		super(baseDevices);
	}

	/** The device mapping the LUN, or null. */
	public BaseDevice findByLUN(LUN lun) {
		for (BaseDevice baseDevice : this) {
			// Devices without a LUN are skipped. The first device in iteration order whose LUN
			// passes sameLUN wins.
			if (baseDevice.getLUN() != null && baseDevice.getLUN().sameLUN(lun)) {
				return baseDevice;
			}
		}
		return null;
	}
}
