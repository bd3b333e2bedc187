// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.event;

import java.util.EventObject;

/** Event sent by toolkit components to SumoComponentListeners. */
public class SumoComponentEvent extends EventObject {
    public SumoComponentEvent(Object source) {
        super(source);
    }
}
