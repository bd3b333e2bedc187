/*
 * Adapts a list of archivelog destinations to a Swing table. Columns 0–3 are read from each
 * destination, while the checkbox columns 4 and 5 live in a static map shared by every instance.
 * The constructor seeds that map, getValueAt and setValueAt read and write it, and isCellEditable
 * decides which checkboxes a user may toggle.
 */
package com.soltevo.dlm.ui.gui.wizards.backup;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.ArchivelogDestination;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import netapp.sumo.toolkit.gui.table.SortedTable;

public class ArchivelogDestinationsTableModel extends AbstractTableModel {

	private static final NALogger logger = NALogger.getLogger(ArchivelogsDestinationPage.class);

	private String [] columns;

	private List<ArchivelogDestination> archivelogDestiantionsList ;
	private static final String FLASH_RECOVERY_DESTINATION = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_ALM_RECOVER_FILE_DESTINATION);
	
	// Checkbox states keyed by "" + row + column (columns 4 and 5)
	public static Map checkboxValuesMap = new HashMap();


	public ArchivelogDestinationsTableModel(SortedTable archivelogDestinationsTable, String [] columns,
			List<ArchivelogDestination> archivelogDestinationsList) {
		this.columns = columns;
		this.archivelogDestiantionsList = archivelogDestinationsList;
		initializeCheckboxeValuesMap();
	}

	private void initializeCheckboxeValuesMap() {
		// The counter walks rows. Each row starts with column 4 true and column 5 false; for
		// example, row 2 gets "24" true and "25" false.
		for (int columnIndex = 0; columnIndex < archivelogDestiantionsList.size(); columnIndex ++){
			checkboxValuesMap.put(""+columnIndex+4, true);
			checkboxValuesMap.put(""+columnIndex+5, false);
		}
	}

	public int getColumnCount() {
		return columns.length;
	}

	public int getRowCount() {
		return archivelogDestiantionsList.size();
	}

	@Override
	public String getColumnName(int col) {
		return columns[col];
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		ArchivelogDestination archivelogDestination = archivelogDestiantionsList.get(row);
		//only columns: backup & prune are editable
		if (!archivelogDestination.getTarget().isStandby() &&
				(getColumnName(col).equals("Backup") ||
						(getColumnName(col).equals("Prune") && 
								BackupFilesAndTablespacesPage.pruneArchiveLogsEnableBox.isSelected() && 
								!archivelogDestination.getDestination().equalsIgnoreCase(FLASH_RECOVERY_DESTINATION)))) {
			// An excluded destination keeps its Backup cell locked.
			if (archivelogDestination.isDestinationExluded() && getColumnName(col).equals("Backup"))
				return false;
			else 
				return true;
		} else {
			return false;
		}
	}

	public Class getColumnClass(int c) {
		// Row 0 decides the type, so Boolean values make JTable draw checkboxes. With no rows,
		// getValueAt returns null and the class falls back to Object.
		Object val = getValueAt(0, c);
		return (val != null ? val.getClass() : Object.class);
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		if (rowIndex >= archivelogDestiantionsList.size()) {
			return null;
		}
		Object returnedObj = null;
		ArchivelogDestination archivelogDestination = archivelogDestiantionsList.get(rowIndex);
		switch (columnIndex) {
		
		case 0:
			// Displayed row numbers start at 1.
			return new Integer(rowIndex +1);
		case 1:
			returnedObj = archivelogDestination.getDestination();
			break;
		case 2:
			returnedObj = archivelogDestination.getBinding();
			break;
		case 3:
			returnedObj = archivelogDestination.getTarget();
			break;
		case 4:
		case 5:
			returnedObj = checkboxValuesMap.get(""+rowIndex + columnIndex);
			break;
		}
		return returnedObj;
	}

	public void setValueAt(Object value, int row, int col) {
        // Stores under the same concatenated key getValueAt reads, then fires so the cell
        // repaints.
        Boolean bValue = (Boolean) value;
		checkboxValuesMap.put(""+row + col, bValue);
        fireTableCellUpdated(row, col);
	}
}
