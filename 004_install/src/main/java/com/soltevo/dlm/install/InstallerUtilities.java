package com.soltevo.dlm.install;

import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.api.pub.IAProxy;
import com.zerog.ia.api.pub.IASys;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Common code for DLM installer.
 * <p>
 * This class contains no mutable static state. All methods are static methods; no instances can be created.
 */
public class InstallerUtilities {

	/**
	 * Returned by exec and execWindowsCommand in place of an exit status when an exception is
	 * thrown. A command that itself exits with 99 reads the same to the caller.
	 */
	public static final int EXCEPTION_CAUGHT = 99;

	/**
	 * Platform line separator. It is used as a regex in convertStringToCommand and as a set of
	 * single delimiter characters in wrap. On Windows "\r" and "\n" therefore each act as a
	 * delimiter in wrap.
	 */
	public static final String NEWLINE = System.getProperty("line.separator");

	/**
	 * Longest line wrap produces, leaving the last column of an 80-column console free.
	 */
	public static final int SCREEN_WIDTH = 79;

	/**
	 * Resolved through IAProxy.substitute, which also turns each $/$ into a path separator.
	 */
	private static final String CLONE_CREATE_DIR = "$USER_INSTALL_DIR$$/$plugins$/$clone$/$create";

	private static final String BACKUP_CREATE_DIR = "$USER_INSTALL_DIR$$/$plugins$/$backup$/$create";

	private static final String RESTORE_CREATE_DIR = "$USER_INSTALL_DIR$$/$plugins$/$restore$/$create";

	/**
	 * Only this directory is created here, without the pre/post/policy/templates subdirectories
	 * that the other three roots get.
	 */
	private static final String NOASMLIB_CREATE_DIR = "$USER_INSTALL_DIR$$/$plugins$/$noasmlib";

	/**
	 * Prevent instantiation.
	 */
	private InstallerUtilities() {
		// Fires only when assertions are enabled; the private constructor is what blocks
		// instantiation.
		assert false : "Shouldn't be instantiated";
	}

	/**
	 * Returns the web start URL
	 * @param ip - InstallProxy 
	 * @return web-start URL
	 */
	public static String getWebStartUrl(IAProxy ip) {

		String hostName;
		String newConfigFile;
		String portNumber;
		try {
			hostName = InetAddress.getLocalHost().getCanonicalHostName();
		}
		catch (UnknownHostException uhe) {
			// Placeholder text, so a URL is still produced when the local host name cannot be
			// resolved.
			hostName = "hostname";
		}

		newConfigFile = ip.substitute("$USER_INSTALL_DIR$$/$properties$/$$CONFIG_FILE$");

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(newConfigFile);
			Properties ps = new Properties();
			ps.load(fis);
			// If the key is absent, getProperty returns null and the URL ends in ":null".
			portNumber = ps.getProperty("SMOServer.port");
		}
		catch(IOException ioe) {
			// Placeholder used when the config file cannot be read.
			portNumber = "portNumber";
		}
		finally {
			if (fis != null) {
				try {
					fis.close();
				}
				catch (IOException e) {
					// Nothing to do
				}
			}
		}

		String url = "https://" + hostName + ":" + portNumber;

