/*
 * Supplies RepositoryTester's open and close hooks by delegating to the functional harness's
 * static repository calls.
 */
package com.soltevo.dlm.repository.common;

import com.soltevo.test.NetAppFuncTestCase;

public class RepositoryFuncTester extends RepositoryTester
{
   @Override
   protected void openRepository()
   {
      NetAppFuncTestCase.openRepository();
   }
   
   @Override
   protected void closeRepository()
   {
      NetAppFuncTestCase.closeRepository();
   }
}
