/*
 * Runs RMAN scripts locally by writing an RMANCommand's statements to a temporary owner-only file
 * and launching rman on it through the parent local executor. A catalog connect line heads the
 * script unless control-file mode is set, and the file is deleted after the run whether or not it
 * succeeds. check runs a throwaway LIST command and also passes when the errors include
 * ORACLE_NOT_AVAILABLE.
 */
package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.repository.profile.DatabaseCredential;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.repository.profile.RMANDatabaseCredential;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Iterator;

public class RMANExecutor extends OracleLocalExecutor {
  private static final SMOLogger logger = GlobalContext.getLogger(RMANExecutor.class);
  
  public final static int RMAN_TAG_MAX_LENGTH = 30;
  private DatabaseCredential credential;
  private HostCredential osCredential;
  /**
   * Must not be null: doExecute calls isUsingControlfile on it for every run.
   */
  private RMANDatabaseCredential rmanCatalogCredential;

  public RMANExecutor(HostCredential hostCredential, TargetDatabaseCredential databaseCredential,
      RMANDatabaseCredential rmanCatalogCredential, long defaultTimeout) {
    super(hostCredential, databaseCredential, defaultTimeout);
    this.credential = databaseCredential;
    this.osCredential = hostCredential;
    this.rmanCatalogCredential = rmanCatalogCredential;
  }

  protected Result doExecute(Command command) {
    // Any command other than an RMANCommand fails here with a ClassCastException.
    RMANCommand rmanCommand = (RMANCommand) command;
    File rmanFile = null;
    try {
      rmanFile = File.createTempFile("SMOrman_", null);
      // Read permission is cleared for everyone first and then granted to the owner alone; in the
      // other order the owner would lose it too.
      rmanFile.setReadable(false, false);
      rmanFile.setReadable(true, true);
      // Only the user who runs rman may read the script, since it may hold the catalog password.
      if (osCredential != null) {
        // Ownership passes to the host user so that account can read the owner-only file; an
        // unknown user name throws an IOException, which ends in ExecutionException.
        Path rmanPath = rmanFile.toPath();
        Files.setOwner(rmanPath, rmanPath.getFileSystem().getUserPrincipalLookupService()
            .lookupPrincipalByName(osCredential.getUsername()));
      }
      PrintStream printStream = new PrintStream(new FileOutputStream(rmanFile));
      // In control-file mode there is no catalog connection. Otherwise the catalog login is
      // written at the head of the script as user/password@database.
      if (!rmanCatalogCredential.isUsingControlfile()) {
        printStream.println("CONNECT CATALOG " + rmanCatalogCredential.getUsername() + "/"
            + rmanCatalogCredential.getPassword() + "@" + rmanCatalogCredential.getDatabaseName() + ";");
      }
      // Each statement is written verbatim on its own line, so it must carry its own terminating
      // semicolon, as in check.
      Iterator statements = rmanCommand.statementsIterator();
      while(statements.hasNext()) {
        String statement = (String) statements.next();
        printStream.println(statement);
      }
      printStream.flush();
      printStream.close();
      // Overwrites the command's command line, so the passed command is changed; rman connects to
      // the target with operating-system authentication and reads the script named after @.
      rmanCommand.command = "rman target / @" + rmanFile.getAbsolutePath();
      LocalResult result = (LocalResult)super.doExecute(rmanCommand);
      return result;
    } catch (IOException e) {
      logger.error("services.execution.errorExecutingRMANCommand", rmanCommand.toString(), e);
      throw new ExecutionException(e);
    } finally {
      // The script is deleted after this run.
      if (rmanFile != null) {
        rmanFile.delete();
      }
    }
  }
  
  public boolean check() {
    try {
      initializeEnvironment();
      RMANCommand command = new RMANCommand();
      // Only whether the run throws matters; its output is discarded.
      command.addStatement("LIST ARCHIVELOG LIKE 'SMO_RMAN_SANITY_CHECK';"); //$NON-NLS-1$
      execute(command);
      return true;
    } catch (ExecutionException e) {
      // Only OracleExecutionException carries error codes; any other ExecutionException goes
      // straight to the failure path.
      if (e instanceof OracleExecutionException) {          	
        OracleExecutionException oee = (OracleExecutionException)e;
        if (oee.getErrorCodes().contains(OracleErrorCode.ORACLE_NOT_AVAILABLE)) {
          logger.warning("services.execution.checkRmanExceptionCantConnect", e.getLocalizedMessage(), e);
          // Oracle not being available only yields a warning; the check still passes
          return true;
        }
      }
      logger.error("services.execution.checkRmanException", e.getLocalizedMessage(), e);
      return false;
    }
  }
  public String toString() {
    return "RMANExecutor[" + credential + "]";
  }

  public RMANDatabaseCredential getRmanCatalogCredential() {
    return rmanCatalogCredential;
  }
}
