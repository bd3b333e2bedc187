// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.wizard;

/** The last page: Next reads Finish and closes the wizard. */
public class FinishWizardPage extends WizardPage {
    protected boolean isBackEnabled() {
        return false;
    }

    protected boolean isCancelEnabled() {
        return false;
    }

    protected String getNextButtonLabel() {
        return "Finish";
    }
}
