/*
 * Lists database open modes with the text each uses in commands, and maps query results onto them;
 * text that names no constant becomes UNKNOWN.
 */
package com.soltevo.oracle.database;

import com.soltevo.oracle.jdbc.RowMapper;
import com.soltevo.oracle.jdbc.SoftResultSet;

public enum OpenMode
{
    READ_WRITE("READ WRITE"),
    READ_ONLY("READ ONLY"),
    MOUNTED(""),
    READ_ONLY_WITH_APPLY("READ ONLY WITH APPLY"),
    UNKNOWN("");

    public static class OracleOpenModeRowMapper implements RowMapper<OpenMode> {
        public OpenMode mapRow(SoftResultSet resultSet) {
            // Spaces in the first column become underscores, so "READ ONLY WITH APPLY" maps to
            // READ_ONLY_WITH_APPLY.
            return OpenMode.toEnum(resultSet.getString(1).replace(' ', '_'));
        }
    }

    private final String commandText;
    private OpenMode(String commandText) {
        this.commandText = commandText;
    }

    public String getCommandText() {
        return commandText;
    }

    public static OpenMode toEnum(String s) {
        try {
            // A name with no matching constant gives UNKNOWN; valueOf(null) throws
            // NullPointerException, which is not caught.
            return valueOf(s);
        } catch (IllegalArgumentException e) {
            return UNKNOWN;
        }
    }
}
