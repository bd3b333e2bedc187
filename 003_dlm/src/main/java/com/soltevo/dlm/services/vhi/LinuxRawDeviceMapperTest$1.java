/*
 * Subclass of RedhatRawDevicesFile whose getFile returns the file passed to the constructor, so
 * tests read and write a file they choose.
 */
package com.soltevo.dlm.services.vhi;

import java.io.File;

class LinuxRawDeviceMapperTest$1 extends RedhatRawDevicesFile {
  final File mockRawDeviceFile;
  final LinuxRawDeviceMapperTest test;
  
  LinuxRawDeviceMapperTest$1(LinuxRawDeviceMapperTest test, File file) {
    super();
    this.test = test;
    mockRawDeviceFile = file;
  }
  
  @Override
  protected File getFile() {
    return mockRawDeviceFile;
  }
}
