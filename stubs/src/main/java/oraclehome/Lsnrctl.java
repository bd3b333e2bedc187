// Stand-in for the Oracle home's lsnrctl (the Oracle database cannot run here): the stand-in "listener" is the driver.
package oraclehome;

import java.io.File;

import oracle.jdbc.driver.StandInInstance;

/**
 * {@code lsnrctl status [name]}: the stand-in driver takes every jdbc:oracle:thin: URL straight to the stand-in
 * databases, so the listener is always up on loopback port 1521 (ORACLE_STANDIN_LISTENER_PORT to change it) and
 * serves each stand-in database of ORACLE_STANDIN_DIR whose instance is started.
 */
public class Lsnrctl {

    public static void main(String[] args) {
        String name = args.length > 1 ? args[1] : "LISTENER";
        System.out.println("\nLSNRCTL for Linux: Version " + StandInInstance.VERSION + " - Production\n");
        if (args.length == 0 || !args[0].equalsIgnoreCase("status")) {
            System.out.println("NL-00853: undefined command \"" + (args.length == 0 ? "" : args[0]) + "\".  Try \"help\"");
            System.exit(1);
        }
        String port = System.getenv("ORACLE_STANDIN_LISTENER_PORT");
        System.out.println("Connecting to (ADDRESS=(PROTOCOL=tcp)(HOST=127.0.0.1)(PORT=" + (port == null ? "1521" : port) + "))");
        System.out.println("STATUS of the LISTENER\n------------------------\nAlias                     " + name
                + "\nVersion                   " + StandInInstance.VERSION);
        System.out.println("Listening Endpoints Summary...\n  (DESCRIPTION=(ADDRESS=(PROTOCOL=tcp)(HOST=127.0.0.1)(PORT="
                + (port == null ? "1521" : port) + ")))");
        System.out.println("Services Summary...");
        String dir = System.getProperty("oracle.standin.dir", System.getenv("ORACLE_STANDIN_DIR"));
        File[] files = new File(dir == null ? new File(System.getProperty("java.io.tmpdir"), "oracle-standin").getPath() : dir).listFiles();
        int services = 0;
        for (File f : files == null ? new File[0] : files) {
            if (f.isDirectory() && StandInInstance.load(f.getName()).getDatafile().isFile()) {
                StandInInstance instance = StandInInstance.load(f.getName());
                if (!instance.getStatus().equals(StandInInstance.SHUTDOWN)) {
                    services++;
                    System.out.println("Service \"" + instance.getDbName() + "\" has 1 instance(s).\n  Instance \"" + instance.getSid()
                            + "\", status " + (instance.getStatus().equals(StandInInstance.STARTED) ? "BLOCKED" : "READY")
                            + ", has 1 handler(s) for this service...");
                }
            }
        }
        System.out.println(services == 0 ? "The listener supports no services\nThe command completed successfully"
                : "The command completed successfully");
    }
}
