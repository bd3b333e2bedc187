/*
 * Daemon thread that keeps an operation cycle's heartbeat column current in the repository
 * database. run() opens its own raw JDBC connection from the cycle's repository descriptor, then
 * repeatedly sets the row's heartbeat to the database's SYSDATE, commits, and sleeps for the
 * configured interval. It stops when interrupted or on a SQL error. In either case the connection
 * is closed, isDone is set and any threads waiting on this object are woken.
 */
package com.soltevo.dlm.process.common;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.ConfigBundle;
import com.soltevo.common.util.ConfigProperty;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.processing.OperationCycle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class OperationCycleHeartbeatThread extends Thread {
    private static final NALogger logger = NALogger.getLogger();

    /**
     * Milliseconds between heartbeats, looked up in the config bundle under
     * operation.heartbeatInterval, with a default of 5000.
     */
    private static final ConfigProperty<Integer> HEARTBEAT_INTERVAL = ConfigProperty.intProperty("operation.heartbeatInterval", 5000); // Five
                                                                                                                                      // seconds

    private OperationCycle operationCycle;

    private ConfigBundle configBundle;

    /**
     * Guarded by this thread object's monitor and set true only in run()'s final block.
     */
    private boolean isDone;

    public OperationCycleHeartbeatThread(ConfigBundle configBundle, OperationCycle operationCycle) {
        this.configBundle = configBundle;
        this.operationCycle = operationCycle;

        // Daemon, so a heartbeat still running does not keep the JVM alive.
        setDaemon(true);
        setPriority(MAX_PRIORITY - 1); // one below
        synchronized (this) {
            this.isDone = false;
        }
    }

    public void run() {
        RepositoryDescriptor repositoryDescriptor = operationCycle.getRepository().getRepositoryDescriptor();

        int heartbeatInterval = HEARTBEAT_INTERVAL.lookup(configBundle);

        Connection connection = null;
        try {
            // Its own connection, so these commits are separate from any other connection's
            // transaction.
            connection = repositoryDescriptor.createRawJdbcConnection();

            PreparedStatement preparedStatement = connection
                    .prepareStatement(" UPDATE SMO_31_OPERATIONCYCLE SET heartbeat = SYSDATE "
                            + " WHERE id = ?");

            preparedStatement.setString(1, operationCycle.getId());

            // Loops until the sleep is interrupted or a statement fails.
            while (true) {
                preparedStatement.executeUpdate();
                connection.commit();
                logger.internalTrace("Heartbeat for OpCycle[%s]", operationCycle.getId());
                sleep(heartbeatInterval);
            }
        } catch (SQLException e) {
            logger.internal("SQLException in Heartbeat thread", e);
            // The SQLException ends the thread with an OperationException once the finally block
            // has run.
            throw new OperationException(e);
        } catch (InterruptedException e) {
            logger.internal("Heartbeat thread interrupted");
        } finally {
            try {
                if (connection != null) {
                    try {
                        connection.close();
                    } catch (SQLException e) {
                        logger.internal("SQLException caught and ignored upon connection close", e);
                    }
                }
            } finally {
                synchronized (this) {
                    this.isDone = true;
                    logger.internal("Heartbeat thread finished");
                    // Wakes any thread waiting on this object for the heartbeat to stop.
                    notifyAll();
                }
            }
        }
    }

    public synchronized boolean isDone() {
        return isDone;
    }
}
