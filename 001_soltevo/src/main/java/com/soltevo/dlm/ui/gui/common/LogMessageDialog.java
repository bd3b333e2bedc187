/*
 * Shows a modal dialog listing the log messages of a LogMessageProducer. Either constructor picks
 * the owner window and then calls init, which builds a LogMessagePanel and converts each
 * repository message into the SOAP message type the panel accepts. init then wraps the panel in a
 * JOptionPane that hides the dialog once an option is chosen, and packs and centers the dialog.
 * The static show methods construct the dialog, block while it is visible, then dispose it.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.repository.processing.LogMessage;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.wizards.common.LogMessagePanel;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Component;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import netapp.sumo.toolkit.gui.SDialog;
import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.util.WindowUtil;

public class LogMessageDialog extends JDialog {

    private LogMessagePanel logPanel;

    private static final String TITLE = MessageBundle
            .localizeMessage(GuiMsgKey.UI_GUI_LOG_MESSAGE_FRAME_TITLE);

    public LogMessageDialog(JFrame aParent, LogMessageProducer aMessageProducer) {
        // A null frame is replaced by the application's parent frame, and aParent is reassigned so
        // init reads the same fallback window.
        super((aParent == null ? (aParent = 
            SnapManager.getCurrentApp().getParentFrame()) : aParent), 
            TITLE, true);
        init(aParent, aMessageProducer);
    }

    public LogMessageDialog(SDialog aParent, LogMessageProducer aMessageProducer) {
        super(aParent, TITLE, true);
        init(aParent, aMessageProducer);
    }

    private void init(Component aParent, LogMessageProducer aMessageProducer) {

        logPanel = new LogMessagePanel(null, true, false, true, false);
        // pack() later in init sizes the dialog from this preferred size, so the panel opens at
        // 600x500.
        logPanel.setPreferredSize(new Dimension(600, 500));

        List<LogMessage> logMessages = aMessageProducer.getLogMessages();

        // List of messages -- add every one
        
        for (LogMessage message : logMessages) {
            // A new Calendar is built for each message because the SOAP message takes a Calendar
            // while getLogDate is passed to setTime as a Date; reusing one instance would leave
            // every message sharing the same object.
            Calendar c = Calendar.getInstance();
            c.setTime(message.getLogDate());
            
            logPanel.handleLogMessage(new com.soltevo.dlm.api.soap.common.LogMessage(
                            message.getMessageCode(), message.getLocalizedMessage(),
                            message.getLogLevel().toString(), c));
        }

        // Add the panel to a the content pane
        JOptionPane pane = new JOptionPane(logPanel, JOptionPane.PLAIN_MESSAGE,
                JOptionPane.DEFAULT_OPTION);
        pane.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent event) {
                // This fires only when the visible dialog's own pane gets a real selected value;
                // null and UNINITIALIZED_VALUE are skipped so that resetting the pane does not
                // close it. With DEFAULT_OPTION the only button is OK.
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

        // The SDialog constructor passes its parent unchanged, so aParent may be null here; the
        // root frame's orientation is then used.
        pane.setComponentOrientation(
                (aParent == null ? JOptionPane.getRootFrame() : aParent).getComponentOrientation());
        setContentPane(pane);

        // make it packed
        pack();

        // Centering runs after pack so that the final size is known. Subclasses can override
        // centerDialog to place the dialog differently.
        centerDialog();
    }

    protected void centerDialog() {
        // center on the screen
        WindowUtil.centerWindow(this, null);
    }

    /**
     * Displays a generic dialog showing the data contained in the log message
     * @param logDetail LogMessageProducer implementer
     */
    public static void showLogMessageDialog(SFrame aParent,
            LogMessageProducer logDetail) {
        handleShowAndDispose(new LogMessageDialog(aParent, logDetail));
    }

    /**
     * Displays a generic dialog showing the data contained in the log message
     * @param logDetail LogMessageProducer implementer
     */
    public static void showLogMessageDialog(SDialog aParent,
            LogMessageProducer logDetail) {
        handleShowAndDispose(new LogMessageDialog(aParent, logDetail));
    }

    protected static void handleShowAndDispose(LogMessageDialog aDialog) {
        // The dialog is modal, so setVisible(true) blocks until the listener hides it. dispose
        // then releases the window.
        aDialog.setVisible(true);
        aDialog.dispose();
    }

}
