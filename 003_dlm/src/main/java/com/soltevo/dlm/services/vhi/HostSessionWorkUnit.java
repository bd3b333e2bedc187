/*
 * Base for work units run within the host session, giving each unit the shared executor factory
 * and the host session's file factory when it is constructed.
 */
package com.soltevo.dlm.services.vhi;

import com.soltevo.dlm.repository.processing.Operand;
import com.soltevo.dlm.services.common.WorkUnit;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.utilities.GlobalContext;

public abstract class HostSessionWorkUnit extends WorkUnit {
    protected ExecutorFactory executorFactory;
    protected FileFactory fileFactory;

    protected HostSessionWorkUnit() {
        executorFactory = ExecutorFactory.getInstance();
        // The host session sets its file factory only in processOpen, so a unit built before the
        // session opens holds null here.
        fileFactory = GlobalContext.getSessionManager().getHostSession().getFileFactory();
    }

    protected HostSessionWorkUnit(Operand operand) {
        super(operand);
        executorFactory = ExecutorFactory.getInstance();
        fileFactory = GlobalContext.getSessionManager().getHostSession().getFileFactory();
    }
}
