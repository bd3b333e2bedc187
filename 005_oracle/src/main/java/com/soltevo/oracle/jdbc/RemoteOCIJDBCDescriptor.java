/*
 * OCI descriptor for a database on another host; it stores the host name for callers and reports
 * isRemote as true, while the connection URL comes unchanged from the parent.
 */
package com.soltevo.oracle.jdbc;

import com.soltevo.oracle.platform.OracleEnvironment;

public class RemoteOCIJDBCDescriptor extends OCIJDBCDescriptor {

	private String host;

	public RemoteOCIJDBCDescriptor(String host, OracleEnvironment oracleEnvironment, boolean connectAsSysDba) {
		super(oracleEnvironment, connectAsSysDba);
		this.host = host;
	}

	public RemoteOCIJDBCDescriptor(String host, OracleEnvironment oracleEnvironment, String userName, String password,
			boolean connectAsSysDba) {
		super(oracleEnvironment, userName, password, connectAsSysDba);
		this.host = host;
	}

	@Override
	public boolean isRemote() {
		return true;
	}

	public String getHost() {
		return host;
	}
}
