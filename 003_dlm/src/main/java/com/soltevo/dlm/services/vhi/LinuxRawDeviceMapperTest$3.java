/*
 * Mapper used by tests that returns the raw devices file from LinuxRawDeviceMapperTest._access$000
 * instead of the operating system's file.
 */
package com.soltevo.dlm.services.vhi;

class LinuxRawDeviceMapperTest$3 extends LinuxRawDeviceMapper {
	final LinuxRawDeviceMapperTest test;
  
  LinuxRawDeviceMapperTest$3(LinuxRawDeviceMapperTest test) {
    super();
    this.test = test;
  }
  
  @Override
  protected RawDevicesFile getRawDevicesFile() {
    return LinuxRawDeviceMapperTest._access$000(test);
  }
}
