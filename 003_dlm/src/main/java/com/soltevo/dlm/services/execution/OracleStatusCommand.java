/*
 * Asks the instance for its current status with a single query on V$INSTANCE and hands the rows to
 * OracleStatusResult for parsing.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.sql.ResultSet;
import java.sql.SQLException;

public class OracleStatusCommand extends JDBCQueryCommand {
    private static final SMOLogger logger = GlobalContext.getLogger(OracleStatusCommand.class);

    public OracleStatusCommand() {
        super("SELECT STATUS FROM V$INSTANCE"); 	//$NON-NLS-1$
        logger.debug("services.execution.queryingOracleState",null); //$NON-NLS-1$
    }

    /**
     * The result reads the first row and closes itself while it is being constructed.
     */
    public JDBCQueryResult createResult(ResultSet rs) throws SQLException {
        return new OracleStatusResult(rs, this);
    }
}
