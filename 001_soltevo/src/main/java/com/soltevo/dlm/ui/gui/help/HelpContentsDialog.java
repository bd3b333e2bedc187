/*
 * Modal help dialog, owned by the current application's parent frame, that displays the shared
 * help contents panel. Topic navigation, the home ID and the load status are all delegated to
 * HelpWindowManager. When the dialog is shown, the manager hides the other help windows and
 * installs the shared panel, bounds and menu bar. When it is hidden, the manager records the
 * dialog's bounds so the next help window opens at the same size and place. Window events are only
 * logged.
 */
package com.soltevo.dlm.ui.gui.help;

import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.help.Map;
import javax.swing.JDialog;
import javax.swing.JMenuBar;

/**
 * A Dialog container for the Contents Panel.
 *
 */
@SuppressWarnings({"unused"})
class HelpContentsDialog extends JDialog implements HelpWindow {
  private static NALogger logger = NALogger.getLogger(HelpContentsDialog.class);

  // This singleton is created lazily by getInstance and then reused for the life of the
  // application.
  private static HelpContentsDialog instance;

  private HelpContentsDialog() {
    // The dialog registers in its constructor because HelpWindowManager.setBounds throws for any
    // window that is not registered, and closeWindow calls it.
    super(SnapManager.getCurrentApp().getParentFrame(), HelpWindowManager.FULL_TITLE, true);
    HelpWindowManager.getInstance().registerWindow(this);

    // Closing the dialog only hides it, through the overridden setVisible(false), so its bounds
    // are recorded and the singleton can be shown again.
    setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);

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
        logger.internal("Help Contents Dialog: " + e.paramString() + ". Menu: " + getJMenuBar());
      }
    });
  }

  public static synchronized HelpContentsDialog getInstance() {
    if (null == instance) {
      instance = new HelpContentsDialog();
    }
    return instance;
  }

  public void setMenu(final JMenuBar menuBar) {
    setJMenuBar(menuBar);
  }

  // This override only adds logging; setMenu goes through it.
  public void setJMenuBar(final JMenuBar menubar) {
    logger.internal("Setting menubar: " + menubar);
    super.setJMenuBar(menubar);
  }

  // The manager is called before super.setVisible. Because the dialog is modal,
  // super.setVisible(true) blocks until the dialog is hidden, so the panel, bounds and menu must
  // already be in place. On hide, the bounds are read while the window is still on screen.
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

  // This is static and does not depend on the dialog, so it can be checked before creating one.
  public static boolean useHelp() {
    return HelpWindowManager.getInstance().useHelp();
  }

  public void setHelpPanel(final HelpContentsPanel helpPanel) {
    setContentPane(helpPanel);
  }
}
