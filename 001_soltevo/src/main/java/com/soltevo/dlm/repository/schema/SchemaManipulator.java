/*
 * Base class for schema-changing code that runs every statement on one JDBC connection. It wraps
 * that connection in a Spring template for queries, runs DDL that drops tables and columns and
 * adds, modifies or drops columns, checks whether tables and rows exist, and runs
 * semicolon-terminated SQL scripts from the classpath. Foreign-key constraints whose names start
 * with FK are listed from USER_CONSTRAINTS by table-name prefix. They are then disabled or
 * re-enabled one by one, retrying while Oracle reports the resource busy. A subclass must call
 * init, directly or through a constructor, before any other method, and the commit and rollback
 * helpers finish the transaction and clear a process-wide set of table names recorded as locked.
 */
package com.soltevo.dlm.repository.schema;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.platform.OracleErrorCode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;
import org.springframework.util.Assert;

/**
 * Class contains helpful base methods.
 */
abstract class SchemaManipulator
{
    private static final NALogger logger = NALogger.getLogger(SchemaManipulator.class);
    /**
     * Used only by dropTableIfExists to build the DROP statement; it is protected, so a subclass
     * may assign another dialect.
     */
    protected SqlDialect sqlDialect = new OracleSqlDialect();
    /**
     * Every statement, commit and rollback here goes through this one connection, so all changes
     * share its transaction.
     */
    protected Connection connection;
    /**
     * Static, so every instance shares it; init points it at the single MyLockedTables instance,
     * and doConstraintsCheckedCommit needs init to have run first.
     */
    private static MyLockedTables myLockedTables;

    /**
     * isResourceBusy looks for this code in an exception message; a match means the caller sleeps
     * and retries instead of failing.
     */
    private static final OracleErrorCode RESOURCE_BUSY              = new OracleErrorCode("ORA-00054");

    private static final OracleErrorCode[] INTEGRITY_CONSTRAINTS    = {
            new OracleErrorCode("ORA-02290"),
            new OracleErrorCode("ORA-02291"),
            new OracleErrorCode("ORA-02292"),
            new OracleErrorCode("ORA-02293"),
            new OracleErrorCode("ORA-02294"),
            new OracleErrorCode("ORA-02295"),
            new OracleErrorCode("ORA-02296"),
            new OracleErrorCode("ORA-02297"),
            new OracleErrorCode("ORA-02298"),
            new OracleErrorCode("ORA-02299")};

    /**
     * Built in init over the same connection, so template queries see uncommitted changes made
     * through connection.
     */
    protected SimpleJdbcTemplate jdbcTemplate;
    /**
     * Read by checkIfTableExists for the schema name; none of these constructors assigns it, so a
     * subclass must set it before that call.
     */
    protected Repository repository;

    @SuppressWarnings("unused")
    SchemaManipulator()
    {
    }

    SchemaManipulator(Connection connection)
    {
        // Sets connection, jdbcTemplate and the shared lock set in one step.
        init(connection);
    }

    SchemaManipulator(Repository repository)
    {
        // Only the raw connection is kept; the repository object itself is not stored by this
        // constructor.
        this(repository.getRawJdbcConnection());
    }

