// Stand-in for an Oracle instance and its control file (the Oracle database cannot run here): the state of one SID.
package oracle.jdbc.driver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * The instance state and control file of the stand-in database {@code SID}, kept in {@code <dir>/SID.ctl}
 * (a properties file; a SID without one is an idle instance, and a normal logon to it makes an open database in
 * NOARCHIVELOG mode). Its data files are those CREATE CONTROLFILE and CREATE TABLESPACE named, else the H2 file
 * {@code <dir>/SID/SID.mv.db} of tablespace SYSTEM; the first is the H2 database that holds all tables, each other
 * one is an H2 file of its own that names its tablespace. The online redo log is {@code <dir>/SID/redo01.log} unless
 * CREATE CONTROLFILE named another. V$DATAFILE and V$LOGFILE name them, so a copy or snapshot of their folder holds
 * the database's data. Archived logs are the files
 * {@code 1_<seq>_<resetlogs id>.arc} of {@code <dir>/SID_arch/} (first and next change in their first line).
 * The dynamic views V$INSTANCE, V$DATABASE, V$PARAMETER... are SYS tables filled from this state before each statement
 * that reads them.
 */
public final class StandInInstance {

    public static final String SHUTDOWN = "SHUTDOWN", STARTED = "STARTED", MOUNTED = "MOUNTED", OPEN = "OPEN";
    public static final String VERSION = "11.2.0.4.0";

    private final String sid;
    private final File controlFile;
    private final Properties state = new Properties();

    private StandInInstance(String sid) {
        this.sid = sid.toUpperCase();
        this.controlFile = new File(StandInDatabase.getDirectory(), this.sid + ".ctl");
    }

