// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A user operation bound to an action: when the action fires it runs execute() and then, on the event
 * thread, updateComponent(). Long work inside execute() is handed to workers by the operations themselves.
 */
public class AsyncOperation implements ActionListener {
    public boolean isEnabled() {
        return true;
    }

    public void execute() {
    }

    public void updateComponent() {
    }

    /** Runs the operation; the item that fired it was enabled from isEnabled() (or set by its builder). */
    public void actionPerformed(ActionEvent e) {
        execute();
        updateComponent();
    }
}
