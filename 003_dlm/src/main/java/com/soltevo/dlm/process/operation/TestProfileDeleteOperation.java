package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.process.common.RepositoryDescriptorFile;
import com.soltevo.dlm.utilities.GlobalContext;

/**
 * A test-only subclass of ProfileDeleteOperation used for unit testing.
 * Overrides the openRepository() and newRepositoryDescriptorFile() 
 * methods to use the mock Repository and mock RepositoryDescriptorFiles. 
 */
class TestProfileDeleteOperation extends ProfileDeleteOperation {
  /**
   * Holds the last mock descriptor file handed out by newRepositoryDescriptorFile.
   */
  private RepositoryDescriptorFile repoDescFile;
  
  /**
   * Does what the superclass does
   * @param profileName the profile to delete
   * @param isForced - not used
   */
  public TestProfileDeleteOperation(String profileName, boolean isForced) {
    // isForced is ignored; the superclass takes only the name.
    super(profileName);
  }
  
  /**
   * Uses the mock repository instead of opening one.
   */
  @Override
  protected void openRepository( RepositoryDescriptor repositoryDescriptor )  {
    // The mock is set on both the operation and the global context, so code reading either one
    // sees the same repository.
    setRepository( getMockRepository() );
    GlobalContext.setRepository( getMockRepository() );
  }
  
  @Override
  protected RepositoryDescriptorFile newRepositoryDescriptorFile( String profileName ) {
    // Returns the mock file instead of one in the profiles directory.
    repoDescFile = MockRepositoryDescriptorFile.getInstance(profileName);
    return repoDescFile;
  }

}
