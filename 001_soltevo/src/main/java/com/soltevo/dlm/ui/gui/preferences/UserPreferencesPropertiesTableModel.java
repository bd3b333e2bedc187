package com.soltevo.dlm.ui.gui.preferences;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.swing.table.DefaultTableModel;

@edu.umd.cs.findbugs.annotations.SuppressWarnings("SnVI")
public class UserPreferencesPropertiesTableModel extends DefaultTableModel {

  private static final NALogger logger = NALogger.getLogger(UserPreferencesPropertiesTableModel.class);



  @edu.umd.cs.findbugs.annotations.SuppressWarnings("Eq")
  static protected class TableEntry implements Comparable {
    protected UserPreference userPreference;
    protected Object value;

    protected TableEntry(UserPreference userPreference) {
      this.userPreference = userPreference;
      // Starts from the preference's current in-memory value, so an unedited row shows what is
      // already in effect.
      value = this.userPreference.getValue(); // initially display what is in memory
    }

    public int compareTo(Object o) {
      TableEntry o2 = (TableEntry) o;
      return userPreference.getLabel().compareTo(o2.userPreference.getLabel());
    }

    public String toString() {
      return "TableEntry key: " + userPreference.getFieldName() + " label: "
          + userPreference.getLabel() + " value: " + getValue();
    }

    protected void setValue(Object value) {
      this.value = value;
    }

    protected String getKey() {
      return userPreference.getFieldName();
    }

    protected String getLabel() {
      return userPreference.getLabel();
    }

    protected Object getValue() {
      return value;
    }

    protected String getType() {
      return userPreference.getType();
    }
  }

  /**
   * Cache the table entries in a list.
   */
  //Even if SUMO was 'Serializable', there's never a reason to serialize a single PropertiesTable
  @SuppressWarnings({"SnVNR"})
  protected ArrayList<TableEntry> rows = new ArrayList<TableEntry>();



  protected transient UserPreferencesConfigManager upcm;

  /**
   * Default Constructor
   */
  public UserPreferencesPropertiesTableModel() {
    // Builds one row for each property key held by the config manager, skipping preferences whose
    // getDisplay() is false.
    upcm = UserPreferencesConfigManager.getInstance();
    Set<Map.Entry<Object, Object>> s = upcm.getProperties().entrySet();
    for (Map.Entry<Object, Object> me : s) {
      String key = me.getKey().toString();
      UserPreference up = UserPreference.getPreference(key);
      if (up.getDisplay()) {
        TableEntry te = new TableEntry(up);
        rows.add(te);
      }
    }
    // The entry set has no fixed order, so rows are sorted by label to give a stable row order.
    Collections.sort(rows);
  }

  private ArrayList<TableEntry> getRows() {
    return rows;
  }
  
  /**
   * The number of rows in the table.
   *
   * @return The number of rows.
   */
  public int getRowCount() {
    if (getRows() == null) {
      return 0;
    }
    return (getRows()).size();
  }

  /**
   * The model is designed to contain two columns.
   *
   * @return 2
   */
  public int getColumnCount() {
    return 2;
  }

  /**
   * Depending on <code>col</code>, this method will return a localized vlue for "Name" or "Value".
   *
   * @param col The column number in question.
   * @return The localized value for "Name" or "Value".
   */
  public String getColumnName(int col) {
    if (col == 0) {
      return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PREFERENCES_NAME);
    }
    return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PREFERENCES_VALUE);
  }

  /**
   * A <code>TableEntry</code> is a member of <code>rows</code> and that is returned.
   *
   * @param row The row of the entry.
   * @param col Does not matter.
   * @return A <code>TableEntry</code> from <code>rows</code>.
   */
  public Object getValueAt(int row, int col) {
    // The column is ignored and the whole TableEntry is returned for both columns. The renderer
    // has to pick out the label or the value itself.
    return getRows().get(row);
  }

  /**
   * Only the second (value) column is editable.
   *
   * @param row The row
   * @param col The column
   * @return True if only in the value column.
   */
  public boolean isCellEditable(int row, int col) {
    if (col == 1) {
      return true;
    }
    return false;
  }

  /**
   * If not the Value column, this method simply returns.
   *
   * @param aValue Untyped value
   * @param row    The row containing the value
   * @param col    The column containing the value
   */
  public void setValueAt(Object aValue, int row, int col) {
    if (col != 1) {
      return;
    }
    this.fireTableDataChanged();
    // Only the entry's copy changes here; the UserPreference it wraps keeps its old value.
    TableEntry te = getRows().get(row);
    te.setValue(aValue);
  }

  /**
   * Returns an HTML wrapped description of the preference indicated by <code>row</code>.
   *
   * @param row The current row indicating the selected preference.
   * @return A String, which is an HTML value containing the label and description.
   */
  public String getDescriptionAt(int row) {
    // The description and label are looked up again through UserPreference by key, not read from
    // the cached entry.
    String key = getRows().get(row).getKey();
    String description = UserPreference.getPreference(key).getDescription();
    String label = UserPreference.getPreference(key).getLabel();
    return "<html><p align=\"left\"><b>" + label + "</b></p><p>" + description + "</html>";
  }

  /**
   * Returns the preference key at the row indicated by <code>row</code>.
   *
   * @param row The current row to return the key for.
   * @return The key of the preference in that row.
   */
  public String getKeyForRow(int row) {
    // This is the preference field name, not the displayed label.
    return getRows().get(row).getKey();
  }
}
