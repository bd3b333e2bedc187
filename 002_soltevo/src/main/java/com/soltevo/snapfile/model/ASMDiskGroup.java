/*
 * An Oracle ASM disk group with a name, a group number and member disks; the disks are its
 * diskward components.
 */
package com.soltevo.snapfile.model;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class ASMDiskGroup extends StorageComponent {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final long groupNumber;
	private final Set<ASMDisk> asmDisks;

	public ASMDiskGroup(String name, long groupNumber, Set<ASMDisk> asmDisks) {
		this.name = name;
		this.groupNumber = groupNumber;
		// The disks are copied into an unmodifiable LinkedHashSet, so later changes to the
		// caller's set don't show and input order is kept.
		this.asmDisks = Collections.unmodifiableSet(new LinkedHashSet<ASMDisk>(asmDisks));
	}

	public String getName() {
		return name;
	}

	public long getGroupNumber() {
		return groupNumber;
	}

	public Set<ASMDisk> getASMDisks() {
		return asmDisks;
	}

	/** "+NAME", the form ASM file paths start with. */
	@Override
	public String getAbsoluteIdentifier() {
		// For example, the name "DATA" gives "+DATA".
		return "+" + name;
	}

	@Override
	public Set<? extends StorageComponent> getDiskwardComponents() {
		return asmDisks;
	}
}
