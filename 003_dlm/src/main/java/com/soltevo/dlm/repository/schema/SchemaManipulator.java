/*
 * Shared base for schema droppers and updaters. Each subclass holds a dialect and a JDBC
 * connection in fields, which must both be set before any helper runs. The ALTER helpers build
 * statements by plain string joining, and dropTableIfExists builds its statement through the
 * dialect. Every statement goes through executeUpdateAndClose, which always closes it.
 */
package com.soltevo.dlm.repository.schema;

import com.soltevo.dlm.services.execution.OracleErrorCode;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * <p> provides utility methods commonly used in manipulations with repository schema
 */
abstract class SchemaManipulator {

    private static final SMOLogger logger = GlobalContext.getLogger(SchemaManipulator.class);
    
    protected SqlDialect sqlDialect;
    /**
     * Used by every helper. The subclasses shown assign it directly at the start of their work
     * instead of calling setConnection.
     */
    protected Connection connection;
    
    public SchemaManipulator() {
    }
    
    public SchemaManipulator(SqlDialect sqlDialect, Connection connection) {
        setSqlDialect(sqlDialect);
        setConnection(connection);
    }
    
    public void setSqlDialect(SqlDialect sqlDialect) {
        this.sqlDialect = sqlDialect;        
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }
    
    protected void executeUpdateAndClose(String sql) throws SQLException {
        logger.internal("executing SQL command: '" + sql + "'");
        // The statement is prepared on the current connection and then executed and closed by the
        // overload below.
        executeUpdateAndClose(connection.prepareStatement(sql));
    }
    
    /**
     * Takes ownership of the statement: it is closed in finally whether or not executeUpdate
     * throws.
     */
    protected void executeUpdateAndClose(PreparedStatement preparedStatement) throws SQLException {
        try {
            preparedStatement.executeUpdate();
        } finally {
            preparedStatement.close();
        }
    }

    protected void dropTableIfExists(String table) throws SQLException {
        assert(table != null);
        try {
            executeUpdateAndClose(sqlDialect.dropTable(table));
        } catch (SQLException se) {
            // A failure is ignored only if its localized message contains the text of the Oracle
            // table-or-view-does-not-exist code. Any other SQLException is rethrown, so this check
            // depends on the driver putting that code in the message.
            if(se.getLocalizedMessage().indexOf(OracleErrorCode.TABLE_OR_VIEW_DOES_NOT_EXIST.toString()) < 0) {
                throw se;
            }
            logger.internal("table " + table +" did not exist.");
        }        
    }

    protected void addColumnToTable(String column, String columnType, String table) throws SQLException {
        assert(column != null);
        assert(columnType != null);
        assert(table != null);

        // Names and types are joined into the SQL unchanged. For example ("platform",
        // "VARCHAR2(255)", "SMO_Host") gives ALTER TABLE SMO_Host ADD(platform VARCHAR2(255)).
        executeUpdateAndClose("ALTER TABLE "+ table + " ADD(" + column + " " + columnType + ")");
    }

    protected void modifyColumnInTable(String column, String columnType, String table) throws SQLException {
        assert(column != null);
        assert(columnType != null);
        assert(table != null);
        
        // Built like the ADD form, for example ALTER TABLE SMO_Container MODIFY(totalSize
        // NUMBER(19)).
        executeUpdateAndClose("ALTER TABLE " + table + " MODIFY(" + column + " " + columnType + ")");
    }

    protected void dropColumnFromTable(String column, String table) throws SQLException {
        assert(column != null);
        assert(table != null);
        
        executeUpdateAndClose("ALTER TABLE " + table + " DROP COLUMN " + column);        
    }
}
