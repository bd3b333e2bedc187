package com.soltevo.dlm.utilities;

import java.util.Enumeration;

import org.apache.log4j.Appender;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggerRepository;

/*
 For debugging our log4j, this class prints all log4j context (appenders and loggers available).
*/
public class LoggingDebugger {
	
	/**
	 * Collect the names of all log4j appenders and loggers.
	 * @return diagnostic info as HTML
	 */
	public String getDiagnostics()
	{	    		
		// Entries are separated by "<p>" for HTML display. The root logger's appenders are listed
		// first because log4j's getCurrentLoggers() does not include the root logger.
		StringBuffer buf = new StringBuffer();
		Logger rootLogger = Logger.getRootLogger();
		Appender nextAppender;
		Enumeration allAppenders = rootLogger.getAllAppenders();
		while(allAppenders.hasMoreElements()){
			nextAppender = (Appender)allAppenders.nextElement();
			buf.append(String.format("Appender name: '%s'<p>",  nextAppender.getName()));
			
		}
		
		// list every current logger together with its appenders
		LoggerRepository loggerRepository = rootLogger.getLoggerRepository();
		Enumeration currentLoggers = loggerRepository.getCurrentLoggers();
		while(currentLoggers.hasMoreElements()){
			Logger nextLogger = (Logger)currentLoggers.nextElement();
			buf.append(String.format("Logger: %s<p>",nextLogger.getName()));
			allAppenders = nextLogger.getAllAppenders();
			while(allAppenders.hasMoreElements()){
				nextAppender = (Appender)allAppenders.nextElement();
				buf.append(String.format("Appender name: '%s'<p>",  nextAppender.getName()));
			}
		}
		
		return buf.toString();
	}
}
