/*
 * Panel with the field caption on top and an indented description below it in a smaller font. The
 * two JLabels may be created either in the constructor or in setFont, whichever runs first.
 * setFont keeps the description font two points smaller than the caption font.
 */
package com.soltevo.dlm.ui.gui.common;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class DescribedLabel extends JPanel {
    private JLabel label;
    private JLabel description;

    public DescribedLabel() {
        setOpaque(false);

        // The look and feel can call setFont from the JPanel constructor before this body runs.
        // The fields have no initializers, so labels created there survive, and reusing them keeps
        // the font already applied.
        if (label == null) {
            label = new JLabel();
        }

        label.setOpaque(false);

        if (description == null) {
            description = new JLabel();
        }

        description.setOpaque(false);

        layoutComponent();
    }

    /**
     * Each row gets half of any extra height (weighty 0.5). The caption sticks to the top-left and
     * the description to the bottom-left, indented 15 pixels by its left inset.
     */
    private void layoutComponent() {
        setLayout(new GridBagLayout());

        // Label
        add(label, new GridBagConstraints(0, 0, 1, 1, 0, 0.5, // Gridpos (x 0, y 0)
                GridBagConstraints.NORTHWEST, // Anchor
                GridBagConstraints.NONE, // Fill
                new Insets(2, 2, 0, 2), 0, 0)); // Padding

        // Description
        add(description, new GridBagConstraints(0, 1, 1, 1, 0, 0.5, // Gridpos (x 0, y 1)
                GridBagConstraints.SOUTHWEST, // Anchor
                GridBagConstraints.NONE, // Fill
                new Insets(0, 15, 2, 2), 0, 0)); // Padding
    }

    public void setFont(Font font) {
        super.setFont(font);

        // The look and feel may set the font before the fields are initialized
        if (label == null) {
            label = new JLabel();
        }

        label.setFont(font);

        if (description == null) {
            description = new JLabel();
        }

        // The description uses the caption font shrunk by DESCRIPTION_FONT_DIFF, so a 12-point
        // caption gives a 10-point description in the same face and style.
        description.setFont(new Font(font.getName(), font.getStyle(), font.getSize() - LAFProperties.DESCRIPTION_FONT_DIFF));
    }

    public void setDescription(String description) {
        this.description.setText(description);
    }

    public void setLabel(String label) {
        this.label.setText(label);
    }

    public String getLabel() {
        return label.getText();
    }
}
