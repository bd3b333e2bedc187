package com.soltevo.common.util;

import java.util.Collection;

/**
 * Static helpers for strings.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * @return true for null or ""
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * @return true for null, "" or whitespace only
     */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * The toString() of the elements, separated by the delimiter.
     */
    public static String collectionToString(Collection<?> c, String delimiter) {
        return CollectionUtils.collectionToString(c, delimiter);
    }

    /**
     * @return whether s contains any of the substrings (false for a null s)
     */
    public static boolean containsAny(String s, String... substrings) {
        if (s == null) {
            return false;
        }
        for (String substring : substrings) {
            if (substring != null && s.contains(substring)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return how many characters at the start of s are upper case ("SMOServer" gives 4)
     */
    public static int countInitialUpperCaseChars(String s) {
        int count = 0;
        while (count < s.length() && Character.isUpperCase(s.charAt(count))) {
            count++;
        }
        return count;
    }

    /**
     * @return s with its first character in lower case ("BackupOperation" gives "backupOperation")
     */
    public static String initialLowerCase(String s) {
        if (isEmpty(s)) {
            return s;
        }
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }
}
