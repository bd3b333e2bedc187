/*
 * Turns snap-list output lines into FoundSnapshot objects by splitting each line's first column at
 * its last colon.
 */
package com.soltevo.snapfile.snapdrive.legacy.unix;

import com.soltevo.snapfile.model.FoundSnapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads "snap list" output: one snapshot per line, the first column being
 * "system:/vol/volume:snapname"; header and rule lines are skipped.
 */
public class SnapListResult {

	private final List<FoundSnapshot> snapshots = new ArrayList<FoundSnapshot>();

	public SnapListResult(SnapDriveResult snapDriveResult) {
		for (String line : snapDriveResult.getRawShellResult().getStdOut()) {
			String trimmed = line.trim();
			if (trimmed.length() == 0 || trimmed.startsWith("-")) {
				continue;
			}
			String first = trimmed.split("\\s+")[0];
			int lastColon = first.lastIndexOf(':');
			// Skips a token with no colon or only a leading one, an empty name after the last
			// colon, or a single colon with no slash, as in a header word or "host:name".
			if (lastColon <= 0 || lastColon == first.length() - 1 || first.indexOf(':') == lastColon && !first.contains("/")) {
				continue;
			}
			// "f1:/vol/v1:nightly.0" yields first argument "nightly.0" and second argument
			// "f1:/vol/v1".
			snapshots.add(new FoundSnapshot(first.substring(lastColon + 1), first.substring(0, lastColon)));
		}
	}

	public List<FoundSnapshot> getSnapshots() {
		return Collections.unmodifiableList(snapshots);
	}
}
