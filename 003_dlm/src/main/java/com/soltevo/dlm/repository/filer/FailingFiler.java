/*
 * A Filer whose API executor fails every command and which keeps a FilerTest reference. Only
 * loadSystemApiSet obtains its executor through createZAPIExecutor.
 */
package com.soltevo.dlm.repository.filer;

import com.soltevo.dlm.repository.common.Repository;
import com.soltevo.dlm.services.execution.ZAPIExecutor;

class FailingFiler extends Filer {
    final FilerTest test;

    FailingFiler(FilerTest test_, Repository repository_) {
        super(repository_);
        test = test_;
    }

    protected ZAPIExecutor createZAPIExecutor() {
       return new FailingZAPIExecutor(this, Long.MAX_VALUE);
    }
}
