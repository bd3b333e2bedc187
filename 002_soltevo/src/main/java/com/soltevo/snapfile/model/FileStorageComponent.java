package com.soltevo.snapfile.model;

import com.soltevo.common.platform.FileSecurityDescriptor;

import java.io.File;

/**
 * A component that appears on the host as a file (a data file, a device node, a mountpoint).
 */
public interface FileStorageComponent {

	File getFile();

	FileSecurityDescriptor getFileSecurityDescriptor();
}
