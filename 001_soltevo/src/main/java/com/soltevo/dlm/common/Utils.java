package com.soltevo.dlm.common;

import com.soltevo.dlm.api.soap.ArchivelogPruneInfo;
import com.soltevo.common.logging.LogLevel;
import com.soltevo.common.logging.LogMessage;
import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.common.util.Transformer;
import com.soltevo.dlm.api.soap.ScheduleTime;
import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.notification.NotificationFrequency;
import com.soltevo.dlm.repository.schedule.UserInterval;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SmoVersionInfo;

import java.beans.ExceptionListener;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.Format;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;
import org.springframework.util.Assert;

/**
 * A collection of free-floating utility methods for SMO.
 */
public class Utils {

    private static final NALogger logger = NALogger.getLogger();

    // common date/time format
    public static final String TIME_FORMAT = "yyyyMMddHHmmssz";

    private static final int MAX_PRINT_SIZE = 500;

    private static final Pattern NUMBER_PATTERN = Pattern.compile("[+-]?[0-9]+");

    private static String cronSecondFormatString = "01"; // default set to minute granularity

    private Utils() {
        // Spring's Assert throws IllegalArgumentException, so even reflective instantiation fails.
        Assert.isTrue(false, "Shouldn't be instantiated");
    }

    /**
     * Return the short class name of an object, without the package
     * name.
     */
    public static String shortClassName(Object o) {
        // Nested classes keep the $ part, as in "Outer$Inner".
        String className = o.getClass().getName();
        return className.substring(className.lastIndexOf('.') + 1);
    }

    /**
     * Return true if the given string is null or contains only some
     * amount of whitespace.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Return true if the given collection is null or is empty.
     */
    public static boolean isEmpty(Collection c) {
        return c == null || c.size() == 0;
    }

    /**
     * Return true if the given map is null or is empty.
     */
    public static boolean isEmpty(Map m) {
        return m == null || m.isEmpty();
    }

    /**
     * Return true if the given array is null or is empty.
     */
    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    /**
     * Return true if the given OperationId is null or is empty
     */
    public static boolean isEmpty(OperationId opId) {
        return opId == null || isEmpty(opId.getRawId());
    }

    /**
     * Return the union of all the specified sets. The new set is modifiable and
     * independent of the original sets.
     */
    public static <E> Set<E> union(Collection<E>... collections) {
        Set<E> union = new HashSet<E>();
        for (Collection<E> collection : collections) {
            union.addAll(collection);
        }
        return union;
    }

    /**
     * Flatten a single set of sets (or other collection of collections) into a single set.
     * The new set is modifiable and independent of the original sets.
     */
    public static <E> Set<E> flatten(Collection<? extends Collection<E>> collections) {
        Set<E> unionSet = new HashSet<E>();
        for (Collection<E> collection : collections) {
            unionSet.addAll(collection);
        }
        return unionSet;
    }

    /**
     * Return the intersection of two sets as a new set. Membership is decided
     * by the second set's contains().
     */
    public static <E> Set<E> intersect(Set<E> s1, Set<E> s2) {
        Set<E> intersectSet = new HashSet<E>();
        for (E o : s1) {
            if (s2.contains(o)) {
                intersectSet.add(o);
            }
        }
        return intersectSet;
    }

    /**
     * Return toString of the object, or "" if the object itself is null.
     */
    public static String nullSafeString(Object o) {
        return o == null ? "" : o.toString();
    }

    /**
     * Search the input sequence for instances of the pattern.
     * Return an array of all of the parenthesized groupings in the
     * first instance of the pattern in the input sequence.  Returns
     * null if the pattern is not found.
     */
    public static String[] findRegExMatches(String patternStr, CharSequence input) {
        // The pattern is compiled on every call, and a bad one throws PatternSyntaxException. An
        // optional group that took no part leaves a null entry.
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(input);
        if (matcher.find()) {
            int groupCount = matcher.groupCount();
            String[] result = new String[groupCount];
            for (int i = 0; i < groupCount; i++) {
                // group(0) is the whole match, so the groupings start at 1
                result[i] = matcher.group(i + 1);
            }
            return result;
        }
        return null;
    }

    /**
     * Search the input sequence for instances of the pattern.
     * Return a collection of String[] of all of the parenthesized groupings.
     * Returns null if the pattern is not found.
     */
    public static Collection<String[]> findAllRegExMatches(String patternStr, CharSequence input) {
        ArrayList<String[]> resultCollection = new ArrayList<String[]>();
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(input);
        while (matcher.find()) {
            int groupCount = matcher.groupCount();
            String[] matches = new String[groupCount];
            for (int i = 0; i < groupCount; i++) {
                // group(0) is the whole match, so the groupings start at 1
                matches[i] = matcher.group(i + 1);
            }
            resultCollection.add(matches);
        }
        return resultCollection.isEmpty() ? null : resultCollection;
    }


    /**
     * Return a string representation of the current date in the specified format.
     * An invalid format causes an IllegalArgumentException.
     */
    public static String getCurrentDateUsingFormat(String format) {
        Format formatter = new SimpleDateFormat(format);
        return formatter.format(new Date());
    }

    /**
     * Get an <tt>InetAddress</tt> for the local host.
     */
    public static InetAddress getLocalHostAddress() {
        try {
            return InetAddress.getLocalHost();
        } catch (UnknownHostException e) {
            String msg = logger.error(MsgKey.COMMON_CANNOT_GET_ADDRESS_FOR_LOCALHOST);
            throw new SmoException(msg, e);
        }
    }

    /**
     * The host part of a URL for the address: its host name, or its IPv6 literal enclosed in
     * brackets (e.g. "[fe80::1]").
     */
    public static String getBracketEnclosedHostname(InetAddress address) {
        String hostName = address.getHostName();
        return hostName.indexOf(':') >= 0 ? "[" + hostName + "]" : hostName;
    }

    /**
     * Utility method that returns a string of hexadecimal characters for given byte array.
     */
    public static String byteArrayToHexString(byte[] byteArray) {
        StringBuffer hexString = new StringBuffer(byteArray.length);
        // Output is lower case with two digits per byte: -1 gives "ff" and 10 gives "0a".
        for (int i = 0; i < byteArray.length; i++) {
            // Add 0x100 so there is always a leading digit to strip, leaving two hex digits
            String hex = Integer.toHexString(0x100 + (byteArray[i] & 0x0ff)).substring(1);
            // make sure the string is two characters long
            hexString.append((hex.length() < 2 ? "0" : "") + hex);
        }
        return hexString.toString();
    }

