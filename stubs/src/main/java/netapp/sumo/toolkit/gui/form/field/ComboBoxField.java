// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.form.field;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.JComboBox;

/** A labelled drop-down list. */
public class ComboBoxField extends Field {
    private final JComboBox comboBox;

    /** @param selected the item selected at first, or null for the first one */
    public ComboBoxField(String label, Object[] items, Object selected) {
        comboBox = new JComboBox(items);
        if (selected != null) {
            comboBox.setSelectedItem(selected);
        }
        comboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    fireChanged();
                }
            }
        });
        setLabel(label);
        setComponent(comboBox);
    }

    public Object getSelectedItem() {
        return comboBox.getSelectedItem();
    }

    public void setSelectedItem(Object item) {
        comboBox.setSelectedItem(item);
    }
}
