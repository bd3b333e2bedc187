// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.wizard;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * A page of a Wizard. Each time it is shown the wizard puts getPageContent() in it and calls onEntry();
 * Next calls onNext(), which validates and returns the next page (a ValidationException keeps the
 * wizard on this page and its message is shown).
 */
public class WizardPage extends JPanel {
    private Wizard wizard;

    public Wizard getWizard() {
        return wizard;
    }

    public void setWizard(Wizard wizard) {
        this.wizard = wizard;
    }

    public String getTitle() {
        return "";
    }

    public JPanel getPageContent() {
        return new JPanel();
    }

    protected ImageIcon getImageIcon() {
        return null;
    }

    public void onEntry() {
    }

    public WizardPage onNext() throws ValidationException {
        return null;
    }

    public void onCancel() throws ValidationException {
    }

    public void onBackground() throws ValidationException {
    }

    protected boolean isBackEnabled() {
        return true;
    }

    protected boolean isCancelEnabled() {
        return true;
    }

    protected String getNextButtonLabel() {
        return "Next >";
    }

    protected String getNextButtonToolTip() {
        return null;
    }
}
