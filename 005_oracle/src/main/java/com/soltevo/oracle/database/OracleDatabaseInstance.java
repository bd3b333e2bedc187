package com.soltevo.oracle.database;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;
import com.soltevo.common.util.Size;
import com.soltevo.common.util.StringUtils;
import com.soltevo.common.util.Transformer;
import com.soltevo.common.util.Utils;
import com.soltevo.common.util.Version;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.jdbc.JDBCTemplate;
import com.soltevo.oracle.jdbc.RowMapper;
import com.soltevo.oracle.jdbc.SoftConnection;
import com.soltevo.oracle.jdbc.SoftResultSet;
import com.soltevo.oracle.logging.MsgKey;
import com.soltevo.oracle.platform.OracleErrorCode;
import com.soltevo.oracle.platform.SQLPlusCommand;
import com.soltevo.oracle.platform.SQLPlusExecutor;
import com.soltevo.oracle.platform.rman.RMAN;

import java.io.File;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

/**
 * Base class for an Oracle database instance: queries against the database
 * and transitions between instance states.
 * 
 */
@SuppressWarnings("serial")
@Component
@Scope("prototype")
public abstract class OracleDatabaseInstance extends OracleInstance {

	/**
	 * The logger.
	 */
	private static final NALogger logger = NALogger.getLogger();

	/**
	 * The row mapper to be used for including datafile status in the result
	 * set.
	 */
	private static final OracleDatafileStatus.OracleDatafileStatusRowMapper ORACLE_DATAFILE_ROW_MAPPER = new OracleDatafileStatus.OracleDatafileStatusRowMapper();

	/**
	 * The row mapper to be used for including tablespace status in the result
	 * set.
	 */
	private static final OracleTablespaceStatus.OracleTablespaceStatusRowMapper ORACLE_TABLESPACE_ROW_MAPPER = new OracleTablespaceStatus.OracleTablespaceStatusRowMapper();

	/**
	 * The row mapper to be used for including open mode in the result
	 * set.
	 */
	private static final OpenMode.OracleOpenModeRowMapper ORACLE_OPENMODE_ROW_MAPPER = new OpenMode.OracleOpenModeRowMapper();

	/**
	 * The Oracle username for the SYS user.
	 */
	public static final String SYS_USER = "sys";

	/**
	 * This attribute represents the SQLPlus executor used to execute statements
	 * against this database instance.
	 */
	protected SQLPlusExecutor sqlPlusExecutor;

	@Autowired
	private ApplicationContext applicationContext;

	/**
	 * Default constructor
	 */
	public OracleDatabaseInstance() {
		super();
	}

	/**
	 * Creates the SQLPlus executor for this instance.
	 */
	@Override
	protected void init() {
		super.init();
		sqlPlusExecutor = new SQLPlusExecutor(getOraclePlatform().createOracleShellExecutor(getOracleEnvironment()), getJDBCDescriptor().getUsername(),
				getJDBCDescriptor().getPassword());
	}

	/**
	 * Gets the associated {@link SQLPlusExecutor} for this instance.
	 * 
	 * @return Returns the SQLPlusExecutor.
	 */
	public SQLPlusExecutor getSQLPlusExecutor() {
		// Null until init has run.
		return sqlPlusExecutor;
	}

	/**
	 * Gets the database name for this instance.
	 * 
	 * @return Returns the database name for this instance
	 */
	public abstract String getDatabaseName();

	/**
	 * Opens a connection, retrying with a back-off up to the configured number
	 * of attempts.
	 * 
	 * @return the open connection
	 */
	public SoftConnection getOpenConnectionAndRetryIfNecessary() {
		// Attempts and back-off come from the configuration, defaulting to 10 and 1000. With the
		// defaults there are up to 10 attempts and 9 sleeps, because no sleep follows the last
		// attempt.
		int reconnectAttempts = RECONNECT_ATTEMPTS.lookup(configBundle);
		int reconnectBackoff = RECONNECT_BACKOFF.lookup(configBundle);
		// If the attempt count is configured as zero or less, the loop never runs and the method
		// returns null without trying to connect.
		for (int i = 0; i < reconnectAttempts; i++) {
			try {
				logger.info(MsgKey.DATABASE_ATTEMPTING_RECONNECT, getSID());
				SoftConnection openConnection = getOpenConnection();
				logger.info(MsgKey.DATABASE_SUCCESSFUL_RECONNECT, getSID());
				return openConnection;
			} catch (OracleException e) {
				if (i < reconnectAttempts - 1) {
					Utils.sleep(reconnectBackoff);
				} else {
					// The last attempt's OracleException is rethrown unchanged. Other exception
					// types are not retried and propagate from the first attempt.
					throw e;
				}
			}
		}
		// Reached only when no attempt ran.
		return null;
	}

	public List<String> queryDatafilePaths() {
		return getJDBCTemplate().<String> queryForMany("select name from v$datafile", JDBCTemplate.STRING_ROW_MAPPER);
	}

