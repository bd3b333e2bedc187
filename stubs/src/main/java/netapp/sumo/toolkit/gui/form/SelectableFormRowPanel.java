// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.form;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.List;
import javax.swing.JComponent;

/** A form whose selectable rows show their selecting component first and the other lines indented below it. */
public class SelectableFormRowPanel extends FormRowPanel {
    protected FormGridPanel createContents(FormRow row) {
        if (!(row instanceof SelectableFormRow) || ((SelectableFormRow) row).getSelectableComponent() == null) {
            return super.createContents(row);
        }
        FormGridPanel grid = new FormGridPanel();
        grid.insertRow(((SelectableFormRow) row).getSelectableComponent(), 0);
        List components = row.getComponents();
        for (int i = 0; i < components.size(); i++) {
            grid.add((JComponent) components.get(i), new GridBagConstraints(0, i + 1, 1, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 24, 2, 4), 0, 0));
        }
        return grid;
    }
}
