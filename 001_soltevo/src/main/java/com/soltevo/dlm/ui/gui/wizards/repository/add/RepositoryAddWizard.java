/*
 * Wizard shell for adding or creating a repository. It creates one RepositoryAddSettings on
 * construction and returns that object as the operation executor, so the values the pages record
 * are the ones that get executed. It also supplies the title, a help key read from GUI
 * configuration, the welcome page and a FinishPage.
 */
package com.soltevo.dlm.ui.gui.wizards.repository.add;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractBaseWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

public class RepositoryAddWizard extends AbstractBaseWizard {
	private static final String	WIZARD_TITLE	= MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_TITLE,
														new Object[] { "SnapManager for Oracle" });
	/**
	 * Replaceable through setSettings; the add pages cast getWizard() to this class and read this
	 * object for their titles and labels.
	 */
	private RepositoryAddSettings	settings;

	public static final String	WIZARD			= "REPOSITORY_WIZARD";

	public RepositoryAddWizard(SFrame parent, boolean isModal) {
		super(parent, isModal);
		setName(RepositoryAddWizard.WIZARD);
		settings = new RepositoryAddSettings();
	}

	public String getTopicKey() {
		return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.repository.add.wizard.help.key");
	}

	public RepositoryAddSettings getSettings() {
		return settings;
	}

	public void setSettings(RepositoryAddSettings settings) {
		this.settings = settings;
	}

	@Override
	public String getTitle() {
		return RepositoryAddWizard.WIZARD_TITLE;
	}

	public WelcomeWizardPage getWelcomeWizardPage() {
		return new WelcomePage(this);
	}

	@Override
	public FinishWizardPage getFinishWizardPage() {
		return new FinishPage();
	}

	@Override
	public OperationExecutor getOperationExecutor() {
		return settings;
	}
}
