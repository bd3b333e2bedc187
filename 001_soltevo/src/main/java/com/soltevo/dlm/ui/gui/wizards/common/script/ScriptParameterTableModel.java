/*
 * Shows the selected script's parameters in a two-column table and reads them straight from the
 * ScriptModel. Column 0 holds the parameter names and column 1 the values. Only the values can be
 * edited, and an edit is written back into the underlying task.
 */
package com.soltevo.dlm.ui.gui.wizards.common.script;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.table.DefaultTableModel;

public class ScriptParameterTableModel extends DefaultTableModel {

    private ScriptModel model;

    private static final String PARAMETERNAME;
    private static final String PARAMETERVALUE;

    static {       
        PARAMETERNAME = MessageBundle.
                        localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_TAB_SCRIPTS_PARAMETERNAME);
                        
        PARAMETERVALUE = MessageBundle.
                        localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_TAB_SCRIPTS_PARAMETERVALUE);
    }

    public ScriptParameterTableModel( ScriptModel model ) {
        this.model = model;
    }

    public int getColumnCount() {
        return 2;
    }

    /**
     * Returns zero rows when there is no model or no selection, so an empty table is drawn without
     * touching a task.
     */
    public int getRowCount() {
        int rowCount = 0;
        if ( model != null ) {
            TaskWrapper selectedScript = model.getSelectedScript();
            if ( selectedScript != null ) {
                rowCount = selectedScript.parameterCount();
            }
        }
        return rowCount;
    }

    public String getColumnName( int col ) {
        return col == 0 ? PARAMETERNAME : PARAMETERVALUE;
    }

    public Object getValueAt( int rowIndex, int columnIndex ) {
        String retVal = "";
        TaskWrapper selectedScript = model.getSelectedScript();
        if( columnIndex == 0 ) {
            retVal = selectedScript.getParameter( rowIndex ).getName();
        }
        else {// columnIndex is 1 - parameter value
            retVal = selectedScript.getParameter( rowIndex ).getValue();
        }
        return retVal;
    }

    /**
     * The value is cast to String and stored on the selected script's parameter at that row.
     * Because of isCellEditable, only column 1 reaches this method.
     */
    public void setValueAt( Object aValue, int row, int column ) {
        model.getSelectedScript().getParameter( row ).setValue( (String) aValue );
    }

    public boolean isCellEditable( int row, int column ) {
        return column == 1;
    }
}
