package com.soltevo.dlm.utilities;

import com.soltevo.dlm.repository.processing.LogLevel;

import java.util.Calendar;
import java.util.Locale;

/**
 * Wrapper for our logger to separate out contextual information for logging,
 * namely the... LogLevel, parameters, throwable, and timestamp
 */
public class RawLogMessage
{
	/** to identify and retrieve localized string from resource bundle (single message) */
	private String key;
	
	/** replaced parameters */
	private Object [] params; 
	
	/**
	 * Every field is set only in the constructor; only logLevel is declared final.
	 */
	private final LogLevel logLevel;
	
	/** exception (if throwable exists); otherwise null */
	private Throwable throwable;
	
	private Calendar timestamp;

	/** whether to include context (originating stack frame) */
	private boolean shouldLogContext;
	
	/**
	 * Constructor for a DEBUG message without parameters
	 *
	 * @param key
	 */
	public RawLogMessage(MsgKey key)
	{
		// All MsgKey constructors delegate to the String constructor through key.toString(), so a
		// null key throws NullPointerException here.
		this(key.toString(), null, null, LogLevel.DEBUG, false);
	}	
	
	/**
	 * Constructor for a DEBUG message without parameters
	 *
	 * @param key
	 * @param t 
	 */
	public RawLogMessage(MsgKey key, Throwable t)
	{
		this(key.toString(), null, t, LogLevel.DEBUG, false);
	}	
	
	/**
	 * Constructor for a DEBUG message with a single parameter
	 *
	 * @param key
	 * @param param
	 * @param t 
	 */
	public RawLogMessage(MsgKey key, Object param, Throwable t)
	{
		// A null param becomes a one-element array holding null, not a null array.
		this(key.toString(), new Object[]{param}, t, LogLevel.DEBUG, false);
	}
	
	/**
	 * Key and parameterized list will call generic logger version
	 */
	public RawLogMessage(MsgKey key, Object [] params, Throwable t)
	{
		this(key.toString(), params, t, LogLevel.DEBUG, false);
	}	
	
	/**
	 * Key and parameterized list will call generic logger version
	 */
	public RawLogMessage(MsgKey key, Object [] params, Throwable t, LogLevel logLevel)
	{
		this(key.toString(), params, t, logLevel, false);
	}
	
	/**
	 * Constructor to save all provided arguments
	 *
	 * @param key
	 * @param params
	 * @param t 
	 * @param logLevel 
	 * @param shouldLogContext 
	 */
	public RawLogMessage(MsgKey key, Object [] params, Throwable t,
					LogLevel logLevel, boolean shouldLogContext)
	{
		this(key.toString(), params, t, logLevel, shouldLogContext);
	}

	/**
	 * Constructor to save all provided arguments
	 *
	 * @param key
	 * @param params
	 * @param t 
	 * @param logLevel 
	 * @param shouldLogContext 
	 */
	public RawLogMessage(String key, Object [] params, Throwable t, LogLevel logLevel,
					boolean shouldLogContext)
	{
		this.key   = key;
		this.params = params;
		
		this.throwable = t;
		this.logLevel = logLevel;
		this.shouldLogContext = shouldLogContext;
		
		// Records the time this message was created, not the time it was written to the log.
		timestamp = Calendar.getInstance();
	}
	
	
	/**
	 * Single method override to provide localized string
	 * @return localized message
	 */
	public String toString()
	{
		// Always US English; toLocalizedString() uses the default locale instead.
		return toLocalizedString(Locale.US);
	}
	
	/**
	 * Single method override to provide localized string
	 * @return localized message
	 */
	public String toLocalizedString()
	{
		return toLocalizedString(Locale.getDefault());
	}

	/**
	 * Format message to print (without raw log data)
	 * @return formatted message
	 */
	public String extractMessageFromLocalizedString()
	{
		return SMOLogger.extractMessage(toLocalizedString());
	}
	
