package com.soltevo.dlm.ui.gui.help;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.utilities.MessageManager;

import java.util.ResourceBundle;

import javax.help.HelpSetException;
import javax.swing.JButton;

/**
 * A specialized JButton whose icon and text are the same as for some
 * HelpMenuItems and that can be associated with a help topic.
 * 
 */
public class HelpButton extends JButton {
  private static final ResourceBundle MSGS = MessageManager.getInstance().getLocalizedMsgs();
  private static final String BUTTON_LABEL = MSGS.getString("ui.gui.help.helpButtonLabel");
  private static final String BUTTON_TOOLTIP = MSGS.getString("ui.gui.help.helpButtonToolTip");
  private static final int ICON_TEXT_GAP = 10;

  
  /**
   * Throws HelpSetException if the help set cannot be loaded, so no button is created without help
   * content.
   */
  public HelpButton(String topicId) throws HelpSetException {
    // The label and icon match the help menu items, so the button and the menu look the same.
    super(BUTTON_LABEL, ImagesResourceManager.getInstance().getIcon("EVENT_UNKNOWN"));
    setIconTextGap(ICON_TEXT_GAP);
    // An empty tooltip message is skipped rather than shown as a blank tooltip.
    if (!Utils.isEmpty(BUTTON_TOOLTIP)) {
      setToolTipText(BUTTON_TOOLTIP);      
    }    

    // Fall back to the home topic when the given topic is missing or unknown
    SMOHelpSet helpSet = SMOHelpSet.getInstance();
    // A topic id absent from the combined map would point the broker at nothing, so such ids are
    // replaced by the home topic.
    if (Utils.isEmpty(topicId) || !helpSet.getCombinedMap().isValidID(topicId, helpSet)) {
      if (helpSet.getHomeID() != null) {
        helpSet.getHelpBroker().enableHelpOnButton(this, helpSet.getHomeID().getIDString(), null);
      }
    } else {
      helpSet.getHelpBroker().enableHelpOnButton(this, topicId, null);      
    }
  }
}
