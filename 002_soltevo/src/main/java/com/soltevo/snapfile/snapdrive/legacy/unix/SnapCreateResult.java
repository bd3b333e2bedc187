/*
 * Collects the snapshot names that a snap-create run printed, by matching each output line against
 * one pattern.
 */
package com.soltevo.snapfile.snapdrive.legacy.unix;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the snapshots a "snap create" reports ("snapshot system:/vol/v:name ... created").
 */
public class SnapCreateResult {

	/**
	 * Case-insensitive. Group 1 is the first colon-containing token after "snapshot", and
	 * "created" must follow later on the line: "Snapshot f1:/vol/v1:s1 is created" yields
	 * "f1:/vol/v1:s1".
	 */
	private static final Pattern CREATED = Pattern.compile("(?i)snapshot\\s+(\\S+:\\S+)\\s+.*created");

	/**
	 * Insertion-ordered, so a name printed twice is kept once; calling parseResult again adds to
	 * the same set.
	 */
	private final Set<String> createdSnapshots = new LinkedHashSet<String>();

	public SnapCreateResult parseResult(SnapDriveResult snapDriveResult) {
		for (String line : snapDriveResult.getRawShellResult().getStdOut()) {
			Matcher matcher = CREATED.matcher(line);
			if (matcher.find()) {
				createdSnapshots.add(matcher.group(1));
			}
		}
		return this;
	}

	public Set<String> getCreatedSnapshots() {
		return Collections.unmodifiableSet(createdSnapshots);
	}
}
