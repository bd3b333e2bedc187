/*
 * Starts a child JVM through the request's launcher and finds the first stdout line carrying the
 * ready prefix. The text after that prefix is Base64-decoded and deserialized back into a factory
 * stub. On an IOException or ClassNotFoundException, or when no ready line appears, the child JVM
 * is destroyed before a RemoteException is thrown, so no JVM is left running for a caller that got
 * no stub.
 */
package com.soltevo.common.remote;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.MsgKey;
import com.soltevo.common.remote.jvm.JvmLaunchCommand;
import com.soltevo.common.remote.jvm.JvmLaunchResult;
import com.soltevo.common.remote.jvm.JvmLauncher;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.rmi.RemoteException;
import java.util.Base64;

/**
 * Starts a JVM running a {@link RemoteObjectFactoryServer} and returns the stub of its factory,
 * which the server writes to its stdout once it listens.
 */
public class RemoteObjectFactoryFactory
{
    private static final NALogger logger = NALogger.getLogger(RemoteObjectFactoryFactory.class);

    public RemoteObjectFactory createRemoteObjectFactory(RemoteObjectFactoryRequest request) throws RemoteException
    {
        JvmLaunchCommand command = new JvmLaunchCommand(RemoteObjectFactoryServer.class.getName());
        JvmLaunchResult launchResult = request.getJvmLauncher().launch(command);
        String stubText = null;
        for (String line : launchResult.getStdOut())
        {
            // Only the first ready line counts; launch returns once such a line appears, the JVM
            // ends, or the launch timeout passes, so the loop may find none.
            if (line.startsWith(JvmLauncher.READY_LINE_PREFIX))
            {
                stubText = line.substring(JvmLauncher.READY_LINE_PREFIX.length()).trim();
                break;
            }
        }
        if (stubText == null)
        {
            launchResult.destroy();
            throw new RemoteException(logger.error(MsgKey.REMOTE_JVM_NOT_STARTED, command, launchResult.getAllOut()));
        }
        try
        {
            // The text is the server's serialized stub; an IOException or unknown class here means
            // the output was not what the server writes.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(stubText)));
            try
            {
                return (RemoteObjectFactory) in.readObject();
            }
            finally
            {
                in.close();
            }
        }
        catch (IOException e)
        {
            launchResult.destroy();
            throw new RemoteException(MessageBundle.localizeMessage(MsgKey.REMOTE_JVM_NOT_STARTED, command, e), e);
        }
        catch (ClassNotFoundException e)
        {
            launchResult.destroy();
            throw new RemoteException(MessageBundle.localizeMessage(MsgKey.REMOTE_JVM_NOT_STARTED, command, e), e);
        }
    }
}
