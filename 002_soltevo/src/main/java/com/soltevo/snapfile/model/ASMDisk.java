package com.soltevo.snapfile.model;

import java.util.Set;

/**
 * A member disk of an ASM disk group. The compound index holds the group number above bit 24 and
 * the disk number below it.
 */
public class ASMDisk extends StorageComponent {

	private static final long serialVersionUID = 1L;

	private long compoundIndex;
	private final String name;
	private final StorageComponent underlyingStorageComponent;

	public ASMDisk(long compoundIndex, String name, StorageComponent underlyingStorageComponent) {
		this.compoundIndex = compoundIndex;
		this.name = name;
		this.underlyingStorageComponent = underlyingStorageComponent;
	}

	public long getCompoundIndex() {
		return compoundIndex;
	}

	public void setCompoundIndex(long compoundIndex) {
		this.compoundIndex = compoundIndex;
	}

	public String getName() {
		return name;
	}

	public StorageComponent getUnderlyingStorageComponent() {
		return underlyingStorageComponent;
	}

	@Override
	public String getAbsoluteIdentifier() {
		return underlyingStorageComponent == null ? name : underlyingStorageComponent.getAbsoluteIdentifier();
	}

	@Override
	public Set<? extends StorageComponent> getDiskwardComponents() {
		return singletonOrEmpty(underlyingStorageComponent);
	}
}
