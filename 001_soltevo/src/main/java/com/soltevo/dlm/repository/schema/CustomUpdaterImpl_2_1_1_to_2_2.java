/*
 * Upgrades the repository tables from 2.1.1 to 2.2. It adds two SCN columns to containers, drops
 * the ASM and FTP columns from credentials and deletes the ASM credential rows, and drops
 * container version columns. Finally it turns each comma-separated parameter value into one row
 * per value. Two of the drops depend on originalVersion, compared with the repository version
 * mapped from SmoVersion.V2_1. The splitting runs through splitParameters, which reads and
 * tokenises rows, and splitParameter, which writes them back. Any SQLException surfaces as a
 * RepositoryException.
 */
package com.soltevo.dlm.repository.schema;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.repository.common.RepositoryException;
import com.soltevo.dlm.repository.processing.SmoRepositoryVersionMapper;
import com.soltevo.dlm.utilities.SmoVersion;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Stack;
import java.util.regex.Pattern;

class CustomUpdaterImpl_2_1_1_to_2_2 extends CustomUpdater {
    private static final NALogger logger = NALogger.getLogger();

    @Override
    public void update(Integer originalVersion) {
        logger.internal("executing custom upgrade code from 2.1.1 to 2.2");
        final String smoContainerTableName = originPrefix + "CONTAINER";
        final String smoCredentialTableName = originPrefix + "CREDENTIAL";

        try {
            /*
             * Added in 2.2
             */
            addColumnToTableIfMissing("endBackupScn", "number(19,0)", smoContainerTableName);
            addColumnToTableIfMissing("checkpointScn", "number(19,0)", smoContainerTableName);

            /*
             * Only dropped when the original repository is 2.1 or later.
             */
            if (originalVersion >= SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_1)) {
                dropColumnAndConstraintsFromTable("asmcloneddatabase", smoCredentialTableName);
            }

            /*
             * Dropped in 2.2
             */
            dropColumnAndConstraintsFromTable("asminstanceprofileversion", smoCredentialTableName);
            dropColumnAndConstraintsFromTable("ftpport", smoCredentialTableName);
            dropColumnAndConstraintsFromTable("ftppassword", smoCredentialTableName);
            dropColumnAndConstraintsFromTable("ftpusername", smoCredentialTableName);

            /*
             * Deleted in 2.2
             */
            executeUpdateAndClose("delete from " + smoCredentialTableName + " where class='ASMInstanceCredential'");
            executeUpdateAndClose("delete from " + smoCredentialTableName + " where class='ClonedASMInstanceCredential'");

            /*
             * Dropped in 2.2
             */
            dropColumnFromTable("version", smoContainerTableName);

            /*
             * Only dropped when the original repository is 2.1 or later.
             */
            if (originalVersion >= SmoRepositoryVersionMapper.toRepositoryVersion(SmoVersion.V2_1)) {
                dropColumnFromTable("currentscn", smoContainerTableName);
            }

            splitParameters();
        } catch (SQLException e) {
            throw new RepositoryException(e);
        }
    }

    /**
     * This custom update splits the multi-value parameter into multiple parameter,
     * each with a single value.
     */
    private void splitParameters() throws SQLException {
        final String parameterTableName = originPrefix + "PARAMETER";

        // The unique key on (class, forFile, name) has to go first, because each row inserted by
        // the split repeats the class, forfile and name of its source row.
        executeUpdateAndClose(sqlDialect.dropUnique(parameterTableName, Arrays.asList("class", "forFile", "name")), true);

        // matches() requires the whole token to fit, so "level 12" matches but "level 12 x" does
        // not.
        final Pattern levelPattern = Pattern.compile("level \\d+");

        // Only parameters of containers with type 'PARAMETER' whose value contains a comma are
        // read.
        final PreparedStatement query =
                connection.prepareStatement("select p.id, p.class, p.forfile, p.name, p.value from " + parameterTableName + "  p, " + originPrefix
                        + "CONTAINER" + " c " + " where p.forfile = c.id and c.type = 'PARAMETER' and p.value like '%,%'");

        final ResultSet rs = query.executeQuery();
        final PreparedStatement insert =
                connection.prepareStatement("insert into " + parameterTableName + " (id, class, forfile, name, value) values (?, ?, ?, ?, ?)");
        final PreparedStatement update =
                connection.prepareStatement("update " + parameterTableName + " set value = ? where id = ?");

        while (rs.next()) {
            final String id = rs.getString(1);
            final String clazz = rs.getString(2);
            final String forfile = rs.getString(3);
            final String name = rs.getString(4);
            final String value = rs.getString(5);

            final String[] values;
            // Event values have "level n" parts that must stay with the preceding event. For
            // example, "10046 trace name context forever, level 12, 10053 trace name context
            // forever, level 1" splits into four tokens. Each level token is appended to the value
            // on top of the stack, which gives two values.
            if ("event".equals(name)) {
                final String[] tempValues = value.split(", ");
                final Stack<String> actualValues = new Stack<String>();
                for (int i = 0; i < tempValues.length; i++) {
                    if (levelPattern.matcher(tempValues[i]).matches()) {
                        final String previousValue = actualValues.pop();
                        actualValues.push(previousValue + ", " + tempValues[i]);
                    } else {
                        actualValues.push(tempValues[i]);
                    }
                }
                values = actualValues.toArray(new String[actualValues.size()]);
            } else {
                // The split is on comma plus space, so a value whose commas are never followed by
                // a space gives a single element, and splitParameter leaves that row unchanged.
                values = value.split(", ");
            }
            splitParameter(insert, update, id, clazz, forfile, name, values);
        }

        query.close();
        insert.close();
        update.close();
    }

    /**
     * Split the parameter: the first value stays in the existing row, every further
     * value is inserted as a new row.
     */
    private void splitParameter(final PreparedStatement insert, final PreparedStatement update, final String id, final String clazz, final String forfile,
            final String name, final String[] values) throws SQLException {
        // Example: id "42" with values ["a","b","c"] updates row 42 to "a", then inserts "42_1"
        // with "b" and "42_2" with "c". New ids are built from the source id, an underscore and
        // the value index.
        if (values.length > 1) {
            update.setString(1, values[0]);
            update.setString(2, id);
            update.executeUpdate();

            for (int i = 1; i < values.length; i++) {
                insert.setString(1, id + "_" + i);
                insert.setString(2, clazz);
                insert.setString(3, forfile);
                insert.setString(4, name);
                insert.setString(5, values[i]);
                insert.executeUpdate();
            }
        }
    }
}
