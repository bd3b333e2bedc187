/*
 * Starts rman as an interactive process and drives it entirely through its standard input: a
 * CONNECT TARGET line, an optional CONNECT CATALOG line, each statement of the RMANCommand, then a
 * blank line and EXIT. The target connection uses the stored user name and password when a user
 * name is present, and otherwise OS authentication with "TARGET /". A failed write destroys the
 * process and throws OracleException with the output so far; otherwise the call blocks until rman
 * exits and wraps the result.
 */
package com.soltevo.oracle.platform.rman;

import com.soltevo.common.execution.ProcessContext;
import com.soltevo.common.execution.ShellCommand;
import com.soltevo.common.execution.ShellResult;
import com.soltevo.common.execution.StackedShellCommand;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.oracle.common.OracleException;
import com.soltevo.oracle.jdbc.DatabaseUserDetails;
import com.soltevo.oracle.jdbc.TNSNameJDBCDescriptor;
import com.soltevo.oracle.logging.MsgKey;
import com.soltevo.oracle.platform.OracleShellExecutor;

import java.io.PrintStream;

public class RMANExecutor
{
  public static final int RMAN_TAG_MAX_LENGTH = 30;

  private static final NALogger logger = NALogger.getLogger(RMANExecutor.class);

  private TNSNameJDBCDescriptor rmanCatalogDescriptor;
  private OracleShellExecutor oracleShellExecutor;
  private DatabaseUserDetails databaseUserDetails;

  public RMANExecutor(OracleShellExecutor oracleShellExecutor)
  {
    this.oracleShellExecutor = oracleShellExecutor;
  }

  public RMANExecutor(OracleShellExecutor oracleShellExecutor, DatabaseUserDetails databaseUserDetails)
  {
    this(oracleShellExecutor, databaseUserDetails, null);
  }

  public RMANExecutor(OracleShellExecutor oracleShellExecutor, DatabaseUserDetails databaseUserDetails, TNSNameJDBCDescriptor rmanCatalogDescriptor)
  {
    this.oracleShellExecutor = oracleShellExecutor;
    this.databaseUserDetails = databaseUserDetails;
    this.rmanCatalogDescriptor = rmanCatalogDescriptor;
  }

  /**
   * Leaves databaseUserDetails null, so execute connects with TARGET / and only adds the catalog
   * connection.
   */
  public RMANExecutor(OracleShellExecutor oracleShellExecutor, TNSNameJDBCDescriptor rmanCatalogDescriptor)
  {
    this(oracleShellExecutor);
    this.rmanCatalogDescriptor = rmanCatalogDescriptor;
  }

  public RMANResult execute(RMANCommand rmanCommand)
  {
    ShellCommand rmanBaseCommand = new ShellCommand("rman");

    // Run RMAN through the shell.  This does NOT run rman with any commands.  We'll write commands directly to its
    // stdin stream.
    ProcessContext rmanProcess = this.oracleShellExecutor.executeInteractive(new StackedShellCommand(rmanBaseCommand, rmanCommand));

    ShellResult rmanResult = new ShellResult(rmanProcess);
    PrintStream rmanOut = new PrintStream(rmanProcess.getProcess().getOutputStream());

    // The credentials appear only in the stdin stream; just the user name goes to the log.
    if ((this.databaseUserDetails != null) && (this.databaseUserDetails.getUserName() != null))
    {
      logger.internal("Connecting to RMAN as user " + this.databaseUserDetails.getUserName());
      rmanOut.println(String.format("CONNECT TARGET '%s/%s'", this.databaseUserDetails.getUserName(), this.databaseUserDetails.getPassword()));
    }
    else
    {
      logger.internal("Connecting to RMAN as TARGET / ");
      rmanOut.println("CONNECT TARGET /");
    }

    if (this.rmanCatalogDescriptor != null)
    {
      logger.internal("Connecting to RMAN CATLOG AS as user " + this.rmanCatalogDescriptor.getUsername());
      rmanOut.println(String.format("CONNECT CATALOG '%s/%s@%s'", this.rmanCatalogDescriptor.getUsername(), this.rmanCatalogDescriptor.getPassword(),
          this.rmanCatalogDescriptor.getTNSName()));
    }

    for (String rmanStatement : rmanCommand.getStatements())
    {
      rmanOut.println(rmanStatement);
    }

    rmanOut.println();
    // EXIT makes rman terminate after the statements, which the waitFor below depends on to
    // return, since the input stream is never closed.
    rmanOut.println("EXIT");
    rmanOut.flush();

    // checkError flushes and reports any IOException PrintStream swallowed, such as the pipe
    // closing if rman exits early.
    if (rmanOut.checkError())
    {
      rmanResult.destroy();

      throw new OracleException(MessageBundle.localizeMessage(MsgKey.PLATFORM_RMAN_ERROR, rmanCommand, rmanResult.getAllOut()));
    }

    rmanResult.waitFor();

    // RMANResult wraps the finished ShellResult so callers read rman output after it has exited.
    return new RMANResult(rmanResult);
  }
}
