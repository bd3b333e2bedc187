/*
 * Reads the layout of the profile's target database: a list of all datafile names sorted by name,
 * plus one entry per tablespace that owns a datafile, each carrying its own sorted datafiles.
 * doExecute takes the target credential from the profile's current version and builds the database
 * through the injected factory from its SID and name. All queries then run on the local instance's
 * JDBC template. Listing tablespaces issues one extra query per tablespace row, so a database with
 * N such tablespaces costs N+2 queries in all. validate checks nothing.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.DatabaseStructureQueryResult;
import com.soltevo.dlm.api.soap.TablespaceStructure;
import com.soltevo.dlm.api.soap.common.SnapManagerSession;
import com.soltevo.dlm.process.common.NonOpCycleOperation;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.oracle.database.LocalOracleDatabaseInstance;
import com.soltevo.oracle.database.OracleDatabase;
import com.soltevo.oracle.database.OracleDatabaseFactory;
import com.soltevo.oracle.database.OracleDatabaseInstance;
import com.soltevo.oracle.jdbc.JDBCTemplate;
import com.soltevo.oracle.jdbc.RowMapper;
import com.soltevo.oracle.jdbc.SoftResultSet;

import java.rmi.RemoteException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Returns information about the structure of a target database, such as names of the tablespaces
 * and datafiles.
 */
public class DatabaseStructureQueryOperation extends NonOpCycleOperation< DatabaseStructureQueryResult > {

    private static final String DATAFILES_QUERY = "SELECT NAME FROM V$DATAFILE ORDER BY NAME";

    /**
     * The join with V$DATAFILE keeps only tablespaces that have datafiles. DISTINCT collapses the
     * one row per datafile that the join produces. There is no ORDER BY, so tablespace order is
     * whatever the database returns.
     */
    private static final String TABLESPACES_QUERY =
            "SELECT DISTINCT(T.NAME) FROM V$TABLESPACE T, V$DATAFILE D WHERE T.TS# = D.TS#";

    /**
     * The single bind variable takes the tablespace name passed by getDatafileListForTablespace.
     */
    private static final String DATAFILES_FOR_TABLESPACE_QUERY =
            "SELECT D.NAME FROM V$DATAFILE D, V$TABLESPACE T WHERE D.TS# = T.TS# AND T.NAME = ? ORDER BY D.NAME";

    /**
     * Package-private and assigned in doExecute from the profile's current version on each run.
     */
    TargetDatabaseCredential targetDatabaseCredential;

    /**
     * Set only by field injection, since the constructor does not set it. doExecute dereferences
     * it directly.
     */
    @Autowired
    private OracleDatabaseFactory oracleDatabaseFactory;


    /**
     * @param snapManagerSession the session of the calling user
     * @param profileName name of the profile whose target database is queried
     */
    public DatabaseStructureQueryOperation( SnapManagerSession snapManagerSession, String profileName ) {
        super( snapManagerSession, profileName );
    }


    @Override
    protected DatabaseStructureQueryResult doExecute() {
        Profile profile = getProfile();
        ProfileVersion profileVersion = profile.getCurrentVersion();
        targetDatabaseCredential = profileVersion.getTargetDatabaseCredential();

        // Only the SID and database name are passed here, with no JDBC descriptor.
        OracleDatabase targetOracleDatabase =
                oracleDatabaseFactory.createOracleDatabase( targetDatabaseCredential.getSid(),
                        targetDatabaseCredential.getDatabaseName() );
        LocalOracleDatabaseInstance localInstance = targetOracleDatabase.getLocalInstance();

        // The status code 0 and two nulls fill the leading result fields. Java evaluates arguments
        // left to right, so the datafile list is queried before the tablespace list.
        DatabaseStructureQueryResult result =
                new DatabaseStructureQueryResult( 0, null, null, getOperationId(),
                        getDatafileList( localInstance ), getTablespaceList( localInstance ) );

        return result;
    }



    /**
     * Each mapped row runs a nested query on the same instance's template. For example, a row
     * USERS yields a TablespaceStructure named USERS that holds USERS' datafile names sorted by
     * name.
     */
    List< TablespaceStructure > getTablespaceList( final OracleDatabaseInstance oracleInstance ) {
        return oracleInstance.getJDBCTemplate().queryForMany( TABLESPACES_QUERY,
                new RowMapper< TablespaceStructure >() {
                    @Override
                    public TablespaceStructure mapRow( SoftResultSet resultSet ) {
                        TablespaceStructure tableStructure = new TablespaceStructure();

                        // Column 1 is the tablespace name selected by TABLESPACES_QUERY.
                        String tablespaceName = resultSet.getString( 1 );
                        tableStructure.setTablespaceName( tablespaceName );
                        tableStructure.setDatafiles( getDatafileListForTablespace( oracleInstance,
                                tablespaceName ) );

                        return tableStructure;
                    }
                } );
    }



    List< String > getDatafileListForTablespace( final OracleDatabaseInstance oracleInstance,
            String tablespaceName ) {
        // The tablespaceName argument binds to the query's single placeholder.
        return oracleInstance.getJDBCTemplate().queryForMany( DATAFILES_FOR_TABLESPACE_QUERY,
                JDBCTemplate.STRING_ROW_MAPPER, tablespaceName );
    }



    List< String > getDatafileList( final OracleDatabaseInstance oracleInstance ) {
        return oracleInstance.getJDBCTemplate().queryForMany( DATAFILES_QUERY,
                JDBCTemplate.STRING_ROW_MAPPER );
    }


    @Override
    protected boolean wantsRepository() {
        return true;
    }


    @Override
    public String getName() {
        return MessageBundle.localizeMessage( MsgKey.PROCESS_OPERATION_DATABASE_STUCTURE_QUERY_OPERATION_NAME );
    }


    /**
     * The only input is the profile name passed to the superclass, so there is nothing here to
     * validate.
     */
    @Override
    public void validate() {
        return;
    }


    /**
     * The body is empty, so this operation is not restricted to any host.
     */
    public void assertRunnableOnLocalhost() throws RemoteException {
    }
}
