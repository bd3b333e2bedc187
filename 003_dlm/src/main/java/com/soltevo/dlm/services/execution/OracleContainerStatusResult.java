/*
 * Loads each data file's raw status from the query rows into a map at construction, then closes
 * the result, and reports a container's status from its data files.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.repository.database.Container;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.FileContainerType;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OracleContainerStatusResult extends JDBCQueryResult {
    
    public static final String ONLINE = "ONLINE";
    public static final String OFFLINE = "OFFLINE";
    public static final String RECOVER = "RECOVER";
    
    
    private Map fileStatusMap;
    
    public OracleContainerStatusResult( ResultSet rs, OracleContainerStatusCommand oracleContainerStatusCommand ) throws SQLException {
        super( rs, oracleContainerStatusCommand );
        fileStatusMap = new HashMap();
        while ( resultSet.next() ) {
            String fileName = resultSet.getString( "DF_NAME" );
            String statusString = resultSet.getString( "STATUS" );
            // Status strings are stored as returned, so values other than the three constants pass
            // through unchanged.
            fileStatusMap.put(fileName, statusString);
        }
        close();
        
    }

    public String getContainerStatus(Container container) {
        Iterator i = container.filesIterator(FileContainerType.DATA);
        while ( i.hasNext() ) {
            FileContainer fileContainer = (FileContainer) i.next();
            String status = (String) fileStatusMap.get(fileContainer.getName());
            // Returns the first non-ONLINE status in file order, e.g. a=ONLINE, b=RECOVER gives
            // RECOVER; a file missing from the rows yields null, and a container with no data
            // files yields ONLINE.
            if ( ! ONLINE.equals(status)) {
                return status;
            }
        }
        return ONLINE;
    }

}
