/*
 * Models a numbered partition of a base device. The device is kept for direct access and also
 * passed up as the store's diskward component, so walks go from partition to device.
 */
package com.soltevo.snapfile.model;

import com.soltevo.common.platform.FileSecurityDescriptor;

import java.io.File;

public class Partition extends FileSystemStore {

	private static final long serialVersionUID = 1L;

	private final BaseDevice baseDevice;
	private final int partitionNumber;

	public Partition(File file, BaseDevice baseDevice, int partitionNumber, FileSecurityDescriptor fileSecurityDescriptor) {
		super(file, baseDevice, fileSecurityDescriptor);
		this.baseDevice = baseDevice;
		this.partitionNumber = partitionNumber;
	}

	public BaseDevice getBaseDevice() {
		return baseDevice;
	}

	public int getPartitionNumber() {
		return partitionNumber;
	}
}
