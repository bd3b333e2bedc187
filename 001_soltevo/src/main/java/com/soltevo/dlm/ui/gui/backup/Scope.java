/*
 * The two backup scopes, each with a display label returned by toString; getScope maps text to a
 * scope.
 */
package com.soltevo.dlm.ui.gui.backup;

public enum Scope {
    FULL("Full"),
    PARTIAL("Partial");
    
    private String scope;
    
    public boolean isFull() {
        return this == FULL;
    }
    
    public boolean isPartial() {
        return this == PARTIAL;
    }

    private Scope(String scope) {
        this.scope = scope;
    }
    
    /**
     * The match ignores case and anything that is not "partial" gives FULL: "PARTIAL" returns
     * PARTIAL, while null or "x" returns FULL, since equalsIgnoreCase(null) is false.
     */
    public static Scope getScope(String scope){
        Scope retVal = Scope.FULL;
        if (Scope.PARTIAL.scope.equalsIgnoreCase(scope))
        {
            retVal = Scope.PARTIAL;
        }
        return retVal;
    }
    
    public String toString() {
        return scope;
    }

}
