/*
 * Copies the given hosts' rows from the SMO_30_ tables into the COPY_SMO_30_ history tables
 * through fetchHostData30.
 */
package com.soltevo.dlm.repository.schema.upgrade_to_3_1;

import java.util.Set;

public class CopyHostDataFrom30_to_History_Tables extends CopyHostDataToHistoryTables {

    @Override
    protected void getHostDataIntoHistory(Set<String> hostNames) {
	dataUtils.fetchHostData30(hostNames, "SMO_30_", "COPY_SMO_30_", false);

    }

}
