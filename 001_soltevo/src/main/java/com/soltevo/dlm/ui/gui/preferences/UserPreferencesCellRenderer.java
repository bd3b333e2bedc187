/*
 * Draws each preferences table cell: column 0 shows the entry's label as plain text, and the value
 * column shows a string, a labelled check box or a combo box, matching the editor's choice of
 * widget.
 */
package com.soltevo.dlm.ui.gui.preferences;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class UserPreferencesCellRenderer extends DefaultTableCellRenderer {

  /**
   * One check box and one combo box are reused for every cell and reconfigured on each call.
   */
  private JCheckBox checkBox = new JCheckBox();
  private JComboBox comboBox = new JComboBox();
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    UserPreferencesPropertiesTableModel.TableEntry te = (UserPreferencesPropertiesTableModel.TableEntry)value;
    Component c = null;
    if( column == 0 ) {
      c = super.getTableCellRendererComponent(table, te.getLabel(), isSelected, hasFocus, row, column);
    } else {
      // Values of any class other than String, Boolean or Enum leave c null.
      Object value2 = te.getValue();
      if( value2 instanceof String ){
        c = super.getTableCellRendererComponent(table, value2, isSelected, hasFocus, row, column);
      } else if( value2 instanceof Boolean ) {
        Boolean state = (Boolean)value2;
        checkBox.setText(" " + com.soltevo.dlm.ui.gui.common.Utils.getBooleanText(state));
        checkBox.setSelected(state);
        c = checkBox;
      }  else if( value2 instanceof Enum){
        Enum enumb = (Enum)value2;
        Enum[] enumConstants = (Enum[])enumb.getClass().getEnumConstants();
        // A fresh model is set each time, because the same combo box may show enums of different
        // types.
        comboBox.setModel(new DefaultComboBoxModel(enumConstants));
        comboBox.setSelectedItem(enumb);
        c = comboBox;
      }
    }

    return c;
  }

}
