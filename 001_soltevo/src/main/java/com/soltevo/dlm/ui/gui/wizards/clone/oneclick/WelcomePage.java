/*
 * Opening page of the one-click clone wizard. Its title and summary are localized once at class
 * load, the summary with a fixed string argument. Next leads to OneClickLabelCommentTypePage, the
 * backup step.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.oneclick;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class WelcomePage extends AbstractWelcomePage {

   private static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_WELCOME);
   private static final String PAGE_SUMMARY = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_CLONE_ONECLICK_SUMMARY, new Object[] {"SnapManager for Oracle"});

   @Override
   protected String getPageTitle() {
      return PAGE_TITLE;
   }
   
   @Override
   protected String getPageSummary() {  
      return PAGE_SUMMARY;
   }

   @Override
   protected WizardPage getNewNextPage() {
      return new OneClickLabelCommentTypePage(getWizard());
   }
}
