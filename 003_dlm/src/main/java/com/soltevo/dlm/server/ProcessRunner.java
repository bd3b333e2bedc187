package com.soltevo.dlm.server;

import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.common.logging.NALogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeoutException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.NullOutputStream;

/**
 * Starts an external command and logs its standard output on a background thread. Can destroy the
 * process with a bounded wait.
 */
public class ProcessRunner
{
    protected static final NALogger logger = GlobalContext.getLogger(ProcessRunner.class);
    
    Process process;
    
    public void run(String cmd) throws IOException
    {
        Runtime runtime = Runtime.getRuntime();
        // Runtime.exec(String) splits the command on whitespace, so an argument containing spaces
        // cannot be passed as one.
        process = runtime.exec(cmd);
        logProcessOutput(process);
    }
    
    public Process getProcess()
    {
        return process;
    }
    
    /**
     * Returns the exit code if the process already ended. Otherwise it destroys the process and
     * waits up to milliSeconds, throwing TimeoutException if it is still alive.
     */
    public int destroy(final int milliSeconds) throws TimeoutException
    {
        try
        {
            // check if exited
            return process.exitValue();
        }
        catch (IllegalThreadStateException e1)
        {           
            // it hasn't exited. destroy it and wait for it to die.
            logger.internal("Destroying process... it has " + milliSeconds + " milliseconds to die.");
            process.destroy();

            // The wait thread interrupts this caller thread when the process exits, cutting the
            // sleep short.
            final Thread timeoutThread = Thread.currentThread();
            
            Thread processWaitThread = new Thread()
            {                   
                public void run()
                {
                    try
                    {
                        process.waitFor();
                        timeoutThread.interrupt();
                    }
                    catch (InterruptedException e2)
                    {
                        // this thread can be interrupted from another thread to kill it
                        logger.internal("Timeout occured waiting on process to die.");
                    }
                }
            };
            processWaitThread.start();

            boolean isTimeout = false;
            
            try
            {                
                Thread.sleep(milliSeconds);
                // Reached only when the sleep ran its full time without an interrupt.
                isTimeout = true;
            }
            catch (InterruptedException e2)
            {
                // do not care about this of course.
            }
            
            if (isTimeout)
            {
                logger.internal("Process failed to die before timeout reached.");
            }
            else
            {
                logger.internal("Process died before timeout reached.");
            }
            

            // If the process is still alive, this ends the wait thread's blocking waitFor.
            processWaitThread.interrupt();
            
            // Let the wait thread end so it cannot interrupt this thread later, then clear any
            // interrupt it left behind.
            while (processWaitThread.isAlive())
            {
                try
                {
                    processWaitThread.join();
                }
                catch (InterruptedException e3)
                {
                    // the wait thread may still be interrupting; keep waiting for it to end.
                }
            }
            Thread.interrupted();
            
            try
            {
                // exitValue throws IllegalThreadStateException while the process runs; that
                // becomes a TimeoutException.
                return process.exitValue();
            }
            catch(IllegalThreadStateException e2)
            {
                throw new TimeoutException();
            }
        }
        
    }
    
    private void logProcessOutput(final Process process)
    {
        // Standard output and standard error are drained on their own threads, so the child does
        // not block on a full pipe while the caller goes on. Standard error is dropped.
        Thread errorThread = new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    IOUtils.copy(process.getErrorStream(), NullOutputStream.NULL_OUTPUT_STREAM);
                }
                catch(IOException e)
                {
                    // the output thread closes the error stream once standard output ends
                }
            }
        };
        errorThread.start();
        Thread outputThread = new Thread()
        {
            @Override
            public void run()
            {
                InputStream inputStream = process.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));                
                String line;
                try
                {
                    while((line = reader.readLine()) != null)
                    {
                        // just log out the process output as required
                        logger.internal(String.format("Process output: %s", line));
                    }
                }
                catch(IOException e)
                {
                    throw new RuntimeException(e);
                }
                finally
                {
                    try
                    {
                        reader.close();
                        process.getErrorStream().close();
                        process.getOutputStream().close();
                    }
                    catch(IOException e)
                    {
                        logger.internal("Failed to close process streams.");
                    }
                }
                logger.internal("Process has no more output.");
            }
        };
        outputThread.start();
    }
}
