/*
 * Queries the VERSION column of V$INSTANCE and turns the rows into an OracleVersionResult.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.sql.ResultSet;
import java.sql.SQLException;

public class OracleVersionCommand extends JDBCQueryCommand {
    private static final SMOLogger logger = GlobalContext.getLogger(OracleVersionCommand.class);

    public OracleVersionCommand() {
        super("SELECT VERSION FROM V$INSTANCE");    //$NON-NLS$
        logger.info("services.execution.queryingOracleVersion",null); //$NON-NLS$
    }

    /**
     * The result reads the version from the first row and closes itself in its constructor.
     */
    public JDBCQueryResult createResult(ResultSet rs) throws SQLException {
        return new OracleVersionResult(rs, this);
    }
}
