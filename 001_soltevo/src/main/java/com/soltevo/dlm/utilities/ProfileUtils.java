package com.soltevo.dlm.utilities;

import com.soltevo.common.logging.NALogger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility methods for profiles.
 */

public class ProfileUtils {

	private static final NALogger logger = NALogger.getLogger(ProfileUtils.class);
	private ProfileUtils() {
		// do nothing
	}

	/**
	 * Always false on Windows. Elsewhere, all lines of the file are joined without separators and
	 * ",name," is searched case-insensitively. For example, content ",a,b,c," matches "b"; a name
	 * without a comma on both sides does not match.
	 */
	public static boolean isCMode(String profileName) {
		if (GlobalContext.getOperatingSystem().isWindows()) {
			return false;
		}
		String fileName = ConfigManager.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.CMODE_PROFILE_DIR) + "/"
				+ "cmode_profiles.config";
		String fileContent = "";
		StringBuilder fileContentBuilder = new StringBuilder("");
		profileName = "," + profileName + ",";
		try {
			// The system classpath locates the file, and its URL is turned into a plain, decoded
			// path. A missing resource ends in the catch block and the result is false.
			URL fileUrl = ClassLoader.getSystemResource(fileName);
			String fileurl = new File(fileUrl.toURI()).getPath();
			File f = new File(fileurl);

			if (f.exists() && (f.length() > 0)) {
				FileReader inputFile = new FileReader(fileurl);
				BufferedReader bufferReader = new BufferedReader(inputFile);
				while ((fileContent = bufferReader.readLine()) != null)
					fileContentBuilder.append(fileContent);
				bufferReader.close();
			}
		} catch (Exception e) {
			logger.internal("IOException caught = " + e.getLocalizedMessage());
		}
		// If reading failed, the content stays empty and the result is false.
		String fileContentString = fileContentBuilder.toString().toLowerCase();
		if (fileContentString.contains(profileName.toLowerCase())) {
			return true;
		}
		return false;
	}

	/**
	 * The file is rewritten only when "old," is found. The written content is the whole file
	 * lower-cased and joined into one line, with the old name replaced by the new one.
	 */
	public static void cmodeProfileUpdateInFile(String oldProfileName, String newProfileName) {
		String fileName = ConfigManager.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.CMODE_PROFILE_DIR) + "/"
				+ "cmode_profiles.config";
		StringBuilder fileContentBuilder = new StringBuilder("");
		String fileurl = "";
		String profileName = "";
		try {
			URL fileUrl = ClassLoader.getSystemResource(fileName);
			fileurl = new File(fileUrl.toURI()).getPath();

			File f = new File(fileurl);
			String fileContent = "";
			profileName = oldProfileName + ",";
			if (f.exists() && (f.length() > 0)) {
				FileReader inputFile = new FileReader(fileurl);
				BufferedReader bufferReader = new BufferedReader(inputFile);
				while ((fileContent = bufferReader.readLine()) != null)
					fileContentBuilder.append(fileContent);
				bufferReader.close();
			}
			String fileContentString = fileContentBuilder.toString().toLowerCase();
			if (fileContentString.contains(profileName.toLowerCase())) {
				// Opening the writer truncates the file before the new content is printed.
				PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(fileurl, false)));
				if (fileContentString.contains(profileName.toLowerCase())) {
					fileContentString = fileContentString.replaceAll("(?<=^|,)" + Pattern.quote(oldProfileName.toLowerCase())
							+ "(?=,)", Matcher.quoteReplacement(newProfileName.toLowerCase()));

				}
				out.print(fileContentString);
				out.close();
			}

		} catch (Exception e) {
			logger.internal("IOException caught = " + e.getLocalizedMessage());
		}
	}

	/*
	 * Removes every entry of the profile name followed by a comma from the file and writes the
	 * lower-cased content back.
	 */
	public static void deleteCModeProfileFromFile(String profileName) {
		// Every "name," at the start or after a comma is removed case-insensitively. For example,
		// "a,b,ab," with profile "b" becomes "a,ab,".
		profileName = profileName + ",";
		String fileName = ConfigManager.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.CMODE_PROFILE_DIR) + "/"
				+ "cmode_profiles.config";
		StringBuilder fileContentBuilder = new StringBuilder("");
		String fileContent = "";
		String fileurl = "";
		try {
			URL fileUrl = ClassLoader.getSystemResource(fileName);

			fileurl = new File(fileUrl.toURI()).getPath();
			File f = new File(fileurl);
			if (f.exists() && (f.length() > 0)) {
				FileReader inputFile = new FileReader(fileurl);
				BufferedReader bufferReader = new BufferedReader(inputFile);
				while ((fileContent = bufferReader.readLine()) != null)
					fileContentBuilder.append(fileContent);
				bufferReader.close();
			}
			String fileContentString = fileContentBuilder.toString().toLowerCase();
			// The file is rewritten even when the name is absent, so it always ends up lower-cased
			// on one line.
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(fileurl, false)));
			if (fileContentString.contains(profileName.toLowerCase())) {
				fileContentString = fileContentString.replaceAll("(?<=^|,)" + Pattern.quote(profileName.toLowerCase()), "");
			}
			out.print(fileContentString);
			out.close();
		} catch (Exception e) {
			logger.internal("IOException caught = " + e.getLocalizedMessage());
		}
	}

	/**
	 * This is to determine if the database version is LBAndAbove
	 *
	 * @param version
	 *            - version from Database
	 * @return true if the major version (sixth whitespace-separated token) is greater than or equal to 9,
	 *         false otherwise
	 */
	public static boolean isLBAndAbove(String version) {

		// Example: a sixth whitespace token of "11.2.0.3.0" gives major 11, so the result is true;
		// "8.1.7" gives false. Fewer than six tokens, or a non-numeric major, also give false.
		try {
			if (version == null || version.length() <= 0) {
				return false;
			}

			String[] tokenString = version.split("\\s+");

			if (tokenString.length < 6) {
				return false;
			}

			String[] versionString = tokenString[5].split("\\.");

			int lbAndAboveVersion = 9;

			if (versionString.length <= 0) {
				return false;
			}

			int versionInteger = Integer.parseInt(versionString[0]);

			if (versionInteger < lbAndAboveVersion) {
				return false;
			}
			return true;

		} catch (Exception e) {
			logger.internal("Version string format exception caught  = " + e.getLocalizedMessage());
		}
		return false;
	}
}
