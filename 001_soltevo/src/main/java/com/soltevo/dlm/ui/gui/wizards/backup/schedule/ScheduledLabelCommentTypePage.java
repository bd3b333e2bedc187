/*
 * Adapts the shared label, comment and type page to the scheduled-backup flow. The page shows the
 * wizard's own title instead of a page title and writes its settings before advancing. The next
 * page is the scheduled file and tablespace page.
 */
package com.soltevo.dlm.ui.gui.wizards.backup.schedule;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.wizards.backup.LabelCommentTypePage;
import com.soltevo.dlm.utilities.GuiMsgKey;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class ScheduledLabelCommentTypePage extends LabelCommentTypePage{

	private static final String PAGE_TITLE = MessageBundle
			.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_BACKUP_SCHEDULE_TITLE,
					new Object[]{"SnapManager for Oracle"});
	
	/**
	 * The one-argument form shows the label, while this flow's welcome page uses the two-argument
	 * form with false.
	 */
	public ScheduledLabelCommentTypePage(Wizard wizard) {
		this(wizard, true);
	}
	
	public ScheduledLabelCommentTypePage(Wizard wizard, boolean showLabel) {
		super(wizard, showLabel);
	}	
	
	@Override
	public String getTitle() {
		return this.getWizard().getTitle();
	}
	
    @Override
    protected WizardPage getNewNextPage() {
        return new ScheduledBackupFilesAndTablespacesPage();
    }
    
    @Override
    public WizardPage onNext() throws ValidationException {
        // Settings are written before the base class's navigation runs.
        updateSettings();
        return super.onNext();
    }

	
}
