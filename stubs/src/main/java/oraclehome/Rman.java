// Stand-in for the Oracle home's rman (the Oracle database cannot run here): runs over the stand-in database.
package oraclehome;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.driver.OracleDriver;
import oracle.jdbc.driver.StandInInstance;

/**
 * {@code rman}: reads statements (ended by ';') from standard input until EXIT. The repository of catalogued copies
 * is kept next to the control file ({@code <dir>/SID.rman}, lines "type|path|tag"); archived logs are those of the
 * stand-in instance. Supported: CONNECT TARGET / CATALOG, CATALOG DATAFILECOPY / CONTROLFILECOPY / START WITH,
 * CHANGE ... UNCATALOG, LIST and DELETE NOPROMPT ARCHIVELOG, RESET DATABASE. The stand-in has no ASM disk groups, so
 * RESTORE fails with ORA-15001. Errors are printed as an RMAN error stack and make rman exit with 1.
 */
public class Rman {

    private static final Pattern QUOTED = Pattern.compile("'([^']*)'");

    private StandInInstance target;
    private Connection catalog;
    private boolean failed;
    private boolean noticed;

    public static void main(String[] args) throws Exception {
        System.out.println("\nRecovery Manager: Release " + StandInInstance.VERSION + " - Production on " + new Date()
                + "\n\nCopyright (c) 1982, 2011, Oracle and/or its affiliates.  All rights reserved.\n");
        Rman rman = new Rman();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        StringBuilder statement = new StringBuilder();
        String line;
        while ((line = in.readLine()) != null) {
            String trimmed = line.trim();
            if (statement.length() == 0 && trimmed.isEmpty()) {
                continue;
            }
            if (statement.length() == 0 && trimmed.toUpperCase().matches("(EXIT|QUIT)\\s*;?")) {
                break;
            }
            if (statement.length() == 0 && trimmed.toUpperCase().startsWith("CONNECT ")) {
                System.out.println("\nRMAN> " + trimmed);
                rman.connect(trimmed.replaceAll(";\\s*$", ""));
                continue;
            }
            statement.append(line).append('\n');
            int braces = count(statement, '{') - count(statement, '}');
            if (trimmed.endsWith(";") && braces == 0 || trimmed.equals("}") && braces == 0) {
                String text = statement.toString().trim();
                statement.setLength(0);
                System.out.println("\nRMAN> " + text.replace("\n", " "));
                try {
                    rman.run(text.replaceAll(";\\s*$", "").replaceAll("\\s+", " "));
                } catch (RmanError e) {
                    rman.failed = true;
                    System.out.println("RMAN-00571: ===========================================================\n"
                            + "RMAN-00569: =============== ERROR MESSAGE STACK FOLLOWS ===============\n"
                            + "RMAN-00571: ===========================================================\n" + e.getMessage());
                }
            }
        }
        System.out.println("\nRecovery Manager complete.");
        System.exit(rman.failed ? 1 : 0);
    }

    private static int count(CharSequence text, char c) {
        int n = 0;
        for (int i = 0; i < text.length(); i++) {
            n += text.charAt(i) == c ? 1 : 0;
        }
        return n;
    }

    /** A failed command: the message is its RMAN-/ORA- error lines. */
    static class RmanError extends Exception {
        private static final long serialVersionUID = 1L;

        RmanError(String message) {
            super(message);
        }
    }

    private void connect(String text) {
        Matcher m = Pattern.compile("(?i)CONNECT\\s+(TARGET|CATALOG)\\s*'?([^'@/\\s]*)?(?:/([^'@]*))?(?:@([^'\\s]+))?'?").matcher(text);
        if (!m.matches()) {
            failed = true;
            System.out.println("RMAN-00558: error encountered while parsing input commands\nRMAN-01009: syntax error: " + text);
            return;
        }
        Properties info = new Properties();
        info.setProperty("user", m.group(2) == null ? "" : m.group(2));
        info.setProperty("password", m.group(3) == null ? "" : m.group(3));
        String service = m.group(4);
        if (m.group(1).equalsIgnoreCase("TARGET")) {
            String sid = service != null ? service : System.getenv("ORACLE_SID");
            if (sid == null || sid.isEmpty()) {
                failed = true;
                System.out.println("ORA-12162: TNS:net service name is incorrectly specified");
                return;
            }
            target = StandInInstance.load(sid);
            System.out.println(target.getStatus().equals(StandInInstance.SHUTDOWN) ? "connected to target database (not started)"
                    : "connected to target database: " + target.getDbName() + " (DBID=" + target.getDbid() + ")"
                        + (target.getStatus().equals(StandInInstance.OPEN) ? "" : ", not open"));
        } else {
            try {
                catalog = new OracleDriver().connect("jdbc:oracle:thin:@" + service, info);
                System.out.println("connected to recovery catalog database");
            } catch (SQLException e) {
                failed = true;
                System.out.println("RMAN-04004: error from recovery catalog database: " + e.getMessage());
            }
        }
    }

