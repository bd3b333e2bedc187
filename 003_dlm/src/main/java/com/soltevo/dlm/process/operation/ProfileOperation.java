package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.OpCycleOperation;
import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

/**
 * Base class of the operations that work on a profile.
 *
 * @param <T> the type of SMOResult from the execute
 */
public abstract class ProfileOperation<T extends SMOResult> 
  extends OpCycleOperation<T> {

    /** the logger for this class. */
    private static SMOLogger logger = 
      GlobalContext.getLogger( ProfileOperation.class );
    
    /**
     * Constructor sets the profile name that is passed to the parent class.
     * @param profileName - the name of the profile to operate on.
     */
    public ProfileOperation( String profileName ) {
      super( profileName );
    }
    
    /**
     * Verifies that the database for running this method and the repository
     * database are different.
     * @param databaseName the database name
     * @param databaseHost the host on which the database resides
     * @param repositoryDescriptor a descriptor of the repository database
     */
    protected void verifyRepoAndTargetDifferent( 
        String databaseName, String databaseHost, RepositoryDescriptor repositoryDescriptor )  {
          
      // databaseName must be non-null. Names are compared case-sensitively with String.equals, and
      // hosts with Utils.hostEquals.
      try {
          if( 
            (Utils.hostEquals( databaseHost, repositoryDescriptor.getHost() )) &&
            (databaseName.equals( repositoryDescriptor.getDatabaseName() )) ) {
            String error = logger.error(MsgKey.PROCESS_OPERATION_PROFILE_REPO_D_BSAME_AS_TARGET_D_B, 
                new Object[] { databaseName, databaseHost });
            throw new OperationException( error );
          }
      } catch (HostSessionException hse) {
        // A host comparison failure becomes an OperationException, keeping its message and cause.
        throw new OperationException(hse.getMessage(), hse);
      }

    }

}
