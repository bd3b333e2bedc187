/*
 * Shows the clone's database parameters in a single-selection table with add and remove buttons. A
 * ParametersTableModel wraps the shared CloneSpecificationModel. initTableModel installs it with
 * its renderers and editors, and that happens on reset and on entry when the SID or the loaded
 * settings have changed. RemoveAction re-checks the selection on each change and disables removal
 * while a required parameter is selected. The originals panel lists the original database's
 * parameters sorted by name.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSettings;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationForm;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneWizard;
import com.soltevo.dlm.ui.gui.wizards.clone.tab.parameter.BooleanCellEditor;
import com.soltevo.dlm.ui.gui.wizards.clone.tab.parameter.BooleanCellRenderer;
import com.soltevo.dlm.ui.gui.wizards.clone.tab.parameter.ParameterNameCellRenderer;
import com.soltevo.dlm.ui.gui.wizards.clone.tab.parameter.ParameterValueCellEditor;
import com.soltevo.dlm.ui.gui.wizards.clone.tab.parameter.ParameterValueCellRenderer;
import com.soltevo.dlm.ui.gui.wizards.clone.tab.parameter.ParametersTable;
import com.soltevo.dlm.ui.gui.wizards.clone.tab.parameter.ParametersTableModel;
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
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Tab containing the parameters for the clone.
 *
 */
