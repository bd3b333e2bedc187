package com.soltevo.dlm.repository.schema.rollback_from_3_1;

import com.soltevo.common.logging.NALogger;

import java.util.Set;

/**
 * Follows the 3.1-to-3.0 flow and changes only which data is fetched into the temp tables.
 */
public class RollbackHostDataFromSMO_32_To_SMO_31 extends RollbackHostDataFromSMO_31_to_SMO_30
{
    Set <String> profiles;
    NALogger logger = NALogger.getLogger( RollbackHostDataFromSMO_32_To_SMO_31.class );

    @Override
    protected void fetchData(Set <String> hostNames) {
        // Profile names are read from the origin before the host data is copied, and are reused by
        // both notification fetches.
        profiles = dataUtils.getProfileNamesAsSet(hostNames, originPrefix);
        dataUtils.fetchHostData31From32( hostNames, originPrefix, "TEMP_" + destPrefix, true );

        // Unlike the host data, notification rows go to the destPrefix tables, not the "TEMP_" temp
        // tables, and are called with false instead of true.
        dataUtils.fetchSummaryNotificationForProfiles31(
            profiles, originPrefix, destPrefix, false
        );

        dataUtils.fetchNotificationSettingsForProfiles31 (
             profiles, originPrefix, destPrefix, false
        );
    }
}