	/**
	 * To scann datafiles and get the LAST FUZZY CHECK STAMP SCN.
	 * 
	 * @return Returns MPITR.
	 */
	public Long queryDatafilesMPITRSCN() {

		Long mpitrscn = null;
		logger.info(MsgKey.DATABASE_DATAFILES_SCAN_DATAFILES);

		// Sorted by file number. It is used only to put the file name in each per-file debug
		// message.
		final TreeMap<Long, String> datafiles = new TreeMap<Long, String>();

		// 1. Fetch all datafiles
		List<Long> datafileNumbers = getJDBCTemplate().<Long> queryForMany("select file#, name from v$datafile",
				new RowMapper<Long>() {

					// The mapper records each file's name as a side effect and returns its number,
					// so the returned list and the map are filled from the same rows.
					public Long mapRow(SoftResultSet resultSet) {
						Long fileNumber = resultSet.getLong(1);
						String fileName = resultSet.getString(2);
						datafiles.put(fileNumber, fileName);
						return fileNumber;
					}

				});

		// 2. Run scandatafile procedure on all datafiles
		runScanDatafileProcedure(datafileNumbers);

		// 3. For versions below 10.0.0.0, try to get the LAST FUZZY CHECK
		// STAMP SCN using fhafs column of x$kcvfh.
		Version minRequiredVersion = new Version("10.0.0.0");
		if (minRequiredVersion.isGreaterThan(new Version(sqlPlusExecutor.getFullVersion()))) {
			// This is null if the query fails, and that falls through to the per-file scan.
			mpitrscn = queryMaxDatafilePITRSCN();
		}

		// 4. If no value was found, get the LAST FUZZY CHECK STAMP SCN for
		// each datafile and get max value among all SCNs.
		if (null == mpitrscn) {
			for (Long datafileNumber : datafileNumbers) {
				Long scn = queryDatafilePITRSCN(datafileNumber);
				logger.debug(MsgKey.DATABASE_DATAFILES_FUZZY_S_C_N, datafiles.get(datafileNumber), scn);

				if (scn != null) {
					// Null SCNs are skipped. Ties take the later value, which is equal. For
					// example, SCNs 100, null and 250 give 250.
					mpitrscn = (null == mpitrscn || mpitrscn.longValue() <= scn.longValue()) ? scn : mpitrscn;
				}
			}
		}

		// 5. Return mpitrscn
		logger.info(MsgKey.DATABASE_DATAFILES_MPITRSCN, mpitrscn);
		// Null when there are no datafiles or no file yielded an SCN.
		return mpitrscn;
	}

	public Long getLastChangeNumber() {
		Long lastChangeNumber = null;
		// Only non-RMAN, non-standby archived logs of the current incarnation are counted, newest
		// completion time first.
		String query = "SELECT A.NEXT_CHANGE# as NCN " + " FROM V$ARCHIVED_LOG A, V$DATABASE D , V$DATABASE_INCARNATION DI " + " WHERE A.NAME IS NOT NULL"
				+ " AND A.CREATOR != 'RMAN'" + " AND A.RESETLOGS_CHANGE# = D.RESETLOGS_CHANGE# "
				+ " AND DI.RESETLOGS_CHANGE# = A.RESETLOGS_CHANGE# AND A.STANDBY_DEST != 'YES' "
				+ " ORDER BY COMPLETION_TIME DESC";
		List<Long> nextChange = getJDBCTemplate().<Long> queryForMany(query, new RowMapper<Long>() {

			public Long mapRow(SoftResultSet resultSet) {
				return resultSet.getLong(1);
			}

		});

		for (Long change : nextChange) {
			if (null != change) {
				// NEXT_CHANGE# is the first SCN after the log, so the last change it holds is one
				// less. For example, 5000 gives 4999. Only the newest non-null row is used.
				lastChangeNumber = change - 1;
				break;
			}
		}
		// Null when no archived log matches.
		return lastChangeNumber;
	}

	/**
	 * To run scandatafile procedure on datafiles.
	 * 
	 * @param datafileNumbers
	 */
	private void runScanDatafileProcedure(List<Long> datafileNumbers) {
		try {
			// All scans go into one SQL*Plus command and share the bind variable x. An empty list
			// runs only the variable declaration.
			SQLPlusCommand stmts = new SQLPlusCommand(" variable x number;");
			for (Long datafileNumber : datafileNumbers) {
				stmts.addStatement(" execute :x := dbms_backup_restore.scandatafile(" + datafileNumber + ")");
			}
			// Any failure is logged and swallowed, so the caller still goes on to read the SCNs.
			sqlPlusExecutor.execute(stmts);
		} catch (Exception e) {
			logger.error(MsgKey.DATABASE_DATAFILES_ERROR_SCAN_DATAFILES, e);
		}
	}

	/**
	 * To get the LAST FUZZY CHECK STAMP SCN for the datafile.
	 * 
	 * @param datafileNumber
	 * @return mpitrSCN
	 */
	public Long queryDatafilePITRSCN(final Long datafileNumber) {
		Long mpitrSCN = null;
		try {
			// Each call runs the scan procedure again for this file. Errors are logged and give
			// null.
			mpitrSCN = getJDBCTemplate().queryForLong("select dbms_backup_restore.scandatafile(" + datafileNumber + ") from dual");
		} catch (Exception e) {
			logger.error(MsgKey.DATABASE_DATAFILES_ERROR_SCAN_DATAFILES, e);
		}
		return mpitrSCN;
	}

	/**
	 * To get the highest LAST FUZZY CHECK STAMP SCN using fhafs column of
	 * x$kcvfh.
	 * 
	 * @return the highest SCN, or null if the query failed
	 */

	public Long queryMaxDatafilePITRSCN() {
		Long mpitrSCN = null;
		try {
			mpitrSCN = getJDBCTemplate().queryForLong("select max(fhafs) from x$kcvfh");
		} catch (Exception e) {
			logger.error(MsgKey.DATABASE_DATAFILES_ERROR_SCAN_DATAFILES, e);
		}
		return mpitrSCN;
	}

	public List<String> queryOnlineRedoLogPaths() {
		return getJDBCTemplate().<String> queryForMany("select member FROM v$logfile", JDBCTemplate.STRING_ROW_MAPPER);
	}

	public Long queryResetLogsSCN() {
		return getJDBCTemplate().queryForLong("select resetlogs_change# from v$database");
	}

	public boolean dataFileExists(String name) {
		return getJDBCTemplate().rowExists("select file# from v$datafile where name = ?", name);
	}

	public boolean tablespaceExists(String name) {
		// The lookup is upper-cased, unlike dataFileExists, which matches the path exactly.
		return getJDBCTemplate().rowExists("select ts# from v$tablespace where name = ?", name.toUpperCase());
	}

	public long queryDataFileNumber(String dataFileName) {
		return getJDBCTemplate().queryForLong("select file# from v$datafile where name = ?", dataFileName);
	}

