/*
 * Extends the volume-level requirement with the names of host volumes outside the restore, tagged
 * ForeignHostVolume. Only the names are kept here; the volume and overridable flag live in the
 * superclass, details() returns the names, and the localized description combines volumeName()
 * with them.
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
 * The volume holds host volumes outside the restore; a volume restore would revert them too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ForeignHostVolumeRestoreMechanismRequirement extends VolumeRestoreMechanismRequirement {

	private static final long serialVersionUID = 1L;

	public static final String TYPE = "ForeignHostVolume";

	private Set<String> hostVolumes;

	public ForeignHostVolumeRestoreMechanismRequirement() {
	}

	public ForeignHostVolumeRestoreMechanismRequirement(StorageComponentInfo volume, boolean overridable, Set<String> hostVolumes) {
		super(volume, overridable);
		// Copying into a TreeSet gives a sorted set owned by this object; null elements throw
		// NullPointerException, while a null set stays null.
		this.hostVolumes = hostVolumes == null ? null : new TreeSet<String>(hostVolumes);
	}

	public Set<String> getHostVolumes() {
		return hostVolumes;
	}

	@Override
	protected Object details() {
		return hostVolumes;
	}

	@Override
	public String getDescription() {
		return MessageBundle.localizeMessage(MsgKey.RESTORE_REQUIREMENT_FOREIGN_HOST_VOLUME, volumeName(), hostVolumes);
	}

	@Override
	public String getType() {
		return TYPE;
	}
}
