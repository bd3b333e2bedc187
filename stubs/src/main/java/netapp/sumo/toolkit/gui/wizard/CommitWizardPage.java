// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.wizard;

/** The page that sums up the input before the operation runs. */
public class CommitWizardPage extends WizardPage {
}
