/*
 * Copies the given hosts' rows from the SMO_ tables into the matching TEMP_SMO_ tables with the
 * fetchHostData22 routine.
 */
package com.soltevo.dlm.repository.schema.upgrade_to_3_1;

import com.soltevo.common.logging.NALogger;

import java.util.Set;

public class FetchHostDataFrom2_2_to_Temp_Tables extends FetchHostDataToTemp {

    NALogger logger = NALogger.getLogger(FetchHostDataFrom2_2_to_Temp_Tables.class);

    @Override
    protected void getHostDataIntoTemp(Set<String> hostNames) {
	dataUtils.fetchHostData22(hostNames, "SMO_", "TEMP_SMO_", true);

    }

}