    private void run(String text) throws RmanError {
        String upper = text.toUpperCase();
        String command = upper.split(" ")[0];
        if (target == null) {
            throw new RmanError("RMAN-03002: failure of " + command.toLowerCase() + " command\n"
                    + "RMAN-06171: not connected to target database");
        }
        String status = target.getStatus();
        if (status.equals(StandInInstance.SHUTDOWN)) {
            throw new RmanError("RMAN-03002: failure of " + command.toLowerCase() + " command\n"
                    + "ORA-01034: ORACLE not available");
        }
        if (!status.equals(StandInInstance.OPEN) && !status.equals(StandInInstance.MOUNTED)
                && !upper.startsWith("CATALOG CONTROLFILECOPY")) {
            throw new RmanError("RMAN-03002: failure of " + command.toLowerCase() + " command\n"
                    + "RMAN-06403: could not obtain a fully authorized session\nORA-01507: database not mounted");
        }
        if (catalog == null && !noticed) {
            noticed = true;
            System.out.println("using target database control file instead of recovery catalog");
        }
        if (upper.startsWith("CATALOG START WITH ")) {
            catalogStartWith(quoted(text).get(0));
        } else if (upper.startsWith("CATALOG DATAFILECOPY") || upper.startsWith("CATALOG CONTROLFILECOPY")) {
            String type = upper.contains("DATAFILECOPY") ? "datafile copy" : "control file copy";
            Matcher tag = Pattern.compile("(?i)TAG\\s*=\\s*'([^']*)'").matcher(text);
            String tagValue = tag.find() ? tag.group(1).toUpperCase() : "";
            for (String path : quoted(text.replaceAll("(?i)TAG\\s*=\\s*'[^']*'", ""))) {
                if (!new File(path).isFile()) {
                    throw new RmanError("RMAN-03009: failure of catalog command on default channel\n"
                            + "ORA-19625: error identifying file " + path + "\nORA-27037: unable to obtain file status");
                }
                catalogFile(type, path, tagValue);
            }
        } else if (upper.matches("CHANGE (DATAFILE|CONTROLFILE)COPY .* UNCATALOG")) {
            String type = upper.contains("DATAFILECOPY") ? "datafile copy" : "control file copy";
            Map<String, String> entries = repository();
            for (String path : quoted(text)) {
                if (entries.remove(path) == null) {
                    save(entries);
                    throw new RmanError("RMAN-03002: failure of change command\nRMAN-06015: error while looking up " + type
                            + ": " + path);
                }
                System.out.println("uncataloged " + type + "\n" + type + " file name=" + path);
            }
            save(entries);
        } else if (upper.matches("(LIST|DELETE NOPROMPT) ARCHIVELOG .*")) {
            archivelogs(text, upper.startsWith("DELETE"));
        } else if (upper.matches("RESET DATABASE( TO INCARNATION \\d+)?")) {
            if (catalog == null) {
                throw new RmanError("RMAN-03002: failure of reset command\n"
                        + "RMAN-06002: command not allowed when not connected to a recovery catalog");
            }
            String[] incarnations = target.get("incarnations", "1:1:0").split(",");
            System.out.println("database reset to incarnation " + (upper.contains(" TO INCARNATION ")
                    ? upper.substring(upper.lastIndexOf(' ') + 1) : Integer.toString(incarnations.length)));
        } else if (upper.startsWith("RESTORE") || upper.startsWith("RUN")) {
            Matcher group = Pattern.compile("'\\+(\\w+)").matcher(text);
            throw new RmanError("RMAN-03002: failure of restore command\nORA-15001: diskgroup \""
                    + (group.find() ? group.group(1) : "") + "\" does not exist or is not mounted");
        } else {
            throw new RmanError("RMAN-00558: error encountered while parsing input commands\nRMAN-01009: syntax error: found \""
                    + command.toLowerCase() + "\"");
        }
    }

    private static List<String> quoted(String text) {
        List<String> values = new ArrayList<String>();
        Matcher m = QUOTED.matcher(text);
        while (m.find()) {
            values.add(m.group(1));
        }
        return values;
    }

    private File repositoryFile() {
        return new File(target.getControlFile().getParentFile(), target.getSid() + ".rman");
    }

    /** The catalogued copies: path to "type|path|tag". */
    private Map<String, String> repository() throws RmanError {
        Map<String, String> entries = new LinkedHashMap<String, String>();
        try {
            if (repositoryFile().isFile()) {
                for (String line : Files.readAllLines(repositoryFile().toPath(), StandardCharsets.UTF_8)) {
                    String[] fields = line.split("\\|", -1);
                    if (fields.length == 3) {
                        entries.put(fields[1], line);
                    }
                }
            }
        } catch (IOException e) {
            throw new RmanError("ORA-00202: control file: '" + repositoryFile() + "'\nORA-27041: unable to open file");
        }
        return entries;
    }

