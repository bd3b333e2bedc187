package com.soltevo.dlm.ui.gui.profile.multiple;

import javax.swing.DefaultComboBoxModel;

/**
 * Combo box model for a setting whose value differs between the selected profiles: the choices,
 * preceded by the "(varies)" entry, which is selected.
 */
@SuppressWarnings("serial")
public class VariesComboBoxModel extends DefaultComboBoxModel {

	public VariesComboBoxModel(Object[] items) {
		super(items);
		insertElementAt(ValidatableMPUTab.VARIES_TEXT, 0);
		setSelectedItem(ValidatableMPUTab.VARIES_TEXT);
	}
}
