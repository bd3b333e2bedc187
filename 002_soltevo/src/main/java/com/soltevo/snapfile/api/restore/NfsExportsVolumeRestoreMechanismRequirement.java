/*
 * A volume-level requirement with no data beyond the superclass's volume and overridable flag,
 * tagged NfsExports. It does not override details(), so the superclass's version applies, and its
 * localized description takes only volumeName().
 */
package com.soltevo.snapfile.api.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.snapfile.api.StorageComponentInfo;
import com.soltevo.snapfile.logging.MsgKey;


import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * The volume is exported over NFS; a volume restore would disturb the exports.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class NfsExportsVolumeRestoreMechanismRequirement extends VolumeRestoreMechanismRequirement {

	private static final long serialVersionUID = 1L;

	public static final String TYPE = "NfsExports";

	public NfsExportsVolumeRestoreMechanismRequirement() {
	}

	public NfsExportsVolumeRestoreMechanismRequirement(StorageComponentInfo volume, boolean overridable) {
		// Both values go straight to the superclass; nothing is stored here.
		super(volume, overridable);
	}

	@Override
	public String getDescription() {
		return MessageBundle.localizeMessage(MsgKey.RESTORE_REQUIREMENT_NFS_EXPORTS, volumeName());
	}

	@Override
	public String getType() {
		return TYPE;
	}
}
