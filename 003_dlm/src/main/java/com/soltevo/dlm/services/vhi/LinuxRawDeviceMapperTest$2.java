/*
 * Fake local executor for a raw-device lookup test: doExecute runs nothing and answers by command
 * prefix. Any command starting with "raw -q" reports raw51 bound to major 8, minor 177. Any "ls"
 * command returns four ls -l lines for /dev/sdl and its partitions, of which only the 8, 177 line
 * matches, so lookupMappingByRawDevice resolves to /dev/sdl1. Any other command fails the test,
 * and stderr always stays empty.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.services.execution.Command;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.LocalCommand;
import com.soltevo.dlm.services.execution.LocalResult;
import com.soltevo.dlm.services.execution.Result;
import com.soltevo.dlm.services.execution.UnixLocalExecutor;

import junit.framework.Assert;

class LinuxRawDeviceMapperTest$2 extends UnixLocalExecutor {
  final LinuxRawDeviceMapperTest test;
  
  LinuxRawDeviceMapperTest$2(LinuxRawDeviceMapperTest test, long timeout) {
    super(timeout);
    this.test = test;
  }
  
  @Override
  protected Result doExecute(Command command) throws ExecutionException {
    LocalResult localResult = new LocalResult();
    LocalCommand localCommand = (LocalCommand)command;
    if (localCommand.commandString().startsWith("raw -q")) {
      localResult.getStdOutput().add("/dev/raw/raw51: bound to major 8, minor 177");
    } else if (localCommand.commandString().startsWith("ls")) {
      localResult.getStdOutput().add("brw-rw----    1 root     disk       8, 176 Jun 24  2004 /dev/sdl");
      localResult.getStdOutput().add("brw-rw----    1 root     disk       8, 177 Jun 24  2004 /dev/sdl1");
      localResult.getStdOutput().add("brw-rw----    1 root     disk       8, 186 Jun 24  2004 /dev/sdl10");
      localResult.getStdOutput().add("brw-rw----    1 root     disk       8, 187 Jun 24  2004 /dev/sdl11");
    } else {
      Assert.fail("Badly formed command");
    }
    return localResult;
  }
}
