package com.soltevo.snapfile.discovery;

import com.soltevo.snapfile.model.DefiniteIdentifier;
import com.soltevo.snapfile.model.HostMountedFileSystem;
import com.soltevo.snapfile.model.HostMountedFileSystemFile;
import com.soltevo.snapfile.snapdrive.discovery.SnapDriveDiscoveryController;

import java.io.File;
import java.io.IOException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Discovers a host file: resolves its canonical path, then finds the file system it lives on by
 * asking the storage agent about each enclosing directory, nearest first. Answers (also "not a
 * mountpoint") are kept in the session so files sharing directories ask once.
 */
@Component
class HostMountedFileSystemFileDiscoveryStep extends TerminalDiscoveryStep<HostMountedFileSystemFile> {

	private static final String CACHE_PREFIX = HostMountedFileSystemFileDiscoveryStep.class.getName() + ":";
	private static final Object NOT_A_MOUNTPOINT = new Object();

	@Autowired
	private SnapDriveDiscoveryController snapDriveDiscoveryController;

	@Override
	protected HostMountedFileSystemFile construct(DefiniteIdentifier<HostMountedFileSystemFile> identifier,
			DiscoverySession discoverySession) {
		File file = new File(identifier.getString());
		if (!file.isAbsolute()) {
			return null;
		}
		File canonicalFile;
		try {
			canonicalFile = file.getCanonicalFile();
		} catch (IOException e) {
			return null;
		}
		for (File directory = canonicalFile.getParentFile(); directory != null; directory = directory.getParentFile()) {
			HostMountedFileSystem fileSystem = fileSystemMountedAt(directory, discoverySession);
			if (fileSystem != null) {
				return new HostMountedFileSystemFile(file, canonicalFile, null, fileSystem);
			}
		}
		return null;
	}

	private HostMountedFileSystem fileSystemMountedAt(File directory, DiscoverySession discoverySession) {
		String key = CACHE_PREFIX + directory.getPath();
		Object cached = discoverySession.getCachedValue(key);
		if (cached == null) {
			HostMountedFileSystem fileSystem = snapDriveDiscoveryController.discoverStorage(directory);
			cached = fileSystem == null ? NOT_A_MOUNTPOINT : fileSystem;
			discoverySession.putCachedValue(key, cached);
		}
		return cached == NOT_A_MOUNTPOINT ? null : (HostMountedFileSystem) cached;
	}
}
