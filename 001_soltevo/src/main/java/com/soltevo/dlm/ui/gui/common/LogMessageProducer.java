package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.repository.processing.LogMessage;

import java.util.List;

/**
 * An interface for classes and objects that hold a LogMessage and can be called for an LogMessage dialog
 */
public interface LogMessageProducer
{
	/**
	 * Returns log messages
	 * @return The log messages
	 */
	public List<LogMessage> getLogMessages();   
}
