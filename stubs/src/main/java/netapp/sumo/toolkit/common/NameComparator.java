// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.common;

import java.util.Comparator;

/** Model objects that sort by name. */
public interface NameComparator extends Comparator {
    String getName();
}
