package com.soltevo.snapfile.snapdrive.admin;

/**
 * Source of runners for storage-system API calls made directly rather than through the storage
 * agent. No storage-system API client ships with this build, so no runner is offered.
 */
public class ZAPIRunnerFactory {
}
