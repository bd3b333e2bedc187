/*
 * Builds an Oracle SQL query of each data file's tablespace, name and status from V$DATAFILE and
 * V$TABLESPACE. The query is filtered by the container as for the backup status query, and its
 * rows are returned as an OracleContainerStatusResult.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.repository.database.Container;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.TablespaceContainer;

import java.sql.ResultSet;
import java.sql.SQLException;

public class OracleContainerStatusCommand extends JDBCQueryCommand {
    
    public OracleContainerStatusCommand( Container container ) {
        super( "" );
        // DF_NAME and the status column are what the result reads; the trailing space lets an
        // appended AND clause follow directly.
        StringBuffer sql = new StringBuffer( "SELECT t.name AS \"TB_NAME\", d.name AS \"DF_NAME\", d.status FROM V$DATAFILE d, V$TABLESPACE t WHERE d.TS# = t.TS# " );
        if ( container instanceof DatabaseInstanceContainer ) {
            // whole database: no additional filter
        }
        else if ( container instanceof TablespaceContainer ) {
            TablespaceContainer tablespaceContainer = (TablespaceContainer) container;
            // Quotes in the name are doubled so it stays one SQL literal.
            sql.append( "AND t.name = '" + String.valueOf(tablespaceContainer.getName()).replace("'", "''") + "'" );
        }
        else if ( container instanceof FileContainer ) {
            FileContainer fileContainer = (FileContainer) container;
            sql.append( "AND d.name = '" + String.valueOf(fileContainer.getName()).replace("'", "''") + "'" );
        }
        else {
            throw new RuntimeException( "Incorrect argument " + container.getClass().getName() );
        }
        setSql( sql.toString() );
    }

    @Override
    public JDBCQueryResult createResult(ResultSet rs) throws SQLException {
        return new OracleContainerStatusResult( rs, this );
    }
    
}
