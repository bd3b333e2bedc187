package com.soltevo.dlm.repository.schema.upgrade_2_2_to_3_0;

import com.soltevo.dlm.repository.schema.CustomUpdater;
import com.soltevo.dlm.repository.schema.SchemaTables;

import java.util.HashMap;
import java.util.Map;

/**
 * Class to Hold Script File paths and create SMO Tables, with prefix T_ for the temporary tables
 */
public class CreateSMOTables extends CustomUpdater {

    /**
     * Enum for Script Type
     */
    public enum TableScript {
        CREATE_3_0_0,
        CREATE_3_1_0,
        CREATE_3_2_0,

        CREATE_TEMP_3_0_0,
        CREATE_TEMP_3_1_0,
        CREATE_TEMP_3_2_0,
        CREATE_TEMP_3_3_0;
    }

    /**
     * Types absent from this map still drop their tables but run no script.
     */
    private final static Map<TableScript, String> TABLE_SCRIPT_MAP = new HashMap<TableScript, String>() {{
        put(TableScript.CREATE_3_0_0, "sql/create_3.0.0.sql");
        put(TableScript.CREATE_3_1_0, "sql/create_3.1.0.sql");
        put(TableScript.CREATE_3_2_0, "sql/create_3.2.0.sql");

        put(TableScript.CREATE_TEMP_3_0_0, "sql/create_temp_smo_3.0.0.sql");
        put(TableScript.CREATE_TEMP_3_1_0, "sql/create_temp_smo_3.1.0.sql");
        put(TableScript.CREATE_TEMP_3_2_0, "sql/create_temp_smo_3.2.0.sql");
    }};


    /**
     * Always replaced by the constructor argument.
     */
    private TableScript sqlScript = TableScript.CREATE_3_0_0;

    /**
     * Creates New CreateSMOTables/CustomUpdater for use as an SMOTable creation scirpt
     *
     * @param sqlScript SQL Script Type
     */
    public CreateSMOTables(TableScript sqlScript) {
        this.sqlScript = sqlScript;
    }

    /**
     * Prefix put before the 3.0 table names, and the script creating those tables; set only by the
     * constructor below, which leaves sqlScript null.
     */
    private String tablePrefix;
    private String sqlScriptFileName;

    /**
     * Creates the 3.0 tables under a prefix, e.g. "TEMP_" for TEMP_SMO_30_PROFILE, from the given
     * script, after dropping any left from an earlier run.
     *
     * @param tablePrefix prefix of the tables
     * @param sqlScriptFileName class path of the SQL script
     */
    public CreateSMOTables(String tablePrefix, String sqlScriptFileName) {
        this.sqlScript = null;
        this.tablePrefix = tablePrefix;
        this.sqlScriptFileName = sqlScriptFileName;
    }

    /*
     * (non-Javadoc)
     * @see com.soltevo.dlm.repository.schema.CustomUpdater#update(java.lang.Integer)
     * @param originalVersion
     */
    @Override
    protected void update(Integer originalVersion) {
        if (null == sqlScript) {
            dropTablesWithprefix(SchemaTables.TABLE_LIST_30, tablePrefix);
            executeSQLScript(sqlScriptFileName);
            return;
        }
        // Drops the version's tables before its create script runs. An empty prefix targets the
        // main tables and "T_" the temporary copies. A null script type throws
        // NullPointerException here.
        switch (sqlScript) {
            //for full table creation
            case CREATE_3_0_0:
                dropTablesWithprefix(SchemaTables.TABLE_LIST_30, "");
                break;
            case CREATE_3_1_0:
                dropTablesWithprefix(SchemaTables.TABLE_LIST_31, "");
                break;
            case CREATE_3_2_0:
                dropTablesWithprefix(SchemaTables.TABLE_LIST_32, "");
                break;

            //for temp table creation
            case CREATE_TEMP_3_0_0:
                dropTablesWithprefix(SchemaTables.TABLE_LIST_30, "T_");
                break;
            case CREATE_TEMP_3_1_0:
                dropTablesWithprefix(SchemaTables.TABLE_LIST_31, "T_");
                break;
            case CREATE_TEMP_3_2_0:
                dropTablesWithprefix(SchemaTables.TABLE_LIST_32, "T_");
                break;
            case CREATE_TEMP_3_3_0:
                dropTablesWithprefix(SchemaTables.TABLE_LIST_33, "T_");
                break;
            default:
                break;
        }
        String sqlScriptFileName = TABLE_SCRIPT_MAP.get(sqlScript);
        // A missing or blank path skips script execution without error.
        if (null != sqlScriptFileName && sqlScriptFileName.trim().length() > 0) {
            executeSQLScript(sqlScriptFileName);
        }
    }

}
