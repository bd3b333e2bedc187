package com.soltevo.snapfile.model;

/**
 * A component the storage agent can operate on directly: a host-mounted file system, a base
 * device (LUN seen by the host) or a host volume group.
 */
public abstract class SnapDriveOperable extends StorageComponent {

	private static final long serialVersionUID = 1L;
}
