package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.LogMessageListener;
import com.soltevo.dlm.ui.gui.MessageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Maintains a collection of log messages and whether any warnings were present.
 */
public class LogMessageCollector implements LogMessageListener, MessageListener
{
    private List<String> logMessages = new ArrayList<String>();
    private Object messagesLock = new Object();
    private boolean warnings;

    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.dlm.ui.gui.LogMessageListener#handleLogMessage(com.soltevo.dlm.api.soap.common.LogMessage)
     */
    @Override
    public void handleLogMessage(LogMessage logMessage)
    {
        String formattedMessage = GuiResultRenderer.formatLogMessage(logMessage);
        // The level is compared case-insensitively with "warn"; only this path sets the flag,
        // since plain messages never do.
        if (logMessage.getLogLevel().equalsIgnoreCase("warn")) {
            warnings = true;
        }
        synchronized (messagesLock) {
            logMessages.add(formattedMessage);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.soltevo.dlm.ui.gui.MessageListener#handleMessage(java.lang.String)
     */
    @Override
    public void handleMessage(String message)
    {
        synchronized (messagesLock) {
            logMessages.add(message);
        }
    }

    public List<String> getLogMessages()
    {
        synchronized (messagesLock) {
            // Returns a copy taken under the lock, so later adds and clears do not affect
            // callers holding it.
            return new ArrayList<String>(this.logMessages);
        }
    }

    public void clearLogMessages()
    {
        // Empties the messages and also resets the warning flag.
        synchronized (messagesLock) {
            logMessages.clear();
        }
        warnings = false;
    }

    public boolean containsWarnings()
    {
        return warnings;
    }

}
