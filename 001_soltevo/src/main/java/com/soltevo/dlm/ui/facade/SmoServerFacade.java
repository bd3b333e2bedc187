package com.soltevo.dlm.ui.facade;

import com.soltevo.common.cli.CliCommand;
import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.logging.ReloadLoggingSignalHandlerImpl;
import com.soltevo.common.signal.SignalHandlerImpl;
import com.soltevo.dlm.api.soap.ServerStatusResult;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.common.Utils;
import com.soltevo.common.util.Wrapper;
import com.soltevo.dlm.server.SMOServer;
import com.soltevo.dlm.server.SmoServerDescriptor;
import com.soltevo.dlm.server.SmoServerException;
import com.soltevo.dlm.ui.cli.CliResultRenderer;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The SnapManager for Oracle client server command interface. It allows starting/stopping/querying the SMO client
 * server.
 * <p>
 */
public class SmoServerFacade extends AbstractCLIFacade {
    /** Logger field. */
    private static final NALogger logger = NALogger.getLogger(SmoServerFacade.class);

    /** Configuration manager. */
    private static final ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();

    private static final String WEBAPP_DIR = "webapp";

    // exit codes: 0 means running, 2 means not running
    private static final int SERVER_RUNNING_EXIT_CODE = 0;
    private static final int SERVER_NOT_RUNNING_EXIT_CODE = 2;

    /**
     * Only stop and status assign this, so other commands leave the previous value in place, and 0
     * before any assignment.
     */
    private int exitCode;

    /**
     * Starts the server unless one is already running.
     *
     */
    @CliCommand(command = "start")
    public void start() throws Exception {
        ServerInfo serverInfo = null;
        try {
            // A failed check must not block startup, so the exception is only logged.
            serverInfo = getRunningServer();
        } catch (SmoException e) {
            /*
             * always continue to try and start the server
             */
            logger.internal("An exception was thrown when checking to see if the server was already running.", e);
        }

        // A server that already reports its shutdown complete does not block a new start.
        if (serverInfo != null && serverInfo.statusResult != null && !serverInfo.statusResult.isShutdownComplete()) {
            throw new SmoServerException(MessageBundle.localizeMessage(MsgKey.SERVER_SERVER_ALREADY_RUNNING, Utils
                    .numberToStringNoCommas(serverInfo.ssd.getPort()), Utils.numberToStringNoCommas(serverInfo.ssd
                    .getPid())));
        }
        startNewServer();
    }

    /**
     * Starts a new server.
     *
     * @throws Exception
     */
    public void startNewServer() throws Exception {
        int serverPort = CONFIG_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.SMO_SERVER_PORT);
        // The server runs inside this process, so the descriptor and the logged PID are this JVM's
        // own.
        startServer(serverPort);

