package com.soltevo.dlm.ui.gui.wizards.clone.tab.parameter;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.ui.gui.preferences.UserPreferencesConfigManager;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * The table model for the clone parameters table.
 *
 */
public class ParametersTableModel extends DefaultTableModel {

    /**
     * cloneParameters, overrideOracleDefaults and initialParameters are parallel by row index;
     * every add or remove must touch all three at the same index.
     */
    private CloneSpecificationModel cloneSpecificationModel;
    private JTable table;
    private List<DatabaseSpecificationType.Parameters.Parameter> initialParameters;
    private DatabaseSpecificationType.Parameters cloneParameters;
    private List<Boolean> overrideOracleDefaults;

    private static final String[] COLUMN_NAMES = {"Name","Value","Override Default"};
    public static final int NAME_NDX = 0;
    public static final int CLONE_NDX = 1;
    public static final int OVERRIDE_DEFAULT_NDX = 2;
    /**
     * Read once, when the model is created.
     */
    public boolean isDisplayCloneSpecParamsAlongWithDBParameters = UserPreferencesConfigManager.getInstance().getConfigAsBoolean(
            UserPreferencesConfigManager.ConfigEnum.SHOW_ORIGINAL_PARAMETERS_WITH_CLONE_SPEC_XML_PARAMETERS);

    public ParametersTableModel(CloneSpecificationModel cloneSpecificationModel,JTable table) {
        this.cloneSpecificationModel = cloneSpecificationModel;
        this.table = table;
        init();
    }

    /**
     * Initialize rows and data from parameters in clone spec and in orginal parameters.
     * Need to merge the original parameters (from source db) and the clone parameters (from clone spec file)
     * to display all parameters in the clone parameters table
     */
    public void init() {
        cloneParameters = cloneSpecificationModel.getParameters();
        // A separate list, so adding or removing rows here does not change the list it was filled
        // from.
        initialParameters = new ArrayList<DatabaseSpecificationType.Parameters.Parameter>();
        //copy the initial parameters
        initialParameters.addAll(((DatabaseSpecificationType.Parameters) cloneSpecificationModel.getParameters().copy()).getParameterList());

        overrideOracleDefaults = cloneSpecificationModel.getOverrideOracleDefaults();
        // Must run before the merge below, which appends its own flags for the rows it adds.
        setOverrideOracleDefaults();

        // Add original parameters to cloneParameters if the spec was not loaded or the preference asks for it
        DatabaseSpecificationType.Parameters originalParameters = (DatabaseSpecificationType.Parameters) cloneSpecificationModel.getOriginalParameters().copy();
        if (!cloneSpecificationModel.isLoaded()
                || isDisplayCloneSpecParamsAlongWithDBParameters) {
            for (DatabaseSpecificationType.Parameters.Parameter originalParameter : originalParameters.getParameterList()) {

                // search clone specs params for param name
                boolean found = false;

                // Save a parameter copy holding the initial value
                DatabaseSpecificationType.Parameters.Parameter initialParameter = DatabaseSpecificationType.Parameters.Parameter.Factory.newInstance();

                for (DatabaseSpecificationType.Parameters.Parameter clonedParameter : cloneParameters.getParameterList()) {
                    // Names match case-insensitively here, whereas addParameter and
                    // removeParameter compare them exactly.
                    if (originalParameter.getName().equalsIgnoreCase(clonedParameter.getName())) {
                        found = true;
                        break;
                    }
                }
                // A row is added only for names not already in the clone spec. Its override flag
                // is set when the original value is non-empty, e.g. "100" gives value 100 and a
                // checked box, while empty gives a Default element and an unchecked box.
                if (!found) {
                    // keep initialParameters aligned with the rows of cloneParameters
                    initialParameters.add(initialParameter);

                    // if not found, copy into the clone spec model parameters
                    DatabaseSpecificationType.Parameters.Parameter clonedParameter = cloneParameters.addNewParameter();

                    // copy the name, save the name in initial parameters
                    setParameterNameAndValue(clonedParameter, initialParameter, originalParameter);

                    String value = clonedParameter.getValue();
                    boolean overrideOracleDefault = !Utils.isEmpty(value);
                    overrideOracleDefaults.add(Boolean.valueOf(overrideOracleDefault));
                }
            }
        }
    }

