/*
 * Abstract description of how to open a JDBC connection: it holds the sys-privilege flag and
 * optional user credentials, while subclasses supply the URL, the identifier and the connection
 * itself. The descriptor's flag is kept apart from the flag inside the credentials.
 */
package com.soltevo.oracle.jdbc;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;

public abstract class JDBCDescriptor implements Serializable {

    private boolean connectAsSysPrivileged;
    private OracleUserDetails oracleUserDetails;

    protected JDBCDescriptor(boolean connectAsSysPrivileged) {
        this.connectAsSysPrivileged = connectAsSysPrivileged;
    }

    protected JDBCDescriptor(String userName, String password, boolean connectAsSysPrivileged) {
        this.oracleUserDetails = new OracleUserDetails(userName, password, connectAsSysPrivileged);
        this.connectAsSysPrivileged = connectAsSysPrivileged;
    }

    /**
     * Leaves connectAsSysPrivileged false whatever the passed details say, since
     * isConnectAsSysPrivileged reads only this class's own field.
     */
    protected JDBCDescriptor(OracleUserDetails oracleUserPassword) {
        this.oracleUserDetails = oracleUserPassword;
    }

    public boolean isConnectAsSysPrivileged() {
        return this.connectAsSysPrivileged;
    }

    protected abstract String getDatabaseIdentifier();

    protected abstract Connection createConnection() throws SQLException;

    public abstract boolean isThin();

    protected abstract String getJDBCURL();

    protected abstract String getPasswordlessJDBCURL();

    public abstract String getUsername();

    /**
     * Returns null when no credentials are held.
     */
    public String getPassword() {
        if(this.oracleUserDetails != null) {
            return oracleUserDetails.getPassword();
        }
        return null;
    }

    public OracleUserDetails getOracleUserDetails() {
        return oracleUserDetails;
    }

    /**
     * Replaces the credentials without changing the descriptor's privilege flag.
     */
    public void setOracleUserDetails(OracleUserDetails oracleUserDetails) {
        this.oracleUserDetails = oracleUserDetails;
    }
}
