/*
 * Describes a byte range of one storage component as a first byte and a byte count, with no checks
 * on either value.
 */
package com.soltevo.snapfile.model;

import java.io.Serializable;

/**
 * A byte range of a component.
 */
public class Extent<T extends StorageComponent> implements Serializable {

	private static final long serialVersionUID = 1L;

	private final T storageComponent;
	private final long firstByte;
	private final long byteCount;

	public Extent(T storageComponent, long firstByte, long byteCount) {
		this.storageComponent = storageComponent;
		this.firstByte = firstByte;
		this.byteCount = byteCount;
	}

	public T getStorageComponent() {
		return storageComponent;
	}

	public long getFirstByte() {
		return firstByte;
	}

	public long getByteCount() {
		return byteCount;
	}

	@Override
	public String toString() {
		// Prints as component[first+count]; for example offset 4096 and count 512 on /dev/sdb give
		// "/dev/sdb[4096+512]".
		return storageComponent + "[" + firstByte + "+" + byteCount + "]";
	}
}