    /** The current state of the SID, read from its control file. */
    public static StandInInstance load(String sid) {
        StandInInstance instance = new StandInInstance(sid);
        if (instance.controlFile.isFile()) {
            try (InputStream in = new FileInputStream(instance.controlFile)) {
                instance.state.load(in);
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + instance.controlFile, e);
            }
        }
        return instance;
    }

    public void save() {
        controlFile.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(controlFile)) {
            state.store(out, "stand-in control file of " + sid);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + controlFile, e);
        }
    }

    public String getSid() {
        return sid;
    }

    public String get(String key, String defaultValue) {
        return state.getProperty(key, defaultValue);
    }

    public void set(String key, String value) {
        state.setProperty(key, value);
    }

    public String getStatus() {
        return get("status", SHUTDOWN);
    }

    public void setStatus(String status) {
        set("status", status);
    }

    public String getDbName() {
        return get("db_name", sid);
    }

    public long getDbid() {
        return Long.parseLong(get("dbid", Long.toString((getDbName().hashCode() & 0x7fffffffL) % 4000000000L)));
    }

    public long nextScn() {
        long scn = Long.parseLong(get("scn", "1000")) + 1;
        set("scn", Long.toString(scn));
        return scn;
    }

    public long getResetlogsChange() {
        return Long.parseLong(get("resetlogs_change", "1"));
    }

    public File getDataFolder() {
        return new File(StandInDatabase.getDirectory(), sid);
    }

    /** The data files by file number: {name, tablespace}. */
    public List<String[]> datafiles() {
        List<String[]> files = new ArrayList<String[]>();
        for (int n = 1; get("datafile." + n, null) != null; n++) {
            files.add(new String[] { get("datafile." + n, null), get("datafile." + n + ".tablespace", "SYSTEM") });
        }
        if (files.isEmpty()) {
            files.add(new String[] { new File(getDataFolder(), sid + ".mv.db").getAbsolutePath(), "SYSTEM" });
        }
        return files;
    }

    private void setDatafiles(List<String[]> files) {
        for (int n = 1; n <= files.size(); n++) {
            set("datafile." + n, files.get(n - 1)[0]);
            set("datafile." + n + ".tablespace", files.get(n - 1)[1]);
        }
    }

    /** The tablespaces, by number. */
    public List<String> tablespaces() {
        List<String> names = new ArrayList<String>();
        for (String[] file : datafiles()) {
            if (!names.contains(file[1])) {
                names.add(file[1]);
            }
        }
        return names;
    }

    /** The H2 database: the first data file. */
    public File getDatafile() {
        return new File(datafiles().get(0)[0]);
    }

    public File getLogfile() {
        return new File(get("logfile", new File(getDataFolder(), "redo01.log").getAbsolutePath()));
    }

    /** A read-only session (user SYS) on the H2 database of a copy of a data file (with the name H2 wants). */
    public static Connection openDatafile(File file) throws SQLException {
        File copy = new File(temporaryFolder(), "datafile.mv.db");
        try {
            copy.deleteOnExit();
            Files.copy(file.toPath(), copy.toPath());
        } catch (IOException e) {
            throw StandInDatabase.oracleError(1157, "cannot identify/lock data file " + file + ": " + e, e);
        }
        return session(copy, ";IFEXISTS=TRUE;ACCESS_MODE_DATA=r");
    }

    /** Makes a data file of the tablespace: an H2 file that names it. */
    static void createDatafile(File file, String tablespace) throws SQLException {
        File made = new File(temporaryFolder(), "datafile.mv.db");
        Connection h2 = session(made, "");
        try {
            PreparedStatement name = h2.prepareStatement("CREATE TABLE STANDIN_TABLESPACE AS SELECT CAST(? AS VARCHAR(30)) NAME");
            name.setString(1, tablespace);
            name.execute();
        } finally {
            h2.close();
        }
        try {
            Files.move(made.toPath(), file.toPath());
        } catch (IOException e) {
            throw StandInDatabase.oracleError(1119, "error in creating database file '" + file + "': " + e, e);
        }
    }

    private static File temporaryFolder() throws SQLException {
        try {
            File folder = Files.createTempDirectory("standin-datafile").toFile();
            folder.deleteOnExit();
            new File(folder, "datafile.trace.db").deleteOnExit();
            return folder;
        } catch (IOException e) {
            throw new SQLException(e);
        }
    }

    private static Connection session(File h2File, String settings) throws SQLException {
        Properties info = new Properties();
        info.setProperty("user", "SYS");
        info.setProperty("password", "");
        try {
            return ((java.sql.Driver) Class.forName("org.h2.Driver").getDeclaredConstructor().newInstance()).connect(
                    "jdbc:h2:file:" + h2File.getPath().replaceFirst("\\.mv\\.db$", "") + ";MODE=Oracle;FILE_LOCK=NO" + settings, info);
        } catch (ReflectiveOperationException e) {
            throw new SQLException("H2 is not on the class path", e);
        }
    }

    /** For SYS.DBMS_ASSERT.SIMPLE_SQL_NAME: the name if it is a simple SQL name, else ORA-44003. */
    public static String simpleSqlName(String name) throws SQLException {
        if (name == null || !name.trim().matches("[A-Za-z][A-Za-z0-9_$#]*|\"[^\"]+\"")) {
            throw StandInDatabase.oracleError(44003, "invalid SQL name", null);
        }
        return name;
    }

    public File getArchiveFolder() {
        return new File(StandInDatabase.getDirectory(), sid + "_arch");
    }

    public File getControlFile() {
        return controlFile;
    }

    /** The archived logs of the archive folder, by sequence. */
    public List<File> archivedLogs() {
        File[] files = getArchiveFolder().listFiles();
        List<File> logs = new ArrayList<File>();
        if (files != null) {
            Arrays.sort(files, (a, b) -> Long.compare(sequence(a), sequence(b)));
            for (File f : files) {
                if (f.getName().matches("\\d+_\\d+_\\d+\\.arc")) {
                    logs.add(f);
                }
            }
        }
        return logs;
    }

    public static long sequence(File log) {
        String[] parts = log.getName().split("[_.]");
        return parts.length > 1 && parts[1].matches("\\d+") ? Long.parseLong(parts[1]) : 0;
    }

    /** {first change, next change} written in the archived log. */
    public static long[] changes(File log) throws IOException {
        String[] fields = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).trim().split("\\s+");
        return new long[] { Long.parseLong(fields[0]), Long.parseLong(fields[1]) };
    }

    /** Switches the online log: archives it (in ARCHIVELOG mode) as the next sequence. Returns the log or null. */
    public File switchLogfile() throws IOException {
        long first = Long.parseLong(get("log_first_change", Long.toString(getResetlogsChange())));
        long next = nextScn();
        long seq = Long.parseLong(get("sequence", "1"));
        File log = null;
        if ("ARCHIVELOG".equals(get("log_mode", "NOARCHIVELOG"))) {
            getArchiveFolder().mkdirs();
            log = new File(getArchiveFolder(), "1_" + seq + "_" + get("resetlogs_id", "0") + ".arc");
            Files.write(log.toPath(), (first + " " + next + "\n").getBytes(StandardCharsets.UTF_8));
        }
        set("sequence", Long.toString(seq + 1));
        set("log_first_change", Long.toString(next));
        save();
        return log;
    }

    /** An ORA- error for a statement the instance cannot run in its state, or null. */
    SQLException check(String sql, boolean privileged) {
        String status = getStatus();
        if (status.equals(OPEN)) {
            return null;
        }
        if (status.equals(SHUTDOWN) || !privileged) {
            return status.equals(SHUTDOWN) ? StandInDatabase.oracleError(1034, "ORACLE not available", null)
                    : StandInDatabase.oracleError(1033, "ORACLE initialization or shutdown in progress", null);
        }
        String upper = sql.toUpperCase();
        if (upper.matches("(?s)\\s*(ALTER\\s+(DATABASE|SYSTEM|SESSION)|CREATE\\s+CONTROLFILE|DROP\\s+DATABASE)\\b.*")) {
            return null;
        }
        boolean dictionary = upper.matches("(?s).*\\bG?V\\$\\w+.*") && !upper.matches("(?s).*\\bFROM\\s+(?!G?V\\$|DUAL)\\w.*");
        if (!dictionary) {
            return status.equals(MOUNTED) ? StandInDatabase.oracleError(1219, "database not open: queries allowed on fixed tables/views only", null)
                    : StandInDatabase.oracleError(1507, "database not mounted", null);
        }
        if (status.equals(STARTED) && !upper.matches("(?s).*\\bV\\$(INSTANCE|PARAMETER)\\b.*")) {
            return StandInDatabase.oracleError(1507, "database not mounted", null);
        }
        return null;
    }

    private static final String[] VIEWS = {
        "V$INSTANCE (INSTANCE_NAME VARCHAR(16), HOST_NAME VARCHAR(64), VERSION VARCHAR(17), STATUS VARCHAR(12),"
            + " ARCHIVER VARCHAR(7), DATABASE_STATUS VARCHAR(17))",
        "V$DATABASE (DBID BIGINT, NAME VARCHAR(9), DB_UNIQUE_NAME VARCHAR(30), LOG_MODE VARCHAR(12), OPEN_MODE VARCHAR(20),"
            + " DATABASE_ROLE VARCHAR(16), RESETLOGS_CHANGE# BIGINT, OPEN_RESETLOGS VARCHAR(11), CURRENT_SCN BIGINT,"
            + " CHECKPOINT_CHANGE# BIGINT, LAST_OPEN_INCARNATION# BIGINT)",
        "V$DATABASE_INCARNATION (INCARNATION# BIGINT, RESETLOGS_CHANGE# BIGINT, RESETLOGS_TIME TIMESTAMP, STATUS VARCHAR(7))",
        "V$PARAMETER (NAME VARCHAR(80), VALUE VARCHAR(512))",
        "V$PARAMETER2 (NAME VARCHAR(80), VALUE VARCHAR(512), ISDEFAULT VARCHAR(6))",
        "V$DATAFILE (FILE# BIGINT, TS# BIGINT, NAME VARCHAR(513), STATUS VARCHAR(7), CHECKPOINT_CHANGE# BIGINT,"
            + " ENABLED VARCHAR(10), BLOCK_SIZE BIGINT, BYTES BIGINT)",
        "V$TEMPFILE (FILE# BIGINT, TS# BIGINT, NAME VARCHAR(513), STATUS VARCHAR(7), BYTES BIGINT)",
        "DBA_TEMP_FILES (FILE_NAME VARCHAR(513), TABLESPACE_NAME VARCHAR(30), BYTES BIGINT, AUTOEXTENSIBLE VARCHAR(3),"
            + " MAXBYTES BIGINT, INCREMENT_BY BIGINT)",
        "V$CONTROLFILE (NAME VARCHAR(513), STATUS VARCHAR(7))",
        "DBA_EXTERNAL_LOCATIONS (OWNER VARCHAR(128), TABLE_NAME VARCHAR(128), LOCATION VARCHAR(4000),"
            + " DIRECTORY_OWNER VARCHAR(3), DIRECTORY_NAME VARCHAR(128))",
        "V$LOG (GROUP# BIGINT, THREAD# BIGINT, SEQUENCE# BIGINT, BYTES BIGINT, STATUS VARCHAR(16))",
        "V$TABLESPACE (TS# BIGINT, NAME VARCHAR(30))",
        "DBA_TABLESPACES (TABLESPACE_NAME VARCHAR(30), STATUS VARCHAR(9), CONTENTS VARCHAR(9))",
        "V$BACKUP (FILE# BIGINT, STATUS VARCHAR(18), CHANGE# BIGINT)",
        "V$LOGFILE (GROUP# BIGINT, MEMBER VARCHAR(513), STATUS VARCHAR(7))",
        "V$ARCHIVED_LOG (NAME VARCHAR(513), THREAD# BIGINT, SEQUENCE# BIGINT, FIRST_CHANGE# BIGINT, NEXT_CHANGE# BIGINT,"
            + " RESETLOGS_CHANGE# BIGINT, RESETLOGS_ID BIGINT, CREATOR VARCHAR(7), STANDBY_DEST VARCHAR(3),"
            + " COMPLETION_TIME TIMESTAMP, DELETED VARCHAR(3), STATUS VARCHAR(1), ARCHIVED VARCHAR(3), DEST_ID BIGINT)",
        "V$ARCHIVE_DEST (DEST_NAME VARCHAR(256), DESTINATION VARCHAR(256), TARGET VARCHAR(16), STATUS VARCHAR(9))",
        "V$ARCHIVE_DEST_STATUS (DEST_NAME VARCHAR(256), STATUS VARCHAR(9), TYPE VARCHAR(14), RECOVERY_MODE VARCHAR(23))",
        "V$ASM_CLIENT (INSTANCE_NAME VARCHAR(64))",
        "V$STREAMS_CAPTURE (CAPTURE_NAME VARCHAR(30))",
        "V$ACTIVE_INSTANCES (INST_NUMBER BIGINT, INST_NAME VARCHAR(60))",
        "GV$MANAGED_STANDBY (INST_ID BIGINT, PROCESS VARCHAR(9))"
    };

    /** The instance parameters, as V$PARAMETER shows them. */
    public String[][] parameters() {
        // V$PARAMETER and V$PARAMETER2 get only these ten parameters in this stub, unlike Oracle,
        // where these views have a row for every initialization parameter of the instance.
        return new String[][] {
            { "db_name", getDbName() }, { "db_unique_name", getDbName() }, { "instance_name", sid },
            { "cluster_database", "FALSE" }, { "control_files", controlFile.getPath() },
            { "log_archive_dest_1", "LOCATION=" + getArchiveFolder().getPath() }, { "log_archive_format", "%t_%s_%r.arc" },
            { "compatible", VERSION }, { "diagnostic_dest", StandInDatabase.getDirectory().getPath() },
            { "audit_file_dest", new File(StandInDatabase.getDirectory(), "admin/" + sid + "/adump").getPath() } };
    }

    /** Fills the SYS tables of the dynamic views from this state. */
    void publish(Connection h2) throws SQLException {
        Statement s = h2.createStatement();
        try {
            for (String view : VIEWS) {
                String name = view.substring(0, view.indexOf(' '));
                s.execute("CREATE TABLE IF NOT EXISTS SYS." + view);
                s.execute("DELETE FROM SYS." + name);
            }
        } finally {
            s.close();
        }
        String status = getStatus();
        boolean mounted = status.equals(MOUNTED) || status.equals(OPEN);
        // HOST_NAME is always localhost in this stub, unlike Oracle, where V$INSTANCE gives the
        // name of the host the instance runs on.
        insert(h2, "V$INSTANCE", sid, "localhost", VERSION, status,
                "ARCHIVELOG".equals(get("log_mode", "")) ? "STARTED" : "STOPPED", "ACTIVE");
        for (String[] p : parameters()) {
            insert(h2, "V$PARAMETER", p[0], p[1]);
            // ISDEFAULT is FALSE for every row here, unlike Oracle, where V$PARAMETER2 gives TRUE
            // for a parameter that was left at its default value.
            insert(h2, "V$PARAMETER2", p[0], p[1], "FALSE");
        }
        if (!mounted) {
            return;
        }
        long scn = Long.parseLong(get("scn", "1000"));
        insert(h2, "V$DATABASE", getDbid(), getDbName(), getDbName(), get("log_mode", "NOARCHIVELOG"),
                status.equals(OPEN) ? get("open_mode", "READ WRITE") : "MOUNTED", "PRIMARY", getResetlogsChange(),
                get("open_resetlogs", "NOT ALLOWED"), scn, Long.parseLong(get("checkpoint_change", Long.toString(scn))),
                (long) get("incarnations", "1:1:0").split(",").length);
        String[] incarnations = get("incarnations", "1:1:0").split(",");
        for (int i = 0; i < incarnations.length; i++) {
            String[] inc = incarnations[i].split(":");
            insert(h2, "V$DATABASE_INCARNATION", Long.parseLong(inc[0]), Long.parseLong(inc[1]),
                    new Timestamp(Long.parseLong(inc[2])), i == incarnations.length - 1 ? "CURRENT" : "PARENT");
        }
        List<String> tablespaces = tablespaces();
        List<String[]> datafiles = datafiles();
        for (int n = 1; n <= datafiles.size(); n++) {
            String[] file = datafiles.get(n - 1);
            insert(h2, "V$DATAFILE", (long) n, (long) tablespaces.indexOf(file[1]), file[0],
                    file[1].equals("SYSTEM") ? get("datafile_status", "SYSTEM") : get("datafile." + n + ".status", "ONLINE"),
                    Long.parseLong(get("checkpoint_change", Long.toString(scn))), "READ WRITE", 8192L, new File(file[0]).length());
            insert(h2, "V$BACKUP", (long) n, get("backup." + n, "NOT ACTIVE"), 0L);
        }
        for (int ts = 0; ts < tablespaces.size(); ts++) {
            insert(h2, "V$TABLESPACE", (long) ts, tablespaces.get(ts));
            insert(h2, "DBA_TABLESPACES", tablespaces.get(ts), get("tablespace." + tablespaces.get(ts) + ".status", "ONLINE"), "PERMANENT");
        }
        insert(h2, "V$CONTROLFILE", controlFile.getAbsolutePath(), null);
        File redo = getLogfile();
        try {
            redo.createNewFile();
        } catch (IOException e) {
            // the view still names it
        }
        // V$LOGFILE and V$LOG show a single group with one member in this stub, unlike Oracle,
        // where a database has at least two online redo log groups.
        insert(h2, "V$LOGFILE", 1L, redo.getAbsolutePath(), null);
        insert(h2, "V$LOG", 1L, 1L, Long.parseLong(get("sequence", "1")), redo.length(), "CURRENT");
        insert(h2, "V$ARCHIVE_DEST", "LOG_ARCHIVE_DEST_1", getArchiveFolder().getAbsolutePath(), "PRIMARY", "VALID");
        for (File log : archivedLogs()) {
            try {
                long[] changes = changes(log);
                String resetlogsId = log.getName().split("[_.]")[2];
                long resetlogsChange = -1; // of the incarnation whose resetlogs time is the log's resetlogs id
                for (String incarnation : incarnations) {
                    String[] inc = incarnation.split(":");
                    if (Long.toString(Long.parseLong(inc[2]) / 1000).equals(resetlogsId)) {
                        resetlogsChange = Long.parseLong(inc[1]);
                    }
                }
                insert(h2, "V$ARCHIVED_LOG", log.getAbsolutePath(), 1L, sequence(log), changes[0], changes[1], resetlogsChange,
                        Long.parseLong(resetlogsId), "ARCH", "NO", new Timestamp(log.lastModified()), "NO", "A", "YES", 1L);
            } catch (IOException | RuntimeException e) {
                // not an archived log of this stand-in: left out
            }
        }
    }

    private static final java.util.regex.Pattern OPEN_DB = java.util.regex.Pattern.compile(
            "(?is)\\s*ALTER\\s+DATABASE\\s+(MOUNT|OPEN(\\s+READ\\s+(ONLY|WRITE))?(\\s+(NO)?RESETLOGS)?|(NO)?ARCHIVELOG|BEGIN\\s+BACKUP|END\\s+BACKUP)\\s*;?\\s*");
    private static final java.util.regex.Pattern BACKUP_CONTROLFILE = java.util.regex.Pattern.compile(
            "(?is)\\s*ALTER\\s+DATABASE\\s+BACKUP\\s+CONTROLFILE\\s+TO\\s+(TRACE\\s+AS\\s+)?'([^']+)'(\\s+REUSE)?\\s*;?\\s*");
    private static final java.util.regex.Pattern TABLESPACE_BACKUP = java.util.regex.Pattern.compile(
            "(?is)\\s*ALTER\\s+TABLESPACE\\s+(\\S+)\\s+(BEGIN|END)\\s+BACKUP\\s*;?\\s*");
    private static final java.util.regex.Pattern DATAFILE_STATE = java.util.regex.Pattern.compile(
            "(?is)\\s*ALTER\\s+DATABASE\\s+DATAFILE\\s+(?:'([^']+)'|(\\d{1,9}))\\s+(OFFLINE|ONLINE)\\s*;?\\s*");
    private static final java.util.regex.Pattern TABLESPACE_STATE = java.util.regex.Pattern.compile(
            "(?is)\\s*ALTER\\s+TABLESPACE\\s+(\\S+)\\s+(OFFLINE|ONLINE)(\\s+(NORMAL|TEMPORARY|IMMEDIATE))?\\s*;?\\s*");
    private static final java.util.regex.Pattern SWITCH = java.util.regex.Pattern.compile(
            "(?is)\\s*ALTER\\s+SYSTEM\\s+(ARCHIVE\\s+LOG\\s+CURRENT|SWITCH\\s+LOGFILE)\\s*;?\\s*");
    private static final java.util.regex.Pattern CREATE_CONTROLFILE = java.util.regex.Pattern.compile(
            "(?is)\\s*CREATE\\s+CONTROLFILE\\s.*?\\bDATABASE\\s+\"?([\\w$#]+)\"?(.*?)\\bLOGFILE\\b(.*?)\\bDATAFILE\\b(.*?)"
            + "(\\bCHARACTER\\s+SET\\s+(\\w+))?\\s*;?\\s*");
    private static final java.util.regex.Pattern CREATE_TABLESPACE = java.util.regex.Pattern.compile(
            "(?is)\\s*CREATE\\s+TABLESPACE\\s+\"?([\\w$#]+)\"?\\s+DATAFILE\\s+(.*?)\\s*;?\\s*");
    private static final java.util.regex.Pattern RENAME_GLOBAL_NAME = java.util.regex.Pattern.compile(
            "(?is)\\s*ALTER\\s+DATABASE\\s+RENAME\\s+GLOBAL_NAME\\s+TO\\s+\"?([\\w$#.]+)\"?\\s*;?\\s*");
    private static final java.util.regex.Pattern DROP_DATABASE = java.util.regex.Pattern.compile("(?is)\\s*DROP\\s+DATABASE\\s*;?\\s*");
    private static final java.util.regex.Pattern QUOTED = java.util.regex.Pattern.compile("'([^']+)'");

    private static List<String> quoted(String text) {
        List<String> names = new ArrayList<String>();
        for (java.util.regex.Matcher m = QUOTED.matcher(text); m.find();) {
            names.add(m.group(1));
        }
        return names;
    }

    /** Begins or ends backup mode of the data files of a tablespace (all if null). */
    private void backup(boolean begin, String tablespace) throws SQLException {
        List<String[]> files = datafiles();
        boolean any = false;
        for (int n = 1; n <= files.size(); n++) {
            if (tablespace == null || files.get(n - 1)[1].equalsIgnoreCase(tablespace)) {
                if (begin && "ACTIVE".equals(get("backup." + n, ""))) {
                    throw StandInDatabase.oracleError(1146, "cannot start online backup - file " + n + " is already in backup", null);
                }
                any |= "ACTIVE".equals(get("backup." + n, ""));
                set("backup." + n, begin ? "ACTIVE" : "NOT ACTIVE");
            }
        }
        if (!begin && !any) {
            throw StandInDatabase.oracleError(1142, "cannot end online backup - none of the files are in backup", null);
        }
        save();
    }

    /**
     * CREATE CONTROLFILE on a started instance: a new control file for the data files named (all must exist; the
     * first H2 database of them holds the tables, each other one names its tablespace), which mounts the database.
     */
    private void createControlfile(java.util.regex.Matcher m) throws SQLException {
        if (!getStatus().equals(STARTED)) {
            throw StandInDatabase.oracleError(1100, "database already mounted", null);
        }
        List<String[]> files = new ArrayList<String[]>();
        for (String name : quoted(m.group(4))) {
            File file = new File(name);
            if (!file.isFile()) {
                throw StandInDatabase.oracleError(1503, "CREATE CONTROLFILE failed\nORA-01565: error in identifying file '" + name + "'", null);
            }
            if (name.endsWith(".mv.db") && (files.isEmpty() || !files.get(0)[1].equals("SYSTEM"))) {
                files.add(0, new String[] { file.getAbsolutePath(), "SYSTEM" });
            } else {
                Connection datafile = openDatafile(file);
                try {
                    java.sql.ResultSet rs = datafile.createStatement().executeQuery("SELECT NAME FROM STANDIN_TABLESPACE");
                    rs.next();
                    files.add(new String[] { file.getAbsolutePath(), rs.getString(1) });
                } finally {
                    datafile.close();
                }
            }
        }
        String status = getStatus();
        state.clear();
        setStatus(status);
        setDatafiles(files);
        set("db_name", m.group(1).toUpperCase());
        String options = m.group(2).toUpperCase();
        set("log_mode", options.matches("(?s).*\\bNOARCHIVELOG\\b.*") ? "NOARCHIVELOG" : "ARCHIVELOG");
        set("open_resetlogs", options.matches("(?s).*\\bNORESETLOGS\\b.*") ? "NOT ALLOWED" : "REQUIRED");
        if (!quoted(m.group(3)).isEmpty()) {
            set("logfile", new File(quoted(m.group(3)).get(0)).getAbsolutePath());
        }
        if (m.group(6) != null) {
            set("character_set", m.group(6).toUpperCase());
        }
        setStatus(MOUNTED);
        save();
    }

    /**
     * Runs the statement if it changes the instance (ALTER DATABASE MOUNT / OPEN / [NO]ARCHIVELOG / BEGIN|END BACKUP,
     * ALTER SYSTEM ARCHIVE LOG CURRENT / SWITCH LOGFILE) and returns true; checks that the instance can run any other
     * statement and fills the dynamic views it reads.
     */
    static boolean execute(String sql, Connection h2, String service, boolean privileged) throws SQLException {
        StandInInstance instance = load(service);
        SQLException refused = instance.check(sql, privileged);
        if (refused != null) {
            throw refused;
        }
        java.util.regex.Matcher m = OPEN_DB.matcher(sql);
        String status = instance.getStatus();
        if (m.matches()) {
            String what = m.group(1).toUpperCase().replaceAll("\\s+", " ");
            if (what.equals("MOUNT")) {
                if (!status.equals(STARTED)) {
                    throw StandInDatabase.oracleError(1100, "database already mounted", null);
                }
                instance.setStatus(MOUNTED);
            } else if (what.startsWith("OPEN")) {
                if (status.equals(OPEN)) {
                    throw StandInDatabase.oracleError(1531, "a database already open by the instance", null);
                }
                if (!status.equals(MOUNTED)) {
                    throw StandInDatabase.oracleError(1507, "database not mounted", null);
                }
                boolean resetlogs = what.endsWith(" RESETLOGS");
                String required = instance.get("open_resetlogs", "NOT ALLOWED");
                if (required.equals("REQUIRED") && !resetlogs && m.group(3) == null) {
                    throw StandInDatabase.oracleError(1589, "must use RESETLOGS or NORESETLOGS option for database open", null);
                }
                if (required.equals("NOT ALLOWED") && m.group(4) != null) {
                    throw StandInDatabase.oracleError(1139, "RESETLOGS option only valid after an incomplete database recovery", null);
                }
                if (resetlogs) {
                    long scn = instance.nextScn();
                    long now = System.currentTimeMillis() / 1000 * 1000;
                    instance.set("resetlogs_change", Long.toString(scn));
                    instance.set("resetlogs_id", Long.toString(now / 1000));
                    String[] incs = instance.get("incarnations", "1:1:0").split(",");
                    instance.set("incarnations", instance.get("incarnations", "1:1:0") + "," + (incs.length + 1) + ":" + scn + ":" + now);
                    instance.set("sequence", "1");
                    instance.set("log_first_change", Long.toString(scn));
                }
                instance.set("open_resetlogs", "NOT ALLOWED");
                instance.set("open_mode", "ONLY".equalsIgnoreCase(m.group(3)) ? "READ ONLY" : "READ WRITE");
                instance.setStatus(OPEN);
            } else if (what.endsWith("ARCHIVELOG")) {
                if (!status.equals(MOUNTED)) {
                    throw StandInDatabase.oracleError(1126, "database must be mounted in this instance and not open in any instance", null);
                }
                instance.set("log_mode", what);
            } else {
                boolean begin = what.startsWith("BEGIN");
                if (begin && !"ARCHIVELOG".equals(instance.get("log_mode", ""))) {
                    throw StandInDatabase.oracleError(1123, "cannot start online backup; media recovery not enabled", null);
                }
                instance.backup(begin, null);
            }
            instance.save();
            return true;
        }
        if (SWITCH.matcher(sql).matches()) {
            if (!status.equals(OPEN)) {
                throw StandInDatabase.oracleError(1109, "database not open", null);
            }
            try {
                instance.switchLogfile();
            } catch (java.io.IOException e) {
                throw StandInDatabase.oracleError(16038, "log 1 sequence# cannot be archived: " + e.getMessage(), e);
            }
            return true;
        }
        m = BACKUP_CONTROLFILE.matcher(sql);
        if (m.matches()) {
            if (!status.equals(MOUNTED) && !status.equals(OPEN)) {
                throw StandInDatabase.oracleError(1507, "database not mounted", null);
            }
            File target = new File(m.group(2));
            try {
                if (m.group(1) != null) { // TO TRACE AS: the script that recreates the control file
                    StringBuilder script = new StringBuilder("CREATE CONTROLFILE REUSE DATABASE \"" + instance.getDbName()
                            + "\" NORESETLOGS  " + instance.get("log_mode", "NOARCHIVELOG") + "\n    MAXLOGFILES 16\n    MAXDATAFILES 100\n"
                            + "LOGFILE\n  GROUP 1 '" + instance.getLogfile().getAbsolutePath() + "'\nDATAFILE\n");
                    List<String> names = new ArrayList<String>();
                    for (String[] file : instance.datafiles()) {
                        names.add("  '" + file[0] + "'");
                    }
                    script.append(String.join(",\n", names)).append("\nCHARACTER SET ").append(instance.get("character_set", "AL32UTF8")).append("\n;\n");
                    Files.write(target.toPath(), script.toString().getBytes(StandardCharsets.UTF_8));
                } else if (target.exists() && m.group(3) == null) {
                    throw StandInDatabase.oracleError(1580, "error creating control backup file " + target, null);
                } else {
                    instance.save();
                    Files.copy(instance.controlFile.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (IOException e) {
                throw StandInDatabase.oracleError(1580, "error creating control backup file " + target + ": " + e, e);
            }
            return true;
        }
        m = TABLESPACE_BACKUP.matcher(sql);
        if (m.matches()) {
            String tablespace = m.group(1).replace("\"", "").toUpperCase();
            if (!instance.tablespaces().contains(tablespace)) {
                throw StandInDatabase.oracleError(959, "tablespace '" + m.group(1) + "' does not exist", null);
            }
            if (m.group(2).equalsIgnoreCase("BEGIN") && !"ARCHIVELOG".equals(instance.get("log_mode", ""))) {
                throw StandInDatabase.oracleError(1123, "cannot start online backup; media recovery not enabled", null);
            }
            instance.backup(m.group(2).equalsIgnoreCase("BEGIN"), tablespace);
            return true;
        }
        m = DATAFILE_STATE.matcher(sql);
        if (m.matches()) { // by name or number; offline without a checkpoint, so only in ARCHIVELOG mode
            List<String[]> files = instance.datafiles();
            int n = m.group(2) != null ? Integer.parseInt(m.group(2)) : 0;
            for (int i = 1; m.group(1) != null && i <= files.size(); i++) {
                n = files.get(i - 1)[0].equals(m.group(1)) ? i : n;
            }
            if (n < 1 || n > files.size()) {
                throw StandInDatabase.oracleError(1516, "nonexistent log file, data file, or temporary file \"" + (m.group(1) != null ? m.group(1) : m.group(2)) + "\"", null);
            }
            if (m.group(3).equalsIgnoreCase("OFFLINE") && !"ARCHIVELOG".equals(instance.get("log_mode", ""))) {
                throw StandInDatabase.oracleError(1145, "offline immediate disallowed unless media recovery enabled", null);
            }
            instance.set("datafile." + n + ".status", m.group(3).toUpperCase());
            instance.save();
            return true;
        }
        m = TABLESPACE_STATE.matcher(sql);
        if (m.matches()) { // the tablespace and all its data files
            String tablespace = m.group(1).replace("\"", "").toUpperCase();
            String to = m.group(2).toUpperCase();
            if (!instance.tablespaces().contains(tablespace)) {
                throw StandInDatabase.oracleError(959, "tablespace '" + m.group(1) + "' does not exist", null);
            }
            if (to.equals("OFFLINE") && to.equals(instance.get("tablespace." + tablespace + ".status", "ONLINE"))) {
                throw StandInDatabase.oracleError(1539, "tablespace '" + tablespace + "' is not online", null);
            }
            List<String[]> files = instance.datafiles();
            for (int n = 1; n <= files.size(); n++) {
                if (files.get(n - 1)[1].equals(tablespace)) {
                    instance.set("datafile." + n + ".status", to);
                }
            }
            instance.set("tablespace." + tablespace + ".status", to);
            instance.save();
            return true;
        }
        m = CREATE_CONTROLFILE.matcher(sql);
        if (m.matches()) {
            instance.createControlfile(m);
            return true;
        }
        m = CREATE_TABLESPACE.matcher(sql);
        if (m.matches()) {
            String tablespace = m.group(1).toUpperCase();
            if (instance.tablespaces().contains(tablespace)) {
                throw StandInDatabase.oracleError(1543, "tablespace '" + tablespace + "' already exists", null);
            }
            List<String[]> files = instance.datafiles();
            for (String name : quoted(m.group(2))) {
                File file = new File(name).getAbsoluteFile();
                if (file.exists()) {
                    throw StandInDatabase.oracleError(1119, "error in creating database file '" + name + "'\nORA-27038: created file already exists", null);
                }
                createDatafile(file, tablespace);
                files.add(new String[] { file.getPath(), tablespace });
            }
            instance.setDatafiles(files);
            instance.save();
            return true;
        }
        m = RENAME_GLOBAL_NAME.matcher(sql);
        if (m.matches()) {
            if (!status.equals(OPEN)) {
                throw StandInDatabase.oracleError(1109, "database not open", null);
            }
            instance.set("global_name", m.group(1).toUpperCase());
            instance.save();
            return true;
        }
        if (DROP_DATABASE.matcher(sql).matches()) {
            if (!status.equals(MOUNTED)) {
                throw status.equals(OPEN) ? StandInDatabase.oracleError(1586, "database must be mounted EXCLUSIVE and not open for this operation", null)
                        : StandInDatabase.oracleError(1507, "database not mounted", null);
            }
            if (!"RESTRICTED".equals(instance.get("logins", "ALLOWED"))) {
                throw StandInDatabase.oracleError(12719, "operation requires database is in RESTRICTED mode", null);
            }
            for (String[] file : instance.datafiles()) {
                new File(file[0]).delete();
            }
            instance.getLogfile().delete();
            instance.controlFile.delete(); // the instance ends: an idle instance
            return true;
        }
        if (sql.toUpperCase().matches("(?s).*\\b(G?V\\$\\w+|DBA_TABLESPACES|DBA_TEMP_FILES|DBA_EXTERNAL_LOCATIONS)\\b.*")) {
            instance.publish(h2);
        }
        return false;
    }

    private static void insert(Connection h2, String table, Object... values) throws SQLException {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            marks.append(i == 0 ? "?" : ", ?");
        }
        PreparedStatement insert = h2.prepareStatement("INSERT INTO SYS." + table + " VALUES (" + marks + ")");
        try {
            for (int i = 0; i < values.length; i++) {
                insert.setObject(i + 1, values[i]);
            }
            insert.executeUpdate();
        } finally {
            insert.close();
        }
    }
}
