/*
 * Reads the COMPATIBLE setting from the config manager as an SmoVersion and tests whether it sorts
 * before SmoVersion.V3_0.
 */
package com.soltevo.dlm.utilities;

public class CompatibilityChecker {

    private CompatibilityChecker() {
    }

    public static SmoVersion getCompatibleVersion() {
        return (SmoVersion) ConfigManager.getConfigManager().getConfig(ConfigManager.ConfigEnum.COMPATIBLE);
    }

    public static boolean isPre_3_0_0() {
        return getCompatibleVersion().compareTo(SmoVersion.V3_0) < 0;
    }
}
