/*
 * Factory that hands out one fixed ZAPIExecutor and checks that callers ask for it with the filer
 * the test expects.
 */
package com.soltevo.dlm.services.vsi.snapdrive;

import com.soltevo.dlm.repository.filer.Filer;
import com.soltevo.dlm.services.execution.ExecutionException;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.ZAPIExecutor;

import junit.framework.Assert;

class MockExecutorFactory extends ExecutorFactory
{
    final Filer filer;

    final ZAPIExecutor mockZAPIExecutor;

    final SnapDriveTest test;

    MockExecutorFactory(SnapDriveTest test, Filer filer, ZAPIExecutor mockZAPIExecutor)
    {
        super();
        this.test = test;
        this.filer = filer;
        this.mockZAPIExecutor = mockZAPIExecutor;
    }

    /**
     * Fails the test through a JUnit assertion if the requested filer is not equal to the expected
     * one; every call that passes gets the same executor instance, so all requests share it.
     */
    public ZAPIExecutor createZAPIExecutor(Filer requestedFiler) throws ExecutionException
    {
        Assert.assertEquals(filer, requestedFiler);
        return mockZAPIExecutor;
    }
}
