// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui;

import java.awt.Dialog;
import java.awt.Frame;
import javax.swing.JDialog;

/** Dialog of the toolkit. */
public class SDialog extends JDialog {
    public SDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    public SDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
    }
}
