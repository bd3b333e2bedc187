/*
 * Runs the nid utility as an interactive process through the Oracle shell executor, writes the
 * password held by the NIDCommand to the process's standard input when one is set, and blocks
 * until the process ends. A failed write to that input kills the process and raises an
 * OracleException carrying the command and its output so far; otherwise the finished ShellResult
 * is returned.
 */
package com.soltevo.oracle.platform.nid;

import com.soltevo.common.execution.ProcessContext;
import com.soltevo.common.execution.ProcessListener;
import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.logging.MsgKey;
import com.soltevo.oracle.platform.OracleShellExecutor;

import java.io.PrintStream;

public class NIDExecutor
{
  private static final NALogger logger = NALogger.getLogger(NIDExecutor.class);

  private OracleShellExecutor oracleShellExecutor;

  public NIDExecutor(OracleShellExecutor oracleShellExecutor)
  {
    this.oracleShellExecutor = oracleShellExecutor;
  }

  public ShellResult execute(NIDCommand nidCommand)
  {
    return execute(nidCommand, ShellResult.NULL_LISTENER);
  }

  public ShellResult execute(NIDCommand nidCommand, ProcessListener processListener)
  {
    logger.debug(MsgKey.PLATFORM_NID_EXECUTING_N_I_D, nidCommand.getLogFacingCommand());
    ProcessContext processContext = this.oracleShellExecutor.executeInteractive(nidCommand);

    ShellResult shellResult = new ShellResult(processContext, processListener);
    PrintStream nidOut = new PrintStream(processContext.getProcess().getOutputStream());

    if (nidCommand.getPassword() != null)
    {
      nidOut.println(nidCommand.getPassword());
    }

    nidOut.flush();

    // PrintStream swallows IOExceptions, so this is the only place a broken pipe to nid, such as
    // an early exit, shows up.
    if (nidOut.checkError())
    {
      shellResult.destroy();
      throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_NID_ERROR, nidCommand.getLogFacingCommand(), shellResult.getAllOut()));
    }
    shellResult.waitFor();

    return shellResult;
  }
}
