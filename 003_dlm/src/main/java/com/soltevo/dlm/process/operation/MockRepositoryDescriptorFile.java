/*
 * Keeps repository descriptors in memory, with a static map handing out one shared instance per
 * profile name. Each instance holds the descriptor set by write until delete clears it. Read
 * throws OperationException when nothing is held, and exists reports whether a descriptor is held.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.DatabaseConnectionInfo;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.common.RepositoryDescriptorFile;

import java.util.HashMap;

public class MockRepositoryDescriptorFile extends RepositoryDescriptorFile {

	/**
	 * The map is static and unsynchronized. Replacing it in destroyAllInstances makes later
	 * getInstance calls create fresh instances, while instances already handed out keep their
	 * descriptors.
	 */
	private static HashMap<String, MockRepositoryDescriptorFile> mockRepositoryDescriptorFiles = new HashMap<String, MockRepositoryDescriptorFile>();
	private RepositoryDescriptor repositoryDescriptor;

	private MockRepositoryDescriptorFile(String profileName) {
		super(profileName);
	}

	// One shared instance per profile name
	public static MockRepositoryDescriptorFile getInstance(String profileName) {
		if (mockRepositoryDescriptorFiles.containsKey(profileName)) {
			return mockRepositoryDescriptorFiles.get(profileName);
		} else {
			MockRepositoryDescriptorFile descFile = new MockRepositoryDescriptorFile(profileName);
			mockRepositoryDescriptorFiles.put(profileName, descFile);
			return descFile;
		}
	}

	/**
	 * Reset all instances.
	 */
	public static void destroyAllInstances() {
		mockRepositoryDescriptorFiles = new HashMap<String, MockRepositoryDescriptorFile>();
	}

	@Override
	public RepositoryDescriptor read() {
		if (repositoryDescriptor == null) {
			throw new OperationException();
		}
		return repositoryDescriptor;
	}

	@Override
	public RepositoryDescriptor write(DatabaseConnectionInfo repoInfo) {
		// Each write replaces any earlier descriptor with one built from the given connection
		// info.
		repositoryDescriptor = new RepositoryDescriptor(repoInfo);
		return repositoryDescriptor;
	}

	@Override
	public boolean exists() {
		return repositoryDescriptor != null;
	}

	@Override
	public void delete() {
		repositoryDescriptor = null;
	}
}
