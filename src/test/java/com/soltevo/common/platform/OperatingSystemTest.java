/*
 * Compares the user, group and file-ownership answers of OperatingSystem.createInstance() with
 * those that java.nio's UserPrincipalLookupService and PosixFileAttributes give on the same
 * machine. Lookups of the current user, nobody and the group daemon must give the names the JDK
 * gives, and unknown names must throw CredentialNotFoundException. A temporary file with known
 * permissions is then read back through getFileSecurityDescriptor and deleted in finally.
 */
package com.soltevo.common.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermissions;
import java.nio.file.attribute.UserPrincipalLookupService;

import org.junit.Test;

/** Users and file owners of this machine, as the operating system reports them and the JDK sees them. */
public class OperatingSystemTest {
	private final OperatingSystem os = OperatingSystem.createInstance();

	@Test
	public void usersAndGroupsOfThisMachineAreFoundAndUnknownOnesRefused() throws IOException {
		UserPrincipalLookupService lookup = FileSystems.getDefault().getUserPrincipalLookupService();
		String me = System.getProperty("user.name");
		// The JDK's lookup is the reference, so the test holds on any host that has these
		// accounts, whatever their numeric ids.
		assertEquals(lookup.lookupPrincipalByName(me).getName(), os.getUserFromUsername(me).getName());
		assertEquals(lookup.lookupPrincipalByName("nobody").getName(), os.getUserFromUsername("nobody").getName());
		// The group name is taken from the JDK's lookup and passed back in, so only the round trip
		// of the name is compared.
		String group = lookup.lookupPrincipalByGroupName("daemon").getName();
		assertEquals(group, os.getGroupFromGroupname(group).getName());
		try {
			// Reaching fail means the lookup returned instead of throwing; the empty catch is the
			// passing path.
			os.getUserFromUsername("no_such_user_4711");
			fail("an unknown user was found");
		} catch (CredentialNotFoundException expected) {
		}
		try {
			os.getGroupFromGroupname("no_such_group_4711");
			fail("an unknown group was found");
		} catch (CredentialNotFoundException expected) {
		}
	}

	@Test
	public void fileOwnerAndPermissionsAreThoseTheJdkReports() throws IOException {
		Path file = Files.createTempFile("owner", ".txt");
		try {
			Files.setPosixFilePermissions(file, PosixFilePermissions.fromString("rw-r-----"));
			UserPrincipalLookupService lookup = file.getFileSystem().getUserPrincipalLookupService();
			// Only root may give a file to another user, so as root the owner becomes nobody and
			// the descriptor must report an owner other than the running account.
			if ("root".equals(System.getProperty("user.name"))) {
				Files.setOwner(file, lookup.lookupPrincipalByName("nobody"));
			}
			FileSecurityDescriptor descriptor = os.getFileSecurityDescriptor(file.toFile());
			PosixFileAttributes attributes = Files.readAttributes(file, PosixFileAttributes.class);
			assertEquals(Files.getOwner(file).getName(), descriptor.getFileOwner().getUser().getName());
			assertEquals(attributes.group().getName(), descriptor.getFileOwner().getGroup().getName());
			// The octal literal 0640 is the bit form of the rw-r----- set above: read and write
			// for the owner, read for the group, nothing for others.
			assertEquals(0640, descriptor.getPermissionBits());
		} finally {
			// The file is deleted even when an assertion fails.
			Files.delete(file);
		}
	}
}
