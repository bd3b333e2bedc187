package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.services.vhi.SolarisRawDeviceMapper;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

public class SolarisStorageShowResult extends SDUStorageShowResult {
	private static final SMOLogger logger = GlobalContext.getLogger(SolarisStorageShowResult.class);

	public SolarisStorageShowResult(final String displayText) {
		super(displayText);
	}

	/**
	 * Call doGetDiskByDeviceName() from super on the "s2" slice of the device and
	 * if it fails (returns null, meaning that no mapping was found) for a /dev/dsk
	 * device, translate the device into its VxDMP path and call
	 * super.doGetDiskByDeviceName() on the translated device.
	 */
	@Override
	public DiskInfo doGetDiskByDeviceName(final String deviceName) {
		// The lookup always uses the s2 slice, so a caller passes the name without a slice:
		// "/dev/dsk/c1t0d0" is matched as "/dev/dsk/c1t0d0s2".
		final String deviceNameToMatch = deviceName + "s2";
		DiskInfo diskInfo = super.doGetDiskByDeviceName(deviceNameToMatch);
		// Only /dev/dsk names get the VxDMP retry; a miss on any other name returns null to the
		// caller.
		if (diskInfo == null && deviceNameToMatch.startsWith("/dev/dsk")) {
			final String dmpName = SolarisRawDeviceMapper.translateToVxDmpPath(deviceNameToMatch);
			diskInfo = super.doGetDiskByDeviceName(dmpName);
			if (diskInfo != null)
				logger.debug("services.execution.notUsingDmpPath", deviceName, dmpName);
		}
		return diskInfo;
	}
}
