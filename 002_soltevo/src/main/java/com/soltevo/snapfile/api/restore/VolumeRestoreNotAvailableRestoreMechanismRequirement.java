/*
 * A volume requirement of type VolumeRestoreNotAvailable whose description names the volume by its
 * absolute identifier; equality, hashing and the VolumeRestore mechanism it blocks come from the
 * parent class.
 */
package com.soltevo.snapfile.api.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.snapfile.api.StorageComponentInfo;
import com.soltevo.snapfile.logging.MsgKey;


import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The storage agent cannot restore this volume as a whole.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class VolumeRestoreNotAvailableRestoreMechanismRequirement extends VolumeRestoreMechanismRequirement {

	private static final long serialVersionUID = 1L;

	/**
	 * Fixed type key returned by getType for every instance of this class.
	 */
	public static final String TYPE = "VolumeRestoreNotAvailable";

	public VolumeRestoreNotAvailableRestoreMechanismRequirement() {
	}

	public VolumeRestoreNotAvailableRestoreMechanismRequirement(StorageComponentInfo volume, boolean overridable) {
		super(volume, overridable);
	}

	@Override
	public String getDescription() {
		// The volume's identifier fills the message's parameter.
		return MessageBundle.localizeMessage(MsgKey.RESTORE_REQUIREMENT_VOLUME_RESTORE_NOT_AVAILABLE, volumeName());
	}

	@Override
	public String getType() {
		return TYPE;
	}
}
