/*
 * Picks the JvmLauncher for a remote launch. Info of type OracleRemoteJvmLauncherInfo gets the
 * subclass that also forwards sid and database name; any other info gets the plain remote
 * launcher. The default Java launcher parameter goes to the superclass unchanged.
 */
package com.soltevo.dlm.server.jvm;

import com.soltevo.common.remote.jvm.JvmLauncher;
import com.soltevo.common.remote.jvm.JvmLauncherFactoryImpl;
import com.soltevo.common.remote.jvm.RemoteJvmLauncherInfo;
import com.soltevo.oracle.platform.remote.jvm.OracleRemoteJvmLauncherInfo;

public class SMOServerJvmLauncherFactory extends JvmLauncherFactoryImpl {

    public SMOServerJvmLauncherFactory ( String defaultJavaLauncherParam) {
        super(defaultJavaLauncherParam);
    }
    @edu.umd.cs.findbugs.annotations.SuppressWarnings("BC")
    public JvmLauncher createRemoteJvmLauncher( RemoteJvmLauncherInfo remoteJvmLauncherInfo) {
        // This subtype check has to run before the general fallback, because the general launcher
        // would also accept this info and would silently drop sid and database name.
        if(remoteJvmLauncherInfo instanceof OracleRemoteJvmLauncherInfo) {
            OracleRemoteJvmLauncherInfo oracleRemoteLauncherInfo = (OracleRemoteJvmLauncherInfo)remoteJvmLauncherInfo;
            return(new SMOServerOracleRemoteJvmLauncher(oracleRemoteLauncherInfo));
        }
        return (new SMOServerRemoteJvmLauncher(remoteJvmLauncherInfo));
    }

}
