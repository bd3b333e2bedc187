/*
 * Holds one disk group row as name, group number and state, read-only once built. It derives
 * whether the group is mounted and its "+name" ASM file name.
 */
package com.soltevo.oracle.asm;

import java.io.Serializable;

/**
 * A disk group as listed in V$ASM_DISKGROUP.
 */
public class ASMDiskGroupInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final long groupNumber;
	private final String state;

	public ASMDiskGroupInfo(String name, long groupNumber, String state) {
		this.name = name;
		this.groupNumber = groupNumber;
		this.state = state;
	}

	public String getName() {
		return name;
	}

	/**
	 * Zero while the group is not mounted.
	 */
	public long getGroupNumber() {
		return groupNumber;
	}

	/**
	 * MOUNTED, CONNECTED, DISMOUNTED...
	 */
	public String getState() {
		return state;
	}

	public boolean isMounted() {
		// Three states count as mounted; for example, DISMOUNTED or a null state gives false.
		return "MOUNTED".equals(state) || "CONNECTED".equals(state) || "RESTRICTED".equals(state);
	}

	public ASMFile getASMFile() {
		// DATA gives "+DATA", which ASMFile accepts because it starts with '+'.
		return new ASMFile("+" + name);
	}

	@Override
	public String toString() {
		return "+" + name + " (" + groupNumber + ", " + state + ")";
	}
}
