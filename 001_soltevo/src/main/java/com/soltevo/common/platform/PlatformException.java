package com.soltevo.common.platform;

/**
 * The operating system could not do what was asked of it.
 */
public class PlatformException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public PlatformException(String message)
    {
        super(message);
    }

    public PlatformException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
