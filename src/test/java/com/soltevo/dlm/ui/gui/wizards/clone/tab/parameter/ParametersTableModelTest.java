/*
 * Loads one parameter, db_cache_size with value 100, into a clone specification model marked as
 * loaded. It then checks that unchecking and rechecking the override box in row 0 of
 * ParametersTableModel leaves the parameter's value at 100.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.tab.parameter;

import static org.junit.Assert.assertEquals;

import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSettings;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneSpecificationModel;

import javax.swing.JTable;

import org.junit.Test;

/** The override box of the clone wizard's parameters table. */
public class ParametersTableModelTest {
	@Test
	public void recheckingTheOverrideBoxGivesBackTheLoadedValue() {
		CloneSpecificationModel model = new CloneSettings().getCloneSpecificationModel();
		DatabaseSpecificationType.Parameters.Parameter parameter = model.getParameters().addNewParameter();
		parameter.setName("db_cache_size");
		parameter.setValue("100");
		model.setLoaded(true);
		// The table model is built after the parameter is added and the model is marked loaded, so
		// row 0 already shows db_cache_size.
		ParametersTableModel tableModel = new ParametersTableModel(model, new JTable());

		// Row 0 is the only parameter; OVERRIDE_DEFAULT_NDX is the column of the override box.
		tableModel.setValueAt(Boolean.FALSE, 0, ParametersTableModel.OVERRIDE_DEFAULT_NDX);
		tableModel.setValueAt(Boolean.TRUE, 0, ParametersTableModel.OVERRIDE_DEFAULT_NDX);

		assertEquals("100", model.getParameters().getParameterArray(0).getValue());
	}
}
