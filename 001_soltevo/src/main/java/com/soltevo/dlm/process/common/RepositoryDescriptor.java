/*
 * Holds the settings for connecting to an Oracle repository database in one Properties map under
 * RepositoryDescriptor.* keys. The public constructors validate the five inputs, derive the
 * thin-driver URL, driver class and dialect, and store everything as strings. The getters read
 * them back, and getPort parses the stored port or falls back to cutting it out of the URL. The
 * descriptor converts to the SOAP connection info, a passwordless view, display strings and a raw
 * JDBC connection. Equality and hashing are built from the same stored properties.
 */
package com.soltevo.dlm.process.common;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.LoginCredentials;
import com.soltevo.dlm.api.soap.common.RepositoryConnectionInfo;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.utilities.MsgKey;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Properties;

import oracle.jdbc.pool.OracleDataSource;

public class RepositoryDescriptor
{
    private final static NALogger logger = NALogger.getLogger(RepositoryDescriptor.class);
    
    /**
     * Keys into connectionProperties; each getter reads the property under one of these keys.
     */
    protected final static String URL              = "RepositoryDescriptor.url";
    protected final static String USERNAME         = "RepositoryDescriptor.username";
    protected final static String PASSWORD         = "RepositoryDescriptor.password";
    protected final static String DRIVER_CLASS     = "RepositoryDescriptor.driver_class"; 
    protected final static String DIALECT          = "RepositoryDescriptor.dialect";
    protected final static String DATABASE_NAME    = "RepositoryDescriptor.databaseName";
    protected final static String DATABASE_HOST    = "RepositoryDescriptor.databaseHost";
    protected final static String DATABASE_PORT    = "RepositoryDescriptor.databasePort";
    
    
    /**
     * Sole state of the descriptor; it is null after the protected constructor until a subclass
     * assigns it, and every getter reads it.
     */
    protected Properties connectionProperties;
    
    /*
     * Leaves the connection properties unset; subclasses fill them in.
     */
    protected RepositoryDescriptor()
    {
    }
    
    /**
     * Delegates to the five-argument constructor, so the same field checks apply; the login
     * credentials are read twice, once for the user name and once for the password.
     */
    public RepositoryDescriptor(RepositoryConnectionInfo repoInfo)
    {
    	this(repoInfo.getDbName(), repoInfo.getLoginCredentials().getUserName(),
    			repoInfo.getLoginCredentials().getPassword(), repoInfo.getHostName(), repoInfo.getPort());
    }
    
    public RepositoryDescriptor(String repositoryName,String userName, String password, String host, Integer port)
    {
    	// Validation runs before any property is stored, so a rejected field leaves no partly
    	// built descriptor.
    	verifyAllFields(repositoryName,userName,password,host,port);
        
        connectionProperties = new Properties();
        
        connectionProperties.setProperty(RepositoryDescriptor.USERNAME, userName);
        connectionProperties.setProperty(RepositoryDescriptor.PASSWORD, password);
        connectionProperties.setProperty(RepositoryDescriptor.DATABASE_NAME, repositoryName);
        connectionProperties.setProperty(RepositoryDescriptor.DATABASE_HOST, host);
        // Stored as text; getPort turns it back into an Integer with Integer.parseInt.
        connectionProperties.setProperty(RepositoryDescriptor.DATABASE_PORT, port.toString());
        
        String dialect = "net.sf.hibernate.dialect.Oracle9Dialect";
        String driverClass = "oracle.jdbc.driver.OracleDriver";
        // For example, host "dbhost", port 1521 and name "ORCL" give
        // "jdbc:oracle:thin:@//dbhost:1521/ORCL".
        String url = "jdbc:oracle:thin:@//" + host + ":" + port + "/" + repositoryName;

        connectionProperties.setProperty(RepositoryDescriptor.DIALECT, dialect);
        connectionProperties.setProperty(RepositoryDescriptor.DRIVER_CLASS, driverClass);
        connectionProperties.setProperty(RepositoryDescriptor.URL, url);        
    }
    
