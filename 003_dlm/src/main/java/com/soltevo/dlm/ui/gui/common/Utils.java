package com.soltevo.dlm.ui.gui.common;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.processing.ProtectionState;
import com.soltevo.dlm.repository.schedule.UserInterval;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.common.logging.NALogger;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Utilities relating to the GUI.
 * 
 */
public final class Utils
{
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
  public static void assertAbsolutePath(NALogger logger, String path)
  {
    // Only a leading "/" or "+" counts as absolute. A null path throws NullPointerException here,
    // unlike isAbsolutePath.
    if (!(path.startsWith("/") || path.startsWith("+"))) {

      // the path is not absolute
      String error = logger.error(com.soltevo.dlm.utilities.MsgKey.PROCESS_OPERATION_RELATIVE_PATH_IN_CLONEMAP,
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
          MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_PASSWORDS_NOT_EQUAL));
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

  /**
   * The tags of a list, outermost first, as wrapInXML(String, String[]).
   */
  public static String wrapInXML(String value, List<String> tagValues)
  {
    return wrapInXML(value, tagValues.toArray(new String[tagValues.size()]));
  }

  /**
   * The text trimmed, or "" for null, so input fields can be read without null checks.
   */
  public static String getTrimmedNonNullText(String text)
  {
    return text == null ? "" : text.trim();
  }

  /**
   * A ValidationException carrying the message, for a page or dialog to show.
   */
  public static ValidationException createValidationException(String message)
  {
    return new ValidationException(message);
  }

  /**
   * A ValidationException with the message followed by the readable message of the cause.
   */
  public static ValidationException createValidationException(String message, Throwable cause)
  {
    ValidationException ve = new ValidationException(message + " " + com.soltevo.dlm.common.Utils.niceThrowableMessage(cause));
    ve.initCause(cause);
    return ve;
  }

  /**
   * A ValidationException with the readable message of an operation, server, repository or other
   * failure, so the wizard or dialog shows it and stays where it is.
   */
  public static ValidationException createValidationException(Throwable cause)
  {
    ValidationException ve = new ValidationException(com.soltevo.dlm.common.Utils.niceThrowableMessage(cause));
    ve.initCause(cause);
    return ve;
  }

  /**
   * Breaks the text into lines of at most width characters, at spaces where there are any; line
   * breaks already in the text are kept. A word longer than width stays whole on its own line.
   */
  public static String wrapString(String text, int width)
  {
    if (text == null) {
      return null;
    }
    StringBuilder sb = new StringBuilder();
    String[] lines = text.split("\n", -1);
    for (int l = 0; l < lines.length; l++) {
      if (l > 0) {
        sb.append('\n');
      }
      int lineLength = 0;
      for (String word : lines[l].split(" ")) {
        if (lineLength > 0 && lineLength + 1 + word.length() > width) {
          sb.append('\n');
          lineLength = 0;
        } else if (lineLength > 0) {
          sb.append(' ');
          lineLength++;
        }
        sb.append(word);
        lineLength += word.length();
      }
    }
    return sb.toString();
  }

  /**
   * The localized Yes or No.
   */
  public static String getBooleanText(boolean value)
  {
    return MessageBundle.localizeMessage(value ? GuiMsgKey.UI_GUI_YES : GuiMsgKey.UI_GUI_NO);
  }

  /**
   * The localized Yes or No; No for null.
   */
  public static String getBooleanText(Boolean value)
  {
    return getBooleanText(value != null && value.booleanValue());
  }

  /**
   * The localized word for a backup whose snapshots were freed (removed) or not.
   */
  public static String getFreedText(boolean freed)
  {
    return MessageBundle.localizeMessage(freed ? GuiMsgKey.UI_GUI_FREED : GuiMsgKey.UI_GUI_UNFREED);
  }

  /**
   * The localized protection state of a backup: protected, unprotected or not requested (null
   * counts as not requested).
   */
  public static String getProtectionStatusText(ProtectionState state)
  {
    if (state != null && state.isProtected()) {
      return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_PROTECTED);
    }
    if (state != null && state.isNotProtected()) {
      return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_UNPROTECTED);
    }
    return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_NOT_REQUESTED);
  }

  /**
   * Shows an error message box over the focused window.
   */
  public static void popupErrorMessage(String title, String message)
  {
    JOptionPane.showMessageDialog(null, message, title, JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Appends the values as an HTML unordered list.
   */
  public static void createUnorderedList(StringBuffer sb, Set<String> values)
  {
    sb.append("<ul>");
    if (values != null) {
      for (String value : values) {
        sb.append("<li>").append(value).append("</li>");
      }
    }
    sb.append("</ul>");
  }

  /**
   * The part of the screen windows may use (without task bars).
   */
  public static Rectangle getScreenBounds()
  {
    return GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
  }

  /**
   * A local date showing the same calendar date and time of day as the server's calendar, so a
   * schedule set in the server's time zone is displayed as the user would enter it.
   */
  public static Date createLocalDateFromServerCalendar(GregorianCalendar serverCalendar)
  {
    Calendar local = new GregorianCalendar();
    local.clear();
    local.set(serverCalendar.get(Calendar.YEAR), serverCalendar.get(Calendar.MONTH),
        serverCalendar.get(Calendar.DAY_OF_MONTH), serverCalendar.get(Calendar.HOUR_OF_DAY),
        serverCalendar.get(Calendar.MINUTE), serverCalendar.get(Calendar.SECOND));
    return local.getTime();
  }

  /**
   * Whole days from the date until now (negative for a date in the future).
   */
  public static long getDiffInDays(Date date)
  {
    return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - date.getTime());
  }

  /**
   * A mail address list entry must not be blank.
   */
  public static void validatedNotificationMailIDField(String mailId) throws ValidationException
  {
    if (getTrimmedNonNullText(mailId).length() == 0) {
      throw new ValidationException(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_MAIL_I_D_BLANK));
    }
  }

  /**
   * A mail address must match the configured pattern (notification.attribute.eMailID.regex).
   */
  public static void checkNotificationMailIDField(String mailId) throws ValidationException
  {
    String regex = GlobalContext.getGUIConfigManager().getConfigAsString(GUIConfigManager.ConfigEnum.NOTIFICATION_MAIL_ID_REGEX);
    if (!Pattern.matches(regex, getTrimmedNonNullText(mailId))) {
      throw new ValidationException(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_MAIL_I_D_VALID));
    }
  }

  /**
   * Command-line check of a comma-separated list of mail addresses: the list must not be blank
   * and each address must match the configured pattern. A failure is raised as SmoException.
   */
  public static void checkCLINotificationMailIDField(String mailIds)
  {
    try {
      validatedNotificationMailIDField(mailIds);
      for (String mailId : mailIds.split(",")) {
        checkNotificationMailIDField(mailId);
      }
    } catch (ValidationException e) {
      throw new com.soltevo.dlm.ui.facade.SmoException(e.getMessage(), e);
    }
  }

  /**
   * A notification mail subject must not be blank.
   */
  public static void validatedNotificationSubjectField(String subject) throws ValidationException
  {
    if (getTrimmedNonNullText(subject).length() == 0) {
      throw new ValidationException(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_ERROR_MESSAGE_MAIL_SUBJECT_BLANK));
    }
  }

  /**
   * Notification was turned on with neither success nor failure selected.
   */
  public static void withoutSelectFailSuccessError() throws ValidationException
  {
    throw new ValidationException(MessageBundle.localizeMessage(
        GuiMsgKey.UI_GUI_ERROR_MESSAGE_NOTIFICATION_WITHOUT_SELECT_SUCCESS_OR_FAILURE_CHECK_BOX));
  }

  /**
   * A summary notification needs at least one selected profile.
   */
  public static void validateSelectedProfilesList(int selectedCount) throws ValidationException
  {
    if (selectedCount <= 0) {
      throw new ValidationException(MessageBundle.localizeMessage(
          GuiMsgKey.UI_GUI_WIZARDS_SUMMARY_NOTIFICATION_PROFILE_SELECTION_ERROR));
    }
  }

  /**
   * The schedule in words, from the cron string the schedule panels write (seconds, minute, hour,
   * day of month, month, day of week, year), for example "Weekly: MON,FRI at 09:05".
   */
  public static String cronToHumanReadable(ScheduleTime scheduleTime)
  {
    String[] f = scheduleTime.getCronString().split(" ");
    UserInterval interval = UserInterval.fromString(scheduleTime.getInterval());
    if (f.length < 7 || interval == null) {
      return scheduleTime.getCronString();
    }
    String hour = f[2].contains("/") ? f[2].substring(0, f[2].indexOf('/')) : f[2];
    String time = pad(hour) + ":" + pad(f[1]);
    if (interval.isHourly()) {
      return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_HOURLY) + ": "
          + MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_EVERY) + " "
          + (f[2].contains("/") ? f[2].substring(f[2].indexOf('/') + 1) : "1") + " "
          + MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_HOURS) + ", " + time;
    }
    if (interval.isDaily()) {
      return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_DAILY) + ": " + time;
    }
    if (interval.isWeekly()) {
      return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_WEEKLY) + ": " + f[5] + " " + time;
    }
    if (interval.isMonthly()) {
      String day = "L".equals(f[3]) ? MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_MONTHLY_LAST_DAY)
          : "?".equals(f[3]) ? f[5] : f[3];
      return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_MONTHLY) + ": " + day + " " + time;
    }
    return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_SCHEDULE_ONE_TIME_ONLY) + ": "
        + new SimpleDateFormat("yyyy-MM-dd").format(scheduleTime.getStartDate().getTime()) + " " + time;
  }

  private static String pad(String number)
  {
    return number.length() == 1 ? "0" + number : number;
  }

  /**
   * Checks a label typed for an operation; an invalid one is raised as ValidationException.
   */
  public static void validateOperationLabelName(String label) throws ValidationException
  {
    if (!com.soltevo.dlm.common.Utils.isValidLabelName(label)) {
      throw createValidationException(MessageBundle.localizeMessage(
          com.soltevo.dlm.utilities.MsgKey.PROCESS_OPERATION_BACKINT_RESTORE_INVALID_BACKUP_LABEL, new Object[] { label }));
    }
  }
}
