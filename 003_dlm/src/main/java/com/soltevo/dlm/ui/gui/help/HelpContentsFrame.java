package com.soltevo.dlm.ui.gui.help;

import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MessageManager;
import com.soltevo.dlm.utilities.SMOLogger;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.help.HelpSetException;
import javax.help.JHelp;
import javax.help.Map;
import javax.swing.WindowConstants;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.util.WindowUtil;

/**
 * Represents the help contents
 * 
 */
public class HelpContentsFrame extends SFrame
{
  private static SMOLogger logger = GlobalContext.getLogger(HelpContentsFrame.class);

  /**
   * Created lazily by the synchronized getInstance, and reused after the window closes.
   */
  private static HelpContentsFrame instance;
  private int width;
  private int height;
  private JHelp help;
  private boolean loadedProperly;

  private static final ResourceBundle MESSAGES = MessageManager.getInstance().getLocalizedMsgs();
  
  public static final String TITLE = MESSAGES.getString("ui.gui.help.title");
  public static final String FULL_TITLE = MESSAGES.getString("ui.gui.productName") + " - " + TITLE;
  public static final int DEFAULT_WIDTH = 650;
  public static final int DEFAULT_HEIGHT = 650;
  
  private HelpContentsFrame()
  {
    super(false);
    
    Properties props = GlobalContext.getConfigManager().getProperties();
    
    // Determine what the width and height of this frame is
    String prop = props.getProperty("help.frame.width");
    try
    {
      // A missing property gives null, and new Integer(null) throws NumberFormatException. So both
      // missing and non-numeric values fall back to 650.
      width = new Integer(prop).intValue();
    } catch (NumberFormatException e)
    {
      width = DEFAULT_WIDTH;
    } 
    prop = props.getProperty("help.frame.height");
    try
    {
      height = new Integer(prop).intValue();
    } catch (NumberFormatException e)
    {
      height = DEFAULT_HEIGHT;
    } 
    
    try
    {
      
      // Create a JHelp instance of the singleton help set, then add it
      // to this frame and set some defaults
      SMOHelpSet helpSet = SMOHelpSet.getInstance();
      // The home topic is read again from the configuration each time the frame is built.
      helpSet.setHomeID(SMOHelpSet.getHomeHelpTopicIDString());
      help = new JHelp(helpSet);
      setSize(width, height);
      getContentPane().add(help);
      // Hiding rather than disposing keeps the singleton usable after the user closes it.
      setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
      loadedProperly = true;
    } catch (HelpSetException e)
    {
      logger.error("ui.gui.errorMessage.helpSetNotFound", new Object[]{SMOHelpSet.getHelpSetPath()}, e);
      // On failure help stays null, so setCurrentID does nothing. Callers can check
      // isLoadedProperly.
      loadedProperly = false;
    }
    
  }
  
  /** {@inheritDoc} */
  protected String getFrameTitle()
  {
    return TITLE;
  }
  
  protected Point getNextLocation(Dimension frameSize) {
    Dimension screenSize = getToolkit().getScreenSize();
    // Centres the frame on screen. Example: a 1280x1024 screen with a 650x650 frame gives (315,
    // 187). The result is negative when the frame is larger than the screen.
    int xLoc = (screenSize.width - frameSize.width) / 2;
    int yLoc = (screenSize.height - frameSize.height) / 2;
    return new Point(xLoc, yLoc);
  }
  
  /**
   * Returns a singleton instance of this class
   * 
   * @return HelpContentsFrame
   */
  public static synchronized HelpContentsFrame getInstance()
  {
    if (instance == null)
    {
      instance = new HelpContentsFrame();
    }
    return instance;
  }
  
  /**
   * Returns the height
   * 
   * @return int
   */
  @Override
  public int getHeight()
  {
    // Returns the configured height, not the current on-screen height. SMOHelpSet sizes the help
    // broker from it.
    return height;
  }
  
  /**
   * Returns the width
   * 
   * @return int
   */
  @Override
  public int getWidth()
  {
    return width;
  }
  
  /**
   * Gets the home ID for the help set
   * 
   * @return ID
   */
  public Map.ID getHomeId()
  {
    // Stays null when the help set cannot be loaded.
    Map.ID retVal = null;
    try
    {
      retVal = SMOHelpSet.getInstance().getHomeID();
    } catch (HelpSetException e)
    {
      logger.error("ui.gui.errorMessage.helpSetNotFound", new Object[]{SMOHelpSet.getHelpSetPath()}, e);
    } 
    return retVal;
  }
  
  /**
   * Sets the current id to the home id
   */
  public void setCurrentIdToHome()
  {
    Map.ID homeId = getHomeId();
    if (homeId != null)
    {
      setCurrentID(homeId.getIDString());
    }
  }

  /**
   * Shows the help topic for the given ID string.
   * 
   * @param id id String
   */
  public void setCurrentID(String id) {
    if (help != null) {
      help.setCurrentID(id);
    }
  }

  /**
   * Centers the frame
   */
  protected void centerDialog() {
    WindowUtil.centerWindow(this, null);
  }
  
  /**
   * Returns true if help was loaded properly, false if not
   *
   * @return boolean
   */
  public boolean isLoadedProperly()
  {
    return loadedProperly;
  }

  /**
   * Returns true if the help property is set to true and the help file exists
   *
   * @return boolean
   */
  public static boolean useHelp()
  {
    String useHelpStr = GlobalContext.getConfigManager().getProperties().getProperty("help.useHelp");
    // Only "true", in any case, enables help; a missing property disables it.
    boolean useHelp = Boolean.parseBoolean(useHelpStr);
    if (useHelp)
    {
      try
      {
        // Loading the help set here also caches the singleton for later calls.
        SMOHelpSet.getInstance();
        // even if help is enabled, if the file can't be found
        // there is no sense showing the help menu items.
      } catch (HelpSetException e)
      {
        useHelp = false;
      } 
    } 
    return useHelp;
  }
  
}
