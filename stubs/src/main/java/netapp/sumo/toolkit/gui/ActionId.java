// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui;

/**
 * Identifies an action so that menu, toolbar, task and popup copies of it can be matched: copies
 * share the one ActionId object their factory holds, so ids match by identity, not by their text
 * (two factories may give theirs the same text).
 */
public class ActionId {
    private final String id;

    public ActionId(String id) {
        this.id = id;
    }

    public String toString() {
        return id;
    }
}
