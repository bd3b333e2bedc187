/*
 * Runs the RepositoryTester steps against an HSQLDB repository, using NetAppUnitTestCase helpers
 * to open and close it. Extra methods open the repository read-only or with a wrong password.
 */
package com.soltevo.dlm.repository.common;

import com.soltevo.dlm.process.common.HSQLDBRepositoryDescriptor;
import com.soltevo.test.NetAppUnitTestCase;

public class RepositoryUnitTester extends RepositoryTester
{
    @Override
    protected void openRepository()
    {
        NetAppUnitTestCase.openHSQLRepository();
    }
 
    protected void openRepositoryBadPassword()
    {
        HSQLDBRepositoryDescriptor desc = new HSQLDBRepositoryDescriptor();
        // Uses the default descriptor with only the password replaced.
        desc.setPassword("this_is_not_the_right_password");
        NetAppUnitTestCase.openHSQLRepository(desc);
    }
    
    protected void openReadOnlyRepository()
    {
        NetAppUnitTestCase.openHSQLReadOnlyRepository();
    }

    @Override
    protected void closeRepository()
    {
        NetAppUnitTestCase.closeRepository();
    }
}
