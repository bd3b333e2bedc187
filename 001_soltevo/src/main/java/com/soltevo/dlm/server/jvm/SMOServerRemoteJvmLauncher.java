/*
 * Runs a JVM on another host in three steps. It turns a JvmLaunchCommand into a JvmLaunchRequest,
 * sends the request through a RemoteSMOServerFacade bound to that host, and wraps the reply as a
 * JvmLaunchResult. launch fixes that order. Subclasses change only the send step by overriding
 * launchOnRemoteSMOServer, and they reach the shared facade through getRemoteSMOServer.
 */
package com.soltevo.dlm.server.jvm;

import com.soltevo.common.remote.jvm.JvmLaunchCommand;
import com.soltevo.common.remote.jvm.JvmLaunchResult;
import com.soltevo.common.remote.jvm.JvmLauncher;
import com.soltevo.common.remote.jvm.RemoteJvmLauncherInfo;
import com.soltevo.dlm.api.soap.common.JvmLaunchRequest;
import com.soltevo.dlm.server.RemoteSMOServerFacade;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

public class SMOServerRemoteJvmLauncher implements JvmLauncher {

    private RemoteSMOServerFacade remoteSMOServer;

    public SMOServerRemoteJvmLauncher(RemoteJvmLauncherInfo remoteJvmLauncherInfo) {
        String host = remoteJvmLauncherInfo.getHost();
        // The host name is resolved once, here. An unknown host fails construction with a
        // RuntimeException wrapping the UnknownHostException, so it does not fail on a later
        // launch.
        try {
            remoteSMOServer = new RemoteSMOServerFacade(InetAddress.getByName(host));
        } catch (UnknownHostException e) {
            throw new RuntimeException(e);
        }
    }

    public boolean isRemote() {
        return true;
    }

    public JvmLaunchResult launch( JvmLaunchCommand jvmLaunchCommand) {
        JvmLaunchRequest jvmLaunchRequest = createJvmLaunchRequest(jvmLaunchCommand);
        com.soltevo.dlm.api.soap.common.JvmLaunchResult result = launchOnRemoteSMOServer(jvmLaunchRequest);
        return(createJvmLaunchResult(result));
    }

    protected com.soltevo.dlm.api.soap.common.JvmLaunchResult launchOnRemoteSMOServer( JvmLaunchRequest jvmLaunchRequest) {
        com.soltevo.dlm.api.soap.common.JvmLaunchResult result = getRemoteSMOServer().launchJvm(jvmLaunchRequest);
        return(result);
    }

    protected JvmLaunchResult createJvmLaunchResult( com.soltevo.dlm.api.soap.common.JvmLaunchResult result) {
        // All five reply values are passed straight into the result; the lists are not copied
        // here.
        SMOServerRemoteJvmResult jvmLaunchResult = new SMOServerRemoteJvmResult(result.getStdErr(), result.getStdOut(),
            result.getAllOut(), result.isRunning(), result.getExitValue());
        return(jvmLaunchResult);
    }

    protected JvmLaunchRequest createJvmLaunchRequest( JvmLaunchCommand jvmLaunchCommand) {
        JvmLaunchRequest jvmLaunchRequest = new JvmLaunchRequest(jvmLaunchCommand.getClassName(), Arrays.asList(jvmLaunchCommand.getArgs()));
        return(jvmLaunchRequest);
    }

    protected RemoteSMOServerFacade getRemoteSMOServer() {
        return remoteSMOServer;
    }
}
