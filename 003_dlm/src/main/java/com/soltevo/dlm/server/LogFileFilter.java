/*
 * Accepts names shaped like opFactory_abc1.log or opFactory_abc1.log.2.3; the middle part must be
 * lowercase letters or digits only.
 */
package com.soltevo.dlm.server;

import java.io.File;
import java.io.FileFilter;

class LogFileFilter implements FileFilter
{
    final OperationFactoryLoggerTest test;

    LogFileFilter( OperationFactoryLoggerTest test )
    {
        this.test = test;
    }

    public boolean accept( File pathname )
    {        
        return pathname.getName().matches("opFactory_[a-z0-9]+\\.log(\\.[0-9]+)*");
    }
}
