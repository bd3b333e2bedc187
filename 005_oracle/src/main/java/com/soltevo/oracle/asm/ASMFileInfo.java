package com.soltevo.oracle.asm;

import java.io.Serializable;

/**
 * A file or directory in ASM, as listed in V$ASM_ALIAS: its full name, its reference index (the
 * index its children name as parent) and its parent's index.
 */
public class ASMFileInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private final ASMFile asmFile;
	private final long referenceIndex;
	private final long parentIndex;
	private final boolean directory;

	public ASMFileInfo(ASMFile asmFile, long referenceIndex, long parentIndex, boolean directory) {
		this.asmFile = asmFile;
		this.referenceIndex = referenceIndex;
		this.parentIndex = parentIndex;
		this.directory = directory;
	}

	public ASMFile getASMFile() {
		return asmFile;
	}

	public long getReferenceIndex() {
		return referenceIndex;
	}

	public long getParentIndex() {
		return parentIndex;
	}

	public boolean isDirectory() {
		return directory;
	}

	@Override
	public String toString() {
		return asmFile.toString();
	}
}
