package com.soltevo.dlm.ui.gui.common;

/**
 * An interface for any class that will manage a 'refresh' action.
 */
public interface Refreshable {
    /**
     * refreshes any display that the implementing class is responsible for.
     */
    public void refresh();
}