		/**
		 * Rebuilds the SOAP connection info from the stored properties; note that LoginCredentials
		 * receives the password first and the user name second.
		 */
		public RepositoryConnectionInfo toRepositoryConnectionInfo()
		{
			RepositoryConnectionInfo rci = new RepositoryConnectionInfo();
			rci.setDbName(getDatabaseName());
			rci.setHostName(getHost());
			rci.setPort(getPort());
			rci.setLoginCredentials(new LoginCredentials(getPassword(),getUsername()));
			return rci;
		}

		public String getURL()
    {
        return connectionProperties.getProperty(URL);
    }

    public String getUsername()
    {
        return connectionProperties.getProperty(USERNAME);
    }

    public String getPassword()
    {
        return connectionProperties.getProperty(PASSWORD);
    }
    
    /**
     * Only the PASSWORD property changes and the URL is left alone; because hashCode includes the
     * password, this also changes the descriptor's hash.
     */
    public void setPassword(String password)
    {
        connectionProperties.setProperty(PASSWORD, password);
    }

    public String getDriverClass()
    {
        return connectionProperties.getProperty(DRIVER_CLASS);
    }

    public String getDialect()
    {
        return connectionProperties.getProperty(DIALECT);
    }

    public String getDatabaseName()
    {
        return connectionProperties.getProperty(DATABASE_NAME);
    }

    public String getHost()
    {
        return connectionProperties.getProperty(DATABASE_HOST);
    }

    /*
     * Falls back to parsing the URL when no port property is set.
     * 
     * @return the port
     */
    public Integer getPort()
    {
    	// A stored port of "1521" parses to 1521, while a non-numeric text makes Integer.parseInt
    	// throw NumberFormatException.
    	String port = connectionProperties.getProperty(DATABASE_PORT);
        if (Utils.isEmpty(port)) {
        	port = parseURLForPort();
        }    	
    	return Integer.parseInt(port);
    }
    /**
     * Takes the text between the last ':' and the last '/' of the URL; for
     * "jdbc:oracle:thin:@//dbhost:1521/ORCL" that is "1521".
     */
    protected String parseURLForPort()
    {
        // Logs that the port property was empty before any parsing, so the message appears even
        // when parsing then fails.
        logger.info(MsgKey.PROCESS_COMMON__REPOSITORY_DESCRIPTOR_PORT_EMPTY, new Object[]{""});
    	String url = getURL();
        if (Utils.isEmpty(url)) {
            String error = logger.error(MsgKey.PROCESS_COMMON__REPOSITORY_DESCRIPTOR_U_R_L_EMPTY);
            throw new OperationException(error);
        }
        

        int index1 = url.lastIndexOf(':');
        int index2 = url.lastIndexOf('/');
        // A URL lacking either separator cannot be cut, so it is reported as an OperationException
        // instead of reaching substring.
        if ((index1 < 0) || (index2 < 0)) {
            String error = logger.error(MsgKey.PROCESS_COMMON__REPOSITORY_DESCRIPTOR_U_R_L_PARSE);
            throw new OperationException(error);
        }

        String port = url.substring(index1+1, index2);    
        return port;
    }

    /**
     * Two descriptors are equal when URL, user name, password and driver class all match; since
     * the URL carries host, port and database name, those are compared through it.
     */
    public boolean equals(Object obj) 
    {
    	if (!(obj instanceof RepositoryDescriptor)) {
    	    return false;
    	}
    	RepositoryDescriptor other = (RepositoryDescriptor) obj;
    	return  (this.getURL().equals(other.getURL()) && 
    	        this.getUsername().equals(other.getUsername()) &&  
    	        this.getPassword().equals(other.getPassword()) &&  
    	        this.getDriverClass().equals(other.getDriverClass()) );
    }

    /**
     * Uses a subset of the fields compared in equals, so equal descriptors always get equal
     * hashes.
     */
    public int hashCode()
    {
        return (getURL() + getUsername() + getPassword()).hashCode();
    }

