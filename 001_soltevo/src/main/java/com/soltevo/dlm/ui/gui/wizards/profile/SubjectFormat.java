/*
 * Shows a modal dialog hosting a SubjectPanel for editing a notification subject format, filled
 * from a profile's name, database name, SID and host. Only the three-argument constructor builds
 * the content: it stores the button, parent and settings, sets the title, then calls display.
 * display adds the panel, sizes the dialog from GUI configuration (falling back to 500 by 400 when
 * a value cannot be parsed), centers it on the parent and marks it modal. getFormatOutputField
 * needs display to have run first.
 */
package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.GUIConfigManager;
import com.soltevo.dlm.ui.gui.profile.subject.SubjectPanel;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;

public class SubjectFormat extends JDialog {
    private static final NALogger logger = NALogger.getLogger(SubjectFormat.class);
    /**
     * Fetched once when the class is initialized and shared by every dialog.
     */
    private static final GUIConfigManager CONFIG_MANAGER = GlobalContext.getGUIConfigManager();

    private Window parent;
    private JButton button;
	/**
	 * These hold whatever sizes the configuration yielded in display; they stay 0 if reading
	 * failed before assignment.
	 */
	public int width, height;
	public static final int DEFAULT_WIDTH = 500;
	public static final int DEFAULT_HEIGHT = 400;

    /**
     * This placeholder is replaced by the settings passed to the three-argument constructor.
     */
    ProfileSettings settings = new ProfileSettings();
    private SubjectPanel subjectFormat;

	public SubjectFormat(JFrame parent) {
		super(parent);
	}

	/**
	 * This constructor calls the no-owner JDialog constructor, so parent serves only to position
	 * the dialog in display.
	 */
	public SubjectFormat(JButton button, Window parent, ProfileSettings settings) {
        this.button = button;
        this.parent = parent;
        setTitle(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_SUBJECT_TITLE));
        this.settings = settings;
        display();
	}

    public void display() {
        subjectFormat = new SubjectPanel(this, this.button, null, settings.getProfileName(), settings.getDbName(),
                settings.getDbSid(), settings.getDbHost(), null, false);
        add(subjectFormat, BorderLayout.CENTER);
        GlobalContext.getGUIConfigManager();
        try {
        // If either value fails to parse, the NumberFormatException skips the rest of the block
        // and the defaults apply. If width was parsed but height failed, width keeps its value,
        // yet the dialog is still sized 500 by 400.
        width = CONFIG_MANAGER.getConfigAsInt
        (GUIConfigManager.ConfigEnum.SUBJECT_WINDOW_WIDTH);
        height = CONFIG_MANAGER.getConfigAsInt
        (GUIConfigManager.ConfigEnum.SUBJECT_WINDOW_HEIGHT);
            logger.info(GuiMsgKey.UI_GUI_DIMENSIONS_SUCCESS_MESSAGE,
                    new Object[] {Integer.valueOf(width), Integer.valueOf(height)});
            setSize(new Dimension(width, height));
        }

        catch (NumberFormatException intParseException) {
            logger.info(GuiMsgKey.UI_GUI_DIMENSIONS_INTEGER_PARSE_ERROR_MESSAGE,
                    new Object[] {Integer.valueOf(width), Integer.valueOf(height)});
            setSize(new Dimension(DEFAULT_WIDTH, DEFAULT_HEIGHT));
        }
        // Done after sizing, so the centering uses the final dimensions.
        setLocationRelativeTo(this.parent); // center it against the parent
        // display does not show the dialog. Once it is made visible, being modal, setVisible
        // blocks until the dialog is closed.
        setModal(true);
    }
    public JTextField getFormatOutputField() {
        return subjectFormat.getFormatOutputField();
    }
}
