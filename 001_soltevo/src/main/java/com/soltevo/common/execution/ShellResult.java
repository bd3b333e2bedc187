package com.soltevo.common.execution;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.platform.MsgKey;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The output and exit value of a process. Building it starts two threads that read the stdout and
 * stderr of the process line by line, keep the lines and hand each to the listener as it comes.
 */
public class ShellResult
{
    private static final NALogger logger = NALogger.getLogger(ShellResult.class);

    /** How long to wait for the last output once the process has ended. */
    private static final long READER_JOIN_MILLIS = 5000L;

    /** A listener that ignores the output. */
    public static final ProcessListener NULL_LISTENER = new ProcessListener()
    {
        public void handleStdOut(ProcessContext processContext, String line)
        {
        }

        public void handleStdErr(ProcessContext processContext, String line)
        {
        }
    };

    private final ProcessContext processContext;

    private final ProcessListener processListener;

    private final List<String> stdOut = new ArrayList<String>();

    private final List<String> stdErr = new ArrayList<String>();

    private final List<String> allOut = new ArrayList<String>();

    private final Thread stdOutReader;

    private final Thread stdErrReader;

    /** The first exception a listener threw; given to the caller by waitFor. */
    private volatile RuntimeException listenerFailure;

    public ShellResult(ProcessContext processContext)
    {
        this(processContext, NULL_LISTENER);
    }

    public ShellResult(ProcessContext processContext, ProcessListener processListener)
    {
        this.processContext = processContext;
        this.processListener = processListener == null ? NULL_LISTENER : processListener;
        stdOutReader = startReader(processContext.getProcess().getInputStream(), true);
        stdErrReader = startReader(processContext.getProcess().getErrorStream(), false);
    }

    private Thread startReader(final InputStream stream, final boolean isStdOut)
    {
        Thread reader = new Thread(new Runnable()
        {
            public void run()
            {
                readLines(stream, isStdOut);
            }
        }, (isStdOut ? "stdout of " : "stderr of ") + getCommandExecuted());
        reader.setDaemon(true);
        reader.start();
        return reader;
    }

    private void readLines(InputStream stream, boolean isStdOut)
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        try
        {
            for (String line = reader.readLine(); line != null; line = reader.readLine())
            {
                synchronized (this)
                {
                    (isStdOut ? stdOut : stdErr).add(line);
                    allOut.add(line);
                    notifyAll();
                }
                try
                {
                    if (isStdOut)
                    {
                        processListener.handleStdOut(processContext, line);
                    }
                    else
                    {
                        processListener.handleStdErr(processContext, line);
                    }
                }
                catch (RuntimeException e)
                {
                    // keep reading so the process cannot block on a full pipe
                    logger.internal("Listener failed on output of %s", e, getCommandExecuted());
                    if (listenerFailure == null)
                    {
                        listenerFailure = e;
                    }
                }
            }
        }
        catch (IOException e)
        {
            logger.internal("Reading output of %s ended: %s", getCommandExecuted(), e.getMessage());
        }
        finally
        {
            try
            {
                reader.close();
            }
            catch (IOException e)
            {
                logger.internalTrace("Closing output of %s: %s", getCommandExecuted(), e.getMessage());
            }
        }
    }

    public ProcessContext getProcessContext()
    {
        return processContext;
    }

    /**
     * Waits until the process has ended and its output is read.
     *
     * @throws RuntimeException the first exception the listener threw while handling the output
     */
    public void waitFor()
    {
        try
        {
            processContext.getProcess().waitFor();
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            destroy();
            throw new ProcessExecutionException(MessageBundle.localizeMessage(MsgKey.EXECUTION_INTERRUPTED,
                    getCommandExecuted()), e);
        }
        joinReaders();
        if (listenerFailure != null)
        {
            throw listenerFailure;
        }
    }

    /**
     * Waits at most the given time for the process to end.
     *
     * @param timeoutMillis the longest wait; 0 or less waits without limit
     * @return true if the process ended, false if it is still running
     */
    public boolean waitFor(long timeoutMillis)
    {
        if (timeoutMillis <= 0)
        {
            waitFor();
            return true;
        }
        try
        {
            if (!processContext.getProcess().waitFor(timeoutMillis, TimeUnit.MILLISECONDS))
            {
                return false;
            }
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            destroy();
            throw new ProcessExecutionException(MessageBundle.localizeMessage(MsgKey.EXECUTION_INTERRUPTED,
                    getCommandExecuted()), e);
        }
        waitFor();
        return true;
    }

    /**
     * Waits until the process has written a stdout line starting with the given text, or has ended,
     * or the time is up.
     *
     * @return the first such line, or null
     */
    public String waitForStdOutLine(String prefix, long timeoutMillis) throws InterruptedException
    {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (this)
        {
            while (true)
            {
                for (String line : stdOut)
                {
                    if (line.startsWith(prefix))
                    {
                        return line;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0 || (!isRunning() && !stdOutReader.isAlive()))
                {
                    return null;
                }
                wait(Math.min(left, 500L));
            }
        }
    }

    private void joinReaders()
    {
        try
        {
            // a child that keeps the pipes open must not hold up the caller forever
            stdOutReader.join(READER_JOIN_MILLIS);
            stdErrReader.join(READER_JOIN_MILLIS);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Stops the process.
     */
    public void destroy()
    {
        Process process = processContext.getProcess();
        process.destroy();
        try
        {
            if (!process.waitFor(READER_JOIN_MILLIS, TimeUnit.MILLISECONDS))
            {
                process.destroyForcibly();
            }
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            process.destroyForcibly();
        }
    }

    public boolean isRunning()
    {
        return processContext.getProcess().isAlive();
    }

    /**
     * @return the exit value of the ended process
     * @throws IllegalThreadStateException if the process has not ended
     */
    public int getExitValue()
    {
        return processContext.getProcess().exitValue();
    }

    public boolean isZeroExitCode()
    {
        return getExitValue() == 0;
    }

    public boolean isNonZeroExitCode()
    {
        return !isZeroExitCode();
    }

    /**
     * @return the command as it may be shown, secrets masked
     */
    public String getCommandExecuted()
    {
        return processContext.getCommand() == null ? "" : processContext.getCommand().getLogFacingCommand();
    }

    public synchronized List<String> getStdOut()
    {
        return new ArrayList<String>(stdOut);
    }

    public synchronized List<String> getStdErr()
    {
        return new ArrayList<String>(stdErr);
    }

    /**
     * @return the lines of stdout and stderr in the order they were read
     */
    public synchronized List<String> getAllOut()
    {
        return new ArrayList<String>(allOut);
    }

    public String stdOutAsString()
    {
        return join(getStdOut());
    }

    public String stdErrAsString()
    {
        return join(getStdErr());
    }

    public String allOutAsString()
    {
        return join(getAllOut());
    }

    /**
     * @return all output, one line after the other, without a final line break ("" for none)
     */
    @Override
    public String toString()
    {
        return allOutAsString();
    }

    private static String join(List<String> lines)
    {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < lines.size(); i++)
        {
            if (i > 0)
            {
                text.append(System.getProperty("line.separator"));
            }
            text.append(lines.get(i));
        }
        return text.toString();
    }
}
