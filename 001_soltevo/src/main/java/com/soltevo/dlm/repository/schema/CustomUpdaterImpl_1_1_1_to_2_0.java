package com.soltevo.dlm.repository.schema;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.processing.SmoRepositoryVersionMapper;
import com.soltevo.dlm.utilities.SmoVersion;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;

/**
 * This class implements the specific 'custom upgrade' step
 * needed to upgrade from 1_1_1 to 2_0 release.
 */
class CustomUpdaterImpl_1_1_1_to_2_0 extends CustomUpdater {

    /**
     * This class logs through its own logger rather than the inherited one.
     */
    private static final NALogger logger = NALogger.getLogger();
    
    @Override
    public void update(Integer originalVersion) {
        // All statements change the origin-prefixed tables in place, and destPrefix is not used.
        // They run in the order written, and the first SQLException skips the rest.
        try {
            logger.internal("executing custom upgrade code from 1.1.1 to 2.0");
            
            // Remove the osType column from the HOST table
            dropColumnFromTable("osType", originPrefix + "HOST");

            // Remove the dirtyToggle column from the OPERATIONCYCLE table
            dropColumnFromTable("dirtyToggle", originPrefix + "OPERATIONCYCLE");
            
            // Remove the percentComplete column from the OPERATIONCYCLE table 
            dropColumnFromTable("percentComplete", originPrefix + "OPERATIONCYCLE");

            // Set OperationCycle's smoVersion to SmoVersion.V1_1_1 so the data can be displayed
            PreparedStatement preparedStatement = connection.prepareStatement("UPDATE " + originPrefix + "OPERATIONCYCLE" + " SET smoVersion = ?, repoVersion = ?");
            // No WHERE clause is used, so every row gets the 1.1.1 values. Both the version text
            // and the repository version number come from the same constant, which keeps them
            // consistent.
            preparedStatement.setString(1, SmoVersion.V1_1_1.toString());
            preparedStatement.setInt(2, SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V1_1_1));
            executeUpdateAndClose(preparedStatement);

            // Set Container's canonicalPath equal to name so the data can be displayed
            executeUpdateAndClose("UPDATE " + originPrefix + "CONTAINER" + " SET canonicalPath = name");
            
            // Set LogMessage's messageCode to 0 for all rows as a default value
            executeUpdateAndClose("UPDATE " + originPrefix + "LOGMESSAGE" + " SET messageCode = 0");

            // Set OperationCycle's isRollback to false so the data can be displayed
            executeUpdateAndClose("UPDATE " + originPrefix + "OPERATIONCYCLE" + " SET isRollback = 0");

            // Remove existing unique constraints
            executeUpdateAndClose(sqlDialect.dropUnique(originPrefix + "CREDENTIAL", Arrays.asList("class", "asmInstanceProfileVersion", "targetDBProfileVersion", "clonedDatabase", "rmanDBProfileVersion", "caffeineProfileVersion", "hostProfileVersion")));
            
            // Remove the caffeineProfileVersion column from the CREDENTIAL table
            dropColumnFromTable("caffeineProfileVersion", originPrefix + "CREDENTIAL");
            
            // Before adding the constraint (which would fail on the entries),
            // Delete all entries related to the CaffeineCredential in the CREDENTIAL table
            preparedStatement = connection.prepareStatement("DELETE FROM " + originPrefix + "CREDENTIAL" + " WHERE class = ?");
            // This delete sits between dropping the old CREDENTIAL key and adding the narrower
            // one. Reordering those steps would make the add run against the rows removed here.
            preparedStatement.setString(1, "CaffeineCredential");
            executeUpdateAndClose(preparedStatement);

            // Add the updated unique key variance for CREDENTIAL
            executeUpdateAndClose(sqlDialect.addUnique(originPrefix + "CREDENTIAL", Arrays.asList("class", "asmInstanceProfileVersion", "targetDBProfileVersion", "clonedDatabase", "rmanDBProfileVersion", "hostProfileVersion")));
            
            
            // Remove the unique key constraint from the class, inputProfileVersion, and clientID columns
            executeUpdateAndClose(sqlDialect.dropUnique(originPrefix + "OPERATIONCYCLE", Arrays.asList("class", "inputProfileVersion", "clientID")));
            
            // Remove the clientID from the OperationCycle table
            dropColumnFromTable("clientID", originPrefix + "OPERATIONCYCLE");

            
            // Remove the OracleInstance and OracleDatabaseState tables
            dropTableIfExists(originPrefix + "OracleInstance");
            dropTableIfExists(originPrefix + "OracleDatabaseState");
        } catch (SQLException e) {
            // SQLException is wrapped in the unchecked RepositoryException, so update keeps the
            // abstract signature without a throws clause.
            throw new RepositoryException(e);
        }
    }
}
