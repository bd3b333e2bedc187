package com.soltevo.dlm.common;

import com.soltevo.dlm.api.soap.OperationId;
import com.soltevo.dlm.repository.profile.HostCredential;
import com.soltevo.dlm.services.vdi.DatabaseSessionException;
import com.soltevo.dlm.services.vhi.HostSessionException;
import com.soltevo.dlm.services.vhi.SMOFile;
import com.soltevo.dlm.utilities.ConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;
import com.soltevo.dlm.utilities.SMOVersion;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.builder.ReflectionToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Encapsulates miscellaneous utility methods used throughout the SMO.
 * All the methods are static and this class isn't meant to be instantiated.
 */
public class Utils
{
    /**
     * Our SMOLogger
     */
    private static SMOLogger logger = GlobalContext.getLogger(Utils.class);

    /**
     * Static String for time display
     */
    public static final String TIME_FORMAT = "yyyyMMddHHmmssz";

    static {
        // Runs after the logger field is initialized, because static initializers execute in
        // textual order. The check is active only when assertions are enabled.
        assert (logger != null) : "Logger can not be null at this point. This was probably caused by SMOLogger making a "
                                  + "call, to a method in the " + Utils.class.getName();
    }

    // set the maximum number of lines to print in a string representation of a list
    private static final int MAX_PRINT_SIZE = 500;

    /** regex pattern for numeric/integer string */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("[+-]?[0-9]+");

    /** regex pattern for a valid SID for cloning destination */
    private static final Pattern VALID_SID_PATTERN = Pattern.compile(GlobalContext.getConfigManager().getConfigAsString(
            ConfigManager.ConfigEnum.CLONE_NEW_SID_REGEX));

    /** reusable formatter for displaying numbers without commas. */
    private static final NumberFormat NUMBER_FORMAT = NumberFormat.getInstance();

    /**
     * Must stay after the NUMBER_FORMAT declaration so that the field is set when this block runs.
     * With grouping off, 1234567 formats as "1234567" instead of "1,234,567" in the default
     * locale.
     */
    static
    {
        NUMBER_FORMAT.setGroupingUsed(false);
    }

    /**
     * Constructor marked private, as this class isn't meant to be instantiated
     */
    private Utils()
    {
        // The constructor is private, so this is reached only through reflection. The assertion
        // fires only when assertions are enabled.
        assert false : "Shouldn't be instantiated";
    }

    /**
     * Returns the platform on which SMO is running. The property os.\<os.name\> is looked up and its value returned;
     * if that property is not set or empty, the lower-cased value of the os.name system property is returned instead.
     *
     * @return the platform on which SMO is running
     */
    public static String getPlatform()
    {
        // os.name goes into the key verbatim, so the property name must match its exact case and
        // spacing. For "Linux" the key is "os.Linux" and the fallback is "linux".
        String osName = System.getProperty("os.name");
        String platform = GlobalContext.getProperties().getProperty("os." + osName);

        if (platform == null || platform.length() == 0)
        {
            // Setting platform in config file is optional
            platform = osName.toLowerCase();
        }
        return platform;
    }

    /**
     * Returns the name of an object's class, without including its package name.
     *
     * @param obj
     *            an arbitrary Java object
     * @return the name of the object's class, without its package name
     */
    public static String shortClassName(Object obj)
    {
        String className = obj.getClass().getName();
        // lastIndexOf returns -1 for a class in the default package, so the whole name is kept. A
        // nested class keeps its outer name, e.g. "a.b.Outer$Inner" becomes "Outer$Inner".
        return className.substring(className.lastIndexOf('.') + 1);
    }

    /**
     * Returns true iff the given string is null or empty.
     *
     * @param str
     *            an arbitrary String object
     * @return true iff the given string is null or empty
     */
    public static boolean isEmpty(String str)
    {
        // Because of the trim, a string of only whitespace counts as empty.
        return (str == null || str.trim().length() == 0);
    }

    /**
     * Returns true iff the given collection is null or empty.
     *
     * @param col
     *            an arbitrary Collection object
     * @return true iff the given collection is null or empty
     */
    public static boolean isEmpty(Collection col)
    {
        return (col == null || col.size() == 0);
    }

    /**
     * Returns true iff the given map is null or empty.
     *
     * @param map
     *            an arbitrary Map object
     * @return true iff the given map is null or empty
     */
    public static boolean isEmpty(Map map)
    {
        return (map == null || map.isEmpty());
    }

    /**
     * Returns true iff the given array is null or empty.
     *
     * @param array
     *            an arbitrary Object[] array
     * @return true iff the given array is null or empty
     */
    public static boolean isEmpty(Object[] array)
    {
        return (array == null || array.length == 0);
    }

    /**
     * 
     * @param opId
     *            a operation Id coming from a soap call
     * @return true if the operation id is null or contains an empty raw id
     */
    public static boolean isEmpty(OperationId opId)
    {
        boolean retVal = false;
        if(opId == null)
            retVal = true;
        else
        {
            String rawOpId = opId.getRawId();
            // A raw id of only whitespace also counts as empty.
            if(isEmpty(rawOpId))
                retVal = true;
        }
        return retVal;
    }

    /**
     * Returns the union of two sets
     *
     * @param <E>
     *            the type of the elements that the sets contain
     * @param set1
     *            the first set
     * @param set2
     *            the second set
     * @return the union of the two sets
     */
    public static <E> Set<E> union(Set<E> set1, Set<E> set2)
    {
        // Returns a new HashSet and leaves both arguments unmodified. Neither argument may be
        // null.
        Set<E> union = new HashSet<E>();
        union.addAll(set1);
        union.addAll(set2);
        return union;
    }

