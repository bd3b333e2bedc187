package com.soltevo.dlm.ui.gui.common;

import java.awt.Color;

import javax.swing.border.AbstractBorder;
import javax.swing.border.EmptyBorder;

/**
 * This class defines constants used to specify look and feel properties
 * such as component size.
 */
public class LAFProperties {
    // Text field default columns:
    //   Wizard = 16 columns wide
    //   Properties = 14 columns wide
    /** Wizard dialog text field width */
    public static final int WIZARD_TEXTFIELD_COLUMNS = 16;
    /** Wizard dialog port field width */
    public static final int WIZARD_PORTFIELD_COLUMNS = 5;
    /** Properties dialog text field width */
    public static final int PROPERTIES_TEXTFIELD_COLUMNS = 14;
    /** Properties dialog port field width */
    public static final int PROPERTIES_PORTFIELD_COLUMNS = 5;

    /** Wizard dialog window width */
    public static final int WIZARD_WINDOW_WIDTH = 500;
    /** Wizard dialog window height */
    public static final int WIZARD_WINDOW_HEIGHT = 416;
    /** Properties dialog window width */
    public static final int PROPERTIES_WINDOW_WIDTH = 333;
    /** Properties dialog window height */
    public static final int PROPERTIES_WINDOW_HEIGHT = 470;

    /** Difference between the font of the component label and the 
     * description label in a DescribedField */
    public static final int DESCRIPTION_FONT_DIFF = 2;

    /** Distance between the component and the description of the 
     * component in a DescribedField */
    public static final int DESCRIPTION_INDENTATION = 15;

    /** Border to use when labels are focused */
    public static final DotDashBorder FOCUS_BORDER = new DotDashBorder(DotDashBorder.DOT, 1, Color.GRAY);

    /** Border to use when labels aren't focused (just empty space) */
    public static final AbstractBorder UNFOCUS_BORDER =
        new EmptyBorder(FOCUS_BORDER.getThickness(), FOCUS_BORDER.getThickness(),
                FOCUS_BORDER.getThickness(), FOCUS_BORDER.getThickness());

    
}
