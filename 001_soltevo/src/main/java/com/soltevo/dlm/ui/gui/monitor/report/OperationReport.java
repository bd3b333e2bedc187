/*
 * Builds the operations table for the monitor view; the constructor sets the row height,
 * multi-selection, initial filter, columns, sort order and listeners. When monitor view settings
 * are saved, the columns are rebuilt from stored header and width pairs, and the sort column is
 * found by its stored header name. Otherwise a fixed default order and sorting on column 0 are
 * used. Afterwards, header clicks, column moves and width changes write the layout back through
 * UserPreferencesManager. Task, popup and dynamic actions come from the current application's
 * operation action set.
 */
package com.soltevo.dlm.ui.gui.monitor.report;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.GUIConfigManager;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.common.column.HostColumn;
import com.soltevo.dlm.ui.gui.common.column.ProfileColumn;
import com.soltevo.dlm.ui.gui.common.column.ReportColumn;
import com.soltevo.dlm.ui.gui.monitor.report.column.EndTimeColumn;
import com.soltevo.dlm.ui.gui.monitor.report.column.OperationColumn;
import com.soltevo.dlm.ui.gui.monitor.report.column.ProtectedColumn;
import com.soltevo.dlm.ui.gui.monitor.report.column.StartTimeColumn;
import com.soltevo.dlm.ui.gui.monitor.report.column.StatusColumn;
import com.soltevo.dlm.ui.gui.monitor.report.column.TypeColumn;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesManager;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.tree.TreeSelectionModel;

import netapp.sumo.toolkit.gui.SumoTableColumn;
import netapp.sumo.toolkit.gui.defaultviewer.TableReport;
import netapp.sumo.toolkit.gui.node.NodeFilter;
import netapp.sumo.toolkit.gui.node.ReportNode;

/**
 * Table report listing operations, with columns restored from
 * the saved monitor view settings when available
 */
