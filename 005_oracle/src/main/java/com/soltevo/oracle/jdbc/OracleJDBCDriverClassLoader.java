/*
 * Class loader that serves Oracle driver classes from the jars under one Oracle home's jdbc/lib
 * directory, ignoring any Oracle classes on the parent path. One instance is created lazily per
 * JVM, and asking for a different home afterwards fails. Building it runs SQL*Plus to read the
 * version and choose the jars.
 */
package com.soltevo.oracle.jdbc;

import com.soltevo.common.execution.ShellExecutorFactory;
import com.soltevo.common.logging.NALogger;
import com.soltevo.oracle.common.OracleVersionCheck;
import com.soltevo.oracle.platform.OracleShellExecutor;
import com.soltevo.oracle.platform.SQLPlusExecutor;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import org.springframework.util.Assert;

class OracleJDBCDriverClassLoader extends URLClassLoader {

    private static final NALogger logger = NALogger.getLogger();
	
    private static OracleJDBCDriverClassLoader instance;
    
    private File oracleHome;
    
    /**
     * The first caller's home fixes the instance; a later call with another home fails the Spring
     * assertion with an IllegalArgumentException.
     */
    static OracleJDBCDriverClassLoader getInstance(File oracleHome) {
    	if(instance == null) {
    		instance = new OracleJDBCDriverClassLoader(oracleHome);
    	}
    	else {
    		Assert.isTrue(oracleHome.equals(instance.oracleHome), "Error: Only allowed a single Oracle JDBC Driver Class loader for a single Oracle home per JVM" );
    	}
    	return instance;
    }

    private OracleJDBCDriverClassLoader(File oracleHome) {
		super(new URL[] {});
		this.oracleHome = oracleHome;
		this.oracleHome = oracleHome;
		OracleShellExecutor oracleShellExecutor = new OracleShellExecutor(ShellExecutorFactory.createShellExecutor(),
				oracleHome);
		SQLPlusExecutor sqlPlusExecutor = new SQLPlusExecutor(oracleShellExecutor, null);
		try {
			// Versions other than 12c get ojdbc5.jar and 12c gets ojdbc6.jar; ojdbc14.jar is added
			// after either one. URLClassLoader searches jars in the order added, so the
			// version-chosen jar wins on duplicate classes.
			if (!OracleVersionCheck.is12c(sqlPlusExecutor.getFullVersion()))
				addURL(new File(String.format("%s/jdbc/lib/%s", oracleHome.getAbsolutePath(), "ojdbc5.jar")).toURL());
			else
				addURL(new File(String.format("%s/jdbc/lib/%s", oracleHome.getAbsolutePath(), "ojdbc6.jar")).toURL());
			addURL(new File(String.format("%s/jdbc/lib/%s", oracleHome.getAbsolutePath(), "ojdbc14.jar")).toURL());
		} catch (MalformedURLException e) {
			throw new RuntimeException(e);
		}
    }
    
     // Classes under "oracle." are loaded from the Oracle home jars only
     @Override
     protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
         // Returning an already defined class avoids defining it twice, which a class loader may
         // not do.
         Class<?> loadedClass = findLoadedClass(name);
         if (loadedClass != null) {
             return loadedClass;
         }

         // findClass skips parent delegation, so an oracle. class missing from the jars throws
         // ClassNotFoundException even when the parent has it.
         if (name.startsWith("oracle.")) {
             logger.internalTrace("OracleJDBCDriverClassLoader loading class %s" ,name);
             return findClass(name);
         }
         
         return super.loadClass(name, resolve);
     }
}
