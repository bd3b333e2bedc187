/*
 * Builds a map of a profile's target database and of the storage that holds it. The database part
 * covers its name, archived logs, control files, online redo logs and tablespaces with their data
 * and temp files. mapProfile opens a database session, prepares the target instance, and queries
 * Oracle's V$ views through an instance that is at least mounted. The file names are then gathered
 * into one set and passed to a SnapFile storage discovery run through SnapFileInvocation. That
 * invocation starts the discovery, fetches its result by operation id and turns failures into
 * OperationException. Both parts go into the returned ProfileMapInfo.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.flow.soap.OperationStartResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.Transformer;
import com.soltevo.dlm.api.soap.DatabaseInfo;
import com.soltevo.dlm.api.soap.DatafileInfo;
import com.soltevo.dlm.api.soap.FileInfo;
import com.soltevo.dlm.api.soap.ProfileMapInfo;
import com.soltevo.dlm.api.soap.TablespaceInfo;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.dlm.services.vhi.SnapFileInvocation;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.DatabaseStateTarget;
import com.soltevo.oracle.database.OracleDatabaseInstance;
import com.soltevo.oracle.jdbc.JDBCTemplate;
import com.soltevo.oracle.jdbc.RowMapper;
import com.soltevo.oracle.jdbc.SoftResultSet;
import com.soltevo.snapfile.api.DiscoverStorageResult;
import com.soltevo.snapfile.api.SnapFile;
import com.soltevo.snapfile.api.StorageComponentInfo;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

public class ProfileMapOperation extends NonOpCycleOperation<ProfileMapInfo> {

    @Autowired
    private SnapFile snapfile;

    public ProfileMapOperation(SnapManagerSession snapManagerSession, String profileName) {
        super(snapManagerSession, profileName);
    }

    @Override
    public void validate() {

    }

    @Override
    protected ProfileMapInfo doExecute() {
        return mapProfile(getProfile());
    }

    protected ProfileMapInfo mapProfile(Profile profile) {

        DatabaseSession databaseSession = getSessionManager().openDatabaseSession(getProfile());
        // must check prereq for map because we need the target db instance
        databaseSession.initializeTargetDatabase(true);

        // Database info is built first because the storage discovery takes its file list from it.
        DatabaseInfo databaseInfo = createDatabaseInfo(profile, databaseSession);
        Set<StorageComponentInfo> storageComponentInfos = createStorageComponentInfos(getFilesToDiscover(databaseInfo));

        return new ProfileMapInfo(0, null, null, getOperationId(), databaseInfo, storageComponentInfos);
    }

    private DatabaseInfo createDatabaseInfo(Profile profile, DatabaseSession databaseSession) {
        // The instance must be at least MOUNTED, since every V$ view below is read through this
        // instance's JDBC template.
        OracleDatabaseInstance oracleInstance =
            databaseSession.getTargetOracleDatabase().getInstanceWithState(OracleState.MOUNTED,
                                                                           DatabaseStateTarget.AT_OR_ABOVE);
        JDBCTemplate jdbcTemplate = oracleInstance.getJDBCTemplate();

        DatabaseInfo databaseInfo = new DatabaseInfo();
        databaseInfo.setName(findDatabaseName(jdbcTemplate));
        databaseInfo.setArchiveLogs(findArchiveLogs(jdbcTemplate));
        databaseInfo.setControlFiles(findControlFiles(jdbcTemplate));
        databaseInfo.setOnlineRedoLogs(findOnlineRedoLogs(jdbcTemplate));
        databaseInfo.setTablespaces(findTablespaces(jdbcTemplate));
        return databaseInfo;
    }

    /**
     * Two queries are run, one for data files and one for temp files, each with its own mapper
     * whose temporary flag marks the tablespaces it creates.
     */
    private List<TablespaceInfo> findTablespaces(JDBCTemplate jdbcTemplate) {
        // A mapper returns the same TablespaceInfo for every row of one tablespace, so this set
        // keeps one entry per tablespace per query; e.g. three data files in one tablespace give
        // one entry holding three DatafileInfo items.
        Set<TablespaceInfo> tablespaceInfos = new HashSet<TablespaceInfo>();
        tablespaceInfos.addAll(jdbcTemplate.queryForMany("SELECT TS.NAME as TS_NAME, " +
                                                         "DF.NAME AS DF_NAME, " +
                                                         "DF.STATUS as DF_STATUS " +
                                                         "FROM V$DATAFILE DF, V$TABLESPACE TS " +
                                                         "WHERE DF.TS# = TS.TS# ",
                                                         new TablespaceInfoRowMapper(false)));
        tablespaceInfos.addAll(jdbcTemplate.queryForMany("SELECT TS.NAME as TS_NAME, " +
                                                         "TF.NAME AS TF_NAME, " +
                                                         "TF.STATUS as TF_STATUS " +
                                                         "FROM V$TEMPFILE TF, V$TABLESPACE TS " +
                                                         "WHERE TF.TS# = TS.TS# ",
                                                         new TablespaceInfoRowMapper(true)));
        // The list follows the set's iteration order, not the query order.
        return new ArrayList<TablespaceInfo>(tablespaceInfos);
    }

    private String findDatabaseName(JDBCTemplate jdbcTemplate) {
        return jdbcTemplate.queryForString("SELECT D.NAME FROM V$DATABASE D");
    }

    private List<FileInfo> findArchiveLogs(JDBCTemplate jdbcTemplate) {
        // Keeps only named archive logs not created by RMAN that belong to the current
        // incarnation, matched on the resetlogs change number, newest completion first.
        return jdbcTemplate.queryForMany("SELECT A.NAME FROM V$ARCHIVED_LOG A, V$DATABASE D " +
                                         "WHERE A.NAME IS NOT NULL " +
                                         "AND A.CREATOR != 'RMAN' " +
                                         "AND A.RESETLOGS_CHANGE# = D.RESETLOGS_CHANGE# " +
                                         "ORDER BY COMPLETION_TIME DESC", new FileInfoRowMapper());
    }

    private List<FileInfo> findControlFiles(JDBCTemplate jdbcTemplate) {
        return jdbcTemplate.queryForMany("SELECT NAME FROM V$CONTROLFILE", new FileInfoRowMapper());
    }

    private List<FileInfo> findOnlineRedoLogs(JDBCTemplate jdbcTemplate) {
        // V$LOGFILE has one row per member, so each multiplexed redo log file is listed
        // separately.
        return jdbcTemplate.queryForMany("SELECT MEMBER FROM V$LOGFILE", new FileInfoRowMapper());
    }

    private Set<StorageComponentInfo> createStorageComponentInfos(final Collection<String> files) {

        // The callable starts discovery for the given files; the overrides fetch the result by
        // operation id and build the error for a failed start or a failed result.
        SnapFileInvocation<DiscoverStorageResult> snapFileInvocation =
            new SnapFileInvocation<DiscoverStorageResult>(snapfile, new SnapFileInvocation.SnapFileCallable() {
                public OperationStartResult call(SnapFile snapfile) {
                    return snapfile.discoverStorage(files);
                }
            }) {

                @Override
                protected DiscoverStorageResult getSpecificResult(SnapFile snapfile, String operationId) {
                    return snapfile.getDiscoverStorageResult(operationId);
                }

                @Override
                protected RuntimeException constructException(OperationStartResult result) {
                    throw new OperationException(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_MAP_ERROR,
                                                                               result.getError()));
                }

                @Override
                protected RuntimeException constructException(DiscoverStorageResult result) {
                    // The message carries the error picked by findFirstError from the result's
                    // messages.
                    throw new OperationException(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_MAP_ERROR,
                                                                               findFirstError(result.getMessages())));
                }
            };

        DiscoverStorageResult discoverStorageResult = snapFileInvocation.invoke();

        // The storage components come straight from the discovery result returned by invoke.
        return discoverStorageResult.getStorageComponentInfos();
    }

    /**
     * Gathers file names from control files, archive logs, redo logs and each tablespace's files,
     * temp files included; the HashSet target drops duplicate names and any order.
     */
    private Collection<String> getFilesToDiscover(DatabaseInfo databaseInfo) {
        Collection<FileInfo> files = new ArrayList<FileInfo>();
        files.addAll(databaseInfo.getControlFiles());
        files.addAll(databaseInfo.getArchiveLogs());
        files.addAll(databaseInfo.getOnlineRedoLogs());
        for (TablespaceInfo tablespaceInfo : databaseInfo.getTablespaces()) {
            files.addAll(tablespaceInfo.getDatafiles());
        }
        return CollectionUtils.transform(files, new HashSet<String>(), new Transformer<FileInfo, String>() {
                public String transform(FileInfo fileInfo) {
                    return fileInfo.getName();
                }
            });
    }

    @Override
    protected boolean wantsRepository() {
        return true;
    }

    public void assertRunnableOnLocalhost() throws RemoteException {

    }

    @Override
    public String getName() {
        return MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_PROFILE_MAP_OPERATION_NAME);
    }

    /**
     * Reads only the first column, so it serves any query that selects a single file name.
     */
    private static class FileInfoRowMapper implements RowMapper<FileInfo> {
        public FileInfo mapRow(SoftResultSet rs) {
            String fileName = rs.getString(1);
            return new FileInfo(fileName);
        }
    }

    private static class TablespaceInfoRowMapper implements RowMapper<TablespaceInfo> {
        /**
         * Per-mapper cache keyed by tablespace name, which is why each query gets a new mapper
         * instance.
         */
        private final Map<String, TablespaceInfo> tablespaces = new HashMap<String, TablespaceInfo>();
        private final boolean temporary;

        public TablespaceInfoRowMapper(boolean temporary) {
            this.temporary = temporary;
        }

        /**
         * Columns are read by position as tablespace name, file name and file status, matching the
         * select order of both tablespace queries.
         */
        public TablespaceInfo mapRow(SoftResultSet rs) {
            String tablespaceName = rs.getString(1);
            String datafileName = rs.getString(2);
            String datafileStatus = rs.getString(3);

            TablespaceInfo tablespaceInfo = tablespaces.get(tablespaceName);
            if (tablespaceInfo == null) {
                tablespaceInfo = new TablespaceInfo();
                tablespaceInfo.setName(tablespaceName);
                tablespaceInfo.setDatafiles(new ArrayList<DatafileInfo>());
                tablespaceInfo.setTemporary(temporary);
                tablespaces.put(tablespaceName, tablespaceInfo);
            }

            // Every row adds one file to its tablespace, whether the tablespace was just created
            // or taken from the cache.
            tablespaceInfo.getDatafiles().add(new DatafileInfo(datafileName, datafileStatus));

            // just return something
            return tablespaceInfo;
        }
    }
}
