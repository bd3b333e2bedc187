/*
 * Hands out one shared HelpButton per help topic, creating it on first request and caching it by
 * topic ID. Callers must handle a null result, which comes back when the help set cannot be
 * loaded.
 */
package com.soltevo.dlm.ui.gui.common;

import com.soltevo.dlm.ui.gui.help.HelpButton;
import com.soltevo.dlm.ui.gui.help.SMOHelpSet;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.util.Hashtable;

import javax.help.HelpSetException;

public class HelpButtonManager {

    private static SMOLogger logger = GlobalContext
            .getLogger(HelpButtonManager.class);

    private static HelpButtonManager instance = new HelpButtonManager();
    
    private Hashtable<String, HelpButton> buttonTable = new Hashtable<String, HelpButton>();

    private HelpButtonManager() {
    }

    public static HelpButtonManager getInstance() {
        if (instance == null) {
            instance = new HelpButtonManager();
        }
        return instance;
    }

    public HelpButton getHelpButton(String topicId) {
        HelpButton button = null;
        // A null or empty topic is mapped to the home topic, so all such requests share one
        // button.
        if (com.soltevo.dlm.common.Utils.isEmpty(topicId)) {
            // use the home topic instead
            topicId = SMOHelpSet.getHomeHelpTopicIDString();
        }


        // Holding the table lock across lookup and creation keeps two threads from building
        // separate buttons for the same topic.
        synchronized (buttonTable) {

            button = buttonTable.get(topicId);

            if (button == null){
                try {
                    button = new HelpButton(topicId);
                    buttonTable.put(topicId, button);
                } catch (HelpSetException e) {
                    // Nothing is cached on failure, so the next request for this topic tries
                    // again.
                    logger.error("ui.gui.errorMessage.helpSetNotFound",
                            new Object[] {SMOHelpSet.getHelpSetPath()}, e);
                }
            }
        }

        return button;
    }
}
