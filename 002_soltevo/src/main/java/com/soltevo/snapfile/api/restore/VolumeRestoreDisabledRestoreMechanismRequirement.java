/*
 * A volume requirement of type VolumeRestoreDisabled whose description names the volume by its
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
 * Volume restore was not allowed for this restore.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class VolumeRestoreDisabledRestoreMechanismRequirement extends VolumeRestoreMechanismRequirement {

	private static final long serialVersionUID = 1L;

	/**
	 * Fixed type key returned by getType for every instance of this class.
	 */
	public static final String TYPE = "VolumeRestoreDisabled";

	public VolumeRestoreDisabledRestoreMechanismRequirement() {
	}

	public VolumeRestoreDisabledRestoreMechanismRequirement(StorageComponentInfo volume, boolean overridable) {
		super(volume, overridable);
	}

	@Override
	public String getDescription() {
		// The volume's identifier fills the message's parameter.
		return MessageBundle.localizeMessage(MsgKey.RESTORE_REQUIREMENT_VOLUME_RESTORE_DISABLED, volumeName());
	}

	@Override
	public String getType() {
		return TYPE;
	}
}
