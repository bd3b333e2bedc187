/*
 * Checks the installed storage agent before use and forwards AutoSupport messages through it.
 * validateEnvironment gets the agent's version from the legacy interface and compares it with a
 * minimum taken from configuration or the built-in default. logAutoSupport sends a message through
 * the admin client and checks the reply. Both turn a runtime failure from the agent call into a
 * SnapDriveException whose message is the logged, localized error.
 */
package com.soltevo.snapfile.snapdrive.admin;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.spring.lazilyautowire.LazilyAutowired;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.Version;
import com.soltevo.snapdrive.admin.v_1.SDAdminV10;
import com.soltevo.snapdrive.common.v_1.AutosupportMessage;
import com.soltevo.snapdrive.common.v_1.SDStorageResource;
import com.soltevo.snapfile.logging.MsgKey;
import com.soltevo.snapfile.snapdrive.SnapDriveException;
import com.soltevo.snapfile.snapdrive.SnapDriveMessageException;
import com.soltevo.snapfile.snapdrive.legacy.SnapDriveLegacyInterface;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Checks that the storage agent is installed and recent enough; sends AutoSupport messages
 * through it.
 */
public class SnapDriveAdminController {

	private static final NALogger logger = NALogger.getLogger(SnapDriveAdminController.class);
	/**
	 * Configuration key for the minimum version. When the bundle or the value is missing or blank,
	 * DEFAULT_MINIMUM_VERSION applies.
	 */
	static final String MINIMUM_VERSION_PROPERTY = "sdu.supported.versions.minimumRequired";
	static final String DEFAULT_MINIMUM_VERSION = "4.2.0";

	@LazilyAutowired
	private SDAdminV10 adminClient;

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
			// Any runtime failure from the version request is logged at error level and rethrown
			// as SnapDriveException, with the original as cause.
			throw new SnapDriveException(logger.error(MsgKey.SNAPDRIVE_SDU_ERROR_WHILE_CHECKING_VERSION, e.getLocalizedMessage()), e);
		}
		// A null bundle, a missing property or a blank one falls back to the default. Otherwise
		// surrounding spaces are trimmed, so " 5.0 " is compared as 5.0.
		String minimumProperty = configBundle == null ? null : configBundle.getProperty(MINIMUM_VERSION_PROPERTY);
		Version minimum = new Version(minimumProperty == null || minimumProperty.trim().length() == 0
				? DEFAULT_MINIMUM_VERSION : minimumProperty.trim());
		// Below the minimum, the exception carries a localized message naming both versions, and
		// this path logs nothing at error level.
		if (!version.isGreaterThanOrEqualTo(minimum)) {
			throw new SnapDriveException(MessageBundle.localizeMessage(MsgKey.SNAPDRIVE_VERSION_BELOW_MINIMUM, version, minimum));
		}
		logger.debug(MsgKey.SNAPDRIVE_VERSION_ABOVE_MINIMUM, version, minimum);
	}

	/**
	 * Logs the message to the support log of the storage system holding the resource; throws
	 * SnapDriveException when the agent refuses it.
	 */
	public void logAutoSupport(String storageSystemName, SDStorageResource storageResource, AutosupportMessage message) {
		logger.info(MsgKey.ADMIN_INITIATING_LOG_ASUP, storageSystemName);
		try {
			// check throws when the reply reports a nonzero SD error and lets a null reply pass.
			// That exception, like any other runtime failure from the call, is caught below and
			// rewrapped.
			SnapDriveMessageException.check(adminClient.sdAdminSendAutosupport(message, storageSystemName, storageResource));
		} catch (RuntimeException e) {
			throw new SnapDriveException(logger.error(MsgKey.SNAPDRIVE_AUTOSUPPORT_SDAPI_FAILED, e.getLocalizedMessage()), e);
		}
		logger.debug(MsgKey.SNAPDRIVE_AUTOSUPPORT_SENT_USING_SDAPI);
	}
}