	/**
	 * Single method override to provide localized string
	 * @return localized message
	 */
	public String toLocalizedString(Locale locale)
	{
		StringBuffer buf = new StringBuffer();

		// add context information?
		if (shouldLogContext)
			buf.append(getContextStackFrame())
			   .append("\n");
		
		
		buf.append(getLocalizedMessage(locale));
		
		return buf.toString();
	}
	
	/**
	 * Get key to retrieve message by.
	 * @return key as string
	 */
	public String getKey()
	{
		return key;
	}
	
	public String getMessage()
	{
		return getLocalizedMessage(Locale.US);
	}
	
	public String getLocalizedMessage()
	{
		return getLocalizedMessage(Locale.getDefault());
	}
	
	public String getLocalizedMessage(Locale locale)
	{
		// The text is resolved from the bundles on every call; nothing is cached in this object.
		MessageManager msgMgr = SMOLogger.getMessageManager();
		return msgMgr.getMsg(key, params, locale);
	}
	
	
	/**
	 * Generate a stack frame to indicate the code that was being executed when this message occurred.
	 *
	 * @return context and stack
	 */
	private String getContextStackFrame()
	{
		// The stack is captured here. Frames from SMOLogger, RawLogMessage and LogListenerManager
		// are skipped by exact class name, so the first remaining frame is the code that logged. If
		// every frame is skipped, the last one examined is returned.
		Throwable    t     = new Exception();
		StackTraceElement [] stack = t.getStackTrace();
		StackTraceElement element = null;
		
		// walk up stack trace looking for first source line that is external to logger
		for(int i=0;i<stack.length;i++)
		{
			element = stack[i];
			String className = element.getClassName();
			
			if (className.equals(SMOLogger.class.getName()) || className.equals(RawLogMessage.class.getName())
					|| className.equals(LogListenerManager.class.getName()))
				continue;
			
			// okay we have a source line external to logger.
			break;
		}
		
		return element.toString();
	}

	public LogLevel getLogLevel()
	{
		return logLevel;
	}

	public Throwable getThrowable()
	{
		return throwable;
	}

	public Calendar getTimestamp()
	{
		return timestamp;
	}
	
	/**
	 * Return the code extracted from the localized message
	 * @return message code
	 */
	public Integer getCode()
	{
		// The code is parsed from the default-locale text, so it depends on that bundle's wording.
		return SMOLogger.extractCode(getLocalizedMessage());
	}
	
	
	/**
	 * Format message to print (without raw log data)
	 * @return prettified message
	 */
	public String getCLIFormattedMessage()
	{
	    return prettyFormat(this.getLocalizedMessage(), this.getLogLevel());
	}
	
	/**
	 * Convert message format to pretty print by inserting the padded log level
	 * before the first ':' of messages containing "SMO-".
	 * @param message to process, null will return empty string
	 * @param logLevel null will return empty string; output levels leave the message unchanged
	 * @return raw message if target output, modified message otherwise
	 */
	public static String prettyFormat(String message, LogLevel logLevel)
	{
		if (message==null || logLevel==null)
			return "";
				
		String formattedMessage = message;
		if (logLevel.isOutput()) {
			// output messages are passed through unmodified
			return formattedMessage;
		}
		
		// "SMO-" may appear anywhere in the message, and the first ':' anywhere is used. Example:
		// "SMO-1: Done" with DEBUG gives "SMO-1 [DEBUG]: Done". A four-character level name gets
		// one trailing space; longer names are not truncated.
		if (message.indexOf("SMO-") >= 0) {
			int index = message.indexOf(":");
			if ( index >= 0 ) {
				StringBuffer buf = new StringBuffer();
				buf.append(message.substring(0,index));
				buf.append(" [");						
				String logLevelString = logLevel.toString();
				buf.append(logLevelString);
				// pad to 5 characters
				for(int i=logLevelString.length();i<5;i++)
					buf.append(' ');
				buf.append("]");
				buf.append(message.substring(index));
				formattedMessage = buf.toString();
			}			
		}
		return formattedMessage;
	}
}
