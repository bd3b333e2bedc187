/*
 * Builds a button that opens the shared help dialog at a given topic. If the topic is empty or not
 * in the help set's combined map, it falls back to the help set's home topic. The label and icon
 * come from the attached action, and the tooltip is set directly on the button.
 */
package com.soltevo.dlm.ui.gui.help;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.event.ActionEvent;

import javax.help.HelpSetException;
import javax.swing.AbstractAction;
import javax.swing.JButton;

public class HelpButton extends JButton {

  private static final String BUTTON_LABEL   = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HELP_HELP_BUTTON_LABEL);
  private static final String BUTTON_TOOLTIP = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HELP_HELP_BUTTON_TOOL_TIP);
  private static final int   ICON_TEXT_GAP   = 10;

  /**
   * Throws HelpSetException when the help set cannot be loaded. If the topic is invalid and there
   * is no home ID, no action is set, so the button stays blank and does nothing when clicked.
   */
  public HelpButton(final String topicID) throws HelpSetException {
    super();
    setIconTextGap(ICON_TEXT_GAP);

    if (!Utils.isEmpty(BUTTON_TOOLTIP)) {
      setToolTipText(BUTTON_TOOLTIP);
    }

    SMOHelpSet  helpSet = SMOHelpSet.getInstance();
    if (Utils.isEmpty(topicID) || !helpSet.getCombinedMap().isValidID(topicID, helpSet)) {
      if (helpSet.getHomeID() != null) {
        setAction(new HelpAction(helpSet.getHomeID().getIDString()));
      }
    } else {
      setAction(new HelpAction(topicID));
    }
  }

  private static class HelpAction extends AbstractAction {
    private String topicID;

    HelpAction(String topicID) {
      // setAction copies the action's name and icon onto the button, which is why the constructor
      // never sets a label itself.
      super(BUTTON_LABEL, ImagesResourceManager.getInstance().getIcon("EVENT_UNKNOWN"));
      this.topicID = topicID;
    }

    public void actionPerformed(ActionEvent e) {
      // The dialog is a singleton, so every click reuses it. setCurrentID acts on the panel shared
      // through HelpWindowManager, so the topic is already selected when setVisible shows the
      // dialog.
      final HelpWindow help = HelpWindowManager.getInstance().getHelpDialog();
      help.setCurrentID(topicID);
      help.setVisible(true);
    }
  }
}
