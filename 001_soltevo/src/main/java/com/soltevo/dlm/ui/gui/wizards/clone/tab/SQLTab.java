/*
 * Lets the user list SQL statements to apply to the cloned database, editing them in place inside
 * the clone specification's SqlStatements element. A one-column JTable shows SqlStatementType
 * objects through SQLStatementTableModel, which reads and writes that element directly, so no
 * separate copy has to be saved back. The table model is only created in onEntry, and only when
 * the settings report a changed SID or loaded state. The add action, the remove action and reset
 * all rely on that model existing. validateInput rejects blank rows and rows still holding the
 * placeholder text that new rows start with.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.tab;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType;
import com.soltevo.dlm.ui.gui.common.StringTableCellEditor;
import com.soltevo.dlm.ui.gui.common.StringTableCellRenderer;
import com.soltevo.dlm.ui.gui.common.VetoableTextField;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSettings;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationForm;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneWizard;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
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

import netapp.sumo.toolkit.validate.ValidationException;

public class SQLTab extends CloneTab
{
    private static final String TAB_NAME = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_TAB_SQL);
    private JTable table = new JTable();
    /**
     * Stays null until onEntry first sees a changed SID or loaded state.
     */
    private SQLStatementTableModel tableModel;
    private CloneSpecificationForm formPanel;

    private static final String[] COLUMN_NAMES = {"SQL Statement"};
    private static final int SQL_NDX = 0;
    /**
     * New rows start with this text, and validateInput refuses it, so every added row must be
     * edited before the tab passes validation.
     */
    private static final String NEW_SQL_STATEMENT_VALUE = "--new sql statement value--";

    public SQLTab(CloneWizard wizard)
    {
        super(wizard);
        table.setShowGrid(false);
        table.setIntercellSpacing(new Dimension(0,0));
        // Keeps the remove button in step with the selection; removeAction is already set because
        // field initializers run before the constructor body.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e)
            {
                ListSelectionModel m = (ListSelectionModel) e.getSource();
                // Remove is enabled while at least one row is selected.
                removeAction.setEnabled(!m.isSelectionEmpty());
            }
        });
        table.setTableHeader(null);

        formPanel = new CloneSpecificationForm(table.getRowHeight(), true);
        formPanel.setOpaque(false);
        formPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
        formPanel.setLargeComponent(table);
        formPanel.addExtraUpperComponent(createButtonComponent());
        formPanel.finish();

        setMainComponent(formPanel);

        addMessage(new String[] {"SQL statements can be applied to cloned database after cloning is complete","Double-click SQL statements to enable editing"});
    }

    private JComponent createButtonComponent()
    {
        List<Action> actions = new ArrayList<Action>();
        actions.add(addAction);
        actions.add(removeAction);
        return createButtonComponent(actions);
    }    

    /**
     * Appends one statement holding the placeholder text; it needs tableModel, which onEntry
     * creates.
     */
    private Action addAction = new AbstractAction("+ SQL")
    {
        public void actionPerformed(ActionEvent e)
        {
            tableModel.addSQLStatement();
        }
    };

    private Action removeAction = new AbstractAction("- SQL")
    {
        public void actionPerformed(ActionEvent e)
        {
            tableModel.removeSQLStatements();
        }
    };

    /**
     * Clears the SQL statements in the specification, re-reads the element reference through init,
     * and then reinstalls the renderer and editor. setModel rebuilds the table's columns, which
     * drops the custom column settings, so they have to be set again.
     */
    public void reset()
    {
        getWizard().getSettings().getCloneSpecificationModel().resetSQLStatements();
        tableModel.init();
        tableModel.fireTableDataChanged();
        table.setModel(tableModel);

        TableColumn col = table.getColumnModel().getColumn(SQL_NDX);
        col.setCellRenderer(new SQLStatementRenderer());
        col.setCellEditor(new SQLStatementEditor());

    }

    /**
     * When the SID or loaded state changed, a fresh model is bound to the current specification's
     * statements. Either way, the remove button is then matched to the current selection.
     */
    public void onEntry()
    {
        CloneSettings settings = getWizard().getSettings();
        if (settings.isSidChanged() || settings.isLoadedChanged())
        {
            tableModel = new SQLStatementTableModel();
            table.setModel(tableModel);

            // setModel has just rebuilt the columns, so the custom renderer and editor must be
            // installed again.
            TableColumn col = table.getColumnModel().getColumn(SQL_NDX);
            col.setCellRenderer(new SQLStatementRenderer());
            col.setCellEditor(new SQLStatementEditor());
        }
        removeAction.setEnabled(!table.getSelectionModel().isSelectionEmpty());
    }

    public String getTabName()
    {
        return TAB_NAME;
    }    

    public void validateInput() throws ValidationException
    {
        // sql statements should not be blank and should not equal the --new sql statement value-- constant
        SqlStatementType sqlStatementType;
        String stringValue;
        // Checks rows in order and stops at the first bad one; for example, a blank row 0 fails
        // before a placeholder row 1 is looked at. With no rows, validation passes.
        for (int i = 0; i < tableModel.getRowCount(); i++)
        {
            sqlStatementType = (SqlStatementType)tableModel.getValueAt(i,SQL_NDX);
            stringValue = sqlStatementType.getStringValue();
            if ((Utils.isEmpty(stringValue)))
                throw new ValidationException("SQL statement cannot be blank.");
            if ((NEW_SQL_STATEMENT_VALUE.equals(stringValue)))
                throw new ValidationException("SQL statement cannot be default value '"+ NEW_SQL_STATEMENT_VALUE + "'.");
        }
    }

    /**
     * Cells hold SqlStatementType objects rather than strings, so the renderer pulls out the
     * statement text.
     */
    static class SQLStatementRenderer extends StringTableCellRenderer
    {
        public String getStringValue(Object object)
        {
            return ((SqlStatementType)object).getStringValue();
        }
    }

    static class SQLStatementEditor extends StringTableCellEditor
    {
        public SQLStatementEditor()
        {
            super(new SQLStatementTextField());
        }

        public String getStringValue(Object o)
        {
            return ((SqlStatementType)o).getStringValue();
        }
    }

    /**
     * Binds the editor field to one statement: setObject must run before either string accessor,
     * because both go through the stored statement.
     */
    static class SQLStatementTextField extends VetoableTextField
    {
        private SqlStatementType statement;

        public String getStringValue()
        {
            return statement.getStringValue();
        }

        public void setObject(Object o)
        {
            statement = (SqlStatementType)o;
        }

        public void setStringValue(String value)
        {
            statement.setStringValue(value);
        }
    }

    /**
     * Serves rows straight from the specification's SqlStatements element, so each add, remove or
     * edit changes the clone specification itself.
     */
    class SQLStatementTableModel extends DefaultTableModel
    {
        private DatabaseSpecificationType.SqlStatements sqlStatements;

        SQLStatementTableModel()
        {
            init();
        }

        private void init()
        {
            CloneSpecificationModel cloneSpecModel = getWizard().getSettings().getCloneSpecificationModel();
            sqlStatements = cloneSpecModel.getSqlStatements();
        }

        public void addSQLStatement()
        {
            // After one add to two existing statements, the size is 3, so row 2 alone is reported
            // as inserted.
            SqlStatementType statement = sqlStatements.addNewSqlStatement();
            statement.setStringValue(NEW_SQL_STATEMENT_VALUE);
            fireTableRowsInserted(sqlStatements.sizeOfSqlStatementArray() - 1, sqlStatements.sizeOfSqlStatementArray() - 1);
        }

        @edu.umd.cs.findbugs.annotations.SuppressWarnings("IL")
        public void removeSQLStatements()
        {
            ListSelectionModel m = table.getSelectionModel();
            // Selection may be non-contiguous, so each index between min and max is checked. With
            // no selection, min and max are -1 and the loop runs once at -1, where isSelectedIndex
            // is false.
            int min = m.getMinSelectionIndex();
            int max = m.getMaxSelectionIndex();

            // Need to go from the highest selected index to the lwoest and remove them this way because
            // as we remove the indices the get smaller
            for (int i = max; i >= min; i--)
            {
                if (m.isSelectedIndex(i))
                {
                    sqlStatements.removeSqlStatement(i);
                    fireTableRowsDeleted(i, i);
                }
            }

            // Every selected row is gone, so the button stays off until something new is selected.
            removeAction.setEnabled(false);
        }

        public int getRowCount()
        {
            int retVal = 0;
            // A missing or nil SqlStatements element counts as zero rows.
            if (sqlStatements != null && !sqlStatements.isNil())
                retVal = sqlStatements.sizeOfSqlStatementArray();
            return retVal;
        }

        public int getColumnCount()
        {
            return COLUMN_NAMES.length;
        }

        public String getColumnName(int col)
        {
            return COLUMN_NAMES[col];
        }

        public Object getValueAt(int row, int col)
        {
            Object retVal = null;
            if (sqlStatements != null && !sqlStatements.isNil())
                retVal = sqlStatements.getSqlStatementArray(row);
            return retVal;
        }

        public boolean isCellEditable(int row, int col)
        {
            return true;
        }

        /**
         * The editor hands back a String, which replaces the text of the statement at that row.
         */
        public void setValueAt(Object aValue, int row, int col)
        {
            if (sqlStatements != null && !sqlStatements.isNil())
                sqlStatements.getSqlStatementArray(row).setStringValue(((String)aValue));
        }
    }
}
