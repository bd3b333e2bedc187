package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.ProfileListInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A sub class of ProfileListOperation, with its test only override of the
 * initialize method so that we can simply test return values.
 *
 */
class TestProfileListOperation extends ProfileListOperation {
  
  /** the test profile list entries. */
  private List<ProfileListInfo> testProfileList;
  
  /** the number of profiles to return. */
  private int testNumberOfProfiles;
  
  /**
   * Constructor, calls superclass and sets test number of profiles.
   * @param numberOfProfiles the number of test profiles
   * @param maxElementsToReturn
   */
  public TestProfileListOperation( int numberOfProfiles, int maxElementsToReturn )  {
    // The profile list is built on the first doExecute call, not here.
    super( maxElementsToReturn  );
    
    testNumberOfProfiles = numberOfProfiles;
  }
  
  /**
   * Override to use the test profile list instead of the profiles directory.
   */
  @Override
  protected void initialize() {
      // Replaces the list directly, bypassing the profiles directory and the superclass assert.
      profileList = setProfileListResults();
      isInitialized = true;      
  }
  
  /**
   * For test set the profile list results of testNumberOfProfiles entries in
   * the profile list, so we can call doExecute() repeatedly.
   * 
   * @return the profile list with test results.
   */
  private List<ProfileListInfo> setProfileListResults() {
    testProfileList = new ArrayList<ProfileListInfo>( testNumberOfProfiles );
    
    // The entries are empty; only their count matters for paging.
    for( int i = 0; i < testNumberOfProfiles; i++ ) {
      ProfileListInfo pi = new ProfileListInfo();
      testProfileList.add( pi );
    }
    return testProfileList;
  }
}
