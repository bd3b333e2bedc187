/*
 * Edits the value column of the preferences table by building a new widget for each edit, chosen
 * by the class of the entry's current value: a text field for String, a check box for Boolean, and
 * a combo box of all constants for an Enum. Every keystroke, click or selection writes the
 * widget's value straight back into the table model at the edited row and column and refreshes
 * that row's description area. The model is therefore updated live, not only when editing stops.
 * The captured value field decides which widget getCellEditorValue reads.
 */
package com.soltevo.dlm.ui.gui.preferences;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellEditor;

public class UserPreferencesCellEditor extends AbstractCellEditor implements
		TableCellEditor {
	/**
	 * Value of the entry being edited; its class picks the widget both when the editor is built
	 * and in getCellEditorValue.
	 */
	protected Object value;
	protected JTextField myTextField;
	protected JCheckBox myCheckBox;
	private JComboBox myComboBox;
	protected UserPreferencesProperties userPreferencesProperties;

	public UserPreferencesCellEditor(UserPreferencesProperties upp) {
		userPreferencesProperties = upp;
	}

	@Override
	public java.awt.Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, final int row, final int column) {
		// The cell value must be a TableEntry, or the cast throws ClassCastException; values of
		// any class other than the three handled produce a null component.
		final UserPreferencesPropertiesTableModel.TableEntry te = (UserPreferencesPropertiesTableModel.TableEntry) value;
		java.awt.Component c = null;
		this.value = te.getValue();
		if (this.value instanceof String) {
			myTextField = new JTextField((String) this.value);
			myTextField.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent event) {
					updateComponent(row, column);
				}

				public void removeUpdate(DocumentEvent event) {
					updateComponent(row, column);
				}

				public void changedUpdate(DocumentEvent event) {
					updateComponent(row, column);
				}
			});
			c = myTextField;
		} else if (this.value instanceof java.lang.Boolean) {
			Boolean b = (Boolean) this.value;
			myCheckBox = new JCheckBox();
			myCheckBox.setText(" " + com.soltevo.dlm.ui.gui.common.Utils.getBooleanText(b));
			myCheckBox.setSelected(b);
			myCheckBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateCheckbox(row,column);
				}
			});
			c = myCheckBox;
		} else if (this.value instanceof Enum) {
			Enum enumb = (Enum)this.value;
			// For an OpenOnStartup value this lists NONE, REPOSITORY, HOST and PROFILE in
			// declaration order, which become the combo box items.
			Enum[] enumConstants = (Enum[])enumb.getClass().getEnumConstants();
			myComboBox = new JComboBox(enumConstants);
			myComboBox.setSelectedItem(enumb);
			myComboBox.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateComponent(row, column);
				}
			});
			c = myComboBox;
		}
		return c;

	}
	
	// Needed to update the true/false in the checkbox.
	private void updateCheckbox(int row, int column) {
    // Reads the check box state through getCellEditorValue, relabels the box with the matching
    // text, then pushes the value to the model.
    Boolean cellEditorValue = (Boolean)this.getCellEditorValue();
    myCheckBox.setText(" " + com.soltevo.dlm.ui.gui.common.Utils.getBooleanText( cellEditorValue) );
		userPreferencesProperties.getModel().setValueAt(cellEditorValue, row, column);
		userPreferencesProperties.setDescriptionArea(row);
	}

	private void updateComponent(int row, int column) {
		// Shared by the text field and combo box listeners; row and column are the ones captured
		// when the widget was built.
		userPreferencesProperties.getModel().setValueAt(getCellEditorValue(),
				row, column);
		userPreferencesProperties.setDescriptionArea(row);
	}

	@Override
	public Object getCellEditorValue() {
		Object retVal = null;
		// The branches mirror the widget choice made when editing started, so the widget read is
		// the one built for the current value; before any edit, value is null and the final branch
		// throws.
		if (value instanceof String)
			retVal = myTextField.getText();
		else if (value instanceof Boolean ) {
			retVal = (Boolean)myCheckBox.isSelected();
		} else if( value instanceof Enum){
			retVal = myComboBox.getSelectedItem();
		}else
			throw new RuntimeException("Unsupported type!");
		return retVal;
	}
}
