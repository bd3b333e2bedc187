package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.ResourceBundle;
import java.util.regex.Pattern;

import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Utilities relating to the GUI.
 * 
 */
public final class Utils
{
  /**
   * Loaded once when the class is initialised and shared by every call.
   */
  private static ResourceBundle resources = GlobalContext.getSmoProperties();

  private static final String LT = "<";
  private static final String GT = ">";
  private static final String LT_SLASH = "</";
  private static final String GT_SLASH = "/>";
  /**
   * The "*" quantifier means the empty string matches both patterns. Only ASCII letters and digits
   * count: "abc1" matches, "é" does not.
   */
  private static final Pattern ALPHANUMERIC_PATTERN = Pattern.compile("[0-9a-zA-Z]*");
  private static final Pattern NUMERIC_PATTERN = Pattern.compile("[0-9]*");

  private Utils()
  {
  }

  /**
   * given a path, make sure it's absolute (logs an error and throws an
   * OperationException if not).
   * 
   * @param logger 
   * @param path
   */
  public static void assertAbsolutePath(SMOLogger logger, String path)
  {
    // Only a leading "/" or "+" counts as absolute. A null path throws NullPointerException here,
    // unlike isAbsolutePath.
    if (!(path.startsWith("/") || path.startsWith("+"))) {

      // the path is not absolute
      String error = logger.error("process.operation.relativePathInClonemap",
          path);

      // The message text returned by the logger is reused as the exception message.
      throw new OperationException(error);
    }
  }

  public static boolean isAbsolutePath(String path)
  {
    // A null path is reported as not absolute instead of throwing.
    return path != null && (path.startsWith("/") || path.startsWith("+"));
  }

  /**
   * A utility method that validates from the UI that two passwords match.
   * 
   * @param password1
   * @param password2
   * @throws ValidationException
   */
  public static void validatePasswords(String password1, String password2)
      throws ValidationException
  {
    // password1 must not be null; a null password2 simply compares unequal.
    if (!password1.equals(password2)) {
      throw new ValidationException(
          resources.getString("ui.gui.errorMessage.passwordsNotEqual"));
    }
  }

  /**
   * Given a <code>String</code> and a set of tags to be nested (outermost
   * first), wrap the <code>String</code> in the XML tags given.
   * 
   * Given <code>"Hello"</code> and <code>{"zoo","animals"}</code>, this method
   * will return: 
   * <code>&lt;zoo&gt;&lt;animals&gt;Hello&lt;/animals&gt;&lt;/zoo&gt;</code>
   * 
   * @param value
   *          <code>String</code>
   * @param tagValues
   *          <code>String[]</code>
   * @return <code>String</code>
   */
  public static String wrapInXML(String value, String[] tagValues)
  {
    // Walks from last to first so the innermost tag is applied first. For {"zoo","animals"},
    // "animals" wraps the value before "zoo" wraps the result.
    for (int i = tagValues.length - 1; i >= 0; i--) {
      value = wrapInXML(value, tagValues[i]);
    }

    return value;
  }

  /**
   * Given a <code>String</code> and an XML tag, wrap the value in that tag.
   * 
   * Given <code>"Hello"</code> and <code>"cat"</code>, this method will return: 
   * <code>&lt;cat&gt;Hello&lt;/cat&gt;</code>
   * 
   * @param value
   *          <code>String</code>
   * @param tagValue
   *          <code>String</code>
   * @return <code>String</code>
   */
  public static String wrapInXML(String value, String tagValue)
  {
    StringBuffer sb = new StringBuffer();

    sb.append(createStartTag(tagValue));
    sb.append(value);
    sb.append(createEndTag(tagValue));

    return sb.toString();
  }

  private static String createStartTag(String tagValue)
  {
    return LT + tagValue + GT;
  }

  private static String createEndTag(String tagValue)
  {
    return LT_SLASH + tagValue + GT;
  }
  
  /**
   * Return <code>true</code> if the <code>String</code> contains a space, otherwise
   * return <code>false</code>.  
   * 
   * @param text <code>String</code>
   * @return boolean <code>true</code> if the <code>String</code> contains a <code>space</code>
   */
  public static boolean containsSpaces(String text) {
    // Only the space character counts, not tabs or other whitespace.
    return text.indexOf(' ') > -1;    
  }
  
  /**
   * Return <code>true</code> if the given <code>String</code> is alpha-numeric, otherwise
   * return <code>false</code>
   * 
   * @param text <code>String</code>
   * @return boolean <code>true</code> if the <code>String</code> is alphanumeric.
   */
  public static boolean isAlphaNumeric(String text) {
    // matches() requires the whole string to fit the pattern, not just a prefix.
    return ALPHANUMERIC_PATTERN.matcher(text).matches();
  }

  /**
   * Return <code>true</code> if the given <code>String</code> is numeric, otherwise
   * return <code>false</code>
   * 
   * @param text <code>String</code> 
   * @return boolean <code>true</code> if the <code>String</code> is numeric.
   */
  public static boolean isNumeric(String text)
  {
    return NUMERIC_PATTERN.matcher(text).matches();
  }
}
