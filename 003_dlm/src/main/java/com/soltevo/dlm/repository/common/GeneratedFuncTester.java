/*
 * Binds the generated-test base to the functional harness by delegating both repository hooks to
 * its static open and close calls.
 */
package com.soltevo.dlm.repository.common;

import com.soltevo.test.GeneratedTester;
import com.soltevo.test.NetAppFuncTestCase;

public class GeneratedFuncTester extends GeneratedTester
{
   public void openRepository()
   {
      NetAppFuncTestCase.openRepository();
   }

   public void closeRepository()
   {
      NetAppFuncTestCase.closeRepository();
   }
}
