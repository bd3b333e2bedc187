// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.form;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** Collects components, then lays them out on finish() (subclasses override layoutComponents). */
public class LayoutPanel extends JPanel {
    protected Vector _components = new Vector();

    public void addComponent(JComponent component) {
        _components.add(component);
    }

    public void finish() {
        removeAll();
        layoutComponents();
        revalidate();
        repaint();
    }

    /** Stacks the components top to bottom, full width. */
    protected void layoutComponents() {
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0);
        for (Object o : _components) {
            add((JComponent) o, c);
            c.gridy++;
        }
        c.weighty = 1.0;
        add(new JPanel() {
            {
                setOpaque(false);
            }
        }, c);
    }
}
