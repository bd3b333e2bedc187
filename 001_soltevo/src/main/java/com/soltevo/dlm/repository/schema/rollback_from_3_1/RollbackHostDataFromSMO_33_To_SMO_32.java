/*
 * Gathers data for the 3.3 to 3.2 rollback: it finds the hosts' profiles, copies host data, then
 * copies those profiles' notification rows.
 */
package com.soltevo.dlm.repository.schema.rollback_from_3_1;

import com.soltevo.common.logging.NALogger;

import java.util.Set;

/**
 * Rollback for 3.3 - 3.2
 */
public class RollbackHostDataFromSMO_33_To_SMO_32 extends RollbackHostDataFromSMO_32_To_SMO_31{
    Set <String> profiles;
    NALogger logger = NALogger.getLogger( RollbackHostDataFromSMO_33_To_SMO_32.class );

    @Override
    protected void fetchData(Set <String> hostNames) {
        // This must run first, because both notification fetches below read profiles.
        profiles = dataUtils.getProfileNamesAsSet( hostNames, originPrefix );
        // Host data goes to the "T_" + destPrefix tables, while the notification rows below go to
        // plain destPrefix with false.
        dataUtils.fetchHostData32From33( hostNames, originPrefix, "T_" + destPrefix, true );

        dataUtils.fetchSummaryNotificationForProfiles31(
                profiles, originPrefix, destPrefix, false
        );

        dataUtils.fetchNotificationSettingsForProfiles31 (
                profiles, originPrefix, destPrefix, false
        );
    }
}