    /**
     * Adds an override flag for every clone parameter, set when the parameter has a value,
     * unless the list already has one entry per clone parameter.
     */
    private void setOverrideOracleDefaults() {
        // When the list already holds one flag per parameter, it is kept as is; otherwise one flag
        // per parameter is appended, true when the value is non-empty.
        if (cloneParameters.sizeOfParameterArray() == overrideOracleDefaults.size()) {
            return;
        }
        for (DatabaseSpecificationType.Parameters.Parameter cloneParameter : cloneParameters.getParameterList()) {
            String value = cloneParameter.getValue();
            boolean overrideOracleDefault = !Utils.isEmpty(value);
            overrideOracleDefaults.add(Boolean.valueOf(overrideOracleDefault));
        }
    }

    private void setParameterNameAndValue(DatabaseSpecificationType.Parameters.Parameter clonedParameter,
            DatabaseSpecificationType.Parameters.Parameter initialParameter,
            DatabaseSpecificationType.Parameters.Parameter originalParameter) {
        //Set name
        clonedParameter.setName(originalParameter.getName());
        initialParameter.setName(originalParameter.getName());

        // set value unless original parameter has empty value, then set default
        if (Utils.isEmpty(originalParameter.getValue())) {
            clonedParameter.addNewDefault();
            initialParameter.addNewDefault();
        } else {
            clonedParameter.setValue(originalParameter.getValue());
            initialParameter.setValue(originalParameter.getValue());
        }
    }



    /**
     * Adds a parameter with the given name and a dummy value.
     * @param name name of the parameter to add
     * @return True if added false if the parameter already exists.
     */
    public Boolean addParameter(String name) {
        Boolean paramExists = false;
        for (DatabaseSpecificationType.Parameters.Parameter parameter : cloneParameters.getParameterList()) {
            // Names must match exactly; the loop checks every entry.
            if (parameter.getName().equals(name)) {
                paramExists = true;
            }
        }
        if (!paramExists) {
            DatabaseSpecificationType.Parameters.Parameter parameter = cloneParameters.addNewParameter();
            parameter.setName(name);
            // The override flag starts false, so the value cell is not editable until the box is
            // checked.
            parameter.setValue("--new parameter value--");
            overrideOracleDefaults.add(Boolean.FALSE);
            initialParameters.add(parameter);
            // After the add the new row is last, e.g. 5 parameters give row index 4.
            fireTableRowsInserted(cloneParameters.sizeOfParameterArray() - 1,cloneParameters.sizeOfParameterArray() - 1);
        }
        return !paramExists;
    }

