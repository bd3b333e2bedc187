/*
 * Deletes host data using the current version's prefix and schema rule, whatever original version
 * is passed.
 */
package com.soltevo.dlm.repository.schema.rollback_from_3_1;

import com.soltevo.dlm.repository.schema.upgrade_to_3_1.DeleteHostData;

import java.util.Set;

public class DeleteHostDataFromCurrent extends DeleteHostData {

    @Override
    protected void deleteHostData (Integer originalVersion, Set<String> hostsFromDb) {
        // originalVersion is ignored; getCurrentVersion() supplies both the prefix and the schema
        // rule.
        deleteHostDataUsingSchemaRule(hostsFromDb, getOriginPrefix(getCurrentVersion()), getSchemaRule(getCurrentVersion()));
    }
}
