// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.event;

import java.util.HashMap;
import java.util.Map;
import javax.swing.JComponent;

/** Asks a viewer to show a page (the object), with named properties (data node, report node, report list). */
public class ShowEvent extends SumoComponentEvent {
    private Object object;
    private final Map<String, Object> properties = new HashMap<String, Object>();

    public ShowEvent(JComponent page) {
        super(page);
        this.object = page;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }
}
