package com.soltevo.dlm.services.vhi;

import java.io.File;

/**
 * Substitutes a mock raw device file in place of the real one for unit testing
 */
class MockRawDevicesFile extends RedhatRawDevicesFile {

    final File mockRawDeviceFile;
    final RawDevicesFileTest test;

    MockRawDevicesFile(RawDevicesFileTest test, File mockRawDeviceFile) {
        this.test = test;
        this.mockRawDeviceFile = mockRawDeviceFile;
    }

    @Override
    protected File getFile() {
        return mockRawDeviceFile;
    }
}
