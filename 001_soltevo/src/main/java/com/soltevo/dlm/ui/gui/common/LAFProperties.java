package com.soltevo.dlm.ui.gui.common;

import java.awt.Color;

import javax.swing.border.AbstractBorder;
import javax.swing.border.EmptyBorder;

/**
 * This is a repository for Look and Feel properties used by the various GUI
 * components
 **/
public class LAFProperties {

    // comment column stats

    /**
     * Specifies the number of columns in the comment fields on the various
     * property pages
     */
    public static final int PROPERTIES_COMMENT_COLUMNS = 20;

    /** Specifies the number of columns in the comment fields in the wizards */
    public static final int WIZARD_COMMENT_COLUMNS = 30;

    // mail id column stats

    /** Specifies the number of columns in the mail id field in the wizards */
    public static final int WIZARD_MAIL_ID = 16;

    // subject column stats

    /** Specifies the number of columns in the subject field in the wizards */
    public static final int WIZARD_SUBJECT_COLUMNS = 15;

    // text field columns stats

    /** Specifies the number of columns in the field in the wizards */
    public static final int WIZARD_TEXTFIELD_COLUMNS = 16;

    /** Specifies the number of columns in the field in the wizards */
    public static final int WIZARD_PORTFIELD_COLUMNS = 5;

    /** Specifies the number of columns in the field in the wizards */
    public static final int WIZARD_NOTIFICATION_PORTFIELD_COLUMNS = 2;

    /** The default number of columns for fields on the properties pages */
    public static final int PROPERTIES_TEXTFIELD_COLUMNS = 14;

    /**
     * Specifies the number of columns in the port field on the properties pages
     */
    public static final int PROPERTIES_PORTFIELD_COLUMNS = 5;

    // wizard window stats

    /** The width of the wizard windows */
    public static final int WIZARD_WINDOW_WIDTH = 600;

    /** The height of the wizard windows */
    public static final int WIZARD_WINDOW_HEIGHT = 500;

    // clone wizard window stats

    /** The width of the clone wizard windows */
    public static final int CLONE_WIZARD_WINDOW_WIDTH = 700;

    /** The height of the clone wizard windows */
    public static final int CLONE_WIZARD_WINDOW_HEIGHT = 550;

    // clonesplit wizard window stats

    /** The width of the clonesplit wizard windows */
    public static final int CLONESPLIT_WIZARD_WINDOW_WIDTH = 600;

    /** The height of the clonesplit wizard windows */
    public static final int CLONESPLIT_WIZARD_WINDOW_HEIGHT = 500;

    // clonesplit estimate dialog window stats

    /** The width of the clonesplit estimate dialog windows */
    public static final int CLONESPLIT_ESTIMATE_DIALOG_WIDTH = 425;

    /** The mininum height of the clonesplit estimate dialog windows */
    public static final int CLONESPLIT_ESTIMATE_DIALOG_HEIGHT = 275;

    /**
     * The minimum height of the clonesplit estimate dialog windows with an
     * exception
     */
    public static final int CLONESPLIT_ESTIMATE_EXCEPTION_DIALOG_HEIGHT = 125;

    /**
     * The backup, restore, profile and properties windows are sized separately from the generic
     * wizard size. Restore and profile are taller than its 500, at 550 and 525.
     */
    public static final int BACKUP_WIZARD_WINDOW_WIDTH = 600;
    public static final int BACKUP_WIZARD_WINDOW_HEIGHT = 500;

    public static final int RESTORE_WIZARD_WINDOW_WIDTH = 600;
    public static final int RESTORE_WIZARD_WINDOW_HEIGHT = 550;

    public static final int PROFILE_WIZARD_WINDOW_WIDTH = 600;
    public static final int PROFILE_WIZARD_WINDOW_HEIGHT = 525;

    public static final int PROPERTIES_WINDOW_WIDTH = 450;
    public static final int PROPERTIES_WINDOW_HEIGHT = 550;

    // description stats

    /**
     * The number to add to the base font size to attain a proper font for the
     * description sections on the various panels
     */
    public static final int DESCRIPTION_FONT_DIFF = 2;

    /**
     * The number to use as the left indentation in the border for the
     * description sections
     */
    public static final int DESCRIPTION_INDENTATION = 15;

    /**
     * The number to use as the top insets in the border for the description
     * sections
     */
    public static final int DESCRIPTION_INSETS_TOP = -1;

    /**
     * The number to use as the bottom insets in the border for the description
     * sections
     */
    public static final int DESCRIPTION_INSETS_BOTTOM = -1;

    /**
     * The number to use as the top insets in the border for the non-description
     * sections
     */
    public static final int NON_DESCRIPTION_INSETS_TOP = -6;

    /**
     * The number to use as the bottom insets in the border for the
     * non-description sections
     */
    public static final int NON_DESCRIPTION_INSETS_BOTTOM = -6;

    // border stats

    /**
     * The border to be used when a panel is focused and can display its
     * borders. Shown on buttons, radio buttons, checkboxes, and panels on
     * wizards.
     */
    public static final DotDashBorder FOCUS_BORDER;
    static {
        // Dotted, 1 thick, gray. UNFOCUS_BORDER copies this thickness, so changing the thickness
        // here changes both borders.
        FOCUS_BORDER = new DotDashBorder(DotDashBorder.DOT, 1, Color.GRAY);
    }

    /**
     * The border to be used when a panel is not focused and cannot display its
     * borders. Shown on buttons, radio buttons, checkboxes, and panels on
     * wizards.
     */
    public static final AbstractBorder UNFOCUS_BORDER;
    static {
        // The empty border has the same thickness as FOCUS_BORDER on all four sides, so swapping
        // between the two on focus change keeps the content from shifting. Static initializers run
        // in source order, so this block must stay after the one that sets FOCUS_BORDER.
        UNFOCUS_BORDER = new EmptyBorder(FOCUS_BORDER.getThickness(), FOCUS_BORDER.getThickness(),
                FOCUS_BORDER.getThickness(), FOCUS_BORDER.getThickness());
    }

    // error dialog stats
    public static final int ERROR_DIALOG_TEXT_WIDTH = 60;

    // constant with the row height for the report
    public static final int REPORT_ROW_HEIGHT = 18;
}
