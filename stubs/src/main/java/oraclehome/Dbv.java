// Stand-in for the Oracle home's dbv (the Oracle database cannot run here): checks a data file of the stand-in database.
package oraclehome;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import oracle.jdbc.driver.StandInInstance;

/**
 * {@code dbv FILE=<data file> [BLOCKSIZE=n] [END=n] [USERID=u/p]}: a data file of the stand-in database is an H2 file
 * (see {@link StandInInstance}). It is opened read only and every row of every table is read, which checks the pages
 * holding them. The summary counts the file's blocks of BLOCKSIZE bytes (default 8192): all processed, or all
 * failing when a page cannot be read, with the error before it. A file that cannot be read at all is DBV-00100.
 */
public class Dbv {

    public static void main(String[] args) {
        String name = null;
        long blockSize = 8192;
        for (String arg : args) {
            String upper = arg.toUpperCase();
            if (upper.startsWith("FILE=")) {
                name = arg.substring(5);
            } else if (upper.startsWith("BLOCKSIZE=")) {
                blockSize = Long.parseLong(arg.substring(10));
            }
        }
        System.out.println("\nDBVERIFY: Release " + StandInInstance.VERSION + " - Production on " + new Date() + "\n");
        File file = name == null ? null : new File(name);
        if (file == null || !file.isFile() || !file.canRead()) {
            System.out.println("DBV-00100: Specified FILE (" + name + ") not accessible");
            System.exit(1);
        }
        System.out.println("DBVERIFY - Verification starting : FILE = " + file.getAbsolutePath() + "\n");
        long pages = (file.length() + blockSize - 1) / blockSize;
        long failing = 0;
        try {
            Connection h2 = StandInInstance.openDatafile(file);
            try {
                Statement statement = h2.createStatement();
                List<String> tables = new ArrayList<String>();
                ResultSet rs = statement.executeQuery("SELECT TABLE_SCHEMA, TABLE_NAME FROM INFORMATION_SCHEMA.TABLES"
                        + " WHERE TABLE_TYPE = 'BASE TABLE'");
                while (rs.next()) {
                    tables.add("\"" + rs.getString(1) + "\".\"" + rs.getString(2) + "\"");
                }
                for (String table : tables) {
                    rs = statement.executeQuery("SELECT * FROM " + table);
                    while (rs.next()) {
                        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                            rs.getObject(i);
                        }
                    }
                }
            } finally {
                h2.close();
            }
        } catch (SQLException e) {
            System.out.println("Page 1 failed with check code " + e.getErrorCode() + ": " + String.valueOf(e.getMessage()).split("\n")[0]);
            failing = pages;
        }
        System.out.println("\nDBVERIFY - Verification complete\n");
        System.out.println("Total Pages Examined         : " + pages);
        System.out.println("Total Pages Processed (Data) : " + (pages - failing));
        System.out.println("Total Pages Failing   (Data) : " + failing);
        System.out.println("Total Pages Processed (Index): 0");
        System.out.println("Total Pages Failing   (Index): 0");
        System.out.println("Total Pages Empty            : 0");
        System.out.println("Total Pages Marked Corrupt   : 0");
        System.out.println("Total Pages Influx           : 0");
    }
}
