// Stand-in for the Oracle home's srvctl (the Oracle database cannot run here): the stand-in host is a one-node cluster.
package oraclehome;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;

import oracle.jdbc.driver.StandInInstance;

/**
 * {@code srvctl start|stop|status|config database -d NAME [-o option]}, {@code srvctl start|stop instance -d NAME -i SID
 * [-o option]}: the database NAME has the one instance of the same SID (or the SID given) on node localhost, started
 * and stopped as sqlplus does. There is no ASM instance (status|config asm fail with PRCR-1001).
 */
public class Srvctl {

    public static void main(String[] args) throws Exception {
        String verb = args.length > 0 ? args[0] : "", noun = args.length > 1 ? args[1] : "";
        String database = option(args, "-d"), sid = option(args, "-i"), mode = option(args, "-o");
        if (noun.equals("asm")) {
            System.out.println("PRCR-1001 : Resource ora.asm does not exist");
            System.exit(1);
        }
        if (database == null || !(noun.equals("database") || noun.equals("instance") && sid != null)) {
            System.out.println("PRKO-2002 : Invalid command line option: " + String.join(" ", args));
            System.exit(1);
        }
        if (sid == null) {
            sid = database;
        }
        StandInInstance instance = StandInInstance.load(sid);
        String home = System.getenv("ORACLE_HOME");
        String status = instance.getStatus();
        if (verb.equals("status")) {
            System.out.println("Instance " + sid + " is " + (status.equals(StandInInstance.SHUTDOWN) ? "not running" : "running")
                    + " on node localhost");
        } else if (verb.equals("config")) {
            System.out.println("Database unique name: " + database + "\nDatabase name: " + instance.getDbName()
                    + "\nOracle home: " + home + "\nDatabase instances: " + sid + "\nlocalhost " + sid + " "
                    + new File(home == null ? "/" : home).getAbsolutePath());
        } else if (verb.equals("start") || verb.equals("stop")) {
            boolean starting = verb.equals("start");
            if (starting != status.equals(StandInInstance.SHUTDOWN)) {
                System.out.println(starting ? "PRCC-1014 : " + sid + " was already running" : "PRCC-1016 : " + sid + " was already stopped");
                System.exit(2);
            }
            String command = starting ? "STARTUP " + (mode == null || mode.equals("open") ? "" : mode.toUpperCase())
                    : "SHUTDOWN " + (mode == null ? "IMMEDIATE" : mode.toUpperCase());
            System.exit(new SqlPlus(sid).run(new BufferedReader(new StringReader("CONNECT / AS SYSDBA\n" + command + "\nEXIT\n"))));
        } else {
            System.out.println("PRKO-2001 : Invalid command line syntax: " + verb);
            System.exit(1);
        }
    }

    private static String option(String[] args, String name) {
        for (int i = 0; i < args.length - 1; i++) {
            if (args[i].equals(name)) {
                return args[i + 1];
            }
        }
        return null;
    }
}
