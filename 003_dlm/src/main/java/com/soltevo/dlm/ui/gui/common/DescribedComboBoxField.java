/*
 * Shows a labelled, described drop-down list whose selection changes are reported through the
 * field's change notification. The constructor builds the combo box from the given values and
 * installs it as the field's component. It then forwards every item event to fireChanged.
 */
package com.soltevo.dlm.ui.gui.common;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

import netapp.sumo.toolkit.gui.LookAndFeel;

public class DescribedComboBoxField extends DescribedField {
    private JComboBox comboBox;

    public DescribedComboBoxField(String label, String description, Object[] values, Object value) {
        super(label, description);

        comboBox = new JComboBox(values);
        // The initial value is set before the listener is added, so building the field does not
        // report a change.
        comboBox.setSelectedItem(value);

        setComponent(comboBox);

        // JComboBox sends one item event for the item being deselected and one for the item being
        // selected, so a single selection change calls fireChanged twice. This includes changes
        // made through setSelectedItem.
        comboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                fireChanged();
            }
        });
    }

    public void setSelectedItem(Object value) {
        comboBox.setSelectedItem(value);
    }

    public Object getSelectedItem() {
        return comboBox.getSelectedItem();
    }

    /**
     * Standalone preview that shows one field with three choices in a frame, with "Two"
     * preselected.
     */
    public static void main(String[] args) {
        LookAndFeel.setLookAndFeel();

        DescribedComboBoxField field = new DescribedComboBoxField("Label", "Desc", new Object[] {"One", "Two", "Three"}, "Two");

        JFrame f = new JFrame();
        f.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        f.setContentPane(field);
        f.pack();
        f.setVisible(true);
    }
}
