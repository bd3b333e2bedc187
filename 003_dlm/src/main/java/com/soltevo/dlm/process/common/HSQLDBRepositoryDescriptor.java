/*
 * Describes a file-based HSQLDB repository under hsqldb/smo_testdb that uses the Hibernate HSQL
 * dialect. The constructor fills connectionProperties. getRawJdbcConnection loads the HSQLDB
 * driver class and then asks DriverManager for a connection at getURL(), and a missing driver is
 * reported as a RepositoryException.
 */
package com.soltevo.dlm.process.common;

import com.soltevo.dlm.repository.common.RepositoryException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class HSQLDBRepositoryDescriptor extends RepositoryDescriptor {

    /**
     * Built once when the class loads, so every user of this constant reads the same Properties
     * object.
     */
    public static final HSQLDBRepositoryDescriptor UNIT_TEST_DESCRIPTOR = new HSQLDBRepositoryDescriptor();

    public HSQLDBRepositoryDescriptor() {
        connectionProperties = new Properties();
        connectionProperties.setProperty("RepositoryDescriptor.username", "sa");
        connectionProperties.setProperty("RepositoryDescriptor.password", "");
        {
            String dialect = "net.sf.hibernate.dialect.HSQLDialect";
            String driverClass = "org.hsqldb.jdbcDriver";
            String url = "jdbc:hsqldb:file:hsqldb/smo_testdb/db0";
            connectionProperties.setProperty("RepositoryDescriptor.dialect", dialect);
            connectionProperties.setProperty("RepositoryDescriptor.driver_class", driverClass);
            connectionProperties.setProperty("RepositoryDescriptor.url", url);
        }
    }

    /**
     * getURL comes from RepositoryDescriptor, and only the URL is passed, so no username or
     * password from the properties reaches this connection.
     */
    public Connection getRawJdbcConnection() throws SQLException {
        try {
            // Loading the driver class registers the HSQLDB driver with DriverManager, so
            // getConnection can resolve the jdbc:hsqldb URL.
            Class.forName("org.hsqldb.jdbcDriver");
        } catch (ClassNotFoundException e) {
            throw new RepositoryException(e);
        }
        return DriverManager.getConnection(getURL());
    }

    public String getSchemaName() {
        return null;
    }

}
