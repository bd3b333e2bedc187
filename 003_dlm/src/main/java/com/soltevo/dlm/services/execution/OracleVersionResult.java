/*
 * Reads the version string from the first row of the V$INSTANCE query, keeps it whole, maps it to
 * one of three labels and then closes the query.
 */
package com.soltevo.dlm.services.execution;

import java.sql.ResultSet;
import java.sql.SQLException;

public class OracleVersionResult extends JDBCQueryResult {
    public final static String ORACLE_10G = "Oracle 10g"; //$NON-NLS$
    public final static String ORACLE_9I = "Oracle 9i"; //$NON-NLS$
    public final static String UNSUPPORTED = "UNSUPPORTED"; //$NON-NLS$
    
    protected String version;
    /**
     * Raw version text as returned by the database, kept alongside the coarse label in version.
     */
    protected String fullVersion;

    public OracleVersionResult(ResultSet resultSet, OracleVersionCommand oracleVersionCommand) throws SQLException {
        super(resultSet, oracleVersionCommand);
        this.resultSet.next();
        fullVersion= this.resultSet.getString("version"); //$NON-NLS-1$
        if (fullVersion.startsWith("10.")) {
            version = ORACLE_10G;
        } else if (fullVersion.startsWith("9.")) {
            version = ORACLE_9I;
        } else {
            version = UNSUPPORTED;
        }
        this.close();
    }

    /**
     * @return a string naming the version of the oracle server called
     */
    public String getVersion() {
        return version;
    }

    /**
     * @return the full oracle version string 
     */
    public String getFullVersion() {
        return fullVersion;
    }
}
