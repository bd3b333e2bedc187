/*
 * Supplies Oracle-specific SQL for the schema handling in SqlDialect. Unique keys are added as
 * deferred-deferrable constraints, and tables are dropped together with their constraints. It also
 * names the Oracle schema creation script.
 */
package com.soltevo.dlm.repository.schema;

import com.soltevo.dlm.common.Utils;

import java.util.Collection;

public class OracleSqlDialect extends SqlDialect
{
	private static final String SQL_SCHEMA_CREATE_FILENAME = "sql/schema/create-oracle-v13.sql";

	@Override
	protected String addUnique(String table, Collection<String> uniqueKey)
	{
		// The column names are joined by Utils.collectionToString with a comma separator inside
		// the parentheses.
		return String.format("ALTER TABLE %s ADD UNIQUE (%s) INITIALLY DEFERRED DEFERRABLE", table, Utils.collectionToString(uniqueKey, ","));
	}

	@Override
	protected String dropUnique(String table, Collection<String> uniqueKey)
	{
		return String.format("ALTER TABLE %s DROP UNIQUE (%s)", table, Utils.collectionToString(uniqueKey, ","));
	}

	@Override
	protected String dropTable(String table)
	{
		// CASCADE CONSTRAINTS also drops foreign keys in other tables that reference this one, so
		// the drop is not blocked by them.
		return String.format("DROP TABLE %s CASCADE CONSTRAINTS", table);
	}

	@Override
	protected String getSqlSchemaCreateScriptFileName()
	{
		return SQL_SCHEMA_CREATE_FILENAME;
	}

}
