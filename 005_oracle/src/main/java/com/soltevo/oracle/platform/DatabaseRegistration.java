package com.soltevo.oracle.platform;

import java.io.File;

/**
 * Simple data carrier class for a database registration entry, consisting of an identifier,
 * the Oracle home and whether the database should be started on boot.<br/>
 * <p/>
 * One registration line looks like this:<br/>
 * <table border=1>
 * <tr><td>identifier</td><td>:</td><td>oracleHome</td><td>:</td><td>startOnBoot (Y/N)</td></tr>
 * </table>
 */
public class DatabaseRegistration {
    private String identifier;
    private File oracleHome;
    private boolean startOnBoot;
    private String oracleHomeUserPassword;

    /**
     * Without a password; getOracleHomeUserPassword returns null until one is set.
     */
    public DatabaseRegistration(String identifier, File oracleHome, boolean startOnBoot) {
        this.identifier = identifier;
        this.oracleHome = oracleHome;
        this.startOnBoot = startOnBoot;
    }

    /**
     * The password is kept only in memory: neither toFileLine nor toString includes it.
     */
    public DatabaseRegistration(String identifier, File oracleHome, boolean startOnBoot, String oracleHomeUserPassword) {
        this.identifier = identifier;
        this.oracleHome = oracleHome;
        this.startOnBoot = startOnBoot;
        this.oracleHomeUserPassword = oracleHomeUserPassword;
    }

    public File getOracleHome() {
        return oracleHome;
    }

    public void setOracleHome(File oracleHome) {
        this.oracleHome = oracleHome;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public boolean isStartOnBoot() {
        return startOnBoot;
    }

    public void setStartOnBoot(boolean startOnBoot) {
        this.startOnBoot = startOnBoot;
    }

    public String getOracleHomeUserPassword() {
        return oracleHomeUserPassword;
    }

    public void setOracleHomeUserPassword(String oracleHomeUserPassword) {
        this.oracleHomeUserPassword = oracleHomeUserPassword;
    }

    /**
     * Get the registration line for this object in the form identifier:oracleHome:Y|N.
     */
    public String toFileLine() {
        // Example: "orcl", /u01/app/oracle, true gives "orcl:/u01/app/oracle:Y". A null field
        // prints as "null", and a colon inside the identifier or path adds fields to the line.
        return String.format("%s:%s:%s", identifier, oracleHome, startOnBoot ? "Y" : "N");
    }

    @Override
    public String toString() {
        return String.format("oracleHome: %s, identifier: %s, startOnBoot: %s", oracleHome, identifier, startOnBoot);
    }
}