	public boolean queryForAsmDatabase() {
		return getJDBCTemplate().rowExists("select distinct(INSTANCE_NAME) from v$asm_client");
	}

	public OpenResetlogs queryOpenResetlogs() {
		String value = getJDBCTemplate().queryForString("select open_resetlogs from v$database");
		// A null column value gives null rather than an enum.
		return (value == null) ? null : OpenResetlogs.fromOracleValue(value);
	}

	// Minimum Oracle version for the Data Guard recovery mode query
	private static final ConfigProperty<String> STANDBY_RECOVERY_MODE_VERSION = ConfigProperty
			.stringProperty("standby.recoveryMode.version", "10.2.0.5");

	public RecoveryMode queryStandbyRecoveryMode() {
		// From the configured version on, read the recovery mode of the
		// physical standby's valid managed destinations.
		Version minRequiredVersion = new Version(STANDBY_RECOVERY_MODE_VERSION.lookup(configBundle));
		if (minRequiredVersion.isLessThanOrEqualTo(new Version(sqlPlusExecutor.getFullVersion()))) {
			return RecoveryMode
					.toEnum(getJDBCTemplate().queryForString("select distinct recovery_mode from v$archive_dest_status arch_dest, v$database db where db.database_role = 'PHYSICAL STANDBY' and arch_dest.status = 'VALID' and (arch_dest.RECOVERY_MODE = 'MANAGED' or arch_dest.RECOVERY_MODE = 'MANAGED REAL TIME APPLY')"));
		}
		return RecoveryMode.toEnum(getJDBCTemplate().queryForString("select recovery_mode from v$archive_dest_status where dest_name = 'STANDBY_ARCHIVE_DEST' AND status = 'VALID' AND type = 'PHYSICAL'"));
	}

	public OracleBackupStatus queryBackupStatus() {
		return getJDBCTemplate().rowExists("SELECT UNIQUE(1) FROM V$BACKUP b WHERE b.status != ?", "ACTIVE") ? OracleBackupStatus.NOT_ACTIVE
				: OracleBackupStatus.ACTIVE;
	}

	public OracleBackupStatus queryBackupStatusForTablespace(String tablespaceName) {
		return getJDBCTemplate().rowExists("SELECT UNIQUE(1) FROM V$DATAFILE d, V$TABLESPACE t, V$BACKUP b WHERE d.ts# = t.ts#   AND d.file# = b.file#   AND t.name = ?   AND b.status != ?", tablespaceName, "ACTIVE") ? OracleBackupStatus.NOT_ACTIVE
				: OracleBackupStatus.ACTIVE;
	}

	/** Used to map {@link OracleBackupStatus} values from a Jdbc result set */
	static class OracleBackupStatusRowMapper implements RowMapper<OracleBackupStatus> {

		/** {@inheritDoc} */
		public OracleBackupStatus mapRow(SoftResultSet resultSet) {
			return OracleBackupStatus.toEnum(resultSet.getString(1));
		}
	}

	public OracleDatafileStatus queryDataFileStatus(String dataFileName) {
		return getJDBCTemplate().queryForOne("select status from v$datafile where name = ?", ORACLE_DATAFILE_ROW_MAPPER, dataFileName);
	}

	public OracleDatafileStatus queryDataFileStatus(long dataFileNumber) {
		return getJDBCTemplate().queryForOne("select status from v$datafile where file# = ?", ORACLE_DATAFILE_ROW_MAPPER, dataFileNumber);
	}

	public OracleDatafileStatus queryAggregateDataFileStatusForTablespace(String tablespaceName) {
		List<OracleDatafileStatus> dataFileStates = getJDBCTemplate().queryForMany("SELECT d.status FROM V$DATAFILE d, V$TABLESPACE t WHERE d.TS# = t.TS# and t.name = ?", ORACLE_DATAFILE_ROW_MAPPER,
				tablespaceName);
		// Return the first non ONLINE state found, otherwise assume ONLINE
		for (OracleDatafileStatus dataFileState : dataFileStates) {
			if (dataFileState != OracleDatafileStatus.ONLINE) {
				return dataFileState;
			}
		}
		// Also the result when the tablespace has no datafiles or does not exist.
		return OracleDatafileStatus.ONLINE;
	}

	public OracleTablespaceStatus queryTablespaceStatus(String tablespaceName) {
		return getJDBCTemplate().queryForOne("SELECT STATUS FROM DBA_TABLESPACES WHERE TABLESPACE_NAME = ?", ORACLE_TABLESPACE_ROW_MAPPER, tablespaceName);
	}

	private static class IncarnationInfoRowMapper implements RowMapper<IncarnationInfo> {

		/** {@inheritDoc} */
		public IncarnationInfo mapRow(SoftResultSet resultSet) {
			// All four columns must be non-null, because the numbers are unboxed and the status is
			// compared directly.
			Number incarnationKey = (Number) resultSet.getObject(1);
			Number resetLogsChangeNum = (Number) resultSet.getObject(2);
			Timestamp resetLogsTime = resultSet.getTimestamp(3);
			String status = resultSet.getString(4);
			// Only the exact value "CURRENT" marks the current incarnation.
			return new IncarnationInfo(incarnationKey.longValue(), resetLogsChangeNum.longValue(), resetLogsTime, status.equals("CURRENT"));
		}
	}

	/**
	 * Queries the current Incarnation from the DB
	 */
	public IncarnationInfo queryCurrentIncarnation() {
		return getJDBCTemplate().queryForOne(
				"select di.incarnation#, di.resetlogs_change#, di.resetlogs_time, di.status from v$database_incarnation di, v$database d " + "where "
						+ "d.resetlogs_change# = di.resetlogs_change# and " + "d.resetlogs_time = di.resetlogs_time",
				new IncarnationInfoRowMapper());
	}

	/**
	 * Queries ALL incarnations from the DB
	 */
	public List<IncarnationInfo> queryAllIncarnations() {
		return getJDBCTemplate().queryForMany(
				"select di.incarnation#, di.resetlogs_change#, di.resetlogs_time, di.status " + "from v$database_incarnation di", new IncarnationInfoRowMapper());
	}

