/*
 * Sends every rendered line only to the debug log by overriding printLine, so the null output
 * stream is never written.
 */
package com.soltevo.dlm.ui.cli;

import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

public class LogResultRenderer extends CliResultRenderer {
    private static final SMOLogger logger = SMOLogger.getLogger(LogResultRenderer.class);

    public LogResultRenderer() {
        super(null /*PrintStream*/ );
    }

    @Override
    protected void printLine(String line) {
        logger.debug(MsgKey.LOG_RENDER, indent + line);
    }

}
