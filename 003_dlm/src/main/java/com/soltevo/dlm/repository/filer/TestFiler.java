/*
 * A Filer whose createZAPIExecutor returns a SuccessfulZAPIExecutor with the largest long timeout,
 * so loadSystemApiSet reads a fixed API list.
 */
package com.soltevo.dlm.repository.filer;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.services.execution.ZAPIExecutor;

class TestFiler extends Filer
{
    final FilerTest test;

    TestFiler(FilerTest test_, Repository repository_)
    {
        super(repository_);
        test = test_;
    }

    protected ZAPIExecutor createZAPIExecutor()
    {
       return new SuccessfulZAPIExecutor(this, Long.MAX_VALUE);
    }
}
