/*
 * Runs as the main class of a child JVM and exports itself as an RMI factory that builds remote
 * objects by reflection and returns their stubs. main pins RMI to the loopback address, exports
 * the server, prints its stub on one ready line and then blocks on stdin, exiting when that stream
 * ends. Objects that are RemoteObjectFactoryAware get a runnable that exits the JVM after a delay.
 */
package com.soltevo.common.remote;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.MsgKey;
import com.soltevo.common.remote.jvm.JvmLauncher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RMISocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.Base64;

/**
 * The main class of a JVM serving remote objects over RMI on the loopback address. It exports a
 * {@link RemoteObjectFactory}, writes its stub (serialized, Base64) to stdout after
 * {@link JvmLauncher#READY_LINE_PREFIX}, and ends when its stdin ends (the launching JVM is gone)
 * or when a created {@link RemoteObjectFactoryAware} object runs its destroy runnable.
 */
public final class RemoteObjectFactoryServer extends UnicastRemoteObject implements RemoteObjectFactory
{
    private static final long serialVersionUID = 1L;

    private static final NALogger logger = NALogger.getLogger(RemoteObjectFactoryServer.class);

    /** Lets the call that asked for the end return before the JVM ends. */
    private static final long DESTROY_DELAY_MILLIS = 2000L;

    private RemoteObjectFactoryServer() throws RemoteException
    {
        super();
    }

    public static void main(String[] args) throws Exception
    {
        if (System.getProperty("java.rmi.server.hostname") == null)
        {
            System.setProperty("java.rmi.server.hostname", "127.0.0.1");
        }
        // Must come before the constructor below: the UnicastRemoteObject constructor exports the
        // server, which opens its listening socket through this factory.
        RMISocketFactory.setSocketFactory(new LoopbackSocketFactory());
        RemoteObjectFactoryServer server = new RemoteObjectFactoryServer();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(stubOf(server));
        out.close();
        System.out.println(JvmLauncher.READY_LINE_PREFIX + Base64.getEncoder().encodeToString(bytes.toByteArray()));
        // Flushed at once, since the launching side waits for this line while this JVM goes on to
        // block on stdin.
        System.out.flush();
        // the launching JVM holds our stdin; its end is ours
        while (System.in.read() >= 0)
        {
            // nothing is read from the launching JVM
        }
        // read returns -1 only at end of stream, which comes when the launching side closes the
        // pipe or its process ends.
        logger.internal("Launching JVM is gone, ending");
        System.exit(0);
    }

    public Remote newRemoteObject(Class<? extends Remote> remoteObjectClass, Object... constructorArgs)
            throws RemoteException
    {
        // A null varargs array, as from an explicit null argument, is treated as no arguments.
        Object[] args = constructorArgs == null ? new Object[0] : constructorArgs;
        try
        {
            Remote remoteObject = (Remote) findConstructor(remoteObjectClass, args).newInstance(args);
            if (remoteObject instanceof RemoteObjectFactoryAware)
            {
                ((RemoteObjectFactoryAware) remoteObject).setDestroyRunnable(new Runnable()
                {
                    public void run()
                    {
                        endAfterDelay();
                    }
                });
            }
            return stubOf(remoteObject);
        }
        catch (InvocationTargetException e)
        {
            // The constructor's own exception is the useful one; the wrapper is kept only when it
            // has no cause.
            Throwable cause = e.getCause() == null ? e : e.getCause();
            throw new RemoteException(logger.error(MsgKey.REMOTE_CANNOT_CREATE_OBJECT, cause, remoteObjectClass.getName(),
                    cause.getLocalizedMessage()), cause);
        }
        catch (InstantiationException e)
        {
            throw new RemoteException(MessageBundle.localizeMessage(MsgKey.REMOTE_CANNOT_CREATE_OBJECT,
                    remoteObjectClass.getName(), e), e);
        }
        catch (IllegalAccessException e)
        {
            throw new RemoteException(MessageBundle.localizeMessage(MsgKey.REMOTE_CANNOT_CREATE_OBJECT,
                    remoteObjectClass.getName(), e), e);
        }
    }

    /**
     * Picks the first public constructor, in getConstructors order, whose parameter count matches
     * and whose every parameter accepts its argument. Primitives are compared through their
     * wrappers, so an Integer 5 matches an int parameter, and null matches any non-primitive
     * parameter. With args [5, null], both (int, String) and (int, Object) match, and that
     * unspecified order decides which one wins.
     */
    private static Constructor<?> findConstructor(Class<?> type, Object[] args) throws RemoteException
    {
        for (Constructor<?> constructor : type.getConstructors())
        {
            Class<?>[] parameterTypes = constructor.getParameterTypes();
            if (parameterTypes.length != args.length)
            {
                continue;
            }
            boolean matches = true;
            for (int i = 0; i < args.length && matches; i++)
            {
                matches = args[i] == null ? !parameterTypes[i].isPrimitive()
                        : java.lang.invoke.MethodType.methodType(parameterTypes[i]).wrap().returnType().isInstance(args[i]);
            }
            if (matches)
            {
                return constructor;
            }
        }
        throw new RemoteException(MessageBundle.localizeMessage(MsgKey.REMOTE_CANNOT_CREATE_OBJECT, type.getName(),
                "no public constructor takes " + java.util.Arrays.asList(args)));
    }

    /**
     * @return the stub of the object, exporting it first if it is not exported yet
     */
    private static Remote stubOf(Remote remoteObject) throws RemoteException
    {
        try
        {
            // toStub throws NoSuchObjectException for an object not exported yet, for example a
            // Remote that does not extend UnicastRemoteObject.
            return UnicastRemoteObject.toStub(remoteObject);
        }
        catch (java.rmi.NoSuchObjectException e)
        {
            // Port 0 lets RMI pick an anonymous port; the socket factory set in main still binds
            // it to loopback.
            return UnicastRemoteObject.exportObject(remoteObject, 0);
        }
    }

    private static void endAfterDelay()
    {
        // Runs on its own thread so the destroy runnable returns at once to its caller, and the
        // exit comes only after the delay.
        Thread ender = new Thread(new Runnable()
        {
            public void run()
            {
                try
                {
                    Thread.sleep(DESTROY_DELAY_MILLIS);
                }
                catch (InterruptedException e)
                {
                    // An interrupt cuts the wait short, but the exit below still follows.
                    Thread.currentThread().interrupt();
                }
                logger.internal("Remote object destroyed, ending");
                System.exit(0);
            }
        }, "end of remote object JVM");
        ender.start();
    }

    /**
     * Listens on the loopback address only.
     */
    private static class LoopbackSocketFactory extends RMISocketFactory implements Serializable
    {
        private static final long serialVersionUID = 1L;

        @Override
        public Socket createSocket(String host, int port) throws IOException
        {
            // Client sockets go to whatever host the stub names; only listening sockets are held
            // to loopback.
            return new Socket(host, port);
        }

        @Override
        public ServerSocket createServerSocket(int port) throws IOException
        {
            // A backlog of 0 means the platform default; binding to the loopback address keeps the
            // RMI ports unreachable from other hosts.
            return new ServerSocket(port, 0, InetAddress.getLoopbackAddress());
        }
    }
}
