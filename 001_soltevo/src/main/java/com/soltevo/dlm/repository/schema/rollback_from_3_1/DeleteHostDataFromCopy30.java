/*
 * Fills the deleteHostDataFromOrigin step of DeleteHostData by passing the host names, the prefix
 * "COPY_SMO_30_" and true to dataUtils.deleteHostData30.
 */
package com.soltevo.dlm.repository.schema.rollback_from_3_1;

import com.soltevo.dlm.repository.schema.upgrade_to_3_1.DeleteHostData;

import java.util.Set;

public class DeleteHostDataFromCopy30 extends DeleteHostData{

    @Override
    protected void deleteHostDataFromOrigin(Set<String> hostNames)
    {
        dataUtils.deleteHostData30(hostNames, "COPY_SMO_30_", true);
        
    }

}
