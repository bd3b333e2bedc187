/*
 * Labeled, described checkbox field where clicking the label acts like clicking the box. Focus on
 * the box swaps the label between focus and unfocus borders. Both direct clicks and label clicks
 * reach fireChanged through the box's action listeners.
 */
package com.soltevo.dlm.ui.gui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class DescribedCheckBoxField extends DescribedField {

    private JCheckBox checkBox;

    public DescribedCheckBoxField(String label, String description, boolean isSelected) {
        super(label, description);

        setLayout(4);
        checkBox = new JCheckBox() {
            // Only the label border changes here.
            public void processFocusEvent(final FocusEvent event) {
                JComponent labelComp = DescribedCheckBoxField.this.getLabel();
                if (labelComp != null) {
                    if (event.getID() == java.awt.event.FocusEvent.FOCUS_GAINED) {
                        labelComp.setBorder(LAFProperties.FOCUS_BORDER);
                    } else {
                        labelComp.setBorder(LAFProperties.UNFOCUS_BORDER);
                    }
                }

            }
        };

        checkBox.setOpaque(false);
        checkBox.setSelected(isSelected);
        checkBox.setFocusable(true);
        checkBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Every user toggle, from the box or from the label, reports a change through this
                // listener.
                fireChanged();
            }
        });

        setComponent(checkBox);

        final JComponent labelComp = getLabel();

        if (labelComp != null) {
            labelComp.setBorder(LAFProperties.UNFOCUS_BORDER);
            labelComp.addMouseListener(new MouseAdapter() {
                public void mouseClicked(final MouseEvent event) {
                    final JCheckBox checkbox = checkBox;
                    // A disabled box ignores label clicks.
                    if (checkbox.isEnabled()) {
                        checkbox.setSelected(!checkbox.isSelected());
                        // The synthetic event names the label as its source; every registered
                        // action listener gets it, fireChanged included.
                        ActionEvent actionEvent = new ActionEvent(event.getSource(), ActionEvent.ACTION_PERFORMED, "");
                        ActionListener[] listeners = checkbox.getActionListeners();
                        for (ActionListener listener : listeners) {
                            listener.actionPerformed(actionEvent);
                        }
                        // Moving focus to the box also gives the label its focus border through
                        // processFocusEvent.
                        checkbox.requestFocus();
                    }
                }
            });
        }

    }

    public void setSelected(boolean isSelected) {
        // JCheckBox.setSelected fires no ActionEvent, so a programmatic change does not call
        // fireChanged.
        checkBox.setSelected(isSelected);
    }

    public boolean isSelected() {
        return checkBox.isSelected();
    }

    public void setMnemonic(int mnemonic) {
        checkBox.setMnemonic(mnemonic);
    }

}
