/*
 * Clone options page that behaves as TabbedClonePage, except that its Back button is always
 * disabled.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.oneclick;

import com.soltevo.dlm.ui.gui.wizards.clone.CloneWizard;
import com.soltevo.dlm.ui.gui.wizards.clone.TabbedClonePage;

public class OneClickTabbedClonePage extends TabbedClonePage {

   public OneClickTabbedClonePage(CloneWizard wizard) {
      super(wizard);
   }

   @Override
   public boolean isBackEnabled() {
      return false;
   }

}
