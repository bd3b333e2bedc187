package com.soltevo.dlm.ui.gui.common;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.util.Focus;

/**
 * A simple table cell renderer that deals with the original
 * value in the table cell as a string.  Subclasses should
 * override the getStringValue() to convert the original object
 * in the table cell to a string that can be rendered.
 * 
 */
public abstract class StringTableCellRenderer extends DefaultTableCellRenderer {

    private static final Border BORDER = new EmptyBorder(0,10,0,10);

    public abstract String getStringValue(Object value);
        
    @Override
    public Component getTableCellRendererComponent(JTable table, Object o, 
                                                    boolean isSelected, boolean hasFocus, 
                                                    int row, int col) {

        String value = getStringValue(o);
        
        JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
                        
        // The table's focus replaces the cell's, so selected rows use the full selection colours
        // only while the table itself owns focus.
        hasFocus = Focus.isPermanentFocusOwner(table);
        
        Color background;
        Color foreground;
        
        if(isSelected){
            // when selected, set both background and 
            // foreground to the selection colours.
            if(hasFocus){
                background = table.getSelectionBackground();
                foreground = table.getSelectionForeground();
            }else{
                foreground  = table.getForeground();
                background = LookAndFeel.getSelectionWithoutFocusColor();
            }
        }else{
            // alternate the row colours
            if(row%2==0){
                background = table.getBackground();
            }else{
                background = LookAndFeel.getAlternateTableRowColor();
            }
            foreground = table.getForeground();
        }
                        
        // Set after the super call, so it replaces the focus border set there with 10 pixels of
        // padding on the left and right. The label returned by super is this renderer.
        setBorder(BORDER);

        label.setBackground(background);
        label.setForeground(foreground);

        return label;
    }
    
}
