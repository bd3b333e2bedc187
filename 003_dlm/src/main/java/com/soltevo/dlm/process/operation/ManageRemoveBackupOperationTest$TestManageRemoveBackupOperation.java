/*
 * A base for the remove-backup test variants that runs the real operation but swaps in a mock
 * session manager and a test repository. The profileName is ignored when the repository is opened.
 */
package com.soltevo.dlm.process.operation;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.services.common.SessionManager;
import com.soltevo.test.NetAppTestCase;
import com.soltevo.test.NetAppUnitTestCase;

class TestManageRemoveBackupOperation extends ManageRemoveBackupOperation {
	
	public TestManageRemoveBackupOperation( final String profileName,
	                                          final String targetOperationLabel, 
	                                          final OperationId targetOperationId,
	                                          final Integer numBackupsToKeep, 
	                                          final boolean isForce )
	   {
	      super( profileName, targetOperationLabel, targetOperationId, numBackupsToKeep, isForce );
	   }
	   
	   @Override
	   protected SessionManager createSessionManager() 
	   {
	      // Replaces the session manager the operation would create with the test case's mock.
	      return NetAppTestCase.createMockSessionManager();
	   }
	   
	   @Override
	   protected void openRepository(String profileName)
	   {
	      setRepository( NetAppUnitTestCase.openRepository() );
	   }
}
