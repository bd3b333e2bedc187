/*
 * Deletes the given hosts' data from the SMO_30_ tables, whose prefix the constructor sets, with
 * deleteHostData30.
 */
package com.soltevo.dlm.repository.schema.upgrade_to_3_1;

import java.util.Set;

public class DeleteHostDataFrom30 extends DeleteHostData {

    public DeleteHostDataFrom30() {
	originPrefix = "SMO_30_";
    }

    @Override
    protected void deleteHostDataFromOrigin(Set<String> hostNames) {
	dataUtils.deleteHostData30(hostNames, originPrefix, true);
    }

}
