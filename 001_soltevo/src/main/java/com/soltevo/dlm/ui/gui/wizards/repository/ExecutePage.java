/*
 * Builds the confirmation summary shown before the repository operation runs, and picks the label
 * of the button that starts it. Both read the Option that RepositoryPage stored in the wizard's
 * RepositorySettings. Overwrite and add each get their own wording. Any other value is treated as
 * plain creation, including CANCEL, which RepositoryPage leaves in place when it finds no existing
 * schema. The next page is a fresh ProgressPage, which performs the operation.
 */
package com.soltevo.dlm.ui.gui.wizards.repository;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractExecutePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

/**
 * WizardPage that indicates the settings that will be used to create a repository.
 */
public class ExecutePage extends AbstractExecutePage {

    /**
     * Resolved once when the class is initialized, not for each page instance.
     */
    private static final String NEXT_LABEL = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_NEXT_BUTTON_LABEL);
    public static final String EXECUTE_PAGE = "REPOSITORY_EXECUTE_PAGE";

    public ExecutePage(Wizard wizard) {
        setWizard(wizard);
        setName(EXECUTE_PAGE);
    }

    /**
     * Appends HTML to sb: the operation title, a blank line, then one "label: value" line per
     * setting, each ending in <br>. The password line always shows the masked constant, never the
     * value held in the settings.
     */
    @Override
    protected void getSummary(StringBuffer sb) {
        RepositoryWizard wiz = (RepositoryWizard) getWizard();
        RepositorySettings settings = wiz.getSettings();
        RepositorySettings.Option option = ((RepositoryWizard) getWizard()).getSettings().getOption();

        String operationDescription = null;
        if (option.isOverwrite()) {
            operationDescription = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_OVERWRITE_EXECUTE_TITLE);
        }
        else if (option.isAdd()) {
            operationDescription = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_ADD_EXECUTE_TITLE);
        }
        else {
            operationDescription = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_EXECUTE_TITLE);
        }
        
        sb.append(operationDescription);
        sb.append("<br><br>");
        sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_REPOSITORY_NAME_LABEL)).append(": ").append(settings.getRepositoryName());
        sb.append("<br>");
        sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_USER_NAME_LABEL)).append(": ").append(settings.getUserName());
        sb.append("<br>");
        sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_PASSWORD_LABEL)).append(": ").append(ASTERISKED_PASSWORD);
        sb.append("<br>");
        sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_HOST_LABEL)).append(": ").append(settings.getHostName());
        sb.append("<br>");
        sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_PORT_LABEL)).append(": ").append(settings.getPort());
        sb.append("<br>");
        sb.append(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_DB_NAME_LABEL)).append(": ").append(settings.getDbName());
        sb.append("<br>");
    }

    @Override
    protected WizardPage getNewNextPage() {
        return new ProgressPage(getWizard());
    }

    /**
     * Reaching this page with CANCEL means no existing schema was detected, because a cancel
     * chosen by the user fails validation on RepositoryPage. So CANCEL gets the generic label,
     * while ADD or OVERWRITE name the button with the option's own text.
     */
    @Override
    protected String getNextButtonLabel() {
        RepositorySettings.Option option = ((RepositoryWizard) getWizard()).getSettings().getOption();
        String label = null;

        if (option.isCancel()) {
            label = NEXT_LABEL;
        }
        else {
            label = option.getText();
        }

        return label;
    }
}
