/*
 * Reuses the inherited deletion, but prepends "C_" to the parent's origin prefix, so prefix P
 * becomes C_P.
 */
package com.soltevo.dlm.repository.schema.rollback_from_3_1;

import com.soltevo.dlm.repository.schema.upgrade_to_3_1.DeleteHostData;

public class DeleteHostDataFromCopy extends DeleteHostData {

    @Override
    public String getOriginPrefix(Integer originalVersion) {
        return "C_"+super.getOriginPrefix(originalVersion);
    }
}
