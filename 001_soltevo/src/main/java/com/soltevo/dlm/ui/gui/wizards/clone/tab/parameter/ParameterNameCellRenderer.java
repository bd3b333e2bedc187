/*
 * Renders a parameter-table cell as the parameter's name, with a trailing '*' when the clone
 * specification model marks that name as required. Every font given to this renderer is replaced
 * by a bold font of the same face and size.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.tab.parameter;

import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ParameterNameCellRenderer extends DefaultTableCellRenderer {

    private CloneSpecificationModel cloneSpecificationModel;

    public ParameterNameCellRenderer(CloneSpecificationModel cloneSpecificationModel) {
        this.cloneSpecificationModel = cloneSpecificationModel;
    }

    /**
     * Any font the table or look and feel assigns is turned into its bold form, so the name column
     * stays bold whatever font is set.
     */
    @Override
    public void setFont(Font font) {
        //use a bold font for this cell
        Font newFont = new Font(font.getFontName(),Font.BOLD,font.getSize());
        super.setFont(newFont);
    }

    public String getStringValue(Object object) {
        DatabaseSpecificationType.Parameters.Parameter parameter = (DatabaseSpecificationType.Parameters.Parameter)object;
        String name = parameter.getName();
        // For example, a required parameter named "db_name" is shown as "db_name*".
        if (cloneSpecificationModel.isRequiredParameter(name)) {
            name = name + '*';
        }
        return name;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int row, int column) {
        // Only Parameter objects are accepted, because the model returns whole Parameter objects
        // for this column.
        if (value instanceof DatabaseSpecificationType.Parameters.Parameter) {
            return super.getTableCellRendererComponent(table, getStringValue(value), isSelected, hasFocus, row, column);
        }
        else {
            throw new RuntimeException("Unsupported type " + value.getClass());
        }
    }

}
