package com.soltevo.dlm.install;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Merges an old property file into a new one. Old active values replace the matching lines in the
 * new file, and keys found only in the old file are appended at the end. The new file's layout and
 * other lines are kept.
 */
public class UpgradePropertyFile {

	/*
	 * The following are keys in the property file which are not upgradeable
	 */
	private static final String[] NON_UPGRADEABLE_KEYS = { "install.dir", "log.dir", "dump.dir" };

	private boolean isKeyUpgradeable(String s) {
		for (String key : NON_UPGRADEABLE_KEYS) {
			if (key.equals(s)) {
				return false;
			}
		}
		return true;
	}

	private PropertyFileInfo parseFile(String fileName) throws IOException {
		BufferedReader br = new BufferedReader(new FileReader(fileName));
		ArrayList<String> lines = new ArrayList<String>();
		HashMap<String, Entry> mymap = new HashMap<String, Entry>();
		String line;
		int lineNumber = 0;
		try {
			while ((line = br.readLine()) != null) {
				int indexEqualSign = line.indexOf('=');
				int indexSpace = line.indexOf(' ');
				// A line is a property only if '=' is past position 0 and comes before any space: "a=b
				// c" counts, "a b=c" does not. Every line is still added to lines, so lineNumber
				// always indexes lines.
				if (indexEqualSign > 0 && (indexSpace < 0 || indexEqualSign < indexSpace)) {
					boolean isComment = (line.charAt(0) == '#');
					String key;
					String value;
					if (isComment) {
						// "#key=value" is recorded under "key", so a commented-out default in the new
						// file can take the old active value.
						key = line.substring(1, indexEqualSign);
					} else {
						key = line.substring(0, indexEqualSign);
					}
					value = line.substring(indexEqualSign + 1, line.length());
					// For duplicate keys the last occurrence wins, and only that line is updated.
					mymap.put(key, new Entry(value, lineNumber, isComment));
				}
				lines.add(line);
				lineNumber++;
			}
		} finally {
			br.close();
		}
		return new PropertyFileInfo(lines, mymap);
	}

	/**
	 * This function merges the two property file info data together The newFileInfo data gets changed in this function
	 * 
	 * @param oldInfo
	 * @param newInfo
	 */
	private void updateNewFileInfo(PropertyFileInfo oldInfo, PropertyFileInfo newInfo) {
		Set<String> oldKeys = oldInfo.propertyMap.keySet();
		for (String oldKey : oldKeys) {
			Entry oldEntry = oldInfo.propertyMap.get(oldKey);
			// Commented entries in the old file never migrate; only active settings do.
			if (!oldEntry.isComment && isKeyUpgradeable(oldKey)) {
				String oldValue = oldEntry.value;
				Entry newEntry = newInfo.propertyMap.get(oldKey);
				if (newEntry == null) {
					// The key does not exist in the new file. Add to the new
					// lines.
					newInfo.newlines.add(oldKey + "=" + oldValue);
				} else {
					// Update the line with old value
					int index = newInfo.propertyMap.get(oldKey).lineNumber;
					String newline = new String(oldKey + "=" + oldValue);
					// The replacement has no leading '#', so a commented default becomes active.
					newInfo.lines.set(index, newline);
				}
			}
		}
	}

	private void writeNewFile(PropertyFileInfo newInfo, String fileName) throws IOException {
		PrintWriter pw = new PrintWriter(new FileWriter(fileName));
		for (String s : newInfo.lines) {
			pw.println(s);
		}
		// Two blank lines separate the appended keys that existed only in the old file.
		pw.println("");
		pw.println("");
		for (String s : newInfo.newlines) {
			pw.println(s);
		}
		pw.close();
	}

	/**
	 * Performs upgrade of properties in the new file with those is the old file The upgraded properties are then
	 * written to the specified file The upgradedFileName can be the same as the newFileName to overwrite the latter
	 * 
	 * @param oldFileName
	 *            The old property file name
	 * @param newFileName
	 *            The name of the property file that needs to be upgraded
	 * @param upgradedFileName
	 * @throws IOException
	 */
	public void performUpgrade(String oldFileName, String newFileName, String upgradedFileName) throws IOException {
		PropertyFileInfo oldFileInfo;
		PropertyFileInfo newFileInfo;
		File f = new File(oldFileName);
		// Without an old file nothing is written and upgradedFileName is left untouched.
		if (f.exists()) {
			oldFileInfo = parseFile(oldFileName);
			if (oldFileInfo != null) {
				newFileInfo = parseFile(newFileName);
				updateNewFileInfo(oldFileInfo, newFileInfo);
				writeNewFile(newFileInfo, upgradedFileName);
			}
		}
	}

	/* Nested class declarations */
	class PropertyFileInfo {
		ArrayList<String> lines;
		HashMap<String, Entry> propertyMap;
		ArrayList<String> newlines;

		PropertyFileInfo(ArrayList<String> al, HashMap<String, Entry> pm) {
			lines = al;
			propertyMap = pm;
			newlines = new ArrayList<String>();
		}
	}

	class Entry {
		int lineNumber;
		String value;
		boolean isComment;

		Entry(String s, int i, boolean b) {
			value = s;
			lineNumber = i;
			isComment = b;
		}
	}

}
