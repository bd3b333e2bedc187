package com.soltevo.snapfile.api.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.snapfile.logging.MsgKey;

/**
 * Ways a component can be restored, from the fastest (whole volume) to the slowest (copying
 * files on the host).
 */
public enum RestoreMechanism {
	VolumeRestore(MsgKey.RESTORE_MECHANISM__VOLUME_RESTORE),
	FileSystemRestore(MsgKey.RESTORE_MECHANISM__FILE_SYSTEM_RESTORE),
	StorageSideFileRestore(MsgKey.RESTORE_MECHANISM__STORAGE_SIDE_FILE_RESTORE),
	HostSideFileCopyRestore(MsgKey.RESTORE_MECHANISM__HOST_SIDE_FILE_COPY_RESTORE),
	HostOrStorageSideFileCopyRestore(MsgKey.RESTORE_MECHANISM__HOST_OR_STORAGE_SIDE_FILE_COPY_RESTORE),
	AlternateLocation(MsgKey.RESTORE_MECHANISM__ALTERNATE_LOCATION);

	private final MsgKey msgKey;

	private RestoreMechanism(MsgKey msgKey) {
		this.msgKey = msgKey;
	}

	public String getLocalizedName() {
		return MessageBundle.localizeMessage(msgKey);
	}
}
