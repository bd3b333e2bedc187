/*
 * Starts a separate JVM for each remote operation factory and waits for it to register.
 * createRemoteOperationFactory draws a hex id and launches the configured command with that id and
 * the registry address. It then polls the registry about once a second until the factory is bound,
 * the child exits, the thread is interrupted or the configured start timeout passes. Each failure
 * path after launch destroys the child and throws a RuntimeException carrying the logged message.
 */
package com.soltevo.dlm.server;

import com.soltevo.dlm.common.IdGenerator;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.IOException;
import java.net.InetAddress;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;
import java.util.concurrent.TimeoutException;

public class RemoteOperationFactoryManager
{
    protected static final SMOLogger logger = GlobalContext.getLogger(RemoteOperationFactoryManager.class);
    private static final ConfigManager PREFERENCE_MANAGER = GlobalContext.getConfigManager();
    
    private int rmiRegistryPort;
    private InetAddress rmiRegistryHost;
    private Registry rmiRegistry;

    /**
     * Host and port only build the address string given to the child and written to the log;
     * lookups go through rmiRegistry, so all three must describe the same registry.
     */
    public RemoteOperationFactoryManager(InetAddress rmiRegistryHost, int rmiRegistryPort, Registry rmiRegistry)
    {
        this.rmiRegistryHost = rmiRegistryHost;
        this.rmiRegistryPort = rmiRegistryPort;
        this.rmiRegistry = rmiRegistry;
    }

    public RemoteOperationFactory createRemoteOperationFactory()
    {
        // The fresh id is both the command argument and the registry key, tying the spawned JVM to
        // the entry it will bind.
        String factoryId = IdGenerator.generateHexId();
        Process process = spawnJvmForOperation(factoryId);
        return lookupRemoteOperationFactory(factoryId, process);
    }

    private Process spawnJvmForOperation(String factoryId)
    {
        ProcessRunner processRunner = new ProcessRunner();
        try
        {
            // For install dir d, factory path p and id 3f this yields 'd/p 3f //h:1099', matching
            // the two arguments that main in RemoteOperationFactoryImpl expects.
            final String cmd = String.format("%s/%s %s %s",
                                             PREFERENCE_MANAGER.getConfigAsString(ConfigManager.ConfigEnum.INSTALL_DIR),
                                             PREFERENCE_MANAGER.getConfigAsString(ConfigManager.ConfigEnum.SMO_OPERATION_FACTORY_PATH),
                                             factoryId, getRmiRegistryAddress());
            logger.internal("Spawning RemoteOperationFactoryImpl: [" + cmd + "]");
            processRunner.run(cmd);
            logger.internal("RemoteOperationFactoryImpl running.");
            return processRunner.getProcess();
        }
        catch(IOException e1)
        {
            // Stays "unknown" when destroy times out, so the start failure is still reported.
            String exitValue = "unknown";
            int timeout = PREFERENCE_MANAGER.getConfigAsInt(
                            ConfigManager.ConfigEnum.REMOTE_OPERATION_FACTORY_KILL_TIMEOUT);
            try
            {
                // destroy is given the configured kill timeout and yields the exit code, which
                // goes into the failure message.
                exitValue = Integer.toString(processRunner.destroy(timeout));
            }
            catch(TimeoutException e2)
            {
                logger.error(MsgKey.SERVER_FAILED_TO_KILL_REMOTE_OPERATION_FACTORY, new Object[]{timeout});
            }
            String msg = logger.error(MsgKey.SERVER_OP_FACTORY_JVM_FAILED_TO_START, exitValue);
            throw new RuntimeException(msg, e1);
        }
    }

    private RemoteOperationFactory lookupRemoteOperationFactory(String factoryId, Process process)
    {
        final int timeToWaitForRemoteOpFactoryToSpawn =
            PREFERENCE_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.REMOTE_OPERATION_FACTORY_START_TIMEOUT);
        // No endpoint prefix here because the lookup goes straight to the Registry object, while
        // the child bound endpoint/factory/id.
        final String jndiKey = String.format("%s/%s", RemoteOperationFactory.JNDI_NAME, factoryId);
        int numSecsWaited = 0;
        // Each unbound attempt sleeps one second and counts one, so the timeout is in seconds;
        // with 30, about 30 attempts are made before giving up.
        while ( numSecsWaited < timeToWaitForRemoteOpFactoryToSpawn && !Thread.currentThread().isInterrupted() ) // Allow the factory bootstrap JVM to bind
        {
            try
            {
                RemoteOperationFactory factory =
                    (RemoteOperationFactory)rmiRegistry.lookup(jndiKey);
                logger.internal(String.format("Found RemoteOperationFactory in [%s] with key [%s]",
                                                getRmiRegistryAddress(), factoryId));
                logger.internal("Found factory with key " + factoryId);
                return factory;
            }
            catch (RemoteException e)
            {
                // A RemoteException from the registry is not retried: the child is killed and the
                // request fails at once.
                process.destroy();
                String msg = logger.error(MsgKey.SERVER_COULD_NOT_FIND_REMOTE_OPERATION_FACTORY_WITH_NAME, jndiKey);
                throw new RuntimeException(msg);
            }
            catch (NotBoundException e)
            {
                logger.internal(String.format("Waiting for RemoteOperationFactory to be registered on [%s] with key [%s]",
                                               getRmiRegistryAddress(), factoryId));
                sleep(1);
                ++numSecsWaited;
                try
                {
                    // exitValue throws IllegalThreadStateException while the child runs; getting a
                    // value means it died before binding, so further waiting is pointless.
                    final int exitValue = process.exitValue();
                    String msg = logger.error(MsgKey.SERVER_OP_FACTORY_JVM_FAILED_TO_START, exitValue);
                    throw new RuntimeException(msg);
                }
                catch (IllegalThreadStateException e1)
                {
                    //good - process is still alive
                }
            }
        }
        // Reached on timeout or interrupt; the child is killed so no unbound JVM is left running.
        process.destroy();
        String msg = logger.error(MsgKey.SERVER_COULD_NOT_FIND_REMOTE_OPERATION_FACTORY_WITH_NAME, jndiKey);
        throw new RuntimeException(msg);
    }

    private void sleep(int secs)
    {
        try
        {
            Thread.sleep(1000*secs);
        }
        catch (InterruptedException e)
        {
            // Restores the interrupt flag so the polling loop's condition sees it and stops.
            Thread.currentThread().interrupt();
        }
    }

    private String getRmiRegistryAddress()
    {
        return String.format("//%s:%d", this.rmiRegistryHost.getHostAddress(), this.rmiRegistryPort);
    }
}
