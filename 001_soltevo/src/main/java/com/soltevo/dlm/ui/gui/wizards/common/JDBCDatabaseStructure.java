/*
 * Reads the tablespace and datafile layout of an Oracle database over JDBC, using the target
 * database credential it is built with. The constructor opens and closes one connection at once,
 * so a connect failure surfaces while the object is being created rather than on first use.
 * getTablespaces and getDatafiles each load their list on the first call and keep it in a field,
 * and later calls return that same list without querying again. Each loader creates its own
 * connection, maps rows through JDBCTemplate and a RowMapper, and closes the connection in a
 * finally block. main is a console harness that prints both lists for one stored profile.
 */
package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.logging.SMRollingFileAppender;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.GUIRepositoryManager;
import com.soltevo.dlm.ui.gui.snapmanager.GUISpringContext;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Datafile;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Tablespace;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.jdbc.JDBCTemplate;
import com.soltevo.oracle.jdbc.RowMapper;
import com.soltevo.oracle.jdbc.SoftConnection;
import com.soltevo.oracle.jdbc.SoftResultSet;

import java.io.File;
import java.util.List;

public class JDBCDatabaseStructure implements DatabaseStructure
{

    private static final NALogger logger = NALogger.getLogger(JDBCDatabaseStructure.class);

    /**
     * Supplies the thin JDBC descriptor for every connection this object creates.
     */
    private TargetDatabaseCredential targetDatabaseCredential;

    /**
     * Caches that the getters fill on their first call. Null means not yet loaded, and the field
     * stays null if the load throws, so the next call queries again.
     */
    private List<Tablespace> tablespaces;
    private List<Datafile> datafiles;

    /**
     * The join keeps only tablespaces with at least one datafile, and DISTINCT collapses its one
     * row per datafile into one row per name. There is no ORDER BY, so the order is whatever the
     * database returns.
     */
    private static final String TABLESPACES_QUERY = "SELECT DISTINCT(T.NAME) FROM V$TABLESPACE T, V$DATAFILE D WHERE T.TS# = D.TS#";

    private static final String DATAFILES_QUERY = "SELECT NAME FROM V$DATAFILE ORDER BY NAME";

    /**
     * The ? is bound to one tablespace name, and files come back sorted by name.
     */
    private static final String DATAFILES_FOR_TABLESPACE_QUERY = "SELECT D.NAME FROM V$DATAFILE D, V$TABLESPACE T WHERE D.TS# = T.TS# AND T.NAME = ? ORDER BY D.NAME";

    private GUISpringContext guiSpringContext;

    public JDBCDatabaseStructure(TargetDatabaseCredential targetDatabaseCredential)
    {

        this.targetDatabaseCredential = targetDatabaseCredential;
        guiSpringContext = SnapManager.getSpringContext();

        // Check to see if we can connect. If the user can't connect we want to find that out early in the UI experience.
        checkStatus();
    }

    private void checkStatus()
    {
        // Nothing here catches an exception, so a failed open propagates out of the constructor
        // and no instance is produced.
        SoftConnection connection = guiSpringContext.getOracleConnectionFactory().createSoftConnection(this.targetDatabaseCredential.toThinJDBCDescriptor());
        connection.open();
        connection.close();
    }

    public List<Tablespace> getTablespaces()
    {
        if (tablespaces == null) {
            tablespaces = loadTablespaces();
        }
        return tablespaces;
    }

    private List<Tablespace> loadTablespaces()
    {
        // Declared final so the anonymous mapper can reuse it: each tablespace's datafile query
        // runs on this same connection while the outer result set is still being read.
        final SoftConnection connection = guiSpringContext.getOracleConnectionFactory().createSoftConnection(this.targetDatabaseCredential.toThinJDBCDescriptor());

        try {

            JDBCTemplate jdbcTemplate = new JDBCTemplate(connection);

            return jdbcTemplate.queryForMany(TABLESPACES_QUERY, new RowMapper<Tablespace>()
            {
                @Override
                public Tablespace mapRow(SoftResultSet tablespacesResultSet)
                {
                    String tablespaceName = tablespacesResultSet.getString(1);

                    JDBCTemplate jdbcTemplate = new JDBCTemplate(connection);

                    List<Datafile> datafilesForTablespace =
                        jdbcTemplate.queryForMany(DATAFILES_FOR_TABLESPACE_QUERY, new RowMapper<Datafile>()
                        {
                            @Override
                            public Datafile mapRow(SoftResultSet datafileResultSet)
                            {
                                return new DatafileImpl(datafileResultSet.getString(1));
                            }
                        }, new Object[] { tablespaceName });

                    // For example, a tablespace holding b.dbf and a.dbf becomes a TablespaceImpl
                    // with [a.dbf, b.dbf], because the inner query sorts by name.
                    return new TablespaceImpl(tablespaceName, datafilesForTablespace);
                }
            }, new Object[0]);

        }
        finally {

            // Runs even when a query or mapper throws, so no connection outlives the call.
            connection.close();
        }
    }

