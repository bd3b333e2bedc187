package com.soltevo.dlm.smoke;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;

public class SmokeAnalyzer implements FilenameFilter {

    public static final int COMMAND_SIZE = 300;       // maximum number of commands in file
    public static final int HOST_AND_DB_SIZE = 25;    // maximum number of host/database combination

    public static final int DB_NAME_INDEX = 34;       //Starting smoke tests for database<-
    public static final String BEGIN_DB = "Starting smoke tests for database";
    public static final String END_DB = "#############################################################################################";
    public static final String BEGIN_TEST_CASE = ">>> Expect";
    public static final String END_TEST_CASE = "####";
    public static final String EMMA = "EMMA:";
    public static final String BEGIN_COMMAND = "SU smo";
    public static final int COLUMN_SIZE = 5;          // number of characters per column when printing report
    public static final int MAXIMUM_FAILURES_PER_DATABASE = 5;//to limit logging
    public String[] commands = new String[COMMAND_SIZE];    // list of unique SMO commands, line number is value index
    public ArrayList<String> hostAndDbs = new ArrayList<>();    // list of unique host and database to test
    public ArrayList<StringBuffer> failedTestCases = new ArrayList<>();    // list of failed test cases
    public Boolean results[][] = new Boolean[COMMAND_SIZE][HOST_AND_DB_SIZE]; // array of test case results
    public String hostName;
    public String dbName;
    public BufferedReader in;
    public String line;
    public int commandIndex; // index of command most recently read from command array
    public String fullPath;
    public String sourceFileFullPath;
    public String sourceFileName;
    public StringBuffer parseResults = new StringBuffer();
    public int failureCount;
    public String dbState;


    public static void main(String[] args) {
        SmokeAnalyzer sa = new SmokeAnalyzer(args);
        sa.performAnalysis();
    }

    public SmokeAnalyzer(String[] args) {
        // Exactly three arguments are read: the log directory, the source file, and the db state.
        this.fullPath = args[0];           // location of all files
        sourceFileFullPath = args[1];  // source code file
        this.dbState = args[2];

        System.out.println("==========================Summary for smoke testing=============================");
        System.out.println("\nlocation: " + fullPath);
        System.out.println("source file: " + sourceFileFullPath);

        // With no '/', lastIndexOf returns -1 and the whole argument is kept as the name.
        int i = sourceFileFullPath.lastIndexOf('/');
        sourceFileName = sourceFileFullPath.substring(i + 1, sourceFileFullPath.length());
        System.out.println("db state: " + dbState + "   date: " + new Date());
        System.out.println("\n");
    }

    protected void performAnalysis() {
        if (parseSourceFile()) {
            parseAllHosts();
            printSummary();
            printCommandList();
            printParsedResults();
            printFailedTestCases();
        }
    }

    /**
     * parseSourceFile - collect the commands from the source file, keyed by line number
     */
    protected boolean parseSourceFile() {
        try {
            File f = new File(sourceFileFullPath);
            in = new BufferedReader(new FileReader(f));
            // loop through each line in the file until you reach the end
            int lineNumber = 0;
            while ((line = in.readLine()) != null) {
                lineNumber++;
                int i = line.indexOf(BEGIN_COMMAND);
                if (i > -1) {
                    // This skips BEGIN_COMMAND and the one character after it, normally a space.
                    String newLine = line.substring(i + BEGIN_COMMAND.length() + 1, line.length());
                    String command = makeCommand(newLine);
                    addCommand(command, lineNumber);
                }
            }  // end parsing commands from source code

            return true;

        } catch (IOException ex) {
            System.out.println("Exception occurred while parsing source file: " + ex.getLocalizedMessage());
            ex.printStackTrace();
        } finally {
            closeInput();
        }
        return false;
    }

    private void closeInput() {
        try {
            if (in != null) {
                in.close();
            }
        } catch (IOException ex) {
            System.out.println("Exception occurred while closing file: " + ex.getLocalizedMessage());
        }
    }

