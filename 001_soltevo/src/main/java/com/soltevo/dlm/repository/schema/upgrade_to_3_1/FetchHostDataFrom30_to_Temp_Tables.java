/*
 * Copies the given hosts' rows from the SMO_30_ tables into TEMP_SMO_30_ through fetchHostData30.
 */
package com.soltevo.dlm.repository.schema.upgrade_to_3_1;

import java.util.Set;

public class FetchHostDataFrom30_to_Temp_Tables extends FetchHostDataToTemp {

    @Override
    protected void getHostDataIntoTemp(Set<String> hostNames) {
	dataUtils.fetchHostData30(hostNames, "SMO_30_", "TEMP_SMO_30_", true);

    }

}
