/*
 * Fills the deleteHostDataFromOrigin step of DeleteHostData by passing the host names, the
 * "SMO_31_" prefix and false to dataUtils.deleteHostData31.
 */
package com.soltevo.dlm.repository.schema.rollback_from_3_1;

import com.soltevo.dlm.repository.schema.upgrade_to_3_1.DeleteHostData;

import java.util.Set;

/* Delete host data from the SMO_31_ tables */

public class DeleteHostDataFrom31 extends DeleteHostData
{
    
    
    @Override
    protected void deleteHostDataFromOrigin(Set<String> hostNames)
    {
        dataUtils.deleteHostData31(hostNames, "SMO_31_", false);
        
    }

}
