/*
 * Test executor factory whose local executors ignore the command they run and answer with the
 * lines held in lineList.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.LocalExecutor;

import java.util.List;

class ListExecutorFactory extends ExecutorFactory {

   final List lineList;

   final HostFileTest hostFileTest;


   ListExecutorFactory(HostFileTest hostFileTest, List lineList) {
      this.hostFileTest = hostFileTest;
      this.lineList = lineList;
   }

   public LocalExecutor createLocalExecutor() {
   	// Each executor gets a 10,000 ms completion timeout (1000 * 10).
   	LocalExecutor le =  new ListLocalExecutor(this, 1000*10);
   	return le;
   }
}
