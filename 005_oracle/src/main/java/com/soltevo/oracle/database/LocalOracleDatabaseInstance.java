/*
 * Drives a database instance on the local host: it reads the instance's state and parameters and
 * starts or shuts it down. State comes from v$instance over JDBC; on a thin descriptor, a failed
 * query falls back to running the same query through SQL*Plus and scanning its output. The
 * database name and unique name are cached after the first lookup. When the instance is shut down,
 * these lookups start it without mounting and shut it down again afterwards. Startup and shutdown
 * are issued as SQL*Plus commands through the inherited executor.
 */
package com.soltevo.oracle.database;

import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.logging.MsgKey;
import com.soltevo.oracle.platform.OracleErrorCode;
import com.soltevo.oracle.platform.SQLPlusCommand;
import com.soltevo.oracle.platform.SQLPlusResult;

import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

@Component
@Scope("prototype")
public class LocalOracleDatabaseInstance extends OracleDatabaseInstance {
    
	private static final NALogger logger = NALogger.getLogger();
	/**
	 * Read on each getDatabaseUniqueName call; when true, the unique name is taken from db_name
	 * instead. It defaults to false.
	 */
	private static final ConfigProperty<Boolean> PARAM_TO_QUERY_DBNAME = ConfigProperty.booleanProperty("oracle.parameter.query.dbnameOnly", false);

    private String databaseName;
    private String databaseUniqueName;
    
    @Autowired
    @Qualifier("applicationConfigBundle")
    private ConfigBundle configBundle;



    @Override
	public String queryParameter(String name) {
        // On a thin descriptor, while the state ranks below MOUNTED in OracleState order, the
        // value comes from SQL*Plus; otherwise the inherited query is used.
        if (getJDBCDescriptor().isThin() && queryState().compareTo(OracleState.MOUNTED) < 0) {
            return queryParameterViaSQLPlus(name);
        } else {
            return super.queryParameter(name);
        }        
    }
    
    @Override
    public OracleState queryState() {
        // Each call queries the instance afresh; nothing is cached here.
        OracleState state = doQueryState();
        logger.debug(MsgKey.DATABASE_STATE, getSID(), state);
        return state;
    }
    
    OracleState doQueryState() {
        try {
            String status = getJDBCTemplate().queryForString("select status from v$instance");
            // The status is upper-cased to match an OracleState constant; a status with no such
            // constant makes valueOf throw IllegalArgumentException, which this catch does not
            // handle.
            return OracleState.valueOf(status.toUpperCase());
        } catch(OracleException e) {
            // On a thin descriptor, any OracleException is answered by SQL*Plus before the error
            // codes are looked at.
            if (getJDBCDescriptor().isThin()) {
                // Thin connection, try SQL*Plus instead.
                return queryStateViaSQLPlus();
            }
            
            // An unavailable instance is reported as SHUTDOWN rather than as an error; other
            // errors propagate.
            if (e.getErrorCodes().contains(OracleErrorCode.ORACLE_NOT_AVAILABLE)) {
                return OracleState.SHUTDOWN;
            }
            
            throw e;
        }
    }
    
    /**
     * A trimmed line must be exactly one of the three words, so headers, separators and blank
     * lines in SQL*Plus output are skipped; SHUTDOWN comes only from the error code.
     */
    private static final Pattern STATE_REGEX = Pattern.compile("^(STARTED|MOUNTED|OPEN)$");
    
    private OracleState queryStateViaSQLPlus() {
        try {
            SQLPlusResult result = sqlPlusExecutor.execute(new SQLPlusCommand("SELECT STATUS FROM V$INSTANCE;"));
            ShellResult rawShellResult = result.getRawShellResult();
            
            // The first matching line wins.
            for(String stdoutLine : rawShellResult.getStdOut()) {
                String trimmedLine = stdoutLine.trim();
                if (STATE_REGEX.matcher(trimmedLine).matches()) {
                    return OracleState.valueOf(trimmedLine);
                }
            }
            
            // This exception is also caught below and is rethrown unless its error codes include
            // ORACLE_NOT_AVAILABLE.
            throw new OracleException(
                    MessageBundle.localizeMessage(MsgKey.DATABASE_UNABLE_TO_DETERMINE_STATE_VIA_S_Q_L_PLUS, getSID(), rawShellResult.getAllOut()));
        } catch(OracleException e) {
            if (e.getErrorCodes().contains(OracleErrorCode.ORACLE_NOT_AVAILABLE)) {
                return OracleState.SHUTDOWN;
            }
            
            throw e;
        }
    }

    @Override
	public String getSID() {
        return getOracleEnvironment().getSID();
    }
    
	@Override
    public boolean isLocal() {
        return true;
    }

    @Override
	public String getDatabaseName() {
        // The name is cached after the first non-null result; if the state falls under no case,
        // the field stays null and the next call queries again.
        if (databaseName == null) {
            OracleState oracleState = queryState();
            switch(oracleState) {
            case MOUNTED:
            case OPEN:
            case STARTED:
                databaseName = queryParameter("db_name");
                break;
            case SHUTDOWN:
                // A shut-down instance is started unmounted just long enough to read the
                // parameter; the finally block returns it to SHUTDOWN even if the query fails.
                transitionState(OracleState.STARTED);
                try {
                    databaseName = queryParameter("db_name");

                } finally {
                    transitionState(OracleState.SHUTDOWN);
                }
                break;
            }
        }

        return databaseName;
    }

