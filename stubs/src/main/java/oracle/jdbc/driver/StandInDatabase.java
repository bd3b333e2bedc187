// Stand-in for the Oracle database (it cannot run here): each service name is an H2 database in Oracle mode.
package oracle.jdbc.driver;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Where the databases live: the system property {@code oracle.standin.dir}, else the environment variable
 * {@code ORACLE_STANDIN_DIR} (inherited by child JVMs and scripts), else {@code <java.io.tmpdir>/oracle-standin}.
 * Service {@code NAME} is the H2 database of its instance's first data file, {@code <dir>/NAME/NAME} unless CREATE
 * CONTROLFILE named another ({@link StandInInstance} keeps the instance state). Every Oracle user is an H2 user with a
 * schema of the same name; an unknown user is made with the password of its first logon, and later logons must give
 * the same password. A privileged logon (internal_logon sysdba and the like, or "/" with no user) is SYS, without a
 * password, as for an operating system authenticated DBA. The H2 files are opened with AUTO_SERVER (bound to
 * 127.0.0.1) so several processes can share a database; a host process of its own keeps each open (see host).
 * <p>
 * The SQL goes to H2 unchanged except for the few Oracle statements H2 lacks (LOCK TABLE, ALTER SESSION, SET
 * CONSTRAINTS, DISABLE/ENABLE CONSTRAINT, DEFERRABLE unique keys), and H2 errors are reported with the ORA- code the
 * program looks for. SYS.DBMS_ASSERT.SIMPLE_SQL_NAME is the function SYS.DBMS_ASSERT_SIMPLE_SQL_NAME. The dictionary
 * views USER_USERS, USER_TABLESPACES, USER_TABLES, USER_CONSTRAINTS, USER_CONS_COLUMNS, USER_INDEXES,
 * USER_IND_COLUMNS and USER_SEQUENCES are views in schema SYS.
 */
final class StandInDatabase {

