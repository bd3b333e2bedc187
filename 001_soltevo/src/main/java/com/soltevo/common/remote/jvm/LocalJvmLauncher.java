/*
 * Builds a java command line from the configured launcher words, this JVM's class path and -D
 * arguments, an optional debug agent, and the target class with its arguments. It starts that
 * command as an interactive process through the shell executor. launch waits up to the launch
 * timeout for the ready line, then wraps the process in a result that forwards each call to the
 * ShellResult. The child keeps running after launch returns, and destroy on the result stops it.
 */
package com.soltevo.common.remote.jvm;

import com.soltevo.common.execution.EnvironmentVariable;
import com.soltevo.common.execution.ProcessContext;
import com.soltevo.common.execution.ProcessExecutionException;
import com.soltevo.common.execution.ShellCommand;
import com.soltevo.common.execution.ShellExecutor;
import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.MsgKey;

import java.lang.management.ManagementFactory;
import java.util.List;

/**
 * Starts JVMs on this host through a shell executor, with the class path and the -D system
 * properties of this JVM. When the executor's environment has DEBUG_PORT, the JVM listens for a
 * debugger on that port of the loopback address.
 */
public class LocalJvmLauncher implements JvmLauncher
{
    private static final NALogger logger = NALogger.getLogger(LocalJvmLauncher.class);

    private static final String DEBUG_PORT = "DEBUG_PORT";

    private final String[] javaLauncher;

    private final ShellExecutor shellExecutor;

    public LocalJvmLauncher(String[] javaLauncher, ShellExecutor shellExecutor)
    {
        // Copied so that a later change to the caller's array does not change the command.
        this.javaLauncher = javaLauncher.clone();
        this.shellExecutor = shellExecutor;
    }

    public boolean isRemote()
    {
        return false;
    }

    public JvmLaunchResult launch(JvmLaunchCommand jvmLaunchCommand)
    {
        ShellCommand command = new ShellCommand(javaLauncher);
        command.append("-classpath", System.getProperty("java.class.path"));
        // the system properties this JVM was started with (install and log directories ...)
        for (String argument : ManagementFactory.getRuntimeMXBean().getInputArguments())
        {
            if (argument.startsWith("-D"))
            {
                // Only -D arguments are passed on; heap sizes, agents and other options of this
                // JVM are not.
                command.append(argument);
            }
        }
        EnvironmentVariable debugPort = shellExecutor.getEnvironmentVariable(DEBUG_PORT);
        if (debugPort != null)
        {
            command.append("-agentlib:jdwp=transport=dt_socket,server=y,suspend=n,address=127.0.0.1:" + debugPort.getValue());
        }
        command.append(jvmLaunchCommand.getClassName());
        command.append(jvmLaunchCommand.getArgs());
        ProcessContext processContext = shellExecutor.executeInteractive(command);
        ShellResult shellResult = new ShellResult(processContext);
        try
        {
            // A null result with the process ended means the JVM exited before getting ready; that
            // case is not logged here, and the caller sees it in the result's output.
            if (shellResult.waitForStdOutLine(READY_LINE_PREFIX, LAUNCH_TIMEOUT_MILLIS) == null && shellResult.isRunning())
            {
                logger.internal("JVM for %s runs but has not said it is ready", jvmLaunchCommand);
            }
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            // Stops the child, because the caller gets an exception and no result to destroy it
            // with.
            shellResult.destroy();
            throw new ProcessExecutionException(MessageBundle.localizeMessage(MsgKey.EXECUTION_INTERRUPTED, command), e);
        }
        return new LocalJvmLaunchResult(shellResult);
    }

    /**
     * A JVM started on this host.
     */
    static class LocalJvmLaunchResult implements JvmLaunchResult
    {
        private final ShellResult shellResult;

        LocalJvmLaunchResult(ShellResult shellResult)
        {
            this.shellResult = shellResult;
        }

        public void destroy()
        {
            shellResult.destroy();
        }

        public boolean isRunning()
        {
            return shellResult.isRunning();
        }

        public Integer getExitValue()
        {
            // Null while running, as the interface requires; the shell result's exit value is read
            // only after the process has ended.
            return isRunning() ? null : Integer.valueOf(shellResult.getExitValue());
        }

        public List<String> getStdOut()
        {
            return shellResult.getStdOut();
        }

        public List<String> getStdErr()
        {
            return shellResult.getStdErr();
        }

        public List<String> getAllOut()
        {
            return shellResult.getAllOut();
        }
    }
}
