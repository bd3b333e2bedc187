/*
 * Single-line text entry with a caption and description, whose width is given as a column count.
 * It includes a standalone preview that shows one field in a frame.
 */
package com.soltevo.dlm.ui.gui.common;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import netapp.sumo.toolkit.gui.LookAndFeel;

public class DescribedTextField extends DescribedField {
    private JTextField textField;

    public DescribedTextField(String label, String description, String text, int cols) {
        super(label, description);
        textField = new JTextField(text);
        textField.setColumns(cols);
        textField.setText(text);

        setComponent(textField);
    }

    /**
     * Returns the current text as typed. This field does not report its edits through fireChanged.
     */
    public String getText() {
        return textField.getText();
    }

    public static void main(String[] args) {
        LookAndFeel.setLookAndFeel();

        DescribedTextField field = new DescribedTextField("Label", "Desc", "Text", 10);

        JFrame f = new JFrame();
        f.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        f.setContentPane(field);
        f.pack();
        f.setVisible(true);
    }
}
