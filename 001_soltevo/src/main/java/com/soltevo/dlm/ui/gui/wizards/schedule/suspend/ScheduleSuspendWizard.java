/*
 * Builds the wizard that suspends scheduled backups for the list of schedule hierarchies handed to
 * its constructor. The constructor stores that list in a ScheduleSuspendSettings object. The same
 * object is returned both as the wizard's settings and as its operation executor, so the progress
 * page, which receives the wizard itself, reaches the suspend logic through it. Welcome, progress
 * and finish pages are new objects on each call, with localized text.
 */
package com.soltevo.dlm.ui.gui.wizards.schedule.suspend;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.schedule.operation.SPHRHierarchy;
import com.soltevo.dlm.ui.gui.wizards.common.MultipleFinishPage;
import com.soltevo.dlm.ui.gui.wizards.common.MultipleOperationWizard;
import com.soltevo.dlm.ui.gui.wizards.common.MultipleProgressPage;
import com.soltevo.dlm.ui.gui.wizards.common.MultipleWelcomePage;
import com.soltevo.dlm.ui.gui.wizards.common.OperationExecutor;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;

import java.util.List;

import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardPage;

public class ScheduleSuspendWizard extends MultipleOperationWizard
{
	
	/**
	 * Resolved once when the class loads, with the product name filling the message's first
	 * placeholder.
	 */
	private static final String WIZARD_TITLE = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SCHEDULE_SUSPEND_TITLE,new Object[]{ "SnapManager for Oracle"});
	public static final String FINISH_PAGE = "SCHEDULE_SUSPEND_FINISH_PAGE";
	public static final String WELCOME_PAGE = "SCHEDULE_SUSPEND_WELCOME_PAGE";
	private ScheduleSuspendSettings settings = new ScheduleSuspendSettings();
	public static final String WIZARD = "SCHEDULE_SUSPEND_WIZARD";
	public ScheduleSuspendWizard(SFrame parent,boolean isModal, final List<SPHRHierarchy> sphrs)
	{
		super(parent,isModal,WIZARD);
		// Field initializers run after super() returns and before this line, so settings is
		// already non-null here.
		settings.setSphrs(sphrs);
		return;
	}

	/**
	 * @return the help topic key of this wizard
	 */
	public String getTopicKey()
	{
		// Read from the GUI configuration properties on each call; the result is null if the key
		// is absent.
		return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.schedule.suspend.wizard.help.key");
	}

	public ScheduleSuspendSettings getSettings()
	{
		return settings;
	}

	public void setSettings(ScheduleSuspendSettings settings)
	{
		// Replacing settings also changes what getOperationExecutor returns, since both hand out
		// this one field.
		this.settings = settings;
		return;
	}

	/**
	 * @return a string representing the title of the wizard
	 */
	public String getTitle()
	{
		return WIZARD_TITLE;
	}

	/**
	 * @return the welcome page of the wizard
	 */
	public WelcomeWizardPage getWelcomeWizardPage()
	{
		String pageSummary = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SCHEDULE_SUSPEND_SUMMARY, new Object[]{"SnapManager for Oracle"});
		String nextLabel = MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SCHEDULE_SUSPEND_NEXT_BUTTON_LABEL);
		return new MultipleWelcomePage(pageSummary,nextLabel);
	}

	public FinishWizardPage getFinishWizardPage()
	{
		return new MultipleFinishPage(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_SCHEDULE_SUSPEND));
	}

	public WizardPage getProgressWizardPage()
	{
		return new MultipleProgressPage(this);
	}

	public OperationExecutor getOperationExecutor()
	{
		// The settings object doubles as the executor, so the work runs against whichever settings
		// were set last.
		return settings;
	}

}
