/*
 * Loads an Oracle database's datafiles and tablespaces once, in the constructor, through the
 * facade's database-structure query for the profile that owns the given credential. The results
 * are kept as simple objects that hold only a name. Each tablespace builds its own datafile
 * objects from its structure entry, separate from the database-wide datafile list, so one file
 * name can appear as two distinct objects. A SmoException from the query is rethrown as
 * OracleException, so construction either fills both lists or throws. The main method is a manual
 * test that prints the loaded structure.
 */
package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.logging.SMRollingFileAppender;
import com.soltevo.dlm.api.soap.DatabaseStructureQueryResult;
import com.soltevo.dlm.api.soap.TablespaceStructure;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.ProfileVersion;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.ReadOnlyRepositoryCacheManager;
import com.soltevo.dlm.ui.gui.common.GUICredentialManager;
import com.soltevo.dlm.ui.gui.common.GUIRepositoryManager;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Datafile;
import com.soltevo.dlm.ui.gui.wizards.common.fatTree.Tablespace;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.oracle.common.OracleException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An implementation of the Oracle database structure using
 * the OSJDBC calls
 */
public class OSJDBCDatabaseStructure implements DatabaseStructure
{
  private static final NALogger logger = NALogger.getLogger(OSJDBCDatabaseStructure.class);
  
  /** List of tablespaces in this database */
  private List<Tablespace> tablespaces;
  /** List of datafile for this database */
  private List<Datafile> datafiles;
  
  public OSJDBCDatabaseStructure(final TargetDatabaseCredential targetDatabaseCredential)
  {
    // A null profile version or profile in this chain throws NullPointerException before any query
    // is made.
    final String profileName = targetDatabaseCredential.getTargetDBProfileVersion().getForProfile().getName();
    loadDatabaseStructure(profileName);
  }

  public List<Tablespace> getTablespaces()
  {
    return tablespaces;
  }

  public List<Datafile> getDatafiles()
  {
    return datafiles;
  }

  private void loadDatabaseStructure(final String profileName)
  {
    DatabaseStructureQueryResult databaseStructureResults;
    try
    {
      // A new facade is created for each load. Its checked SmoException is wrapped in
      // OracleException with the cause kept, which is why main catches OracleException.
      databaseStructureResults = SnapManager.createFacade().getDatabaseStructure(profileName);
    }
    catch (SmoException e)
    {
      throw new OracleException(e.getLocalizedMessage(), e);
    }
    
    // The value 5 is only an initial capacity, not a limit. Datafiles are filled before
    // tablespaces, so if the tablespace loop fails, the datafile list has already been replaced.
    datafiles = new ArrayList<Datafile>(5);
    for (String datafileStr : databaseStructureResults.getDatafiles())
    {
      logger.internal ("Adding datafile " + datafileStr + " to the database structure from OSJDBC query");
      datafiles.add(new DatafileImpl(datafileStr));
    }
    
    tablespaces = new ArrayList<Tablespace>(5);
    for (TablespaceStructure tablespaceStructure : databaseStructureResults.getTablespaceStructure())
    {
      logger.internal ("Adding tablespace " + tablespaceStructure.getTablespaceName() + " to the database structure from OSJDBC query");
      tablespaces.add(new TablespaceImpl(tablespaceStructure));
    }    
  }
  
  /**
   * Holds a tablespace name and its own datafile list, built from the structure's datafile names.
   * Its string form is just the name.
   */
  protected static class TablespaceImpl implements Tablespace
  {
    private String name;
    private List<Datafile> datafiles;

    protected TablespaceImpl(final TablespaceStructure tablespaceStructure)
    {
      name = tablespaceStructure.getTablespaceName();
      
      datafiles = new ArrayList<Datafile>(5);
      for (final String datafileStr : tablespaceStructure.getDatafiles())
      {
        datafiles.add(new DatafileImpl(datafileStr));
      }
    }

    public String getName()
    {
      return name;
    }

    public List<Datafile> getDatafiles()
    {
      return datafiles;
    }

    @Override
    public String toString()
    {
      return name;
    }

  }

  /**
   * An immutable wrapper around one datafile name; its string form is that name.
   */
  protected static class DatafileImpl implements Datafile
  {
    private String name;

    protected DatafileImpl(String name)
    {
      this.name = name;
    }

    public String getName()
    {
      return name;
    }

    @Override
    public String toString()
    {
      return name;
    }
  }


  /**
   * Test the code.
   *
   * @param args arguments
   */
  public static void main(String[] args)
  {
    final ConfigManager prefMgr = GlobalContext.getConfigManager();
    // The configured server log directory value is cast to File, so a value of any other type
    // throws ClassCastException here.
    final File logFile = new File((File) prefMgr.getConfig(ConfigManager.ConfigEnum.SERVER_LOG_DIR), "tmp.log");
    SMRollingFileAppender.setFileName("file", logFile);
    GlobalContext.setLogger(logger);

    Utils.logSystemInformation();

    // setup repo locator
    final String repoSid = "SMOREPO";
    final String repoUsername = "repo_user";
    final String repoPassword = "<password>";
    final String repoHost = "repo-host.example";
    final Integer repoPort = 1521;
    // The repository connection details are literals here. The cache manager returns a repository
    // manager for this descriptor.
    final RepositoryDescriptor repoDescriptor = new RepositoryDescriptor(repoSid, repoUsername, repoPassword, repoHost, repoPort);

    final GUIRepositoryManager manager = ReadOnlyRepositoryCacheManager.getInstance().getRepositoryManager(repoDescriptor);

    final String profileName = "RGNFS002";
    // The profile is looked up with the GUI's current user credentials. Its current version's
    // target credential then feeds the constructor.
    final Profile profile = manager.queryProfileByName(GUICredentialManager.getInstance().getUserCredentials(), profileName);

    final ProfileVersion profileVersion = profile.getCurrentVersion();
    final TargetDatabaseCredential targetDatabaseCredential = profileVersion.getTargetDatabaseCredential();
    DatabaseStructure dbStructure;
    try
    {
      dbStructure = new OSJDBCDatabaseStructure(targetDatabaseCredential);
    }
    catch (OracleException e)
    {
      e.printStackTrace();
      return;
    }
    catch (Throwable e)
    {
      // catchall for exceptions which shouldn't be thrown
      System.out.format("Caught unallowed exception of type: %s\n", e.getClass().getName());
      e.printStackTrace();
      return;
    }
    // Prints the database-wide datafiles and a blank line, then each tablespace name followed by
    // its own datafiles and a blank line.
    List<Datafile> testDatafiles = dbStructure.getDatafiles();
    for (Datafile datafile : testDatafiles)
    {
      System.out.println(datafile.getName());
    }
    System.out.println();
    
    List<Tablespace> testTablespaces = dbStructure.getTablespaces();
    for (Tablespace tablespace : testTablespaces)
    {
      System.out.println(tablespace.getName());
      testDatafiles = tablespace.getDatafiles();
      for (Datafile datafile : testDatafiles)
      {
        System.out.println(datafile.getName());
      }
      System.out.println();
    }
  }
}