    /**
     * The Override Default is defined as a Boolean all others are String.
     * @see javax.swing.table.DefaultTableModel#getColumnClass(int)
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        if (columnIndex == OVERRIDE_DEFAULT_NDX) {
            return Boolean.class;
        }
        return super.getColumnClass(columnIndex);
    }

    @Override
    public int getRowCount() {
        int retVal = 0;
        if (cloneParameters != null) {
            retVal = cloneParameters.sizeOfParameterArray();
        }
        return retVal;
    }

    @Override
    public int getColumnCount() {
        return COLUMN_NAMES.length;
    }

    @Override
    public String getColumnName(int col) {
        return COLUMN_NAMES[col];
    }

    @Override
    public Object getValueAt(int row, int col) {
        Object retVal = null;
        if (cloneParameters != null) {
            if (col == OVERRIDE_DEFAULT_NDX) {
                retVal = overrideOracleDefaults.get(row);
            }
            else {
                //the Parameter object is returned because we can't simply return the parameter's
                //value.  we need the object to be able to distinguish between a default and actual
                //value when updating the clone spec (i.e. you can have a parameter with an empty XMLBeanString value)
                retVal = cloneParameters.getParameterArray(row);
            }
        }

        return retVal;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        boolean retVal = false;
        // The value column is editable only while its override flag is true; the name column never
        // is.
        if (col == CLONE_NDX) {
            if (overrideOracleDefaults.get(row)) {
                retVal = true;
            }
        }
        else if (col == OVERRIDE_DEFAULT_NDX) {
            retVal = true;
        }
        return retVal;
    }

    @Override
    public void setValueAt(Object aValue, int row, int col) {
        if (cloneParameters != null) {
            DatabaseSpecificationType.Parameters.Parameter parameter = cloneParameters.getParameterArray(row);
            if (col == CLONE_NDX) {
                parameter.setValue((String)aValue);
            }

            if (col == OVERRIDE_DEFAULT_NDX) {
                Boolean overrideOracleDefault = (Boolean)aValue;
                // Both the value and the Default element are cleared first, so afterwards the
                // parameter holds exactly one of them.
                overrideOracleDefaults.set(row,overrideOracleDefault);
                if (parameter.isSetValue()) {
                    parameter.unsetValue();
                }
                if (parameter.isSetDefault()) {
                    parameter.unsetDefault();
                }
                if (overrideOracleDefault.booleanValue()) {
                    // Revert to INITIAL value if box is checked, instead of empty string
                    String paramValue = initialParameters.get(row).getValue();
                    // A null initial value is stored as an empty string, so a checked box always
                    // leaves a value element.
                    paramValue = (paramValue == null) ? new String() : paramValue;
                    parameter.setValue(paramValue);
                }
                else {
                    parameter.addNewDefault();
                }

                // The value cell's content and editability both depend on this flag, so it is
                // repainted.
                fireTableCellUpdated(row,1);
            }
        }
    }

    public void removeParameter() {
        ListSelectionModel sm = table.getSelectionModel();
        boolean removed = false;
        int lowIndex = Integer.MAX_VALUE;
        int highIndex = -1;
        // Rows are walked bottom-up. One event spans the lowest to the highest removed row, e.g.
        // selected rows 2 and 5 give rows 2..5.
        for (int i = getRowCount() - 1; i >= 0; i--) {
            if (sm.isSelectedIndex(i)) {
                DatabaseSpecificationType.Parameters.Parameter selectedParameter = (DatabaseSpecificationType.Parameters.Parameter)getValueAt(i,CLONE_NDX);
                //now remove the selected parameter
                for (int j = cloneParameters.sizeOfParameterArray() - 1; j >= 0; j--) {
                    DatabaseSpecificationType.Parameters.Parameter cloneParameter = cloneParameters.getParameterArray(j);
                    if (selectedParameter.getName().equals(cloneParameter.getName())) {
                        lowIndex = Math.min(lowIndex,i);
                        highIndex = Math.max(highIndex,i);
                        //before removing the parameter we stop cell editing in the value and override default columns
                        TableColumn col = table.getColumnModel().getColumn(CLONE_NDX);
                        // Stopping both editors first keeps an open editor from writing to a row
                        // index that no longer holds its parameter.
                        col.getCellEditor().stopCellEditing();
                        col = table.getColumnModel().getColumn(OVERRIDE_DEFAULT_NDX);
                        col.getCellEditor().stopCellEditing();
                        //now remove the parameter
                        cloneParameters.removeParameter(j);
                        overrideOracleDefaults.remove(j);
                        initialParameters.remove(j);
                        removed = true;
                        break;
                    }
                }

            }
        }
        if (removed) {
            fireTableRowsDeleted(lowIndex,highIndex);
        }
    }

}
