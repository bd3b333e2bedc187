/*
 * Swing panel holding a single LogMessagePanel in the centre of a BorderLayout. Log messages,
 * preview text, clearing and enabled state are all forwarded to that inner panel. setEnabledAll
 * and validateInput do nothing.
 */
package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.ui.gui.LogMessageListener;
import com.soltevo.dlm.ui.gui.wizards.common.LogMessagePanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Panel that shows log messages and preview text in a log message panel.
 */
public class PreviewPane extends JPanel implements LogMessageListener
{
	private LogMessagePanel logPanel;

	public PreviewPane()
	{
		setLayout(new BorderLayout());
		// init creates logPanel, so it must run before the add below, which would otherwise
		// receive null.
		init();
		add(logPanel, BorderLayout.CENTER);
	}

	private void init()
	{
		logPanel = new LogMessagePanel(null, true, false, false, false);
		// Hides the log level and line-start prefix so only the message text appears.
		logPanel.setDisplayLogLevel(false);
		logPanel.setDisplayLineStart(false);
	}

	public void setEnabledAll(boolean enabled)
	{
	}

	public void validateInput() throws ValidationException
	{
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.soltevo.dlm.ui.gui.LogMessageListener#handleLogMessage(com.soltevo.dlm.api.soap.common.LogMessage)
	 */
	public void handleLogMessage(LogMessage logMessage)
	{
		logPanel.handleLogMessage(logMessage);
	}

	public void clearMessages()
	{
		logPanel.clearMessagesNow();
	}

	public void setText(String text)
	{
		logPanel.setTextNow(text);
	}

    @Override
    public void setEnabled(boolean enabled) 
    {
        super.setEnabled(enabled);
        // JPanel.setEnabled does not cascade to child components, so the inner panel is updated
        // explicitly.
        logPanel.setEnabled(enabled);
    }
    
}
