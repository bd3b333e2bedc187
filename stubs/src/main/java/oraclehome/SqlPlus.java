// Stand-in for the Oracle home's sqlplus (the Oracle database cannot run here): runs over the stand-in database.
package oraclehome;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.driver.OracleDriver;
import oracle.jdbc.driver.StandInInstance;

/**
 * {@code sqlplus [-S] /NOLOG}: reads commands from standard input until EXIT. CONNECT, STARTUP, SHUTDOWN and RECOVER
 * act on the instance of the connected SID (see {@link StandInInstance}); SQL (ended by ';' or '/') goes to the
 * stand-in database; SET, COLUMN, SPOOL and the like are accepted. Query rows are printed one a line, the values
 * separated by a blank (with column names first while HEADING is on). Errors are printed as ORA-/SP2- lines.
 */
public class SqlPlus {

    private static final Pattern CONNECT = Pattern.compile("(?i)CONN(?:ECT)?\\s+([^\\s@/]*)(?:/(\\S*?))?(?:@(\\S+))?(\\s+AS\\s+(SYSDBA|SYSOPER))?\\s*");
    private static final Pattern ACCEPTED = Pattern.compile(
            "(?i)(SET|COL|COLUMN|SPOOL|TTITLE|BTITLE|BREAK|COMPUTE|CLEAR|DEFINE|UNDEFINE|WHENEVER|REM|REMARK|VAR|VARIABLE|PROMPT|--)\\b.*");

    private Connection connection;
    private String sid = System.getenv("ORACLE_SID");
    private boolean heading = true;
    private final boolean silent;

    SqlPlus(boolean silent) {
        this.silent = silent;
    }

    /** A silent session on the SID, for the other tools. */
    SqlPlus(String sid) {
        this.silent = true;
        this.sid = sid;
    }

    public static void main(String[] args) throws Exception {
        boolean silent = false;
        // Only -S/-SILENT and -V/-VERSION are read and every other argument, /NOLOG or a
        // user/password included, is ignored, so a session always starts unconnected, unlike the
        // real sqlplus, which logs on with a user/password argument.
        for (String arg : args) {
            if (arg.equalsIgnoreCase("-S") || arg.equalsIgnoreCase("-SILENT")) {
                silent = true;
            } else if (arg.equalsIgnoreCase("-V") || arg.equalsIgnoreCase("-VERSION")) {
                System.out.println("\nSQL*Plus: Release " + StandInInstance.VERSION + " Production\n");
                return;
            }
        }
        if (!silent) {
            System.out.println("\nSQL*Plus: Release " + StandInInstance.VERSION + " Production on " + new Date()
                    + "\n\nCopyright (c) 1982, 2013, Oracle.  All rights reserved.\n");
        }
        System.exit(new SqlPlus(silent).run(new BufferedReader(new InputStreamReader(System.in))));
    }

    int run(BufferedReader in) throws Exception {
        StringBuilder buffer = new StringBuilder();
        boolean block = false;
        String line;
        while ((line = in.readLine()) != null) {
            String trimmed = line.trim();
            if (buffer.length() == 0) {
                if (trimmed.isEmpty()) {
                    continue;
                }
                String upper = trimmed.toUpperCase();
                if (upper.matches("(EXIT|QUIT)\\b.*")) {
                    commit();
                    String[] words = upper.replace(";", "").split("\\s+");
                    // EXIT commits first in every form, EXIT ROLLBACK included, which the real
                    // sqlplus answers by rolling back instead.
                    return words.length > 1 && words[1].matches("\\d+") ? Integer.parseInt(words[1])
                            : words.length > 1 && words[1].equals("FAILURE") ? 1 : 0;
                }
                if (upper.matches("(EXEC|EXECUTE)\\b.*")) {
                    sql("BEGIN " + trimmed.substring(trimmed.indexOf(' ') + 1).replaceAll(";\\s*$", "") + "; END;");
                    continue;
                }
                // Other SQL verbs such as SAVEPOINT or EXPLAIN fall through to command() and get
                // SP2-0734, where the real sqlplus sends them to the database.
                if (!upper.matches("(SELECT|INSERT|UPDATE|DELETE|MERGE|CREATE|DROP|ALTER|GRANT|REVOKE|TRUNCATE|COMMIT|ROLLBACK|WITH|"
                        + "COMMENT|LOCK|BEGIN|DECLARE|CALL|RENAME)\\b.*")) {
                    command(trimmed.replaceAll(";\\s*$", ""));
                    continue;
                }
                block = upper.matches("(BEGIN|DECLARE)\\b.*");
            }
            // The buffer is emptied after each run, so a '/' after a statement ended by ';' runs
            // an empty statement, whereas the real sqlplus keeps the last statement and runs it
            // again.
            if (trimmed.equals("/")) {
                sql(buffer.toString());
                buffer.setLength(0);
            } else if (trimmed.isEmpty() && !block) {
                buffer.setLength(0); // a blank line ends the statement without running it
            } else if (!block && trimmed.endsWith(";")) {
                buffer.append(line.substring(0, line.lastIndexOf(';')));
                sql(buffer.toString());
                buffer.setLength(0);
            } else {
                buffer.append(line).append('\n');
            }
        }
        commit();
        return 0;
    }

