package com.soltevo.common.signal;

import com.soltevo.common.MsgKey;
import com.soltevo.common.logging.NALogger;

import sun.misc.Signal;
import sun.misc.SignalHandler;

/**
 * Logs each received signal through the shared logger, chains to the handler it replaced, and
 * exits on signals marked fatal.
 */
public class SignalHandlerImpl implements SignalHandler {

    /**
     * The kind of program the handler runs in, which picks the messages logged for a signal.
     */
    public static enum ProgramType {
        CLI(MsgKey.SIGNAL_CLI_NONFATAL_SIGNAL, MsgKey.SIGNAL_CLI_FATAL_SIGNAL),
        SERVER(MsgKey.SIGNAL_SERVER_NONFATAL_SIGNAL, MsgKey.SIGNAL_SERVER_FATAL_SIGNAL);

        private final MsgKey nonfatalMessageKey;
        private final MsgKey fatalMessageKey;

        private ProgramType(MsgKey nonfatalMessageKey, MsgKey fatalMessageKey) {
            this.nonfatalMessageKey = nonfatalMessageKey;
            this.fatalMessageKey = fatalMessageKey;
        }
    }

    private final String signalName;
    private SignalHandler oldHandler;
    private MsgKey logMessageKey;
    private boolean isFatal;
    private static final NALogger logger = NALogger.getLogger(SignalHandlerImpl.class);

    /**
     * Nothing is installed until {@link #add()} or {@link #replace()} is called.
     */
    public SignalHandlerImpl(String signalName, boolean isFatal, ProgramType programType) {
        this.signalName = signalName;
        this.logMessageKey = isFatal ? programType.fatalMessageKey : programType.nonfatalMessageKey;
        this.isFatal = isFatal;
    }

    /**
     * Installs this handler; the handler it replaces runs after it. Signal.handle returns the
     * previous handler, which is kept so it can be chained.
     */
    public SignalHandlerImpl add() {
        logger.internal("Adding signal handler for '" + signalName + "'");
        oldHandler = install();
        return this;
    }

    /**
     * Installs this handler in place of the current one, which no longer runs.
     */
    public SignalHandlerImpl replace() {
        logger.internal("Replacing signal handler for '" + signalName + "'");
        install();
        // After a replace, handle never chains to the previous handler.
        oldHandler = null;
        return this;
    }

    // A signal this platform does not know (e.g. HUP on Windows) is left alone.
    private SignalHandler install() {
        try {
            return Signal.handle(new Signal(signalName), this);
        } catch (IllegalArgumentException e) {
            logger.internal("Cannot handle signal '" + signalName + "': " + e.getMessage());
            return null;
        }
    }

    public void handle(Signal sig) {
        if (isFatal) {
            logger.error(logMessageKey, sig);
        }
        else {
            logger.warn(logMessageKey, sig);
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
