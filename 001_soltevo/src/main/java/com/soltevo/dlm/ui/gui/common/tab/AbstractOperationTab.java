package com.soltevo.dlm.ui.gui.common.tab;

import com.soltevo.dlm.ui.gui.common.AbstractTabbedOperationDialog;
import com.soltevo.dlm.ui.gui.common.ValidatableTab;
import com.soltevo.dlm.ui.gui.snapmanager.model.Operation;

/**
 * A tab of an operation properties dialog. It keeps the dialog (which holds the operation's
 * details) and the operation it shows, and redraws itself from a newer copy of the operation in
 * refreshGUI.
 */
@SuppressWarnings("serial")
public abstract class AbstractOperationTab extends ValidatableTab {

    private final AbstractTabbedOperationDialog propertiesDialog;
    private final Operation operation;

    public AbstractOperationTab(AbstractTabbedOperationDialog propertiesDialog, Operation operation) {
        this.propertiesDialog = propertiesDialog;
        this.operation = operation;
    }

    public AbstractTabbedOperationDialog getPropertiesDialog() {
        return propertiesDialog;
    }

    public Operation getOperation() {
        return operation;
    }

    /**
     * Shows the state of the given (refreshed) operation.
     */
    public abstract void refreshGUI(Operation operation);
}
