/*
 * Tab for editing the clone specification's control files, shown as a single-column table without
 * a header. The table model reads and writes the Controlfiles element held by the wizard's clone
 * specification model, so adding, removing or editing a row changes that specification in place.
 * onEntry creates or rebinds the model when the settings report a changed SID or a changed loaded
 * state. It also shows the original control files, sorted, as the originals text. RemoveAction is
 * enabled only while removing the selection would leave at least one file; validateInput rejects
 * blank names and the placeholder given to new rows.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.FileType;
import com.soltevo.dlm.ui.gui.common.StringTableCellEditor;
import com.soltevo.dlm.ui.gui.common.StringTableCellRenderer;
import com.soltevo.dlm.ui.gui.common.VetoableTextField;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSettings;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationForm;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneWizard;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import netapp.sumo.toolkit.gui.table.SortedTable;
import netapp.sumo.toolkit.gui.table.SumoTableCellRenderer;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Control file tab
 *
 */
public class ControlFilesTab extends CloneTab {
	private static final String TAB_NAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_TAB_CONTROLFILES);

	private JTable table = new SortedTable();
	/**
	 * Created in createButtonComponent, which the constructor calls, before any selection event
	 * can reach the listener that uses it.
	 */
	private RemoveAction removeAction;
	private CloneSpecificationForm formPanel;
	/**
	 * Stays null until onEntry first sees isSidChanged or isLoadedChanged true; the actions, reset
	 * and validateInput all dereference it.
	 */
	private ControlFilesTableModel tableModel;

	private static final String[] COLUMN_NAMES = {
		"Control Files"};
	private static final int CONTROL_FILES_NDX = 0;
	
	/**
	 * Text given to each added row; validateInput rejects it, so the user must rename the new row.
	 */
	private static final String NEW_CONTROL_FILE = "--new control file--";

	public ControlFilesTab(CloneWizard wizard) {
		super(wizard);

		table.setShowGrid(false);
		table.setIntercellSpacing(new Dimension(0, 0));
		table.setTableHeader(null);
		table.setDefaultRenderer(Boolean.class, new SumoTableCellRenderer());
		
		// Re-evaluates the Remove button's state on every selection change.
		table.getSelectionModel().addListSelectionListener(
			new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					removeAction.setEnabledState();
				}
			}
		);

		// Builds the form with the table's row height as its first argument.
		formPanel = new CloneSpecificationForm(table.getRowHeight(), true);
		formPanel.setOpaque(false);
		formPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		formPanel.setLargeComponent(table);
		formPanel.addExtraUpperComponent(createButtonComponent());
		formPanel.finish();

		setMainComponent(formPanel);
		
		addMessage(new String[] {
				"At least one control file must be specified",
				"Double-click control files to enable editing"
			});
	}

	/**
	 * Button order is + File, - File, then the inherited Reset.
	 */
	private JComponent createButtonComponent() {
		removeAction = new RemoveAction();
		List<Action> actions = new ArrayList<Action>();
		actions.add(addAction);
		actions.add(removeAction);
		return createButtonComponent(actions);
	}

	/**
	 * Appends a placeholder row, then re-checks Remove, since the row count has changed.
	 */
	private Action addAction = new AbstractAction("+ File") { 
		public void actionPerformed(ActionEvent e) {
			tableModel.addControlFile();
			removeAction.setEnabledState();
		}
	};
	
	class RemoveAction extends AbstractAction {
		
		RemoveAction() {
			super("- File"); 
		}
		
		public void actionPerformed(ActionEvent e) {
			tableModel.removeControlFile();
		}
	
		/**
		 * For example, with 3 rows and rows 0 and 2 selected, row 1 is unselected, so the button
		 * is enabled. With all 3 selected, or with only one row in the table, it is disabled.
		 */
		public void setEnabledState() {
			boolean notEmpty = !table.getSelectionModel().isSelectionEmpty();
			boolean countCreateThanOne = (tableModel.getRowCount() > 1);
			
			// check to make sure at least 1 remaining
			boolean notAllSelected = false;
			for (int i = 0; i < tableModel.getRowCount(); i++) {
				if (!table.getSelectionModel().isSelectedIndex(i)) {
					notAllSelected = true;
					break;
				}
			}
			setEnabled(notEmpty && countCreateThanOne && notAllSelected);
		}
	}

	/**
	 * Expects onEntry to have created tableModel. init re-reads the Controlfiles element so the
	 * model follows whatever the specification now holds. Because the model is set again, the
	 * renderer and editor are attached to the column anew.
	 */
	public void reset() {
		getWizard().getSettings().getCloneSpecificationModel().resetControlFiles();
		tableModel.init();
		tableModel.fireTableDataChanged();
		table.setModel(tableModel);
		TableColumn col = table.getColumnModel().getColumn(CONTROL_FILES_NDX);
		col.setCellRenderer(new ControlFileRenderer());
		col.setCellEditor(new ControlFileEditor());
	}
	

	public void onEntry() {
		CloneSettings settings = getWizard().getSettings();
		// When neither flag is set, the table keeps its current model and rows.
		if (settings.isSidChanged() || settings.isLoadedChanged()) {
			if (tableModel == null) {
				tableModel = this.new ControlFilesTableModel();
				table.setModel(tableModel);
			} else {
				tableModel.init();
				table.setModel(tableModel);
			}
	
			// Reattached after setModel, since setting a model can rebuild the table's columns.
			TableColumn col = table.getColumnModel().getColumn(CONTROL_FILES_NDX);
			col.setCellRenderer(new ControlFileRenderer());
			col.setCellEditor(new ControlFileEditor());
		}
		// Runs on every entry, because the selection and row count may differ from the last visit.
		removeAction.setEnabledState();
		
		setOriginalsText(createOriginalsText());
	}

	/**
	 * Copies the files into a separate list before sorting. The sort uses String.compareTo, so it
	 * is case-sensitive ("B" sorts before "a"), and each name ends with a newline. With no files
	 * the result is an empty string.
	 */
	private String createOriginalsText() {
		StringBuilder sb = new StringBuilder();
		
		List<FileType> originalControlfiles = getWizard().getSettings().getCloneSpecificationModel().getOriginalControlfiles().getFileList();
		List<FileType> list = new ArrayList<FileType>();
		for (FileType fileType : originalControlfiles) {
			list.add(fileType);
		}
		
		Collections.sort(list, new Comparator<FileType>() {

			@Override
			public int compare(FileType o1, FileType o2) {
				return o1.getStringValue().compareTo(o2.getStringValue());
			}
		});
		for (FileType type : list) {
			sb.append(type.getStringValue()).append("\n");
		}
		
		return sb.toString();
	}

	public String getTabName() {
		return TAB_NAME;
	}

	public void onNext() {
		if (table.isEditing()) {
			// commit the current edit and resume editing the same cell
			int row = table.getEditingRow();
			int col = table.getEditingColumn();
			table.getCellEditor().stopCellEditing();
			table.editCellAt(row, col);
		} else {
			// if a cell is selected turn into editing and cancel this
			// will bring the text field into focus
			if (table.getSelectedRow() != -1) {
				table.editCellAt(table.getSelectedRow(), table.getSelectedColumn());
				table.getCellEditor().cancelCellEditing();
			}
		}
	}
	
	/**
	 * Cells hold FileType objects, and the renderer and editor show their string values.
	 */
	static class ControlFileRenderer extends StringTableCellRenderer {
		public String getStringValue(Object object) {
			return ((FileType) object).getStringValue();
		}
	}
	
	static class ControlFileEditor extends StringTableCellEditor {

		public ControlFileEditor() {
			super(new ControlFileTextField());
		}

		public String getStringValue(Object object) {
			return ((FileType) object).getStringValue();
		}
	}
	
	/**
	 * Edits go straight into the bound FileType through setStringValue, and so into the clone
	 * specification.
	 */
	static class ControlFileTextField extends VetoableTextField {
		private FileType file;
		
		public void setObject(Object object) {
			file = (FileType) object;
		}
		
		public String getStringValue() {
			return file.getStringValue();
		}

		public void setStringValue(String value) {
			file.setStringValue(value);
		}
	}
	
    /**
     * Checks rows in order and throws on the first failure. A row whose value is "" gives the
     * blank message; an untouched added row gives the default-value message.
     */
    public void validateInput() throws ValidationException {
        for(int i=0; i<tableModel.getRowCount(); i++) {
                FileType fileType = (FileType) tableModel.getValueAt(i, CONTROL_FILES_NDX);
                String stringValue = fileType.getStringValue();
                if (Utils.isEmpty(stringValue)) 
                        throw new ValidationException("Control file cannot be blank.");
                if (NEW_CONTROL_FILE.equals(stringValue))
                    throw new ValidationException("Control file cannot be default value '" 
                        +NEW_CONTROL_FILE + "'.");
        }
    }
	/**
	 * Row i maps directly to index i of the Controlfiles file array.
	 */
	class ControlFilesTableModel extends DefaultTableModel {
		private DatabaseSpecificationType.Controlfiles cloneControlFiles;

		ControlFilesTableModel() {
			init();
		}
		
		public void init() {
			cloneControlFiles = getWizard().getSettings().getCloneSpecificationModel().getControlfiles();
		}

		public void addControlFile() {
			FileType file = cloneControlFiles.addNewFile();
			file.setStringValue(NEW_CONTROL_FILE);
			// Reports only the new last row: growing from 2 to 3 files fires an insert for row 2.
			fireTableRowsInserted(cloneControlFiles.sizeOfFileArray()-1, cloneControlFiles.sizeOfFileArray()-1);
		}
		
		@edu.umd.cs.findbugs.annotations.SuppressWarnings("IL")
		public void removeControlFile() {
			ListSelectionModel m = table.getSelectionModel();
			int min = m.getMinSelectionIndex();
			int max = m.getMaxSelectionIndex();
			boolean removed = false;
			for (int i = max; i >= min; i--) {
				if (m.isSelectedIndex(i)) {
					cloneControlFiles.removeFile(i);
					removed = true;
				}
			}
			if (removed) {
				// Reports a full data change, since the selection may have had gaps.
				fireTableDataChanged();
			}
			removeAction.setEnabledState();
		}
		
		/**
		 * Returns 0 while no Controlfiles element has been loaded.
		 */
		public int getRowCount() {
			int retVal = 0;
			// double safe
			if (cloneControlFiles != null) {
				retVal = cloneControlFiles.sizeOfFileArray();
			}
			return retVal;
		}
		public int getColumnCount() {
			return COLUMN_NAMES.length;
		}
		public String getColumnName(int col) {
			return COLUMN_NAMES[col];
		}
		public Object getValueAt(int row, int col) {
			FileType retVal = null;
			// double safe
			if (cloneControlFiles != null && col == CONTROL_FILES_NDX) {
				retVal = cloneControlFiles.getFileArray(row);
			}
			return retVal;
		}

		public boolean isCellEditable(int row, int col) {
			return col == CONTROL_FILES_NDX;
		}
		
		/**
		 * Expects a String value and writes it into the existing FileType rather than replacing
		 * it.
		 */
		public void setValueAt(Object aValue, int row, int col) {
			// double safe
			if (cloneControlFiles != null && col == CONTROL_FILES_NDX) {
				cloneControlFiles.getFileArray(row).setStringValue((String) aValue);
			}
		}
	}

} // end of ControlFilesTab
