/*
 * Remote launcher that reads sid and database name from its info once, at construction. It then
 * sends both along with every request by overriding only the send step, which calls
 * launchOracleJvm on the remote server facade.
 */
package com.soltevo.dlm.server.jvm;

import com.soltevo.dlm.api.soap.common.JvmLaunchRequest;
import com.soltevo.dlm.api.soap.common.JvmLaunchResult;
import com.soltevo.oracle.platform.remote.jvm.OracleRemoteJvmLauncherInfo;

public class SMOServerOracleRemoteJvmLauncher extends SMOServerRemoteJvmLauncher {
    private String sid;
    private String databaseName;
    public SMOServerOracleRemoteJvmLauncher(OracleRemoteJvmLauncherInfo remoteJvmLauncherInfo) {
        super(remoteJvmLauncherInfo);
        sid = remoteJvmLauncherInfo.getSid();
        databaseName = remoteJvmLauncherInfo.getDatabaseName();
    }
    @Override
    protected JvmLaunchResult launchOnRemoteSMOServer( JvmLaunchRequest jvmLaunchRequest) {
        JvmLaunchResult result = getRemoteSMOServer().launchOracleJvm(jvmLaunchRequest,sid, databaseName);
        return(result);
    }

}
