// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JButton;
import netapp.sumo.toolkit.gui.form.ButtonPanel;

/** Back, Next and Cancel buttons of a wizard. */
public class WizardButtonPanel extends ButtonPanel {
    private final JButton backButton = new JButton("< Back");
    private final JButton nextButton = new JButton("Next >");
    private final JButton cancelButton = new JButton("Cancel");

    public WizardButtonPanel(final Wizard wizard) {
        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                wizard.backPressed();
            }
        });
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                wizard.nextPressed();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                wizard.cancelPressed();
            }
        });
        addButton(backButton);
        addButton(nextButton);
        addPadding(10);
        addButton(cancelButton);
    }

    public JButton getBackButton() {
        return backButton;
    }

    public JButton getNextButton() {
        return nextButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public void setBackEnabled(boolean enabled) {
        backButton.setEnabled(enabled);
    }

    public void setNextEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    public void setCancelEnabled(boolean enabled) {
        cancelButton.setEnabled(enabled);
    }
}