    /**
     * getHostAndDb - if the host and database combination exists, find the index else add and return the index
     */
    protected int getHostAndDb(String hostAndDb) {
        int pos = hostAndDbs.indexOf(hostAndDb);
        if (pos > -1) {
            return pos;
        }
        // add the host and db
        hostAndDbs.add(hostAndDb);
        // The new entry is last, so this equals size() - 1.
        return hostAndDbs.indexOf(hostAndDb);
    }

    /**
     * addCommand - add this command and line number to the list of commands
     */
    protected void addCommand(String command, int lineNumber) {
        // Source line numbers serve directly as row indexes, so commands can sit only on lines 1
        // to COMMAND_SIZE - 1. Row 0 never holds a command because counting starts at 1.
        if (lineNumber >= COMMAND_SIZE) {
            parseResults.append("command:" + command + " on line " + lineNumber + " exceeds " + COMMAND_SIZE + " rows, not recorded\n");
            return;
        }
        commands[lineNumber] = command;
    }

    /**
     * getCommand - find the index of this command in the list of commands.  results array row index.
     */
    protected int getCommand(String command) {
        // The search resumes after the last match, so test cases must appear in the same order as
        // the commands in the source file. A command text that repeats matches its next
        // occurrence, not its first.
        for (int newIndex = commandIndex; newIndex < commands.length; newIndex++) {
            if (commands[newIndex] != null && commands[newIndex].equals(command)) {
                int result = newIndex;
                // command was in the list of commands
                commandIndex = newIndex + 1;
                return result;
            }
        }
        parseResults.append("command:" + command + " not found!\n");
        // Row 0 collects results for unmatched commands. printSummary and printCommandList skip it
        // because commands[0] stays null.
        return 0;
    }

    /**
     * make command - standardize the commands
     */
    protected String makeCommand(String line) {
        // Source lines and log lines both pass through here, so host-specific arguments collapse
        // to the same placeholders and the two sides compare equal. The "\\$" in each replacement
        // produces a literal '$'.
        String newLine = line.replaceAll("-profile [\\S]+", "-profile \\$PROFILE");
        newLine = newLine.replaceAll("-dbname [\\S]+", "-dbname \\$DBNAME");
        newLine = newLine.replaceAll("-username [\\S]+", "-username \\$USERNAME");
        newLine = newLine.replaceAll("-sid [\\S]+", "-sid \\$DB_SID");
        newLine = newLine.replaceAll("-files [\\S]+", "-files \\$FILES");
        newLine = newLine.replaceAll("-clonespec [\\S]+", "-clonespec \\$CLONESPEC");
        newLine = newLine.replaceAll("-host [\\S]+", "-host \\$HOST");
        newLine = newLine.replaceAll("-until [\\S]+", "-until \\$SCN");
        newLine = newLine.replaceAll("-newsid [\\S]+", "-newsid \\$DB_SID");
        newLine = newLine.replaceAll("\"", "");
        newLine = newLine.replaceAll("\\$warning", "");
        // ".*" swallows the rest of the line, so anything after -asm drops out of the comparison.
        newLine = newLine.replaceAll("-asm .*", "-asm \\$ASM_CREDENTIALS");
        newLine = newLine.replaceAll("\\$asm_credentials", "-asm \\$ASM_CREDENTIALS");

        newLine = newLine.replaceAll("SMO-[\\S]+", "");
        return newLine.trim();
    }

    /**
     * addResult - find the command and host/database index, then add the result to the array
     */
    protected int addResult(String hostName, String dbName, String command, boolean pass) {
        int i = getCommand(command);
        String lookup = hostName + ":" + dbName;
        if (!hostAndDbs.contains(lookup) && hostAndDbs.size() >= HOST_AND_DB_SIZE) {
            parseResults.append("host/database:" + lookup + " exceeds " + HOST_AND_DB_SIZE + " columns, result not recorded\n");
            return i;
        }
        int j = getHostAndDb(lookup);
        // A later result for the same command and host/database cell overwrites the earlier one.
        // The column index must stay below HOST_AND_DB_SIZE.
        results[i][j] = new Boolean(pass);
        return i;
    }

