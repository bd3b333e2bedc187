// Stand-in for the Oracle database (it cannot run here): what Oracle's SQL and driver do that H2 lacks.
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hierarchical queries ({@code FROM table alias START WITH condition CONNECT BY PRIOR a = b}) become H2 recursive
 * queries, DDL that H2 keeps in the transaction commits it, and {@code executeQuery} of a statement that is no query
 * runs it, as Oracle's driver does.
 */
final class StandInOracleSql {

    private static final Pattern START_WITH = Pattern.compile("(?i)\\bSTART\\s+WITH\\b");

    private static final Pattern CONNECT_BY = Pattern.compile("(?i)\\bCONNECT\\s+BY\\s+(?:PRIOR\\s+([\\w$#.]+)\\s*=\\s*([\\w$#.]+)"
            + "|([\\w$#.]+)\\s*=\\s*PRIOR\\s+([\\w$#.]+))");

    private static final Pattern FROM = Pattern.compile("(?i)\\bFROM\\s");

    private static final Pattern SOURCE = Pattern.compile("\\s*([\\w$#.]+)(?:\\s+([\\w$#]+))?\\s*");

    /** H2's error for executeQuery of a statement that is no query. */
    private static final int METHOD_ONLY_ALLOWED_FOR_QUERY = 90002;

    private StandInOracleSql() {
    }

    /**
     * The SQL with each hierarchical query made a recursive query: the rows of the tree, once for each START WITH row
     * they descend from, as Oracle gives them (a row met again on its own path ends the walk, where Oracle
     * reports ORA-01436).
     */
    static String rewriteHierarchicalQueries(String sql) {
        if (sql == null || !CONNECT_BY.matcher(sql).find()) {
            return sql;
        }
        String rewritten = sql;
        for (int number = 1; rewritten != null; number++) {
            sql = rewritten;
            rewritten = null;
            String masked = maskLiterals(sql);
            Matcher start = START_WITH.matcher(masked);
            while (rewritten == null && start.find()) {
                rewritten = rewrite(sql, masked, start.start(), start.end(), number);
            }
        }
        return sql;
    }

    /** The SQL with its string literals blanked, of the same length, so that keywords are searched outside them. */
    private static String maskLiterals(String sql) {
        StringBuilder masked = new StringBuilder(sql);
        boolean quoted = false;
        for (int i = 0; i < masked.length(); i++) {
            if (masked.charAt(i) == '\'') {
                quoted = !quoted;
            } else if (quoted) {
                masked.setCharAt(i, ' ');
            }
        }
        return masked.toString();
    }

    private static boolean wordStart(String sql, int i) {
        return i == 0 || !(Character.isLetterOrDigit(sql.charAt(i - 1)) || "_$#".indexOf(sql.charAt(i - 1)) >= 0);
    }

    private static String rewrite(String sql, String masked, int startWith, int condition, int number) {
        int from = -1;
        for (int i = startWith - 1, depth = 0; i >= 0 && from < 0; i--) {
            char c = masked.charAt(i);
            if (c == ')') {
                depth++;
            } else if (c == '(' && depth-- == 0) {
                return null;
            } else if (depth == 0 && wordStart(masked, i) && FROM.matcher(masked).region(i, startWith).lookingAt()) {
                from = i + "FROM".length();
            }
        }
        Matcher source = from < 0 ? null : SOURCE.matcher(masked.substring(from, startWith));
        if (source == null || !source.matches()) {
            return null;
        }
        Matcher connect = null;
        for (int i = condition, depth = 0; i < masked.length() && connect == null; i++) {
            char c = masked.charAt(i);
            if (c == '(') {
                depth++;
            } else if (c == ')' && depth-- == 0) {
                return null;
            } else if (depth == 0) {
                Matcher m = CONNECT_BY.matcher(masked).region(i, masked.length());
                connect = wordStart(masked, i) && m.lookingAt() ? m : null;
            }
        }
        if (connect == null) {
            return null;
        }
        String table = source.group(1);
        String alias = source.group(2) != null ? source.group(2) : table.substring(table.lastIndexOf('.') + 1);
        String prior = connect.group(1) != null ? connect.group(1) : connect.group(4);
        String child = connect.group(1) != null ? connect.group(2) : connect.group(3);
        String key = alias + "." + prior.substring(prior.lastIndexOf('.') + 1);
        child = child.indexOf('.') < 0 ? alias + "." + child : child;
        String rows = " FROM " + table + " " + alias;
        String row = alias + "._ROWID_";
        String tree = "STANDIN_TREE" + number;
        return sql.substring(0, from) + " (WITH RECURSIVE " + tree + " (STANDIN_PATH, STANDIN_ROW, STANDIN_KEY) AS (SELECT CAST('/' || "
                + row + " || '/' AS VARCHAR), " + row + ", " + key + rows + " WHERE " + sql.substring(condition, connect.start())
                + " UNION ALL SELECT " + tree + ".STANDIN_PATH || " + row + " || '/', " + row + ", " + key + rows + ", " + tree
                + " WHERE " + tree + ".STANDIN_KEY = " + child + " AND POSITION('/' || " + row + " || '/', " + tree
                + ".STANDIN_PATH) = 0) SELECT " + alias + ".*" + rows + ", " + tree + " WHERE " + row + " = " + tree
                + ".STANDIN_ROW) " + alias + " " + sql.substring(connect.end());
    }

    /**
     * Runs DDL that H2 keeps in the open transaction as Oracle runs DDL: the transaction is committed before and after
     * it, so that no table stays locked. Returns the statement left to run.
     */
    static String runAsDdl(Connection h2, String ddl, String next) throws SQLException {
        boolean transaction = !h2.getAutoCommit();
        if (transaction) {
            h2.commit();
        }
        Statement statement = h2.createStatement();
        try {
            statement.execute(ddl);
        } finally {
            statement.close();
        }
        if (transaction) {
            h2.commit();
        }
        return next;
    }

    /**
     * executeQuery of the statement (args: none for a prepared statement, else the SQL). A statement that is no query
     * is run as Oracle's driver runs it, and its result is empty.
     */
    static ResultSet executeQuery(Statement statement, Object[] args) throws SQLException {
        try {
            return args == null ? ((PreparedStatement) statement).executeQuery() : statement.executeQuery((String) args[0]);
        } catch (SQLException e) {
            if (e.getErrorCode() != METHOD_ONLY_ALLOWED_FOR_QUERY) {
                throw e;
            }
        }
        if (args == null) {
            ((PreparedStatement) statement).executeUpdate();
        } else {
            statement.executeUpdate((String) args[0]);
        }
        Statement empty = statement.getConnection().createStatement();
        empty.closeOnCompletion();
        return empty.executeQuery("SELECT 1 FROM DUAL WHERE 1 = 0");
    }
}
