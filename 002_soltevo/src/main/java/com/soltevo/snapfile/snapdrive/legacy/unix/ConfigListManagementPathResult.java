package com.soltevo.snapfile.snapdrive.legacy.unix;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads "config list -mgmtpath": rows of storage system name, management path and data paths;
 * header and rule lines are skipped.
 */
public class ConfigListManagementPathResult {

	private final Map<String, String> managementPathToStorageSystem = new LinkedHashMap<String, String>();

	public ConfigListManagementPathResult() {
	}

	public ConfigListManagementPathResult(SnapDriveResult snapDriveResult) {
		boolean headerSeen = false;
		for (String line : snapDriveResult.getRawShellResult().getStdOut()) {
			String trimmed = line.trim();
			if (trimmed.length() == 0 || trimmed.startsWith("-")) {
				continue;
			}
			String[] columns = trimmed.split("\\s+");
			if (!headerSeen && trimmed.toLowerCase().contains("system name")) {
				headerSeen = true;
				continue;
			}
			if (columns.length >= 2) {
				for (int i = 1; i < columns.length; i++) {
					managementPathToStorageSystem.put(columns[i], columns[0]);
				}
			}
		}
	}

	public Map<String, String> getManagementPathToStorageSystem() {
		return Collections.unmodifiableMap(managementPathToStorageSystem);
	}

	/** The storage system name for a management or data path; the argument itself if unknown. */
	public String resolveStorageSystemName(String nameOrPath) {
		String name = managementPathToStorageSystem.get(nameOrPath);
		return name == null ? nameOrPath : name;
	}
}
