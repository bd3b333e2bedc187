// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.wizard;

/** The first page of a wizard. */
public class WelcomeWizardPage extends WizardPage {
    protected boolean isBackEnabled() {
        return false;
    }
}