    /**
     * This is a linear scan. When keys differ only in case, the first in iteration order wins.
     * Keys must be Strings, and null means no match or a null value.
     */
    public static Object caseInsensitiveGet(Map map, String key) {
        Iterator i = map.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            String entryKey = (String) entry.getKey();
            if (key.equalsIgnoreCase(entryKey)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * This is a linear scan returning the first entry, in map iteration order, whose key matches
     * with or without one trailing separator on either side: "/vol/a" finds "/vol/a/" and the
     * reverse. Keys must be Strings or the cast throws. Null means no match or a null value.
     */
    public static Object directoryMatchingGet(Map map, String key, String filePathSeparator, boolean isCaseSensitive) {
        Iterator i = map.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry entry = (Map.Entry) i.next();
            String entryKey = (String) entry.getKey();
            if (isCaseSensitive) {
                if (key.equals(entryKey) || key.concat(filePathSeparator).equals(entryKey)
                    || key.equals(entryKey.concat(filePathSeparator))) {
                    return entry.getValue();
                }
            } else {
                if (key.equalsIgnoreCase(entryKey) || key.concat(filePathSeparator).equalsIgnoreCase(entryKey)
                    || key.equalsIgnoreCase(entryKey.concat(filePathSeparator))) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    /*
    * Returns the directory (portion up to and including the last /),
    * or the whole path if it has no /.
    * Example: "/vol/a/q" returns "/vol/a/"
    */
    public static String extractDirectory(String filePath) {
        int slashIndex = filePath.lastIndexOf('/');
        if (slashIndex >= 0) {
            return filePath.substring(0, slashIndex + 1);
        } else {
            return filePath;
        }
    }

    /**
     * Return boolean value of the SMO property
     * @param property   SMO property name
     * @return boolean value of the property, case-insensitive
     */
    public static boolean propertyIsTrue(String property) {
        // A missing property reads as null and gives false.
        return "true".equalsIgnoreCase(GlobalContext.getProperties().getProperty(property));
    }

    /**
     * Reads a text file into a string.
     */
    public static String readFromFile(File f) throws IOException {
        BufferedReader in = null;

        try {
            // Each line is rewritten with the platform line separator, so "a\r\nb" reads back as
            // "a", separator, "b", separator. A non-empty result always ends with a separator.
            // FileReader uses the platform default charset.
            StringWriter stringWriter = new StringWriter((int) f.length());
            PrintWriter printWriter = new PrintWriter(stringWriter);

            in = new BufferedReader(new FileReader(f));
            String str = null;
            while ((str = in.readLine()) != null) {
                printWriter.println(str);
            }
            printWriter.flush();

            return stringWriter.toString();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    logger.internal("Error closing stream", e);
                }
            }
        }
    }

    /**
     * Writes a string to a file.
     */
    public static void writeToFile(String content, File f) throws IOException {
        BufferedWriter out = null;
        try {
            // FileWriter truncates an existing file and writes in the platform default charset.
            out = new BufferedWriter(new FileWriter(f));
            out.write(content);
            out.flush();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    logger.internal("Error closing stream", e);
                }
            }
        }
    }

    // Replaces whitespace characters in a String with printable representations of those characters
    public static final String revealWhiteSpace(String str) {
        // A newline keeps its character: "<NL>" is inserted before it and both are skipped. Tab
        // and CR are replaced. Each skip is the marker length minus one, because the loop adds one
        // more. "a\nb" becomes "a<NL>\nb".
        StringBuffer buf = new StringBuffer(str);
        for (int i = 0; i < buf.length(); i++) {
            if (buf.charAt(i) == '\n') {
                buf.insert(i, "<NL>");
                i += 4;
            } else if (buf.charAt(i) == '\t') {
                buf.replace(i, i + 1, "<TAB>");
                i += 4;
            } else if (buf.charAt(i) == '\r') {
                buf.replace(i, i + 1, "<CR>");
                i += 3;
            }
        }
        return buf.toString();
    }

    public static String collectionToString(Collection collection) {

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);

        int count = 0;
        for (Iterator i = collection.iterator(); i.hasNext(); ) {
            if (count++ >= MAX_PRINT_SIZE) {
                pw.println("***OUTPUT TRUNCATED BY SMO AT " + MAX_PRINT_SIZE + " LINES***");
                break;
            }
            pw.println(i.next());
        }

