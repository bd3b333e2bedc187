package com.soltevo.snapfile.snapdrive.admin;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.Version;
import com.soltevo.snapfile.logging.MsgKey;
import com.soltevo.snapfile.snapdrive.SnapDriveException;
import com.soltevo.snapfile.snapdrive.legacy.SnapDriveLegacyInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Checks that the storage agent is installed and recent enough.
 */
public class SnapDriveAdminController {

	private static final NALogger logger = NALogger.getLogger(SnapDriveAdminController.class);
	static final String MINIMUM_VERSION_PROPERTY = "sdu.supported.versions.minimumRequired";
	static final String DEFAULT_MINIMUM_VERSION = "4.2.0";

	@Autowired
	private SnapDriveLegacyInterface snapDriveLegacyInterface;

	@Autowired
	@Qualifier("applicationConfigBundle")
	private ConfigBundle configBundle;

	/** Throws SnapDriveException when the agent cannot be run or is older than the minimum. */
	public void validateEnvironment() {
		Version version;
		try {
			version = snapDriveLegacyInterface.getVersion();
		} catch (RuntimeException e) {
			throw new SnapDriveException(logger.error(MsgKey.SNAPDRIVE_SDU_ERROR_WHILE_CHECKING_VERSION, e.getLocalizedMessage()), e);
		}
		String minimumProperty = configBundle == null ? null : configBundle.getProperty(MINIMUM_VERSION_PROPERTY);
		Version minimum = new Version(minimumProperty == null || minimumProperty.trim().length() == 0
				? DEFAULT_MINIMUM_VERSION : minimumProperty.trim());
		if (!version.isGreaterThanOrEqualTo(minimum)) {
			throw new SnapDriveException(MessageBundle.localizeMessage(MsgKey.SNAPDRIVE_VERSION_BELOW_MINIMUM, version, minimum));
		}
		logger.debug(MsgKey.SNAPDRIVE_VERSION_ABOVE_MINIMUM, version, minimum);
	}
}
