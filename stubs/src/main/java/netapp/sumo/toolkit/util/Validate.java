// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.util;

/** Input checks. */
public final class Validate {
    private Validate() {
    }

    /**
     * Checks a name against the characters it may hold.
     *
     * @return true when every character of the name is one of the given characters (false for a
     *         null or empty name)
     */
    public static boolean isInvalidCharInName(String name, char[] allowed) {
        if (name == null || name.length() == 0) {
            return false;
        }
        for (char c : name.toCharArray()) {
            if (new String(allowed).indexOf(c) < 0) {
                return false;
            }
        }
        return true;
    }
}
