/*
 * Fake executor for a bind-and-unbind round trip on raw11. Any command starting with "raw -q"
 * reports raw11 as unbound (major 0, minor 0). A bind of raw11 must target /dev/sdx1 and reports
 * major 100, minor 100, and an unbind of raw11 must end with "0 0". Any other command is printed
 * and fails the test through assertNotReached. No branch writes to stderr, so every accepted
 * command counts as success.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.services.execution.Command;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.LocalCommand;
import com.soltevo.dlm.services.execution.LocalResult;
import com.soltevo.dlm.services.execution.Result;
import com.soltevo.dlm.services.execution.UnixLocalExecutor;
import com.soltevo.test.NetAppTestCase;

import junit.framework.Assert;

class LinuxRawDeviceMapperTest$6 extends UnixLocalExecutor {
  final LinuxRawDeviceMapperTest test;
  
  LinuxRawDeviceMapperTest$6(LinuxRawDeviceMapperTest test, long timeout) {
    super(timeout);
    this.test = test;
  }
  
  @Override
  protected Result doExecute(Command command) throws ExecutionException {
    LocalResult localResult = new LocalResult();
    LocalCommand localCommand = (LocalCommand)command;
    String commandString = localCommand.commandString();
    if (commandString.startsWith("raw -q")) {
      localResult.getStdOutput().add("/dev/raw/raw11: bound to major 0, minor 0");
    } else if (commandString.startsWith("raw /dev/raw/raw11 /dev")) {
      Assert.assertTrue(commandString.endsWith("/dev/sdx1"));
      localResult.getStdOutput().add("/dev/raw/raw11: bound to major 100, minor 100");
    } else if (commandString.startsWith("raw /dev/raw/raw11 0")) {
      Assert.assertTrue(commandString.endsWith("0 0"));
      localResult.getStdOutput().add("/dev/raw/raw11: bound to major 0, minor 0");
    } else {
      System.out.println(commandString);
      NetAppTestCase.assertNotReached();
    }
    return localResult;
  }
}
