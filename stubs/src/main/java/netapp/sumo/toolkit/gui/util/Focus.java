// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.util;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

/** Focus tests. */
public final class Focus {
    private Focus() {
    }

    public static boolean isPermanentFocusOwner(Component c) {
        return c != null && c == KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
    }
}
