// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import javax.swing.JFrame;
import netapp.sumo.toolkit.gui.util.GlassPane;

/** Application frame with a wait-cursor glass pane. */
public class SFrame extends JFrame {
    public SFrame() {
        this(true);
    }

    public SFrame(boolean exitOnClose) {
        setGlassPane(new GlassPane());
        setDefaultCloseOperation(exitOnClose ? DO_NOTHING_ON_CLOSE : DISPOSE_ON_CLOSE);
    }

    /** Shows or hides the wait cursor over the window holding the component. */
    public static void setWaitCursorVisible(Component c, boolean visible) {
        GlassPane.setWaitCursorVisible(c, visible);
    }

    /** Where the frame goes when first shown: centred on the screen. */
    protected Point getNextLocation(Dimension frameSize) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        return new Point(Math.max(0, (screen.width - frameSize.width) / 2), Math.max(0, (screen.height - frameSize.height) / 2));
    }
}
