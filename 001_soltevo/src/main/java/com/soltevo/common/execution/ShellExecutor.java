package com.soltevo.common.execution;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.MsgKey;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Runs commands through the shell of this host (/bin/sh, or cmd.exe on Windows), with an
 * environment of its own that starts as the environment of this JVM. An executor made for
 * another user runs each command as that user: through "su" when this process runs as root,
 * else through "sudo -n", which must be allowed without a password. Windows commands always run
 * as the user of this process.
 */
public class ShellExecutor
{
    private static final NALogger logger = NALogger.getLogger(ShellExecutor.class);

    /** The user to run as, or null for the user of this process. */
    private final String switchToUser;

    private final Map<String, String> environment;

    /**
     * An executor running commands as the user of this process.
     */
    protected ShellExecutor()
    {
        this((String) null);
    }

    /**
     * @param switchToUser the user to run commands as; null or the current user runs them as the
     *        user of this process
     */
    protected ShellExecutor(String switchToUser)
    {
        this.switchToUser = switchToUser == null || switchToUser.equals(System.getProperty("user.name")) ? null
                : switchToUser;
        this.environment = new TreeMap<String, String>(System.getenv());
    }

    /**
     * An executor running as the same user, with a copy of the environment of the given one.
     */
    protected ShellExecutor(ShellExecutor template)
    {
        this.switchToUser = template.switchToUser;
        this.environment = new TreeMap<String, String>(template.environment);
    }

    /**
     * @return the name of the user the commands run as
     */
    public String getUser()
    {
        return switchToUser == null ? System.getProperty("user.name") : switchToUser;
    }

    /**
     * @return the variable, or null if it is not set
     */
    public synchronized EnvironmentVariable getEnvironmentVariable(String key)
    {
        String value = environment.get(key);
        return value == null ? null : new EnvironmentVariable(key, value);
    }

    /**
     * @return all variables the commands get, sorted by name
     */
    public synchronized List<EnvironmentVariable> getEnvironmentVariables()
    {
        List<EnvironmentVariable> variables = new ArrayList<EnvironmentVariable>();
        for (Map.Entry<String, String> entry : environment.entrySet())
        {
            variables.add(new EnvironmentVariable(entry.getKey(), entry.getValue()));
        }
        return variables;
    }

    /**
     * Sets a variable for the commands started from now on; a null value unsets it.
     */
    public synchronized void setEnvironmentVariable(EnvironmentVariable environmentVariable)
    {
        if (environmentVariable.getValue() == null)
        {
            unsetEnvironmentVariable(environmentVariable.getKey());
        }
        else
        {
            environment.put(environmentVariable.getKey(), environmentVariable.getValue());
        }
    }

    public synchronized void unsetEnvironmentVariable(String key)
    {
        environment.remove(key);
    }

    /**
     * Runs the command to its end.
     */
    public ShellResult execute(ShellRunnable command)
    {
        return execute(command, 0L);
    }

    /**
     * Runs the command to its end, stopping it when it takes longer than the timeout.
     *
     * @param timeoutMillis the longest run in milliseconds; null waits without limit
     */
    public ShellResult execute(ShellRunnable command, Long timeoutMillis)
    {
        return execute(command, timeoutMillis == null ? 0L : timeoutMillis.longValue());
    }

    /**
     * Runs the command to its end, stopping it when it takes longer than the timeout.
     *
     * @param timeoutMillis the longest run in milliseconds; 0 or less waits without limit
     * @throws ProcessExecutionException if the command cannot be started or times out
     */
    public ShellResult execute(ShellRunnable command, long timeoutMillis)
    {
        long start = System.currentTimeMillis();
        ProcessContext processContext = executeInteractive(command);
        ShellResult result = new ShellResult(processContext);
        try
        {
            // nothing more will be written: a command reading stdin sees its end
            processContext.getProcess().getOutputStream().close();
        }
        catch (IOException e)
        {
            logger.internalTrace("Closing stdin of %s: %s", command.getLogFacingCommand(), e.getMessage());
        }
        if (!result.waitFor(timeoutMillis))
        {
            result.destroy();
            throw new ProcessExecutionException(logger.error(MsgKey.EXECUTION_TIMEOUT, command.getLogFacingCommand(),
                    Long.valueOf(timeoutMillis)));
        }
        logger.internal("Command %s ended with exit value %d after %d ms", command.getLogFacingCommand(),
                Integer.valueOf(result.getExitValue()), Long.valueOf(System.currentTimeMillis() - start));
        return result;
    }

    /**
     * Starts the command and returns at once. The caller feeds its stdin through
     * {@link ProcessContext#getProcess()} and reads its output through a {@link ShellResult}.
     *
     * @throws ProcessExecutionException if the command cannot be started
     */
    public ProcessContext executeInteractive(ShellRunnable command)
    {
        List<String> processCommand = buildProcessCommand(command);
        logger.internal("Running as %s: %s", getUser(), command.getLogFacingCommand());
        ProcessBuilder processBuilder = new ProcessBuilder(processCommand);
        synchronized (this)
        {
            processBuilder.environment().clear();
            processBuilder.environment().putAll(environment);
        }
        try
        {
            return new ProcessContext(processBuilder.start(), command);
        }
        catch (IOException e)
        {
            throw new ProcessExecutionException(MessageBundle.localizeMessage(MsgKey.EXECUTION_CANNOT_START,
                    command.getLogFacingCommand(), e.getLocalizedMessage()), e);
        }
    }

    /**
     * @return the program and arguments that run the command line in the shell, as the user of
     *         this executor
     */
    protected List<String> buildProcessCommand(ShellRunnable command)
    {
        String line = command.getUserFacingCommand();
        List<String> processCommand = new ArrayList<String>();
        if (File.separatorChar == '\\')
        {
            processCommand.add("cmd.exe");
            processCommand.add("/c");
            processCommand.add(line);
        }
        else if (switchToUser == null)
        {
            processCommand.add("/bin/sh");
            processCommand.add("-c");
            processCommand.add(line);
        }
        else if ("root".equals(System.getProperty("user.name")))
        {
            // keeps this environment, apart from HOME, SHELL, USER and LOGNAME of the user
            processCommand.add("su");
            processCommand.add(switchToUser);
            processCommand.add("-c");
            processCommand.add(line);
        }
        else
        {
            processCommand.add("sudo");
            processCommand.add("-n");
            processCommand.add("-E");
            processCommand.add("-u");
            processCommand.add(switchToUser);
            processCommand.add("/bin/sh");
            processCommand.add("-c");
            processCommand.add(line);
        }
        return processCommand;
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + "[" + getUser() + "]";
    }
}
