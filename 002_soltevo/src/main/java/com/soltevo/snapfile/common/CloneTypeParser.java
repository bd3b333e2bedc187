package com.soltevo.snapfile.common;

import com.soltevo.snapfile.snapdrive.legacy.unix.SnapDriveResult;

import java.util.regex.Pattern;

/**
 * Reads the clone type from "storage show" output. A line naming a volume clone ("FlexClone",
 * "volume clone") makes it a volume clone; a device row whose clone column says "Yes" makes it a
 * LUN clone; LUN clones win when both appear.
 */
public class CloneTypeParser {

	private static final Pattern VOLUME_CLONE = Pattern.compile("(?i)flex\\s*clone|volume clone");
	private static final Pattern LUN_PATH = Pattern.compile("^\\S+?:/vol/\\S+$");

	public CloneType parseStorageShowAllOutput(SnapDriveResult snapDriveResult) {
		boolean volumeClone = false;
		boolean lunClone = false;
		for (String rawLine : snapDriveResult.getRawShellResult().getStdOut()) {
			String line = rawLine.trim();
			if (VOLUME_CLONE.matcher(line).find()) {
				volumeClone = true;
			}
			if (line.startsWith("/dev/")) {
				String[] columns = line.split("\\s+");
				for (int i = 1; i < columns.length && !LUN_PATH.matcher(columns[i]).matches(); i++) {
					if ("Yes".equalsIgnoreCase(columns[i])) {
						lunClone = true;
					}
				}
			}
		}
		if (lunClone) {
			return CloneType.LUN_CLONE;
		}
		return volumeClone ? CloneType.FLEX_CLONE : CloneType.NOT_A_CLONE;
	}
}
