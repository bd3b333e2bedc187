/*
 * The file system on one ASM disk group. It reports the group's identifier, e.g. "+DATA", and has
 * the group as its diskward component.
 */
package com.soltevo.snapfile.model;

import java.util.Set;

public class ASMFileSystem extends StorageComponent {

	private static final long serialVersionUID = 1L;

	private final ASMDiskGroup asmDiskGroup;

	public ASMFileSystem(ASMDiskGroup asmDiskGroup) {
		this.asmDiskGroup = asmDiskGroup;
	}

	public ASMDiskGroup getASMDiskGroup() {
		return asmDiskGroup;
	}

	@Override
	public String getAbsoluteIdentifier() {
		return asmDiskGroup.getAbsoluteIdentifier();
	}

	@Override
	public Set<? extends StorageComponent> getDiskwardComponents() {
		return singletonOrEmpty(asmDiskGroup);
	}
}