    public String getDatabaseUniqueName() {
        // The flag is looked up even when the name is already cached, so changing it later does
        // not alter a cached value.
        boolean useDbName = PARAM_TO_QUERY_DBNAME.lookup(configBundle);
        if (databaseUniqueName == null) {
            OracleState oracleState = queryState();
            switch(oracleState) {
            case MOUNTED:
            case OPEN:
            case STARTED:
                logger.internal("PARAM TO QUERY " + PARAM_TO_QUERY_DBNAME);
                logger.internal("useDbName: " + useDbName);
                if (useDbName) {
                    databaseUniqueName = queryParameter("db_name");
                } else {
                    databaseUniqueName = queryParameter("db_unique_name");
                }
                break;
            case SHUTDOWN:
                transitionState(OracleState.STARTED);
                try {
                    if (useDbName) {
                        databaseUniqueName = queryParameter("db_name");

                    } else {
                        databaseUniqueName = queryParameter("db_unique_name");
                    }
                } finally {
                    transitionState(OracleState.SHUTDOWN);
                }
                break;
            }
        }

        return databaseUniqueName;
    }

    /**
     * The result is not cached: each call checks the state and, for a shut-down instance, starts
     * it and shuts it down again around queryForAsmDatabase.
     */
    public boolean checkForAsmDatabase() {
        boolean isAsmDatabase = false;
        OracleState oracleState = queryState();
        switch(oracleState) {
            case MOUNTED:
                case OPEN:
                case STARTED:
                isAsmDatabase = queryForAsmDatabase();
                break;
            case SHUTDOWN:
                transitionState(OracleState.STARTED);
                try {
                    isAsmDatabase = queryForAsmDatabase();
                } finally {
                    transitionState(OracleState.SHUTDOWN);
                }
                break;
        }

        return isAsmDatabase;
    }

    private String queryParameterViaSQLPlus(String name) {
        // Escape single quotes so the name stays inside the SQL string literal.
        String escapedName = name == null ? null : name.replace("'", "''");
        SQLPlusResult result = sqlPlusExecutor.execute(new SQLPlusCommand(String.format("select value from v$parameter where name = '%s';", escapedName)));
        // Only the first stdout line, trimmed, is returned; if SQL*Plus prints nothing, get(0)
        // throws IndexOutOfBoundsException.
        return result.getRawShellResult().getStdOut().get(0).trim();
    }
    
    public void transitionState(OracleState newOracleState) {
        transitionState(newOracleState, ResetlogsOption.NONE);
    }
    
    public void transitionState(OracleState newOracleState, ResetlogsOption resetlogsOption) {
        // The current state is queried first and passed in along with OpenMode.UNKNOWN.
        transitionState(queryState(), newOracleState, resetlogsOption, OpenMode.UNKNOWN, false);
    }

    @Override
    void shutdown(boolean useShutdownAbortIfNecessary) {
        // The JDBC connection is closed before SQL*Plus shuts the instance down.
        closeConnection();
        
        try {
            // Not-open and not-mounted errors are ignored, so shutting down an instance that is
            // already partly down does not fail.
            sqlPlusExecutor.executeIgnoringErrors(
                    new SQLPlusCommand("SHUTDOWN IMMEDIATE;"), 
                    OracleErrorCode.DATABASE_NOT_OPEN,
                    OracleErrorCode.DATABASE_NOT_MOUNTED);
        } catch(OracleException e) {
            // Any other OracleException from SHUTDOWN IMMEDIATE leads to a warning and SHUTDOWN
            // ABORT; the abort's own errors, apart from the same two codes, propagate.
            logger.warn(MsgKey.DATABASE_TRYING_SHUTDOWN_ABORT, getSID());
            sqlPlusExecutor.executeIgnoringErrors(
                    new SQLPlusCommand("SHUTDOWN ABORT;"), 
                    OracleErrorCode.DATABASE_NOT_OPEN,
                    OracleErrorCode.DATABASE_NOT_MOUNTED);
        }
    }
    
    @Override
    void doStartup(OracleState newOracleState, ResetlogsOption resetlogsOption) {
        switch(newOracleState) {
        case MOUNTED:
            // MOUNTED maps to STARTUP MOUNT and STARTED to STARTUP NOMOUNT; in both, deprecated or
            // obsolete parameter errors are ignored.
            sqlPlusExecutor.executeIgnoringErrors(
                    new SQLPlusCommand("STARTUP MOUNT;"),
                    OracleErrorCode.DEPRECATED_PARAMETER,
                    OracleErrorCode.OBSOLETE_PARAMETER);
            break;
        case STARTED:
            sqlPlusExecutor.executeIgnoringErrors(
                    new SQLPlusCommand("STARTUP NOMOUNT;"),
                    OracleErrorCode.DEPRECATED_PARAMETER,
                    OracleErrorCode.OBSOLETE_PARAMETER);
            break;
        default:
            // Any other target, such as OPEN, is rejected.
            throw new IllegalArgumentException();
        }
    }

}
