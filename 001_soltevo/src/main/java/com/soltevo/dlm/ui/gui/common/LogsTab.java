/*
 * Provides a tab that shows an operation's log messages and can follow new ones. The constructor
 * loads the producer's current messages into a LogMessagePanel and records how many there were.
 * registerForLogs passes that count to ResultRendererManager together with the panel.
 * deregisterForLogs removes the panel by operation id. The tab imposes no validation and ignores
 * enable changes.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.repository.processing.LogMessage;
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

public class LogsTab
extends ValidatableTab
{
    private LogMessagePanel logPanel;
    private int             startSequence;
    
    public LogsTab(LogMessageProducer aLogProducer)
    {
        setLayout(new BorderLayout());
        setBackground(LookAndFeel.getPropertyBackgroundColor());
        init(aLogProducer);
        // A Swing component has only one parent, and init hands logPanel to a JOptionPane. Adding
        // it here, after init, makes this tab its final container.
        add(logPanel,BorderLayout.CENTER);
    }
    
    private void init(LogMessageProducer aMessageProducer) 
    {
        logPanel =
            new LogMessagePanel(null, true, false, true, true);

        List<LogMessage> logMessages = aMessageProducer.getLogMessages();

        // List of messages -- add every one

        startSequence = logMessages.size();
        
        for (LogMessage message : logMessages) {
            Calendar c = Calendar.getInstance();
            c.setTime(message.getLogDate());

            logPanel.handleLogMessage(new com.soltevo.dlm.api.soap.common.LogMessage(
                            message.getMessageCode(), message.getLocalizedMessage(),
                            message.getLogLevel().toString(), c));
        }

        JOptionPane pane = new JOptionPane(logPanel, JOptionPane.PLAIN_MESSAGE,
                JOptionPane.DEFAULT_OPTION);
        pane.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                // isVisible and setVisible act on this tab itself, so a chosen pane value hides
                // the tab.
                if (isVisible()
                        && (event.getSource() == pane)
                        && (event.getPropertyName().equals(JOptionPane.VALUE_PROPERTY))
                        && (event.getNewValue() != null)
                        && (event.getNewValue() != JOptionPane.UNINITIALIZED_VALUE)) {

                    // OK was pressed
                    setVisible(false);
                }
            }
        });
    }

    /**
     * This is empty, so the tab stays the same whatever enabled state is requested.
     */
    @Override
    public void setEnabledAll(boolean aEnabled)
    {
        
    }
    
    /**
     * This never throws, so this tab never blocks validation.
     */
    public void validateInput()
    throws
        ValidationException
    {
    }

    public void registerForLogs(Operation aOperation)
    {
        ResultRendererManager.getInstance().addLogMessageListener(aOperation,logPanel,startSequence);
    }
    
    public void deregisterForLogs(Operation aOperation)
    {
        // Registration takes the Operation, but removal is keyed by its id and the same panel.
        ResultRendererManager.getInstance().removeLogMessageListener(aOperation.getId(),logPanel);
    }
 }
