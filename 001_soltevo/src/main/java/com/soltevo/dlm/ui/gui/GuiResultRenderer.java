package com.soltevo.dlm.ui.gui;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.LogListResult;
import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.repository.processing.LogLevel;
import com.soltevo.dlm.ui.cli.CliResultRenderer;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.springframework.util.Assert;

/**
 * Object responsible for processing log messages coming from the client/server wire.
 */
public class GuiResultRenderer extends CliResultRenderer {

	/** List of Messages listeners */
	private List<MessageListener> messageListeners = new ArrayList<MessageListener>();

	/** List of LogMessage listeners */
	private List<LogMessageListener> logMessageListeners = new ArrayList<LogMessageListener>();
	
    /**
     * Construct a GuiResultRenderer that sends all messages to a NullPrintStream
     */
    public GuiResultRenderer() {
    	this(new NullPrintStream());
    }

	/**
	 * Construct a GuiResultRenderer that sends all messages to the given PrintStream
	 * 
	 * @param printStream
	 */
	public GuiResultRenderer(PrintStream printStream) {
		super(printStream, printStream);
	}

	/**
	 * Registers a MessageListener to receive SMOResults from the MO server and deliver
	 * them to the GUI.
	 * 
	 * @param ml
	 *            MessageListener
	 */
	public void addMessageListener(MessageListener ml) {
		synchronized (messageListeners) {
			if (!messageListeners.contains(ml)) {
				messageListeners.add(ml);
			}
		}
	}

	/**
	 * Unregisters a MessageListener from receiving SMOResults from the MO server.
	 * 
	 * @param ml
	 *            MessageListener
	 */
	public void removeMessageListener(MessageListener ml) {
		synchronized (messageListeners) {
			messageListeners.remove(ml);
		}
	}

	/**
	 * Registers a LogMessageListener to receive LogMessages from the MO server and deliver
	 * them to the GUI.
	 * 
	 * @param lml
	 *            LogMessageListener
	 */
	public void addLogMessageListener(LogMessageListener lml) {
		synchronized (logMessageListeners) {
			if (!logMessageListeners.contains(lml)) {
				logMessageListeners.add(lml);
			}
		}
	}

	/**
	 * Unregisters a LogMessageListener from receiving LogMessages from the MO server.
	 * 
	 * @param lml
	 *            LogMessageListener
	 */
	public void removeLogMessageListener(LogMessageListener lml) {
		synchronized (logMessageListeners) {
			logMessageListeners.remove(lml);
		}
	}

	/**
	 * Sends a LogMessage to all registered LogMessageListeners.
	 * 
	 * @param logMessage
	 *            LogMessage
	 */
	protected void processLogMessage(LogMessage logMessage) {
		synchronized (logMessageListeners) {
			for (LogMessageListener lml : logMessageListeners) {
				if (logMessage.getLocalizedMessage() != null) {
					lml.handleLogMessage(logMessage);
				}
			}
		}
	}

    /* (non-Javadoc)
     * @see com.soltevo.dlm.ui.cli.CliResultRenderer#renderLocalMessages(java.util.List)
     */
	@Override
	public void renderLocalMessages(List<LogMessage> logMessages) {
	        if (logMessages != null) {
	            for (LogMessage logMessage : logMessages) {
	                this.render(logMessage);
	            }
	        }
	    }

	/**
	 * Displays a plain information message.
	 * 
	 * @param message
	 *            String containing the plain message
	 */
	@Override
	public void render(String message) {
		processLogMessage(new LogMessage(0, message, LogLevel.INFO.toString(), Calendar.getInstance()));
	}

	/**
	 * Displays an information message associated to the code (ID).
	 * 
	 * @param code
	 * @param message
	 */
	public void render(Integer code, String message) {
		processLogMessage(new LogMessage(code, message, LogLevel.INFO.toString(), Calendar.getInstance()));
	}

	/**
	 * Displays error or status information (like errors, warnings, and informational
	 * output) sent from the SMO Server. Currently no formatting is done on the strings
	 * (i.e. since they are already formatted on the server side).
	 * 
	 * @param logMessages
	 *            array of LogMessages
	 */
	public void render(LogMessage[] logMessages) {
		if (logMessages != null) {
			for (LogMessage logMessage : logMessages) {
				processLogMessage(logMessage);
			}
		}
	}

	/**
	 * Displays error or status information (like errors, warnings, and informational
	 * output) sent from the SMO Server. Currently no formatting is done on the strings
	 * (i.e. since they are already formatted on the server side).
	 * 
	 * @param logMessage
	 *            LogMessage
	 */
	@Override
	public void render(LogMessage logMessage) {
		processLogMessage(logMessage);
	}

	/**
	 * Displays the given local log messages.
	 * 
	 * @param logMessages
	 */
	public void renderLocalMessages(LogMessage[] logMessages) {
		render(logMessages);
	}

	/**
	 * Shows the log messages.
	 * 
	 * @param logListResult
	 */
	@Override
	public void render(LogListResult logListResult) {
		super.render(logListResult);
		render(logListResult.getLogMessages().toArray(new LogMessage[0]));
	}

	/**
	 * Display the given message as information/error message.
	 * 
	 * @param smoResult
	 */
	@Override
	public void render(SnapManagerResult smoResult) {
            Assert.notNull(smoResult, "Server should never return a null SMOResult");

            OperationId operationId = smoResult.getOperationId();
            if (smoResult.getErrorCode() != 0) {
                if (operationId == null || operationId.getRawId() == null) {
                    render(
                        smoResult.getErrorCode(),
                        MessageBundle.localizeMessage(
                            GuiMsgKey.UI_GUI_RENDER_FAILURE_NO_ID, smoResult.getErrorString()));

                } else {
                    render(
                        smoResult.getErrorCode(),
                        MessageBundle.localizeMessage(
                            GuiMsgKey.UI_GUI_RENDER_FAILURE_ID, operationId.getRawId(),
                            smoResult.getErrorString()));
                }
            } else {
                // Success
                if (operationId == null || operationId.getRawId() == null) {
                    render(
                        smoResult.getErrorCode(),
                        MessageBundle.localizeMessage(
                            GuiMsgKey.UI_GUI_RENDER_SUCCESS_NO_ID, smoResult.getErrorString()));

                } else {
                    render(
                        smoResult.getErrorCode(),
                        MessageBundle.localizeMessage(
                            GuiMsgKey.UI_GUI_RENDER_SUCCESS_ID, operationId.getRawId()));
                }
            }
	}

	/**
	 * Render the {@link SmoException} to the log message listeners, using its result,
	 * its operation status or its message, whichever is available first.
	 * 
	 * @param smoException
	 */
	@Override
	public void render(SmoException smoException) {
		if (smoException.getSmoResult() != null) {
			render(smoException.getSmoResult());
		} else if (smoException.getOperationStatus() != null) {
			render(smoException.getOperationStatus());
		} else {
			render(smoException.getLocalizedMessage());
		}
	}

	/**
	 * Confirmation prompts are not shown by this renderer; does nothing.
	 * 
	 * @param confirmQuestion
	 *            the question prompt.
	 * 
	 */
	@Override
	public void confirm(String confirmQuestion) {
	}

}