	public Long queryDBID() {
		return getJDBCTemplate().queryForLong("select dbid from v$database");
	}

	public boolean queryIsInArchiveLogMode() {
		// Any other value, including null, gives false.
		return "ARCHIVELOG".equals(getJDBCTemplate().queryForString("select log_mode from v$database"));
	}

	public OpenMode queryOpenMode() {
		return getJDBCTemplate().queryForOne("select open_mode from v$database", ORACLE_OPENMODE_ROW_MAPPER);
	}

	public DatabaseRole queryDatabaseRole() {
		return DatabaseRole.toEnum(getJDBCTemplate().queryForString("select database_role from v$database"));
	}

	public abstract OracleState queryState();

	/**
	 * Renders the given text as an Oracle string literal.
	 */
	private static String quoteLiteral(String value) {
		// Embedded quotes are doubled. For example, a'b becomes 'a''b'. A null value throws
		// NullPointerException.
		return "'" + value.replace("'", "''") + "'";
	}

	/**
	 * Checks the given tablespace name with DBMS_ASSERT and returns it for use
	 * in a statement.
	 */
	private String checkedTablespaceName(String tablespace) {
		// Identifiers cannot be bound, so the name is passed as a bind value to
		// DBMS_ASSERT.SIMPLE_SQL_NAME. That function raises an error for anything that is not a
		// simple SQL name and otherwise returns it for concatenation.
		return getJDBCTemplate().queryForOne("select sys.dbms_assert.simple_sql_name(?) from dual", JDBCTemplate.STRING_ROW_MAPPER, tablespace);
	}

	public void offlineDatafile(String datafile) {
		logger.info(MsgKey.DATABASE_OFFLINING_DATAFILE, datafile);
		try {
			// Datafile paths go in as quoted literals. Tablespace names go through
			// checkedTablespaceName instead.
			getJDBCTemplate().execute("ALTER DATABASE DATAFILE " + quoteLiteral(datafile) + " OFFLINE");
		} catch (OracleException e) {
			// Silence errors about datafile already offline.
			if (!e.getErrorCodes().contains(OracleErrorCode.FILE_NOT_ONLINE)) {
				throw e;
			}
		}
	}

	public void onlineDatafile(String datafile) {
		logger.info(MsgKey.DATABASE_ONLINING_DATAFILE, datafile);
		getJDBCTemplate().execute("ALTER DATABASE DATAFILE " + quoteLiteral(datafile) + " ONLINE");
	}

	public void onlineDatafile(long datafileNumber) {
		logger.info(MsgKey.DATABASE_ONLINING_DATAFILE, datafileNumber);
		getJDBCTemplate().execute("ALTER DATABASE DATAFILE " + datafileNumber + " ONLINE");
	}

	public void offlineTablespace(String tablespace) {
		logger.info(MsgKey.DATABASE_OFFLINING_TABLESPACE, tablespace);
		try {
			// The name is checked in a separate query before the ALTER runs. A rejected name
			// therefore fails before any state change.
			getJDBCTemplate().execute("ALTER TABLESPACE " + checkedTablespaceName(tablespace) + " OFFLINE");
		} catch (OracleException e) {
			// Silence errors about tablespace or file already offline.
			if (!e.getErrorCodes().contains(OracleErrorCode.TABLESPACE_NOT_ONLINE) && !e.getErrorCodes().contains(OracleErrorCode.FILE_NOT_ONLINE)) {
				throw e;
			}
		}
	}

	public void onlineTablespace(String tablespace) {
		logger.info(MsgKey.DATABASE_ONLINING_TABLESPACE, tablespace);
		getJDBCTemplate().execute("ALTER TABLESPACE " + checkedTablespaceName(tablespace) + " ONLINE");
	}

	public void createTablespace(String tablespace, Map<String, Size> datafiles) {
		logger.info(MsgKey.DATABASE_CREATING_TABLESPACE, tablespace, datafiles);

		HashSet<String> datafileClause = CollectionUtils.transform(datafiles.entrySet(), new HashSet<String>(),
				new Transformer<Map.Entry<String, Size>, String>() {

					public String transform(Map.Entry<String, Size> entry) {
						String datafile = entry.getKey();
						Size size = entry.getValue();
						// The first letter of the unit name is used as Oracle's size suffix. For
						// example, value 100 with a unit whose name starts with M gives 'path'
						// SIZE 100M.
						char oracleSizeUnit = size.getUnit().toString().charAt(0);
						return String.format("%s SIZE %d%c", quoteLiteral(datafile), size.getValue(), oracleSizeUnit);
					}

				});

		// The clauses come from a HashSet, so the datafile order in the statement does not follow
		// the map's order.
		getJDBCTemplate().execute(String.format("CREATE TABLESPACE %s DATAFILE %s", checkedTablespaceName(tablespace), CollectionUtils.collectionToString(datafileClause, ", ")));
	}

	public void dropTablespace(String tablespace) {
		logger.info(MsgKey.DATABASE_DROPPING_TABLESPACE, tablespace);
		getJDBCTemplate().execute(String.format("DROP TABLESPACE %s INCLUDING CONTENTS AND DATAFILES", checkedTablespaceName(tablespace)));
	}

	public void beginBackup(boolean disableHotBackup) {
		// With hot backup disabled, only a message is logged. endBackup must be given the same
		// flag, or END BACKUP runs without a matching BEGIN.
		if (!disableHotBackup) {
			logger.info(MsgKey.DATABASE_BEGIN_BACKUP_MODE, getDatabaseName());
			getJDBCTemplate().execute("ALTER DATABASE BEGIN BACKUP");
		} else {
			logger.info(MsgKey.DATABASE_DISABLE_BEGIN_BACKUP_MODE, getDatabaseName());
		}
	}

