package com.soltevo.common.logging;

import org.mortbay.log.Logger;

/**
 * Routes the logging of the embedded Jetty container through the NetApp logger at trace level.
 */
public class JettyLogger implements Logger
{
    /** The NetApp logger that we will send our logging through */
    private final static NALogger logger = NALogger.getLogger(JettyLogger.class);



    /** Reported to Jetty; defaults to enabled. */
    boolean debugEnabled = true;



    /** used from within Jetty */
    @Override
    public void debug(String msg, Throwable throwable)
    {
        // Jetty debug output is written at trace level, as all methods here are.
        logger.internalTrace(msg, throwable, new Object[0]);
    }



    /** used from within Jetty */
    @Override
    public void debug(String format, Object arg1, Object arg2)
    {
        logger.internalTrace(format);
    }



    /** used from within Jetty */
    @Override
    public Logger getLogger(String name)
    {
        // Every requested name returns this same instance, so all Jetty components share one debug
        // flag and one output.
        return this;
    }



    /** used from within Jetty */
    @Override
    public void info(String msg, Object arg0, Object arg1)
    {
        logger.internalTrace(formatMessage(msg, arg0, arg1));
    }



    /** used from within Jetty */
    @Override
    public boolean isDebugEnabled()
    {
        // The flag is only reported to Jetty; the logging methods here write regardless of it.
        return debugEnabled;
    }



    /** used from within Jetty */
    @Override
    public void setDebugEnabled(boolean enabled)
    {
        this.debugEnabled = enabled;
    }



    /** used from within Jetty */
    @Override
    public void warn(String msg, Throwable throwable)
    {
        // Warnings are written at trace level too, not at a warning level.
        logger.internalTrace(msg, throwable, new Object[0]);
    }



    /** used from within Jetty */
    @Override
    public void warn(String format, Object arg1, Object arg2)
    {
        logger.internalTrace(formatMessage(format, arg1, arg2));
    }



    /** Fills the first two "{}" placeholders of a Jetty message with the given arguments. */
    private static String formatMessage(String msg, Object arg0, Object arg1)
    {
        int i0 = msg == null ? -1 : msg.indexOf("{}");
        int i1 = i0 < 0 ? -1 : msg.indexOf("{}", i0 + 2);
        if (i1 >= 0)
        {
            msg = msg.substring(0, i1) + arg1 + msg.substring(i1 + 2);
        }
        if (i0 >= 0)
        {
            msg = msg.substring(0, i0) + arg0 + msg.substring(i0 + 2);
        }
        return msg;
    }
}
