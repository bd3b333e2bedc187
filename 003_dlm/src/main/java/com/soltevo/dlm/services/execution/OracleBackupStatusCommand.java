/*
 * Builds an Oracle SQL query listing each data file's tablespace, name and backup status. The
 * query is narrowed to one tablespace or one data file according to the container, and its rows
 * become an OracleBackupStatusResult.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.repository.database.Container;
import com.soltevo.dlm.repository.database.DatabaseInstanceContainer;
import com.soltevo.dlm.repository.database.FileContainer;
import com.soltevo.dlm.repository.database.TablespaceContainer;

import java.sql.ResultSet;
import java.sql.SQLException;

public class OracleBackupStatusCommand extends JDBCQueryCommand {
    
    public OracleBackupStatusCommand(Container container ) {
        // The SQL depends on the container, so it starts empty and is set with setSql once built.
        super( "" );
        StringBuffer sql = new StringBuffer( "SELECT t.name AS \"TB_NAME\", d.name AS \"DF_NAME\", b.status FROM V$DATAFILE d, V$TABLESPACE t, V$BACKUP b WHERE d.TS# = t.TS# AND b.FILE# = d.FILE# " );
        if ( container instanceof DatabaseInstanceContainer ) {
            // whole database: no additional filter
        }
        else if ( container instanceof TablespaceContainer ) {
            TablespaceContainer tablespaceContainer = (TablespaceContainer) container;
            // Single quotes are doubled to keep the name inside the literal, e.g. O'NEIL becomes
            // 'O''NEIL'; a null name becomes the text null.
            sql.append( "AND t.name = '" + String.valueOf(tablespaceContainer.getName()).replace("'", "''") + "'" );
        }
        else if ( container instanceof FileContainer ) {
            FileContainer fileContainer = (FileContainer) container;
            sql.append( "AND d.name = '" + String.valueOf(fileContainer.getName()).replace("'", "''") + "'" );
        }
        else {
            // A null container also reaches this branch and fails with a NullPointerException from
            // getClass.
            throw new RuntimeException( "Incorrect argument " + container.getClass().getName() );
        }
        setSql( sql.toString() );
    }

    @Override
    public JDBCQueryResult createResult(ResultSet rs) throws SQLException {
        return new OracleBackupStatusResult( rs, this );
    }

}
