/*
 * Holds one database's SID, Oracle home path and start-on-boot flag as a plain mutable value;
 * every field has a getter and setter, and no value is checked, so nulls pass through unchanged.
 */
package com.soltevo.dlm.services.execution;

public class OratabEntry {
    private String sid;
    private String oracleHome;
    private boolean startOnBoot;

    public OratabEntry(String sid, String oracleHome, boolean startOnBoot) {
        this.sid = sid;
        this.oracleHome = oracleHome;
        this.startOnBoot = startOnBoot;
    }

    public String getOracleHome() {
        return oracleHome;
    }

    public void setOracleHome(String oracleHome) {
        this.oracleHome = oracleHome;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public boolean isStartOnBoot() {
        return startOnBoot;
    }

    public void setStartOnBoot(boolean startOnBoot) {
        this.startOnBoot = startOnBoot;
    }
}
