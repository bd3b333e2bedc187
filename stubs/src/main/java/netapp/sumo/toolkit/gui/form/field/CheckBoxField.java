// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui.form.field;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JCheckBox;

/** A check box with its label after it. */
public class CheckBoxField extends Field {
    private final JCheckBox checkBox;

    public CheckBoxField(String label, boolean selected) {
        checkBox = new JCheckBox(label, selected);
        checkBox.setOpaque(false);
        checkBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireChanged();
            }
        });
        setComponent(checkBox);
    }

    public boolean isSelected() {
        return checkBox.isSelected();
    }

    public void setSelected(boolean selected) {
        checkBox.setSelected(selected);
    }
}
