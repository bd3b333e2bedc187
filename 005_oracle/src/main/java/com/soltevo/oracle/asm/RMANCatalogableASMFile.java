/*
 * Pairs an ASM file with the Oracle file type it is handled as. It reports the file's path, and
 * two instances are equal only when both the file and the type agree.
 */
package com.soltevo.oracle.asm;

import com.soltevo.oracle.database.OracleFileType;
import com.soltevo.oracle.platform.rman.RMANCatalogable;

/**
 * An ASM file RMAN catalogs or copies. Equal when file and type are.
 */
class RMANCatalogableASMFile implements RMANCatalogable {

	private final ASMFile asmFile;
	private final OracleFileType fileType;

	RMANCatalogableASMFile(ASMFile asmFile, OracleFileType fileType) {
		this.asmFile = asmFile;
		this.fileType = fileType;
	}

	public String getAbsolutePath() {
		return asmFile.getAbsolutePath();
	}

	public OracleFileType getFileType() {
		return fileType;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof RMANCatalogableASMFile)) {
			return false;
		}
		RMANCatalogableASMFile that = (RMANCatalogableASMFile) obj;
		return asmFile.equals(that.asmFile) && fileType == that.fileType;
	}

	@Override
	public int hashCode() {
		// A null fileType adds 0, which agrees with equals, where two null types match under ==.
		// asmFile must not be null here or in equals.
		return asmFile.hashCode() * 31 + (fileType == null ? 0 : fileType.hashCode());
	}

	@Override
	public String toString() {
		return asmFile.toString();
	}
}