    protected void init(Connection connection)
    {
        this.connection = connection;
        // The true argument suppresses close, so the template's release of the connection after
        // each call leaves it open and inside the same transaction.
        this.jdbcTemplate = new SimpleJdbcTemplate(new SingleConnectionDataSource(connection, true));
        myLockedTables = MyLockedTables.getInstance();
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings("SQL")
    protected void executeUpdateAndClose(String sql) throws SQLException
    {
        // With ignoreError false, a failing statement is logged at error level and its
        // SQLException is rethrown.
        executeUpdateAndClose(sql, false);
    }

    @edu.umd.cs.findbugs.annotations.SuppressWarnings("SQL")
    protected void executeUpdateAndClose(String sql, boolean ignoreError) throws SQLException
    {
        try
        {
            logger.internal("executing SQL command: '" + sql + "'");
            // The PreparedStatement overload closes the statement even when execution fails; if
            // prepareStatement itself throws, there is nothing to close.
            executeUpdateAndClose(connection.prepareStatement(sql));
        }
        catch (SQLException se)
        {
            // With ignoreError true, the failure is logged only at debug level and the caller
            // carries on as though the statement succeeded.
            if (!ignoreError)
            {
                logger.error(MsgKey.REPOSITORY_SCHEMA_CANNOT_EXECUTE_S_Q_L, se, sql);
                throw se;
            }
            else
            {
                logger.debug(MsgKey.REPOSITORY_SCHEMA_CANNOT_EXECUTE_S_Q_L, sql);
            }
        }
    }

    protected void executeUpdateAndClose(PreparedStatement preparedStatement) throws SQLException
    {
        try
        {
            preparedStatement.executeUpdate();
        }
        finally
        {
            // Closing in finally releases the statement whether executeUpdate succeeds or throws.
            preparedStatement.close();
        }
    }

    protected void dropTableIfExists(String table) throws SQLException
    {
        Assert.notNull(table);
        try
        {
            executeUpdateAndClose(connection.prepareStatement(sqlDialect.dropTable(table)));
        }
        catch (SQLException se)
        {
            // A missing table is recognised by finding the TABLE_OR_VIEW_DOES_NOT_EXIST code in
            // the message; it is logged and the method returns normally, while any other error
            // propagates.
            if (se.getLocalizedMessage().indexOf(OracleErrorCode.TABLE_OR_VIEW_DOES_NOT_EXIST.toString()) < 0)
                throw se;
            else
                logger.internal("table " + table + " did not exist.");
        }
    }

    protected void addColumnToTable(String column, String columnType, String table) throws SQLException
    {
        Assert.notNull(column);
        Assert.notNull(columnType);
        Assert.notNull(table);
        // For example column NOTE, type VARCHAR2(100) and table T give ALTER TABLE T ADD(NOTE
        // VARCHAR2(100)).
        executeUpdateAndClose("ALTER TABLE " + table + " ADD(" + column + " " + columnType + ")");
    }

    /**
     * Finds the table's columns by running select * and reading only the result metadata, then
     * adds the column if no name matches case-insensitively. Failures, including a missing table
     * or a failed ALTER, are logged and never thrown.
     */
    protected void addColumnToTableIfMissing(String column, String columnType, String table)
    {
        String sql = "select * from " + table;
        PreparedStatement preparedStatement = null;
        try
        {
            preparedStatement = connection.prepareStatement(sql);
            ResultSet rs = preparedStatement.executeQuery();
            ResultSetMetaData rsmd = rs.getMetaData();
            int columns = rsmd.getColumnCount();
            boolean columnMissing = true;
    
            // The loop has no early exit; a single case-insensitive match is enough to clear
            // columnMissing.
            for (int i = 1; i <= columns; i++)
            {
                if (column.equalsIgnoreCase(rsmd.getColumnName(i)))
                {
                    logger.internal("found " + column + " on table " + table);
                    columnMissing = false;
                }
            }
            if (columnMissing)
            {
                logger.internal("could not find " + column + " on table " + table);
                // The ALTER runs on the same connection while the query's statement is still open;
                // it is closed in finally.
                addColumnToTable(column, columnType, table);
            }
        }
        catch (SQLException e)
        {
            logger.error(MsgKey.REPOSITORY_SCHEMA_CANNOT_EXECUTE_S_Q_L, sql, e);
    
        }
        finally
        {
            // Closing the statement also closes its ResultSet under JDBC rules.
            if (preparedStatement != null)
            {
                try
                {
                    preparedStatement.close();
                }
                catch (SQLException e)
                {
                    logger.error(MsgKey.REPOSITORY_SCHEMA_CANNOT_EXECUTE_S_Q_L, sql, e);
                }
            }
        }

    }

    protected void modifyColumnInTable(String column, String columnType, String table) throws SQLException
    {
        Assert.notNull(column);
        Assert.notNull(columnType);
        Assert.notNull(table);
        // For example column NOTE, type VARCHAR2(200) and table T give ALTER TABLE T MODIFY(NOTE
        // VARCHAR2(200)).
        executeUpdateAndClose("ALTER TABLE " + table + " MODIFY(" + column + " " + columnType + ")");
    }

    protected void dropColumnFromTable(String column, String table) throws SQLException
    {
        Assert.notNull(column);
        Assert.notNull(table);
        executeUpdateAndClose("ALTER TABLE " + table + " DROP COLUMN " + column);
    }

    protected void dropColumnAndConstraintsFromTable(String column, String table) throws SQLException
    {
        Assert.notNull(column);
        Assert.notNull(table);
        // CASCADE CONSTRAINTS also drops constraints that depend on the column, which Oracle
        // otherwise may refuse to leave dangling.
        executeUpdateAndClose("ALTER TABLE " + table + " DROP COLUMN " + column + " CASCADE CONSTRAINTS");
    }

    /**
     * Each name is prefixed, so prefix COPY_ and name X drop COPY_X. A failure is logged per table
     * and the loop goes on; missing tables are already tolerated by dropTableIfExists.
     */
    public void dropTablesWithprefix(String[] tables, String tablePrefix)
    {
        for (String tableName : tables)
        {
            try
            {
                dropTableIfExists(tablePrefix + tableName);
            }
            catch (SQLException e)
            {
                logger.internal("Could not drop table " + tablePrefix + tableName, e.getMessage());
            }
        }
    }

    public void dropRollingUpgradeTables()
    {
        // Both table lists are dropped under the COPY_ prefix, and each call swallows per-table
        // failures.
        dropTablesWithprefix(SchemaTables.TABLE_LIST_2_2, "COPY_");
        dropTablesWithprefix(SchemaTables.TABLE_LIST_30, "COPY_");

        try
        {
            // Unlike the calls above, one try wraps the whole loop, so the first failure stops the
            // remaining prefixes. For a prefix P the table dropped is COPY_ + P +
            // REPOSITORYPROPERTY.
            for (String prefix : SchemaTables.PREFIXES)
            {
                dropTableIfExists("COPY_" + prefix + "REPOSITORYPROPERTY");
            }

        }
        catch (SQLException e)
        {
            logger.error(MsgKey.REPOSITORY_SCHEMA_CANNOT_EXECUTE_S_Q_L, e);
        }
    }

    protected boolean checkIfTableExists(String tableName)
    {
        boolean exists = false;
        try
        {
            // DatabaseMetaData.getTables treats tableName as a LIKE pattern within the
            // repository's schema, and any returned row counts as existence.
            ResultSet rs = connection.getMetaData().getTables(null, repository.getRepositoryDescriptor().getSchemaName(), tableName, null);
            if (rs.next())
                exists = true;
            rs.close();
        }
        catch (SQLException e)
        {
            // Any SQLException, not only a missing table, is logged and leaves the result false.
            logger.internal("Table does not exist : " + tableName, e.getLocalizedMessage());
        }
        return exists;
    }

    /**
     * @return true when the table tablePrefix + tableName holds at least one row
     */
    protected boolean checkIfRowExists(String tableName, String tablePrefix)
    {
        // ROWNUM = 1 stops Oracle after the first row, so the count is 0 or 1 however large the
        // table is.
        return jdbcTemplate.queryForInt("SELECT COUNT(*) FROM " + tablePrefix + tableName + " WHERE ROWNUM = 1") > 0;
    }

    protected void executeSQLScript(String classPathResource)
    {
        // The resource is loaded through this class's class loader; if it is not found, the null
        // stream makes InputStreamReader throw NullPointerException before the try.
        Reader reader = new InputStreamReader(getClass().getClassLoader().getResourceAsStream(classPathResource));
        try
        {
            executeSQLScript(reader);
        }
        finally
        {
            try
            {
                // Always closed in finally; a close failure is only logged, so a script error
                // thrown by executeSQLScript is what reaches the caller.
                reader.close();
            }
            catch (IOException e)
            {
                logger.internal("Could not close script " + classPathResource, e.getMessage());
            }
        }
    }

    private void execute(String sql)
    {
        // JdbcOperations.execute runs any statement, DDL included, on the single connection;
        // failures arrive as Spring DataAccessException and are wrapped by the script loop.
        jdbcTemplate.getJdbcOperations().execute(sql);
    }

    /**
     * Splits the script into statements line by line. Lines starting with -- at column 0 are
     * skipped, a line ending in ; completes a statement without the semicolon, and other lines are
     * joined with a space. For example CREATE TABLE T ( then A NUMBER); runs CREATE TABLE T ( A
     * NUMBER). Text after the last semicolon is never run, and a semicolon followed by trailing
     * spaces does not end a statement.
     */
    private void executeSQLScript(Reader reader)
    {
        try
        {
            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuilder statement = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null)
            {
                if (line.startsWith("--"))
                {
                    continue;
                }
                if (line.endsWith(";"))
                {
                    statement.append(line.substring(0, line.length()-1));
                    execute(statement.toString());
                    statement = new StringBuilder();
                }
                else
                {
                    statement.append(line);
                    statement.append(" ");
                }
            }
        }
        catch (Exception e)
        {
            // Any read or execute failure is wrapped, and statements already run are not undone
            // here.
            throw new RepositoryException(e);
        }
    }

