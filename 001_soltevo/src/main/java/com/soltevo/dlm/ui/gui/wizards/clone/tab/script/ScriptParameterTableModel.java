package com.soltevo.dlm.ui.gui.wizards.clone.tab.script;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.utilities.GuiMsgKey;

import javax.swing.table.DefaultTableModel;

/**
 * TableModel for Script Parameters on the Scripts Page
 * 
 */
public class ScriptParameterTableModel extends DefaultTableModel
{
	
	private ScriptModel model;
	private static final String PARAMETERNAME;
	private static final String PARAMETERVALUE;
	
	static
	{
		PARAMETERNAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_TAB_SCRIPTS_PARAMETERNAME);
		PARAMETERVALUE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_TAB_SCRIPTS_PARAMETERVALUE);
	}
	
	/**
	 * Constructor for this model, sets the script model
	 * @param sm the script model
	 */
	public ScriptParameterTableModel(ScriptModel sm){
		super();
		model = sm;
	}
	
	@Override
	public int getColumnCount() {
		// Column 0 holds parameter names and column 1 holds their values; getColumnName and
		// isCellEditable depend on this order.
		return 2;
	}

	@Override
	public int getRowCount() {
		int rowCount = 0;
		// With no script model or no selected script the table has zero rows. This keeps the table
		// empty instead of failing.
		if(model != null){
			TaskWrapper selectedScript = model.getSelectedScript();
			if (selectedScript != null)
				rowCount = selectedScript.parameterCount();	
		}			
		return rowCount;
	}
	
	/**
	 * Get the column name
	 */
	public String getColumnName(int col) {
		// Any index other than 0 gets the value header.
		return col == 0 ? PARAMETERNAME : PARAMETERVALUE;
	}

	/**
	 * Get the value at a particular position in the table.
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		String retVal = "";
		// There is no null check here, because rows only exist while getRowCount sees a selected
		// script.
		TaskWrapper selectedScript = model.getSelectedScript();
		if (columnIndex == 0){
			retVal = selectedScript.getParameter(rowIndex).getName();
		} else {
			retVal = selectedScript.getParameter(rowIndex).getValue();	
		}
		return retVal;
	}
	
	/**
	 * Store the value back in the fully boxed up task objects.
	 */
	@Override
	public void setValueAt(Object aValue, int row, int column)
	{
		// The column is ignored and the value is always written. This is correct only because
		// isCellEditable lets nothing but column 1 be edited.
		model.getSelectedScript().getParameter(row).setValue((String) aValue);
	}

	/**
	 * Allows clicking into the parameter value column
	 */
	@Override
	public boolean isCellEditable(int row, int column){
		// Parameter names are fixed, so only the value column accepts edits.
		return column == 1;
	}
}
