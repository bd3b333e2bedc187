package com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0;

import com.soltevo.dlm.repository.schema.CustomUpdater;

/**
 * Disables the foreign key constraints of the repository tables: of every SMO_ table, or only of the tables whose
 * name starts with the given prefix.
 */
public class DisableForeignKeyConstraints extends CustomUpdater {

    /**
     * Null means every SMO_ table.
     */
    private final String tablePrefix;

    public DisableForeignKeyConstraints() {
        this(null);
    }

    public DisableForeignKeyConstraints(String tablePrefix) {
        this.tablePrefix = tablePrefix;
    }

    @Override
    protected void update(Integer originalVersion) {
        disableForeignKeyConstraints(tablePrefix);
    }
}
