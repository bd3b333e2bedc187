package com.soltevo.common.execution;

/**
 * A process could not be started, did not finish in time, or its waiting thread was interrupted.
 */
public class ProcessExecutionException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public ProcessExecutionException(String message)
    {
        super(message);
    }

    public ProcessExecutionException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
