// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import javax.swing.KeyStroke;
import netapp.sumo.toolkit.gui.ActionId;

/**
 * A user action, shown as a menu item, tool bar button, task link or popup item; an ActionNode with
 * children is a menu. Listeners (usually operations) run when it is chosen.
 */
public class ActionNode extends PresentationNode {
    private static final ActionId SEPARATOR_ID = new ActionId("ActionNode.SEPARATOR");
    private int flags;
    private ActionId id;
    private int mnemonic;
    private KeyStroke accelerator;
    private boolean enabled = true;
    private final List<ActionListener> listeners = new ArrayList<ActionListener>();

    public ActionNode() {
    }

    /** @param flags where the action is placed (menu, popup, task...); kept for the caller */
    public ActionNode(int flags) {
        this.flags = flags;
    }

    /** @param nameOrId the label (a String) or the ActionId of the action */
    public ActionNode(Object nameOrId) {
        if (nameOrId instanceof ActionId) {
            this.id = (ActionId) nameOrId;
        } else if (nameOrId != null) {
            setName(nameOrId.toString());
        }
    }

    public static ActionNode createSeparator() {
        return new ActionNode(SEPARATOR_ID);
    }

    public boolean isSeparator() {
        return SEPARATOR_ID.equals(id);
    }

    public int getFlags() {
        return flags;
    }

    public ActionId getId() {
        return id;
    }

    public void setId(ActionId id) {
        this.id = id;
    }

    public int getMnemonic() {
        return mnemonic;
    }

    public void setMnemonic(int mnemonic) {
        this.mnemonic = mnemonic;
    }

    public KeyStroke getAcceleratorKeystroke() {
        return accelerator;
    }

    public void setAcceleratorKeystroke(int keyCode, int modifiers) {
        this.accelerator = KeyStroke.getKeyStroke(keyCode, modifiers);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addActionListener(ActionListener listener) {
        listeners.add(listener);
    }

    public boolean hasActionListeners() {
        return !listeners.isEmpty();
    }

    /** Runs the action: every listener gets the event. */
    public void fireActionPerformed(ActionEvent event) {
        for (ActionListener l : new ArrayList<ActionListener>(listeners)) {
            l.actionPerformed(event);
        }
    }
}
