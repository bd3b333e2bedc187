/*
 * Models one ASM-stored Oracle file by its path string, file number, Oracle file type and file
 * system. The path is the absolute identifier, and the part after its first slash is the relative
 * one.
 */
package com.soltevo.snapfile.model;

import com.soltevo.oracle.asm.ASMFile;
import com.soltevo.oracle.database.OracleFileType;

import java.util.Set;

/**
 * An Oracle file stored in ASM ("+DG/db/datafile/x.256.1").
 */
public class ASMFileSystemFile extends StorageComponent {

	private static final long serialVersionUID = 1L;

	private final String path;
	private final long fileNumber;
	private final OracleFileType oracleFileType;
	private final ASMFileSystem asmFileSystem;

	public ASMFileSystemFile(ASMFile asmFile, long fileNumber, OracleFileType oracleFileType, ASMFileSystem asmFileSystem) {
		// Only the path string is kept; getASMFile builds a new ASMFile from it on each call.
		this.path = asmFile.getAbsolutePath();
		this.fileNumber = fileNumber;
		this.oracleFileType = oracleFileType;
		this.asmFileSystem = asmFileSystem;
	}

	public ASMFile getASMFile() {
		return new ASMFile(path);
	}

	public long getFileNumber() {
		return fileNumber;
	}

	public OracleFileType getOracleFileType() {
		return oracleFileType;
	}

	public ASMFileSystem getASMFileSystem() {
		return asmFileSystem;
	}

	/** The path below the disk group, without the leading "+GROUP/". */
	public String getPathWithinFileSystem() {
		// For "+DG/db/datafile/x.256.1" the first slash is at index 3, giving
		// "db/datafile/x.256.1". A path with no slash gives the empty string.
		int slash = path.indexOf('/');
		return slash < 0 ? "" : path.substring(slash + 1);
	}

	@Override
	public String getAbsoluteIdentifier() {
		return path;
	}

	@Override
	public String getRelativeIdentifier() {
		return getPathWithinFileSystem();
	}

	@Override
	public Set<? extends StorageComponent> getDiskwardComponents() {
		return singletonOrEmpty(asmFileSystem);
	}
}
