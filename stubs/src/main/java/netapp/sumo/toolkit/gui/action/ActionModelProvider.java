// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.action;

/** A component that owns an ActionModel. */
public interface ActionModelProvider {
    ActionModel getActionModel();
}
