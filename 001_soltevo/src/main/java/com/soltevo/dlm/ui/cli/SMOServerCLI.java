/*
 * Starts the server-side command line. Class initialization points both rolling log appenders at
 * files in the configured server log directory and registers the logger and the CLI client type
 * globally. main then refuses unprivileged users, imports user data if needed, logs the process
 * ID, and hands the arguments to a facade invocation whose result becomes the exit code.
 */
package com.soltevo.dlm.ui.cli;

import com.soltevo.common.logging.Logging;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.logging.SMRollingFileAppender;
import com.soltevo.dlm.api.soap.common.SnapManagerClientDescriptor;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.server.SMOServer;
import com.soltevo.dlm.ui.facade.SmoServerFacade;
import com.soltevo.dlm.ui.user.UserDataImporter;
import com.soltevo.dlm.ui.user.UserPersistenceManager;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.io.File;

public class SMOServerCLI {

    private static final NALogger logger;
    /**
     * Declared before the static block, so it is already initialized when the block reads the log
     * directory from it.
     */
    private static final ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();

    static {
        Logging.setUseUserDirectory(true);
        logger = NALogger.getLogger(SMOServer.class);
        GlobalContext.setLogger(logger);
        GlobalContext.setClientDescriptor(SnapManagerClientDescriptor.SnapManagerClientType.CLI);
        SMRollingFileAppender.setFileName("file", new File(CONFIG_MANAGER.getConfigAsType(File.class, ConfigManager.ConfigEnum.SERVER_LOG_DIR), "server.log"));
        SMRollingFileAppender.setFileName("cxf", new File(CONFIG_MANAGER.getConfigAsType(File.class, ConfigManager.ConfigEnum.SERVER_LOG_DIR), "server_cxf.log"));
    }

    private SMOServerCLI() {
    }

    public static void main(String args[]) {
        Utils.logSystemInformation();
        // An unprivileged user gets the error printed, and the process ends with the error exit
        // code before any user data or facade work happens.
        if (!GlobalContext.getOperatingSystem().isUserPrivileged()) {
            CliResultRenderer.printError(logger.error(MsgKey.UI_CLI_USER_NOT_PRIVILEGED));
            System.exit(GlobalContext.ERROR_EXIT_CODE);
        }

        // Import user data if it has not been imported yet.
        UserDataImporter userDataImporter = new UserDataImporter(UserPersistenceManager.getInstance());
        userDataImporter.importIfNecessary();

        // Log the PID of the server process.
        logger.debug(MsgKey.PROCESS_COMMON_OPERATION_PID, new Object[] { GlobalContext.getOperatingSystem().getPID() });

        CLIFacadeInvocation<SmoServerFacade> cliFacadeInvocation = new CLIFacadeInvocation<SmoServerFacade>(args, new SmoServerFacade(), logger);
        int exitCode = cliFacadeInvocation.invoke();
        // A zero result lets main simply return instead of calling System.exit.
        if (exitCode != 0) {
            System.exit(exitCode);
        }
    }
}