    private void save(Map<String, String> entries) throws RmanError {
        try {
            Files.write(repositoryFile().toPath(), entries.values(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RmanError("ORA-00202: control file: '" + repositoryFile() + "'\nORA-27041: unable to open file");
        }
    }

    private void catalogFile(String type, String path, String tag) throws RmanError {
        Map<String, String> entries = repository();
        entries.put(path, type + "|" + path + "|" + tag);
        save(entries);
        int recid = new ArrayList<String>(entries.keySet()).indexOf(path) + 1;
        System.out.println("cataloged " + type + "\n" + type + " file name=" + path + " RECID=" + recid + " STAMP="
                + new File(path).lastModified() / 1000);
    }

    private void catalogStartWith(String prefix) throws RmanError {
        System.out.println("searching for all files that match the pattern " + prefix);
        File start = new File(prefix);
        File[] files = start.isDirectory() ? start.listFiles() : start.getAbsoluteFile().getParentFile().listFiles();
        List<String> found = new ArrayList<String>();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.getPath().startsWith(prefix)) {
                    found.add(f.getPath());
                }
            }
        }
        if (found.isEmpty()) {
            System.out.println("no files found to be unknown to the database");
            return;
        }
        System.out.println("\nList of Files Unknown to the Database\n=====================================");
        for (String path : found) {
            System.out.println("File Name: " + path);
        }
        System.out.println("cataloging files...\ncataloging done\n\nList of Cataloged Files\n=======================");
        for (String path : found) {
            String type = path.endsWith(".arc") ? "archived log" : path.endsWith(".ctl") ? "control file copy" : "datafile copy";
            Map<String, String> entries = repository();
            entries.put(path, type + "|" + path + "|");
            save(entries);
            System.out.println("File Name: " + path);
        }
    }

    /** LIST or DELETE NOPROMPT ARCHIVELOG {ALL | UNTIL SCN|SEQUENCE|TIME x | 'name',...} [LIKE 'pattern']. */
    private void archivelogs(String text, boolean delete) throws RmanError {
        String upper = text.toUpperCase();
        String like = null;
        Matcher m = Pattern.compile("(?i) LIKE '([^']*)'").matcher(text);
        if (m.find()) {
            like = m.group(1);
            text = text.substring(0, m.start());
        }
        List<String> names = upper.matches("\\w+( NOPROMPT)? ARCHIVELOG '.*") ? quoted(text) : null;
        Matcher until = Pattern.compile("(?i)UNTIL (SCN|SEQUENCE) (\\d+)").matcher(text);
        Matcher time = Pattern.compile("TO_DATE\\(' *([^']*?) *'").matcher(text);
        Date before = null;
        if (time.find()) {
            try {
                before = new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss").parse(time.group(1));
            } catch (java.text.ParseException e) {
                throw new RmanError("RMAN-03002: failure of " + (delete ? "delete" : "list") + " command\n"
                        + "ORA-01858: a non-numeric character was found where a numeric was expected");
            }
        }
        boolean hasUntil = until.find();
        List<File> selected = new ArrayList<File>();
        for (File log : target.archivedLogs()) {
            try {
                long[] changes = StandInInstance.changes(log);
                if (names != null && !names.contains(log.getPath()) && !names.contains(log.getAbsolutePath())
                        || like != null && !log.getAbsolutePath().matches(Pattern.quote(like).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"))
                        || hasUntil && until.group(1).equalsIgnoreCase("SCN") && changes[0] >= Long.parseLong(until.group(2))
                        || hasUntil && until.group(1).equalsIgnoreCase("SEQUENCE") && StandInInstance.sequence(log) > Long.parseLong(until.group(2))
                        || before != null && log.lastModified() >= before.getTime()) {
                    continue;
                }
                selected.add(log);
            } catch (IOException e) {
                // not an archived log
            }
        }
        if (selected.isEmpty()) {
            System.out.println("specification does not match any archived log in the repository");
            return;
        }
        if (!delete) {
            System.out.println("List of Archived Log Copies for database with db_unique_name " + target.getDbName()
                    + "\n=====================================================================\n\n"
                    + "Key     Thrd Seq     S Low Time\n------- ---- ------- - ---------");
        }
        int key = 0;
        for (File log : selected) {
            key++;
            if (delete) {
                long stamp = log.lastModified() / 1000;
                if (!log.delete()) {
                    throw new RmanError("RMAN-03009: failure of delete command on default channel\n"
                            + "ORA-19504: failed to create file \"" + log.getAbsolutePath() + "\"");
                }
                System.out.println("deleted archived log\narchived log file name=" + log.getAbsolutePath() + " RECID=" + key
                        + " STAMP=" + stamp);
            } else {
                System.out.println(String.format("%-7d 1    %-7d A %s\n        Name: %s", key, StandInInstance.sequence(log),
                        new SimpleDateFormat("dd-MMM-yy").format(new Date(log.lastModified())).toUpperCase(), log.getAbsolutePath()));
            }
        }
        if (delete) {
            System.out.println("Deleted " + selected.size() + " objects");
        }
    }
}
