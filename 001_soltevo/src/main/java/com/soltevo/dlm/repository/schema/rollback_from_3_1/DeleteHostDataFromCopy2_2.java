/*
 * Fills the deleteHostDataFromOrigin step of DeleteHostData by passing the host names, the prefix
 * "COPY_SMO_" and true to dataUtils.deleteHostData22.
 */
package com.soltevo.dlm.repository.schema.rollback_from_3_1;

import com.soltevo.dlm.repository.schema.upgrade_to_3_1.DeleteHostData;

import java.util.Set;

public class DeleteHostDataFromCopy2_2 extends DeleteHostData{

    @Override
    protected void deleteHostDataFromOrigin(Set<String> hostNames)
    {
        dataUtils.deleteHostData22(hostNames, "COPY_SMO_", true);
        
    }

}
