package com.soltevo.dlm.ui.gui.wizards.common;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import netapp.sumo.toolkit.gui.LookAndFeel;

/**
 * Renders the entries of a ListSelectionPanel: each entry is a tab and shows its name
 * (toString), with the toolkit's selection colours and some padding.
 */
@SuppressWarnings("serial")
public class ListSelectionRenderer extends DefaultListCellRenderer {

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        super.getListCellRendererComponent(list, String.valueOf(value), index, isSelected, cellHasFocus);
        setBorder(BorderFactory.createEmptyBorder(3, 6, 3, 6));
        if (isSelected) {
            setBackground(list.hasFocus() ? LookAndFeel.getSelectionWithFocusColor()
                    : LookAndFeel.getSelectionWithoutFocusColor());
        }
        return this;
    }
}
