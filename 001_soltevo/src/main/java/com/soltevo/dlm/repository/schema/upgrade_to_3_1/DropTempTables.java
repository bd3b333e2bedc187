/*
 * Drops the TEMP_ copies of both the 2.2 and the 3.0 table lists, so temp tables of either origin
 * schema are removed.
 */
package com.soltevo.dlm.repository.schema.upgrade_to_3_1;

import com.soltevo.dlm.repository.schema.CustomUpdater;
import com.soltevo.dlm.repository.schema.SchemaTables;

public class DropTempTables extends CustomUpdater {

    @Override
    protected void update(Integer originalVersion) {
	this.dropTablesWithprefix(SchemaTables.TABLE_LIST_2_2, "TEMP_");
	this.dropTablesWithprefix(SchemaTables.TABLE_LIST_30, "TEMP_");
    }
}
