package com.soltevo.dlm.utilities;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.repository.processing.LogLevel;

import java.util.Calendar;
import java.util.Locale;

/**
 * LogMessage holds enough information about a log message that
 * it can be localized. It keeps the message key and parameters,
 * the log level, an optional throwable and the time of creation,
 * and can optionally prepend the calling stack frame.
 */
public class RawLogMessage
{
  /** The java key which maps to a localized message. */
  private MessageKey key;

  /** The message parameters which will be inserted into the string found in the resource bundle. */
  private Object[] params;

  /**
   * The timestamp when this log message was created.
   */
  private Calendar timestamp;

  /** The log level for this message */
  private final LogLevel logLevel;

  /** The throwable if there is one associated with this message */
  private Throwable throwable;
  
  /** Should we append the context stackframe to the message? */
  private boolean shouldLogContext = false;

  /**
   * Construct a LogMessage with the given logLevel, messageKey and throwable
   */
  @edu.umd.cs.findbugs.annotations.SuppressWarnings("EI2")
  public RawLogMessage(LogLevel logLevel, MessageKey key, Throwable t, boolean shouldLogContext,
      Object... params)
  {
    this.key = key;
    this.params = params;
    this.throwable = t;
    this.logLevel = logLevel;
    this.shouldLogContext = shouldLogContext;
    // Captured at construction, so the timestamp records when the message was created, not when it
    // is later formatted.
    this.timestamp = Calendar.getInstance();
  }

  @Override
  public String toString()
  {
    // Always US English, whatever the default locale, so toString output is the same on every
    // host.
    return toLocalizedString(Locale.US);
  }

  /**
   * @return the message, localized to the default locale
   */
  public String toLocalizedString()
  {
    return toLocalizedString(Locale.getDefault());
  }

  /**
   * @return the message extracted from the localized string
   */
  public String extractMessageFromLocalizedString() {
    return Utils.extractMessage(toLocalizedString());
  }
  
  /**
   * @return the message, localized to the given locale
   */
  public String toLocalizedString(Locale locale)
  {
    StringBuffer buf = new StringBuffer();
    // do we want the context logged with the message?
    if (shouldLogContext) {
      buf.append(getContextStackFrame());
      buf.append("\n");
    }
    buf.append(getLocalizedMessage(locale));
    return buf.toString();
  }
  
  /**
   * Returns the MessageKey associated with this message
   */
  public MessageKey getKey()
  {
    return key;
  }

  /**
   * Returns a message in US english
   */
  public String getMessage()
  {
    return getLocalizedMessage(Locale.US);
  }
    
  /**
   * Get the localized message based on the default locale
   * 
   * @return the localized message string
   */
  public String getLocalizedMessage()
  {
    return getLocalizedMessage(Locale.getDefault());
  }

  /**
   * Get the localized message based on the given locale
   * 
   * @return the localized message string
   */
  public String getLocalizedMessage(Locale locale)
  {
    return MessageBundle.localizeMessage(locale, key, params);
  }

  /**
   * Generates a context stackframe
   *
   */
  private String getContextStackFrame()
  {
    // This throwable only captures the current call stack. Frames from NALogger and this class are
    // skipped, so the first remaining frame is the code that logged. If every frame belongs to
    // those two classes, the last frame is used.
    Throwable t = new Exception();
    StackTraceElement[] stack = t.getStackTrace();
    StackTraceElement element = null;
    // loop until we find something that is not us
    for (int i = 0; i < stack.length; i++)
    {
      element = stack[i];
      String className = element.getClassName(); 
      if (!className.equals(NALogger.class.getName()) && 
          !className.equals(RawLogMessage.class.getName()))
      {
        break;
      }
    }
    return element.toString();
  }

  /**
   * Returns the LogLevel associated with this message
   */
  public LogLevel getLogLevel()
  {
    return logLevel;
  }

  /**
   * Returns the Throwable associated with this message if there is one
   */
  public Throwable getThrowable()
  {
    return throwable;
  }
  
  /**
   * Returns the Timestamp of when this log message was generated
   */
  public Calendar getTimestamp()
  {
    return timestamp;
  }

  /**
   * Code to extract the integer code from the localized message
   */
  public Integer getCode() {
    // The code is taken from the message as localized to the default locale.
    return Utils.extractIntegerCode(this.getLocalizedMessage());
  }

  /**
   * Specialized format for CLI.  Formatting only occurs when message
   * id (SMO-nnnn:) appears in the message and logLevel is not output level.
   * In these cases, the logLevel is inserted between the message id and
   * the message separator.
   * 
   * @return When formatting applies, returns formatted message.  Otherwise, returns
   * the unformatted localized message.
   */
  public String getCLIFormattedMessage()
  {
    return prettyFormat(getLocalizedMessage(), getLogLevel());
  }

  /**
   * Inserts the level just before the first colon, padded with spaces to five characters. For
   * example, "SMO-1234: Done" with a level whose toString is INFO becomes "SMO-1234 [INFO ]:
   * Done". Longer level names are not cut. A null message or level yields an empty string rather
   * than the message.
   */
  public static String prettyFormat(String message, LogLevel logLevel)
  {
    String formattedMessage = message;
    if (formattedMessage != null && logLevel != null)
    {
      if (logLevel.isOutput())
      {
        return formattedMessage;
      }
      if (message.indexOf("SMO-") >= 0)
      {
        // The first colon anywhere in the message is used, even one that comes before "SMO-". With
        // no colon the message is returned unchanged.
        int index = message.indexOf(":");
        if (index >= 0)
        {
          StringBuffer buf = new StringBuffer();
          buf.append(message.substring(0, index));
          buf.append(" [");
          String logLevelString = logLevel.toString();
          buf.append(logLevelString);
          for (int i = logLevelString.length(); i < 5; i++)
          {
            buf.append(' ');
          }
          buf.append("]");
          buf.append(message.substring(index));
          formattedMessage = buf.toString();
        }
      }
    }
    else
    {
      return "";
    }
    return formattedMessage;
  }
}
