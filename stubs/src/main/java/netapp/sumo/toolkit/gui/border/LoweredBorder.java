// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.border;

import javax.swing.border.BevelBorder;

/** A lowered bevel border. */
public class LoweredBorder extends BevelBorder {
    public LoweredBorder() {
        super(LOWERED);
    }
}
