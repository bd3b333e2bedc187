/*
 * Supplies the Oracle forms of the SQL text that the schema updaters request: unique key add and
 * drop, table drop, and the file name of the schema creation script. Each key's columns are joined
 * with commas by Utils.collectionToString.
 */
package com.soltevo.dlm.repository.schema;

import com.soltevo.dlm.common.Utils;

import java.util.Collection;

public class OracleSqlDialect extends SqlDialect {
    private static final String SQL_SCHEMA_CREATE_FILENAME = "sql/schema/create-oracle-current.sql";

    @Override
    protected String addUnique(String table, Collection<String> uniqueKey) {
        // Unique keys are created deferrable and initially deferred, so Oracle checks them when
        // the transaction commits, not after each statement.
        return String.format("ALTER TABLE %s ADD UNIQUE (%s) INITIALLY DEFERRED DEFERRABLE", table, Utils.collectionToString(uniqueKey, ","));
    }

    @Override
    protected String dropUnique(String table, Collection<String> uniqueKey) {
        return String.format("ALTER TABLE %s DROP UNIQUE (%s)", table, Utils.collectionToString(uniqueKey, ","));
    }

    @Override
    protected String dropTable(String table) {
        // CASCADE CONSTRAINTS also removes foreign keys in other tables that refer to this one, so
        // the drop does not fail on them.
        return String.format("DROP TABLE %s CASCADE CONSTRAINTS", table);
    }

    @Override
    protected String getSqlSchemaCreateScriptFileName() {
        return SQL_SCHEMA_CREATE_FILENAME; 
    }
}
