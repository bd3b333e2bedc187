/*
 * Drives a DiscoverySession whose only step is HostMountedFileSystemFileDiscoveryStep. That step's
 * storage agent is swapped for a fake that logs each directory it is asked about and returns the
 * file system only for the canonical "mnt" folder. The tests check the order of those queries,
 * that links resolve to their target's file system, and that a session asks once per directory.
 * They also check that unplaceable or relative paths raise a DiscoveryException naming them unless
 * discovery tolerates them.
 */
package com.soltevo.snapfile.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.soltevo.snapfile.common.StorageComponentTypeLocalizer;
import com.soltevo.snapfile.model.HostMountedFileSystem;
import com.soltevo.snapfile.model.HostMountedFileSystemFile;
import com.soltevo.snapfile.model.HostSideFileSystem;
import com.soltevo.snapfile.model.IndefiniteIdentifier;
import com.soltevo.snapfile.snapdrive.discovery.SnapDriveDiscoveryController;

/**
 * A DiscoverySession with the host file step, over folders the test makes; the storage agent
 * knows one folder as a mountpoint.
 */
public class HostMountedFileSystemFileDiscoveryTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File mountpoint;
	private HostMountedFileSystem fileSystem;
	private final List<File> asked = new ArrayList<File>();
	private DiscoverySession session;

	@Before
	public void setUp() throws Exception {
		// Canonical, so the fake agent's equals check still matches when the temporary folder lies
		// behind a link.
		mountpoint = folder.newFolder("mnt").getCanonicalFile();
		fileSystem = new HostSideFileSystem(mountpoint, null);
		SnapDriveDiscoveryController agent = new SnapDriveDiscoveryController() {
			@Override
			public HostMountedFileSystem discoverStorage(File directory) {
				// Tests assert on this ordered log to see the walk up the parents and the
				// per-session caching.
				asked.add(directory);
				// A null answer sends the step on to the next parent: mnt/oradata gets null, then
				// mnt answers.
				return directory.equals(mountpoint) ? fileSystem : null;
			}
		};
		HostMountedFileSystemFileDiscoveryStep step = new HostMountedFileSystemFileDiscoveryStep();
		// Injected by reflection; renaming the step's field makes getDeclaredField throw
		// NoSuchFieldException in setUp.
		Field field = HostMountedFileSystemFileDiscoveryStep.class.getDeclaredField("snapDriveDiscoveryController");
		field.setAccessible(true);
		field.set(step, agent);
		session = new DiscoverySession();
		session.setDiscovererySteps(Collections.<DiscoveryStep<?>> singleton(step));
		session.setStorageComponentTypeLocalizer(new StorageComponentTypeLocalizer());
	}

	private HostMountedFileSystemFile discover(File file) {
		IndefiniteIdentifier<HostMountedFileSystemFile> id = identifier(file.getPath());
		// With false this throws DiscoveryException for a file no mountpoint covers, as the last
		// test shows.
		return session.discover(Collections.singleton(id), false).find(id);
	}

	private static IndefiniteIdentifier<HostMountedFileSystemFile> identifier(String path) {
		return new IndefiniteIdentifier<HostMountedFileSystemFile>(path, HostMountedFileSystemFile.class);
	}

	@Test
	public void findsFileSystemOfNearestMountedParent() throws Exception {
		File data = new File(mountpoint, "oradata/db1.dbf");

		HostMountedFileSystemFile found = discover(data);

		assertSame(fileSystem, found.getFileSystem());
		// Neither oradata nor db1.dbf exists; the path within the file system is taken relative to
		// mnt, with a leading separator.
		assertEquals(File.separator + "oradata" + File.separator + "db1.dbf", found.getPathWithinFileSystem());
		assertEquals(asList(data.getParentFile(), mountpoint), asked);
	}

	@Test
	public void followsLinkToItsCanonicalFileSystem() throws Exception {
		File link = new File(folder.getRoot(), "link");
		java.nio.file.Files.createSymbolicLink(link.toPath(), mountpoint.toPath());

		HostMountedFileSystemFile found = discover(new File(link, "a.dbf"));

		assertSame(fileSystem, found.getFileSystem());
		// The canonical file lies under mnt, not under link.
		assertEquals(new File(mountpoint, "a.dbf"), found.getCanonicalFile());
	}

	@Test
	public void asksAgentOncePerDirectoryWithinSession() throws Exception {
		discover(new File(mountpoint, "a.dbf"));
		discover(new File(mountpoint, "b.dbf"));

		// Both files sit directly in mnt, so the second discover reuses the session's answer.
		assertEquals(asList(mountpoint), asked);
	}

	@Test
	public void reportsFilesOutsideAnyMountAndRelativePathsAsUndiscovered() throws Exception {
		Set<IndefiniteIdentifier<HostMountedFileSystemFile>> ids = new HashSet<IndefiniteIdentifier<HostMountedFileSystemFile>>();
		// The folder exists, but the agent answers null for it and each of its parents.
		ids.add(identifier(folder.newFolder("local").getPath() + "/x.dbf"));
		ids.add(identifier("relative/y.dbf"));
		try {
			session.discover(ids, false);
			fail();
		} catch (DiscoveryException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("relative/y.dbf"));
			assertTrue(e.getMessage(), e.getMessage().contains("x.dbf"));
		}
		// Tolerating undiscovered files, the call returns instead of throwing, with nothing
		// discovered.
		assertTrue(session.discover(ids, true, false).getDiscovered().isEmpty());
	}

	private static List<File> asList(File... files) {
		return java.util.Arrays.asList(files);
	}
}