public abstract class OperationReport
		extends TableReport
{
	private static final NALogger logger = NALogger.getLogger( OperationReport.class );

	// Stores Columns that are added to table
	private List<SumoTableColumn> columns;

	public OperationReport( final ReportNode reportNode )
	{
		super( reportNode );

		// Set the new height of the table
		((JTable) this.getViewComponent()).setRowHeight(LAFProperties.REPORT_ROW_HEIGHT);

		// Allow multiple nodes to be selected simultaneously
		getTreeSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

		// Set a default filter.
		NodeFilter filter = getNodeFilter();
		// Re-applies whatever filter the subclass reports. In a subclass, these overridden methods
		// run before its own constructor body.
		setNodeFilter( filter );

		// Initialize table columns based on saved settings or default settings
		columns = new ArrayList<SumoTableColumn>();
		String fontName = GlobalContext.getGUIConfigManager().getConfigAsString(GUIConfigManager.ConfigEnum.
				PROGRESS_FONT_NAME);
		// Plain 10-point font taken from the configured progress font name. Only the operation ID
		// column's renderer receives it, which requires that renderer to be a Component.
		Font font = new Font(fontName,Font.PLAIN, 10);

		ReportColumn reportColumn;
		// Stays null when saving is off, which isValidColumnInformation treats as invalid, so the
		// default order is used.
		List<String> columnsInformation = null;
		if(UserPreferencesConfigManager.getInstance().getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.
				SAVE_MONITOR_VIEW_SETTINGS))
		{
			columnsInformation = UserPreferencesManager.getInstance().getTableColumnInformation(UserPreferencesManager.
					TableName.MONITOR_TABLE);
		}
		// Headers are matched as localized strings, so saved headers written in a different
		// language fail validation and fall back to the default order.
		String idStr = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_ID_COLUMN);
		String typeStr = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TYPE_COLUMN);
		String profileStr = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPORT_PROFILE_COLUMN);
		String hostStr = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPORT_HOST_COLUMN);
		String statusStr = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_STATUS_COLUMN);
		String startStr = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_START_COLUMN);
		String endStr = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_END_COLUMN);
		String protectionStr = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_PROTECTION_COLUMN);

		//Adding the saved configuration columns and corresponding column widths
		if(isValidColumnInformation(columnsInformation))
		{
			// Entries alternate header then width: index 0 is a header, index 1 its width, index 2
			// the next header, so 16 entries give eight columns in saved order.
			for (int i = 0; i < columnsInformation.size(); i++)
			{
				String columnValue = columnsInformation.get(i);
				// If i is even, i.e. its column header
				SumoTableColumn currentColumn;
				// A header matching none of the eight strings adds nothing, so the width after it
				// lands on the previously added column.
				if (i % 2 == 0)
				{
					if (columnValue.equals(idStr))
					{
						reportColumn = new OperationColumn();
						reportColumn.setHeaderValue(idStr);
						Component component = (Component) reportColumn.getCellRenderer();
						component.setFont(font);
						columns.add(reportColumn);
					}
					else if (columnValue.equals(typeStr))
					{
						reportColumn = new TypeColumn();
						reportColumn.setHeaderValue(typeStr);
						columns.add(reportColumn);
					}
					else if (columnValue.equals(profileStr))
					{
						reportColumn = new ProfileColumn();
						reportColumn.setHeaderValue(profileStr);
						columns.add(reportColumn);
					}
					else if (columnValue.equals(hostStr))
					{
						reportColumn = new HostColumn();
						reportColumn.setHeaderValue(hostStr);
						columns.add(reportColumn);
					}
					else if (columnValue.equals(startStr))
					{
						reportColumn = new StartTimeColumn();
						columns.add(reportColumn);
					}
					else if (columnValue.equals(endStr))
					{
						reportColumn = new EndTimeColumn();
						columns.add(reportColumn);
					}
					else if (columnValue.equals(statusStr))
					{
						reportColumn = new StatusColumn();
						reportColumn.setHeaderValue(statusStr);
						columns.add(reportColumn);
					}
					else if (columnValue.equals(protectionStr))
					{
						reportColumn = new ProtectedColumn();
						columns.add(reportColumn);
					}
				}
				//updating the last added column's width
				else
				{
					// The width goes to the most recently added column. Odd entries must parse as
					// integers, or the Integer constructor throws NumberFormatException.
					currentColumn = columns.get(columns.size() - 1);
					Integer columnWidth = new Integer(columnValue);
					currentColumn.setPreferredWidth(columnWidth);
				}
			}
		}
		//Default column order
		else
		{
			// Setting the default column order if no configuration column data available.
			logger.internal("Adding default monitor page column order.");
			// The default order is status, ID, type, profile, host, start, end, protection, so
			// sorting on column 0 below sorts by status.
			reportColumn = new StatusColumn();
			reportColumn.setHeaderValue(statusStr);
			columns.add(reportColumn);

			reportColumn = new OperationColumn();
			reportColumn.setHeaderValue(idStr);
			Component component = (Component) reportColumn.getCellRenderer();
			component.setFont(font);
			columns.add(reportColumn);

			reportColumn = new TypeColumn();
			reportColumn.setHeaderValue(typeStr);
			columns.add(reportColumn);

			reportColumn = new ProfileColumn();
			reportColumn.setHeaderValue(profileStr);
			columns.add(reportColumn);

			reportColumn = new HostColumn();
			reportColumn.setHeaderValue(hostStr);
			columns.add(reportColumn);

			reportColumn = new StartTimeColumn();
			columns.add(reportColumn);

			reportColumn = new EndTimeColumn();
			columns.add(reportColumn);

			reportColumn = new ProtectedColumn();
			columns.add(reportColumn);
		}

		// Add the columns to the table.
		this.setColumns(columns);

		// Set sorting status for the columns
		if (UserPreferencesConfigManager.getInstance().getConfigAsBoolean(UserPreferencesConfigManager.ConfigEnum.
				SAVE_MONITOR_VIEW_SETTINGS))
		{
			// Stored sorting is a header name at index 0 and an integer sorting status at index 1.
			// Index 1 is read only when the header is found, and then it must exist.
			List<String> tableSortingInformation = UserPreferencesManager.getInstance().getTableSortingInformation
					(UserPreferencesManager.TableName.MONITOR_TABLE);
			if(!tableSortingInformation.isEmpty())
			{
				String headerName = tableSortingInformation.get(0);
				int i;
				// A linear search by header value; if the loop ends with i equal to
				// columns.size(), no column matched.
				for(i = 0; i < columns.size(); i++)
				{
					if(columns.get(i).getHeaderValue().equals(headerName))
					{
						break;
					}
				}
				if (i < columns.size())
				{
					// i is the position in the list passed to setColumns, so it matches the saved
					// header's place in the rebuilt layout.
					getTable().setSortingStatus(i, new Integer(tableSortingInformation.get(1)));
				}
				else
				{
					// An unknown saved header falls back to sorting status 1 on column 0, as when
					// nothing was saved.
					getTable().setSortingStatus(0, 1);
				}
			}
			else
			{
				getTable().setSortingStatus(0, 1);
			}
		}
		else
		{
			getTable().setSortingStatus(0, 1);
		}

		// Reads the preference on every click, so toggling it takes effect without rebuilding the
		// report.
		getTable().getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if(UserPreferencesConfigManager.getInstance().getConfigAsBoolean(UserPreferencesConfigManager.
						ConfigEnum.SAVE_MONITOR_VIEW_SETTINGS))
				{
					UserPreferencesManager.getInstance().updateMonitorSettings();
				}
			}
		});

		// Listeners are attached only after columns, widths and sorting are applied, so restoring
		// saved widths does not itself trigger saves.
		TableColumnListener tableColumnListener = new TableColumnListener();
		for (SumoTableColumn column : columns)
		{
			column.addPropertyChangeListener(tableColumnListener);
		}
		getTable().getColumnModel().addColumnModelListener(tableColumnListener);
	}

	/**
	 * Validating the configuration column information while adding the columns in a table
	 *
	 *
	 * @param columns
	 * @return true if columns contains all the expected column values,false otherwise
	 */
	private boolean isValidColumnInformation(List<String> columns)
	{
		// A null list returns false. Only a list of exactly 16 entries containing all eight
		// localized headers passes. Positions are not checked, so the constructor's loop relies on
		// headers sitting at even indexes.
		boolean retVal = false;
		if(columns != null)
		{
			String idStr = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_ID_COLUMN);
			String typeStr = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_TYPE_COLUMN);
			String profileStr = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPORT_PROFILE_COLUMN);
			String hostStr = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPORT_HOST_COLUMN);
			String statusStr = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_STATUS_COLUMN);
			String startStr = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_START_COLUMN);
			String endStr = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_OPERATION_END_COLUMN);
			String protectedStr = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_BACKUP_PROTECTION_COLUMN);

			// Eight columns, each stored as a header and a width
			if( columns.size() == 16 &&
					columns.contains(idStr) && columns.contains(typeStr) &&
					columns.contains(profileStr) && columns.contains(hostStr) &&
					columns.contains(statusStr) && columns.contains(startStr) &&
					columns.contains(endStr) && columns.contains(protectedStr))
			{
				retVal = true;
				logger.internal("Loaded valid monitor page column order: '%s'.", new Object[]{columns});
			}
			else
			{
				logger.internal("Loaded invalid monitor page column order: '%s'.", new Object[]{columns});
			}
		}
		return retVal;
	}

	/**
	 * All three action lists come from the current application's operation actions. The popup and
	 * dynamic variants pass this report; the task list does not.
	 */
	public List getTaskActions()
	{
		return SnapManager.getCurrentApp().getActionManager().getOperationActions().getTaskActions();
	}

	public List getPopupActions()
	{
		return SnapManager.getCurrentApp().getActionManager().getOperationActions().getPopupActions( this );
	}

	public List getDynamicActions()
	{
		return SnapManager.getCurrentApp().getActionManager().getOperationActions().getDynamicActions(this);
	}

	/**
	 * One instance listens to every column for width changes and to the column model for moves.
	 * Margin, add, remove and selection events are ignored.
	 */
	static class TableColumnListener implements TableColumnModelListener, PropertyChangeListener
	{
		public void columnAdded(TableColumnModelEvent e) {
		}
		public void columnMarginChanged(ChangeEvent e) {
		}
		public void columnMoved(TableColumnModelEvent e) {
			// Saves the layout after columns are reordered. Unlike the header click handler, no
			// preference check happens here or on width changes.
			saveColumns();
		}
		public void columnRemoved(TableColumnModelEvent e) {
		}
		public void columnSelectionChanged(ListSelectionEvent e) {
		}
		private void saveColumns() {
			UserPreferencesManager.getInstance().updateMonitorSettings();
		}

		public void propertyChange(PropertyChangeEvent evt) {
			// Only the "width" property triggers a save; other column property changes are
			// ignored.
			if (evt.getPropertyName().equals("width")) {
				saveColumns();
			}
		}
	}

	/**
	 * Returns the field itself, so callers that change this list change the report's own list.
	 */
	public List<SumoTableColumn> getColumns() {
		return columns;
	}
}