	public void endBackup(boolean disableHotBackup) {
		// With the flag set, nothing is done, not even logging.
		if (!disableHotBackup) {
			logger.info(MsgKey.DATABASE_END_BACKUP_MODE, getDatabaseName());
			getJDBCTemplate().execute("ALTER DATABASE END BACKUP");
		}
	}

	public void beginBackup() {
		beginBackup(false);
	}

	public void endBackup() {
		endBackup(false);
	}

	public void beginTablespaceBackup(String tablespace) {
		beginTablespaceBackup(tablespace, false);
	}

	public void endTablespaceBackup(String tablespace) {
		endTablespaceBackup(tablespace, false);
	}

	public void beginTablespaceBackup(String tablespace, boolean disableHotBackup) {
		if (!disableHotBackup) {
			logger.info(MsgKey.DATABASE_BEGIN_BACKUP_MODE_TABLESPACE, tablespace);
			getJDBCTemplate().execute("ALTER TABLESPACE " + checkedTablespaceName(tablespace) + " BEGIN BACKUP");
		} else {
			logger.info(MsgKey.DATABASE_TABLESPACE_DISABLE_BEGIN_BACKUP_MODE, tablespace);
		}
	}

	public void endTablespaceBackup(String tablespace, boolean disableHotBackup) {
		if (!disableHotBackup) {
			logger.info(MsgKey.DATABASE_END_BACKUP_MODE_TABLESPACE, tablespace);
			getJDBCTemplate().execute("ALTER TABLESPACE " + checkedTablespaceName(tablespace) + " END BACKUP");
		}
	}

	public void backupControlfileAsBinary(String backupFile) {
		logger.info(MsgKey.DATABASE_BACKUP_CONTROL_FILE, getDatabaseName(), backupFile);
		getJDBCTemplate().execute("ALTER DATABASE BACKUP CONTROLFILE TO " + quoteLiteral(backupFile));
	}

	public void backupControlfileToTrace(File traceFile) {
		logger.info(MsgKey.DATABASE_BACKUP_CONTROL_FILE_TRACE, getDatabaseName(), traceFile.getAbsolutePath());
		getJDBCTemplate().execute("ALTER DATABASE BACKUP CONTROLFILE TO TRACE AS " + quoteLiteral(traceFile.getAbsolutePath()));
	}

	public void archiveAllOnlineRedoLogs() {
		logger.info(MsgKey.DATABASE_ARCHIVING_ONLINE_REDO_LOGS, getDatabaseName());
		getJDBCTemplate().execute("ALTER SYSTEM ARCHIVE LOG CURRENT");
	}

	private static final ConfigProperty<Integer> RECONNECT_ATTEMPTS = ConfigProperty
			.intProperty("oracle.reconnect.attempts", 10);

	private static final ConfigProperty<Integer> RECONNECT_BACKOFF = ConfigProperty.intProperty(
			"oracle.reconnect.backoff", 1000);
	/**
	 * To query files_not_shipped.
	 */
	public static final String FILES_NOT_SHIPPED_SQL = " SELECT V1.NAME FROM V$ARCHIVED_LOG V1 "
			+ "WHERE V1.STANDBY_DEST = 'NO'  AND V1.NAME IS NOT NULL " + " AND NOT EXISTS "
			+ "(SELECT V2.NAME FROM V$ARCHIVED_LOG V2  " + "WHERE V1.SEQUENCE#=V2.SEQUENCE# "
			+ "AND V1.THREAD#=V2.THREAD# AND V2.STANDBY_DEST='YES')";

	/**
	 * To query files_not_captured.
	 */
	public static final String FILES_NOT_CAPTURED_SQL = "SELECT R.NAME FROM DBA_REGISTERED_ARCHIVED_LOG R, DBA_CAPTURE c "
			+ "WHERE R.CONSUMER_NAME = c.CAPTURE_NAME AND R.NEXT_SCN >= c.REQUIRED_CHECKPOINT_SCN";

	/**
	 * Query to know if CAPTURE_NAME exists or not.
	 */
	public static final String CAPTURE_PROCESS_SQL = "SELECT CAPTURE_NAME FROM V$STREAMS_CAPTURE";

	/**
	 * To query standby destinations.
	 */
	public static final String STANDBY_SQL = "SELECT DESTINATION FROM V$ARCHIVE_DEST WHERE TARGET='STANDBY'";

	/**
	 * Starts the instance into the given state, reconnecting and opening the
	 * database as needed.
	 */
	final void startup(OracleState newOracleState, ResetlogsOption resetlogsOption, OpenMode openMode) {
		// Start only up to MOUNTED when OPEN is requested; opening follows below.
		OracleState startupState = (newOracleState == OracleState.OPEN) ? OracleState.MOUNTED : newOracleState;

		// An OPEN request starts only to MOUNTED here. The open step comes after the reconnect
		// below.
		doStartup(startupState, resetlogsOption);

		// Reconnect only if the instance / db is beyond the STARTED state
		if (newOracleState.compareTo(OracleState.STARTED) > 0) {
			// Only states ordered after STARTED in OracleState get a reconnect. A STARTED instance
			// is not reconnected.
			try {
				getOpenConnectionAndRetryIfNecessary();
			} catch (OracleException e) {
				// The failure is rewrapped with the SID and target state. Only the original
				// message text is kept.
				throw new OracleException(MessageBundle.localizeMessage(MsgKey.DATABASE_CANNOT_RECONNECT, getSID(), newOracleState,
						e.getLocalizedMessage()));
			}
		}

		// Lastly, mount to open if required.
		if (newOracleState == OracleState.OPEN) {
			// Shutdown abort is never requested while opening from startup.
			mountedToOpen(resetlogsOption, openMode, false);
		}
	}

	/**
	 * Subclasses to perform instance-specific startup.
	 * 
	 * @param startupState
	 *            The state to start the Oracle database.
	 * @param resetlogsOption
	 *            The {@link ResetlogsOption} to use to open the database.
	 */
	abstract void doStartup(OracleState startupState, ResetlogsOption resetlogsOption);

