/*
 * Test local executor that never runs a command; every execution returns a result backed by its
 * factory's line list.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.services.execution.Command;
import com.soltevo.dlm.services.execution.Result;
import com.soltevo.dlm.services.execution.UnixLocalExecutor;

class ListLocalExecutor extends UnixLocalExecutor  {

   final ListExecutorFactory executorFactory;

   ListLocalExecutor(ListExecutorFactory factory, long waitForCompletionTimeoutMillisecs) {
   	super(waitForCompletionTimeoutMillisecs);
      executorFactory = factory;
   }


   /**
    * The command is ignored, so every call returns the same lines.
    */
   protected Result doExecute(Command command) {
      return new ListLocalResult(this);
   }
}
