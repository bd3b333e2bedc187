/*
 * Holds a source, a destination and a file type, fixed at construction, with equals and hashCode
 * consistent with each other so requests can serve as hash keys.
 */
package com.soltevo.oracle.asm;

import com.soltevo.oracle.database.OracleFileType;

/**
 * A request to copy one Oracle file within ASM. Equal when source, destination and type are.
 */
public class ASMFileCopyRequest {

	private final ASMFile source;
	private final ASMFile destination;
	private final OracleFileType oracleFileType;

	public ASMFileCopyRequest(ASMFile source, ASMFile destination, OracleFileType oracleFileType) {
		this.source = source;
		this.destination = destination;
		this.oracleFileType = oracleFileType;
	}

	public ASMFile getSource() {
		return source;
	}

	public ASMFile getDestination() {
		return destination;
	}

	public OracleFileType getOracleFileType() {
		return oracleFileType;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ASMFileCopyRequest)) {
			return false;
		}
		ASMFileCopyRequest that = (ASMFileCopyRequest) obj;
		// ASMFile equality ignores case, so "+DATA/x" and "+data/X" sources match; the file type
		// is compared by identity.
		return source.equals(that.source) && destination.equals(that.destination) && oracleFileType == that.oracleFileType;
	}

	@Override
	public int hashCode() {
		// ASMFile hashes its upper-cased path, which keeps this hash consistent with the
		// case-insensitive equals; a null type adds 0.
		return (source.hashCode() * 31 + destination.hashCode()) * 31 + (oracleFileType == null ? 0 : oracleFileType.hashCode());
	}

	@Override
	public String toString() {
		return source + " -> " + destination + " (" + oracleFileType + ")";
	}
}
