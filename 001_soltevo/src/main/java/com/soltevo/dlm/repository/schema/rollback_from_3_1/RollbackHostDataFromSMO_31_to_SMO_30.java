/*
 * Rolls host data for the given hosts back to the SMO_30_ table layout without running any
 * pre-checks. It creates the temp tables, fetches the hosts' data into them and commits. It then
 * disables foreign keys and copies the temp rows into the origin. Any Exception along the way is
 * rolled back and rethrown.
 */
package com.soltevo.dlm.repository.schema.rollback_from_3_1;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.utilities.MsgKey;

import java.sql.SQLException;
import java.util.Set;

public class RollbackHostDataFromSMO_31_to_SMO_30 extends RollBackHostDataToLowerVersion
{
    NALogger logger = NALogger.getLogger(RollbackHostDataFromSMO_31_to_SMO_30.class);

    public RollbackHostDataFromSMO_31_to_SMO_30()
    {
        super("SMO_30_");
    }

    @Override
    protected void getHostDataToOrigin(Set<String> hostNames, Set<String> oldProfiles, Set<String> existingProfiles, Set<String> updatedProfiles)
    {
        try
        {
            getHostDataToTemp(hostNames);
            disableAllForeignKeyConstraints();
            copyAllFromTempToOrigin(getDestinationVersion());
        }
        catch (Exception e)
        {
            doRollbackAndThrowException(e, MsgKey.REPOSITORY_SCHEMA_ERROR_FETCHING_DELETING_DATA);
        }
    }

    private void getHostDataToTemp(Set<String> hostNames) throws SQLException
    {
        createTempTables(getDestinationVersion(), false);
        fetchData(hostNames);
        // Running operations are marked failed in the temp tables before the commit, so the origin
        // never receives them as running.
        dataUtils.setRunningToFailed("TEMP_" + destPrefix);
        doConstraintsCheckedCommit();
    }

    /**
     * Copies the hosts' data from the origin tables into the temp tables.
     */
    protected void fetchData(Set<String> hostNames)
    {
        // This is protected, so a subclass can change which rows are fetched while keeping the
        // temp, commit and copy order.
        dataUtils.fetchHostData30From31(hostNames, originPrefix, "TEMP_" + destPrefix, true);
    }

}
