package com.soltevo.dlm.ui.gui.common.column;

import com.soltevo.dlm.common.Utils;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

import netapp.sumo.toolkit.gui.SumoTableColumn;

public abstract class ReportColumn extends SumoTableColumn {
    

    /**
     * Equality and hash code depend only on this value, so two columns with the same header are
     * equal. It must be set before toString, equals or hashCode are called.
     */
    private Object headerValue;
    
    
    @Override
    public Object getHeaderValue(){
        return headerValue;
    }
    
    public void setHeaderValue(Object oHeaderValue){
        this.headerValue = oHeaderValue;
    }
    

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString(){
        return getHeaderValue().toString();
    }
    
    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o){
        boolean retVal = false;
        if(o!=null&&o instanceof ReportColumn){
           ReportColumn that = (ReportColumn) o;
           retVal = getHeaderValue().equals(that.getHeaderValue());
        }
        return retVal;
    }
    
    
    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode(){
        return getHeaderValue().hashCode();
    }
    
    /**
     * Returns the column value for the given row as an object.
     */
    protected abstract Object getValueObject(Object row);
    
    /**
     * Returns the column value for the given row and updates the cell
     * renderer's tooltip from the value's text.
     */
    public Object getValue(Object row){
        Object value = getValueObject(row);
        // getValueObject must not return null, since its text drives the tooltip.
        generateToolTipText(value.toString());
        return value;
    }
    
    /**
     * Sets the tooltip to the text only when it is wider than the column.
     * @param text
     */
    protected void generateToolTipText(String text) {
        // Assumes the cell renderer is a JComponent.
        JComponent cellRenderer = (JComponent)getCellRenderer();
        if (Utils.isEmpty(text)){
            //Empty text
            cellRenderer.setToolTipText(null);
            return;
        }
        
        // Example: 80-pixel text in a label with a 16-pixel icon and a 4-pixel gap needs
        // 80+3+16+4=103, which exceeds a 100-pixel column and shows the tooltip.
        int preferredWidth = cellRenderer.getFontMetrics(
        		cellRenderer.getFont()).stringWidth(text) + 3;
        if (cellRenderer instanceof JLabel){
            JLabel label = (JLabel)cellRenderer;
            Icon icon = label.getIcon();
            int iconWidth = 0;
            if (icon != null){
                iconWidth = icon.getIconWidth();
            }
            int iconTextGap = label.getIconTextGap();
            preferredWidth += (iconTextGap+iconWidth);
        }
        // width is the column's current width inherited from TableColumn.
        int actualWidth = width;
        if (preferredWidth > actualWidth){
            cellRenderer.setToolTipText(text);
        }
        else{
            cellRenderer.setToolTipText(null);
        }
    }


}
