package com.soltevo.common.logging;

import com.soltevo.common.signal.SignalHandlerImpl;

import java.net.URL;

import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.helpers.Loader;

import sun.misc.Signal;

/**
 * A signal handler that, besides the usual handling, reads the log4j configuration again, so
 * log levels can be changed in a running server (e.g. with "kill -HUP").
 */
public class ReloadLoggingSignalHandlerImpl extends SignalHandlerImpl
{
    private static final NALogger logger = NALogger.getLogger(ReloadLoggingSignalHandlerImpl.class);

    /** The configuration resource log4j reads at start-up. */
    private static final String LOG4J_CONFIGURATION = "log4j.properties";

    public ReloadLoggingSignalHandlerImpl(String signalName, boolean isFatal, ProgramType programType)
    {
        super(signalName, isFatal, programType);
    }

    @Override
    public void handle(Signal sig)
    {
        super.handle(sig);
        URL configuration = Loader.getResource(LOG4J_CONFIGURATION);
        if (configuration == null)
        {
            logger.internal("Signal %s: no %s on the class path, logging configuration unchanged", sig, LOG4J_CONFIGURATION);
            return;
        }
        // Appenders and levels named in the file are set again; appenders added by the program
        // to other loggers stay.
        PropertyConfigurator.configure(configuration);
        logger.internal("Signal %s: logging configuration read again from %s", sig, configuration);
    }
}
