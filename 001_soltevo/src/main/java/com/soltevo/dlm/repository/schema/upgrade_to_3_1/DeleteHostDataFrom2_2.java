/*
 * Deletes the given hosts' data from the fixed SMO_ tables with deleteHostData22, instead of
 * choosing tables by origin version.
 */
package com.soltevo.dlm.repository.schema.upgrade_to_3_1;

import com.soltevo.common.logging.NALogger;

import java.util.Set;

public class DeleteHostDataFrom2_2 extends DeleteHostData {

    NALogger logger = NALogger.getLogger(DeleteHostDataFrom2_2.class);

    @Override
    protected void deleteHostDataFromOrigin(Set<String> hostNames) {
	dataUtils.deleteHostData22(hostNames, "SMO_", true);
    }

}
