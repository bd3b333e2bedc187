package com.soltevo.oracle.asm;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A snapshot of the disk groups and the files and directories in them, as queried from an ASM
 * instance at one moment.
 */
public class ASMFileSystemState implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Map<ASMFile, ASMDiskGroupInfo> diskGroups = new HashMap<ASMFile, ASMDiskGroupInfo>();
	private final Map<ASMFile, ASMFileInfo> files = new HashMap<ASMFile, ASMFileInfo>();

	public ASMFileSystemState(Collection<ASMDiskGroupInfo> diskGroupInfos, Collection<ASMFileInfo> fileInfos) {
		for (ASMDiskGroupInfo diskGroupInfo : diskGroupInfos) {
			diskGroups.put(diskGroupInfo.getASMFile(), diskGroupInfo);
		}
		for (ASMFileInfo fileInfo : fileInfos) {
			files.put(fileInfo.getASMFile(), fileInfo);
		}
	}

	public boolean exists(ASMFile asmFile) {
		return asmFile.isDiskGroup() ? diskGroups.containsKey(asmFile) : files.containsKey(asmFile);
	}

	/**
	 * The disk group of the file, or null if it is unknown.
	 */
	public ASMDiskGroupInfo getASMDiskGroupInfo(ASMFile asmFile) {
		return diskGroups.get(new ASMFile("+" + asmFile.getDiskGroupName()));
	}

	/**
	 * The file or directory, or null if it does not exist.
	 */
	public ASMFileInfo getASMFileInfo(ASMFile asmFile) {
		return files.get(asmFile);
	}

	/**
	 * The entries directly below the directory (or disk group) with the given reference index.
	 */
	public Set<ASMFileInfo> getAllASMFileInfosWithParentIndex(long parentIndex) {
		Set<ASMFileInfo> children = new HashSet<ASMFileInfo>();
		for (ASMFileInfo fileInfo : files.values()) {
			if (fileInfo.getParentIndex() == parentIndex) {
				children.add(fileInfo);
			}
		}
		return children;
	}

	public Collection<ASMDiskGroupInfo> getASMDiskGroupInfos() {
		return diskGroups.values();
	}
}