    public void doConstraintsCheckedCommit() throws SQLException
    {
        // Re-enables every disabled FK constraint on SMO_ tables first; if that throws
        // RepositoryException, neither the commit nor the lock release happens.
        enableAllForeignKeyConstraints();

        logger.internal("Commiting changes");
        connection.commit();
        // Oracle table locks end with the transaction, so the in-memory record of locked tables is
        // cleared to match.
        myLockedTables.releaseAllLocks();
    }

    /**
     * Commits without re-enabling constraints, and reaches the lock set through getInstance, so it
     * works without any instance having called init.
     */
    public static void doCommit(Connection connection) throws SQLException
    {

        logger.internal("Commiting changes");
        connection.commit();
        MyLockedTables.getInstance().releaseAllLocks();
    }

    /**
     * Rolls back, then clears the lock record the same way doCommit does.
     */
    public static void rollback(Connection connection) throws SQLException
    {
        logger.internal("Rollback changes");
        connection.rollback();
        MyLockedTables.getInstance().releaseAllLocks();
    }

    /**
     * A failing rollback is only logged, so the exception built from the original throwable is
     * what the caller sees; this method always throws.
     */
    protected void doRollbackAndThrowException(Throwable throwable, MsgKey msgKey)
    {
        try
        {
            rollback(this.connection);
        }
        catch (Throwable rt)
        {
            logger.error(MsgKey.REPOSITORY_SCHEMA_UNEXPECTED_ERROR, rt);
        }
        throw new RepositoryException(logger.error(msgKey, throwable));
    }