	/**
	 * Subclasses to perform instance-specific shutdown.
	 * 
	 * @param useShutdownAbortIfNecessary
	 *            Whether or not to use shutdown abort in the event normal
	 *            shutdown fails.
	 */
	abstract void shutdown(boolean useShutdownAbortIfNecessary);

	public final void transitionState(OracleState currentOracleState, OracleState newOracleState) {
		transitionState(currentOracleState, newOracleState, ResetlogsOption.NONE, OpenMode.UNKNOWN, false);
	}

	public final void transitionState(OracleState currentOracleState, OracleState newOracleState, OpenMode openMode) {
		transitionState(currentOracleState, newOracleState, ResetlogsOption.NONE, openMode, false);
	}

	public final void transitionState(OracleState currentOracleState, OracleState newOracleState,
			boolean useShutdownAbortIfNecessary) {
		transitionState(currentOracleState, newOracleState, ResetlogsOption.NONE, OpenMode.UNKNOWN,
				useShutdownAbortIfNecessary);
	}

	/**
	 * Moves the instance from its current state to the new state by
	 * shutting down, starting up or opening as needed.
	 */
	public final void transitionState(OracleState currentOracleState, OracleState newOracleState,
			ResetlogsOption resetlogsOption, OpenMode openMode, boolean useShutdownAbortIfNecessary) {

		// Every OracleException is rewrapped with the target state and SID, and the original is
		// kept as the cause.
		try {
			// If states are the same, do nothing
			if (currentOracleState == newOracleState) {
				return;
			}

			logger.info(MsgKey.DATABASE_CHANGING_STATE, getSID(), currentOracleState, newOracleState);
			// Each transition between STARTED, MOUNTED and OPEN is done as a full shutdown
			// followed by a startup, except MOUNTED to OPEN.
			switch (currentOracleState) {
			// For MOUNTED TO X
			case MOUNTED:
				switch (newOracleState) {
				case STARTED:
					shutdown(useShutdownAbortIfNecessary);
					startup(OracleState.STARTED, resetlogsOption, openMode);
					break;
				case SHUTDOWN:
					shutdown(useShutdownAbortIfNecessary);
					break;
				case OPEN:
					mountedToOpen(resetlogsOption, openMode, useShutdownAbortIfNecessary);
					break;
				}
				break;
			// For STARTED TO X
			case STARTED:
				switch (newOracleState) {
				case MOUNTED:
				case OPEN:
					shutdown(useShutdownAbortIfNecessary);
					startup(newOracleState, resetlogsOption, openMode);
					break;
				case SHUTDOWN:
					shutdown(useShutdownAbortIfNecessary);
					break;
				}
				break;
			// For SHUTDOWN TO X
			case SHUTDOWN:
				// From SHUTDOWN, startup handles every target. OPEN is reached by mounting first
				// and then opening.
				startup(newOracleState, resetlogsOption, openMode);
				break;
			// For OPEN TO X
			case OPEN:
				switch (newOracleState) {
				case MOUNTED:
				case STARTED:
					shutdown(useShutdownAbortIfNecessary);
					startup(newOracleState, resetlogsOption, openMode);
					break;
				case SHUTDOWN:
					shutdown(useShutdownAbortIfNecessary);
					break;
				}
				break;
			}
		} catch (OracleException e) {
			throw new OracleException(MessageBundle.localizeMessage(MsgKey.DATABASE_CHANGING_STATE_ERROR, newOracleState.name(),
					getSID(), e.getLocalizedMessage()), e);
		}
	}

	/**
	 * An extension to transitionState to handle the special case of MOUNTED to
	 * OPEN, with crash handling.
	 */
	void mountedToOpen(ResetlogsOption resetlogsOption, OpenMode openMode, boolean useShutdownAbortIfNecessary) {
		try {
			String openPredicate;
			// A read-only open takes no resetlogs clause, so open_resetlogs is not consulted.
			if (OpenMode.READ_ONLY.equals(openMode)) {
				openPredicate = openMode.getCommandText();
			} else {
				// Fixup the Resetlog option based on open_resetlogs
				resetlogsOption = verifyResetlogsOption(resetlogsOption);
				// The verified option replaces the caller's. The RMAN check at the end therefore
				// sees what was actually used. For example, null with REQUIRED gives RESETLOGS.
				openPredicate = openMode.getCommandText() + " " + resetlogsOption.getCommandText();
			}
			// Both texts may be empty, which leaves a plain ALTER DATABASE OPEN. Only a non-blank
			// predicate is logged.
			if (openPredicate.trim().length() != 0) {
				logger.info(MsgKey.DATABASE_OPEN_PREDICATE, getSID(), openPredicate);
			}
			getJDBCTemplate().execute("ALTER DATABASE OPEN " + openPredicate);
		} catch (OracleException e) {
			logger.internal("Can't open database", e);
			// Only special case here is if the reopen error is received.
			// Anything else
			// just re-throw.
			if (!e.getErrorCodes().contains(OracleErrorCode.REOPEN_ERROR)) {
				throw e;
			}
			// On the reopen error, the instance is shut down and started straight to OPEN, which
			// again goes through this method.
			shutdown(useShutdownAbortIfNecessary);
			startup(OracleState.OPEN, resetlogsOption, openMode);
			// That open already reset the database in the RMAN catalog where needed.
			return;
		}

		// Opened with resetlogs: reset the database in the RMAN catalog if one
		// is used
		if ((resetlogsOption == ResetlogsOption.RESETLOGS) && !OpenMode.READ_ONLY.equals(openMode)) {
			// Only a RESETLOGS open that is not read-only resets the database in RMAN. If the rman
			// bean is absent or uses no catalog, this is skipped.
			RMAN rman = getRMANSingleton();
			if (rman != null && rman.isUsingCatalog()) {
				rman.resetDatabase();
			}
		}
	}

