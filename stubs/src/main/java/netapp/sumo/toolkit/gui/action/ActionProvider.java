// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.action;

import java.util.List;

/** Supplies the actions bound to the current selection (they replace same-id menu actions when run). */
public interface ActionProvider {
    void getDynamicActions(List actions);
}
