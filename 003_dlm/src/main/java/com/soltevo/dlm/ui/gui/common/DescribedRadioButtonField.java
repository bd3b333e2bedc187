/*
 * Radio button field whose caption behaves like part of the button. Clicking the caption selects
 * the button, notifies its action listeners and moves focus to it. Focus gained or lost on the
 * button switches the caption between a dotted focus border and an empty border of equal
 * thickness, so the text does not shift. The caller's ButtonGroup keeps only one button of the
 * group selected.
 */
package com.soltevo.dlm.ui.gui.common;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

public class DescribedRadioButtonField extends DescribedField {
    private JRadioButton radioButton;

    public DescribedRadioButtonField(String label, String description, boolean isSelected,
            ButtonGroup buttonGroup) {
        super(label, description);

        setLayout(4);

        radioButton = new JRadioButton() {
            // The caption is looked up on each event, so it is the label in place at that moment.
            public void processFocusEvent(FocusEvent event) {
                JComponent labelComp = DescribedRadioButtonField.this.getLabel();
                if (labelComp != null) {
                    if (event.getID() == FocusEvent.FOCUS_GAINED) {
                        labelComp.setBorder(LAFProperties.FOCUS_BORDER);
                    } else {
                        labelComp.setBorder(LAFProperties.UNFOCUS_BORDER);
                    }
                }
                super.processFocusEvent(event);
            }
        };
        
        radioButton.setOpaque(false);

        radioButton.setSelected(isSelected);
        // Once grouped, selecting this button deselects the other buttons in the same group.
        buttonGroup.add(radioButton);

        // Both real clicks and caption clicks reach this listener, so either one reports a change.
        radioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fireChanged();
            }
        });

        setComponent(radioButton);

        JComponent labelComp = getLabel();
        labelComp.setBorder(LAFProperties.UNFOCUS_BORDER);

        if (labelComp != null) {
            labelComp.addMouseListener(new MouseAdapter() {
                // The caption click has no effect while the button is disabled.
                public void mouseClicked(MouseEvent event) {
                    // Select this radio button
                    JRadioButton rButton = radioButton;

                    if (rButton.isEnabled()) {
                        // setSelected does not fire action events. The listeners are therefore
                        // called directly with a synthesized event, so fireChanged runs just as
                        // for a real click.
                        rButton.setSelected(true);

                        ActionEvent actionEvent = new ActionEvent(event.getSource(), 
                                ActionEvent.ACTION_PERFORMED, "");

                        ActionListener[] actionListeners = rButton.getActionListeners();
                        for (ActionListener listener : actionListeners) {
                            listener.actionPerformed(actionEvent);
                        }

                        // Moving focus to the button draws the focus border on the caption through
                        // processFocusEvent.
                        rButton.requestFocus();
                    }
                }
            });
        }
    }

    public void setSelected(boolean isSelected) {
        radioButton.setSelected(isSelected);
    }

    public boolean isSelected() {
        return radioButton.isSelected();
    }

    public void setMnemonic(int mnemonic) {
        radioButton.setMnemonic(mnemonic);
    }
}
