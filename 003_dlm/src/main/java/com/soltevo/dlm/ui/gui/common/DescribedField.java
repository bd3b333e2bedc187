/*
 * Base field that replaces the plain label with a two-line DescribedLabel, holding the caption and
 * a smaller description, and routes label and description text to it.
 */
package com.soltevo.dlm.ui.gui.common;

import netapp.sumo.toolkit.gui.form.field.Field;

public abstract class DescribedField extends Field {
    private DescribedLabel describedLabel;

    public DescribedField(String label, String description) {
        describedLabel = new DescribedLabel();
        setLabel(describedLabel);
        setLabel(label);
        setDescription(description);
    }

    public void setLabel(String label) {
        describedLabel.setLabel(label);
    }

    public void setDescription(String description) {
        describedLabel.setDescription(description);
    }

    /**
     * Sets the same tooltip on the input component, the label and the panel, so hovering anywhere
     * shows it. A subclass must call setComponent before this is used.
     */
    public void setToolTipText(String text) {
        getComponent().setToolTipText(text);
        getLabel().setToolTipText(text);
        super.setToolTipText(text);
    }
}
