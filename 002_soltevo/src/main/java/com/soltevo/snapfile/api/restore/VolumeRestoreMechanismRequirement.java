package com.soltevo.snapfile.api.restore;

import com.soltevo.snapfile.api.StorageComponentInfo;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A reason a volume restore of one volume cannot be done. Equal when of the same class, for the
 * same volume and with the same details.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public abstract class VolumeRestoreMechanismRequirement extends RestoreMechanismRequirement {

	private static final long serialVersionUID = 1L;

	private StorageComponentInfo volume;
	private boolean overridable;

	protected VolumeRestoreMechanismRequirement() {
	}

	protected VolumeRestoreMechanismRequirement(StorageComponentInfo volume, boolean overridable) {
		this.volume = volume;
		this.overridable = overridable;
	}

	public StorageComponentInfo getVolume() {
		return volume;
	}

	@Override
	public boolean isOverridable() {
		return overridable;
	}

	public void setOverridable(boolean overridable) {
		this.overridable = overridable;
	}

	@Override
	public RestoreMechanism getRequiredBy() {
		return RestoreMechanism.VolumeRestore;
	}

	protected String volumeName() {
		return volume == null ? "" : volume.getAbsoluteIdentifier();
	}

	/** Details beyond volume and overridability that take part in equality. */
	protected Object details() {
		return null;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		VolumeRestoreMechanismRequirement other = (VolumeRestoreMechanismRequirement) obj;
		return eq(volume, other.volume) && overridable == other.overridable && eq(details(), other.details());
	}

	private static boolean eq(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	@Override
	public int hashCode() {
		return getClass().hashCode() * 31 + (volume == null ? 0 : volume.hashCode()) + (details() == null ? 0 : details().hashCode());
	}
}
