// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.util;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import javax.swing.JComponent;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;

/** Glass pane that shows the wait cursor and swallows mouse input while work runs. */
public class GlassPane extends JComponent {
    public GlassPane() {
        addMouseListener(new MouseAdapter() {
        });
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /** Shows or hides the wait cursor over the window holding the component. */
    public static void setWaitCursorVisible(Component c, boolean visible) {
        Component window = c instanceof RootPaneContainer ? c : SwingUtilities.getWindowAncestor(c);
        if (!(window instanceof RootPaneContainer)) {
            return;
        }
        Component glass = ((RootPaneContainer) window).getGlassPane();
        glass.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        glass.setVisible(visible);
    }
}
