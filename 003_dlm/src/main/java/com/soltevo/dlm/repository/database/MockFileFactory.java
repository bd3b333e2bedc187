/*
 * Supplies file objects for code that needs an SMOFile without a real file behind it: the factory
 * is built with a null argument to its parent, and each requested path yields a MockSMOFile whose
 * absolute path, name and canonical path are all the given string and which reports that it
 * exists.
 */
package com.soltevo.dlm.repository.database;

import com.soltevo.dlm.services.vhi.FileFactory;
import com.soltevo.dlm.services.vhi.MockSMOFile;
import com.soltevo.dlm.services.vhi.SMOFile;

class MockFileFactory extends FileFactory {
	public MockFileFactory() {
		super(null);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.soltevo.dlm.services.vhi.FileFactory#createFileInstance(java.lang.String)
	 */
	@Override
	public SMOFile createFileInstance(String absoluteFilePath) {
		MockSMOFile mockSMOFile = new MockSMOFile();
		mockSMOFile.absolutePath = absoluteFilePath;
		mockSMOFile.name = absoluteFilePath;
		mockSMOFile.canonicalPath = absoluteFilePath;
		mockSMOFile.exists = true;
		return mockSMOFile;
	}
}
