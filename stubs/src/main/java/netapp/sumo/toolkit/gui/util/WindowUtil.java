// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.util;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Window helpers. */
public final class WindowUtil {
    private WindowUtil() {
    }

    /** Centres the window on the component (or the screen when null). */
    public static void centerWindow(Window window, Component relativeTo) {
        window.setLocationRelativeTo(relativeTo);
    }

    /** The frame holding the component (following dialog owners), or null. */
    public static JFrame getParentFrame(Component c) {
        Component w = c instanceof Window ? c : SwingUtilities.getWindowAncestor(c);
        while (w instanceof Window && !(w instanceof JFrame)) {
            w = ((Window) w).getOwner();
        }
        return (JFrame) w;
    }

    /** The frame that has the focus, or null. */
    public static JFrame getFocusedFrame() {
        for (Frame f : Frame.getFrames()) {
            if (f instanceof JFrame && f.isFocused()) {
                return (JFrame) f;
            }
        }
        return null;
    }
}
