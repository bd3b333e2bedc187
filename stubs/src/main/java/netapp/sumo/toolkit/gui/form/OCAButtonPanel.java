// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;

/** OK, Cancel and Apply buttons; Apply is enabled while there are unsaved changes. */
public class OCAButtonPanel extends ButtonPanel {
    protected final OCDialog dialog;
    private final JButton okButton = new JButton("OK");
    private final JButton cancelButton = new JButton("Cancel");
    private final JButton applyButton = new JButton("Apply");

    public OCAButtonPanel(OCDialog dialog) {
        this.dialog = dialog;
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OCAButtonPanel.this.dialog.okPressed();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OCAButtonPanel.this.dialog.onCancel();
            }
        });
        applyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OCAButtonPanel.this.dialog.applyPressed();
            }
        });
        applyButton.setEnabled(false);
        constructButtons();
    }

    protected void constructButtons() {
        addButton(okButton);
        addPadding(6);
        addButton(cancelButton);
        addPadding(6);
        addButton(applyButton);
    }

    public JButton getApplyButton() {
        return applyButton;
    }

    public void setButtonsEnabled(boolean enabled) {
        super.setButtonsEnabled(enabled);
        applyButton.setEnabled(enabled && dialog.hasPendingChanges());
    }
}
