package com.soltevo.snapfile.snapdrive.snapshot.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.snapfile.logging.MsgKey;
import com.soltevo.snapfile.model.HostMountedFileSystemFile;
import com.soltevo.snapfile.snapdrive.SnapDriveException;

import java.io.File;
import java.util.Set;

/**
 * Host-side preparation and check around single-file restores.
 */
public class FileRestoreHelper {

	/** Creates the missing parent directories of the files to restore. */
	public void makeParentDirectories(Set<HostMountedFileSystemFile> files) {
		for (HostMountedFileSystemFile file : files) {
			File parent = file.getFile().getAbsoluteFile().getParentFile();
			if (parent != null && !parent.isDirectory() && !parent.mkdirs() && !parent.isDirectory()) {
				throw new SnapDriveException(MessageBundle.localizeMessage(MsgKey.SNAPDRIVE_CANNOT_CREATE_DIRECTORY, parent.getPath()));
			}
		}
	}

	/** Throws when a restored file is not there. */
	public void ensureFilesExist(Set<HostMountedFileSystemFile> files) {
		for (HostMountedFileSystemFile file : files) {
			if (!file.getFile().exists()) {
				throw new SnapDriveException(MessageBundle.localizeMessage(MsgKey.SNAPDRIVE_SNAP_RESTORED_FILE_DOESNT_EXIST,
						file.getAbsoluteIdentifier()));
			}
		}
	}
}