	/**
	 * Figure out what the resetlogs option is, defaulting if necessary
	 * 
	 * @param resetlogsOption
	 *            (can be null)
	 * @return either the supplied option, or the enum equivalent of what the
	 *         instance required
	 * @throws OracleException
	 *             if RESETLOGS is required and the caller asked for none or
	 *             no reset logs
	 */
	ResetlogsOption verifyResetlogsOption(ResetlogsOption resetlogsOption) {
		// With a null caller option, the database's requirement decides: NOT_ALLOWED gives NONE,
		// ALLOWED gives NORESETLOGS, REQUIRED gives RESETLOGS.
		OpenResetlogs openResetlogs = queryOpenResetlogs();
		ResetlogsOption actualOption = resetlogsOption;

		if (resetlogsOption == null) {
			if (openResetlogs == null) {
				actualOption = ResetlogsOption.NONE;
			} else {
				switch (openResetlogs) {
				case NOT_ALLOWED:
					actualOption = ResetlogsOption.NONE;
					break;
				case ALLOWED:
					actualOption = ResetlogsOption.NORESETLOGS;
					break;
				case REQUIRED:
					actualOption = ResetlogsOption.RESETLOGS;
					break;
				}
			}
		} else {
			// If open_resetlogs is null, a non-null caller option is kept as given.
			if (openResetlogs != null) {
				switch (openResetlogs) {
				// If its "not allowed", then set to NONE.
				case NOT_ALLOWED:
					// NOT_ALLOWED overrides any caller option, including RESETLOGS.
					actualOption = ResetlogsOption.NONE;
					break;
				// If its "allowed", then set to the caller's option if not
				// none, defaulting to
				// no reset logs (NORESETLOGS)
				case ALLOWED:
					// Under ALLOWED, RESETLOGS and NORESETLOGS pass through unchanged, and only
					// NONE is turned into NORESETLOGS.
					if (resetlogsOption == ResetlogsOption.NONE) {
						actualOption = ResetlogsOption.NORESETLOGS;
					}
					break;
				// If its "required", then set to the caller's option, throwing
				// an exception if the caller asked for none or no reset logs
				case REQUIRED:
					// Under REQUIRED, only RESETLOGS passes. NONE and NORESETLOGS each fail with
					// their own message.
					if (resetlogsOption == ResetlogsOption.NONE) {
						throw new OracleException(
								MessageBundle.localizeMessage(MsgKey.DATABASE_UNEXPECTED_OPEN_RESETLOGS_REQUIREMENT_NONE_REQUIRED));
					} else if (resetlogsOption == ResetlogsOption.NORESETLOGS) {
						throw new OracleException(
								MessageBundle.localizeMessage(MsgKey.DATABASE_UNEXPECTED_OPEN_RESETLOGS_REQUIREMENT_NO_RESET_LOGS_REQUIRED));
					}
					break;
				}
			}
		}
		logger.internal("Supplied '" + resetlogsOption + "' and using '" + actualOption + "'");
		return actualOption;
	}

	/**
	 * Retrieves a reference to the rman bean (Singleton) from the context
	 * 
	 * @return a reference to the RMAN singleton or <code>null</code> if the
	 *         bean does not exist in the context.
	 */
	private RMAN getRMANSingleton() {
		try {
			// The bean is looked up by name on every call. It is absent in contexts without an
			// "rman" definition.
			return (RMAN) applicationContext.getBean("rman");
		} catch (NoSuchBeanDefinitionException e) {
			return null;
		}
	}

	public void disableStandbyManagedRecovery() {
		logger.info(MsgKey.DATABASE_DISABLING_REDO_APPLY, getSID());
		getJDBCTemplate().execute("ALTER DATABASE RECOVER MANAGED STANDBY DATABASE CANCEL");
	}

	public void enableStandbyManagedRecovery(boolean realTime) {
		// Redo apply is started with the database mounted.
		transitionState(queryState(), OracleState.MOUNTED);

		if (realTime) {
			logger.info(MsgKey.DATABASE_ENABLING_REDO_APPLY_REAL_TIME, getSID());
			// DISCONNECT runs redo apply in the background, so the statement returns once apply is
			// started.
			getJDBCTemplate().execute("ALTER DATABASE RECOVER MANAGED STANDBY DATABASE" + " USING CURRENT LOGFILE"
					+ " DISCONNECT");
		} else {
			logger.info(MsgKey.DATABASE_ENABLING_REDO_APPLY, getSID());
			getJDBCTemplate().execute("ALTER DATABASE RECOVER MANAGED STANDBY DATABASE DISCONNECT");
		}
	}

	public String getMRProcessRunningInstanceName() {
		// The text up to the first ':' is dropped. For example, "host1:orcl1" gives "orcl1". With
		// no colon, indexOf is -1, so the whole value is kept, trimmed. No row gives a single
		// space, not null.
		String result = getJDBCTemplate().queryForString(
				"select INST_NAME from v$active_instances where INST_NUMBER in"
						+ "((select INST_ID from gV$MANAGED_STANDBY where process like 'MRP%'))");
		// Strip anything up to the first ':' from the instance name
		return result == null ? " " : result.substring(result.indexOf(":") + 1).trim();
	}

