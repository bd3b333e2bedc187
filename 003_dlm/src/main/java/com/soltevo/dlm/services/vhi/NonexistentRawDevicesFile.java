package com.soltevo.dlm.services.vhi;

import java.io.File;

/**
 * Substitutes a {@link File} that does not exist on disk, in place of the real
 * raw device file.
 */
class NonexistentRawDevicesFile extends RedhatRawDevicesFile {

    final RawDevicesFileTest test;

    NonexistentRawDevicesFile(RawDevicesFileTest test) {
        this.test = test;
    }

    @Override
    protected File getFile() {
        return new File("/this/file/doesnt/exist");
    }
}
