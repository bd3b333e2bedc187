/*
 * Names the kind of objects a partial restore covers, data files or tablespaces, with one test per
 * constant.
 */
package com.soltevo.dlm.ui.gui.wizards.restore;

/**
 * Type of partial restore
 */
public enum PartialType {
    /**
     * Files
     */
    FILES,
    /**
     * Tablespaces
     */
    TABLESPACES;
    
    public boolean isFiles() {
        return this == FILES;
    }
    public boolean isTablespaces() {
        return this == TABLESPACES;
    }
}
