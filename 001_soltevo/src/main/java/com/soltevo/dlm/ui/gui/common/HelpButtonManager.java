package com.soltevo.dlm.ui.gui.common;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.help.HelpButton;
import com.soltevo.dlm.ui.gui.help.SMOHelpSet;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.Hashtable;

import javax.help.HelpSetException;

/**
 * The HelpButtonManager creates and stores help buttons for re-use.
 */
public class HelpButtonManager {

    private static final NALogger logger = NALogger.getLogger(HelpButtonManager.class);
    private static HelpButtonManager instance = new HelpButtonManager();

    private Hashtable<String, HelpButton> buttonTable;

    /**
     * Private constructor for creating a HelpButtonManager
     */
    private HelpButtonManager() {
        buttonTable = new Hashtable<String, HelpButton>();
    }

    /**
     * Gets an instance of the HelpButtonManager
     * 
     * @return HelpButtonManager
     */
    public static HelpButtonManager getInstance() {
        if (instance == null) {
            instance = new HelpButtonManager();
        }
        return instance;
    }

    /**
     * Get a help button for the requested help topic id.
     * 
     * @param topicId
     * @return help button or null
     */
    public HelpButton getHelpButton(String topicId) {
        HelpButton button = null;

        if (com.soltevo.dlm.common.Utils.isEmpty(topicId)) {
            topicId = SMOHelpSet.getHomeHelpTopicIDString();
        }

        synchronized (buttonTable) {
            button = buttonTable.get(topicId);
            if (button == null) {
                try {
                    button = new HelpButton(topicId);
                    // The button's action will be null if topic id is not valid
                    if (button.getAction() == null) {
                        logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HELP_TOPIC_IS_NOT_AVAILABLE, new Object[] { topicId });
                        button = null;
                    } else {
                        buttonTable.put(topicId, button);
                    }
                } catch (HelpSetException e) {
                    logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HELP_SET_NOT_FOUND, e,
                            new Object[] { SMOHelpSet.getHelpSetName() });
                }
            }
        }
        return button;
    }

}
