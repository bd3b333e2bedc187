/*
 * On Oracle, creates an index for each foreign key whose first column, on a table named SMO_
 * followed by anything, is not the leading column of any index. It works in three steps on a
 * single Statement. First it finds the next free number after the highest existing FK_IDX_
 * followed by six digits. Then it computes the unindexed set with MINUS, and finally it runs the
 * collected CREATE INDEX statements.
 */
package com.soltevo.dlm.repository.schema;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.RepositoryException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Custom updater to add any missing index on foreign key columns.
 */
class ForeignKeyIndexUpdater extends CustomUpdater {
    private static final NALogger logger = NALogger.getLogger();

    @Override
    public void update(Integer originalVersion) {
        // Other dialects return without any change.
        if (!(sqlDialect instanceof OracleSqlDialect)) {
            // only done for Oracle
            return;
        }
        
        Statement statement = null;
        try {
            logger.internal("Updating missing FK indexes");
            
            // continue numbering after the highest existing FK_IDX_nnnnnn index
            int sequence = 0;
            statement = connection.createStatement();
            // The '!' escapes the literal underscores, leaving exactly six wildcard characters
            // after FK_IDX_. Descending order puts the highest name first.
            ResultSet rs = statement.executeQuery("SELECT INDEX_NAME FROM USER_INDEXES WHERE INDEX_NAME LIKE 'FK!_IDX!_______' ESCAPE '!' ORDER BY INDEX_NAME DESC");
            // The loop stops at the first name that is six digits, so FK_IDX_000041 gives sequence
            // 42. Names like FK_IDX_ABCDEF are skipped, and with no match numbering starts at 0.
            while (rs.next() && sequence == 0) {
                String indexName = rs.getString("INDEX_NAME");
                if (indexName.matches("^FK_IDX_(\\d{6})$")) {
                    sequence = Integer.parseInt(indexName.replaceAll("^FK_IDX_", "")) + 1;
                }
            }
            
            rs.close();
            // Only first-position constraint columns are compared with first-position index
            // columns, so a multi-column key counts as indexed when an index leads with its first
            // column.
            rs = statement.executeQuery(
                "SELECT DISTINCT CC.TABLE_NAME, CC.COLUMN_NAME FROM USER_CONS_COLUMNS CC, USER_CONSTRAINTS C WHERE C.CONSTRAINT_TYPE = 'R' AND CC.TABLE_NAME LIKE 'SMO!_%' ESCAPE '!' AND CC.CONSTRAINT_NAME = C.CONSTRAINT_NAME AND CC.POSITION = 1 " +
                "MINUS " +
                "SELECT IC.TABLE_NAME, IC.COLUMN_NAME FROM USER_IND_COLUMNS IC WHERE IC.COLUMN_POSITION = 1");
            
            // The DDL is collected first, because running execute on the same Statement closes the
            // result set still being read.
            List<String> indexDdl = new ArrayList<String>();
            while (rs.next()) {
                String table = rs.getString("TABLE_NAME");
                String column = rs.getString("COLUMN_NAME");
                // With sequence 42, this gives FK_IDX_000042 and then FK_IDX_000043.
                indexDdl.add("CREATE INDEX FK_IDX_" + String.format("%06d", sequence++) + " ON " + table + "(" + column + ")");
            }
            rs.close();
            
            for (String ddl : indexDdl) {
                statement.execute(ddl);
            }
            
            statement.close();
        } catch (SQLException e) {
            throw new RepositoryException(e);
        } finally {
            // Close errors are only logged, so they never replace an exception already thrown from
            // the try block.
            if (statement != null) {
                try {
                    // closing the statement also closes its current result set
                    statement.close();
                } catch (SQLException e) {
                    logger.internal("Could not close statement");
                }
            }
        }
    }
}
