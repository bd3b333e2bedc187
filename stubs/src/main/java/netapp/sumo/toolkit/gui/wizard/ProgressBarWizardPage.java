// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.wizard;

/**
 * The page shown while the operation runs: on entry the wizard runs its onNext() off the event thread
 * and moves to the page it returns. Meanwhile the Next button sends the wizard to the background.
 */
public class ProgressBarWizardPage extends WizardPage {
    protected boolean isBackEnabled() {
        return false;
    }

    protected String getNextButtonLabel() {
        return "Background";
    }
}