        // This asks the just-started server for its status through its descriptor, so success
        // means it actually answers requests on the port.
        if (isServerRunning()) {
            printMessage(MessageBundle.localizeMessage(MsgKey.SERVER_SERVER_STARTED_ON_PORT, Integer
                    .toString(serverPort), Long.toString(GlobalContext.getOperatingSystem().getPID().longValue())));
            GlobalContext.getOperatingSystem().systemEvent(
                    LogLevel.INFO,
                    "SnapManager for Oracle",
                    MsgKey.SERVER_SERVER_STARTED_ON_PORT,
                    Integer.toString(serverPort),
                    Long.toString(GlobalContext.getOperatingSystem().getPID().longValue()));
            logger.info(MsgKey.SERVER_SERVER_STARTED_ON_URL, getEndPointUrlString());
            logger.info(MsgKey.SERVER_RMI_REGISTRY_STARTED, CONFIG_MANAGER
                    .getConfigAsInt(ConfigManager.ConfigEnum.SMO_SERVER_RMI_REGISTRY_PORT));
        } else {
            GlobalContext.getOperatingSystem().systemEvent(
                    LogLevel.ERROR,
                    "SnapManager for Oracle",
                    MsgKey.SERVER_SERVER_STARTUP_FAILED,
                    Integer.toString(serverPort));
            throw new SmoException(MessageBundle.localizeMessage(MsgKey.SERVER_SERVER_STARTUP_FAILED, Integer
                    .toString(serverPort)));
        }
    }

    /**
     * Returns whether the server is currently running or not.
     *
     * @return True if running, false otherwise.
     */
    private boolean isServerRunning() {
        try {
            // Any SmoException from the status check is treated as not running.
            return (getRunningServer() != null);
        } catch (SmoException e) {
            return false;
        }
    }

    /**
     * Returns end point URL as a string
     *
     * @return endPointUrl
     */
    protected String getEndPointUrlString() {

        String host;
        try {
            // Falls back to "localhost" when the local host name cannot be resolved.
            host = InetAddress.getLocalHost().getCanonicalHostName();
        } catch (UnknownHostException e) {
            host = "localhost";
        }

        return SMOServer.getEndPointUrlString("SMO", host,
                CONFIG_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.SMO_SERVER_PORT));
    }

    /**
     * Stops the server without a timeout.
     *
     */
    public void stop() {
        stop(null);
    }

    /**
     * Stops the server, killing it if it has not shut down within the given timeout.
     *
     * @param timeout seconds to wait before killing the server, or null to wait indefinitely
     */
    @CliCommand(command = "stop")
    public void stop(@CliParameter(option = "timeout") final Integer timeout) {
        GlobalContext.getOperatingSystem().systemEvent(
                LogLevel.INFO,
                "SnapManager for Oracle",
                MsgKey.SERVER_SERVER_SHUTDOWN_INITIATED);

        ServerInfo serverInfo = getRunningServer();

        if (serverInfo == null) {
            // Exit code 2 is set before throwing so the caller can still report "not running".
            exitCode = SERVER_NOT_RUNNING_EXIT_CODE;
            throw new SmoServerException(MessageBundle.localizeMessage(MsgKey.SERVER_SERVER_NOT_RUNNING));
        }

        final SmoServerDescriptor smoServerDescriptor = serverInfo.ssd;

        printMessage(MessageBundle.localizeMessage(
                MsgKey.SERVER_SERVER_RUNNING,
                serverInfo.statusResult.getVersion(),
                Utils.numberToStringNoCommas(serverInfo.ssd.getPort()),
                Utils.numberToStringNoCommas(serverInfo.ssd.getPid()),
                serverInfo.statusResult.getOutstandingOperations() != null ? serverInfo.statusResult.getOutstandingOperations()
                        .size() : 0));

        printMessage(MessageBundle.localizeMessage(MsgKey.SERVER_SERVER_SHUTDOWN_INITIATED));

        // will be set to true if we get killed when we timeout waiting for the
        // server to shutdown
        final Timer timer = new Timer();
        final Wrapper<Boolean> processWasKilled = new Wrapper<Boolean>(false);

        if (timeout != null) {
            TimerTask killServerTask = new TimerTask() {
                @Override
                public void run() {
                    printMessage(MessageBundle.localizeMessage(
                            MsgKey.SERVER_KILLING_SERVER,
                            timeout,
                            Utils.numberToStringNoCommas(smoServerDescriptor.getPid())));
                    processWasKilled.setWrapped(true);
                    // Signal 9 cannot be caught, so the server gets no chance to finish
                    // outstanding operations.
                    GlobalContext.getOperatingSystem().kill(smoServerDescriptor.getPid(), 9);
                }
            };

            // The timeout is given in seconds and Timer expects milliseconds, so a timeout of 30
            // schedules the kill 30000 ms from now.
            timer.schedule(killServerTask, timeout * 1000);
        }

        try {
            // Shutdown requests repeat until the server reports completion or stops accepting
            // connections, so with no timeout this can block indefinitely.
            shutdownLoop(smoServerDescriptor.getPort());
        } catch (SmoException e) {
            // we're throwing SmoExceptions if we kill the process (the exceptions
            // come from the shutdown request attempts in shutdownLoop(), so we
            // catch them here
            if (!processWasKilled.getWrapped()) {
                throw e;
            }
        } finally {
            // Cancels the kill task after a clean shutdown and ends the Timer's thread, which is
            // not a daemon thread and would otherwise keep the JVM alive.
            timer.cancel();
        }

        // Removed after both clean and forced shutdowns, because a killed server cannot delete its
        // own descriptor.
        smoServerDescriptor.deleteFile();

        printMessage(MessageBundle.localizeMessage(MsgKey.SERVER_SERVER_SHUTDOWN_COMPLETE));
        GlobalContext.getOperatingSystem().systemEvent(
                LogLevel.INFO,
                "SnapManager for Oracle",
                MsgKey.SERVER_SERVER_SHUTDOWN_COMPLETE);
    }

    /**
     * Sends shutdown requests to the server repeatedly until either an error occurs, indicating the server is down, or
     * the server says it's done.
     *
     * @param port the port to send the requests to
     */
    private void shutdownLoop(int port) {
        CliResultRenderer cliResultRenderer = new CliResultRenderer();
        // A fresh facade is used only to send requests to the given port; no options object is
        // passed.
        SmoFacade smoFacade = new SmoFacade(null, cliResultRenderer);

        boolean done = false;
        boolean firstAttempt = true;
        int pollingInterval = GlobalContext.getConfigManager()
                .getConfigAsInt(ConfigManager.ConfigEnum.SERVER_STATUS_POLL_INTERVAL);
        int reportInterval = GlobalContext.getConfigManager()
                .getConfigAsInt(ConfigManager.ConfigEnum.SERVER_STATUS_REPORT_INTERVAL);
        int count = 0;

        while (!done) {
            try {
                ServerStatusResult serverResult = smoFacade.shutdown(port);

                if (serverResult.isShutdownComplete()) {
                    done = true;
                } else {
                    count++; // keep track of how many times we've waited for the server

                    // Collected on every poll but printed only when a report is due.
                    StringBuffer operationsAsString = new StringBuffer();
                    if (serverResult.getOutstandingOperations() != null) {
                        for (OperationId oid : serverResult.getOutstandingOperations()) {
                            operationsAsString.append(oid.getRawId() + " ");
                        }
                    }

                    // Progress is printed on the first pending response and then once every
                    // reportInterval polls. With a poll interval of 5 and a report interval of 6,
                    // a report appears about every 30 seconds.
                    if (count >= reportInterval || firstAttempt) {

                        /*
                         * print out any pending split operations.
                         */
                        if (0 != serverResult.getNoOfSplits()) {
                            printMessage(MessageBundle.localizeMessage(
                                    MsgKey.SERVER_CLONE_SPLIT_OPERATIONS_PENDING,
                                    serverResult.getNoOfSplits()));
                        }

                        printMessage(MessageBundle.localizeMessage(
                                MsgKey.SERVER_SHUTDOWN_LOOP,
                                serverResult.getOutstandingOperations() != null ? serverResult.getOutstandingOperations()
                                        .size() : 0,
                                operationsAsString));
                        count = 0;
                    }

                    if (firstAttempt) {
                        firstAttempt = false;
                        printMessage(MessageBundle.localizeMessage(
                                MsgKey.SERVER_SERVER_POLLING_INTERVAL,
                                pollingInterval,
                                pollingInterval * reportInterval));
                    }

                    // The interval is configured in seconds.
                    Thread.sleep(pollingInterval * 1000);
                }
            } catch (SmoException e) {
                // A refused connection means nothing listens on the port any more, and that counts
                // as a finished shutdown; any other failure propagates.
                if (e.getCause() instanceof ConnectException) {
                    // connection failed, so we can safely say the server finished!
                    done = true;
                } else {
                    // rethrow any other failure
                    throw e;
                }
            } catch (InterruptedException ie) {
                // nothing to do here.
            }
        }
    }

    /**
     * Prints the status of the running server, if any, and sets the exit code accordingly.
     *
     */
    @CliCommand(command = "status")
    public void status() {
        ServerInfo serverInfo = getRunningServer();

        if (serverInfo == null) {
            printMessage(MessageBundle.localizeMessage(MsgKey.SERVER_SERVER_NOT_RUNNING));
            exitCode = SERVER_NOT_RUNNING_EXIT_CODE;
        } else {
            int outstandingOperationsCount = 0;
            if (serverInfo.statusResult.getOutstandingOperations() != null) {
                outstandingOperationsCount = serverInfo.statusResult.getOutstandingOperations().size();
            }

            printMessage(MessageBundle.localizeMessage(
                    MsgKey.SERVER_SERVER_RUNNING,
                    serverInfo.statusResult.getVersion(),
                    Utils.numberToStringNoCommas(serverInfo.ssd.getPort()),
                    Utils.numberToStringNoCommas(serverInfo.ssd.getPid()),
                    outstandingOperationsCount));

            // A server that is shutting down still counts as running, and exit code 0 is set.
            if (serverInfo.statusResult.isShutdownInProgress()) {
                printMessage(MessageBundle.localizeMessage(MsgKey.SERVER_SERVER_SHUTDOWN_STATE));
            }

            exitCode = SERVER_RUNNING_EXIT_CODE;
        }
    }

    /**
     * Stops the running server, if any, and starts it again.
     *
     */
    @CliCommand(command = "restart")
    public void restart() throws Exception {
        if (getRunningServer() != null) {
            // Stops with no timeout, so the restart waits as long as the shutdown takes.
            stop();
            // wait briefly before starting the new server
            Utils.sleep(2000);
        }

        start();
    }

    /**
     * Get the current status of the server.
     *
     * @return ServerStatusResult
     * @throws InvocationTargetException
     */
    private ServerStatusResult getServerStatus(int port) throws InvocationTargetException {
        CliResultRenderer cliResultRenderer = new CliResultRenderer();
        SmoFacade smoFacade = new SmoFacade(null, cliResultRenderer);
        return smoFacade.getServerStatus(port);
    }

    /**
     * Gets the server info for the current running server.
     *
     * @return ServerInfo instance
     */
    private ServerInfo getRunningServer() {
        // gather all server descriptors, and test them one at a time

        List<SmoServerDescriptor> allDescriptors = SmoServerDescriptor.getAllDescriptors();

        // if this is the server we expect...
        int propertiesPort = CONFIG_MANAGER.getConfigAsInt(ConfigManager.ConfigEnum.SMO_SERVER_PORT);

        // the root of the directory in which all server binaries, configuration files, and directories are located
        String propertiesDir;
        try {
            // The canonical form lets an equivalent path written differently still match the
            // directory stored in a descriptor.
            propertiesDir = ((File) CONFIG_MANAGER.getConfig(ConfigManager.ConfigEnum.INSTALL_DIR)).getCanonicalPath();
        } catch (IOException ie) {
            // An unusable install dir is fatal, because a server cannot be matched without it.
            throw new RuntimeException(MessageBundle.localizeMessage(MsgKey.SERVER_INSTALL_DIR_NOT_VALID, CONFIG_MANAGER
                    .getConfigAsString(ConfigManager.ConfigEnum.INSTALL_DIR), ie.getLocalizedMessage()), ie);
        }

        ServerInfo result = null;
        // Every descriptor matching the configured port or install dir is checked, and if several
        // servers answer, the last one wins. Descriptors whose server reports shutdown complete,
        // or whose status call fails, are deleted as a side effect.
        for (final SmoServerDescriptor ssd : allDescriptors) {
            if (ssd.getPort() == propertiesPort || ssd.getDir().equals(propertiesDir)) {
                logger.internal("Checking if SMO Server is running on descriptor file port " + ssd.getPort());

                try {
                    // see if the server is up; if not, delete the descriptor and continue

                    ServerStatusResult statusResult = getServerStatus(ssd.getPort());
                    if (statusResult != null && !statusResult.isShutdownComplete()) {
                        result = new ServerInfo(ssd, statusResult);
                        logger.internal("SMO Server is running on port " + ssd.getPort() + " with pid " + ssd.getPid()
                                + " from directory " + ssd.getDir());
                    } else {
                        // server died, so delete that descriptor
                        logger.internal("Deleting stale descriptor file " + ssd.getFileName());
                        ssd.deleteFile();
                    }
                } catch (InvocationTargetException e) {
                    // server may or may not be running; delete that descriptor and keep going
                    logger.internal("Deleting stale descriptor file " + ssd.getFileName());
                    ssd.deleteFile();
                }
            }
        }

        return result;
    }

    /**
     * Starts the SNAP server after writing its descriptor file and registering signal handlers.
     *
     * @param port the port that the server is to be started on
     * @return an instance of the running server
     * @throws Exception if the server could not be started
     */
    private SMOServer startServer(int port) throws Exception {
        SmoServerDescriptor smoServerDescriptor =
                new SmoServerDescriptor(GlobalContext.getOperatingSystem().getPID(), port);
        // The descriptor is written before the server is built so that status checks can find it,
        // and it is removed again if construction fails.
        smoServerDescriptor.toFile();

        // register signal handlers
        new SignalHandlerImpl("INT", false, SignalHandlerImpl.ProgramType.SERVER).replace();
        new SignalHandlerImpl("TERM", false, SignalHandlerImpl.ProgramType.SERVER).replace();
        new ReloadLoggingSignalHandlerImpl("HUP", false, SignalHandlerImpl.ProgramType.SERVER).replace();

        File webAppRoot = new File((File) CONFIG_MANAGER.getConfig(ConfigManager.ConfigEnum.INSTALL_DIR), WEBAPP_DIR);
        try {
            return new SMOServer(port, webAppRoot);
        } catch (Exception e) {
            /*
             * we were unable to start the server. throw an exception up to the calling node after trying to delete the
             * descriptor file.
             */
            try {
                // A failure during cleanup is only logged, so the caller sees the original startup
                // exception.
                smoServerDescriptor.deleteFile();
            } catch (Throwable th) {
                /*
                 * swallow this exception. just log it.
                 */
                logger.internal("failed to delete descriptor file: " + th.getLocalizedMessage());
            }
            throw e;
        }
    }

    /**
     * Pairs a server descriptor with the status reported by that server.
     *
     */
    static class ServerInfo {
        /**
         * When built by getRunningServer, both fields are non-null and the status is never
         * shutdown complete.
         */
        protected SmoServerDescriptor ssd;
        protected ServerStatusResult statusResult;

        protected ServerInfo(SmoServerDescriptor ssd, ServerStatusResult ssr) {
            this.ssd = ssd;
            this.statusResult = ssr;
        }
    }

    /**
     * Returns the exit code of the last command.
     */
    public int exitCode() {
        return exitCode;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    String getExecutableName() {
        return "smo_server";
    }
}