    /**
     * printHeading - print the host and database headings
     */
    protected void printHeading() {
        System.out.print("host:");
        for (Iterator<String> i = hostAndDbs.iterator(); i.hasNext(); ) {
            String s = i.next();
            int lastChar = s.indexOf(':');
            // The host heading is the name before ':' cut to its first COLUMN_SIZE characters. For
            // "hostnameA:db1" that is "hostn".
            if (lastChar > COLUMN_SIZE) {
                lastChar = COLUMN_SIZE;
            }
            String host = s.substring(0, lastChar);
            System.out.printf("%5s ", host);
        }
        System.out.println();
        System.out.print("  db:");
        for (Iterator<String> i = hostAndDbs.iterator(); i.hasNext(); ) {
            String s = i.next();
            int i2 = s.indexOf(':');
            // The database heading keeps the last COLUMN_SIZE characters. For "h:mydatabase", i2
            // becomes 5, and substring(6) gives "abase".
            if (s.length() - i2 > COLUMN_SIZE + 1) {
                i2 = s.length() - COLUMN_SIZE - 1;
            }
            String db = s.substring(i2 + 1, s.length());
            System.out.printf("%5s ", db);
        }
        System.out.println();
    }

    protected String printResult(Boolean b) {
        // null means no result was recorded for that command on that host/database.
        if (b == null) {
            return "na";
        }
        if (b.booleanValue()) {
            return "pass";
        } else {
            return "FAILS";
        }
    }

    protected void printSummary() {
        printHeading();
        // for each row in the results array, print the pass or fails, na , etc
        for (int i = 0; i < COMMAND_SIZE; i++) {
            if (commands[i] != null) {
                // The row label is the source line number, not the position in the command list.
                System.out.printf("%3d: ", i);
                for (int j = 0; j < hostAndDbs.size(); j++) {
                    System.out.printf("%5s ", printResult(results[i][j]));
                }
                System.out.println("");
            }
        }
        printHeading();
        System.out.println();
    }

    protected void printFailedTestCases() {
        System.out.println("\n=============================Failed Test Cases===============================\n");
        for (Iterator<StringBuffer> i = failedTestCases.iterator(); i.hasNext(); ) {
            StringBuffer sb = i.next();
            System.out.println("\n" + sb);
        }
    }

    /**
     * newDatabase - return the database name if the current line starts a new database, else null
     */
    protected String newDatabase() {
        if (line.indexOf(BEGIN_DB) > -1) {

            // DB_NAME_INDEX is the length of BEGIN_DB plus one space, so the header must start the
            // line. The name must be followed by a space, or the next substring throws.
            String ending = line.substring(DB_NAME_INDEX, line.length());
            String newDbName = ending.substring(0, ending.indexOf(' '));

            parseResults.append("   databaseName=" + newDbName + "\n");
            return newDbName;
        }
        return null;
    }

    protected boolean newTestCase() {
        return line.indexOf(">>>") > -1;
    }

    protected void parseAllHosts() {
        File pathName = new File(fullPath);
        String[] fileNames = pathName.list(this);
        if (fileNames == null) {
            System.out.println("Cannot list log directory: " + fullPath);
            return;
        }
        // Sorting keeps the column order stable across runs.
        Arrays.sort(fileNames);
        // for each host file in the directory that matches the filter
        // get the host name and parse the host
        for (String fileName : fileNames) {
            parseResults.append(fileName + "\n");
            try {
                // get host name which is the first part of the file name
                int i= fileName.indexOf('_');
                hostName = fileName.substring(0, i);
                parseResults.append("hostName=" + hostName + "\n");
                parseHost(fileName);
            } catch (Throwable th) {
                System.out.println("Exception: " + th.getLocalizedMessage());
                th.printStackTrace();
            }

        }
    }