    /**
     * Returns the intersection of two sets
     *
     * @param <E>
     *            the type of the elements that the sets contain
     * @param set1
     *            the first set
     * @param set2
     *            the second set
     * @return the intersection of two sets
     */
    public static <E> Set<E> intersect(Set<E> set1, Set<E> set2)
    {
        // set2.contains decides membership, so set2's own equality rules apply. The result is a
        // new HashSet.
        Set<E> intersection = new HashSet<E>();
        for (E e : set1)
        {
            if (set2.contains(e))
            {
                intersection.add(e);
            }
        }
        return intersection;
    }

    /**
     * <pre>
     * A method that takes a regular expression (String) and a character sequence and
     * executes a find().  If the result of a find() on the sequence is true it returns the
     * matches of each capture group in an array of Strings.
     * </pre>
     *
     * @param patternStr
     *            A regular expression pattern in String format. Capture groups are marked off with an open and close
     *            parenthesis. eg. a (regex) (pattern) would return "regex" and "pattern" in the String[]
     * @param chars
     *            The text that is to be searched for matching groups
     *
     * @return String[] containing each group found by the find() or null if nothing was found. Opening and closing
     *         parentheses ARE NOT returned in the String[].
     *
     * @throws PatternSyntaxException
     *             if regExp is not a valid regular expression
     */
    public static String[] findRegExMatches(String patternStr, CharSequence chars)
    {

        // The pattern is compiled again on every call.
        Pattern p = Pattern.compile(patternStr); // compile the pattern

        Matcher m = p.matcher(chars); // create the matcher from the compiled pattern

        // see if it matches
        if (m.find())
        {
            // if it does, find out how many groups it found
            int groupCount = m.groupCount();
            // create an array to hold the groups
            String[] result = new String[groupCount];

            // move through all of the possible groups adding their
            // content to the result[] array
            for (int i = 0; i < groupCount; i++)
            {
                // Group 0 is the whole match and is skipped, so result[0] holds capture group 1. A
                // group that took no part in the match is null. A pattern with no groups yields an
                // empty array, not null.
                result[i] = m.group(i + 1);
            }

            // send back the array
            return result;
        }

        // drop through if there are no matches
        return null;
    } // end findRegExMatches()

    /**
     * Check the capture groups of all the matches from a regular expression.
     *
     * @param patternStr
     *            String that contains the regular expression pattern
     * @param chars
     *            A CharacterSequence that the regular expression will be matched against
     *
     * @return a Collection of String[] containing all of the capture groups returned by the regular expression in String
     *         arrays, or null if nothing was found
     *
     * @throws PatternSyntaxException
     *             if the regExp is not a valid Java regular
     *             expression
     *
     * @see java.util.regex.Pattern
     */
    public static Collection<String[]> findAllRegExMatches(String patternStr, CharSequence chars)
    {
        // the collection object that we will return the data in
        // it will eventually hold our String[]s
        ArrayList<String[]> resultCollection = new ArrayList<String[]>();
        // Returns null rather than an empty collection when nothing matches, so callers must check
        // for null.
        Pattern p = Pattern.compile(patternStr); // compile the pattern
        Matcher m = p.matcher(chars); // create the matcher from the compiled pattern

        // loop through the chars seeing if there are any matches that
        // can be pulled from the chars sequence.  If a match is found
        // grab the capture groups and add them to the collection in a String[]
        while (m.find())
        {
            int groupCount = m.groupCount();
            String[] matches = new String[groupCount];

            // get each group
            for (int i = 0; i < groupCount; i++)
            {
                // Uses the same numbering as findRegExMatches: group 0 is left out and
                // non-participating groups are null.
                matches[i] = m.group(i + 1);
            }
            // add the String[] array of matches with the other previous
            // matches
            resultCollection.add(matches);
        }
        // return the collection containing the String[] of matches
        // or return null if the collection is empty
        return (resultCollection.isEmpty()) ? null : resultCollection;
    }

    /**
     * Wrapper for the toString() method of an object that is null safe
     *
     * @param o
     *            object to convert to a String primitive
     * @return String containing the objects stringified value or an empty String
     */
    public static String nullSafeString(Object o)
    {
        // Null becomes "" rather than "null".
        return (o == null) ? "" : o.toString();
    }

    /**
     * Simple method that returns the current date and time using the format string specified by this method.
     *
     * @param format
     *            See documentation for {@link SimpleDateFormat}
     * @return A string reflecting the formatted current time and date
     */
    public static String getCurrentDateUsingFormat(String format)
    {
        // A fresh SimpleDateFormat per call, since instances of that class must not be shared
        // between threads. An invalid pattern throws IllegalArgumentException. Uses the default
        // time zone and locale.
        Format formatter = new SimpleDateFormat(format);
        return formatter.format(new Date());
    }

    /**
     * <pre>
     * Returns the unique number from a key message in the localized properties
     *
     * The localized message is looked up and the characters from index 4 up to the first ':' are returned,
     * stripping away the leading client prefix.
     * </pre>
     *
     * @param key
     *            String containing the key (eg. message.cli.verifying)
     * @return String containing the message number
     */
    public static String messageNumberFromKey(String key)
    {
        String message = logger.getSmoLocalizedProperties().getString(key);
        // The message must contain ':' at index 4 or later, or substring throws
        // StringIndexOutOfBoundsException. For "ABC-1234: text" the result is "1234".
        return message.substring(4, message.indexOf(':'));

    }

    /**
     * Returns the unique number from a key message in the localized properties
     *
     * @param key
     *            An instance of the MsgKey enum that holds the properties key to get messages from
     * @return the message number
     */
    public static String messageNumberFromKey(MsgKey key)
    {
        return messageNumberFromKey(key.toString());
    }

