package com.soltevo.dlm.ui.cli;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.utilities.MsgKey;

// this renderer is identical to CliResultRenderer, except it writes everything to the log stream, instead of the console
public class LogResultRenderer extends CliResultRenderer
{
    private static final NALogger logger = NALogger.getLogger(LogResultRenderer.class);
    
    // the LogResultRenderer takes no streams
    public LogResultRenderer()
    {
        // Null streams are passed because both print methods are overridden to write to the log
        // instead.
        super(null, null);
    }
    
    @Override
    public void printLine(String line)
    {
        logger.debug(MsgKey.LOG_RENDER, indent + line);
    }
    
    @Override
    public void printErrorLine(String line)
    {
        // Error lines are logged at debug level, the same as normal lines.
        logger.debug(MsgKey.LOG_RENDER, indent + line);
    }
}
