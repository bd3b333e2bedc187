package com.soltevo.dlm.utilities;

import sun.misc.Signal;
import sun.misc.SignalHandler;

/**
 * Logs each received signal through the shared logger, chains to the handler it replaced, and
 * exits on signals marked fatal.
 */
public class SMOSignalHandler implements SignalHandler {
    private SignalHandler oldHandler;
    private MsgKey logMessageKey;
    private boolean isFatal;
    private static final SMOLogger logger = GlobalContext.getLogger(SMOSignalHandler.class);

    private SMOSignalHandler(String signalName, boolean isFatal, MsgKey logMessageKey) {
        // Installing happens in the constructor. Signal.handle returns the previous handler, which
        // is kept so it can be chained.
        oldHandler = Signal.handle(new Signal(signalName), this);
        this.logMessageKey = logMessageKey;
        this.isFatal = isFatal;
    }

    public static SMOSignalHandler add(String signalName, boolean isFatal, MsgKey logMessageKey) {
        logger.internal("Adding signal handler for '" + signalName + "'");

        return new SMOSignalHandler(signalName, isFatal, logMessageKey);
    }
    
    public static SMOSignalHandler replace(String signalName, boolean isFatal, MsgKey logMessageKey) {
        logger.internal("Replacing signal handler for '" + signalName + "'");

        SMOSignalHandler smoHandler = new SMOSignalHandler(signalName, isFatal, logMessageKey);
        // After a replace, handle never chains to the previous handler.
        smoHandler.oldHandler = null;
        return smoHandler;
    }

    public void handle(Signal sig) {
        if (isFatal) {
            logger.fatal(logMessageKey, sig);
        }
        else {
            logger.warning(logMessageKey, sig);
        }
        try {
            // SIG_DFL and SIG_IGN are markers rather than callable handlers, so they are never
            // invoked.
            if (oldHandler != null && oldHandler != SIG_DFL && oldHandler != SIG_IGN) {
                logger.internal("Calling original handler for signal " + sig);
                oldHandler.handle(sig);
            }
        }
        catch (Throwable t) {
            logger.internal("Original signal handler failed, reason " + t);
        }
        logger.internal("Handler for signal " + sig + " finished.");
        
        if (isFatal) {
        	// Exit happens after logging and chaining, with status 1.
        	System.exit(1);
        }
	 }
}