    /**
     * <pre>
     * Retrieves the local host name using methods from the java.net.InetAddress class.
     *
     * This makes use of the getLocalHost method to retrieve the local host address and then returns
     * the hostname from the local host address.
     * </pre>
     *
     * @return String containing the local host name
     * @throws UnknownHostException
     *             if the local host name could not be resolved into an address.
     * @see java.net.InetAddress
     */

    public static String getLocalHostName() throws UnknownHostException
    {
        InetAddress addr = InetAddress.getLocalHost();
        // getHostName may perform a reverse name lookup, so this call can block on the network.
        return addr.getHostName();
    }

    /**
     * Converts a byte array into its hexadecimal string representation, two hex digits per byte
     *
     * @param byteArray
     *            the bytes to convert
     * @return String representation of the hex value
     */
    public static String byteArrayToHexString(byte[] byteArray)
    {
        StringBuffer hexString = new StringBuffer(byteArray.length);

        for (int i = 0; i < byteArray.length; i++)
        {
            // The mask maps negative bytes to 0..255. Adding 0x100 forces three hex digits, and
            // the first is dropped, which keeps a leading zero. Byte 0x0A gives "10a" then "0a";
            // byte -1 gives "1ff" then "ff".
            String hex = Integer.toHexString(0x0100 + (byteArray[i] & 0x00FF)).substring(1);
            hexString.append((hex.length() < 2 ? "0" : "") + hex);
        }

        return hexString.toString();
    }

    /**
     * <pre>
     * Mimics a key lookup method of a Map implementation, except
     * that it makes the lookup case-insensitive.
     *
     * This is convenient because the Windows filesystem is not
     * case-sensitive.
     * </pre>
     *
     * @param map
     *            a Map implementation whose keys are Strings
     * @param key
     *            the case-insensitive key to be looked up
     * @return the value found in the map for the key, or null if none
     */

