/*
 * Wraps the JavaHelp JHelp viewer, with its navigator and content view, in the centre of a
 * BorderLayout. If the help set fails to load, the error is logged and recorded in loadedProperly
 * rather than thrown, which leaves the panel empty and help null. HelpWindowManager creates one
 * instance and moves it between the help windows.
 */
package com.soltevo.dlm.ui.gui.help;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.GUIConfigManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.BorderLayout;

import javax.help.HelpSetException;
import javax.help.JHelp;
import javax.help.Map;
import javax.swing.JPanel;

/**
 * A panel with the Java help tree at top-left and help appearing on the right.
 *
 */
public class HelpContentsPanel extends JPanel {
  private static final NALogger logger = NALogger.getLogger(HelpContentsPanel.class);
  private static final GUIConfigManager CONFIG_MANAGER = GlobalContext.getGUIConfigManager();

  private JHelp help;
  private boolean loadedProperly;

  public static final String TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HELP_TITLE);
  public static final String FULL_TITLE = "SnapManager for Oracle - " + TITLE;

  public HelpContentsPanel() {
    try {
      SMOHelpSet helpSet = SMOHelpSet.getInstance();
      // The configured home topic is set again on the shared help set before the viewer is built
      // from it.
      helpSet.setHomeID(SMOHelpSet.getHomeHelpTopicIDString());
      help = new JHelp(helpSet);
      setLayout(new BorderLayout());
      add(help, BorderLayout.CENTER);

      loadedProperly = true;
    } catch (HelpSetException e) {
      logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HELP_SET_NOT_FOUND,
                   new Object[]{SMOHelpSet.getHelpSetName()});
      loadedProperly = false;
    }
  }

  /**
   * Returns null when the help set cannot be loaded; the error is logged with its cause.
   */
  public Map.ID getHomeId() {
    Map.ID retVal = null;

    try {
      retVal = SMOHelpSet.getInstance().getHomeID();
    } catch (HelpSetException e) {
      logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HELP_SET_NOT_FOUND, e,
                   new Object[]{SMOHelpSet.getHelpSetName()});
    }

    return retVal;
  }

  public void setCurrentIdToHome() {
    setCurrentID(getHomeId().getIDString());
  }

  /**
   * Does nothing when the viewer was never created.
   */
  public void setCurrentID(final String currentID) {
    if (help != null) {
      help.setCurrentID(currentID);
    }
  }

  public boolean isLoadedProperly() {
    return loadedProperly;
  }

  /**
   * Help is used only when the USE_HELP setting is true and the help set also loads; a load
   * failure turns it off without logging.
   */
  public static boolean useHelp() {
    boolean useHelp = CONFIG_MANAGER.getConfigAsBoolean(GUIConfigManager.ConfigEnum.USE_HELP);

    if (useHelp) {
      try {
        SMOHelpSet.getInstance();
      } catch (HelpSetException e) {
        useHelp = false;
      }
    }

    return useHelp;
  }

  public JHelp getHelp() {
    return help;
  }
}
