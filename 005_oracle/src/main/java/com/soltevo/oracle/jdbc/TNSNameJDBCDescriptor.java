/*
 * Describes an Oracle connection addressed by a TNS alias that is resolved through a tnsnames.ora
 * file rather than by host and port. The constructor stores the alias and credentials, then
 * locates the directory that holds tnsnames.ora. It checks the TNS_ADMIN directory first and
 * ORACLE_HOME/network/admin second, and throws an OracleException if neither contains the file.
 * createConnection later publishes that directory as the oracle.net.tns_admin system property. It
 * then opens a thin-driver connection to jdbc:oracle:thin:@alias with the stored username and
 * password.
 */
package com.soltevo.oracle.jdbc;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.StringUtils;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.logging.MsgKey;
import com.soltevo.oracle.platform.OracleEnvironment;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;

import oracle.jdbc.pool.OracleDataSource;

/**
 * A jdbc descriptor for a tnsName.
 */
public class TNSNameJDBCDescriptor extends JDBCDescriptor {

    private static final NALogger logger = NALogger.getLogger();

    private String tnsName;
    private String username;
    private String password;
    private OracleEnvironment oracleEnvironment;
    /**
     * Directory that contains the tnsnames.ora found during construction; it is set before the
     * constructor returns, because otherwise initTNSAdminDirectory throws.
     */
    private File tnsAdminDirectory;

    /**
     * Constructor.
     *
     * @param oracleEnvironment the oracle environment.
     * @param tnsName a tns name descriptor.
     * @param username an Oracle username.
     * @param password an Oracle password.
     */
    public TNSNameJDBCDescriptor(OracleEnvironment oracleEnvironment, String tnsName, String username,
        String password) {
        // Uses the parent's single-argument constructor; the credentials stay in this class's
        // fields and are returned by the overridden getters below.
        super(false);
        this.oracleEnvironment = oracleEnvironment;
        this.tnsName = tnsName;
        this.username = username;
        this.password = password;
        // Must follow the field assignments because it reads oracleEnvironment and tnsName; a
        // missing tnsnames.ora makes construction fail with an unchecked OracleException.
        initTNSAdminDirectory();
    }

    /**
     * Gets the tnsName.
     *
     * @return the tnsName.
     */
    public String getTNSName() {
        return tnsName;
    }

    /**
     * @see JDBCDescriptor#getUsername()
     */
    @Override
    public String getUsername() {
        return username;
    }

    /**
     * @see JDBCDescriptor#getPassword()
     */
    @Override
    public String getPassword() {
        return password;
    }

    /**
     * @see JDBCDescriptor#getJDBCURL()
     */
    @Override
    protected String getJDBCURL() {
        // Only the alias follows the @, e.g. tnsName ORCL gives jdbc:oracle:thin:@ORCL; the driver
        // resolves it against the oracle.net.tns_admin directory.
        return String.format("jdbc:oracle:thin:@%s", tnsName);
    }

    /**
     * @see JDBCDescriptor#getPasswordlessJDBCURL()
     */
    @Override
    protected String getPasswordlessJDBCURL() {
        // Same target with the username inserted and a fixed placeholder where the password would
        // go, so the string can be shown.
        return String.format("jdbc:oracle:thin:%s/XXXXXXXX@%s", username, tnsName);
    }

    /**
     * @see JDBCDescriptor#createConnection()
     */
    @Override
    protected Connection createConnection() throws SQLException {
        // Set on every call, just before the data source is built, so the driver looks up the
        // alias in the directory chosen at construction; the property is JVM-wide.
        System.setProperty("oracle.net.tns_admin", tnsAdminDirectory.getAbsolutePath());
        OracleDataSource oracleDataSource = new OracleDataSource();
        oracleDataSource.setURL(getJDBCURL());
        oracleDataSource.setUser(username);
        oracleDataSource.setPassword(password);
        return oracleDataSource.getConnection();
    }

    /**
     * Initializes a tns admin directory.
     */
    private void initTNSAdminDirectory() {
        String tnsAdminEnvVar = System.getenv("TNS_ADMIN");
        File envTNSAdminDirectory = null;
        // envTNSAdminDirectory stays null unless TNS_ADMIN holds a value that StringUtils.isEmpty
        // does not treat as empty.
        if (!StringUtils.isEmpty(tnsAdminEnvVar)) {
            envTNSAdminDirectory = new File(tnsAdminEnvVar);
        }
        // Candidate path ORACLE_HOME/network/admin, built whether or not it is needed because the
        // error messages below name it.
        File defaultOracleHomeTNSAdminDirectory =
            new File(new File(oracleEnvironment.getOracleHome(), "network"), "admin");

        // Look at the location specified by an environment variable before looking at the default oracle home location.
        File envTNSNamesFile = null;
        if (envTNSAdminDirectory != null) {
            envTNSNamesFile = new File(envTNSAdminDirectory, "tnsnames.ora");
            if (envTNSNamesFile.exists()) {
                tnsAdminDirectory = envTNSAdminDirectory;
                logger.internal("Using tnsnames.ora location %s via TNS_ADMIN environment variable.",
                    envTNSNamesFile.getAbsolutePath());
                return;
            }
        }

        File defaultOracleHomeTNSnamesFile = new File(defaultOracleHomeTNSAdminDirectory, "tnsnames.ora");
        // Reached when TNS_ADMIN gave no directory or its directory has no tnsnames.ora.
        if (defaultOracleHomeTNSnamesFile.exists()) {
            tnsAdminDirectory = defaultOracleHomeTNSAdminDirectory;
            logger.internal("Using tnsnames.ora location %s via ORACLE_HOME.", defaultOracleHomeTNSnamesFile.getAbsolutePath());
            return;
        }

        // No usable TNS_ADMIN, so the message names only the ORACLE_HOME candidate; otherwise it
        // lists both paths that were tried.
        if (envTNSAdminDirectory == null) {
            throw new OracleException(MessageBundle.localizeMessage(MsgKey.JDBC_CANNOT_LOCATE_T_N_S_NAMES_FILE_NO_T_N_S_ADMIN_ENV_VAR,
                tnsName, defaultOracleHomeTNSnamesFile));
        } else {
            throw new OracleException(MessageBundle.localizeMessage(MsgKey.JDBC_CANNOT_LOCATE_T_N_S_NAMES_FILE,
                tnsName, envTNSNamesFile, defaultOracleHomeTNSnamesFile));
        }
    }

    /**
     * @see JDBCDescriptor#getDatabaseIdentifier()
     */
    @Override
    protected String getDatabaseIdentifier() {
        // The alias also serves as the database identifier.
        return tnsName;
    }

    /**
     * @see JDBCDescriptor#isThin()
     */
    @Override
    public boolean isThin() {
        return true;
    }
}