    public static Object caseInsensitiveGet(Map map, String key)
    {
        // Linear scan over all entries. If several keys differ only by case, the first in the
        // map's iteration order wins. Keys must be Strings or the cast throws ClassCastException.
        // A null key argument throws NullPointerException.
        Iterator i = map.entrySet().iterator();
        while (i.hasNext())
        {
            Map.Entry entry = (Map.Entry) i.next();
            String entryKey = (String) entry.getKey();
            if (key.equalsIgnoreCase(entryKey))
            {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * <pre>
     * A specialized key lookup method for file paths that searches through the map
     * to find a path equal to the key, with or without a trailing separator on either side
     * </pre>
     *
     *
     * @param map
     *            the Map of path keys to locate
     * @param key
     *            the key to the path to find in the map
     * @param filePathSeparator
     *            the file path separator (e.g. \ /)
     * @param isCaseSensitive
     *            a true or false value, indicating if the path keys should be case sensitive or not
     * @return the value found in the map for the key, or null if none
     */

    public static Object directoryMatchingGet(Map map, String key, String filePathSeparator, boolean isCaseSensitive)
    {
        Iterator i = map.entrySet().iterator();
        while (i.hasNext())
        {
            Map.Entry entry = (Map.Entry) i.next();
            String entryKey = (String) entry.getKey();
            if (isCaseSensitive)
            {
                // Exactly one separator is tolerated on either side. Key "/a/b" matches entry
                // "/a/b/", and key "/a/b/" matches entry "/a/b".
                if (key.equals(entryKey) || key.concat(filePathSeparator).equals(entryKey)
                        || key.equals(entryKey.concat(filePathSeparator)))
                {
                    return entry.getValue();
                }
            }
            else
            {
                if (key.equalsIgnoreCase(entryKey) || key.concat(filePathSeparator).equalsIgnoreCase(entryKey)
                        || key.equalsIgnoreCase(entryKey.concat(filePathSeparator)))
                {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Extracts the directory portion of a file path, from the beginning of the string to
     * the last '/' character.
     *
     * @param filePath - a full path to a file
     * @return the directory portion of the file path
     */
    public static String extractDirectory(String filePath)
    {
        // Only '/' is recognized, and the trailing slash is kept: "/tmp/foo" gives "/tmp/". A path
        // without '/' is returned whole, whereas getDirPath returns null for it.
        int slashIndex = filePath.lastIndexOf('/');
        if (slashIndex >= 0)
        {
            return filePath.substring(0, slashIndex + 1);
        }
        else
        {
            return filePath;
        }
    }

    /**
     * <pre>
     * Compares hosts by name and, if the names differ, by resolved address
     *
     * This allows different values given for the same logical host, such as a short name,
     * a fully qualified name, "localhost" or "127.0.0.1", to be recognized as equal.
     * </pre>
     *
     * @param host1
     *            the hostname of the first comparison host
     * @param host2
     *            the hostname of the second comparison host
     * @throws HostSessionException
     *             when one of the host names can not be resolved
     * @return True if the names match or resolve to the same address
     */

    public static boolean hostEquals(String host1, String host2)
    {
        // An exact, case-sensitive match returns at once and avoids the name lookups below.
        if (host1.equals(host2))
        {
            return true;
        }

        try
        {
            // Both lookups can block on name resolution. getByName yields one address per name, so
            // the hosts are compared by that single address.
            InetAddress addr1 = InetAddress.getByName(host1);
            InetAddress addr2 = InetAddress.getByName(host2);
            boolean areEquals = addr1.equals(addr2);
            logger.internal("Utils.hostEquals(" + host1 + " [" + addr1.getHostAddress() + "], " + host2 + " ["
                            + addr2.getHostAddress() + "]) = " + Boolean.toString(areEquals));
            return areEquals;
        }
        catch (UnknownHostException e)
        {
            // Converts the checked UnknownHostException into HostSessionException, which this
            // method does not declare.
            throw new HostSessionException(logger.localizeMessage("services.vhi.unknownHost", e.getLocalizedMessage()));
        }
    }

    /**
     * Given a hostname this returns the ip address for it
     *
     * @param hostName
     *            the hostname to resolve
     * @return the ip address of the given host as a string
     * @throws HostSessionException
     *             when the host name can not be resolved
     */
    public static String getHostIpaddr(String hostName)
    {
        try
        {
            InetAddress addr = InetAddress.getByName(hostName);
            return addr.getHostAddress();
        }
        catch (UnknownHostException e)
        {
            throw new HostSessionException(logger.localizeMessage("services.vhi.unknownHost", e.getLocalizedMessage()));
        }
    }

    /**
     * Allows for easier to read boolean checking of the values in the global properties
     *
     * @param property
     *            The String name of the property
     * @return true if the property is set to "true" (case-insensitive), false otherwise
     */
    public static boolean propertyIsTrue(String property)
    {
        // A missing property gives null, and equalsIgnoreCase treats null as false.
        return ("true".equalsIgnoreCase(GlobalContext.getProperties().getProperty(property)));
    }

    /**
     * Reads all of the lines in a file and dumps it to a StringBuffer
     *
     * @throws IOException
     *             if there is an I/O Error in the reading process
     * @param f
     *            The File object to read from
     *
     * @return A StringBuffer containing the contents of the read file, without line terminators
     */
    public static StringBuffer readFromFile(File f) throws IOException
    {
        StringBuffer sb = new StringBuffer();
        BufferedReader in = new BufferedReader(new FileReader(f));
        String str = null;

        // readLine strips line terminators, so lines are joined with nothing between them: "a\nb"
        // becomes "ab". Uses the platform default charset.
        while ((str = in.readLine()) != null)
        {
            sb.append(str);
        }
        in.close();
        return sb;
    }

    /**
     * Writes a StringBuffer out to a file
     *
     * @param sb
     *            The StringBuffer object that needs to be written to disk
     * @param f
     *            The File object to write to
     * @throws IOException
     *             if there is an I/O error in the writing process
     */
    public static void writeToFile(StringBuffer sb, File f) throws IOException
    {

        // FileWriter without append truncates an existing file. Uses the platform default charset.
        BufferedWriter out = new BufferedWriter(new FileWriter(f));
        out.write(sb.toString());
        out.close();
    }

    /**
     * Replaces the invisible formatting characters found in a string with visual characters. Specifically new lines,
     * tabs, and carriage returns <NL> <TAB> <CR>
     *
     * @param str
     *            The string to replace special formatting chars.
     * @return The original str with visual formatting replacements.
     */
    public static final String revealWhiteSpace(String str)
    {
        StringBuffer buf = new StringBuffer(str);
        for (int i = 0; i < buf.length(); i++)
        {
            // The newline itself is kept. "<NL>" is inserted before it, i + 4 lands on the '\n',
            // and the loop increment then steps past it. Tab and CR are replaced instead, and i
            // moves to the last character of their marker.
            if (buf.charAt(i) == '\n')
            {
                buf.insert(i, "<NL>");
                i = i + 4;
            }
            else if (buf.charAt(i) == '\t')
            {
                buf.replace(i, i + 1, "<TAB>");
                i = i + 4;
            }
            else if (buf.charAt(i) == '\r')
            {
                buf.replace(i, i + 1, "<CR>");
                i = i + 3;
            }
        }
        return buf.toString();
    }

    /**
     * Print the contents of the list out to a string.
     *
     * @param list
     *            A list containing string data to be printed
     * @return A String representation of the list
     */
    public static String listToString(List list)
    {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        int count = 0;
        Iterator i = list.iterator();
        while (i.hasNext())
        {
            if (count++ >= MAX_PRINT_SIZE)
            {
                pw.println("***OUTPUT TRUNCATED BY SMO AT " + MAX_PRINT_SIZE + " LINES***");
                break;
            }
            pw.println(i.next());
        }
        return sw.getBuffer().toString();
    }

    /**
     * <pre>
     * Replace the first occurence of the the string oldSubstring with newSubstring.
     *
     * Only replaces the first occurence denoted by using {@link String#indexOf(String)}.
     * </pre>
     *
     * @param string
     *            The string to search
     * @param oldSubstring
     *            The string to replace
     * @param newSubstring
     *            The new value of the string
     * @return A string with the first string replaced
     */
    public static String replaceFirstSubstring(String string, String oldSubstring, String newSubstring)
    {
        // Grab the first index of the old substring and return without making changes if not found
        int startIndex = string.indexOf(oldSubstring);
        // indexOf searches literally, not by regex as String.replaceFirst does. An empty
        // oldSubstring matches at index 0, so newSubstring is prepended.
        if (startIndex < 0)
        {
            return string;
        }

        // Grab the substrings before and after the old string, and return a new string with indices before oldSubstring
        // then the new substring, then end indices
        String before = string.substring(0, startIndex);
        String after = string.substring(startIndex + oldSubstring.length());
        return before + newSubstring + after;
    }

    /**
     * Creates the directory for a given path if it does not exist yet. If the path is in ASM, mkdirs is performed on
     * it; for a regular filesystem every missing directory is created in turn and its ownership is set to the given
     * owner.
     *
     * @param dirPath
     *            A string containing the path to the dir
     * @param owner
     *            the credential whose user name becomes the owner of the created directories
     */
    public static void createDir(String dirPath, HostCredential owner)
    {
        SMOFile dir = GlobalContext.getSessionManager().getHostSession().getFileFactory().createFileInstance(dirPath);

        if (!dir.exists())
        {
            // ASM paths are created in one mkdirs call and get no ownership change.
            if (dir.isAsmFile())
            {
                if (!dir.mkdirs())
                {
                    String error;
                    error = logger.error("services.vdi.cannotCreateDir", new Object[] { dir.getAbsolutePath() });
                    throw new DatabaseSessionException(error);
                }
                logger.debug("services.vdi.createdDir", dir.getAbsolutePath());
            }
            else
            {
                Stack<File> dirsToCreate = new Stack<File>();
                File currentDir = new File(dir.getAbsolutePath());
                // Walks up to the nearest existing ancestor and pushes each missing level, so the
                // top of the stack is the outermost missing directory.
                while (!currentDir.exists())
                {
                    dirsToCreate.push(currentDir);
                    currentDir = currentDir.getParentFile();
                }

                // Popping creates parents before children, so each mkdir finds its parent present.
                // Only directories created here get the new owner; existing ancestors keep theirs.
                // A failure leaves the levels already created in place.
                while (!dirsToCreate.isEmpty())
                {
                    File dirToCreate = dirsToCreate.pop();
                    if (!dirToCreate.mkdir())
                    {
                        String error;
                        error = logger.error("services.vdi.cannotCreateDir", new Object[] { dirToCreate
                                .getAbsolutePath() });
                        throw new DatabaseSessionException(error);
                    }
                    else
                    {
                        logger.debug("services.vdi.createdDir", dirToCreate.getAbsolutePath());

                        // Set the ownership
                        SMOFile dirToCreateSMOFile = GlobalContext.getSessionManager().getHostSession()
                                .getFileFactory().createFileInstance(dirToCreate.getAbsolutePath());

                        // Ownership is changed per directory, right after each one is created, to
                        // the credential's user name.
                        dirToCreateSMOFile.changeOwner(owner.getUsername());

                    }
                }

            }

        }
    }

    /**
     * Returns the string passed to it in a 'pretty' format suitable for display to a user. This simply uses the
     * localized message from the throwable, if available, or the return value of toString(), if not.
     *
     * @param t
     *            a non-null throwable
     * @return a "pretty" string representation of the throwable
     */
    public static String prettyString(Throwable t)
    {
        // Gives the same result as niceThrowableMessage.
        return (t.getLocalizedMessage() != null) ? t.getLocalizedMessage() : t.toString();
    }

    /**
     * Accepts an array of Strings and returns a String representation of the array
     *
     * @param array
     *            The String[] array to iterate over
     *
     * @return A String representation of array, each entry is separated by a space
     */
    public static String getArrayAsString(String[] array)
    {
        StringBuffer result = new StringBuffer();
        if (array != null)
        {
            for (int i = 0; i < array.length; i++)
            {
                if (i != 0)
                    result.append(" ");

                // A null element is appended as "null". A null array gives "".
                result.append(array[i]);
            }
        }
        return result.toString();
    }

    /**
     * Recursively returns the factorial of the given argument
     *
     * @param n
     *            a positive integer not greater than 12 lest the factorial overflow an int
     * @return the factorial of n
     */
    public static int factorial(int n)
    {
        // Checked only with assertions enabled. Without them, any n <= 1, including 0 and
        // negatives, returns 1. 12! = 479001600 is the largest factorial that fits in an int; 13!
        // overflows silently.
        assert n > 0;
        if (n <= 1)
            return 1;
        else
            return n * factorial(n - 1);
    }

    /**
     * Chops off and returns the dir path portion of the filePath, i.e. everything before the last file separator
     * (trying the system separator, then "/", then "\"). For example, filepath /tmp/foo returns /tmp.
     *
     * @param filePath
     *            a file path, must not be null
     * @return the dir path component of the filePath, or null if it contains no separator
     */
    public static String getDirPath(String filePath)
    {
        // "/foo" gives "" rather than null, and "foo" gives null. On Windows the system separator
        // "\" is tried first, so in a mixed path the last backslash wins even if a slash comes
        // after it.
        if (filePath == null)
        {
            throw new IllegalArgumentException("File path cannot be null.");
        }

        String retVal = null;

        // Try on system specific file separator first.
        retVal = getStartSubstring(filePath, System.getProperty("file.separator"));
        if (retVal != null)
        {
            return retVal;
        }

        // Try UNIXy way next.
        retVal = getStartSubstring(filePath, "/");
        if (retVal != null)
        {
            return retVal;
        }

        // Try Windowsy way next.
        retVal = getStartSubstring(filePath, "\\");
        if (retVal != null)
        {
            return retVal;
        }

        // If we reach here, then just return null.
        return null;
    }

    /**
     * Chops off and returns the file name portion of the filePath, i.e. everything after the last file separator
     * (trying the system separator, then "/", then "\"). If the path contains no separator, it is returned unchanged.
     *
     * @param filePath
     *            a file path, must not be null
     * @return the file name component of the filePath
     */
    public static String getFileName(String filePath)
    {
        // A trailing separator yields "": "/tmp/" gives "". Separators are tried in the same order
        // as in getDirPath.
        if (filePath == null)
        {
            throw new IllegalArgumentException("File path cannot be null.");
        }

        String retVal = null;

        // Try on system specific file separator first.
        retVal = getEndSubstring(filePath, System.getProperty("file.separator"));
        if (retVal != null)
        {
            return retVal;
        }

        // Try UNIXy way next.
        retVal = getEndSubstring(filePath, "/");
        if (retVal != null)
        {
            return retVal;
        }

        // Try Windowsy way next.
        retVal = getEndSubstring(filePath, "\\");
        if (retVal != null)
        {
            return retVal;
        }

        // If we reach here, then the path is already a file name. Return as is.
        return filePath;
    }

    /**
     * If str2 occurs in str1 then the substring of str1 after the last
     * occurence of str2 is returned, otherwise null is returned.
     *
     * @param str1
     *            the string to search
     * @param str2
     *            the single-character separator to look for
     * @return substring or null
     */
    private static String getEndSubstring(String str1, String str2)
    {
        int ndx = str1.lastIndexOf(str2);
        if (ndx >= 0)
        {
            // ndx + 1 skips exactly one character, so str2 must be a single character.
            return str1.substring(ndx + 1);
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns part of str1 up to before the last occurrence of str2. For example,
     * getStartSubstring(/tmp/foo, /) returns /tmp
     *
     * @param str1
     *            the string to search
     * @param str2
     *            the separator to look for
     * @return substring or null
     */
    private static String getStartSubstring(String str1, String str2)
    {
        int ndx = str1.lastIndexOf(str2);
        if (ndx >= 0)
        {
            // "/foo" yields "" because the separator is at index 0.
            return str1.substring(0, ndx);
        }
        else
        {
            return null;
        }
    }

    /**
     * Uses a regular expression to determine if a string input value is numeric,
     * and returns true if so, false otherwise.
     * 
     * @param value String value to determine if it's numeric or not
     * @return a true of false flagging if the given string is a valid integer or not
     */
    public static boolean isNumeric(String value)
    {
        // The whole string must match: an optional sign, then at least one digit, with no length
        // limit and no surrounding spaces. A null value throws NullPointerException.
        Matcher myMatcher = NUMBER_PATTERN.matcher(value);
        return myMatcher.matches();
    }

    /**
     * Uses a regular expression combined with {@link Integer#parseInt(String)} to determine if a string input value is
     * an integer in a given range. Returns true if so, false otherwise. For example, if given a value of 1, a minimum
     * value of 1, and a maximum value of 15, returns true. If the value were 16 and min/max were the same, returns
     * false.
     * 
     * @param value
     *            alpha-numeric string value to determine if it's an integer inside the range (inclusive)
     * @param minval
     *            the minimum allowable value
     * @param maxval
     *            the maximum allowable value
     * @return a true of false flagging if the given string is a valid integer inside the range or not
     * @throws NumberFormatException
     *             if the value is not made up of digits
     */
    public static boolean integerInRange(String value, int minval, int maxval)
    {
        // special shortcut so calling code doesn't have to protect itself if the length of the value is 0
        if (Utils.isEmpty(value))
        {
            // isEmpty trims, so whitespace-only input returns false instead of throwing.
            return false;
        }

        try
        {
            // parseInt does not trim. " 5" fails here, is not numeric, and is rethrown below.
            int i = Integer.parseInt(value);
            return (i >= minval && i <= maxval);
        }
        catch (NumberFormatException nfe)
        {
            // the value is a string of digits, but just too large for an int,
            // so it can't be inside the range
            if (Utils.isNumeric(value))
            {
                // Digits too large for an int, e.g. "99999999999", lie outside any int range, so
                // false is returned without throwing.
                return false;
            }
            // otherwise it is not a number at all; give the calling code the
            // exception that Integer.parseInt generates for this situation
            throw nfe;
        }
    }

    /**
     * Create a deep clone by serializing and then deserializing the
     * decomposed object graph.
     * 
     * @param s
     *            an object to clone via serialization and reinflation
     * @return the new object
     */
    public static Serializable cloneViaSerialization(Serializable s)
    {
        try
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            // Every object in the graph must be Serializable, or writeObject throws
            // NotSerializableException, which is wrapped below. Transient fields come back with
            // default values.
            oos.writeObject(s);
            // Closing flushes buffered block data. Calling toByteArray before this could miss part
            // of the stream.
            oos.close();
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bais);
            Serializable clonedObject = (Serializable) ois.readObject();
            ois.close();
            return clonedObject;
        }
        catch (ClassNotFoundException e)
        {
            throw new RuntimeException(e.getMessage(), e);
        }
        catch (IOException e)
        {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Update the target object with values from the source, but ONLY if the target value is currently null and the value
     * in the source is non-null. Only the fields declared by the source's class are considered, so the target and
     * source objects should both be of the same type, or the behavior is undefined.
     * 
     * @throws RuntimeException
     *             if a field can't be read or set
     */
    public static void mergeNonNulls(Serializable target, Serializable source)
    {
        // target is the actual object we are loading
        // source is the "default" object that contains attributes to be overridden

        if (target.getClass() != source.getClass())
        {
            // A mismatch is only logged and processing continues. f.get on a target lacking the
            // field throws IllegalArgumentException, which is rethrown as RuntimeException.
            logger.internal("mergeNonNulls: classes are not the same. '" + target.getClass().getCanonicalName()
                            + "' != '" + source.getClass().getCanonicalName() + "'");
        }

        // Get the class of both to reflect the fields. Could use any class since they should be the same
        Field[] fields = source.getClass().getDeclaredFields();

        // Iterate through fields and copy over a non null value from the source only when the value in
        // the target is null
        for (Field f : fields)
        {
            // getDeclaredFields covers only fields declared by the source's own class, not
            // inherited ones. get boxes primitive fields, which are then never null and so never
            // copied.
            int m = f.getModifiers();
            // Skip through the final and static fields
            if (Modifier.isFinal(m) || Modifier.isStatic(m))
            {
                // Only per-object, non-final state is merged.
                continue;
            }
            // Set the accessibility modifier so we don't need to set each field to public or use our getter/setter
            // methods during this iteration
            f.setAccessible(true);
            try
            {
                Object oldval = f.get(target);

                // Only override the field if the target value is null
                if (oldval == null)
                {
                    Object newval = f.get(source);
                    if (newval != null)
                    {
                        logger.internal("Updating field " + f.getName() + " from null to " + newval);
                        // The reference is copied, so target and source then share mutable values
                        // such as lists.
                        f.set(target, newval);
                    }
                }
            }
            catch (IllegalArgumentException e)
            {
                throw new RuntimeException(e);
            }
            catch (IllegalAccessException e)
            {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Checks whether the string contains any of the given characters.
     * 
     * @param s
     *            the string to search
     * @param chars
     *            the characters to look for
     * @return true if at least one of the characters occurs in the string
     */
    public static boolean stringContainsChar(String s, Collection<Character> chars)
    {
        for (Character character : chars)
        {
            // Each Character is unboxed for indexOf, so a null element throws
            // NullPointerException.
            if (s.indexOf(character) >= 0)
                return true;
        }

        return false;
    }

    /**
     * Returns the decimal representation of the number, left-padded with zeros to the given number of digits.
     * 
     * @param n
     *            the number to format
     * @param digits
     *            the minimum desired length of the result
     * @return the zero-padded number
     */
    public static String paddedToString(int n, int digits)
    {
        String s = "" + n;
        if (s.length() < digits)
        {
            // The pad source holds 30 zeros, so the gap may be at most 30 or substring throws
            // StringIndexOutOfBoundsException. paddedToString(7, 3) gives "007".
            s = "000000000000000000000000000000".substring(0, digits - s.length()) + s;
        }
        return s;
    }

    /**
     * Returns a string representation of the given string, padded with spaces
     * to be at least the given length.
     * 
     * @param s -
     *            the original string
     * @param size -
     *            the minimum desired length of the padded string
     * @return the original string, padded with enough spaces to make the string length the given length
     */
    public static String paddedToString(String s, int size)
    {
        if (s.length() < size)
        {
            // The pad source holds 24 spaces, so size may exceed the string's length by at most
            // 24. Strings already long enough are returned unchanged.
            s = s + "                        ".substring(0, size - s.length());
        }
        return s;
    }

    /**
     * Given a Date, returns a calendar for the given date
     * 
     * @param d -
     *            a Date date object
     * @return a Calendar for the given date, or null if d is null
     */
    public static Calendar calendarFromDate(Date d)
    {
        if (d == null)
        {
            return null;
        }
        // Uses the default time zone and locale.
        Calendar c = new GregorianCalendar();
        c.setTime(d);
        return c;
    }

    /**
     * Puts the current thread to sleep for the specified number of milliseconds, ignoring interruptions
     * 
     * @param millis the number of milliseconds
     */
    public static void sleep(int millis)
    {
        try
        {
            // A negative millis throws IllegalArgumentException. An interrupt ends the sleep
            // early. The exception clears the thread's interrupt status, and it is left cleared on
            // return.
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
            // We don't care if we are interrupted. Simply assume the sleep  is over
        }
    }

    /**
     * <pre>
     * Wrapper method around the <code>InetAddress.getLocalHost()</code> method
     * 
     * Makes a call to getLocalHost and traps the {@link UnknownHostException} and throws a RuntimeException instead.
     * </pre>
     * 
     * @return An {@link InetAddress} object
     */
    public static InetAddress getLocalHost()
    {
        try
        {
            return InetAddress.getLocalHost();
        }
        catch (UnknownHostException e)
        {
            // Turns the checked exception into an unchecked one, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * <pre>
     * Creates a String representation of an InputStream
     * 
     * Uses {@link InputStream#mark(int)} so that the stream is reset to its original position afterwards and creates
     * a String using {@link StringBuilder#toString()} method
     * </pre>
     * 
     * @param inputStream
     *            An InputStream supporting marks to produce a String from
     * @param length
     *            The amount to mark to be read ahead on the inputStream
     * @return A String version of the inputStream
     */
    public static String streamToString(InputStream inputStream, int length)
    {
        try
        {
            // The stream must support marks so it can be returned to its original state
            assert (inputStream.markSupported());
            // mark the length and create a reader to set the buffered input stream
            inputStream.mark(length + 1);
            // The reader reads to end of stream, so every byte before EOF must fit within the mark
            // limit, or the reset below can throw. The markSupported assertion runs only with
            // assertions enabled. Uses the platform default charset.
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            StringBuilder stringBuilder = new StringBuilder();
            // extract the chars from the inputStream until its end
            for (int c = inputStreamReader.read(); c != -1; c = inputStreamReader.read())
            {
                stringBuilder.append((char) c);
            }

            return stringBuilder.toString();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        finally
        {
            // reset after making our changes so that we can read the change again
            try
            {
                // Runs even after a failure. An exception thrown here replaces any exception from
                // the try block.
                inputStream.reset();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }

    }

    /**
     * Returns a reflective toString using a special cut down version.
     * Strings, Integers, Booleans and Longs are printed directly, other field
     * values are stringified reflectively as well.
     * 
     * @param o
     *            the object that needs stringified
     * @return a reflectively stringified object shortened for readability.
     */
    public static String reflectiveToString(Object o)
    {
        // Strings are printed directly rather than reflected
        if (o instanceof String)
        {
            // Reflecting a String would print its internal fields, so its value is shown directly.
            return "String[value=" + (String) o + "]";
        }

        ToStringStyle toStringStyle = new ToStringStyle()
        {
            private final Map<Object, Object> visiting = new IdentityHashMap<Object, Object>();

            {
                // These setters are protected in ToStringStyle, hence this instance initializer
                // inside the anonymous subclass.
                this.setUseShortClassName(true);
                this.setUseIdentityHashCode(false);
            }

            @Override
            public void append(StringBuffer buffer, String fieldName, Object fieldValue, Boolean fullDetail)
            {
                // Check for primitives and excluded class types that we just want the output
                // from the toString call, otherwise recurse the class to get more information
                if (fieldValue instanceof String || fieldValue instanceof Integer || fieldValue instanceof Boolean
                    || fieldValue instanceof Long)
                {
                    super.append(buffer, fieldName, fieldValue, fullDetail);
                }
                else if (visiting.containsKey(fieldValue))
                {
                    super.append(buffer, fieldName, Utils.shortClassName(fieldValue) + "[...]", fullDetail);
                }
                else
                {
                    // Every other value, including nested objects and collections, is reflected
                    // again with this same style. false leaves transient fields out, and
                    // Object.class includes inherited fields up to Object.
                    visiting.put(fieldValue, fieldValue);
                    try
                    {
                        super.append(buffer, fieldName, ReflectionToStringBuilder.reflectionToString(fieldValue, this,
                                                                                                     false, Object.class),
                                     fullDetail);
                    }
                    finally
                    {
                        visiting.remove(fieldValue);
                    }
                }
            }

        };

        return ReflectionToStringBuilder.reflectionToString(o, toStringStyle, false, Object.class);
    }

    /**
     * Returns the 1st element from the set.
     * 
     * @param set
     *            a non-empty set
     * @return if set is not null and contains at least 1 element, return element.
     * @throws IllegalArgumentException
     *             if set is null or empty.
     */
    public static <E> E getFirstElementOfSet(Set<E> set)
    {
        if (set == null || set.size() == 0)
        {
            throw new IllegalArgumentException("Given set may not be null or empty.");
        }

        Iterator<E> iter = set.iterator();
        E element = null;
        // The size check above guarantees hasNext. Which element comes first depends on the set's
        // iteration order, which a HashSet leaves undefined.
        if (iter.hasNext())
        {
            element = iter.next();
        }

        return element;
    }

    /**
     * Logs the system properties that the SMO is running under (e.g. Java version, username, etc)
     */
    public static void logSystemInformation()
    {
        // Only the product name and version go to info. Build details and the JVM environment go
        // to debug.
        logger.info("process.common.versionInfo", new Object[] { SMOVersion.PRODUCT_NAME, SMOVersion.VERSION });

        logger
                .debug("process.common.detailedVersionInfo",
                       new Object[] { SMOVersion.PRODUCT_NAME, SMOVersion.VERSION, SMOVersion.BUILD_DATE,
                               SMOVersion.CHANGEID, "" + SMOVersion.REPOSITORY_VERSION });
        logger.debug("process.common.javaVersionInfo", new Object[] { System.getProperty("java.version"),
                System.getProperty("java.vendor"), System.getProperty("java.home"), System.getProperty("java.class.path"),
                System.getProperty("user.name"), System.getProperty("user.dir") });
    }

    /**
     * <pre>
     * Returns the nice (localized if possible) message from a {@link Throwable} object
     * 
     * This method is the same as {@link Utils#prettyString(Throwable)}: it returns the
     * {@link Throwable#getLocalizedMessage}, or the toString() value if there is none
     * </pre>
     * 
     * @param t a {@link Throwable}
     * @return a human readable or localized message returned from the {@link Throwable}
     */
    public static String niceThrowableMessage(Throwable t)
    {
        return t.getLocalizedMessage() != null ? t.getLocalizedMessage() : t.toString();
    }

    /**
     * Converts an array to a set that contains toString() representations for each.
     * 
     * @param stringArray -
     *            an object array
     * @return a set that has contains toString() versions of all the objects in the array.
     *         If the array is null, null is returned.
     */
    public static Set<String> toStringSet(Object[] stringArray)
    {
        if (stringArray == null)
        {
            return null;
        }
        Set<String> stringSet = new HashSet<String>();
        for (int i = 0; i < stringArray.length; i++)
        {
            // Duplicates after toString collapse, so the set can be smaller than the array. A null
            // element throws NullPointerException.
            stringSet.add(stringArray[i].toString());
        }

        return stringSet;
    }

    /**
     * Iterate through a collection of objects and return the string representation of the list using 
     * the supplied delimiter
     * 
     * @param c - a collection objects that can be converted to strings
     * @param delimiter - the string placed between consecutive elements
     * @return the string representation of the list
     */
    public static String collectionToString(Collection<? extends Object> c, String delimiter)
    {
        StringBuilder stringBuilder = new StringBuilder();

        Iterator i = c.iterator();
        while (i.hasNext())
        {
            Object o = i.next();
            // A null element throws NullPointerException. The delimiter goes only between
            // elements, never after the last one.
            stringBuilder.append(o.toString());

            // if there is more then add a delimiter
            if (i.hasNext())
            {
                stringBuilder.append(delimiter);
            }
        }

        return stringBuilder.toString();

    }

    /**
     * Uses the configured regex to determine if a new Oracle SID is valid or not.
     * 
     * @param sid
     *            the SID to check
     * @return true if the SID is not empty and matches the configured pattern
     */
    public static boolean isValidSID(String sid)
    {
        boolean retVal = false;
        if (!isEmpty(sid))
        {
            // The pattern comes from configuration and is compiled once when the class loads, so
            // later configuration changes are not seen. matches requires the whole SID to fit the
            // pattern.
            retVal = VALID_SID_PATTERN.matcher(sid).matches();
        }

        return retVal;
    }

    /**
     * Returns a non-comma separated version of the given number ({@link NumberFormat} is used with grouping disabled)
     * 
     * @param number
     *            the number to format
     * @return the formatted number without grouping separators
     */
    public static String numberToStringNoCommas(Object number)
    {
        // The shared formatter uses the default locale and its default fraction rounding, e.g.
        // 1.23456 can come out as "1.235".
        synchronized (NUMBER_FORMAT)
        {
            return NUMBER_FORMAT.format(number);
        }
    }

}