    public List<Datafile> getDatafiles()
    {
        if (datafiles == null) {
            datafiles = loadDatafiles();
        }
        return datafiles;
    }

    private List<Datafile> loadDatafiles()
    {
        // A separate connection from the tablespace load, so the two caches fill independently of
        // each other.
        final SoftConnection connection = guiSpringContext.getOracleConnectionFactory().createSoftConnection(this.targetDatabaseCredential.toThinJDBCDescriptor());

        try {

            JDBCTemplate jdbcTemplate = new JDBCTemplate(connection);

            return jdbcTemplate.queryForMany(DATAFILES_QUERY, new RowMapper<Datafile>()
            {
                @Override
                public Datafile mapRow(SoftResultSet resultSet)
                {
                    return new DatafileImpl(resultSet.getString(1));
                }
            }, new Object[0]);

        }
        finally {

            connection.close();
        }
    }

    /**
     * Pairs a tablespace name with the list its loader built, kept by reference. toString returns
     * the bare name, which is what default Swing renderers display.
     */
    protected static class TablespaceImpl implements Tablespace
    {
        private String name;
        private List<Datafile> datafiles;

        protected TablespaceImpl(String name, List<Datafile> datafiles)
        {
            this.name = name;
            this.datafiles = datafiles;
        }

        @Override
        public String getName()
        {
            return name;
        }

        @Override
        public List<Datafile> getDatafiles()
        {
            return datafiles;
        }

        @Override
        public String toString()
        {
            return name;
        }
    }

    /**
     * Holds one datafile name as read from V$DATAFILE, and toString returns it unchanged for
     * display.
     */
    protected static class DatafileImpl implements Datafile
    {
        private String name;

        protected DatafileImpl(String name)
        {
            this.name = name;
        }

        @Override
        public String getName()
        {
            return name;
        }

        @Override
        public String toString()
        {
            return name;
        }
    }

    /**
     * Needs a reachable repository. It points logging at tmp.log in the server log directory and
     * looks up a profile by name. It then prints all datafiles and a blank line, then each
     * tablespace followed by its datafiles and a blank line.
     */
    public static void main(String[] args)
    {
        ConfigManager prefMgr = GlobalContext.getConfigManager();
        File logFile = new File((File) prefMgr.getConfig(ConfigManager.ConfigEnum.SERVER_LOG_DIR), "tmp.log");
        SMRollingFileAppender.setFileName("file", logFile);
        GlobalContext.setLogger(logger);
        Utils.logSystemInformation();

        // Need a repository descriptor and a DatabaseCredential in order to run this test.

        String repoSid = "SMOREPO";
        String repoUsername = "repo_user";
        String repoPassword = "PASSWORD_PLACEHOLDER";
        String repoHost = "repohost.example";
        Integer repoPort = 1521;

        RepositoryDescriptor repoDescriptor = new RepositoryDescriptor(repoSid, repoUsername, repoPassword, repoHost,
                repoPort);

        GUIRepositoryManager manager = ReadOnlyRepositoryCacheManager.getInstance().getRepositoryManager(
                repoDescriptor);

        String profileName = "RGNFS002";

        Profile profile = manager.queryProfileByName(GUICredentialManager.getInstance().getUserCredentials(),
                profileName);

        ProfileVersion profileVersion = profile.getCurrentVersion();

        TargetDatabaseCredential targetDatabaseCredential = profileVersion.getTargetDatabaseCredential();

        DatabaseStructure dbStructure;
        // An OracleException, such as a failed connect in checkStatus, only prints its trace. Any
        // other Throwable is reported by class name as unallowed before its trace.
        try {
            dbStructure = new JDBCDatabaseStructure(targetDatabaseCredential);
        } catch (OracleException e) {
            e.printStackTrace();
            return;
        }
        catch (Throwable e) {
            System.out.format("Caught unallowed exception of type: %s\n", e.getClass().getName());
            e.printStackTrace();
            return;
        }

        List<Datafile> testDatafiles = dbStructure.getDatafiles();

        for (Datafile datafile : testDatafiles) {
            System.out.println(datafile.getName());
        }

        System.out.println();

        // Costs one tablespace query plus one datafile query per tablespace returned.
        List<Tablespace> testTablespaces = dbStructure.getTablespaces();

        for (Tablespace tablespace : testTablespaces) {

            System.out.println(tablespace.getName());

            testDatafiles = tablespace.getDatafiles();

            for (Datafile datafile : testDatafiles) {
                System.out.println(datafile.getName());
            }

            System.out.println();
        }
    }
}
