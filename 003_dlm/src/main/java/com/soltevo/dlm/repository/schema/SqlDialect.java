package com.soltevo.dlm.repository.schema;

import java.util.Collection;

/**
 * provides interface to generate sql operations which  may vary between different RDBMS 'dialects'
 */
public abstract class SqlDialect {

    /**
     * provides filename of SQL script which creates a repository schema from scratch
     * @return filename of SQL script suitable for new repository schema creation  
     */
    protected abstract String getSqlSchemaCreateScriptFileName();
    
    /**
     * Both return SQL text. dropUnique identifies the constraint only by its table and column
     * list.
     */
    protected abstract String addUnique(String table, Collection<String> columns);

    protected abstract String dropUnique(String table, Collection<String> columns);
    
    /**
     * dropTableIfExists recognizes a missing table from the error this statement raises.
     */
    protected abstract String dropTable(String table);
}
