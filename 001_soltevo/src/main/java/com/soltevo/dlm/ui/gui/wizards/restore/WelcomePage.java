/*
 * Provides the restore wizard's first page: a localized title and summary, both resolved once when
 * the class loads, and a link to the file and tablespace selection page.
 */
package com.soltevo.dlm.ui.gui.wizards.restore;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractWelcomePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class WelcomePage extends AbstractWelcomePage {

    private static final String PAGE_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_WELCOME);
    private static final String PAGE_SUMMARY = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_RESTORE_SUMMARY,
        new Object[]{"SnapManager for Oracle"});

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
        // Returns a new page instance on each call rather than reusing one.
        return new RestoreFilesAndTablespacesPage();
    }
}
