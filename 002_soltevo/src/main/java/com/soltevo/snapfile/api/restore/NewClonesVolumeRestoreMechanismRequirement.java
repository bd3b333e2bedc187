/*
 * Carries, for a volume-level requirement, the names of newer snapshots that back clones, under
 * the type tag NewClones. The superclass keeps the volume and overridable flag; here the names are
 * stored, returned from details(), and passed with volumeName() into the localized description.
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
 * Newer snapshots of the volume back volume clones, so a volume restore cannot delete them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class NewClonesVolumeRestoreMechanismRequirement extends VolumeRestoreMechanismRequirement {

	private static final long serialVersionUID = 1L;

	public static final String TYPE = "NewClones";

	private Set<String> snapshotNames;

	public NewClonesVolumeRestoreMechanismRequirement() {
	}

	public NewClonesVolumeRestoreMechanismRequirement(StorageComponentInfo volume, boolean overridable, Set<String> snapshotNames) {
		super(volume, overridable);
		// The names are copied into a naturally sorted TreeSet, so later changes to the caller's
		// set are not seen; a null set stays null and a null name throws NullPointerException.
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
		return MessageBundle.localizeMessage(MsgKey.RESTORE_REQUIREMENT_NEWER_SNAPSHOTS_HAVE_VOLUME_CLONES, volumeName(), snapshotNames);
	}

	@Override
	public String getType() {
		return TYPE;
	}
}
