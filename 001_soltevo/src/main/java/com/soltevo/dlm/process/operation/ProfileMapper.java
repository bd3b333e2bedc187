/*
 * Builds a DatabaseInfo snapshot of an Oracle database by running read-only queries on v$ views
 * through a JDBCTemplate taken from an instance that is at least mounted. createDatabaseInfo calls
 * the find methods in turn; each runs one query, except findTablespaces, which runs two, and turns
 * the rows into result objects with one of two row mappers. The tablespace mapper keeps state for
 * the length of one query, so rows that share a tablespace name collect into a single
 * TablespaceInfo.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.DatabaseInfo;
import com.soltevo.dlm.api.soap.DatafileInfo;
import com.soltevo.dlm.api.soap.FileInfo;
import com.soltevo.dlm.api.soap.TablespaceInfo;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.services.vdi.DatabaseSession;
import com.soltevo.oracle.common.OracleState;
import com.soltevo.oracle.database.DatabaseStateTarget;
import com.soltevo.oracle.database.OracleDatabaseInstance;
import com.soltevo.oracle.jdbc.JDBCTemplate;
import com.soltevo.oracle.jdbc.RowMapper;
import com.soltevo.oracle.jdbc.SoftResultSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.util.Assert;

public class ProfileMapper {

    private ProfileMapper()     {
        // Asserting false makes every instantiation fail, including one made through reflection,
        // so only the static methods are usable.
        Assert.isTrue(false, "Class shouldn't be instantiated");
    }

    private static final NALogger logger = NALogger.getLogger(ProfileMapper.class);


    /**
     * Creates a DatabaseInfo using a DatabaseSession to query Oracle v$ stats views.
     */
    public static DatabaseInfo createDatabaseInfo(Profile profile, DatabaseSession databaseSession) {
        // The instance must be mounted or in a higher state before the template is taken, and all
        // later queries run on that same template.
        OracleDatabaseInstance instance = databaseSession.getTargetOracleDatabase().getInstanceWithState(OracleState.MOUNTED, DatabaseStateTarget.AT_OR_ABOVE);

        JDBCTemplate jdbcTemplate = instance.getJDBCTemplate();
        DatabaseInfo databaseInfo = new DatabaseInfo();

        databaseInfo.setName(findDatabaseName(jdbcTemplate));
        databaseInfo.setArchiveLogs(findArchiveLogs(jdbcTemplate));
        databaseInfo.setControlFiles(findControlFiles(jdbcTemplate));
        databaseInfo.setOnlineRedoLogs(findOnlineRedoLogs(jdbcTemplate));
        databaseInfo.setTablespaces(findTablespaces(jdbcTemplate));

        return databaseInfo;
    }

    /**
     * Finds TablespaceInfo for datafiles and temporary files in this Database.
     */
    public static List<TablespaceInfo> findTablespaces(JDBCTemplate jdbcTemplate) {
        // A set is needed because the mapper returns the same TablespaceInfo once per row, so
        // USERS with three datafiles comes back three times and the set keeps one. Each query gets
        // its own mapper, so a permanent and a temporary tablespace with the same name stay as
        // separate entries.
        Set<TablespaceInfo> tablespaceInfos = new HashSet<TablespaceInfo>();
        tablespaceInfos.addAll(jdbcTemplate.queryForMany(
                "SELECT TS.NAME as TS_NAME, DF.NAME AS DF_NAME, DF.STATUS as DF_STATUS FROM V$DATAFILE DF, V$TABLESPACE TS WHERE DF.TS# = TS.TS# ",
                new TablespaceInfoRowMapper(false), new Object[0]));
        tablespaceInfos.addAll(jdbcTemplate.queryForMany(
                "SELECT TS.NAME as TS_NAME, TF.NAME AS TF_NAME, TF.STATUS as TF_STATUS FROM V$TEMPFILE TF, V$TABLESPACE TS WHERE TF.TS# = TS.TS# ",
                new TablespaceInfoRowMapper(true), new Object[0]));
        // Order comes from the HashSet, so callers must not rely on the order of the list.
        return new ArrayList<TablespaceInfo>(tablespaceInfos);
    }

    public static String findDatabaseName(JDBCTemplate jdbcTemplate) {
        return jdbcTemplate.queryForString("SELECT D.NAME FROM V$DATABASE D", new Object[0]);
    }

    public static List<FileInfo> findArchiveLogs(JDBCTemplate jdbcTemplate) {
        // Keeps only logs whose resetlogs change matches the current database, skips rows with a
        // null name or the RMAN creator, and returns them newest first.
        return jdbcTemplate.queryForMany(
                "SELECT A.NAME FROM V$ARCHIVED_LOG A, V$DATABASE D WHERE A.NAME IS NOT NULL AND A.CREATOR != 'RMAN' AND A.RESETLOGS_CHANGE# = D.RESETLOGS_CHANGE# ORDER BY COMPLETION_TIME DESC",
                new FileInfoRowMapper(), new Object[0]);
    }

    public static List<FileInfo> findControlFiles(JDBCTemplate jdbcTemplate) {
        return jdbcTemplate.queryForMany("SELECT NAME FROM V$CONTROLFILE", new FileInfoRowMapper(), new Object[0]);
    }

    public static List<FileInfo> findOnlineRedoLogs(JDBCTemplate jdbcTemplate) {
        return jdbcTemplate.queryForMany("SELECT MEMBER FROM V$LOGFILE", new FileInfoRowMapper(), new Object[0]);
    }

    // ===========
    // Row Mappers
    private static class FileInfoRowMapper implements RowMapper<FileInfo> {
        @Override
        public FileInfo mapRow(SoftResultSet rs) {
            // Reads only the first column, so the same mapper serves both the NAME and MEMBER
            // queries.
            String fileName = rs.getString(1);
            return new FileInfo(fileName);
        }
    }

    private static class TablespaceInfoRowMapper implements RowMapper<TablespaceInfo> {
        /**
         * Holds state for one query only; reusing an instance would append files to tablespaces
         * from an earlier run.
         */
        private final Map<String, TablespaceInfo> tablespaces = new HashMap<String, TablespaceInfo>();
        private final boolean temporary;

        public TablespaceInfoRowMapper(boolean temporary) {
            this.temporary = temporary;
        }

        @Override
        public TablespaceInfo mapRow(SoftResultSet rs) {
            String tablespaceName = rs.getString(1);
            String datafileName = rs.getString(2);
            String datafileStatus = rs.getString(3);
            // The first row for a name creates the entry with an empty file list; later rows reuse
            // it.
            TablespaceInfo tablespaceInfo = tablespaces.get(tablespaceName);
            if (tablespaceInfo == null) {
                tablespaceInfo = new TablespaceInfo();
                tablespaceInfo.setName(tablespaceName);
                tablespaceInfo.setDatafiles(new ArrayList<DatafileInfo>());
                tablespaceInfo.setTemporary(temporary);
                tablespaces.put(tablespaceName, tablespaceInfo);
            }
            tablespaceInfo.getDatafiles().add(new DatafileInfo(datafileName, datafileStatus));
            // Returns the shared object, so the list from queryForMany holds one reference per
            // file, not one per tablespace.
            return tablespaceInfo;
        }
    }

}
