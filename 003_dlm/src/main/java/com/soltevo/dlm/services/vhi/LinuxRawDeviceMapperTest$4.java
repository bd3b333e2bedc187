/*
 * Fake executor for raw-name generation: a command starting with "raw -qa" gets four bound
 * entries, raw11 and raw41 to raw43, all with nonzero major/minor pairs. Any other command fails
 * the test. With this output autoGenerateRawDeviceName marks those four indexes as used, so it
 * returns /dev/raw/raw1 unless the raw devices file reserves that index too.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.services.execution.Command;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.LocalCommand;
import com.soltevo.dlm.services.execution.LocalResult;
import com.soltevo.dlm.services.execution.Result;
import com.soltevo.dlm.services.execution.UnixLocalExecutor;

import junit.framework.Assert;

class LinuxRawDeviceMapperTest$4 extends UnixLocalExecutor {
  final LinuxRawDeviceMapperTest test;
  
  LinuxRawDeviceMapperTest$4(LinuxRawDeviceMapperTest test, long timeout) {
    super(timeout);
    this.test = test;
  }
  
  @Override
  protected Result doExecute(Command command) throws ExecutionException {
    LocalResult localResult = new LocalResult();
    LocalCommand localCommand = (LocalCommand)command;
    if (localCommand.commandString().startsWith("raw -qa")) {
      localResult.getStdOutput().add("/dev/raw/raw11: bound to major 8, minor 113");
      localResult.getStdOutput().add("/dev/raw/raw41: bound to major 8, minor 65");
      localResult.getStdOutput().add("/dev/raw/raw42: bound to major 8, minor 81");
      localResult.getStdOutput().add("/dev/raw/raw43: bound to major 8, minor 97");
    } else {
      Assert.fail("Badly formed command");
    }
    return localResult;
  }
}
