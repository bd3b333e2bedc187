// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.actions;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.node.ActionNode;

/** Builds the standard action nodes. */
final class Actions {
    private Actions() {
    }

    static ActionNode create(ActionId id, String name, int mnemonic) {
        ActionNode node = new ActionNode(id);
        node.setName(name);
        node.setMnemonic(mnemonic);
        return node;
    }
}
