/*
 * Lists, for a volume-level requirement, the snapshots newer than the one being restored, tagged
 * NewSnapshots. Volume and overridable flag are handed to the superclass, the names are stored
 * here, details() returns them, and the localized description uses volumeName() plus the names.
 */
package com.soltevo.snapfile.api.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.snapfile.api.StorageComponentInfo;
import com.soltevo.snapfile.logging.MsgKey;

import java.util.Set;
import java.util.TreeSet;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Snapshots newer than the one restored exist on the volume; a volume restore would delete them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class NewSnapshotsVolumeRestoreMechanismRequirement extends VolumeRestoreMechanismRequirement {

	private static final long serialVersionUID = 1L;

	public static final String TYPE = "NewSnapshots";

	private Set<String> snapshotNames;

	public NewSnapshotsVolumeRestoreMechanismRequirement() {
	}

	public NewSnapshotsVolumeRestoreMechanismRequirement(StorageComponentInfo volume, boolean overridable, Set<String> snapshotNames) {
		super(volume, overridable);
		// A TreeSet copy keeps the names sorted and independent of the argument; null input leaves
		// the field null, and a null name throws NullPointerException.
		this.snapshotNames = snapshotNames == null ? null : new TreeSet<String>(snapshotNames);
	}

	public Set<String> getSnapshotNames() {
		return snapshotNames;
	}

	@Override
	protected Object details() {
		return snapshotNames;
	}

	@Override
	public String getDescription() {
		return MessageBundle.localizeMessage(MsgKey.RESTORE_REQUIREMENT_NEWER_SNAPSHOTS_EXIST, volumeName(), snapshotNames);
	}

	@Override
	public String getType() {
		return TYPE;
	}
}
