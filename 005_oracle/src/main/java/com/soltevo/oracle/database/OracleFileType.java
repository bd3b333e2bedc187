package com.soltevo.oracle.database;

/**
 * Kinds of files that make up an Oracle database.
 */
public enum OracleFileType {

	DATAFILE,
	CONTROLFILE,
	ONLINELOG,
	ARCHIVELOG,
	PARAMETERFILE,
	TEMPFILE
}
