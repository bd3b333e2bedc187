// Stand-in for the Oracle home's nid (the Oracle database cannot run here): gives the stand-in database a new DBID.
package oraclehome;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Random;

import oracle.jdbc.driver.StandInInstance;

/**
 * {@code nid target=user/[password][@service] [dbname=NAME] [logfile=FILE]}: the password, when left out, is read
 * from standard input. The database of ORACLE_SID (or the service) must be mounted; it gets a new DBID (and name),
 * is shut down and must be opened with RESETLOGS.
 */
public class Nid {

    public static void main(String[] args) throws Exception {
        String target = null, dbname = null, logfile = null;
        for (String arg : args) {
            String lower = arg.toLowerCase();
            if (lower.startsWith("target=")) {
                target = arg.substring(7);
            } else if (lower.startsWith("dbname=")) {
                dbname = arg.substring(7).toUpperCase();
            } else if (lower.startsWith("logfile=")) {
                logfile = arg.substring(8);
            }
        }
        PrintStream out = logfile == null ? System.out : new PrintStream(new FileOutputStream(logfile), true);
        out.println("\nDBNEWID: Release " + StandInInstance.VERSION + " - Production\n");
        if (target == null) {
            out.println("NID-00002: Parse error: target must be given");
            System.exit(1);
        }
        if (target.matches("[^/@]*/")) { // password from standard input
            new BufferedReader(new InputStreamReader(System.in)).readLine();
        }
        String sid = target.contains("@") ? target.substring(target.indexOf('@') + 1) : System.getenv("ORACLE_SID");
        StandInInstance instance = StandInInstance.load(sid);
        if (!instance.getStatus().equals(StandInInstance.MOUNTED)) {
            out.println(instance.getStatus().equals(StandInInstance.OPEN) ? "NID-00121: Database should not be open"
                    : "NID-00120: Database should be mounted exclusively");
            System.exit(1);
        }
        long oldDbid = instance.getDbid();
        long newDbid = 1 + new Random().nextInt(Integer.MAX_VALUE);
        out.println("Connected to database " + instance.getDbName() + " (DBID=" + oldDbid + ")\n\nControl Files in database:\n    "
                + instance.getControlFile().getAbsolutePath() + "\n");
        out.println("Changing database ID from " + oldDbid + " to " + newDbid);
        out.println("    Datafile " + instance.getDatafile().getAbsolutePath() + " - dbid changed");
        instance.set("dbid", Long.toString(newDbid));
        if (dbname != null) {
            out.println("Changing database name from " + instance.getDbName() + " to " + dbname);
            instance.set("db_name", dbname);
        }
        instance.set("open_resetlogs", "REQUIRED");
        instance.setStatus(StandInInstance.SHUTDOWN);
        instance.save();
        out.println("\nDatabase ID for database " + instance.getDbName() + " changed to " + newDbid + ".\n"
                + "All previous backups and archived redo logs for this database are unusable.\n"
                + "Database has been shutdown, open database with RESETLOGS option.\n"
                + "Succesfully changed database ID.\nDBNEWID - Completed succesfully.");
    }
}
