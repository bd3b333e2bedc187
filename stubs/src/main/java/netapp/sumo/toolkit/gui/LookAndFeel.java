// Stand-in for the GUI toolkit netapp.sumo.toolkit (not available): only what the GUI calls, on plain Swing.
package netapp.sumo.toolkit.gui;

import java.awt.Color;
import javax.swing.UIManager;

/** The toolkit's colours and the platform look and feel. */
public final class LookAndFeel {
    private static final Color PROPERTY_BACKGROUND = new Color(0xF4, 0xF2, 0xEC);
    private static final Color ALTERNATE_ROW = new Color(0xEE, 0xF2, 0xF8);
    private static final Color SELECTION_FOCUS = new Color(0x31, 0x6A, 0xC5);
    private static final Color SELECTION_NO_FOCUS = new Color(0xC8, 0xC8, 0xC8);
    private static final Color EDGE_SHADOW = new Color(0x80, 0x80, 0x80);

    private LookAndFeel() {
    }

    public static void setLookAndFeel() {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            // keep the current look and feel
        }
    }

    public static boolean isPrettyWindows() {
        return UIManager.getLookAndFeel().getClass().getName().contains("Windows");
    }

    public static Color getPropertyBackgroundColor() {
        return PROPERTY_BACKGROUND;
    }

    public static Color getAlternateTableRowColor() {
        return ALTERNATE_ROW;
    }

    public static Color getSelectionWithFocusColor() {
        return SELECTION_FOCUS;
    }

    public static Color getSelectionWithoutFocusColor() {
        return SELECTION_NO_FOCUS;
    }

    public static Color getEdgeShadowColor() {
        return EDGE_SHADOW;
    }
}
