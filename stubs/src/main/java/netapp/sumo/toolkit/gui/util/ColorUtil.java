// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.util;

import java.awt.Color;
import java.awt.Component;

/** Colour helpers. */
public final class ColorUtil {
    private ColorUtil() {
    }

    /** The background actually painted behind the component: the first opaque ancestor's. */
    public static Color getBackgroundColor(Component c) {
        for (Component p = c; p != null; p = p.getParent()) {
            if (p.isOpaque() && p.getBackground() != null) {
                return p.getBackground();
            }
        }
        return c == null ? null : c.getBackground();
    }
}
