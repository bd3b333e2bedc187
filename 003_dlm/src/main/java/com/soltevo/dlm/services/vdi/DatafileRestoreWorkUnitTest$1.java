/*
 * Status command whose close() does nothing, and which also holds the enclosing test object passed
 * in with the container whose status it queries.
 */
package com.soltevo.dlm.services.vdi;

import com.soltevo.dlm.repository.database.Container;
import com.soltevo.dlm.services.execution.OracleContainerStatusCommand;

class DatafileRestoreWorkUnitTest$1 extends OracleContainerStatusCommand {
   
   final DatafileRestoreWorkUnitTest enclosingTest;

   DatafileRestoreWorkUnitTest$1(DatafileRestoreWorkUnitTest test, Container statusContainer) {
      super(statusContainer);
      enclosingTest = test;
   }


   @Override
   public void close() {
   }
}
