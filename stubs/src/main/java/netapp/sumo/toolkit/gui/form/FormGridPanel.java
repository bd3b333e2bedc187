// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.form;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** The lines of a form section, one component per line. */
public class FormGridPanel extends JPanel {
    public FormGridPanel() {
        super(new GridBagLayout());
        setOpaque(false);
    }

    public void insertRow(JComponent component, int row) {
        add(component, new GridBagConstraints(0, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(2, 4, 2, 4), 0, 0));
    }
}