	/**
	 * To check if a Streams capture process exists.
	 * 
	 * @return true if at least one capture process exists.
	 */
	private boolean checkIfCaptureProcessExists() {
		logger.internal("CAPTURE_PROCESS_SQL: " + CAPTURE_PROCESS_SQL);
		logger.info(MsgKey.DATABASE_ARCHIVELOGS_CHECK_IF_CAPTURE_PROCESS_EXISTS);
		JDBCTemplate jdbcTemplate = getJDBCTemplate();
		List<String> captureProcesses = jdbcTemplate.<String> queryForMany(CAPTURE_PROCESS_SQL,
				new RowMapper<String>() {

					public String mapRow(SoftResultSet resultSet) {
						if (resultSet == null) {
							return null;
						}
						return resultSet.getString(1);
					}

				});

		if (null != captureProcesses && !captureProcesses.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * TO get archivelogs not captured.
	 * 
	 * @return the archive logs still needed by a capture process, or null if
	 *         the database is not open or no capture process exists
	 */
	public List<String> getArchivelogfilesNotCaptured() {
		List<String> filesNotCaptured = null;
		// Null, not an empty list, when the database is not open or no capture process exists.
		// Callers must tell null from empty.
		if (!queryState().isOpen()) {
			logger.warn(MsgKey.DATABASE_STATE_NOT_OPEN);
			return null;
		}

		if (checkIfCaptureProcessExists()) {
			logger.internal("FILES_NOT_CAPTURED_SQL: " + FILES_NOT_CAPTURED_SQL);
			// Get list of archive log files still required by the capture process
			filesNotCaptured = getJDBCTemplate().<String> queryForMany(FILES_NOT_CAPTURED_SQL, new RowMapper<String>() {

				public String mapRow(SoftResultSet resultSet) {
					if (resultSet == null) {
						return null;
					}
					return resultSet.getString(1);
				}

			});
			if (filesNotCaptured != null && !filesNotCaptured.isEmpty()) {
				logger.info(MsgKey.PLATFORM_RMAN_ARCHIVELOGS_FILES_NOT_CAPTURED, "\n\t"
						+ StringUtils.collectionToString(filesNotCaptured, "\n\t"));
			}
		}
		return filesNotCaptured;
	}

	/**
	 * To check if standByDestination exists.
	 * 
	 * @return true if at least one standby destination is configured.
	 */
	private boolean checkIfStandbyDestinationExists() {
		logger.info(MsgKey.DATABASE_ARCHIVELOGS_CHECK_IF_STAND_BY_EXISTS);
		logger.internal("STANDBY_SQL : " + STANDBY_SQL);
		JDBCTemplate jdbcTemplate = getJDBCTemplate();
		List<String> standbyDests = jdbcTemplate.<String> queryForMany(STANDBY_SQL, new RowMapper<String>() {

			public String mapRow(SoftResultSet resultSet) {
				if (resultSet == null) {
					return null;
				}
				return resultSet.getString(1);
			}

		});
		if (!CollectionUtils.isEmpty(standbyDests)) {
			return true;
		}
		return false;
	}

	/**
	 * To get list of archivelogs not shipped to standby.
	 *
	 * @return the archive logs not shipped, or null if no standby destination
	 *         exists
	 */
	public List<String> getArchivelogsNotShipped() {
		List<String> filesNotShipped = null;

		// Null when no standby destination exists. An empty list means every log was shipped.
		if (checkIfStandbyDestinationExists()) {
			logger.internal("FILES_NOT_SHIPPED_SQL :  " + FILES_NOT_SHIPPED_SQL);
			JDBCTemplate jdbcTemplate = getJDBCTemplate();
			filesNotShipped = jdbcTemplate.<String> queryForMany(FILES_NOT_SHIPPED_SQL, new RowMapper<String>() {

				public String mapRow(SoftResultSet resultSet) {
					if (resultSet == null) {
						return null;
					}
					return resultSet.getString(1);
				}
			});
			if (!CollectionUtils.isEmpty(filesNotShipped)) {
				logger.info(MsgKey.DATABASE_ARCHIVELOGS_ARCHIVELOG_NOT_SHIPPED, "\n\t"
						+ StringUtils.collectionToString(filesNotShipped, "\n\t"));
			}
		}
		return filesNotShipped;
	}

	/*
	 * Column aliases used by getSimilarArchiveLogs
	 */
	private static final String KEY = "KEY";
	private static final String VALUE = "VALUE";

	/**
	 * Read by the reconnect and standby version lookups, so it must be injected before those run.
	 */
	@Autowired
	@Qualifier("applicationConfigBundle")
	private ConfigBundle configBundle;

	/**
	 * To get other copies of the given archive logs.
	 *
	 * @return map of other copy name to the given archive log name
	 */
	public Map<String, String> getSimilarArchiveLogs(Set<String> filesToPrune) {
		logger.internal("filesToPrune " + CollectionUtils.collectionToString(filesToPrune, ",", "'", "'"));
		// One placeholder per file. For example, 3 files give "?,?,?". The names are bound, not
		// concatenated.
		StringBuilder placeholders = new StringBuilder();
		for (int i = 0; i < filesToPrune.size(); i++) {
			if (i > 0) {
				placeholders.append(",");
			}
			placeholders.append("?");
		}
		// Two rows are copies of the same log when thread, sequence, change range and resetlogs id
		// all match but the names differ.
		final String fetchSameArchiveLogs = " SELECT V1.NAME AS KEY, V2.NAME AS VALUE FROM V$ARCHIVED_LOG V1 , V$ARCHIVED_LOG V2 "
				+ " WHERE V1.SEQUENCE#=V2.SEQUENCE# AND V1.THREAD#=V2.THREAD# AND  V1.FIRST_CHANGE# = v2.FIRST_CHANGE#"
				+ " AND V1.NEXT_CHANGE# = V2.NEXT_CHANGE# "
				+ " AND V1.RESETLOGS_ID = V2.RESETLOGS_ID"
				+ " AND V1.NAME != V2.NAME AND V2.NAME in ( "
				+ placeholders.toString() + ")";
		JDBCTemplate jdbcTemplate = getJDBCTemplate();
		final Map<String, String> similarArchivelogsMap = new HashMap<String, String>();

		jdbcTemplate.<String> queryForMany(fetchSameArchiveLogs, new RowMapper<String>() {

			public String mapRow(SoftResultSet resultSet) {
					String value = resultSet.getString(VALUE);
				    String key = resultSet.getString(KEY);
				    // The key is the other copy and the value is the given file. If one copy
				    // matches several given files, the last row wins.
				    similarArchivelogsMap.put(key, value);
					return value;
					}
				}, filesToPrune.toArray());

				// The result is built by the mapper's side effect. The list returned by
				// queryForMany is not used.
				return similarArchivelogsMap;
			}

}
