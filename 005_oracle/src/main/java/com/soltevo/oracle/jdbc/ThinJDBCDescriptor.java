/*
 * Describes an Oracle connection reached directly by host, port and SID through the thin driver.
 * The username, password and SYSDBA flag go to the parent, which returns them through
 * getOracleUserDetails and isConnectAsSysPrivileged. Host, port and SID are rendered into a
 * connect descriptor that forms the JDBC URL. Each call to createConnection builds a fresh
 * OracleDataSource from these values.
 */
package com.soltevo.oracle.jdbc;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.pool.OracleDataSource;

public class ThinJDBCDescriptor extends JDBCDescriptor {

    private String host;
    private String sid;
    private int port;

    /**
     * Constructor.
     *
     * @param username username.
     * @param password password.
     * @param host hostname.
     * @param sid SID.
     * @param port port.
     * @param connectAsSysPrivileged connect as SYSDBA.
     */
    public ThinJDBCDescriptor(String username, String password, String host, String sid,
        int port, boolean connectAsSysPrivileged) {
        super(username, password, connectAsSysPrivileged);
        this.host = host;
        this.sid = sid;
        this.port = port;
    }

    public String toNetServicesString() {
        // E.g. host db1, port 1521 and sid ORCL give (DESCRIPTION = (ADDRESS_LIST = (ADDRESS =
        // (PROTOCOL = TCP)(HOST = db1)(PORT = 1521)))(CONNECT_DATA = (SID = ORCL))).
        return String.format("(DESCRIPTION = (ADDRESS_LIST = (ADDRESS = (PROTOCOL = TCP)(HOST = %s)(PORT = %d)))(CONNECT_DATA = (SID = %s)))",
            host, port, sid);
    }

    /**
     * @see JDBCDescriptor#getJDBCURL()
     */
    @Override
    protected String getJDBCURL() {
        return String.format("jdbc:oracle:thin:@%s", toNetServicesString());
    }

    /**
     * @see JDBCDescriptor#getPasswordlessJDBCURL()
     */
    @Override
    protected String getPasswordlessJDBCURL() {
        // Username and a fixed placeholder in place of the password, followed by the same connect
        // descriptor as getJDBCURL.
        return String.format("jdbc:oracle:thin:%s/XXXXXXXX@%s", getOracleUserDetails().getUserName(),
                toNetServicesString());
    }

    /**
     * @see JDBCDescriptor#createConnection()
     */
    @Override
    protected Connection createConnection() throws SQLException {
        OracleDataSource oracleDataSource = new OracleDataSource();
        oracleDataSource.setURL(getJDBCURL());
        oracleDataSource.setUser(getOracleUserDetails().getUserName());
        oracleDataSource.setPassword(getOracleUserDetails().getPassword());
        Properties properties = new Properties();
        // Only a privileged descriptor adds internal_logon=sysdba; otherwise an empty property set
        // is still applied to the data source.
        if (isConnectAsSysPrivileged()) {
            properties.put("internal_logon", "sysdba");
        }
        oracleDataSource.setConnectionProperties(properties);
        // Implicit connection caching is turned off for this data source, which is created anew on
        // each call.
        oracleDataSource.setConnectionCachingEnabled(false);
        return oracleDataSource.getConnection();
    }

    /**
     * @see JDBCDescriptor#getDatabaseIdentifier()
     */
    @Override
    protected String getDatabaseIdentifier() {
        // The SID serves as the database identifier.
        return sid;
    }

    /**
     * @see JDBCDescriptor#isThin()
     */
    @Override
    public boolean isThin() {
        return true;
    }

    /**
     * @see JDBCDescriptor#getUsername()
     */
    @Override
    public String getUsername() {
        return getOracleUserDetails().getUserName();
    }

    /**
     * @see JDBCDescriptor#getPassword()
     */
    @Override
    public String getPassword() {
        return getOracleUserDetails().getPassword();
    }

    /**
     * Gets the port.
     *
     * @return the port.
     */
    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        // Printing the descriptor yields the masked URL, so the password does not appear in the
        // text.
        return getPasswordlessJDBCURL();
    }
}
