/*
 * Wizard shell for the repository settings wizard. It builds one RepositorySettings when
 * constructed and returns that same object as the operation executor, so the values the pages
 * write into it are the ones that get executed. It also supplies the title, help key, welcome page
 * and finish page to the base wizard.
 */
package com.soltevo.dlm.ui.gui.wizards.repository;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractBaseWizard;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;

public class RepositoryWizard extends AbstractBaseWizard {
	private static final String	WIZARD_TITLE	= MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_REPOSITORY_TITLE,
														new Object[] { "SnapManager for Oracle" });
	/**
	 * Replaceable through setSettings; the executor returned later is whichever object is held at
	 * that moment.
	 */
	private RepositorySettings	settings;

	public static final String	WIZARD			= "REPOSITORY_WIZARD";

	public RepositoryWizard(SFrame parent, boolean isModal) {
		super(parent, isModal);
		setName(RepositoryWizard.WIZARD);
		settings = new RepositorySettings();
	}

	public String getTopicKey() {
		return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.repository.create.wizard.help.key");
	}

	public RepositorySettings getSettings() {
		return settings;
	}

	public void setSettings(RepositorySettings settings) {
		this.settings = settings;
	}

	@Override
	public String getTitle() {
		return RepositoryWizard.WIZARD_TITLE;
	}

	public WelcomeWizardPage getWelcomeWizardPage() {
		return new WelcomePage();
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
