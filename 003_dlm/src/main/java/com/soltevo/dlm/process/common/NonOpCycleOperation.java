/*
 * Base for operations that run without an operation cycle or repository. start assigns an id made
 * of N followed by a generated hex id. execute wraps the subclass's doExecute: success logs
 * completion, any Throwable is logged and rethrown as OperationException, and non-iterating
 * operations stop their stop watch and log the elapsed time.
 */
package com.soltevo.dlm.process.common;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.common.IdGenerator;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

public abstract class NonOpCycleOperation<T extends SMOResult> extends Operation<T> {
    
    private static final SMOLogger logger = GlobalContext.getLogger(NonOpCycleOperation.class);
    private OperationId operationId;

    protected NonOpCycleOperation() {}

    protected NonOpCycleOperation(String profileName) {
        super(profileName);
    }

    /**
     * The id is created on the first call and the same id is returned on later calls, while
     * getOperationId returns null until start runs.
     */
    public final OperationId start() {
        if (operationId == null)
            operationId = new OperationId("N" + IdGenerator.generateHexId());
        return operationId;
    }

    public OperationId getOperationId() {
        return operationId;
    }

    public final T execute() {
        try {
            T result = doExecute();
            logger.info(MsgKey.PROCESS_COMMON_OPERATION_COMPLETE, getName());
            return result;
        } catch (Throwable t) {
            String errorMessage = Utils.niceThrowableMessage(t);
            logger.error(MsgKey.PROCESS_COMMON_CANNOT_PERFORM_OPERATION, new Object[]{ getName(), errorMessage }, t);
            throw new OperationException(errorMessage, t);
        } finally {
            // Iterating operations such as ListOperation skip this, so their stop watch is still
            // running when execute returns.
            if (!isIterator()){
                getStopWatch().stop();
                logger.info(MsgKey.PROCESS_COMMON_OPERATION_TIME, getStopWatch().toString());
            }
        }
    }

    protected abstract T doExecute();
}
