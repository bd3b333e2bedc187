/*
 * Binds the generated-test base to the unit harness: opening goes through openHSQLRepository, and
 * closing goes through the harness's static close.
 */
package com.soltevo.dlm.repository.common;

import com.soltevo.test.GeneratedTester;
import com.soltevo.test.NetAppUnitTestCase;

public class GeneratedUnitTester extends GeneratedTester
{
   public void openRepository()
   {
      NetAppUnitTestCase.openHSQLRepository();
   }

   public void closeRepository()
   {
      NetAppUnitTestCase.closeRepository();
   }
}
