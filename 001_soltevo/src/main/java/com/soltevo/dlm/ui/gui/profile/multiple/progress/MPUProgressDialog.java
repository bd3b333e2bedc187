/*
 * Shows a borderless modal dialog with a progress bar and label on top, and a read-only results
 * text area with a Close button below, fed by progress events and log messages. handleProgress and
 * handleLogMessage may be called from any thread, and both hand their work to the Swing event
 * thread through invokeLater. Close starts disabled, and the dialog has no title bar and ignores
 * window-close requests. It therefore stays up until the caller invokes enableClose and the user
 * presses Close, which hides and disposes it.
 */
package com.soltevo.dlm.ui.gui.profile.multiple.progress;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.common.LogMessage;
import com.soltevo.dlm.ui.gui.LogMessageListener;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.ui.gui.profile.multiple.MPUProperties;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.util.WindowUtil;

/**
 * Displays the progress of an MPU operation.
 */
public class MPUProgressDialog extends JDialog implements ProgressListener, LogMessageListener {
    /** The progress panel */
    private MPUProgressPanel progressPanel;
    /** Area for the log message */
    private JTextArea resultsTextArea;

    /**
     * Constructor.
     */
    public MPUProgressDialog(MPUProperties parent, String title) {
        // Passes modal=false to super, but setModal(true) later in this constructor makes it modal
        // anyway. With modality, setVisible(true) blocks its caller until the dialog closes, so
        // progress has to be reported from another thread.
        super(parent, title, false);
        // With no title bar the title set below is not displayed, and DO_NOTHING_ON_CLOSE
        // additionally ignores window-close requests.
        setUndecorated(true);
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        progressPanel = new MPUProgressPanel();
        progressPanel.setProgressMessage("Beginning profile update...");
        setModal(true);
        setTitle(title);
        setResizable(false);
        // getPreferredSize is overridden to a fixed 360x220, so both this call and pack() below
        // give that size whatever the content.
        setSize(getPreferredSize());
        createMainPanel();
        pack();
        // initially have the close button disabled
        closeAction.setEnabled(false);
        WindowUtil.centerWindow(this, parent);
    }

    /**
     * Appends a log message to the results area.
     */
    public void handleLogMessage(final LogMessage logMessage) {
        // Appending inside invokeLater keeps text area changes on the Swing thread even when
        // messages arrive from a worker. The text is appended as is, so any line break has to come
        // with the message.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                resultsTextArea.append(logMessage.getLocalizedMessage());
            }
        });
    }

    public void handleProgress(final ProgressEvent event) {
        // Value and message are applied together on the event thread, in that order, for each
        // event.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                setProgressValue(event.getValue());
                setProgressMessage(event.getMessage());
            }
        });
    }

    /**
     * Enables the closing of the dialog. Normally the close button is disabled so the
     * MPU progress will complete. After this is called, the user can close this dialog.
     */
    public void enableClose() {
        // Once enabled it stays enabled, since nothing in this class disables the action again.
        closeAction.setEnabled(true);
    }

    public void setProgressRange(int min, int max) {
        progressPanel.setProgressRange(min, max);
    }

    public void setProgressValue(int value) {
        progressPanel.setProgressValue(value);
    }

    public void setProgressMessage(String msg) {
        progressPanel.setProgressMessage(msg);
    }

    /**
     * Create the main panel that has the progress bar and the results.
     */
    private void createMainPanel() {
        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBorder(BorderFactory.createLineBorder(new Color(39, 64, 139), 1));
        // The progress area sits at the top at its preferred height, and the results panel in
        // CENTER takes all remaining space.
        mainPanel.add(createProgressPanel(), BorderLayout.NORTH);
        mainPanel.add(createResultsPanel(), BorderLayout.CENTER);
        getContentPane().add(mainPanel);
    }

    /**
     * Creates the progress label and progress bar
     */
    private JPanel createProgressPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();

        // progress message
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 1;
        constraints.weighty = 0;
        constraints.fill = GridBagConstraints.HORIZONTAL;
        constraints.insets = new Insets(10, 23, 10, 23);
        // A fixed heading with an unknown-status icon; the changing progress text is shown by
        // progressPanel, not by this label.
        panel.add(new JLabel(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROFILE_MULTIPLE_PROFILE_UPDATE_MESSAGE),
                ImagesResourceManager.getInstance().getIcon("OPERATION_STATUS_UNKNOWN"), SwingConstants.LEFT), constraints);

        // progress bar panel
        constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.weightx = 1;
        // weighty 1 lets the progress panel absorb any extra vertical space inside the top panel.
        constraints.weighty = 1;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.insets = new Insets(0, 23, 10, 23);
        panel.add(progressPanel, constraints);

        return panel;
    }

    private JPanel resultsPanel;

    /**
     * Creates the results area.
     */
    private JPanel createResultsPanel() {
        // innerPanel gets all extra space (weights 1, fill BOTH), while the button row below keeps
        // its natural height.
        resultsPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets(0, 20, 10, 20);

        JPanel innerPanel = new JPanel(new BorderLayout());
        // the outer most border
        innerPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "Profile Update Results"));
        // the text area for the results
        resultsTextArea = new JTextArea();
        resultsTextArea.setEditable(false);
        resultsTextArea.setMargin(new Insets(4, 0, 0, 0)); // add a bit of margin
        // Scroll bars appear only when the text exceeds the view. No line wrap is set, so long
        // messages scroll horizontally.
        JScrollPane jsp = new JScrollPane(resultsTextArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        jsp.setBorder(BorderFactory.createLineBorder(Color.GRAY));
        innerPanel.add(jsp, BorderLayout.CENTER);

        resultsPanel.add(innerPanel, gbc);

        // the closing button
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.NONE;
        // With fill NONE and weightx 1, the button keeps its own size and sits at the bottom-right
        // of its row.
        gbc.anchor = GridBagConstraints.SOUTHEAST;
        gbc.insets = new Insets(0, 0, 14, 23);
        JButton button = new JButton(closeAction);
        resultsPanel.add(button, gbc);

        return resultsPanel;
    }

    /**
     * Close action
     */
    private Action closeAction = new AbstractAction("Close") {
        public void actionPerformed(ActionEvent e) {
            // Hiding the dialog also ends the modal block, so the thread that called
            // setVisible(true) resumes before the window resources are released.
            setVisible(false);
            dispose();
        }
    };

    public Dimension getPreferredSize() {
        return new Dimension(360, 220);
    }

    protected String getDialogTitle() {
        return getTitle();
    }

    // FOR TESTING ONLY
    public static void main(String args[]) {
        LookAndFeel.setLookAndFeel();
        MPUProgressDialog dialog = new MPUProgressDialog(null, "Test");
        dialog.setProgressRange(0, 10);
        // Made non-modal so that setVisible returns and the loop can drive the bar. Range 0..10
        // with values 0..9 leaves the bar at 9 of 10, after about ten seconds of two 500 ms pauses
        // per step.
        dialog.setModal(false);
        dialog.setVisible(true);
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            dialog.setProgressMessage("I'm progressing to the " + i + "th phase...");
            dialog.setProgressValue(i);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        dialog.setVisible(false);
        dialog.dispose();
    }
}