		return url;
	}

	/**
	 * Convenience method which prints a title and two blank lines.
	 * @param ps PrintStream
	 * @param text String
	 */
	public static void printTitle(PrintStream ps, String text) {
		ps.println(text);
		ps.println();
		ps.println();
	}

	/**
	 * Prints two blank lines, a separator line and the wrapped message.
	 * @param ps The stream to print to.
	 * @param ip Installer proxy for substituting variables in the message.
	 * @param msg The message string.
	 */
	public static void customCodePrintMessage(PrintStream ps, IAProxy ip, String msg) {

		ps.println();
		ps.println();

		String separator = ip.getValue("Output.LineSeparator.message");
		ps.println(separator);

		// Substitution happens before wrapping so that line lengths are measured on the expanded
		// text.
		String outputmsg = wrap(ip.substitute(msg));
		ps.println(outputmsg);
	}

	/**
	 * Prints a Fatal Error message, then a blank line, then a
	 * 'Program will now exit' message.
	 * @param ip Installer proxy for substituting variables in the
	 *           message.
	 * @param msg The message string.
	 */
	public static void customCodePrintFatalErrorMessage(IAProxy ip, String msg) {

		// Fatal messages go to the error stream. Nothing here stops the installer.
		PrintStream ps = IASys.err;
		customCodePrintMessage(ps, ip, msg);

		ps.println();
		ps.println(ip.getValue("Output.ProgramWillNowExit.message"));
	}

	/**
	 * Strips newline characters and double-quote marks out of
	 * the input string.
	 * @param s
	 * @return The string with newline characters and double-quote marks stripped out.
	 */
	public static String convertStringToCommand(String s) {
		// On Windows only the full "\r\n" pair is removed, so a lone "\n" survives.
		return s.replaceAll(NEWLINE, "").replaceAll("\"", "");
	}

	/**
	 * Executes the supplied command after running it through ip.substitute().
	 * @param ip
	 * @param rawCommand
	 * @return The command's exit status.
	 */
	public static int execCustomCode(IAProxy ip, String rawCommand) {
		return exec(ip.substitute(rawCommand));
	}

	/**
	 * Executes the supplied command after running it through cp.substitute().
	 * @param cp
	 * @param rawCommand
	 * @return The command's exit status.
	 */
	public static int execCustomConsole(CustomCodeConsoleProxy cp, String rawCommand) {
		return exec(cp.substitute(rawCommand));
	}

	/**
	 * Executes a Windows command via "cmd /c start", passing the command as a file URL.
	 *
	 * @param ip The IA proxy, used to perform scripting variable substitution.
	 * @param _command The command to execute, with scripting variables still in it.
	 * @param _parameters The parameters for the command to execute, with scripting
	 *        variables still in it.
	 * @return The exit status of cmd, or EXCEPTION_CAUGHT if an exception was thrown.
	 */
	public static int execWindowsCommand(IAProxy ip, String _command, String _parameters) {
		try {
			// "start" hands the file URL to its associated program and returns at once, so the
			// exit value is cmd's, not the program's.
			String prefix = "cmd /c start file:/";

			// "C:\Program Files\a.html" becomes "file:/C:/Program%20Files/a.html" below.
			final String command = ip.substitute(_command).replace('\\', '/');
			// Spaces are escaped as in a URL.
			final String commandAsUrl = command.replaceAll(" ", "%20");

			final String parameters = ip.substitute(_parameters);

			// Runtime.exec(String) splits on whitespace, so a parameter containing spaces becomes
			// several arguments.
			final String fullCommand = prefix + commandAsUrl + " " + parameters;
			IASys.out.println("executing command " + fullCommand);
			Process p = Runtime.getRuntime().exec(fullCommand);
			p.waitFor();
			return p.exitValue();
		}
		catch (final Throwable e) {
			IASys.out.println("command '" + _command + "' failed with exception " + e);
			e.printStackTrace(IASys.out);
			return EXCEPTION_CAUGHT;
		}
	}

	/**
	 * Executes the supplied string as a shell command an returns the exit status.
	 * If there is a thrown exception, prints it to stdout.
	 * @param command
	 * @return The command's exit status, or EXCEPTION_CAUGHT if an exception was thrown.
	 */
	private static int exec(String command ) {
		try {
			// The whole string is parsed by the shell, so quoting, variables and redirection in it
			// take effect. This path needs /bin/sh.
			final String[] cmd_array = {
					"/bin/sh",
					"-c", command
			};
			Process p = Runtime.getRuntime().exec(cmd_array);
			p.waitFor();
			return p.exitValue();
		}
		catch (final Throwable e) {
			IASys.out.println("command '" + command + "' failed with exception " + e);
			e.printStackTrace(IASys.out);
			return EXCEPTION_CAUGHT;
		}
	}

	/**
	 * Wraps a string to fit in the default window (79 characters) and prints it.
	 * @param ps PrintStream
	 * @param text String
	 */
	public static void wrapAndPrintString(PrintStream ps, String text) {

		String output = wrap(text);
		ps.println(output);
	}

	/**
	 * Wraps a string to fit in the default window (79 characters).
	 *
	 * @param  string
	 * @return a formatted string that wraps lines.
	 */
	private static String wrap(String string) {

		StringBuffer result = new StringBuffer();

		// Delimiters are returned as tokens, so the newlines are copied into the result unchanged.
		// Only the text between them is wrapped, each segment on its own.
		StringTokenizer st = new StringTokenizer(string, NEWLINE, true);
		while (st.hasMoreTokens()) {
			String newToken = st.nextToken();
			String bit = wrapSingleLine(newToken, NEWLINE, SCREEN_WIDTH);
			result.append(bit);
		}

		return result.toString();
	}

	/**
	 * Wraps a string to the given wrapping length.
	 *
	 * @param  string       String to be wrapped.
	 * @param  eol          String containing the desired end of line terminator.
	 * @param  wrapLength   Maximum length of a line in the resultant string.
	 * @return a <code>String</code>  representing the wrapped original string.
	 */
	private static String wrapSingleLine(String string, String eol, int wrapLength) {

		// Null or empty input yields an empty string.
		if (string == null || string.length() == 0) {
			return "";
		}
		else {
			int stringLength = string.length();

			// Initialize the StringBuffer to stringsize initially
			StringBuffer sb = new StringBuffer(stringLength);

			// Text of at most wrapLength characters is returned as is, with no terminator added.
			if (stringLength > wrapLength) {
				// Determine start point of line.
				int beginIndex = 0;

				// Determine end point of line (start + wrapLength).
				int endIndex = wrapLength;

				// Set once the last part of the string is being processed.
				boolean done = false;
				while (endIndex <= stringLength) {

					// If we're not done wrapping, check if we are currently breaking the string
					// between two words. If the character before endIndex is not a space and there is
					// a space within the current line, set endIndex to the last space before the
					// arbitrary end point.
					if (!done && (string.charAt(endIndex - 1) != ' ') && (string.lastIndexOf(' ', endIndex) > beginIndex)) {
						endIndex = string.lastIndexOf(' ', endIndex);
					}

					// add the current line to the string buffer
					sb.append(string.substring(beginIndex, endIndex).trim());

					// point 'beginIndex' to 'endIndex' and increment endIndex by
					// wrapLength characters.
					beginIndex = endIndex;
					endIndex = beginIndex + wrapLength;

					// if not done, append a newline to 'sb'. If endIndex has reached the end of the
					// string, point it to stringLength to process the remainder as the last line.

					if (!done) {
						sb.append(eol);
						if (endIndex >= stringLength) {
							endIndex = stringLength;
							done = true;
						}
					}
				}
			}
			else {
				sb.append(string);
			}

			return sb.toString();
		}
	}


	/**
	 * Create the plugin directories if they don't already exist.
	 * @param ip Installer proxy
	 */
	public static void createPluginDirectories(IAProxy ip) {
		// mkdirs also creates any missing parents, so the plugins and operation directories need
		// not exist beforehand.
		createDirectoriesForOperation(ip.substitute(CLONE_CREATE_DIR));
		createDirectoriesForOperation(ip.substitute(BACKUP_CREATE_DIR));
		createDirectoriesForOperation(ip.substitute(RESTORE_CREATE_DIR));
		createDirectoryIfNotExists(ip.substitute(NOASMLIB_CREATE_DIR));
	}

	private static void createDirectoriesForOperation(String rootFilePath) {
		createDirectoryIfNotExists(rootFilePath + File.separator + "pre");
		createDirectoryIfNotExists(rootFilePath + File.separator + "post");
		createDirectoryIfNotExists(rootFilePath + File.separator + "policy");
		createDirectoryIfNotExists(rootFilePath + File.separator + "templates");
	}


	/**
	 * If the supplied file name specifies a non-existing directory, creates that directory.
	 * @param filePath
	 */
	public static void createDirectoryIfNotExists(String filePath) {
		File f = new File(filePath);
		if (!f.exists()) {
			f.mkdirs();
		}
	}

	/**
	 * Returns true if the supplied string is null, empty or its value is the string "null".
	 *
	 * @param s The string to test.
	 * @return true if the supplied string is null, empty or its value is the string "null".
	 */
	public static boolean isEmpty (String s) {
		// The comparison ignores case, so "NULL" also counts as empty.
		if (s == null || s.length() == 0 || s.equalsIgnoreCase(InstallerVariables.NO_VALUE)) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Get the value of an IA variable and substitute the value, if the object is not null. Otherwise, get an empty
	 * string.
	 *
	 * @param  ip          Installer Proxy, used to access variables and perform scripting variable substitution.
	 * @param  iaVariable  Name of InstallAnywhere variable.
	 * @return The value of an IA variable with scripting variables substituted.
	 */
	public static String getVariableAndSubstitute (IAProxy ip, String iaVariable) {
		Object myObject = ip.getVariable(iaVariable);

		if (myObject != null) {
			// The value is substituted so that $VAR$ references stored inside it are expanded.
			return ip.substitute(myObject.toString());
		}
		else {
			return "";
		}
	}

	/**
	 * Sleeps for the specified number of milliseconds.
	 * @param milliseconds
	 */
	public static void sleep(int milliseconds) {
		try {
			// The interrupt is swallowed; the thread's interrupt flag stays cleared.
			Thread.sleep(milliseconds);
		} catch (InterruptedException ie) {
			// Nothing to do
		}
	}

	/**
	 * Blocks until the given directory does not exist, checking at most maxChecks times.
	 *
	 * @param waitInterval milliseconds between checks
	 * @param maxChecks the maximum number of times to check for the directory's non-existence
	 */
	public static void waitForDirectoryToDisappear(File directory, final int waitInterval, final int maxChecks) {

		int count=0;
		// At most maxChecks sleeps, e.g. 500 ms × 20 = about 10 s. Returning does not mean the
		// directory is gone; an interrupt or maxChecks ≤ 0 ends the wait early.
		while (directory.exists() && count<maxChecks) {
			try {
				Thread.sleep(waitInterval);
				count++;
			} catch(InterruptedException ie) {
				break;
			}
		}
	}
}
