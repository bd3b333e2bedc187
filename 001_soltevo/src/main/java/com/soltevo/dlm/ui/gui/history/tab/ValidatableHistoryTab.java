package com.soltevo.dlm.ui.gui.history.tab;

import com.soltevo.dlm.ui.gui.common.ValidatableTab;
import com.soltevo.dlm.ui.gui.snapmanager.model.HistoryOperation;

/**
 * This is the base abstract class for the tabs that show the details of a
 * history operation.
 * 
 * 
 */
public abstract class ValidatableHistoryTab extends ValidatableTab {

    /**
     * Set once in the constructor and never reassigned. Subclasses read it through
     * getHistoryOperation while building their panels in their own constructors, after super has
     * stored it.
     */
    private HistoryOperation historyOperation;

    public ValidatableHistoryTab(HistoryOperation historyOperation) {
        this.historyOperation = historyOperation;
    }
    
    public HistoryOperation getHistoryOperation() {
        return historyOperation;
    }

}
