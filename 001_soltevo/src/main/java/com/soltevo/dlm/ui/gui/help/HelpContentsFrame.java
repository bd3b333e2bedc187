/*
 * Non-modal top-level help window with the application icon that displays the shared help contents
 * panel. Like the dialog, it registers with HelpWindowManager and delegates topic navigation, the
 * home ID and the load status to it. Showing the frame makes the manager hide the other help
 * windows and install the shared panel, last bounds and menu bar. Hiding it stores the frame's
 * bounds for the next help window. Window events are only logged.
 */
package com.soltevo.dlm.ui.gui.help;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.common.ImagesResourceManager;

import java.awt.Image;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.help.Map;
import javax.swing.JFrame;
import javax.swing.JMenuBar;

/**
 * A Frame container for the Contents Panel.
 *
 */
@SuppressWarnings({"unused"})
class HelpContentsFrame extends JFrame implements HelpWindow {
  private static NALogger logger = NALogger.getLogger(HelpContentsFrame.class);

  private static HelpContentsFrame instance;
  // The icon is resolved once, at class initialization, and is shared by the single frame
  // instance.
  protected static final Image FRAME_ICON = ImagesResourceManager.getInstance().getIcon("LOGO_SMALL").getImage();

  // The frame has no owner and is not modal, so showing it returns at once and leaves the rest of
  // the application usable.
  private HelpContentsFrame() {
    super(HelpWindowManager.FULL_TITLE);
    setIconImage(FRAME_ICON);
    // Registration must happen before the frame is shown or hidden, because
    // HelpWindowManager.setBounds rejects unregistered windows.
    HelpWindowManager.getInstance().registerWindow(this);

    // The close box only hides the frame through setVisible(false). This keeps the singleton
    // reusable and lets the manager record the last bounds.
    setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

    addWindowListener(new WindowListener() {
      public void windowActivated(final WindowEvent e) {
        logMessage(e);
      }

      public void windowClosed(final WindowEvent e) {
        logMessage(e);
      }

      public void windowClosing(final WindowEvent e) {
        logMessage(e);
      }

      public void windowDeactivated(final WindowEvent e) {
        logMessage(e);
      }

      public void windowDeiconified(final WindowEvent e) {
        logMessage(e);
      }

      public void windowIconified(final WindowEvent e) {
        logMessage(e);
      }

      public void windowOpened(final WindowEvent e) {
        logMessage(e);
      }

      private void logMessage(WindowEvent e) {
        logger.internal("Help Contents Frame: " + e.paramString() + ". Menu: " + getJMenuBar());
      }
    });
  }

  public static synchronized HelpContentsFrame getInstance() {
    if (null == instance) {
      instance = new HelpContentsFrame();
    }
    return instance;
  }

  public void setMenu(final JMenuBar menuBar) {
    setJMenuBar(menuBar);
  }

  // This override only logs; the menu bar it receives is the manager's single shared bar.
  public void setJMenuBar(final JMenuBar menubar) {
    logger.internal("Setting menubar: " + menubar);
    super.setJMenuBar(menubar);
  }

  // The manager is called before super.setVisible, so on show the shared panel and bounds are
  // installed before the frame appears. On hide, the current bounds are saved while the frame is
  // still showing.
  public void setVisible(final boolean visible) {
    if (visible) {
      HelpWindowManager.getInstance().openWindow(this);
    } else {
      HelpWindowManager.getInstance().closeWindow(this);
    }
    super.setVisible(visible);
  }

  public Map.ID getHomeId() {
    return HelpWindowManager.getInstance().getHomeId();
  }

  public void setCurrentIdToHome() {
    HelpWindowManager.getInstance().setCurrentIdToHome();
  }

  public void setCurrentID(final String currentID) {
    HelpWindowManager.getInstance().setCurrentID(currentID);
  }

  public boolean isLoadedProperly() {
    return HelpWindowManager.getInstance().isLoadedProperly();
  }

  // This is static and needs no frame instance.
  public static boolean useHelp() {
    return HelpWindowManager.getInstance().useHelp();
  }

  public void setHelpPanel(final HelpContentsPanel helpPanel) {
    setContentPane(helpPanel);
  }
}
