// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.form;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;
import javax.swing.JPanel;

/** A form: its rows become sections stacked top to bottom when finish() is called. */
public class FormRowPanel extends JPanel {
    private final List<FormRow> rows = new ArrayList<FormRow>();

    public FormRowPanel() {
        super(new GridBagLayout());
        setOpaque(false);
    }

    public void addFormRow(FormRow row) {
        rows.add(row);
    }

    public void finish() {
        removeAll();
        GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH,
                GridBagConstraints.HORIZONTAL, new Insets(4, 4, 4, 4), 0, 0);
        for (FormRow row : rows) {
            add(createFormSectionPanel(row), c);
            c.gridy++;
        }
        c.weighty = 1.0;
        JPanel filler = new JPanel();
        filler.setOpaque(false);
        add(filler, c);
        revalidate();
    }

    /** The section showing a row: title, description, icon, then the row's lines. */
    protected FormSectionPanel createFormSectionPanel(FormRow row) {
        FormSectionPanel section = new FormSectionPanel();
        if (!row.isShowBorder()) {
            section.setBorder(null);
        }
        if (row.getTitle() != null) {
            section.setTitle(row.getTitle());
        }
        if (row.getDescription() != null) {
            section.setDescription(row.getDescription());
        }
        if (row.getIcon() != null) {
            section.setIcon(row.getIcon());
        }
        section.setContents(createContents(row));
        return section;
    }

    protected FormGridPanel createContents(FormRow row) {
        FormGridPanel grid = new FormGridPanel();
        List components = row.getComponents();
        for (int i = 0; i < components.size(); i++) {
            grid.insertRow((JComponent) components.get(i), i);
        }
        return grid;
    }
}