        return sw.getBuffer().toString();
    }

    /**
     * Take the specified String (string), search for the first occurrence
     * of the specified substring (oldSubstring), and replace it with the
     * string (newSubstring).  If the substring specified is not
     * found, just return string.
     *
     * @param string       Input string to replace in
     * @param oldSubstring A literal substring
     * @param newSubstring Replacement string
     * @return A new string with the substitution done, or original string if
     *         the substring was not found.
     */
    public static String replaceFirstSubstring(String string, String oldSubstring, String newSubstring) {
        // oldSubstring is matched literally, unlike String.replaceFirst, which takes a regex. An
        // empty oldSubstring matches at index 0, so newSubstring is prepended.
        int startIndex = string.indexOf(oldSubstring);
        if (startIndex < 0) {
            return string;
        }
        String before = string.substring(0, startIndex);
        String after = string.substring(startIndex + oldSubstring.length());
        return before + newSubstring + after;
    }

    /**
     * Return a string representation of the throwable meant for human consumption.
     */
    public static String prettyString(Throwable t) {
        return (t.getLocalizedMessage() != null) ? t.getLocalizedMessage() : t.toString();
    }

    /**
     * Convert a string array into a string, separating the elements with spaces.
     */
    public static String arrayToString(String[] array) {
        StringBuffer result = new StringBuffer();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (i != 0)
                    result.append(" ");
                result.append(array[i]);
            }
        }
        return result.toString();
    }

    /**
     * n must be at least 1, or Spring's Assert throws IllegalArgumentException. int overflows from
     * 13 on; 12! = 479001600 is the largest value that fits.
     */
    public static int factorial(int n) {
        Assert.isTrue(n > 0);
        if (n <= 1) return 1;
        return n * factorial(n - 1);
    }

    /**
     * Return full canonicalized path of the file specified. If unable to do so
     * return absolute path to the specified file, thereby not letting this method
     * to fail.
     *
     * @param file file whose path is to be extracted
     * @return file's path
     */
    public static String getCanonicalPath(File file) {
        String dirName;

        try {
            dirName = file.getCanonicalPath();
        } catch (IOException e) {
            dirName = file.getAbsolutePath();
            logger.error(MsgKey.COMMON_CANNOT_GET_CANONICAL_PATH_FOR_FILE, e, dirName);
        }
        return dirName;
    }

    /**
     * Given a general file path, construct a directory path.
     */
    public static String getDirPath(String filePath) {
        String retVal = null;

        if (filePath == null) throw new IllegalArgumentException("File path cannot be null.");
        // The platform separator is tried first and wins even when another separator appears
        // later; on a backslash platform, "C:\a/b" gives "C:". Unlike extractDirectory, the result
        // has no trailing separator, and a path with no separator gives null.
        retVal = getStartSubstring(filePath, System.getProperty("file.separator"));
        if (retVal != null) return retVal;

        retVal = getStartSubstring(filePath, "/");
        if (retVal != null) return retVal;

        retVal = getStartSubstring(filePath, "\\");
        if (retVal != null) return retVal;

        return null;
    }

    /**
     * Given a general file path, construct a file name.
     */
    public static String getFileName(String filePath) {
        String retVal = null;

        if (filePath == null) throw new IllegalArgumentException("File path cannot be null.");
        // The search order is the same as in getDirPath; with no separator, the whole path is the
        // name.
        retVal = getEndSubstring(filePath, System.getProperty("file.separator"));
        if (retVal != null) return retVal;

        retVal = getEndSubstring(filePath, "/");
        if (retVal != null) return retVal;

        retVal = getEndSubstring(filePath, "\\");
        if (retVal != null) return retVal;

        return filePath;
    }

    private static String getEndSubstring(String str1, String str2) {

        String retVal = null;

        // ndx + 1 skips exactly one character, so the separator must be a single character.
        int ndx = str1.lastIndexOf(str2);

        if (ndx >= 0)
            retVal = str1.substring(ndx + 1);

        return retVal;
    }

    private static String getStartSubstring(String str1, String str2) {

        String retVal = null;

        int ndx = str1.lastIndexOf(str2);

        if (ndx >= 0)
            retVal = str1.substring(0, ndx);

        return retVal;
    }

    /***
     * Test whether a String is purely made up of digits.
     * Allows for leading + and -
     */
    public static boolean isNumeric(String value) {
        Matcher myMatcher = NUMBER_PATTERN.matcher(value);
        return myMatcher.matches();
    }

    /***
     * Utility function to determine whether an integer
     * (represented as a String) is within the passed
     * range.
     */
    public static boolean integerInRange(String value, int lowval, int highval){
        if (Utils.isEmpty(value)) {
            return false;
        }

        try{
            // Digits that overflow int, such as "99999999999", count as out of range and give
            // false. Anything not matching optional sign plus digits rethrows. Spaces are not
            // trimmed here, so " 5" throws.
            int i = Integer.parseInt(value);
            return integerInRange(i, lowval, highval);
        } catch (NumberFormatException nfe){
            if (isNumeric(value))
                return false;
            else throw nfe;
        }
    }

    /***
     * Utility function to determine whether an integer
     * is within the passed range.
     */

    public static boolean integerInRange(int i, int lowval, int highval){
        return i >= lowval && i <= highval;
    }

    /**
     * Clone a given Serializable as a deep clone.
     * @param s
     */
    public static Serializable cloneViaSerialization(Serializable s) {
        // Every object reachable from s must be Serializable. Otherwise NotSerializableException
        // surfaces wrapped in RuntimeException.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(s);
            oos.close();
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);
            Serializable clonedObject = (Serializable) ois.readObject();
            ois.close();
            return clonedObject;
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e.getMessage(), e);
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * <p>
     * Merges the non-null fields of source into target.  Both source
     * and target should be of the same class; a mismatch is only logged.
     * Each non-final, non-static field declared by the source's class that is
     * null in target and non-null in source is copied into target.
     * </p>
     *
     * Be careful with this method - it must use reflection to get around private
     * access, and it is not guaranteed to update all fields correctly, especially in
     * the case of nested objects.
     *
     * @param target The object that is to be updated.
     * @param source The object that is the source of the merge.
     */
    public static void mergeNonNulls(Serializable target, Serializable source) {
        // A class mismatch is only logged. A source field that target lacks then makes f.get
        // throw, and that is rethrown as RuntimeException.
        if (target.getClass() != source.getClass()) {
            logger.internal("mergeNonNulls: classes are not the same. '" + target.getClass().getCanonicalName()
                            + "' != '" + source.getClass().getCanonicalName() + "'");
        }

        // getDeclaredFields covers only the source's own class, so inherited fields are never
        // merged. Primitive fields read back boxed and never null, so they are never copied.
        Field[] fields = source.getClass().getDeclaredFields();
        for (Field f : fields) {
            int m = f.getModifiers();
            if (!Modifier.isFinal(m) && !Modifier.isStatic(m)) {
                f.setAccessible(true);
                try {
                    Object oldval = f.get(target);
                    if (oldval == null) {
                        Object newval = f.get(source);
                        if (newval != null) {
                            logger.internal("Updating field " + f.getName() + " from null to "
                                            + newval);
                            f.set(target, newval);

                        }
                    }
                } catch (IllegalArgumentException e) {
                    throw new RuntimeException(e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Return true if the specified string contains any of the specified characters.
     */
    public static boolean stringContainsChar(String s, Collection<Character> chars) {
        for (Character character : chars) {
            if (s.indexOf(character.charValue()) >= 0) {
                return true;
            }
        }
        return false;
    }

    private static final String PADDING_SOURCE = "000000000000000000000000000000";

    /**
     * Convert a positive integer to a string and pad with leading '0' if the string is below the specified digits.
     * N must be non-negative and digits must be positive.
     * <p/>
     * If n = 123, paddedToString(n, 4) == "0123", paddedToString(n, 2) == "123"
     */
    public static String paddedToString(int n, int digits) {
        // Zeros go before any sign, so n must be non-negative: -5 with 4 digits gives "00-5".
        // PADDING_SOURCE has 30 zeros, so needing more throws StringIndexOutOfBoundsException.
        String s = "" + n;
        if (s.length() < digits) {
            s = PADDING_SOURCE.substring(0, digits - s.length()) + s;
        }
        return s;
    }

    /***
     * Right pad a string up to a certain number of
     * spaces
     *
     * @param s    - String to be padded.
     * @param size - Length of string
     * @return converted String
     */
    public static String paddedToString(String s, int size) {
        // padSource holds 24 spaces, so needing more throws StringIndexOutOfBoundsException. A
        // longer s is returned uncut.
        final String padSource = "                        ";
        if (s.length() < size) {
            s = s + padSource.substring(0, size - s.length());
        }
        return s;
    }

    /***
     * Left pad a string up to a certain number of
     * spaces
     *
     * @param s    - String to be padded.
     * @param size - Length of string
     * @return converted String
     */

    public static String leftPaddedToString(String s, int size) {
        // The 24-space limit is the same as in paddedToString(String, int).
        final String padSource = "                        ";
        if (s.length() < size) {
            s = padSource.substring(0, size - s.length()) + s;
        }
        return s;
    }

    /***
     * Create a format string specifer for multiple columns
     *
     * @param columnWidths
     * @return The format string
     */

    public static String createFormatStringForColumns(Integer... columnWidths) {
        // Widths 10 and 5 give "%-10s %-5s" plus the line separator: left-justified columns with
        // one space between them.
        final StringBuilder formatString = new StringBuilder(10 * columnWidths.length);
        String prefix = "";
        for (int width : columnWidths) {
            formatString.append(prefix).append("%-").append(width).append("s");
            prefix = " ";
        }
        formatString.append(System.getProperty("line.separator"));
        return formatString.toString();
    }

    /**
     * Create an array of strings each one a series of '-' characters
     * as long as the width given for the corresponding column.
     *
     * @param columnWidths
     */
    public static String[] getHeadingSeparator(Integer[] columnWidths) {
        String[] headingSeparator = new String[columnWidths.length];
        for (int i = 0; i < columnWidths.length; i++) {
            // Widths 3 and 2 give "---" and "--"; a null width fails on unboxing.
            char[] columnHeading = new char[columnWidths[i]];
            Arrays.fill(columnHeading, '-');
            headingSeparator[i] = new String(columnHeading);
        }
        return headingSeparator;
    }

    /**
     * Convert a date object to a gregorian calendar object
     */
    public static Calendar calendarFromDate(Date d) {
        if (d == null) {
            return null;
        }
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(d);
        return calendar;
    }

    /***************************************
     * sleep
     *
     * Sleep for certain number of milliseconds
     ***************************************/
    public static void sleep(long millis) {
        try {
            // An interrupt ends the sleep early. Thread.sleep clears the thread's interrupted
            // status, so it is set again for the caller to see.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Return the contents of the specified stream as a String, preserving the position of the stream.
     * @param inputStream
     * @param length - The length of the stream
     * @return The String contained in the stream
     * @throws RuntimeException - If the contents of the stream can't be reset.
     */
    public static String streamToString(InputStream inputStream, int length) {
        String s;
        try {
            // Spring's Assert throws IllegalArgumentException for a stream without mark support.
            // The mark limit is length + 1 and the loop reads to end of stream, so length must
            // cover the remaining bytes or reset can fail. Bytes are decoded with the platform
            // default charset.
            Assert.isTrue(inputStream.markSupported());
            inputStream.mark(length + 1);
            final InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

            final StringBuilder stringBuilder = new StringBuilder();

            for (int c = inputStreamReader.read(); c != -1; c = inputStreamReader.read()) {
                stringBuilder.append((char)c);
            }
            s = stringBuilder.toString();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            try {
                // Reset runs even when reading fails, restoring the position for the caller.
                inputStream.reset();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        return s;
    }

    /**
     * Get a string representation of an object using reflection.  This is better than toString() because it
     * reveals metadata on the object and is better for debugging/logging.
     *
     * Strings are shown as "String[value=...]" so they match the reflective
     * format used for other objects.
     */
    public static String reflectiveToString(Object o) {
        if (o == null) {
            return "null";
        } else if (o instanceof String) {
            return "String[value=" + (String)o + "]";
        }

        ToStringStyle toStringStyle = new ToStringStyle() {
            private final Map<Object, Object> visiting = new IdentityHashMap<Object, Object>();

            {
                this.setUseShortClassName(true);
                this.setUseIdentityHashCode(false);
            }

            @Override
            public void append(StringBuffer buffer, String fieldName, Object fieldValue, Boolean fullDetail) {
                // Strings, Integers, Booleans and Longs print directly. Primitive fields arrive
                // boxed, so int, boolean and long fields do too. Every other value, including
                // nested objects, is reflected again with this same style, unless it is already
                // being reflected further up (a cycle): then only its class name is shown.
                if(fieldValue instanceof String || fieldValue instanceof Integer || fieldValue instanceof Boolean
                    || fieldValue instanceof Long) {
                    super.append(buffer, fieldName, fieldValue, fullDetail);
                } else if (visiting.containsKey(fieldValue)) {
                    super.append(buffer, fieldName, shortClassName(fieldValue) + "[...]", fullDetail);
                } else {
                    visiting.put(fieldValue, fieldValue);
                    try {
                        super.append(buffer, fieldName, reflectionToString(fieldValue, this), fullDetail);
                    } finally {
                        visiting.remove(fieldValue);
                    }
                }

            }
        };

        return reflectionToString(o, toStringStyle);
    }

    /**
     * Takes an object and will return a string representation based on the toStringStyle argument.
     *
     * @param object The object to get a toString for.
     * @param toStringStyle The style in which to return the toString for the object.
     * @return The string representation of the specified object.
     */
    private static String reflectionToString(Object object, ToStringStyle toStringStyle){
        // Object.class as the stop class includes all superclass fields; the two false flags leave
        // out transient and static fields.
        final ReflectionToStringBuilder reflectionToStringBuilder = new ReflectionToStringBuilder(object, toStringStyle, null, Object.class, false, false);
        // A field named password is left out at every nesting level, since nested values also pass
        // through this method.
        reflectionToStringBuilder.setExcludeFieldNames(new String[]{"password"});

        return reflectionToStringBuilder.toString();
    }

    /***
     * Take a set and return the first element in that set
     *
     * @param set The Set to get a element from.
     * @return The element in the specified set.
     * @throws IllegalArgumentException If the set passed as
     * argument is null or empty.
     */
    public static <E> E getFirstElementOfSet(Set<E> set) {
        if (set == null || set.size() == 0) {
            throw new IllegalArgumentException("Given set may not be null or empty.");
        }

        // First means first in iteration order, which a HashSet leaves unspecified. The emptiness
        // check guarantees hasNext.
        final Iterator<E> iter = set.iterator();
        E element = null;
        if (iter.hasNext()) {
            element = iter.next();
        }

        return element;
    }

    /****
     * Log basic information about the system in which we are running.
     */
    public static void logSystemInformation() {

        logger.debug(MsgKey.PROCESS_COMMON_VERSION_INFO, "SnapManager for Oracle", SmoVersionInfo.VERSION);
        logger.debug(MsgKey.PROCESS_COMMON_DETAILED_VERSION_INFO, "SnapManager for Oracle", SmoVersionInfo.VERSION,
        "20111010_0229",
        "1475496", "102", SmoVersionInfo.SMOAPI_VERSION);


        String javaVersion = System.getProperty("java.version");
        String javaVendor = System.getProperty("java.vendor");
        String javaHome = System.getProperty("java.home");
        String userName = System.getProperty("user.name");
        String classPath = System.getProperty("java.class.path");
        String userDir = System.getProperty("user.dir");
        logger.debug(MsgKey.PROCESS_COMMON_JAVA_VERSION_INFO, javaVersion, javaVendor, javaHome, classPath, userName, userDir);

        final Map<String, String> env = System.getenv();
        // The variable name depends on the operating system, while the log label stays fixed.
        logger.internal("LD_LIBRARY_PATH:\n%s", System.getenv().get(GlobalContext.getOperatingSystem().getLibraryEnvironmentName()));
        logger.internal("ORACLE_HOME:%s", env.get("ORACLE_HOME"));
        logger.internal("ORACLE_SID:%s", env.get("ORACLE_SID"));
    }

    /**
     * Return a basic human-readable string to describe the throwable and the message it contains.
     *
     */
    public static String niceThrowableMessage(Throwable t) {
        return (t.getLocalizedMessage() != null) ? t.getLocalizedMessage() : t.toString();
    }

    /**
     * Return a human-readable string to describe the throwable, along with a stacktrace.
     *
     */
    public static String niceThrowableMessageWithStacktrace(Throwable t) {
        String msg = niceThrowableMessage(t);

        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));

        String newline = System.getProperty("line.separator");
        return msg + newline + out;

    }

    public static Set<String> toStringSet(Object[] stringArray) {
        if (stringArray == null) {
            return null;
        }
        Set<String> stringSet = new HashSet<String>();
        for (int i = 0; i < stringArray.length; i++) {
            // Elements with equal toString collapse into one; a null element throws
            // NullPointerException.
            stringSet.add(stringArray[i].toString());
        }
        return stringSet;
    }

    /**
     * Iterate over a collection and create a String from the toString() of the elements, with a
     * specified delimiter.
     */
    public static String collectionToString(Collection<? extends Object> c, String delimiter) {
        StringBuilder stringBuilder = new StringBuilder();

        for (Iterator i = c.iterator(); i.hasNext(); ) {
            Object o = i.next();
            // A null element throws NullPointerException.
            stringBuilder.append(o.toString());

            //Append delimeter if there is more elements
            if (i.hasNext()) {
                stringBuilder.append(delimiter);
            }
        }

        return stringBuilder.toString();
    }


    /**
     * Determines if the specified string is a valid SID, using the regular
     * expression configured for new clone SIDs.
     *
     * @param sid
     * @return true if SID is valid false otherwise
     */

    private static final Pattern VALID_SID_PATTERN = Pattern.compile(GlobalContext.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.CLONE_NEW_SID_REGEX));

    /**
     * VALID_SID_PATTERN is compiled once, when Utils is first initialized, from the configured
     * clone SID expression. If reading that setting throws, the whole class fails to initialize,
     * and later changes to the setting are not picked up. Blank or whitespace-only SIDs are
     * rejected without consulting the pattern.
     */
    public static boolean isValidSID(String sid) {
        boolean retVal = false;

        if (!Utils.isEmpty(sid)) {
            Matcher m = VALID_SID_PATTERN.matcher(sid);
            retVal = m.matches();
        }

        return retVal;
    }

    /**
     * Formats an object that represents a number (e.g. Double, Long, Integer, etc)
     * WITHOUT thousands separators.
     * e.g. it turns 1234 to 1234, not "1,234"
     */
    private static final NumberFormat NUMBER_FORMAT = NumberFormat.getInstance();

    static {
        // With grouping off, 1234567 formats as "1234567". The instance uses the default locale,
        // so the decimal separator follows it, and at most three fraction digits are kept:
        // 1234.5678 gives "1234.568" where the separator is a point.
        NUMBER_FORMAT.setGroupingUsed(false);
    }

    /**
     * NumberFormat throws IllegalArgumentException for anything that is not a Number.
     */
    public static String numberToStringNoCommas(Object number) {
        synchronized (NUMBER_FORMAT) {
            return NUMBER_FORMAT.format(number);
        }
    }

    /**
     * Determines whether a filesystem node is a directory or not.
     * @param filename A String representing the filename.
     * @return boolean Returns true if the node is a directory, false otherwise.
     */
    public static boolean isDirectory(String filename) {
        boolean isDirectory = false;
        File file;

        if (filename != null) {
            file = new File(filename);
            isDirectory = Utils.isDirectory(file);
        } else {
            logger.internal("Received a null filename");
        }

        return isDirectory;
    }

    /**
     * Determines whether a filesystem node is a directory or not.
     * @param file An actual File object.
     * @return boolean Returns true if the node is a directory, false otherwise.
     */
    public static boolean isDirectory(File file) {
        boolean isDirectory = false;

        if (file.exists() && file.isDirectory()) {
            isDirectory = true;
        }

        return isDirectory;
    }

    /**
     * Return a summary of the JVM's free, total and max memory in KB.
     */
    public static String getMemoryStats() {
        Runtime rt = Runtime.getRuntime();
        // Values are truncated to whole KB and grouped per the default locale, as in
        // "1,048,576KB".
        return String.format("MEMORY: Free[%,dKB] Total[%,dKB] Max[%,dKB]", rt.freeMemory() / 1024L,
                rt.totalMemory() / 1024L, rt.maxMemory() / 1024L);
    }

    /**
     * Return a new array with the given elements appended to the end of the given array.
     */
    public static <T> T[] append(T[] tArray, T... tsToAppend) {
        List<T> retVal = new ArrayList<T>(tArray.length + tsToAppend.length);
        for (T t : tArray) {
            retVal.add(t);
        }
        for (T t : tsToAppend) {
            retVal.add(t);
        }
        // toArray reuses tArray when the list fits, which happens only when nothing is appended;
        // tArray itself is then returned. Otherwise the new array has tArray's runtime component
        // type, so an appended element of another type throws ArrayStoreException.
        return retVal.toArray(tArray);
    }

    /**
     * Return a new array containing the elements of t1 followed by the elements of t2.
     */
    public static <T> T[] concat(T[] t1, T[] t2) {
        List<T> retVal = new ArrayList<T>(t1.length + t2.length);
        for (T t : t1) {
            retVal.add(t);
        }
        for (T t : t2) {
            retVal.add(t);
        }
        // When t2 is empty, t1 itself is returned, for the same toArray reason as in append.
        return retVal.toArray(t1);
    }

    /**
     * Return a new array with the given elements placed before the elements of the given array.
     */
    public static <T> T[] prepend(T[] tArray, T... tsToPrepend) {
        List<T> retVal = new ArrayList<T>(tArray.length + tsToPrepend.length);
        for (T t : tsToPrepend) {
            retVal.add(t);
        }
        for (T t : tArray) {
            retVal.add(t);
        }
        // When nothing is prepended, tArray itself is returned.
        return retVal.toArray(tArray);
    }

    /**
     * Return the given string repeated n times.
     */
    public static String repeat(String s, int n) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < n; i++) {
            stringBuilder.append(s);
        }
        return stringBuilder.toString();
    }

    /**
     * Read the whole contents of a file into a String.
     */
    public static String fileToString(File file) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // Without a charset, IOUtils.toString decodes with the platform default. Line endings
            // stay as they are, unlike readFromFile.
            return IOUtils.toString(fileInputStream);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            IOUtils.closeQuietly(fileInputStream);
        }
    }

    /**
     * Upper-case the first character and lower-case the rest.
     */
    public static String toSentenceCase(String s) {
        if (isEmpty(s)) {
            return s;
        }
        // Whitespace-only input counts as empty and is returned unchanged.
        return Character.toUpperCase(s.charAt(0)) + s.substring(1).toLowerCase();
    }

    public static boolean endsWithIgnoreCase(String s, String suffix) {
        if (s.length() < suffix.length()) {
            return false;
        }
        String suffixToCheck = s.substring(s.length() - suffix.length(), s.length());
        return suffixToCheck.equalsIgnoreCase(suffix);
    }

    /**
     * Return the volume name from a filer path of the form /vol/volume/...
     */
    public static String extractVolumeName(String filerPath) {
        // The path must start with "/": "/vol/v1/lun0" splits into "", "vol", "v1" and "lun0".
        // Without "vol" second, the Assert throws IllegalArgumentException. A path such as "/vol"
        // throws ArrayIndexOutOfBoundsException.
        String[] dirTree = filerPath.split("/");
        Assert.isTrue(dirTree[1].equals("vol"), "Expected 'vol', was '" + dirTree[1] + "'");
        return dirTree[2];
    }

    /**
     * Return the path inside the volume from a filer path of the form /vol/volume/...
     */
    public static String extractWAFLFilePath(String filerPath) {
        // The first three parts are dropped unchecked. "/vol/v1/q/lun0" gives "/q/lun0", "/vol/v1"
        // gives "/", and split drops trailing empties, so "/vol/v1/q/" gives "/q".
        String[] dirTree = filerPath.split("/");
        StringBuffer lunPath = new StringBuffer("/");
        for (int j = 3; j < dirTree.length; j++) {
            lunPath.append(dirTree[j]);
            if (j != dirTree.length - 1) {
                lunPath.append("/");
            }
        }
        return lunPath.toString();
    }

    /**
     * Split a list into consecutive buckets of at most bucketSize elements.
     */
    public static <T> List<? extends List<T>> partition(List<T> list, int bucketSize) {
        // The first bucket exists up front, so an empty list yields one empty bucket. Five
        // elements with bucketSize 2 give [a, b], [c, d], [e].
        LinkedList<LinkedList<T>> buckets = new LinkedList<LinkedList<T>>();
        LinkedList<T> currentBucket = new LinkedList<T>();
        buckets.add(currentBucket);
        for (T t : list) {
            if (currentBucket.size() == bucketSize) {
                currentBucket = new LinkedList<T>();
                buckets.add(currentBucket);
            }
            currentBucket.add(t);
        }
        return buckets;
    }

    public static <S, T extends Collection<S>> T addAll(T collection, S... ss) {
        for (S s : ss) {
            collection.add(s);
        }
        return collection;
    }

    /**
     * Add the transformed elements of oldCollection to newCollection and return newCollection.
     */
    public static <R, S, T extends Collection<S>> T transform(Collection<R> oldCollection, T newCollection,
            Transformer<R, S> transformer) {
        for (R r : oldCollection) {
            newCollection.add(transformer.transform(r));
        }
        return newCollection;
    }

    public static boolean containsAny(String s, String... substrings) {
        for (String substring : substrings) {
            // An empty substring is contained in every string and makes the result true.
            if (s.contains(substring)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return up to maxFilesToReturn of the most recently modified files, newest first.
     */
    public static List<File> findLastFiles(List<File> files, int maxFilesToReturn) {
        Assert.isTrue(maxFilesToReturn >= 0);
        File[] lastFiles = new File[maxFilesToReturn];
        for (File file : files) {
            // This is an insertion into a fixed array kept newest first. A file goes before the
            // first slot that is empty or strictly older, and the oldest entry falls off the end.
            // Files with equal times keep their list order. A capacity of 0 skips every file and
            // gives an empty list.
            for (int i = 0; i < lastFiles.length; i++) {
                File lastFile = lastFiles[i];
                if (lastFile == null || lastFile.lastModified() < file.lastModified()) {
                    // shift older entries down to make room
                    if (i < lastFiles.length - 1) {
                        System.arraycopy(lastFiles, i, lastFiles, i + 1, lastFiles.length - i - 1);
                    }
                    lastFiles[i] = file;
                    break;
                }
            }
        }
        List<File> lastFilesList = new ArrayList<File>(maxFilesToReturn);
        for (File file : lastFiles) {
            if (file != null) {
                lastFilesList.add(file);
            }
        }
        return lastFilesList;
    }

    public static long unsigned32LE(byte[] b, int offset) {
        // Only the top byte uses 0xffL. That promotes it to long before the shift, so bit 31 does
        // not sign-extend; the lower three bytes fit in an int. Bytes 01 00 00 80 give 0x80000001
        // = 2147483649, not a negative value.
        return (0xff & b[offset + 0]) << 0 | (0xff & b[offset + 1]) << 8 | (0xff & b[offset + 2]) << 16
                | (0xffL & b[offset + 3]) << 24;
    }

    public static int unsigned16LE(byte[] b, int offset) {
        // The result is 0-65535; bytes 34 12 give 0x1234.
        return (0xff & b[offset + 0]) << 0 | (0xff & b[offset + 1]) << 8;
    }

    public static long unsigned32BE(byte[] b, int offset) {
        // The first byte is the most significant, and 0xffL keeps it unsigned, so bytes 80 00 00
        // 01 give 2147483649.
        return (0xffL & b[offset + 0]) << 24 | (0xff & b[offset + 1]) << 16 | (0xff & b[offset + 2]) << 8
                | (0xff & b[offset + 3]) << 0;
    }

    public static int unsigned16BE(byte[] b, int offset) {
        // Bytes 12 34 give 0x1234.
        return (0xff & b[offset + 0]) << 8 | (0xff & b[offset + 1]) << 0;
    }

    public static short unsigned8(byte b) {
        // -1 gives 255.
        return (short) (0xff & b);
    }

    public static boolean isExactlyOneTrue(boolean... b) {
        // No arguments give false. A second true returns at once.
        boolean found = false;
        for (boolean testBoolean : b) {
            if (testBoolean) {
                if (found) {
                    return false;
                }
                found = true;
            }
        }
        return found;
    }

    public static int countCharactersInString(String s, char c) {
        if (s == null) {
            return 0;
        }
        int counter = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == c) {
                counter++;
            }
        }
        return counter;
    }

    /**
     * Lower-case the value and upper-case the first letter of each space-separated word.
     */
    public static String getCamelCase(String value) {
        String retVal = value;
        if (!isEmpty(value)) {
            value = value.toLowerCase();
            String[] split = value.split(" ");
            StringBuilder master = new StringBuilder();
            for (String string : split) {
                StringBuilder sb = new StringBuilder(string);
                // Each word must be non-empty. A leading space or two spaces in a row give an
                // empty word, and substring(0, 1) throws. "hello WORLD" gives "Hello World".
                String substring = sb.substring(0, 1).toUpperCase();
                sb.deleteCharAt(0).insert(0, substring);
                master.append(sb.toString()).append(" ");
            }
            retVal = master.toString().trim();
        }
        return retVal;
    }

    /**
     * Write a bean to the given file as XML.
     */
    public static void saveBean(final String fileName, Object bean) {
        FileOutputStream fs = null;
        File f = new File(fileName);
        XMLEncoder e = null;
        try {
            // Opening the stream truncates the file, so a failed encode leaves it empty or
            // partial.
            fs = new FileOutputStream(f);
        } catch (IOException ex) {
            System.out.println(ex);
            logger.internal("saveBean: could not save file " + fileName);
            throw new SmoException(ex);
        }
        try {
            e = new XMLEncoder(fs);
            // The listener turns problems that XMLEncoder would otherwise only report into
            // SmoException.
            e.setExceptionListener(new ExceptionListener() {
                public void exceptionThrown(Exception ex) {
                    System.out.println(ex);
                    logger.internal("saveBean: could not encode bean into file " + fileName);
                    throw new SmoException(ex);
                }
            });
            e.writeObject(bean);
        } catch (Exception ex) {
            System.out.println(ex);
            logger.internal("saveBean: could not write object into file " + fileName);
            throw new SmoException(ex);
        } finally {
            if (e != null) {
                // Closing the encoder also closes fs.
                e.close();
            }
        }
    }

    /**
     * Read a bean written by saveBean. Returns null if the file does not exist or holds no object.
     */
    public static Object loadBean(String fileName) {
        File f = new File(fileName);
        Object bean = null;
        boolean saveNow = false;
        // A missing file is not an error; it is logged and null is returned.
        if (!f.exists()) {
            logger.internal("loadBean: could not find file " + fileName);
            return null;
        }
        XMLDecoder d = null;
        try {
            d = new XMLDecoder(new FileInputStream(f));
            bean = d.readObject();
        } catch (IOException ex) {
            logger.internal("loadBean: could not load " + fileName, ex);
            throw new SmoException(ex);
        } catch (ArrayIndexOutOfBoundsException e) {
            // thrown when the file contains no object
        } finally {
            if (d != null) {
                d.close();
            }
        }
        if (saveNow) {
            saveBean(fileName, bean);
        }
        return bean;
    }


    // Matches messages of the form PREFIX-1234, optionally followed by ": detail"
    static final Pattern CODE_PATTERN = Pattern.compile("^((\\w+)-(\\d+))(: (.*))?", Pattern.MULTILINE | Pattern.DOTALL);

    /**
     * Converts the code of a message, which begins with a prefix, followed by a dash, followed by an
     * error code number, to just the error code number.
     * @param message
     * @return
     */
    public static Integer extractIntegerCode(LogMessage message) {
        // The code text for the message key is parsed, so null comes back when that text does not
        // start with prefix, dash, digits.
        return extractIntegerCode(MessageBundle.code(message.msgKey()));
    }

    public static Integer extractIntegerCode(String localizedMessage) {
        // matches() requires the whole message to fit, and DOTALL lets the detail span lines. For
        // "BMS-1234: disk full", group 1 is "BMS-1234", group 2 is "BMS", group 3 is "1234" and
        // group 5 is "disk full".
        Matcher m = CODE_PATTERN.matcher(localizedMessage);
        if (!m.matches()) return null;
        String stringCode = m.group(3); //group(3) is the code digits

        // A code beyond int range makes valueOf throw NumberFormatException.
        return Integer.valueOf(stringCode);
    }

    /**
     * Extract the "Prefix-ErrorCode" from the string
     * e.g. if you pass "BMS-1234: this is an error", the return would be "BMS-1234"
     * if you pass "Some error", the return would be null.
     */
    public static String extractPrefixAndErrorCode(String localizedMessage) {
        Matcher m = CODE_PATTERN.matcher(localizedMessage);
        if (!m.matches()) return null;
        if (m.group(1) != null) {
            return m.group(1); //e.g. BMS-1234
        } else {
            return null;
        }
    }

    /**
     * Return the message detail after the "BMS-1234: " prefix on a message,
     * or the whole message if it has no such prefix.
     */
    public static String extractMessage(String localizedMessage) {
        String message = localizedMessage;
        Matcher m = CODE_PATTERN.matcher(localizedMessage);
        // A message with only a code, such as "BMS-1234", has no group 5 and is returned whole.
        if (m.matches() && m.group(5) != null) {
            message = m.group(5);
        }
        return message;
    }

    /**
     * arg1 and arg2 contain real values if this method returns true.
     *
     * @param arg1 object 1
     * @param arg2 object 2
     * @return true/false
     */
    public static boolean equalAndRealValues(Object arg1, Object arg2) {
        // Two nulls give false, unlike a null-safe equals.
        if ((arg1 == null) || (arg2 == null)) {
            return false;
        }
        return arg1.equals(arg2);
    }



    /**
     * Generate an identifier that is consistent for the life of this object.
     */
    public static String getId(Object o) {
        // Identity hash codes stay fixed for an object but are not unique, so two live objects can
        // share an id.
        return Integer.toHexString(System.identityHashCode(o));
    }


    /**
     * Helper method to find the first ERROR or FATAL message within a list of messages.
     *
     * @param messages List of messages previously obtained from a dlm request or other methods.
     * @return <code>null</code> if no ERROR or FATAL LogMessage(s), else will return the first LogMessage
     *         that is an ERROR or FATAL.
     */
    public static LogMessage findFirstError(List<LogMessage> messages) {
        for (LogMessage message : messages) {
            if (LogLevel.ERROR.equals(message.getLevel()) || LogLevel.FATAL.equals(message.getLevel())) {
                return message;
            }
        }
        return null;
    }

    public static String getTimeString() {
        // Calendar months start at 0, hence the + 1. No field is padded, so 9:05:03 prints as
        // "9:5:3".
        Calendar cal = new GregorianCalendar();
        StringBuilder time = new StringBuilder();
        time.append(cal.get(Calendar.HOUR_OF_DAY));
        time.append(':');
        time.append(cal.get(Calendar.MINUTE));
        time.append(':');
        time.append(cal.get(Calendar.SECOND));
        time.append('(');
        time.append(cal.get(Calendar.MONTH) + 1);
        time.append('/');
        time.append(cal.get(Calendar.DATE));
        time.append('/');
        time.append(cal.get(Calendar.YEAR));
        time.append(')');
        return time.toString();
    }

    public static final String HOUR_MINUTES_TIME_FORMAT = "HH:mm";

    /**
     * convert the NotificationFrequency to ScheduledTime
     *
     * @param notificationFrequency
     * @return ScheduledTime
     */
    public static ScheduleTime convertFrequencyToScheduledTime(NotificationFrequency notificationFrequency) {
        ScheduleTime scheduleTime = new ScheduleTime();
        Calendar cal = new GregorianCalendar();
        cal.setTime(new Date());

        StringBuilder cron = new StringBuilder();
        // Fields follow the seconds, minutes, hours, day-of-month, month, day-of-week, year
        // layout, and exactly one of day-of-month and day-of-week is "?". The seconds field comes
        // from cronSecondFormatString, so every schedule fires at second 01.
        cron.append(cronSecondFormatString).append(" ");

        // Only the first enabled frequency is used, checked in the order hourly, daily, weekly,
        // monthly. Numbers are not padded: daily at "14:05" gives "01 5 14 1-31 * ? *", and hourly
        // at "00:15" gives "01 15 0-23 * * ? *".
        if (notificationFrequency.getHourly().isHourly()) {//@hourly
            cal.setTime(validateTime(cal, notificationFrequency.getHourly().getTime(), notificationFrequency));
            cron.append(cal.get(Calendar.MINUTE)).append(" ");//minute
            cron.append("0-23").append(" ");//hours
            cron.append("*").append(" ");//dom
            cron.append("*").append(" ");//month
            cron.append("?").append(" ");//dow
            scheduleTime.setInterval(UserInterval.HOURLY.getName());
        } else if (notificationFrequency.getDaily().isDaily()) {//@daily
            cal.setTime(validateTime(cal, notificationFrequency.getDaily().getTime(), notificationFrequency));
            cron.append(cal.get(Calendar.MINUTE)).append(" ");//minute
            cron.append(cal.get(Calendar.HOUR_OF_DAY)).append(" ");//hour
            cron.append("1-31").append(" ");//dom
            cron.append("*").append(" ");//month
            cron.append("?").append(" ");//dow
            scheduleTime.setInterval(UserInterval.DAILY.getName());
        } else if (notificationFrequency.getWeekly().isWeekly()) {//@weekly
            // The day must be 1-7 and goes into the day-of-week field unchanged; weekly day 2 at
            // "09:05" gives "01 5 9 ? * 2 *".
            int day = notificationFrequency.getWeekly().getDay();
            if (day < 1 || day > 7) {
                throw new SmoException(MessageBundle.localizeMessage(MsgKey.NOTIFICATION_SCHEDULE_DAY_FORMAT_ERROR));
            }

            cal.setTime(validateTime(cal, notificationFrequency.getWeekly().getTime(), notificationFrequency));
            cron.append(cal.get(Calendar.MINUTE)).append(" ");//minute
            cron.append(cal.get(Calendar.HOUR_OF_DAY)).append(" ");//hour
            cron.append("?").append(" ");//dom
            cron.append("*").append(" ");//month
            cron.append(day).append(" ");//dow
            scheduleTime.setInterval(UserInterval.WEEKLY.getName());
        } else if (notificationFrequency.getMonthly().isMonthly()) {//@monthly
            // Any day 1-31 is accepted whatever the month, and the number goes into the
            // day-of-month field unchanged.
            int date = notificationFrequency.getMonthly().getDate();
            if (date < 1 || date > 31) {
                throw new SmoException(MessageBundle.localizeMessage(MsgKey.NOTIFICATION_SCHEDULE_DATE_FORMAT_ERRORR));
            }

            cal.setTime(validateTime(cal, notificationFrequency.getMonthly().getTime(), notificationFrequency));
            cron.append(cal.get(Calendar.MINUTE)).append(" ");//minute
            cron.append(cal.get(Calendar.HOUR_OF_DAY)).append(" ");//hour
            cron.append(date).append(" ");//dom
            cron.append("*").append(" ");//month
            cron.append("?").append(" ");//dow
            scheduleTime.setInterval(UserInterval.MONTHLY.getName());
        }
        cron.append("*");// year

        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(new Date());
        // HOUR holds 0-11 and AM_PM is taken from HOUR_OF_DAY, so a parsed 14:30 becomes today at
        // 2:30 PM. Seconds come out zero because the parsed time has none. Milliseconds stay from
        // the current time, and the start may already be in the past.
        gc.set(Calendar.HOUR, (cal.get(Calendar.HOUR) > 12) ? (cal.get(Calendar.HOUR) % 12) : cal.get(Calendar.HOUR));
        gc.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
        gc.set(Calendar.SECOND, cal.get(Calendar.SECOND));
        gc.set(Calendar.AM_PM, (cal.get(Calendar.HOUR_OF_DAY) >= 12 ? Calendar.PM : Calendar.AM));

        scheduleTime.setCronString(cron.toString());
        scheduleTime.setStartDate(gc);

        return scheduleTime;
    }

    /***
     * validate the time
     *
     * @param cal                   is the startTime Calendar object
     * @param timeString            is the String of time to be valiated
     * @param notificationFrequency is the object containing all days, date, and time for notification
     * @return Date
     */
    private static Date validateTime(Calendar cal, String timeString, NotificationFrequency notificationFrequency) {
        SimpleDateFormat timeFormat = new SimpleDateFormat(HOUR_MINUTES_TIME_FORMAT);
        try {
            // The parse is lenient and ignores trailing text, so "25:70" rolls over to 02:10 and
            // "14:30x" reads as 14:30. Only text without a leading hour:minute fails. Callers use
            // only the hour and minute of the result.
            Date time = timeFormat.parse(timeString);
            return time;
        } catch (ParseException ex) {
            throw new SmoException(MessageBundle.localizeMessage(MsgKey.NOTIFICATION_SCHEDULE_TIME_FORMAT_ERROR));
        }
    }

    //To lowercase and make the first letter uppercase
    public static String initUppercase(String str) {
        String initString = str.toLowerCase();
        // str must be non-empty, since "" throws at charAt(0).
        initString = Character.toUpperCase(initString.charAt(0)) + initString.substring(1);
        return initString;
    }

    /** Characters a storage snapshot name takes, and so an operation label too; empty is allowed. */
    private static final Pattern VALID_LABEL_PATTERN = Pattern.compile("[A-Za-z0-9_.\\-]*");

    /**
     * Whether the label may name an operation (a label is optional, so an empty one is valid).
     */
    public static boolean isValidLabelName(String label) {
        return label != null && VALID_LABEL_PATTERN.matcher(label).matches();
    }

    /**
     * Formats the date with the given SimpleDateFormat pattern; a null date gives null.
     */
    public static String formatDate(Date date, String pattern) {
        return date == null ? null : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * Whether archivelog pruning suits a recurring schedule: every run must prune relative to its
     * own time, so a fixed SCN or a fixed date is refused; all logs or a duration is accepted.
     */
    public static boolean isValidPruneInfoForSchedules(ArchivelogPruneInfo pruneInfo) {
        return pruneInfo.isAll() || (pruneInfo.getUntilSCN() == null && pruneInfo.getUntilSequence() == null
                && isEmpty(pruneInfo.getUntilDate()));
    }
    /**
     * Parses the text with the given SimpleDateFormat pattern; text that does not match the pattern
     * raises SmoException.
     */
    public static Date convertToDateUsingFormat(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            throw new SmoException(e.getLocalizedMessage(), e);
        }
    }

    /**
     * Whether the backup holds archived logs: an archived log backup, or a data backup recorded
     * together with one.
     */
    public static boolean checkIfArchivelogBackupExists(com.soltevo.dlm.repository.processing.BackupOperationCycle backup) {
        if (backup instanceof com.soltevo.dlm.repository.processing.ArchivelogBackupOperationCycle) {
            return true;
        }
        return backup instanceof com.soltevo.dlm.repository.processing.DatabaseBackupOperationCycle
                && ((com.soltevo.dlm.repository.processing.DatabaseBackupOperationCycle) backup)
                        .getIncludedArchivelogBackup() != null;
    }
}
