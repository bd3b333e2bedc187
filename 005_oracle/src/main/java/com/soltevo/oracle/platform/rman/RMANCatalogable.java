package com.soltevo.oracle.platform.rman;

import com.soltevo.oracle.database.OracleFileType;

/**
 * A file RMAN can catalog: its path and what kind of Oracle file it is.
 */
public interface RMANCatalogable {

	String getAbsolutePath();

	OracleFileType getFileType();
}