    private void command(String text) throws Exception {
        String upper = text.toUpperCase();
        Matcher connect = CONNECT.matcher(text);
        if (connect.matches()) {
            connect(connect.group(1), connect.group(2), connect.group(3), connect.group(5));
        } else if (upper.matches("STARTUP\\b.*")) {
            startup(upper);
        } else if (upper.matches("SHUTDOWN\\b.*")) {
            shutdown(upper);
        } else if (upper.matches("RECOVER\\b.*")) {
            recover(upper);
        } else if (upper.matches("DISC(ONNECT)?")) {
            disconnect();
        } else if (ACCEPTED.matcher(text).matches()) {
            // Only SET HEADING and PROMPT take effect here; SPOOL writes no file and the other
            // accepted commands change nothing, unlike the real sqlplus.
            if (upper.matches("SET\\s+HEA(DING)?\\s+(ON|OFF)")) {
                heading = upper.endsWith("ON");
            } else if (upper.matches("PROMPT\\b.*")) {
                System.out.println(text.length() > 6 ? text.substring(7) : "");
            }
        } else {
            System.out.println("SP2-0734: unknown command beginning \"" + (text.length() > 10 ? text.substring(0, 10) : text)
                    + "...\" - rest of line ignored.");
        }
    }

    private void connect(String user, String password, String service, String privilege) {
        disconnect();
        Properties info = new Properties();
        info.setProperty("user", user);
        info.setProperty("password", password == null ? "" : password);
        if (privilege != null) {
            info.setProperty("internal_logon", privilege.toLowerCase());
        }
        try {
            if (service == null && (sid == null || sid.isEmpty())) {
                throw new SQLException("ORA-12162: TNS:net service name is incorrectly specified");
            }
            connection = new OracleDriver().connect(service == null ? "jdbc:oracle:oci:@" : "jdbc:oracle:thin:@" + service, info);
            sid = service == null ? sid : service;
            if (!silent) {
                System.out.println(StandInInstance.load(sid).getStatus().equals(StandInInstance.SHUTDOWN)
                        ? "Connected to an idle instance." : "Connected.");
            }
        } catch (SQLException e) {
            System.out.println("ERROR:");
            error(e);
        }
    }

    private void disconnect() {
        if (connection != null) {
            try {
                connection.close();
            } catch (SQLException e) {
                // the instance went away
            }
            connection = null;
        }
    }

    private StandInInstance privileged() {
        if (connection == null) {
            System.out.println("SP2-0640: Not connected");
            return null;
        }
        return StandInInstance.load(sid);
    }

    private void startup(String text) throws Exception {
        StandInInstance instance = privileged();
        if (instance == null) {
            return;
        }
        if (!instance.getStatus().equals(StandInInstance.SHUTDOWN)) {
            if (!text.contains("FORCE")) {
                System.out.println("ORA-01081: cannot start already-running ORACLE - shut it down first");
                return;
            }
            shutdown("SHUTDOWN ABORT");
            instance = StandInInstance.load(sid);
        }
        instance.setStatus(StandInInstance.STARTED);
        instance.set("logins", text.contains("RESTRICT") ? "RESTRICTED" : "ALLOWED");
        instance.save();
        System.out.println("ORACLE instance started.\n");
        if (!text.contains("NOMOUNT")) {
            sql("ALTER DATABASE MOUNT", "Database mounted.");
            if (!text.contains("MOUNT")) {
                sql("ALTER DATABASE OPEN", "Database opened.");
            }
        }
    }

