package com.soltevo.oracle.asm;

import java.io.Serializable;

/**
 * A disk of a disk group as listed in V$ASM_DISK.
 */
public class ASMDiskInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String name;
	private final String path;
	private final long groupNumber;
	private final long diskNumber;

	public ASMDiskInfo(String name, String path, long groupNumber, long diskNumber) {
		this.name = name;
		this.path = path;
		this.groupNumber = groupNumber;
		this.diskNumber = diskNumber;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public long getGroupNumber() {
		return groupNumber;
	}

	public long getDiskNumber() {
		return diskNumber;
	}

	/**
	 * Group and disk number in one value, as ASM numbers its objects: group number times 2^24
	 * plus disk number.
	 */
	public long getCompoundIndex() {
		return (groupNumber << 24) + diskNumber;
	}

	@Override
	public String toString() {
		return name + " (" + path + ")";
	}
}
