package com.soltevo.dlm.ui.gui.help;

import java.awt.Rectangle;

import javax.swing.JMenuBar;

/**
 * A generic window interface to be used with the help windows.
 *
 */
public interface HelpWindow {

  void setVisible(final boolean visible);

  boolean isVisible();

  void setBounds(Rectangle bounds);

  Rectangle getBounds();

  /**
   * All help windows receive the same panel instance.
   */
  void setHelpPanel(HelpContentsPanel helpPanel);

  boolean isLoadedProperly();

  void setCurrentIdToHome();

  void setCurrentID(final String currentID);

  /**
   * All help windows receive the same menu bar instance.
   */
  void setMenu(final JMenuBar menuBar);
}