    private static final Pattern SERVICE = Pattern.compile("\\((?:SERVICE_NAME|SID)\\s*=\\s*([^)\\s]+)\\s*\\)",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern DISABLE = Pattern.compile(
            "\\s*ALTER\\s+TABLE\\s+(\\S+)\\s+(DISABLE|ENABLE)(\\s+NOVALIDATE)?\\s+CONSTRAINT\\s+(\\S+)\\s*",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern LOCK = Pattern.compile("\\s*LOCK\\s+TABLE\\s+(\\S+)\\s+IN\\s+.*",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern NOOP = Pattern.compile("\\s*(ALTER\\s+SESSION|SET\\s+CONSTRAINTS?)\\s.*",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern DEFERRABLE = Pattern.compile(
            "\\s+(INITIALLY\\s+(DEFERRED|IMMEDIATE)|NOT\\s+DEFERRABLE|DEFERRABLE)", Pattern.CASE_INSENSITIVE);

    private static final Pattern FLASHBACK_SCN = Pattern.compile("(?i)\\b(SYS\\.)?DBMS_FLASHBACK\\.GET_SYSTEM_CHANGE_NUMBER\\b(\\s*\\(\\s*\\))?");

    private static final Pattern DBMS_ASSERT = Pattern.compile("(?i)\\b(SYS\\.)?DBMS_ASSERT\\.(\\w+)");

    private static final Pattern UNIQUE = Pattern.compile("(?i)(\\bSELECT\\s+)UNIQUE\\b");

    private static final String[] SETUP = {
        "CREATE SCHEMA IF NOT EXISTS SYS",
        "CREATE USER IF NOT EXISTS SYS PASSWORD '' ADMIN",
        "CREATE ALIAS IF NOT EXISTS SYS.DBMS_ASSERT_SIMPLE_SQL_NAME FOR 'oracle.jdbc.driver.StandInInstance.simpleSqlName'",
        "CREATE TABLE IF NOT EXISTS SYS.STANDIN_DISABLED_CONSTRAINTS (OWNER VARCHAR(128), TABLE_NAME VARCHAR(128),"
            + " CONSTRAINT_NAME VARCHAR(128), PRIMARY KEY (OWNER, CONSTRAINT_NAME))",
        "CREATE VIEW IF NOT EXISTS SYS.USER_USERS AS SELECT CURRENT_SCHEMA USERNAME,"
            + " 'USERS' DEFAULT_TABLESPACE, 'TEMP' TEMPORARY_TABLESPACE FROM DUAL",
        "CREATE VIEW IF NOT EXISTS SYS.USER_TABLESPACES (TABLESPACE_NAME, BLOCK_SIZE) AS"
            + " SELECT 'USERS', 8192 FROM DUAL UNION ALL SELECT 'TEMP', 8192 FROM DUAL",
        "CREATE VIEW IF NOT EXISTS SYS.USER_SEQUENCES AS SELECT SEQUENCE_NAME FROM INFORMATION_SCHEMA.SEQUENCES"
            + " WHERE SEQUENCE_SCHEMA = CURRENT_SCHEMA",
        "CREATE VIEW IF NOT EXISTS SYS.USER_TABLES AS SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES"
            + " WHERE TABLE_SCHEMA = CURRENT_SCHEMA AND TABLE_TYPE = 'BASE TABLE'",
        "CREATE VIEW IF NOT EXISTS SYS.USER_CONSTRAINTS AS SELECT C.CONSTRAINT_NAME, C.TABLE_NAME,"
            + " CASE C.CONSTRAINT_TYPE WHEN 'FOREIGN KEY' THEN 'R' WHEN 'PRIMARY KEY' THEN 'P'"
            + " WHEN 'UNIQUE' THEN 'U' ELSE 'C' END CONSTRAINT_TYPE,"
            + " CASE WHEN D.CONSTRAINT_NAME IS NULL THEN 'ENABLED' ELSE 'DISABLED' END STATUS"
            + " FROM INFORMATION_SCHEMA.TABLE_CONSTRAINTS C LEFT JOIN SYS.STANDIN_DISABLED_CONSTRAINTS D"
            + " ON D.OWNER = C.TABLE_SCHEMA AND D.CONSTRAINT_NAME = C.CONSTRAINT_NAME"
            + " WHERE C.TABLE_SCHEMA = CURRENT_SCHEMA",
        "CREATE VIEW IF NOT EXISTS SYS.USER_CONS_COLUMNS AS SELECT CONSTRAINT_NAME, TABLE_NAME, COLUMN_NAME,"
            + " ORDINAL_POSITION POSITION FROM INFORMATION_SCHEMA.KEY_COLUMN_USAGE WHERE TABLE_SCHEMA = CURRENT_SCHEMA",
        "CREATE VIEW IF NOT EXISTS SYS.USER_INDEXES AS SELECT INDEX_NAME, TABLE_NAME,"
            + " CASE WHEN INDEX_TYPE_NAME LIKE '%UNIQUE%' OR INDEX_TYPE_NAME = 'PRIMARY KEY' THEN 'UNIQUE'"
            + " ELSE 'NONUNIQUE' END UNIQUENESS FROM INFORMATION_SCHEMA.INDEXES WHERE TABLE_SCHEMA = CURRENT_SCHEMA",
        "CREATE VIEW IF NOT EXISTS SYS.USER_IND_COLUMNS AS SELECT INDEX_NAME, TABLE_NAME, COLUMN_NAME,"
            + " ORDINAL_POSITION COLUMN_POSITION FROM INFORMATION_SCHEMA.INDEX_COLUMNS WHERE TABLE_SCHEMA = CURRENT_SCHEMA"
    };

    private StandInDatabase() {
    }

    static File getDirectory() {
        String dir = System.getProperty("oracle.standin.dir");
        if (dir == null || dir.isEmpty()) {
            dir = System.getenv("ORACLE_STANDIN_DIR");
        }
        if (dir == null || dir.isEmpty()) {
            dir = new File(System.getProperty("java.io.tmpdir"), "oracle-standin").getPath();
        }
        return new File(dir).getAbsoluteFile();
    }

    static Connection connect(String url, Properties info) throws SQLException {
        String user = info.getProperty("user");
        String password = info.getProperty("password");
        String rest = url.substring(url.indexOf(':', "jdbc:oracle:".length()) + 1); // after thin: / oci:
        int at = rest.indexOf('@');
        if (at > 0) { // user/password@...
            String[] credentials = rest.substring(0, at).split("/", 2);
            if (!credentials[0].isEmpty()) {
                user = credentials[0];
            }
            if (credentials.length > 1 && !credentials[1].isEmpty()) {
                password = credentials[1];
            }
        }
        String service = serviceName(at >= 0 ? rest.substring(at + 1) : rest);
        String logon = info.getProperty("internal_logon");
        if (user == null || user.isEmpty()) {
            if (logon == null) {
                throw oracleError(1017, "invalid username/password; logon denied", null);
            }
            user = "SYS"; // "/ as sysdba": operating system authentication
            password = null;
        }
        user = user.startsWith("\"") ? user.replace("\"", "") : user.toUpperCase();

        File dir = getDirectory();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new SQLException("Cannot create stand-in database folder " + dir);
        }
        StandInInstance instance = StandInInstance.load(service);
        boolean privileged = logon != null && !logon.equalsIgnoreCase("normal");
        if (!privileged && !instance.getControlFile().isFile()) { // the first logon makes the database, open
            instance.setStatus(StandInInstance.OPEN);
            instance.save();
        }
        String status = instance.getStatus();
        if (!privileged && !status.equals(StandInInstance.OPEN)) {
            throw status.equals(StandInInstance.SHUTDOWN) ? oracleError(1034, "ORACLE not available", null)
                    : oracleError(1033, "ORACLE initialization or shutdown in progress", null);
        }
        if (privileged) {
            user = "SYS"; // a privileged logon is SYS, as on Oracle
            password = "";
        }
        Connection h2 = open(service, user, password == null ? "" : password, !status.equals(StandInInstance.OPEN));
        return (Connection) wrap(new Connection[] { h2 }, Connection.class, h2, user, null);
    }

    /**
     * A session of the user: on the H2 file of the database's first data file while the instance is open, else
     * (a privileged session of an idle, started or mounted instance, which reads only the dynamic views) on a
     * private in-memory database, so that the data file is never open while the instance is not.
     */
    private static Connection open(String service, String user, String password, boolean idle) throws SQLException {
        String settings = ";MODE=Oracle;DEFAULT_NULL_ORDERING=HIGH;NON_KEYWORDS=VALUE";
        Connection h2;
        if (idle) {
            h2 = open("jdbc:h2:mem:" + settings, user, password);
        } else {
            if (System.getProperty("h2.bindAddress") == null) {
                System.setProperty("h2.bindAddress", "127.0.0.1");
            }
            String file = StandInInstance.load(service).getDatafile().getPath();
            String url = "jdbc:h2:file:" + file.replaceFirst("\\.mv\\.db$", "") + settings + ";AUTO_SERVER=TRUE";
            String session = ";INIT=CREATE SCHEMA IF NOT EXISTS SYS\\;CREATE SCHEMA IF NOT EXISTS " + quote(user)
                    + "\\;SET SCHEMA " + quote(user) + "\\;SET SCHEMA_SEARCH_PATH " + quote(user) + ", SYS";
            for (int attempt = 1;; attempt++) {
                host(url, new File(file));
                try {
                    h2 = user.equals("SYS") ? open(url + session, user, password) : logon(url + session, user, password);
                    break;
                } catch (SQLException e) { // 90067: the host ended as the session began
                    if (e.getErrorCode() != 90067 || attempt == 3) {
                        throw e;
                    }
                }
            }
        }
        try {
            Statement statement = h2.createStatement();
            for (String sql : SETUP) {
                statement.execute(sql);
            }
            if (idle) {
                statement.execute("SET SCHEMA SYS");
            }
            statement.close();
        } catch (SQLException e) {
            h2.close();
            throw e;
        }
        SERVICES.put(h2, service);
        return h2;
    }

    /** Seconds a host process keeps the database open after the last session of another process ended. */
    private static final int HOST_IDLE_SECONDS = 10;

    /**
     * Sees that a host process has the database open. H2's AUTO_SERVER makes the first process to open a file
     * serve it to the others, and their sessions break when it ends; so, as an Oracle instance's background
     * processes do, a process of its own ({@link #main}) keeps each open database, and the programs' sessions
     * are all its clients. A host that H2's lock file names and that answers is taken as it is.
     */
    private static void host(String url, File datafile) throws SQLException {
        Properties lock = new Properties();
        try (java.io.InputStream in = new java.io.FileInputStream(datafile.getPath().replaceFirst("\\.mv\\.db$", "") + ".lock.db");
                java.net.Socket socket = new java.net.Socket()) {
            lock.load(in);
            String server = lock.getProperty("server", "");
            socket.connect(new java.net.InetSocketAddress(server.substring(0, server.lastIndexOf(':')),
                    Integer.parseInt(server.substring(server.lastIndexOf(':') + 1))), 2000);
            return;
        } catch (IOException | RuntimeException e) {
            // no host: start one
        }
        try {
            String classPath = new File(StandInDatabase.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                    + File.pathSeparator + new File(Class.forName("org.h2.Driver").getProtectionDomain().getCodeSource().getLocation().toURI());
            Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Xmx256m",
                    "-XX:+UseSerialGC", "-XX:TieredStopAtLevel=1", "-cp", classPath, StandInDatabase.class.getName(), url)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            process.getOutputStream().close();
            new java.io.BufferedReader(new java.io.InputStreamReader(process.getInputStream())).readLine(); // ready, or ended
        } catch (IOException | ReflectiveOperationException | java.net.URISyntaxException e) {
            throw new SQLException("Cannot start the host of " + datafile, e);
        }
    }

    /**
     * The host process of one database ({@code java oracle.jdbc.driver.StandInDatabase <H2 URL>}): opens it, says
     * "ready" and keeps it open until it is shut down or no other process had a session on it for
     * {@link #HOST_IDLE_SECONDS}. Another host found first makes it end at once.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("h2.bindAddress", "127.0.0.1");
        Connection h2 = open(args[0], "SYS", "");
        Object session = h2.getClass().getMethod("getSession").invoke(h2);
        System.out.println("ready");
        System.out.close();
        for (int idle = 0; idle < HOST_IDLE_SECONDS && session.getClass().getSimpleName().equals("SessionLocal"); ) {
            Thread.sleep(1000);
            if (h2.isClosed()) {
                break; // shut down
            }
            try {
                ResultSet rs = h2.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS");
                rs.next();
                idle = rs.getInt(1) > 1 ? 0 : idle + 1;
                rs.close();
            } catch (SQLException e) {
                break; // shut down
            }
        }
        h2.close();
        System.exit(0);
    }

    /** The service (SID) of each open H2 connection. */
    private static final java.util.Map<Connection, String> SERVICES = java.util.Collections.synchronizedMap(
            new java.util.WeakHashMap<Connection, String>());

    /** The service name or SID of what follows the '@' (or the whole URL tail for oci). */
    private static String serviceName(String target) throws SQLException {
        String name = null;
        Matcher m = SERVICE.matcher(target);
        if (m.find()) {
            name = m.group(1);
        } else if (target.startsWith("//")) { // //host:port/service
            name = target.substring(target.lastIndexOf('/') + 1);
        } else if (target.matches("[^:/()]+:\\d+:[^:/()]+")) { // host:port:sid
            name = target.substring(target.lastIndexOf(':') + 1);
        } else if (!target.isEmpty() && !target.equals("/")) { // a net service name from tnsnames.ora
            name = fromTnsNames(target);
        }
        if (name == null || name.isEmpty()) {
            name = System.getenv("ORACLE_SID"); // local oci connection: "jdbc:oracle:oci:/@"
        }
        if (name == null || name.isEmpty() || !name.matches("[A-Za-z0-9_$#.]+")) {
            throw oracleError(12154, "TNS:could not resolve the connect identifier specified: " + target, null);
        }
        int dot = name.indexOf('.');
        return (dot > 0 ? name.substring(0, dot) : name).toUpperCase();
    }

    private static String fromTnsNames(String alias) {
        String tnsAdmin = System.getProperty("oracle.net.tns_admin", System.getenv("TNS_ADMIN"));
        if (tnsAdmin != null) {
            File file = new File(tnsAdmin, "tnsnames.ora");
            try {
                String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                Matcher entry = Pattern.compile("(?im)^\\s*" + Pattern.quote(alias) + "(\\.[\\w.]*)?\\s*=").matcher(text);
                if (entry.find()) {
                    Matcher m = SERVICE.matcher(text.substring(entry.end()));
                    if (m.find()) {
                        return m.group(1);
                    }
                }
            } catch (IOException e) {
                // no tnsnames.ora: the alias names the service itself
            }
        }
        return alias;
    }

    private static Connection open(String h2Url, String user, String password) throws SQLException {
        Properties info = new Properties();
        info.setProperty("user", user);
        info.setProperty("password", password);
        try {
            return ((Driver) Class.forName("org.h2.Driver").getDeclaredConstructor().newInstance()).connect(h2Url, info);
        } catch (ReflectiveOperationException e) {
            throw new SQLException("H2 is not on the class path", e);
        }
    }

    /**
     * Logs on as the H2 user of the same name. A user unknown to the database is made (by SYS) with the password of
     * this first logon.
     */
    private static Connection logon(String h2Url, String user, String password) throws SQLException {
        try {
            return open(h2Url, user, password);
        } catch (SQLException e) {
            if (e.getErrorCode() != 28000) { // not "wrong user name or password"
                throw e;
            }
        }
        Connection sys = open(h2Url, "SYS", "");
        try {
            PreparedStatement query = sys.prepareStatement(
                    "SELECT COUNT(*) FROM INFORMATION_SCHEMA.USERS WHERE USER_NAME = ?");
            query.setString(1, user);
            ResultSet rs = query.executeQuery();
            rs.next();
            boolean exists = rs.getInt(1) > 0;
            query.close();
            if (exists) {
                throw oracleError(1017, "invalid username/password; logon denied", null);
            }
            PreparedStatement create = sys.prepareStatement("CREATE USER " + quote(user) + " PASSWORD ? ADMIN");
            create.setString(1, password);
            create.execute();
            create.close();
        } finally {
            sys.close();
        }
        return open(h2Url, user, password);
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "") + "\"";
    }

    static SQLException oracleError(int code, String message, Throwable cause) {
        return new SQLException(String.format("ORA-%05d: %s", code, message), "72000", code, cause);
    }

    /** Reports an H2 error with the ORA- code the program checks for. */
    private static SQLException translate(SQLException e) {
        if (e.getMessage() != null && e.getMessage().startsWith("ORA-")) {
            return e;
        }
        int code;
        switch (e.getErrorCode()) {
            case 42102: case 42103: case 42104: code = 942; break;  // table or view does not exist
            case 42101: case 42111: code = 955; break;              // name is already used by an existing object
            case 42122: case 42121: code = 904; break;              // invalid identifier
            case 23505: code = 1; break;                            // unique constraint violated
            case 23506: code = 2291; break;                         // parent key not found
            case 23503: code = 2292; break;                         // child record found
            case 23502: code = 1400; break;                         // cannot insert NULL
            case 23513: code = 2290; break;                         // check constraint violated
            case 22001: code = 12899; break;                        // value too large for column
            case 50200: code = 54; break;                           // resource busy
            case 90124: case 90079: code = 2443; break;             // cannot drop constraint / no such object
            default: return e;
        }
        SQLException translated = oracleError(code, e.getMessage(), e);
        translated.setNextException(e.getNextException());
        return translated;
    }

    /**
     * The SQL H2 runs for an Oracle statement. Disabling a constraint is kept in SYS.STANDIN_DISABLED_CONSTRAINTS
     * (so USER_CONSTRAINTS shows it) and stops H2 from checking the table's foreign keys until every disabled
     * constraint of the table is enabled again.
     */
    private static String rewrite(String sql, Connection h2, String user) throws SQLException {
        if (sql == null) {
            return null;
        }
        String noop = "SET SCHEMA " + quote(user);
        String service = SERVICES.get(h2);
        if (service != null && StandInInstance.execute(sql, h2, service, user.equals("SYS"))) {
            return noop;
        }
        sql = StandInOracleSql.rewriteHierarchicalQueries(UNIQUE.matcher(sql).replaceAll("$1DISTINCT"));
        sql = DBMS_ASSERT.matcher(sql).replaceAll("SYS.DBMS_ASSERT_$2");
        if (service != null && FLASHBACK_SCN.matcher(sql).find()) { // the current SCN, which moves on
            StandInInstance instance = StandInInstance.load(service);
            long scn = instance.nextScn();
            instance.save();
            sql = FLASHBACK_SCN.matcher(sql).replaceAll(Long.toString(scn));
        }
        if (NOOP.matcher(sql).matches()) {
            return noop;
        }
        Matcher lock = LOCK.matcher(sql);
        if (lock.matches()) { // row locks only in H2: check that the table exists
            Statement statement = h2.createStatement();
            try {
                statement.executeQuery("SELECT 1 FROM " + lock.group(1) + " WHERE 1 = 0").close();
            } finally {
                statement.close();
            }
            return noop;
        }
        Matcher constraint = DISABLE.matcher(sql);
        if (constraint.matches()) {
            String table = constraint.group(1).toUpperCase();
            String name = constraint.group(4).toUpperCase();
            boolean disable = constraint.group(2).equalsIgnoreCase("DISABLE");
            PreparedStatement change = h2.prepareStatement(disable
                    ? "MERGE INTO SYS.STANDIN_DISABLED_CONSTRAINTS (OWNER, TABLE_NAME, CONSTRAINT_NAME) KEY (OWNER, CONSTRAINT_NAME) VALUES (?, ?, ?)"
                    : "DELETE FROM SYS.STANDIN_DISABLED_CONSTRAINTS WHERE OWNER = ? AND TABLE_NAME = ? AND CONSTRAINT_NAME = ?");
            change.setString(1, user);
            change.setString(2, table);
            change.setString(3, name);
            change.executeUpdate();
            change.close();
            PreparedStatement count = h2.prepareStatement(
                    "SELECT COUNT(*) FROM SYS.STANDIN_DISABLED_CONSTRAINTS WHERE OWNER = ? AND TABLE_NAME = ?");
            count.setString(1, user);
            count.setString(2, table);
            ResultSet rs = count.executeQuery();
            rs.next();
            boolean anyDisabled = rs.getInt(1) > 0;
            count.close();
            return StandInOracleSql.runAsDdl(h2, "ALTER TABLE " + table + " SET REFERENTIAL_INTEGRITY " + (anyDisabled ? "FALSE" : "TRUE"
                    + (constraint.group(3) == null ? " CHECK" : "")), noop);
        }
        return DEFERRABLE.matcher(sql).replaceAll("");
    }

    /**
     * Wraps a JDBC object so that statements are rewritten and errors translated. The target of a connection is its
     * session, which moves from the in-memory database to the data file once the instance is open.
     */
    private static Object wrap(final Object session, Class<?> type, final Connection statementSession, final String user,
            final Object connection) {
        final Object[] self = new Object[1];
        self[0] = Proxy.newProxyInstance(StandInDatabase.class.getClassLoader(), new Class<?>[] { type },
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String name = method.getName();
                        Object owner = connection != null ? connection : self[0];
                        if (name.equals("getConnection")) {
                            return owner;
                        }
                        Object target = session;
                        Connection h2 = statementSession;
                        try {
                            if (session instanceof Connection[]) {
                                Connection[] current = (Connection[]) session;
                                String service = SERVICES.get(current[0]);
                                if (!name.equals("close") && !current[0].isClosed() && current[0].getMetaData().getURL().startsWith("jdbc:h2:mem:")
                                        && StandInInstance.load(service).getStatus().equals(StandInInstance.OPEN)) {
                                    Connection idle = current[0];
                                    current[0] = open(service, user, "", false);
                                    current[0].setAutoCommit(idle.getAutoCommit());
                                    idle.close();
                                }
                                target = h2 = current[0];
                            }
                            if (args != null && args.length > 0 && args[0] instanceof String
                                    && (name.startsWith("execute") || name.equals("addBatch")
                                        || name.startsWith("prepare") || name.equals("nativeSQL"))) {
                                args[0] = rewrite((String) args[0], h2, user);
                            }
                            Object result = name.equals("executeQuery") ? StandInOracleSql.executeQuery((Statement) target, args)
                                    : method.invoke(target, args);
                            if (result instanceof CallableStatement) {
                                return wrap(result, CallableStatement.class, h2, user, owner);
                            } else if (result instanceof PreparedStatement) {
                                return wrap(result, PreparedStatement.class, h2, user, owner);
                            } else if (result instanceof Statement) {
                                return wrap(result, Statement.class, h2, user, owner);
                            }
                            return result;
                        } catch (InvocationTargetException e) {
                            Throwable cause = e.getCause();
                            throw cause instanceof SQLException ? translate((SQLException) cause) : cause;
                        } catch (SQLException e) {
                            throw translate(e);
                        }
                    }
                });
        return self[0];
    }
}
