/*
 * Lists three backup modes, converts a DatabaseOperationMode into one of them, and prints each
 * mode as its own constant text.
 */
package com.soltevo.dlm.ui.gui.backup;

import com.soltevo.dlm.repository.processing.DatabaseOperationMode;

public enum BackupMode {
    OFFLINE("OFFLINE"),
    ONLINE("ONLINE"),
    AUTO("AUTO");

    private String strRep = null;

    private BackupMode(String strRep) {
        this.strRep = strRep;
    }

    public boolean isOffline() {
        return this == OFFLINE;
    }

    public boolean isOnline() {
        return this == ONLINE;
    }

    public boolean isAuto() {
        return this == AUTO;
    }

    public static BackupMode getMode(DatabaseOperationMode mode) {
       BackupMode retVal = AUTO;
       // Offline is tested before online, and a mode that reports neither becomes AUTO. A null
       // mode throws NullPointerException.
       if(mode.isOffline()){
           retVal = OFFLINE;
       } else if (mode.isOnline()){
           retVal = ONLINE;
       }
       return retVal;
    }
    
    public String toString(){
        return strRep;
    }
}
