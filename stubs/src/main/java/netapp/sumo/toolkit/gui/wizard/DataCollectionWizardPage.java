// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.wizard;

/** A page that collects input. */
public class DataCollectionWizardPage extends WizardPage {
}