public class ParametersTab extends CloneTab {
	private static final String TAB_NAME =
		MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_TAB_PARAMETERS);

	/**
	 * The table exists from construction, while tableModel is only assigned when initTableModel or
	 * onEntry builds a model.
	 */
	private JTable table = new ParametersTable();
	private ParametersTableModel tableModel;
	private CloneSpecificationForm formPanel;
	/**
	 * Field initializers run before the constructor body, so removeAction and addAction exist when
	 * the listener and createButtonComponent use them.
	 */
	private RemoveAction removeAction = new RemoveAction();

	public ParametersTab(CloneWizard wizard) {
		super(wizard);

		table.setShowGrid(false);
		table.setIntercellSpacing(new Dimension(0,0));
		table.setColumnSelectionAllowed(false);
		table.setRowSelectionAllowed(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Each selection change re-evaluates whether the remove button may be enabled.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				removeAction.setEnabledState();
			}
		});
		
		// The table's row height is passed to the form panel.
		formPanel = new CloneSpecificationForm(
				table.getRowHeight(),
				true);
		formPanel.setOpaque(false);
		formPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		formPanel.setLargeComponent(table);
		formPanel.addExtraUpperComponent(createButtonComponent());
		formPanel.finish();
		// The header is placed in the scroll pane's column header view, so it stays above the
		// scrolled rows.
		formPanel.getScrollpane().setColumnHeaderView(table.getTableHeader());
		setMainComponent(formPanel);


		addMessage(new String[] {
			"By default, all parameters are inherited from the original database",
			"If 'Override Default' is unchecked, Oracle's default for the parameter will be used",
			"*Indicates a required parameter",
			"Double-click values to enable editing" });
	}

	/**
	 * Creates the button component.
	 * 
	 * @return the button component
	 */
	private JComponent createButtonComponent() {
		List<Action> actions = new ArrayList<Action>();
		actions.add(addAction);
		actions.add(removeAction);

		return createButtonComponent(actions);
	}

	private Action addAction = new AbstractAction(
			"+ Parameter") {
		public void actionPerformed(ActionEvent e) {
			// The dialog's result is read right after setVisible returns, so the dialog must block
			// until it is closed.
			InputDialog d = new InputDialog(null, "Add Parameter", "Parameter Name");
			d.setVisible(true);
			// Cancelled dialogs and empty names are ignored without a message.
			if(!d.isCancelledOrAborted() && !Utils.isEmpty(d.getValue())) {
				// addParameter reports failure by returning false, which shows a warning naming
				// the rejected parameter.
				if(tableModel.addParameter(d.getValue()))
					removeAction.setEnabledState();
				else
					JOptionPane.showMessageDialog(
						SnapManager.getCurrentApp().getParentFrame(),
						com.soltevo.dlm.ui.gui.common.Utils.wrapString(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WARNING_MESSAGE_UNABLE_TO_ADD_PARAMETER, new Object[] { d.getValue()}), 60),
						MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WARNING_MESSAGE_ADD_PARAMETER_FAILED_TITILE),
						JOptionPane.WARNING_MESSAGE);
			}
		}
	};
	
	class RemoveAction extends AbstractAction{
		RemoveAction() {
			super("- Parameter");
		}
		
		public void actionPerformed(ActionEvent e) {
			tableModel.removeParameter();
			// The enabled state is recomputed after removal because the selection may have
			// changed.
			setEnabledState();
		}
		
		/**
		 * The action is enabled only for a non-empty selection with no required parameter in it.
		 * An empty selection disables it, and so does a selected required row, where the loop
		 * stops at the first one found.
		 */
		public void setEnabledState() {
			ListSelectionModel sm = table.getSelectionModel();
			boolean allDeleteable = !sm.isSelectionEmpty();
			
			if (allDeleteable) {
				// Ensure all required oracle parameters are not part of the selection
				TableModel tm = table.getModel();
				for (int i=0;i< tm.getRowCount();i++) {
					if (sm.isSelectedIndex(i)) {
						DatabaseSpecificationType.Parameters.Parameter parameter =
							(DatabaseSpecificationType.Parameters.Parameter) tm.getValueAt(i,ParametersTableModel.CLONE_NDX);
						if (getWizard().getSettings().getCloneSpecificationModel().isRequiredParameter(parameter.getName())) {
							allDeleteable = false;
							break;
						}
					}
				}
			}
			
			setEnabled(allDeleteable);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.soltevo.dlm.ui.gui.wizards.clone.tab.CloneTab#getTabName()
	 */
	@Override
	public String getTabName() {
		return TAB_NAME;
	}

	/* (non-Javadoc)
	 * @see com.soltevo.dlm.ui.gui.wizards.clone.tab.CloneTab#reset()
	 */
	@Override
	public void reset() {
		CloneSettings settings = getWizard().getSettings();
		// The model's parameters are reset and the selection cleared before a fresh table model is
		// built over them.
		settings.getCloneSpecificationModel().resetParameters();
		table.clearSelection();
		initTableModel(settings);
	}
	private boolean firstTime = true;
	/**
	 * One preferred width per column index. The loops index it by column number, so it must have
	 * at least as many entries as the table has columns.
	 */
	private int[] widths = {140, 140, 50};
	/**
	 * setModel rebuilds the table's columns from the new model, so the renderers, editors and
	 * widths must be installed again after every model change.
	 */
	private void initTableModel(CloneSettings settings) {
		tableModel = new ParametersTableModel(settings.getCloneSpecificationModel(), table);
		table.setModel(tableModel);

		TableColumn col = table.getColumnModel().getColumn(ParametersTableModel.NAME_NDX);
		col.setCellRenderer(new ParameterNameCellRenderer(settings.getCloneSpecificationModel()));

		col = table.getColumnModel().getColumn(ParametersTableModel.CLONE_NDX);
		col.setCellRenderer(new ParameterValueCellRenderer());
		col.setCellEditor(new ParameterValueCellEditor(tableModel));

		col = table.getColumnModel().getColumn(ParametersTableModel.OVERRIDE_DEFAULT_NDX);
		col.setCellEditor(new BooleanCellEditor(tableModel));
		col.setCellRenderer(new BooleanCellRenderer());
		
		for (int i = 0; i < table.getColumnCount(); i++) {
			col = table.getColumnModel().getColumn(i);
			col.setPreferredWidth(widths[i]);
		}
	}

	/* (non-Javadoc)
	 * @see com.soltevo.dlm.ui.gui.wizards.clone.tab.CloneTab#onEntry()
	 */
	@Override
	public void onEntry() {
		// Remember the current column widths so a rebuilt table model keeps them
		if (!firstTime) {
			for (int i = 0; i < table.getColumnCount(); i++) {
				widths[i] = table.getColumnModel().getColumn(i).getWidth();
			}
		}
		// On the first entry the default widths are kept. Later entries save the user's current
		// widths first, so a rebuild preserves them.
		firstTime = false;
		CloneSettings settings = getWizard().getSettings();
		
		// The model is only rebuilt when the SID or the loaded settings changed; otherwise the
		// current table and its edits are kept.
		if (settings.isSidChanged() || settings.isLoadedChanged()) {
			tableModel = new ParametersTableModel(settings.getCloneSpecificationModel(), table);
			table.setModel(tableModel);
			initTableModel(settings);
		}
		// The remove button's state is recomputed in case the model or selection changed while the
		// tab was away.
		removeAction.setEnabledState();
		setOriginalsText(createOriginalsText());
	}

	private String createOriginalsText() {
		StringBuilder sb = new StringBuilder();
		List<DatabaseSpecificationType.Parameters.Parameter> originalParameters = 
			getWizard().getSettings().getCloneSpecificationModel().getOriginalParameters().getParameterList();
		// Sorting a copy leaves the model's own parameter list in its original order.
		List<DatabaseSpecificationType.Parameters.Parameter> list = new ArrayList<DatabaseSpecificationType.Parameters.Parameter>();
		for (DatabaseSpecificationType.Parameters.Parameter parameter : originalParameters)
			list.add(parameter);
		Collections.sort(list, 
				new Comparator<DatabaseSpecificationType.Parameters.Parameter>() { 
					public int compare(DatabaseSpecificationType.Parameters.Parameter o1, DatabaseSpecificationType.Parameters.Parameter o2) {
						// String.compareTo is case-sensitive, so uppercase names sort before
						// lowercase ones. For example, "Processes" comes before "db_name" because
						// 'P' (80) is less than 'd' (100).
						return o1.getName().compareTo(o2.getName());
					}
		});
		// Each parameter becomes one line of the form "name:     value".
		for (DatabaseSpecificationType.Parameters.Parameter parameter : list)
			sb.append(parameter.getName()).append(":     ").
				append(parameter.getValue()).append("\n");
		return sb.toString();
	}

}
