/*
 * Test result that reports success and returns its factory's fixed lines as both standard and
 * combined output.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.services.execution.LocalResult;

import java.util.List;

class ListLocalResult extends LocalResult {

   final ListLocalExecutor executor;

   ListLocalResult(ListLocalExecutor o) {
      super();
      executor = o;
   }

   /**
    * Never reports errors, so callers always go on to parse the line list.
    */
   public boolean hasErrors(){
   	return false;
   }

   public List<String> getStdOutput(){
   	return executor.executorFactory.lineList;
   	}

   public List<String> getAllOutput(){
   	return executor.executorFactory.lineList;
   	}

}
