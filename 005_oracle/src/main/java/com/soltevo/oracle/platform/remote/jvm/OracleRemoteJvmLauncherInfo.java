package com.soltevo.oracle.platform.remote.jvm;

import com.soltevo.common.remote.jvm.RemoteJvmLauncherInfo;

/**
 * Where to launch a JVM that runs in the Oracle environment of one instance on another host.
 */
public class OracleRemoteJvmLauncherInfo extends RemoteJvmLauncherInfo {

	private static final long serialVersionUID = 1L;

	private final String sid;
	private final String databaseName;

	public OracleRemoteJvmLauncherInfo(String host, String sid, String databaseName) {
		super(host);
		this.sid = sid;
		this.databaseName = databaseName;
	}

	public String getSid() {
		return sid;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	@Override
	public String toString() {
		return sid + "@" + getHost();
	}
}
