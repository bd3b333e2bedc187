/*
 * Lists the three restore scopes, each with a display label that toString returns. getScope maps a
 * label back to its scope case-insensitively.
 */
package com.soltevo.dlm.ui.gui.wizards.restore;

public enum RestoreScope {
    FULL("Full"), PARTIAL("Partial"), CONTROLFILES("Control Files");

    public boolean isFull() {
        return this == FULL;
    }

    public boolean isPartial() {
        return this == PARTIAL;
    }

    public boolean isControlFiles() {
        return this == CONTROLFILES;
    }

    RestoreScope(String scope) {
        this.scope = scope;
    }

    private String scope;

    public String toString() {
        return scope;
    }

    /**
     * Any unmatched text, null included, yields FULL; for example "control files" gives
     * CONTROLFILES and "other" gives FULL.
     */
    public static RestoreScope getScope(String scope) {
        RestoreScope retVal = FULL;
        if (PARTIAL.scope.equalsIgnoreCase(scope)) {
            retVal = PARTIAL;
        } else if (CONTROLFILES.scope.equalsIgnoreCase(scope)) {
            retVal = CONTROLFILES;
        }
        return retVal;
    }
}