    protected void parseHost(String fileName) throws IOException {
        // open the file to see if it was readable (ie was on host)
        File f = new File(fullPath, fileName);
        in = new BufferedReader(new FileReader(f));

        // think of this whole file parsing as a case where there are no errors
        // then you will find all errors

        try {
            // loop through the lines of the opened in the input file
            while ((line = in.readLine()) != null) {

                // test for the start of a new database
                String testName = newDatabase();
                if (testName != null) {
                    dbName = testName;
                    // The line after the database header is read and discarded.
                    in.readLine();
                    parseDatabase();
                }
            }
        } finally {
            closeInput();
        }
    }

    protected void parseDatabase() throws IOException {
        // Each database's log is matched from the top of the command list again.
        commandIndex = 0;
        failureCount = 0;

        // create a string buffer for all the failed statements
        StringBuffer sb = new StringBuffer();
        sb.append("\n---------------------------------------------------------------\n");
        sb.append("failed test cases for db " + dbName + " on host " + hostName + "\n");
        // The heading goes in before any test case is read, so every database gets a heading even
        // when nothing fails. Its failures follow it in the list.
        failedTestCases.add(sb);

        while ((line = in.readLine()) != null) {
            // stop when you reach the end of the database
            if (line.indexOf(END_DB) > -1) {
                return;
            }

            // test for new test case
            if (line.indexOf(BEGIN_TEST_CASE) > -1) {
                parseTestCase();
                // the test case may have ended on the end-of-database line
                if (line != null && line.indexOf(END_DB) > -1) {
                    return;
                }
            }
        }
    }

    protected void parseTestCase() throws IOException {

        StringBuffer sb = new StringBuffer(line);
        sb.append("\n");

        // need to get the command part of the testcase
        // the command is a line like this
        // >>> Expect success       :smo rm -host <host> -database database   ==> verify smo is not there
        int i = line.indexOf(":");
        // The command text starts seven characters past the first colon. After makeCommand it must
        // equal the source-side text, or the result is filed under row 0.
        String newLine = line.substring(i + 7, line.length());
        String command = makeCommand(newLine);

        // read the following lines of test case output
        while ((line = in.readLine()) != null) {

            // add line to test case only if not EMMA output

            if (line.indexOf(EMMA) == -1) {
                sb.append(line);
                sb.append("\n");
            }

            // END_DB also contains "####", so a test case ends at the next such line either way.
            // It counts as a pass only if that line says PASSED.
            if (line.indexOf(END_TEST_CASE) > -1) {
                boolean pass = line.indexOf("PASSED") > -1;
                // record success or failure
                int cmd= addResult(hostName, dbName, command, pass);
                // Past the limit, failures are still recorded in results but their output is no
                // longer kept.
                if (!pass && failureCount < MAXIMUM_FAILURES_PER_DATABASE) {
                    // Each failed test is prefixed with its results row, which is the source line
                    // number.
                    sb.insert(0,cmd + ":\n");
                    failedTestCases.add(sb);
                    failureCount++;
                    if (failureCount == MAXIMUM_FAILURES_PER_DATABASE) {
                        sb.append("\n\nSkipping the rest of the failed test cases for db " + dbName + " on host " + hostName);
                    }
                }

                return;
            }
        }
    }

    /**
     * accept - just accept the input files that match the source file name and db state
     */
    public boolean accept(File dir, String name) {
        // A log file is used only if its name contains both the source file name and the db state.
        return name.indexOf(sourceFileName) > -1 && name.indexOf(this.dbState)>-1;
    }

    protected void printParsedResults() {
        System.out.println("\n\n====================Output Generated During Parsing=========================\n");
        System.out.println(parseResults);
    }

    protected void printCommandList() {
        System.out.println("\n===============================Command List==================================\n");
        System.out.println("column 1: command index ;     column 2 : source line number ;      columne 3: command text");
        int count = 0;
        for (int index=0;index < commands.length; index++) {
            if (commands[index] != null) {
                System.out.printf("%3d %3d %s\n",++count,index,commands[index]);
            }
        }
    }
}
