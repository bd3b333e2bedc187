// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui;

/** Identifies an action so that menu, toolbar, task and popup copies of it can be matched. */
public class ActionId {
    private final String id;

    public ActionId(String id) {
        this.id = id;
    }

    public boolean equals(Object o) {
        return o instanceof ActionId && ((ActionId) o).id.equals(id);
    }

    public int hashCode() {
        return id.hashCode();
    }

    public String toString() {
        return id;
    }
}
