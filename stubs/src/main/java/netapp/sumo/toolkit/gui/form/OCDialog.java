// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.form;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import javax.swing.JPanel;
import netapp.sumo.toolkit.gui.SDialog;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.validate.ValidationException;
import netapp.sumo.toolkit.validate.ValidationHandledException;

/**
 * A modal OK/Cancel dialog: contents go in the top panel. OK runs onOk() (by default saveSettings()
 * then close); a ValidationException keeps the dialog open and shows its message.
 */
public class OCDialog extends SDialog implements WindowListener {
    private JPanel topPanel;
    private ButtonPanel buttonPanel;
    private boolean pendingChanges;

    public OCDialog(Frame owner) {
        super(owner, null, true);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(this);
        Container content = getContentPane();
        content.setLayout(new BorderLayout());
        topPanel = new JPanel(new BorderLayout());
        topPanel.setOpaque(false);
        content.add(topPanel, BorderLayout.CENTER);
        buttonPanel = getButtonPanel();
        content.add(buttonPanel, BorderLayout.SOUTH);
    }

    /** The button row; OK and Cancel by default. */
    protected ButtonPanel getButtonPanel() {
        return new OCButtonPanel(this);
    }

    public JPanel getTopPanel() {
        return topPanel;
    }

    /** Title used when none was set. */
    protected String getDialogTitle() {
        return null;
    }

    public void setVisible(boolean visible) {
        if (visible && !isShowing()) {
            if (getTitle() == null || getTitle().length() == 0) {
                setTitle(getDialogTitle());
            }
            if (getWidth() == 0 || getHeight() == 0) {
                pack();
            }
            setLocationRelativeTo(getOwner());
        }
        super.setVisible(visible);
    }

    /** Saves the dialog's input; nothing by default. */
    protected void saveSettings() throws ValidationException {
    }

    /** OK: saves and closes. */
    protected void onOk() throws ValidationException {
        saveSettings();
        setHasPendingChanges(false);
        dispose();
    }

    public void onCancel() {
        dispose();
    }

    /** Apply: saves and stays open. */
    protected void onApply() throws ValidationException {
        saveSettings();
        setHasPendingChanges(false);
    }

    public boolean hasPendingChanges() {
        return pendingChanges;
    }

    public void setHasPendingChanges(boolean pendingChanges) {
        this.pendingChanges = pendingChanges;
        if (buttonPanel instanceof OCAButtonPanel) {
            ((OCAButtonPanel) buttonPanel).getApplyButton().setEnabled(pendingChanges);
        }
    }

    protected ButtonPanel getCurrentButtonPanel() {
        return buttonPanel;
    }

    /** The listener the Enter key runs: OK. */
    public ActionListener getReturnActionListener() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okPressed();
            }
        };
    }

    void okPressed() {
        try {
            onOk();
        } catch (ValidationException e) {
            showValidationError(e);
        }
    }

    void applyPressed() {
        try {
            onApply();
        } catch (ValidationException e) {
            showValidationError(e);
        }
    }

    /** Closing the window cancels the dialog (once, though subclasses may register the dialog again). */
    public void windowClosing(WindowEvent e) {
        if (isVisible()) {
            onCancel();
        }
    }

    public void windowOpened(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    protected void showValidationError(ValidationException e) {
        if (!(e instanceof ValidationHandledException) && e.getMessage() != null && e.getMessage().length() > 0) {
            Dialog.showErrorDialog(this, getTitle(), e.getMessage());
        }
    }
}
