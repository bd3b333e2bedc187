// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.event;

import java.util.EventListener;

/** Receives SumoComponentEvents. */
public interface SumoComponentListener extends EventListener {
    void onSumoComponentEvent(SumoComponentEvent e);
}
