package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.DatabaseConnectionInfo;
import com.soltevo.dlm.api.soap.LoginCredentials;
import com.soltevo.dlm.api.soap.ProfileListInfo;
import com.soltevo.dlm.api.soap.ProfileListResult;
import com.soltevo.dlm.process.common.ListOperation;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.common.RepositoryDescriptorFile;
import com.soltevo.dlm.ui.cli.LogResultRenderer;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Information about each existing profile is returned as a list.  The set of
 * Profile information is kept and returned in ListSize pieces.  If an exception
 * occurs trying to get this information for a particular profile then that profile
 * will show up as having empty repository information.
 */
public class ProfileListOperation 
  extends ListOperation<ProfileListResult> {
  
  /** the logger for this class. */
  private static SMOLogger logger = GlobalContext.getLogger( ProfileListOperation.class );

  /** a list of all of the profile list information, cached on first call. */
  protected List<ProfileListInfo> profileList = new ArrayList<ProfileListInfo>();
  
  /** the next element to list; essentially the number of elements done in profileList so far. */
  private int nextElement;
  
  /** once initialized we can just keep returning results. */
  protected boolean isInitialized;

  /**
   * Constructor calls superclass.
   * @param maxElementsToReturn - the number of elements to return on each call
   */
  public ProfileListOperation( int maxElementsToReturn ) {
    super( maxElementsToReturn );
  }
  
  /**
   * Validates the options associated with this operation.
   * @throws OperationException if the options are incorrect
   */
  @Override
  public void validate() {
    super.validate();
  }
     
  /**
   * Tells whether there are profile list entries not yet returned.
   * @return true if more results remain
   */
  public boolean isMoreResults() {
    // False when the list is empty or every entry has already been returned.
    return ( nextElement < profileList.size() );
  }
  
  /**
   * End performs no actions on the Repository.
   * 
   */
  @Override
  public void end() { }
  
  /**
   * Get the Repository information for the profiles.
   * 
   * @return the ProfileListResult containing the next part of the
   *        repository connection information of all profiles; a profile
   *        whose repository information could not be accessed has none.
   */
  @Override
  protected ProfileListResult doExecute() {
    
    // The profile list is built only on the first call. Later calls page through the cached list,
    // so profiles added afterwards are not seen.
    if( !isInitialized ) {
      initialize();
    }
    
    if( !isMoreResults() ) {
      logger.warning(
          MsgKey.PROCESS_OPERATION_PROFILE_LIST_NO_MORE, profileList.size() );
      // Once the list is used up, the result has no entries (null array) and the more-results flag
      // false.
      return new ProfileListResult (0, null, null, getOperationId(), false,  null);
    }
    
    // how many results to get in this pass?
    int numResults = profileList.size() - nextElement;
    assert( numResults > 0 );
    // getMaxElementsToReturn must be positive. The assert below checks this only when assertions
    // are enabled.
    numResults = Math.min( numResults, getMaxElementsToReturn() );
    assert( numResults > 0 );
    logger.internal( "Returning " + numResults + " of " + 
        profileList.size() + " results for profileList." );

    // copy the requested elements onto the array to be returned
    ProfileListInfo[] infoArray = new ProfileListInfo[numResults];
    for( int arrayIndex = 0; arrayIndex < numResults; arrayIndex++ ) {
      infoArray[arrayIndex] = profileList.get( nextElement );
      nextElement++;
    }
    
    // The more-results flag is computed after nextElement has advanced.
    return new ProfileListResult (0, null, null, getOperationId(), isMoreResults(), infoArray);    
  }

  /**
   * Find all of the profiles in the profiles directory and collect
   * their list information.
   */
  protected void initialize() {
    // Set before any profile is read, so a failure part-way through is not retried on the next
    // call.
    assert( !isInitialized );
    isInitialized = true;
    Set<String> profileNames = buildProfileNameSet();
    
    for (String aProfileName : profileNames) {
        logger.internal( "listing profileName: " + aProfileName );
        try {
          profileList.add(getListInfo( aProfileName) );
        } catch (Throwable t) {
          logger.error( "process.operation.profile.cannotShowProfile", 
              new Object[]{ aProfileName, t.getLocalizedMessage() }, t );
          profileList.add( new ProfileListInfo( aProfileName, null ) );
        }
      }
  }

  /**
   * find the list information for a particular profile.
   * Uses newRepositoryDescriptorFile (instead of a constructor call directly). 
   *
   * @param aProfileName the profile for which to get the information.
   * @return the information.
   */
  private ProfileListInfo getListInfo(String aProfileName) {
    RepositoryDescriptor repoDescriptor = newRepositoryDescriptorFile( aProfileName ).read();
    DatabaseConnectionInfo repoInfo = getRepositoryInfo( repoDescriptor );
    ProfileListInfo profileListInfo = new ProfileListInfo(aProfileName, repoInfo);
    // The entry is also written to the log as it is collected.
    new LogResultRenderer().render(profileListInfo);
    return profileListInfo;
  }
    
  /**
   * Gets the Repository information for the RepositoryDescriptor.
   * The database name is used for the sid as well.
   * 
   * @param repositoryDescriptor
   * @return the repository connection information for the
   *         profile.
   */
    public static final DatabaseConnectionInfo getRepositoryInfo(RepositoryDescriptor repositoryDescriptor) {
    // Only the username comes from the descriptor; the other LoginCredentials argument is an empty
    // string. The database name also fills the SID.
    return new DatabaseConnectionInfo(repositoryDescriptor.getDatabaseName(),
        repositoryDescriptor.getHost(), new LoginCredentials("", repositoryDescriptor.getUsername()), 
        new Integer(repositoryDescriptor.getPort()), repositoryDescriptor.getDatabaseName());
    }

  /**
   * Create a set of the profile names found in the filesystem.
   * 
   * @return a set of all profile names, ordered alphabetically.
   */
  private Set<String> buildProfileNameSet() {
    // A TreeSet sorts the names and keeps one entry when several descriptor files give the same
    // profile name.
    Set<String> profileNameSet = new TreeSet<String>();
    
    for (RepositoryDescriptorFile repositoryDescriptorFile 
        : RepositoryDescriptorFile.allFilesInProfilesDirectory()) {
      profileNameSet.add(repositoryDescriptorFile.getProfileName());
      }
    
    return profileNameSet;
  }

  /**
   * Returns the name of this operation.
   * 
   * @return the name of this operation.
   */
  @Override
  public String getName() {
    return logger.getSmoLocalizedProperties().getString(
        MsgKey.PROCESS_OPERATION_PROFILE_LIST_OPERATION_NAME.toString());
  }

}
