/*
 * Holds the single JavaHelp HelpSet. It is found by the configured name on this class's loader,
 * then given the help title and the configured home topic. The static helpers read the GUI
 * configuration to resolve a producer's topic key into a help ID, logging when none is found.
 * getHelpBroker builds a broker sized to HelpWindowManager's current bounds and centred on the
 * screen, and it also changes the global tree icons.
 */
package com.soltevo.dlm.ui.gui.help;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.common.GUIConfigManager;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.UIManager;

/**
 * This is the master HelpSet object, holds the single object for SMO.
 *
 * Uses the GUI configuration manager to look up the help set name,
 * the home topic and the help topic IDs.
 *
 */
public class SMOHelpSet extends HelpSet {
  private static final NALogger logger = NALogger.getLogger(SMOHelpSet.class);
  private static final GUIConfigManager CONFIG_MANAGER = GlobalContext.getGUIConfigManager();

  private static SMOHelpSet instance;

  /**
   * The prefix is read once, when the class initializes.
   */
  private static final String HELP_TOPIC_PREFIX = CONFIG_MANAGER.getConfigAsString(GUIConfigManager.ConfigEnum.HELP_TOPIC_PREFIX);

  private SMOHelpSet(ClassLoader cl, URL url) throws HelpSetException {
    super(cl, url);
  }

  /**
   * If loading throws, instance stays null, so every later call tries again and throws again.
   */
  public static synchronized SMOHelpSet getInstance() throws HelpSetException {
    if (null == instance) {
      final ClassLoader cl = SMOHelpSet.class.getClassLoader();
      final URL url = HelpSet.findHelpSet(cl, getHelpSetName());
      instance = new SMOHelpSet(cl, url);
      instance.setTitle(HelpWindowManager.FULL_TITLE);
      instance.setHomeID(getHomeHelpTopicIDString());
    }

    return instance;
  }

  public HelpBroker getHelpBroker() {
    // UIManager.put changes global Swing defaults, so these icons also apply to trees created
    // anywhere after this call.
    UIManager.put("Tree.leafIcon", ImagesResourceManager.getInstance().getIcon("DOCUMENT_ICON_SMALL"));
    UIManager.put("Tree.openIcon", ImagesResourceManager.getInstance().getIcon("FOLDER_ICON_SMALL"));
    UIManager.put("Tree.closeIcon", ImagesResourceManager.getInstance().getIcon("FOLDER_ICON_SMALL"));

    final Dimension frameSize = HelpWindowManager.getInstance().getBounds().getSize();
    final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centring uses the full Toolkit screen size. For example, a 1600x900 screen and a 650x650
    // frame give (475,125).
    final int       xLoc = (screenSize.width  - frameSize.width)/2;
    final int       yLoc = (screenSize.height - frameSize.height)/2;
    final Point     location = new Point(xLoc, yLoc);

    final HelpBroker hb = instance.createHelpBroker();

    hb.setSize(frameSize);
    hb.setLocation(location);

    return hb;
  }

  public static String getHelpSetName() {
    return CONFIG_MANAGER.getConfigAsString(GUIConfigManager.ConfigEnum.HELP_SET_NAME);
  }

  public static String getHelpTopicIDString(final HelpTopicKeyProducer keyProducer) {
    // For example, a prefix of "help" and a producer key of "backup" give the property key
    // "help.backup".
    final String helpTopicKey = HELP_TOPIC_PREFIX + "." + keyProducer.getTopicKey();
    final String helpTopicID = CONFIG_MANAGER.getProperties().getProperty(helpTopicKey);

    // A missing or empty ID is logged as a warning and returned as is. HelpButton then falls back
    // to the home topic.
    if (Utils.isEmpty(helpTopicID)) {
      logger.warn(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HELP_TOPIC_NOT_FOUND,
                  new Object[]{helpTopicKey});
    }

    return helpTopicID;
  }

  public static String getHomeHelpTopicIDString() {
    final String homeHelpTopic = CONFIG_MANAGER.getConfigAsString(GUIConfigManager.ConfigEnum.HELP_HOME);

    // The missing home topic is logged as an error, but the empty or null value is still returned.
    if (Utils.isEmpty(homeHelpTopic)) {
      logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HOME_HELP_TOPIC_NOT_FOUND);
    }

    return homeHelpTopic;
  }
}
