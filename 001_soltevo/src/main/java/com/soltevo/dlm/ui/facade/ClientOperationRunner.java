/*
 * Runs an operation in the client process. A subclass supplies the Operable through
 * createOperable, which is autowired from the Spring context given at construction, then
 * validated, started and executed in that order. A Throwable from any of these steps becomes a
 * result through createResultFromThrowable instead of being rethrown. Log messages from an
 * Operable that is not an iterator are then copied onto that result.
 */
package com.soltevo.dlm.ui.facade;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.api.soap.common.SnapManagerResult;
import com.soltevo.dlm.process.common.OperationRunner;
import com.soltevo.dlm.server.Operable;
import com.soltevo.dlm.utilities.SpringUtils;

import java.rmi.RemoteException;
import java.util.ArrayList;

import org.springframework.context.ApplicationContext;

/**
 * A ClientOperationRunner is an {@link OperationRunner} that runs its Operable
 * on the client.
 *
 *
 */
public abstract class ClientOperationRunner<T extends SnapManagerResult, S extends Operable<T>>
        extends OperationRunner<T, S> {

    public static final NALogger logger = NALogger.getLogger(ClientOperationRunner.class);

    private ApplicationContext springApplicationContext;

    protected ClientOperationRunner(final ApplicationContext springApplicationContext, final Class<T> resultClass) {
        super(resultClass);
        this.springApplicationContext = springApplicationContext;
    }

    @Override
    public final T runOperation() {

        // Element 1 of a fresh stack trace is the method that called runOperation, whose name is
        // used only in the log lines.
        final String opName = new Exception().getStackTrace()[1].getMethodName();
        logger.internal("ClientOperationRunner starting operation: " + opName);

        // These are declared before the try so the catch and finally can see them. operationId is
        // still null if failure comes before start returns.
        OperationId operationId = null;
        T result = null;
        S operable = null;

        try {

            operable = createOperable();
            // Do Spring weaving to inject dependencies into the Operable
            SpringUtils.autowireBean(springApplicationContext, operable);

            operable.validate();
            operationId = operable.start();
            result = operable.execute();

            logger.internal("ClientOperationRunner finished operation: " + opName);

        } catch (final Throwable t) {

            logger.internal("ClientOperationRunner caught Throwable", t);

            result = createResultFromThrowable(t, operationId);

        } finally {

            try {
                // Log messages are attached only when an Operable and a result both exist and the
                // Operable is not an iterator. A RemoteException while reading them is logged, and
                // the result is returned without them.
                if (operable != null && !operable.isIterator()) {
                    if (result != null) {
                        result.setLogMessages(new ArrayList<>(operable.getLogMessages()));
                    }
                }
            } catch (final RemoteException re) {
                logger.internal("ClientOperationRunner caught RemoteException", re);
            }
        }

        return result;
    }

}
