/*
 * Value holder for one file's path and type. equals and hashCode use exactly these two fields, so
 * instances can serve as set members or map keys.
 */
package com.soltevo.oracle.platform.rman;

import com.soltevo.oracle.database.OracleFileType;

/**
 * A file named by its path. Equal when path and type are.
 */
public class RMANCatalogableString implements RMANCatalogable {

	private final String absolutePath;
	private final OracleFileType fileType;

	public RMANCatalogableString(String absolutePath, OracleFileType fileType) {
		this.absolutePath = absolutePath;
		this.fileType = fileType;
	}

	public String getAbsolutePath() {
		return absolutePath;
	}

	public OracleFileType getFileType() {
		return fileType;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof RMANCatalogableString)) {
			return false;
		}
		RMANCatalogableString that = (RMANCatalogableString) obj;
		// The path is compared exactly, case included, and the type by identity. The path must be
		// non-null.
		return absolutePath.equals(that.absolutePath) && fileType == that.fileType;
	}

	@Override
	public int hashCode() {
		// A null type hashes as 0, matching equals, which treats two null types as equal.
		return absolutePath.hashCode() * 31 + (fileType == null ? 0 : fileType.hashCode());
	}

	@Override
	public String toString() {
		return absolutePath;
	}
}
