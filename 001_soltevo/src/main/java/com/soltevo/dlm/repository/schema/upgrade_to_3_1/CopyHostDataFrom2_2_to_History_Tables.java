/*
 * Copies the given hosts' rows from the SMO_ tables into the COPY_SMO_ history tables through
 * fetchHostData22.
 */
package com.soltevo.dlm.repository.schema.upgrade_to_3_1;

import java.util.Set;

public class CopyHostDataFrom2_2_to_History_Tables extends CopyHostDataToHistoryTables {

    @Override
    protected void getHostDataIntoHistory(Set<String> hostNames) {
	dataUtils.fetchHostData22(hostNames, "SMO_", "COPY_SMO_", false);

    }

}
