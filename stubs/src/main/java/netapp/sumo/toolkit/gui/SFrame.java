// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.HashSet;
import java.util.Set;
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

    private static final Set<Object> BUSY = new HashSet<Object>();

    /**
     * Shows or hides the wait cursor for a source of work: over the window holding it when it is a
     * component, else over every application frame while any such source is busy.
     */
    public static void setWaitCursorVisible(Object source, boolean visible) {
        if (source instanceof Component) {
            GlassPane.setWaitCursorVisible((Component) source, visible);
            return;
        }
        boolean busy;
        synchronized (BUSY) {
            if (visible) {
                BUSY.add(source);
            } else {
                BUSY.remove(source);
            }
            busy = !BUSY.isEmpty();
        }
        for (Frame f : Frame.getFrames()) {
            if (f instanceof SFrame && f.isDisplayable()) {
                GlassPane.setWaitCursorVisible(f, busy);
            }
        }
    }

    /** Where the frame goes when first shown: centred on the screen. */
    protected Point getNextLocation(Dimension frameSize) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        return new Point(Math.max(0, (screen.width - frameSize.width) / 2), Math.max(0, (screen.height - frameSize.height) / 2));
    }
}
