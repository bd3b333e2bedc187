/*
 * Windows variant of the server command line: class initialization sends both rolling log
 * appenders to server.log and server_cxf.log in the configured server log directory, and main logs
 * system information and runs the Windows server facade on the arguments. Unlike SMOServerCLI, it
 * does no privilege check, user data import or global logger and client-type setup.
 */
package com.soltevo.dlm.ui.cli;

import com.soltevo.common.logging.NALogger;
import com.soltevo.common.logging.SMRollingFileAppender;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.server.SMOServer;
import com.soltevo.dlm.ui.facade.WindowsSmoServerFacade;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;

import java.io.File;

public class WindowsSMOServerCLI {

    private static final NALogger logger;
    private static final ConfigManager CONFIG_MANAGER = GlobalContext.getConfigManager();

    static {
        logger = NALogger.getLogger(SMOServer.class);
        SMRollingFileAppender.setFileName("file", new File(CONFIG_MANAGER.getConfigAsType(File.class, ConfigManager.ConfigEnum.SERVER_LOG_DIR), "server.log"));
        SMRollingFileAppender.setFileName("cxf", new File(CONFIG_MANAGER.getConfigAsType(File.class, ConfigManager.ConfigEnum.SERVER_LOG_DIR), "server_cxf.log"));
    }

    private WindowsSMOServerCLI() {
    }

    public static void main(String args[]) {
        Utils.logSystemInformation();

        CLIFacadeInvocation<WindowsSmoServerFacade> cliFacadeInvocation = new CLIFacadeInvocation<WindowsSmoServerFacade>(args, new WindowsSmoServerFacade(), logger);
        int exitCode = cliFacadeInvocation.invoke();
        // Only a non-zero result ends the JVM explicitly; on zero, main returns normally.
        if (exitCode != 0) {
            System.exit(exitCode);
        }
    }
}
