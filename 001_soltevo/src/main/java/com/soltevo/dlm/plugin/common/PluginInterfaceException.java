/*
 * Checked exception that carries a message, a cause, or both, each passed unchanged to the
 * matching Exception constructor.
 */
package com.soltevo.dlm.plugin.common;

public class PluginInterfaceException extends Exception
{
    private static final long serialVersionUID = 324296600132748612L;

    public PluginInterfaceException(String msg)
    {
        super(msg);
    }

    public PluginInterfaceException(Throwable throwable)
    {
        super(throwable);
    }

    /**
     * Keeps the cause chained, so its stack trace prints after this message.
     */
    public PluginInterfaceException(String msg,
            Throwable throwable)
    {
        super(msg, throwable);
    }
}
