// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.controller;

import java.awt.Component;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

/** Calls onDisplayable / onShown when the watched component becomes displayable / shown. */
public class ComponentHierarchyController implements HierarchyListener {
    public void setComponent(Component component) {
        component.addHierarchyListener(this);
    }

    public void hierarchyChanged(HierarchyEvent e) {
        Component c = e.getComponent();
        if ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0 && c.isDisplayable()) {
            onDisplayable(e);
        }
        if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && c.isShowing()) {
            onShown(e);
        }
    }

    public void onDisplayable(HierarchyEvent e) {
    }

    public void onShown(HierarchyEvent e) {
    }
}
