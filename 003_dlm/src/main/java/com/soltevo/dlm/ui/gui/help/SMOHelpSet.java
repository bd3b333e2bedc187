package com.soltevo.dlm.ui.gui.help;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.gui.GUIBrandManager;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;
import com.soltevo.dlm.utilities.SMOLogger;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Properties;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.UIManager;

/**
 * Singleton JavaHelp help set of the application.
 * 
 * Usage is as follows
 * <code>
 *   SMOHelpSet hs = SMOHelpSet.getInstance();
 *   HelpBroker hb = hs.createHelpBroker();
 *   hb.....
 * </code>
 * 
 */
public class SMOHelpSet extends HelpSet {
  private static final SMOLogger logger = GlobalContext.getLogger(SMOHelpSet.class);

  /**
   * Set only after a successful load. A failed load leaves it null, so the next call tries again.
   */
  private static SMOHelpSet instance;
  private static final String HELP_TOPIC_PREFIX = "help.topic";

  private SMOHelpSet(ClassLoader cl, URL url) throws HelpSetException {
    super(cl, url);
  }

  /**
   * Returns a singleton instance of this class
   * 
   * @return SMOHelpSet
   * @throws HelpSetException
   */
  public static SMOHelpSet getInstance() throws HelpSetException {
    if (instance == null) {
      ClassLoader cl = SMOHelpSet.class.getClassLoader();
      URL url = HelpSet.findHelpSet(cl, GUIBrandManager.getInstance().getHelpSet());
      instance = new SMOHelpSet(cl, url);
      // The window title reuses the help frame's full title, so the two stay consistent.
      instance.setTitle(HelpContentsFrame.FULL_TITLE);
      instance.setHomeID(getHomeHelpTopicIDString());
    }
    return instance;
  }

  /**
   * Returns the JavaHelp help broker
   * 
   * @return HelpBroker
   */
  public HelpBroker getHelpBroker() {

     // UIManager defaults are application-wide. They are set before the broker is created so its
     // navigation tree picks up these icons, and later trees get them too.
     UIManager.put("Tree.leafIcon", ImagesResourceManager.getInstance().getIcon("DOCUMENT_ICON_SMALL"));
     UIManager.put("Tree.openIcon", ImagesResourceManager.getInstance().getIcon("FOLDER_ICON_SMALL"));
     UIManager.put("Tree.closeIcon", ImagesResourceManager.getInstance().getIcon("FOLDER_ICON_SMALL"));
 
 
    // Determine where the helpbroker should display 
    Dimension frameSize = new Dimension(HelpContentsFrame.getInstance().getWidth(),
        HelpContentsFrame.getInstance().getHeight());
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    int xLoc = (screenSize.width - frameSize.width) / 2;
    int yLoc = (screenSize.height - frameSize.height) / 2;
    Point location = new Point(xLoc, yLoc);

    // Use the singleton HelpSet instance to create the HelpBroker
    HelpBroker hb = instance.createHelpBroker();
    hb.setSize(frameSize);
    hb.setLocation(location);
    return hb;
  }

  /**
   * Returns the path to the help set
   * 
   * @return String
   */
  public static String getHelpSetPath() {

    return GUIBrandManager.getInstance().getHelpSet();
    
  }

  /**
   * Returns the help topic reference for the given class (if it is found in the configuration properties) or null
   * if it is not found there.
   *  
   * @param klass
   * @return String
   */
  public static String getHelpTopicIDString(Class klass) {
    // For example, HelpButton is looked up under
    // "help.topic.com.netapp.dlm.ui.gui.help.HelpButton".
    String helpTopicKey = HELP_TOPIC_PREFIX + "." + klass.getName();
    Properties props = GlobalContext.getConfigManager().getProperties();
    String helpTopicID = props.getProperty(helpTopicKey);
    // A missing topic is only logged as a warning; null is still returned to the caller.
    if (Utils.isEmpty(helpTopicID)) {
      logger.warning(MsgKey.UI_GUI_ERROR_MESSAGE_HELP_TOPIC_NOT_FOUND, new Object[]{helpTopicKey});
    }
    return helpTopicID;
  }
  
  /**
   * Returns the "Home" help topic
   * 
   * @return String
   */
  public static String getHomeHelpTopicIDString() {
    // The home topic is read from "help.topic.home". If it is missing, an error is logged and null
    // or empty is returned.
    String homeHelpTopic = GlobalContext.getConfigManager().getProperties().getProperty(HELP_TOPIC_PREFIX +".home");
    if (Utils.isEmpty(homeHelpTopic)) {
      logger.error(MsgKey.UI_GUI_ERROR_MESSAGE_HOME_HELP_TOPIC_NOT_FOUND);
    }
    return homeHelpTopic;
  }
  
}
