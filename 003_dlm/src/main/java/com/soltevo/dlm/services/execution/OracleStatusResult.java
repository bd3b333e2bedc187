/*
 * Parses the STATUS column of the first row returned by OracleStatusCommand into an OracleState
 * and closes the query, all inside the constructor.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.repository.database.OracleState;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.sql.ResultSet;
import java.sql.SQLException;

public class OracleStatusResult extends JDBCQueryResult {
    private OracleState status;
    private static final SMOLogger logger = GlobalContext.getLogger(OracleStatusResult.class);

    public OracleStatusResult(ResultSet resultSet, OracleStatusCommand oracleStatusCommand) throws SQLException {
        super(resultSet, oracleStatusCommand);
        this.resultSet.next();
        String statusString = this.resultSet.getString("status"); //$NON-NLS-1$
        // Matching ignores case and compares with each state's toString, so a value that differs
        // only in case from OracleState.MOUNTED.toString() still matches.
        if (statusString.equalsIgnoreCase(OracleState.MOUNTED.toString())) {
            status = OracleState.MOUNTED;
        } else if (statusString.equalsIgnoreCase(OracleState.OPEN.toString())) {
            status = OracleState.OPEN;
        } else if (statusString.equalsIgnoreCase(OracleState.STARTED.toString())) {
            status = OracleState.STARTED;
        } else {
            // Any other value is only logged; status stays null, and getStatus then returns null.
            logger.error("services.execution.unknownOracleStatus", statusString); //$NON-NLS$
        }
        // The status has already been copied into a field, so the result stays readable after
        // closing.
        this.close();
    }

    /**
     * @return the current live status for the oracle database called
     */
    public OracleState getStatus() {
        return status;
    }

}