    /*
     * Opens a plain JDBC connection directly through an OracleDataSource.
     */
    public Connection createRawJdbcConnection() throws SQLException {
        // The user and password go in as connection properties under the keys "user" and
        // "password", and the URL is set separately. The returned connection is not closed here,
        // so the caller must close it.
        OracleDataSource ods = new OracleDataSource();
        Properties prop = new Properties();
        prop.put("user", this.getUsername());
        prop.put("password", this.getPassword());
        ods.setConnectionProperties(prop);
        ods.setURL(this.getURL());
        Connection connection = ods.getConnection();
        logger.internal("RepositoryDescriptor.getRawJdbcConnection " + this.getUsername() + " connected to: " +this.getURL());
        return connection;    
    }


	/**
	 * The output contains only the user name and the URL, each replaced by "null" when missing.
	 */
	public String toString()
    {
        if (connectionProperties == null) {
            return "null";
        }
        return "USERNAME='" + connectionProperties.getProperty(RepositoryDescriptor.USERNAME, "null") +
               "', URL='" + connectionProperties.getProperty(RepositoryDescriptor.URL, "null") + "'.";
    }

    /**
     * Checks run in argument order and the first empty field throws, so its localized name is what
     * appears in the error.
     */
    public static void verifyAllFields(String repositoryName, String userName, String password, String host, Integer port) {
    	verifyFieldNotEmpty(repositoryName, MsgKey.PROCESS_OPERATION_PROFILE_REPO_DATABASE_NAME);
    	verifyFieldNotEmpty(userName, MsgKey.PROCESS_OPERATION_PROFILE_REPO_USERNAME);
    	verifyFieldNotEmpty(password, MsgKey.PROCESS_OPERATION_PROFILE_REPO_PASSWORD);
    	verifyFieldNotEmpty(host, MsgKey.PROCESS_OPERATION_PROFILE_REPO_HOST);
    	verifyFieldNotEmpty(port, MsgKey.PROCESS_OPERATION_PROFILE_REPO_PORT);
    }
    
    protected static void verifyFieldNotEmpty(String value, MsgKey msgkey)
    {
        if (Utils.isEmpty(value)) {
           String field = MessageBundle.localizeMessage(msgkey);
           String error = logger.error(MsgKey.PROCESS_COMMON_FIELD_VALUE_REQUIRED, new Object[]{field});
           throw new OperationException(error);
        }        
    }

    /**
     * An Integer cannot be blank, so only null counts as empty here.
     */
    protected static void verifyFieldNotEmpty(Integer value, MsgKey msgkey)
    {
        if ( value == null) {
           String field = MessageBundle.localizeMessage(msgkey);
           String error = logger.error(MsgKey.PROCESS_COMMON_FIELD_VALUE_REQUIRED, new Object[]{field});
           throw new OperationException(error);
        }    	
    }
    /**
     * <p>Gets the schema name for the repository</p>
     * 
     * @return the schema name
     */
    public String getSchemaName()
    {
    	// For example, user name "scott" gives schema "SCOTT".
    	return getUsername().toUpperCase();
    }
    
    /**
     * <p>Create a nice string for the repository descriptor in the format:</p>
     * <p>{@code userName@databaseName/host:port}</p>
     * 
     * @return the nicely formatted string representation of this repo descriptor
     */
    public String toNiceString()
    {
    	// For example, "scott@ORCL/dbhost:1521"; getPort may fall back to parsing the URL.
    	return getUsername() + "@" + getDatabaseName() + "/" + getHost() + ":" + getPort();
    }
    
    /**
     * <p>Gets a PasswordlessConnectionInfo object</p>
     * 
     * @return {@link PasswordlessConnectionInfo}
     */
    public PasswordlessConnectionInfo toPasswordlessConnectionInfo()
    {
    	// Carries the database name, host, user name and port, but not the password.
    	return new PasswordlessConnectionInfo(getDatabaseName(), getHost(), getUsername(), getPort());
    }
}
