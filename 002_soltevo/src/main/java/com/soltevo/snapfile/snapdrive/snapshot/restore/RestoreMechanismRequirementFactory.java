/*
 * Walks the check results of a volume restore in their given order and, for each one whose status
 * does not read as passed, builds a requirement describing that check. The volume a check names is
 * looked up among the given snapshots by its locator. When that fails, it falls back to the only
 * volume if the snapshots span exactly one. The volume is turned into a StorageComponentInfo
 * through a cache shared by all checks of one call. The concrete class of the check result picks
 * the requirement type, and overridability is copied from the check.
 */
package com.soltevo.snapfile.snapdrive.snapshot.restore;

import com.soltevo.snapdrive.common.v_1.ArrayOfSnapshotLocator;
import com.soltevo.snapdrive.common.v_1.SnapshotLocator;
import com.soltevo.snapdrive.snapshot.v_1.CheckResult;
import com.soltevo.snapdrive.snapshot.v_1.ForeignNFSExportsCheckResult;
import com.soltevo.snapdrive.snapshot.v_1.NewSnapshotCheckResult;
import com.soltevo.snapdrive.snapshot.v_1.NewSnapshotWithCloneCheckResult;
import com.soltevo.snapdrive.snapshot.v_1.SnapshotCheckResult;
import com.soltevo.snapfile.api.SnapFileArtifactInspector;
import com.soltevo.snapfile.api.StorageComponentInfo;
import com.soltevo.snapfile.api.restore.NewClonesVolumeRestoreMechanismRequirement;
import com.soltevo.snapfile.api.restore.NewSnapshotsVolumeRestoreMechanismRequirement;
import com.soltevo.snapfile.api.restore.NfsExportsVolumeRestoreMechanismRequirement;
import com.soltevo.snapfile.api.restore.RestoreMechanismRequirement;
import com.soltevo.snapfile.api.restore.VolumeRestoreNotAvailableRestoreMechanismRequirement;
import com.soltevo.snapfile.model.Snapshot;
import com.soltevo.snapfile.model.StorageComponent;
import com.soltevo.snapfile.model.Volume;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBElement;

/**
 * Turns the failed checks of a volume restore into the requirements that were not met.
 */
public class RestoreMechanismRequirementFactory {

	public Set<RestoreMechanismRequirement> createUnsatisfiedRestoreMechanismRequirements(List<CheckResult> checkResults,
			Set<Snapshot> snapshots) {
		// A LinkedHashSet keeps the requirements in check order and drops any that compare equal.
		Set<RestoreMechanismRequirement> requirements = new LinkedHashSet<RestoreMechanismRequirement>();
		Map<StorageComponent, StorageComponentInfo> cache = new HashMap<StorageComponent, StorageComponentInfo>();
		for (CheckResult checkResult : checkResults) {
			if (passed(checkResult)) {
				continue;
			}
			Volume volume = findVolume(checkResult.getSpecifiedSnapshot(), snapshots);
			// With no volume found, the requirement carries a null info rather than the call
			// failing.
			StorageComponentInfo volumeInfo = volume == null ? null : SnapFileArtifactInspector.toInfo(volume, cache);
			boolean overridable = checkResult.isOverridable();
			// This is tested before NewSnapshotCheckResult, so a result that is an instance of
			// both becomes a clones requirement.
			if (checkResult instanceof NewSnapshotWithCloneCheckResult) {
				requirements.add(new NewClonesVolumeRestoreMechanismRequirement(volumeInfo, overridable,
						snapshotNames((SnapshotCheckResult) checkResult)));
			} else if (checkResult instanceof NewSnapshotCheckResult) {
				requirements.add(new NewSnapshotsVolumeRestoreMechanismRequirement(volumeInfo, overridable,
						snapshotNames((SnapshotCheckResult) checkResult)));
			} else if (checkResult instanceof ForeignNFSExportsCheckResult) {
				requirements.add(new NfsExportsVolumeRestoreMechanismRequirement(volumeInfo, overridable));
			} else {
				// Any other failed check, including an unrecognized subtype, becomes a
				// not-available requirement.
				requirements.add(new VolumeRestoreNotAvailableRestoreMechanismRequirement(volumeInfo, overridable));
			}
		}
		return requirements;
	}

	/** A check passed when its status says so; a missing status counts as failed. */
	private static boolean passed(CheckResult checkResult) {
		if (checkResult.getStatus() == null) {
			return false;
		}
		// The match is a substring test on the upper-cased enum name: a name such as PASSED or
		// SUCCEEDED passes, OK passes only as the whole name, and FAILED does not.
		String status = checkResult.getStatus().name().toUpperCase();
		return status.contains("PASS") || status.contains("SUCCE") || status.equals("OK");
	}

	private static Set<String> snapshotNames(SnapshotCheckResult checkResult) {
		Set<String> names = new LinkedHashSet<String>();
		JAXBElement<ArrayOfSnapshotLocator> element = checkResult.getSnapshotLocators();
		// A missing locator list yields an empty set.
		if (element != null && element.getValue() != null) {
			for (SnapshotLocator locator : element.getValue().getSnapshotLocator()) {
				names.add(locator.getSnapshotName());
			}
		}
		return names;
	}

	/** The volume of the snapshot the check refers to; the only volume when there is just one. */
	private static Volume findVolume(SnapshotLocator locator, Set<Snapshot> snapshots) {
		// A system name narrows the match only when both the locator and the volume carry one; the
		// first matching snapshot wins.
		if (locator != null && locator.getStorageVolumeName() != null) {
			String volumeName = locator.getStorageVolumeName().getValue();
			String systemName = locator.getStorageSystemName() == null ? null : locator.getStorageSystemName().getValue();
			for (Snapshot snapshot : snapshots) {
				Volume volume = snapshot.getVolume();
				if (volume.getName().equals(volumeName) && (systemName == null || volume.getStorageSystem() == null
						|| volume.getStorageSystem().getName().equals(systemName))) {
					return volume;
				}
			}
		}
		Set<Volume> volumes = new LinkedHashSet<Volume>();
		for (Snapshot snapshot : snapshots) {
			volumes.add(snapshot.getVolume());
		}
		// Example: three snapshots on one volume give that volume; snapshots on two volumes, or no
		// snapshots, give null.
		return volumes.size() == 1 ? volumes.iterator().next() : null;
	}
}
