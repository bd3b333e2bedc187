/*
 * Shows an operation's log messages: the constructor copies the messages the producer already has
 * into a LogMessagePanel and records how many there were. registerForLogs then attaches the panel
 * to the shared ResultRendererManager, passing that count along so later messages can be delivered
 * after the loaded ones. deregisterForLogs detaches it again using the operation id. Callers
 * should register after construction and deregister when the tab is no longer needed.
 */
package com.soltevo.dlm.ui.gui.common.tab;

import com.soltevo.dlm.repository.processing.LogMessage;
import com.soltevo.dlm.ui.gui.common.LogMessageProducer;
import com.soltevo.dlm.ui.gui.common.ResultRendererManager;
import com.soltevo.dlm.ui.gui.common.ValidatableTab;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;
import com.soltevo.dlm.ui.gui.wizards.common.LogMessagePanel;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.List;

import javax.swing.JOptionPane;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * The Logs tab that is shown for operations.
 */
public class LogsTab extends ValidatableTab {
    
    private LogMessagePanel logPanel;

    /**
     * The number of messages loaded at construction. For example, 12 existing messages give 12,
     * which registerForLogs passes to the manager.
     */
    private int startSequence;

    /**
     * Constructor
     * @param messageProducer the log message producer
     */
    public LogsTab(LogMessageProducer messageProducer) {
        setLayout(new BorderLayout());
        setBackground(LookAndFeel.getPropertyBackgroundColor());
        init(messageProducer);
        add(logPanel, BorderLayout.CENTER);
    }
    
    /**
     * Init the log panel.
     * @param messageProducer the producer of log messages
     */
    private void init(LogMessageProducer messageProducer) {
        logPanel = new LogMessagePanel(null, true, false, true, true);
        List<LogMessage> logMessages = messageProducer.getLogMessages();
        startSequence = logMessages.size();
        for (LogMessage message : logMessages) {
            // Each message's Date is converted into a new Calendar, and its level into a string,
            // because handleLogMessage takes the SOAP LogMessage form.
            Calendar c = Calendar.getInstance();
            c.setTime(message.getLogDate());
            logPanel.handleLogMessage(new com.soltevo.dlm.api.soap.common.LogMessage(message.getMessageCode(),
                    message.getLocalizedMessage(), message.getLogLevel().toString(), c));
        }
        // When the option pane's value is set to a real choice while this tab is visible, the
        // listener hides the tab. A null value or UNINITIALIZED_VALUE is ignored.
        JOptionPane pane = new JOptionPane(logPanel, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION);
        pane.addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent event) {
                if (isVisible() && event.getSource() == pane && (event.getPropertyName().equals(JOptionPane.VALUE_PROPERTY))
                                && event.getNewValue() != null && event.getNewValue() != JOptionPane.UNINITIALIZED_VALUE) {
                                setVisible(false);
                            }
            }
            
        });
    }

    /**
     * Nothing to enable or disable.
     */
    @Override
    public void setEnabledAll(boolean enabled) {
        // Do nothing
    }

    // Nothing to validate
    public void validateInput() throws ValidationException {
    }

    /**
     * Register for logs.
     * @param operation the operation to get the results from.
     */
    public void registerForLogs(Operation operation) {
        // Uses the count recorded in init as the starting sequence.
        ResultRendererManager.getInstance().addLogMessageListener(operation, logPanel, startSequence);
    }

    /**
     * De-register for logs
     * @param operation the operation.
     */
    public void deregisterForLogs(Operation operation) {
        // Removal is matched by the operation id together with the same panel that was registered.
        ResultRendererManager.getInstance().removeLogMessageListener(operation.getId(), logPanel);
    }
}
