package com.soltevo.dlm.ui.gui;

import com.soltevo.dlm.api.soap.common.LogMessage;

/**
 * The interface LogMessageListener gives other objects or classes the opportunity to act
 * on a LogMessage event. This complements the listener pattern of MessageEvent
 * and MessageListener.
 */
public interface LogMessageListener {
	
	public void handleLogMessage(LogMessage logMessage);

}
