/*
 * Singleton that coordinates the help frame and the help dialog. It owns the single contents
 * panel, the File menu bar and the last-known window bounds, and lets only one help window be
 * visible at a time. Windows register when they are built. openWindow hides the others and pushes
 * the panel, bounds and menu to the window being shown, and closeWindow saves a window's bounds
 * when it hides. Swing lets a component have only one parent, so installing the panel or menu in
 * one window takes it away from the previous one.
 */
package com.soltevo.dlm.ui.gui.help;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.GUIConfigManager;
import com.soltevo.dlm.ui.gui.common.Utils;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.help.HelpSetException;
import javax.help.Map;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Manages when the contents is open and how large the windows are.
 *
 */
public class HelpWindowManager {
  private static final NALogger logger = NALogger.getLogger(HelpWindowManager.class);
  private static final GUIConfigManager CONFIG_MANAGER = GlobalContext.getGUIConfigManager();

  /**
   * The instance is created eagerly at class initialization.
   */
  private static HelpWindowManager instance = new HelpWindowManager();

  private Rectangle bounds;

  private JMenuBar menuBar;
  private HelpContentsPanel helpPanel;

  /**
   * Holds the registered windows. registerWindow keeps out duplicates, and only windows in this
   * list may update the bounds.
   */
  private List<HelpWindow> helpWindows;

  public static final String TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HELP_TITLE);
  public static final String FULL_TITLE = "SnapManager for Oracle - " + TITLE;
  public static final int DEFAULT_WIDTH = 650;
  public static final int DEFAULT_HEIGHT = 650;


  private HelpWindowManager() {
    helpWindows = new ArrayList<HelpWindow>();
    menuBar = createMenuBar();

    bounds = new Rectangle();

    // If the configured width cannot be parsed, the default of 650 is used; the height follows the
    // same rule.
    try {
      bounds.width = CONFIG_MANAGER.getConfigAsInt(GUIConfigManager.ConfigEnum.HELP_FRAME_WIDTH);
    } catch (NumberFormatException nfe) {
      bounds.width = DEFAULT_WIDTH;
    }

    try {
      bounds.height = CONFIG_MANAGER.getConfigAsInt(GUIConfigManager.ConfigEnum.HELP_FRAME_HEIGHT);
    } catch (NumberFormatException nfe) {
      bounds.height = DEFAULT_HEIGHT;
    }

    // The window is centred on the screen. For example, a 1920x1080 screen and a 650x650 window
    // give x=635 and y=215. A window larger than the screen gives a negative coordinate.
    Point point = getLocation(bounds.width, bounds.height);
    bounds.x = point.x;
    bounds.y = point.y;

    helpPanel = new HelpContentsPanel();
  }

  public synchronized void registerWindow(HelpWindow window) {
    if (!helpWindows.contains(window)) {
      helpWindows.add(window);
    }
  }

  public static synchronized HelpWindowManager getInstance() {
    if (instance == null) {
      instance = new HelpWindowManager();
    }
    return instance;
  }

  /**
   * Example: screen width 1280 and window width 650 give x = (1280-650)/2 = 315.
   */
  protected synchronized Point getLocation(int width, int height) {
    final Rectangle  screenSize = Utils.getScreenBounds();
    final int        xLoc = (screenSize.width  - width)/2;
    final int        yLoc = (screenSize.height - height)/2;

    Point point = new Point(xLoc, yLoc);
    return point;
  }

  protected synchronized Rectangle getBounds() {
    return bounds;
  }

  /**
   * Throws for unregistered windows. The stored rectangle becomes the bounds applied to the next
   * window that opens.
   */
  protected synchronized void setBounds(HelpWindow window, Rectangle bounds) {
    if (!helpWindows.contains(window)) {
      throw new RuntimeException("Window must be registerd with the WindowManager before using it.");
    }

    this.bounds = bounds;
  }

  public synchronized void closeWindow(HelpWindow window) {
    setBounds(window, window.getBounds());
  }

  /**
   * Hiding the other windows calls their setVisible(false), which re-enters closeWindow. Their
   * bounds are therefore saved before getBounds is applied to this window. Java monitors are
   * reentrant, so the nested synchronized calls do not deadlock.
   */
  public synchronized void openWindow(HelpWindow window) {
    // Close all other open windows.
    closeOtherWindows(window);

    // Make sure that the window is properly configured, depending on the most recently opened window.
    window.setHelpPanel(helpPanel);
    window.setBounds(getBounds());
    window.setMenu(getMenuBar());
  }

  /**
   * Windows are compared with equals, and only visible ones are hidden, so hidden windows keep
   * their saved bounds untouched.
   */
  public synchronized void closeOtherWindows(HelpWindow window) {
    for (HelpWindow hw : helpWindows) {
      if (!hw.equals(window) && hw.isVisible()) {
        hw.setVisible(false);
      }
    }
  }

  /**
   * This repeats the USE_HELP and help set check found in HelpContentsPanel.useHelp.
   */
  public boolean useHelp() {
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

  /**
   * Instance initializers run before the constructor body, so this action exists by the time
   * createMenuBar uses it. It hides every visible help window, and each one saves its bounds on
   * the way out.
   */
  private Action closeAction = new AbstractAction(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_FILE_EXIT)) {
    public void actionPerformed(final ActionEvent e) {
      for (HelpWindow window : helpWindows) {
        if (window.isVisible()) {
          window.setVisible(false);
        }
      }
    }
  };

  private JMenuBar createMenuBar() {
    final JMenuBar mb = new JMenuBar();
    final JMenu    fileMenu = new JMenu(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_FILE));
    fileMenu.setMnemonic(KeyEvent.VK_F);

    // One menu bar is built and shared, so whichever window opens last holds it.
    final JMenuItem exitItem = new JMenuItem(closeAction);
    exitItem.setMnemonic(KeyEvent.VK_X);

    fileMenu.add(exitItem);

    mb.add(fileMenu);

    return mb;
  }

  public JMenuBar getMenuBar() {
    return menuBar;
  }

  /**
   * Returns null when the help set cannot be loaded; callers such as setCurrentIdToHome check for
   * this.
   */
  public synchronized Map.ID getHomeId() {
    Map.ID retVal = null;

    try {
      retVal = SMOHelpSet.getInstance().getHomeID();
    } catch (HelpSetException e) {
      logger.error(GuiMsgKey.UI_GUI_ERROR_MESSAGE_HELP_SET_NOT_FOUND, e,
                   new Object[]{SMOHelpSet.getHelpSetName()});
    }

    return retVal;
  }

  /**
   * Does nothing when there is no home ID, as getHomeId can return null.
   */
  public synchronized void setCurrentIdToHome() {
    Map.ID homeId = getHomeId();
    if (homeId != null) {
      setCurrentID(homeId.getIDString());
    }
  }

  /**
   * Does nothing when the panel failed to build its viewer.
   */
  public synchronized void setCurrentID(final String currentID) {
    if (helpPanel.getHelp() !=  null) {
      helpPanel.getHelp().setCurrentID(currentID);
    }
  }

  public boolean isLoadedProperly() {
    return helpPanel.isLoadedProperly();
  }

  /**
   * The first call constructs the frame, which registers itself with this manager.
   */
  public HelpWindow getHelpFrame() {
    return HelpContentsFrame.getInstance();
  }

  /**
   * The first call constructs the modal dialog, which registers itself with this manager.
   */
  public HelpWindow getHelpDialog() {
    return HelpContentsDialog.getInstance();
  }
}
