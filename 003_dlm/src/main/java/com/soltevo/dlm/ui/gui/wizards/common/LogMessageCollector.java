package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.api.soap.LogMessage;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.LogMessageListener;
import com.soltevo.dlm.ui.gui.MessageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers formatted log messages and plain messages into one list in arrival order. Every access
 * goes through messagesLock.
 */
public class LogMessageCollector implements LogMessageListener, MessageListener
{
    private List<String> logMessages = new ArrayList<String>();

    private Object messagesLock = new Object();

	/* (non-Javadoc)
     * @see com.soltevo.dlm.ui.gui.LogMessageListener#handleLogMessage(com.soltevo.dlm.api.soap.LogMessage)
     */
    public void handleLogMessage(LogMessage logMessage)
    {
    	// Formatting happens before taking the lock, which keeps the lock held only for the add.
    	String messageString = GuiResultRenderer.formatLogMessage(logMessage);
        
        synchronized (this.messagesLock)
        {
            logMessages.add(messageString);
        }
    }

	/* (non-Javadoc)
     * @see com.soltevo.dlm.ui.gui.MessageListener#handleMessage(java.lang.String)
     */
    public void handleMessage(String message)
    {
        synchronized (this.messagesLock)
        {
            logMessages.add(message);
        }
    }

    /**
     * @return All of the collected messages
     */
    public List<String> getLogMessages()
    {
    	// Returns a copy taken under the lock, so later adds and clears do not show through
    	// it.
    	synchronized (this.messagesLock)
        {
            return new ArrayList<String>(this.logMessages);
        }
    }

    /**
     * Clears out all of the collected messages
     */
    public void clearLogMessages()
    {
    	synchronized (this.messagesLock)
        {
            logMessages.clear();
        }
    }
}
