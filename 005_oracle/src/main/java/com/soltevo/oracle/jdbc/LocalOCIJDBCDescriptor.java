/*
 * OCI descriptor for a database on this host; it fixes isRemote to false and passes its arguments,
 * including the sysdba flag, to the parent.
 */
package com.soltevo.oracle.jdbc;

import com.soltevo.oracle.platform.OracleEnvironment;

public class LocalOCIJDBCDescriptor extends OCIJDBCDescriptor {

	public LocalOCIJDBCDescriptor(OracleEnvironment oracleEnvironment, boolean connectAsSysDba) {
		super(oracleEnvironment, connectAsSysDba);
	}

	public LocalOCIJDBCDescriptor(OracleEnvironment oracleEnvironment, String userName, String password,
			boolean connectAsSysDba) {
		super(oracleEnvironment, userName, password, connectAsSysDba);
	}

	@Override
    public boolean isRemote() {
        return false;
    }
}
