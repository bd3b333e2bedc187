/*
 * Defines the fixed set of targets an archivelog destination can have, built on
 * PersistentStringEnum with the same string for each constant's name and value. fromString turns a
 * name back into its constant and falls back to UNKNOWN. The is* checks compare an instance
 * against one constant using the inherited equals.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.PersistentStringEnum;

/**
 * Specifies the target of an archivelog destination.
 */
public class ArchivelogDestinationTarget extends PersistentStringEnum {

    private static final NALogger logger = NALogger.getLogger(ArchivelogDestinationTarget.class);

    public static final ArchivelogDestinationTarget PRIMARY = new ArchivelogDestinationTarget(
            "PRIMARY", "PRIMARY");

    public static final ArchivelogDestinationTarget STANDBY = new ArchivelogDestinationTarget(
            "STANDBY", "STANDBY");

    public static final ArchivelogDestinationTarget LOCAL = new ArchivelogDestinationTarget("LOCAL",
            "LOCAL");

    /**
     * Unknown / default value
     */
    public static final ArchivelogDestinationTarget UNKNOWN = new ArchivelogDestinationTarget(
            "UNKNOWN", "UNKNOWN");

    /**
     * isPrimary, isStandby and isLocal each test against one constant; UNKNOWN has no matching
     * check.
     */
    public boolean isPrimary() {
    	return this.equals(PRIMARY);
    }

    public boolean isStandby() {
    	return this.equals(STANDBY);
    }

    public boolean isLocal() {
    	return this.equals(LOCAL);
    }

    public ArchivelogDestinationTarget() {
        super();
    }

    public ArchivelogDestinationTarget(String name, String value) {
        super(name, value);
    }

    /**
     * Matches on the constant's name with String.equals, which is case-sensitive. A null argument,
     * or any other spelling such as "primary", returns UNKNOWN instead of throwing.
     */
    public static ArchivelogDestinationTarget fromString(String archivelogDestinationTarget) {
        if (PRIMARY.name.equals(archivelogDestinationTarget)) {
            return PRIMARY;
        } else if (STANDBY.name.equals(archivelogDestinationTarget)) {
            return STANDBY;
        } else if (LOCAL.name.equals(archivelogDestinationTarget)) {
            return LOCAL;
        } else {
            return UNKNOWN;
        }
    }
}