    private void shutdown(String text) throws Exception {
        StandInInstance instance = privileged();
        if (instance == null) {
            return;
        }
        String status = instance.getStatus();
        if (status.equals(StandInInstance.SHUTDOWN)) {
            System.out.println("ORA-01034: ORACLE not available\nORA-27101: shared memory realm does not exist");
            return;
        }
        boolean abort = text.contains("ABORT");
        if (!abort) {
            if (status.equals(StandInInstance.OPEN)) {
                System.out.println("Database closed.");
            } else {
                System.out.println(status.equals(StandInInstance.MOUNTED) ? "ORA-01109: database not open\n"
                        : "ORA-01507: database not mounted\n");
            }
            if (!status.equals(StandInInstance.STARTED)) {
                System.out.println("Database dismounted.");
            }
        }
        Statement statement = connection.createStatement();
        try { // closes the H2 database for every session, as the instance goes away
            statement.execute(abort ? "SHUTDOWN IMMEDIATELY" : "SHUTDOWN");
        } catch (SQLException e) {
            // the database is closed already
        }
        disconnect();
        instance.setStatus(StandInInstance.SHUTDOWN);
        instance.set("open_mode", "READ WRITE");
        instance.save();
        System.out.println("ORACLE instance shut down.");
        Properties info = new Properties(); // stay connected to the idle instance
        info.setProperty("internal_logon", "sysdba");
        connection = new OracleDriver().connect("jdbc:oracle:thin:@" + sid, info);
    }

    /**
     * The stand-in database's files are always consistent (H2 writes them whole), so there is no redo to apply: with
     * a backup control file or an UNTIL clause the recovery completes at once and the database must be opened with
     * RESETLOGS; a complete recovery needs none.
     */
    private void recover(String text) {
        StandInInstance instance = privileged();
        if (instance == null) {
            return;
        }
        if (!instance.getStatus().equals(StandInInstance.MOUNTED)) {
            System.out.println(instance.getStatus().equals(StandInInstance.OPEN) && text.contains(" DATABASE")
                    ? "ORA-01124: cannot recover data file 1 - file is in use or recovery"
                    : instance.getStatus().equals(StandInInstance.OPEN) ? "ORA-00264: no recovery required"
                    : "ORA-01507: database not mounted");
            return;
        }
        if (text.contains("BACKUP CONTROLFILE") || text.contains(" UNTIL ")) {
            instance.set("open_resetlogs", "REQUIRED");
            instance.save();
            System.out.println("Media recovery complete.");
        } else {
            System.out.println("ORA-00264: no recovery required");
        }
    }

    private void sql(String sql) {
        sql(sql, null);
    }

    private void sql(String sql, String done) {
        if (connection == null) {
            System.out.println("SP2-0640: Not connected");
            return;
        }
        try {
            Statement statement = connection.createStatement();
            try {
                if (statement.execute(sql)) {
                    print(statement.getResultSet());
                }
            } finally {
                statement.close();
            }
            if (done != null) {
                System.out.println(done);
            }
        } catch (SQLException e) {
            error(e);
        }
    }

    private void print(ResultSet rs) throws SQLException {
        ResultSetMetaData meta = rs.getMetaData();
        int columns = meta.getColumnCount();
        boolean any = false;
        while (rs.next()) {
            // Headings are printed once, with no underline of dashes and no padding to column
            // widths, unlike the real sqlplus's column layout.
            if (!any && heading) {
                StringBuilder names = new StringBuilder();
                for (int i = 1; i <= columns; i++) {
                    names.append(i > 1 ? " " : "").append(meta.getColumnLabel(i));
                }
                System.out.println(names);
            }
            any = true;
            StringBuilder row = new StringBuilder();
            for (int i = 1; i <= columns; i++) {
                Object object = rs.getObject(i);
                // numbers as plain digits without trailing zeros (H2 prints its DECFLOAT 10 as 1E+1)
                String value = object instanceof BigDecimal ? ((BigDecimal) object).stripTrailingZeros().toPlainString()
                        : rs.getString(i);
                row.append(i > 1 ? " " : "").append(value == null ? "" : value);
            }
            System.out.println(row);
        }
        // No row count follows the rows, and 'no rows selected' depends on HEADING here rather
        // than on FEEDBACK as in the real sqlplus.
        if (!any && heading) {
            System.out.println("\nno rows selected");
        }
    }

    private void commit() {
        if (connection != null) {
            try {
                if (!connection.getAutoCommit()) {
                    connection.commit();
                }
            } catch (SQLException e) {
                // nothing to commit on an idle instance
            }
        }
    }

    static void error(SQLException e) {
        String message = e.getMessage() == null ? "" : e.getMessage();
        if (message.startsWith("ORA-")) {
            System.out.println(message.split("\n")[0]);
        } else if (e.getErrorCode() == 42000 || e.getErrorCode() == 42001) {
            System.out.println("ORA-00900: invalid SQL statement: " + message.split("\n")[0]);
        } else {
            System.out.println("ORA-06550: " + message.split("\n")[0]);
        }
    }
}