    public void disableAllForeignKeyConstraints()
    {
        // onlyMatchingPrefix false means every ENABLED FK constraint on any table matching SMO_%
        // is disabled, with no exclusion of other prefixes.
        disableForeignKeyConstraints("SMO_", false);
    }


    public void disableForeignKeyConstraints(String tablePrefix)
    {
        // A null prefix falls back to the SMO_ path, so getConstraintsMap never gets a null prefix
        // together with onlyMatchingPrefix true.
        if (null == tablePrefix)
        {
            disableAllForeignKeyConstraints();
        }
        else
        {
            disableForeignKeyConstraints(tablePrefix, true);
        }
    }


    protected void enableAllForeignKeyConstraints()
    {
        // Mirrors disableAllForeignKeyConstraints but selects DISABLED constraints, so constraints
        // already enabled are untouched.
        enableForeignKeyConstraints("SMO_", false);
    }


    protected void enableForeignKeyConstraints(String tablePrefix)
    {
        if (null == tablePrefix)
        {
            enableAllForeignKeyConstraints();
        }
        else
        {
            enableForeignKeyConstraints(tablePrefix, true);
        }
    }

    /**
     * Walks the map in sorted table then constraint order; the first error is wrapped in
     * RepositoryException, and constraints already enabled stay enabled.
     */
    private void enableForeignKeyConstraints(String tablePrefix, boolean onlyMatchingPrefix)
    {
        try
        {
            Map<String, Set<String>> tableConstraints = getConstraintsMap(tablePrefix, onlyMatchingPrefix, true);

            if (null != tableConstraints && !tableConstraints.isEmpty())
            {
                Set<String> tableNames = tableConstraints.keySet();
                for (String tableName : tableNames)
                {
                    Set<String> constraints = tableConstraints.get(tableName);
                    for (String constraintName : constraints)
                    {
                        enableConstraint(tableName, constraintName);
                    }
                }
            }
        }
        catch (Exception e)
        {
            throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_ERROR_OCCURRED_WHILE_CONSTRAINTS_VALIDATION, e));
        }
    }

    /**
     * Same walk as the enable path, but a non-busy failure in disableConstraint aborts the rest,
     * leaving earlier constraints disabled.
     */
    private void disableForeignKeyConstraints(String tablePrefix, boolean onlyMatchingPrefix)
    {
        try
        {
            Map<String, Set<String>> tableConstraints = getConstraintsMap(tablePrefix, onlyMatchingPrefix, false);

            if (null != tableConstraints && !tableConstraints.isEmpty())
            {
                Set<String> tableNames = tableConstraints.keySet();
                for (String tableName : tableNames)
                {
                    Set<String> constraints = tableConstraints.get(tableName);
                    for (String constraintName : constraints)
                    {
                        disableConstraint(tableName, constraintName);
                    }
                }
            }
        }
        catch (Exception e)
        {
            throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_ERROR_OCCURRED_WHILE_CONSTRAINTS_VALIDATION, e));
        }
    }

    /**
     * Retries with a 500 ms pause for as long as the table is busy. Any other error, such as
     * existing rows that violate the key, falls back to ENABLE NOVALIDATE, which enforces the key
     * for new rows without checking existing ones.
     */
    private void enableConstraint(String tableName, String constraintName) throws SQLException
    {
        String enableSql = "ALTER TABLE " + tableName + " ENABLE CONSTRAINT " + constraintName;
        boolean enabled = false;

        while (!enabled)
        {
            try
            {
                logger.internal(enableSql);
                PreparedStatement preparedStatement = connection.prepareStatement(enableSql);
                executeUpdateAndClose(preparedStatement);
                enabled = true;
            }
            catch (SQLException se)
            {
                if (isResourceBusy(se))
                    delay();
                else
                {
                    logger.error(MsgKey.REPOSITORY_SCHEMA_ERROR_OCCURRED_WHILE_CONSTRAINTS_VALIDATION);
                    // enableConstraintNoValidate either returns true or throws, so this branch
                    // always ends the loop.
                    enabled = enableConstraintNoValidate(tableName, constraintName);
                }
            }
        }
    }

    private boolean enableConstraintNoValidate(String tableName, String constraintName) throws SQLException
    {
        String enableSql = "ALTER TABLE " + tableName + " ENABLE NOVALIDATE CONSTRAINT " + constraintName;
        boolean enabled = false;

        while (!enabled)
        {
            try
            {
                logger.internal(enableSql);
                PreparedStatement preparedStatement = connection.prepareStatement(enableSql);
                executeUpdateAndClose(preparedStatement);
                enabled = true;
            }
            catch (SQLException se)
            {
                // Every failure, including busy retries, is logged at debug level before being
                // handled.
                logger.debug(MsgKey.REPOSITORY_SCHEMA_CANNOT_EXECUTE_S_Q_L, enableSql, se);
                if (isResourceBusy(se))
                    delay();
                else
                {
                    throw se;
                }
            }
        }
        return enabled;
    }

    private void disableConstraint(String tableName, String constraintName) throws SQLException
    {
        String disableSql = "ALTER TABLE " + tableName + " DISABLE CONSTRAINT " + constraintName;
        boolean disabled = false;

        while (!disabled)
        {
            try
            {
                logger.internal(disableSql);
                PreparedStatement preparedStatement = connection.prepareStatement(disableSql);
                executeUpdateAndClose(preparedStatement);
                disabled = true;
            }
            catch (SQLException se)
            {
                // Only a busy resource is retried; unlike enabling, there is no fallback, and any
                // other error propagates.
                if (isResourceBusy(se))
                    delay();
                else
                {
                    throw se;
                }
            }
        }
    }

    private boolean isResourceBusy(SQLException se)
    {
        // A plain substring search, so the busy code anywhere in the localized message counts.
        return se.getLocalizedMessage().indexOf(RESOURCE_BUSY.getCode()) >= 0;
    }


    private boolean isConstraintsViolated(SQLException se)
    {
        String localMessage = se.getLocalizedMessage();
        for (OracleErrorCode errorCode : INTEGRITY_CONSTRAINTS)
        {
            if (localMessage.indexOf(errorCode.getCode()) >= 0)
                return true;
        }
        return false;
    }


    /**
     * An interrupt restores the interrupt flag and ends the calling retry loop with RepositoryException.
     */
    private void delay()
    {
        try
        {
            logger.internal("Delaying... ");
            // Fixed 500 ms pause; the retry loops have no attempt limit, so they wait as long as
            // the busy condition lasts.
            Thread.sleep(500);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
            throw new RepositoryException(e);
        }
    }

    @SuppressWarnings("TooBroadScope")
    private Map<String, Set<String>> getConstraintsMap(String tablePrefix, boolean onlyMatchingPrefix, boolean enable)
    {
        PreparedStatement constraintQueryStatement = null;
        String status = "DISABLED";
        Map<String, Set<String>> tableConstraints = new TreeMap<String, Set<String>>();
        if (!enable)
            status = "ENABLED";
        String sql = new StringBuilder().append(" SELECT TABLE_NAME, CONSTRAINT_NAME FROM USER_CONSTRAINTS ")
                .append(" WHERE TABLE_NAME LIKE '").append(tablePrefix).append("%' ").append(" AND CONSTRAINT_NAME LIKE 'FK%' ")
                .append(" AND STATUS = '").append(status).append("'")
                .toString();

        try
        {
            // With onlyMatchingPrefix, each known prefix that is neither tablePrefix nor contained
            // in it gets a NOT LIKE clause. For example, with tablePrefix X_ and a known prefix
            // X_Y_, tables starting X_Y_ also match X_% and are excluded.
            if (onlyMatchingPrefix)
            {
                for (String prefix : SchemaTables.PREFIXES)
                {
                    if (!prefix.equals(tablePrefix) && (!tablePrefix.contains(prefix)))
                    {
                        sql = sql + " AND TABLE_NAME NOT LIKE '" + prefix + "%'";
                    }
                }
            }
            logger.internal(sql);
            constraintQueryStatement = connection.prepareStatement(sql);
            ResultSet rs = constraintQueryStatement.executeQuery();
            while (rs.next())
            {
                String tableName = rs.getString("TABLE_NAME");
                String constraintName = rs.getString("CONSTRAINT_NAME");
                // TreeMap and TreeSet keep tables and constraints sorted and drop duplicates;
                // putting the same set back each time is harmless.
                Set<String> constraints = tableConstraints.get(tableName);

                if (null == constraints)
                {
                    constraints = new TreeSet<String>();
                }
                constraints.add(constraintName);
                tableConstraints.put(tableName, constraints);
            }
            rs.close();
        }
        catch (SQLException e)
        {
            throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_CANNOT_EXECUTE_S_Q_L, e, sql));
        }
        finally
        {
            if (constraintQueryStatement != null)
            {
                try
                {
                    constraintQueryStatement.close();
                }
                catch (SQLException e)
                {
                    // A close failure is also wrapped and thrown; when it occurs during a failure
                    // already being thrown, it replaces that exception.
                    throw new RepositoryException(logger.error(MsgKey.REPOSITORY_SCHEMA_CANNOT_EXECUTE_S_Q_L, e, sql));
                }
            }
        }
        return tableConstraints;
    }

    private void lockTables(Set<String> tableNames) throws SQLException
    {
        for (String tableName : tableNames)
        {
            lockTable(tableName);
        }
    }

    private void lockTable(String tableName) throws SQLException
    {
        boolean locked = false;
        while (!locked)
        {
            if (!myLockedTables.isTableLocked(tableName))
            {
                executeUpdateAndClose("LOCK TABLE " + tableName + " IN EXCLUSIVE MODE");
                locked = true;
                myLockedTables.lockTable(tableName);
            }
            else
            {
                locked = true;
                logger.internal("Table already locked " + tableName);
            }
        }
    }

    /**
     * Process-wide record of table names taken as locked in the current transaction, backed by a
     * sorted set; the commit and rollback helpers clear it.
     */
    private static class MyLockedTables
    {
        private static final MyLockedTables LOCKED_TABLES = new MyLockedTables();
        private final Set<String> tables;

        private MyLockedTables()
        {
            tables = new TreeSet<String>();
        }

        public static MyLockedTables getInstance()
        {
            return LOCKED_TABLES;
        }

        public boolean isTableLocked(String tableName)
        {
            if (null != tables && tables.contains(tableName))
            {
                return true;
            }
            return false;
        }

        public void lockTable(String tableName)
        {
            if (tables.isEmpty())
                logger.info(MsgKey.REPOSITORY_SCHEMA_LOCKING_TABLES);
            tables.add(tableName);
        }

        public void releaseAllLocks()
        {
            // The release message is logged only when something was recorded, but the set is
            // cleared either way.
            if (!tables.isEmpty())
                logger.info(MsgKey.REPOSITORY_SCHEMA_RELEASING_LOCKS_TABLES);
            tables.clear();
        }
    }
}
