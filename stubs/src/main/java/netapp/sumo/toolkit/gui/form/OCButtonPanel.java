// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;

/** OK and Cancel buttons of an OCDialog. */
public class OCButtonPanel extends ButtonPanel {
    protected final OCDialog dialog;
    private final JButton okButton = new JButton("OK");
    private final JButton cancelButton = new JButton("Cancel");

    public OCButtonPanel(OCDialog dialog) {
        this.dialog = dialog;
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OCButtonPanel.this.dialog.okPressed();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                OCButtonPanel.this.dialog.onCancel();
            }
        });
        constructButtons();
    }

    protected void constructButtons() {
        addButton(okButton);
        addPadding(6);
        addButton(cancelButton);
    }

    public JButton getOkButton() {
        return okButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }
}
