package com.soltevo.dlm.services.execution;

import com.soltevo.dlm.repository.profile.DatabaseCredential;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.utilities.GlobalContext;

import java.io.File;

/**
 * Runs commands through a LocalExecutor whose environment is prepared for one Oracle instance:
 * ORACLE_SID, ORACLE_HOME, PATH and the library path.
 */
public class OracleLocalExecutor extends Executor {
  protected final static String PATH = "PATH";
  protected final static String ORACLE_SID = "ORACLE_SID";
  public final static String ORACLE_HOME = "ORACLE_HOME";

  private LocalExecutor localExecutor;
  private DatabaseCredential databaseCredential;

  protected OracleLocalExecutor() {
  }

  public OracleLocalExecutor(HostCredential hostCredential, DatabaseCredential databaseCredential,
      long defaultTimeout) {
    super(defaultTimeout);
    localExecutor = ExecutorFactory.getInstance().createLocalExecutor(hostCredential);
    this.databaseCredential = databaseCredential;
  }
  
  public boolean check() {
    return true;
  }

  /**
   * Adds no setup of its own. The Oracle variables are present only after initializeEnvironment
   * has run.
   */
  protected Result doExecute(Command command) {
    return localExecutor.doExecute(command);
  }


  public String toString() {
    return "OracleLocalExecutor[" + ORACLE_SID + "=" + getEnvironmentVariable(ORACLE_SID) + ", "
        + ORACLE_HOME + "=" + getEnvironmentVariable(ORACLE_HOME)
        + "]";
  }

  /**
   * The Oracle home comes from oratab. The lookup throws ExecutionException when no entry matches
   * the SID, the SID prefix or "*".
   */
  public void initializeEnvironment() {
    OratabFile oratabFile = new OratabFile();
    OratabEntry oratabEntry = oratabFile.lookupEntry(databaseCredential);

    initializeEnvironment(oratabEntry.getOracleHome());
  }

  public void initializeEnvironment(String oracleHome) {
    String sid = databaseCredential.getSid();
    localExecutor.setEnvironmentVariable(ORACLE_SID, sid);
    initializeEnvironmentForExecutor(localExecutor, oracleHome);
  }

  protected static void initializeEnvironmentForExecutor(LocalExecutor localExecutor,
      String oracleHome) {
    
    localExecutor.setEnvironmentVariable(ORACLE_HOME, oracleHome); //$NON-NLS$

    // Puts the Oracle bin directory in front of the existing PATH, so Oracle's binaries are found
    // before any others with the same name.
    localExecutor.setEnvironmentVariable(PATH, oracleHome + File.separator + "bin" + File.pathSeparator  //$NON-NLS$
        + localExecutor.getEnvironmentVariable(PATH));

    // The variable name depends on the operating system, and its old value is replaced, not
    // extended. On Unix, a home of /u01/ora gives /u01/ora/lib:/u01/ora/rdbms/lib.
    localExecutor.setEnvironmentVariable(GlobalContext.getOperatingSystem()
        .getLibraryEnvironmentName(),
        oracleHome + File.separator + "lib" + File.pathSeparator + oracleHome + File.separator //$NON-NLS$
            + "rdbms" + File.separator + "lib");  //$NON-NLS$
  }

  public String getEnvironmentVariable(String name) {
    return localExecutor.getEnvironmentVariable(name);
  }
}
