package com.soltevo.dlm.repository.schema;

import java.util.Collection;

/**
 * Dialect for HSQL. Unique keys are never altered afterwards, and tables are dropped without
 * cascading.
 */
public class HsqlDialect extends SqlDialect
{
	private static final String SQL_SCHEMA_CREATE_FILENAME = "sql/schema/create-hsql-v13.sql";

	@Override
	protected String addUnique(String table, Collection<String> uniqueKey)
	{
		 // no ALTER statement is issued for HSQL
		 return "";
	}

	@Override
	protected String dropUnique(String table, Collection<String> uniqueKey)
	{
		 // no ALTER statement is issued for HSQL
		 return "";
	}

	@Override
	protected String dropTable(String table)
	{
		return String.format("DROP TABLE %s", table);
	}

	@Override
	protected String getSqlSchemaCreateScriptFileName()
	{
		// Path of the schema creation script this dialect runs.
		return SQL_SCHEMA_CREATE_FILENAME;
	}

}
