/*
 * Reads every row of the backup status query at construction and closes it. It keeps a
 * per-data-file ACTIVE or NOT ACTIVE map and an overall database status. getBackupStatus answers
 * for a whole database from that overall status, and for any other container from its data files.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.repository.database.Container;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OracleBackupStatusResult extends JDBCQueryResult {
	
	private static final SMOLogger logger = GlobalContext.getLogger(OracleBackupStatusResult.class);
	
    public static final String ACTIVE = "ACTIVE";
    public static final String NOT_ACTIVE = "NOT ACTIVE";
    public static final String CANNOT_OPEN_FILE = "CANNOT OPEN FILE";
    
    private Map fileStatusMap;
    /**
     * Stays ACTIVE when there are no rows or every row is ACTIVE; one NOT ACTIVE or CANNOT OPEN
     * FILE row switches it for good.
     */
    private String dbStatus = ACTIVE; // we suppose that the database is in active state
                                      // and check if there are datafile Not Active with
                                      // a simple check
    
    public OracleBackupStatusResult( ResultSet rs, OracleBackupStatusCommand oracleBackupStatusCommand) throws SQLException {
        super( rs, oracleBackupStatusCommand );
        fileStatusMap = new HashMap();
        while ( resultSet.next() ) {
            String fileName = resultSet.getString( "DF_NAME" );
            String statusString = resultSet.getString( "STATUS" );
            if ( statusString.equals( ACTIVE ) ) {
                fileStatusMap.put(fileName, ACTIVE);
            }
            else if ( statusString.equals( NOT_ACTIVE ) || statusString.equals( CANNOT_OPEN_FILE ) ) {
                fileStatusMap.put(fileName, NOT_ACTIVE);
                dbStatus = NOT_ACTIVE;
            }
            else {
            	String error = logger.error("services.execution.unexpectedBackupStatusResult",new Object[] {statusString,fileName});
                // Any other status stops reading and fails the whole construction.
                throw new RuntimeException(error);
            }
        }
        close();
    }
    
    public String getBackupStatus( Container container ) {
        if ( container instanceof DatabaseInstanceContainer ) {
            return dbStatus;
        }
        Iterator i = container.filesIterator(FileContainerType.DATA);
        while ( i.hasNext() ) {
            FileContainer fileContainer = (FileContainer) i.next();
            String backupStatus = (String)fileStatusMap.get(fileContainer.getName());
            // A data file absent from the query rows counts as NOT ACTIVE, e.g. a=ACTIVE with b
            // missing gives NOT ACTIVE; a container with no data files gives ACTIVE.
            if ( backupStatus == null || backupStatus.equals( NOT_ACTIVE ) ) {
                return NOT_ACTIVE;
            }
        }
        return ACTIVE;
    }


}
