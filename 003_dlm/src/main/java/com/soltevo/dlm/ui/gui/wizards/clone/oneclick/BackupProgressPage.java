/*
 * Runs the wizard's current operation and picks the next page from its outcome. On next, onNext
 * clears the log area and calls handleNext. handleNext builds a GuiResultRenderer that feeds log
 * messages to both the wizard's message collector and this page's log area. It then creates a
 * facade for the profile's host, hands it to the wizard's operation executor, and stores the
 * result on the CloneWizard. getNewNextPage then reads that stored result and sends an error code
 * of 0 to a storage page and anything else to a finish page.
 */
package com.soltevo.dlm.ui.gui.wizards.clone.oneclick;

import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.ui.facade.SmoException;
import com.soltevo.dlm.ui.gui.GuiResultRenderer;
import com.soltevo.dlm.ui.gui.SMO;
import com.soltevo.dlm.ui.gui.wizards.clone.CloneWizard;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractCancellableProgressPage;
import com.soltevo.dlm.ui.gui.wizards.common.AbstractRPWizard;
import com.soltevo.dlm.ui.gui.wizards.common.LogMessageCollector;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.SMOLogger;

import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class BackupProgressPage extends AbstractCancellableProgressPage {

	private static SMOLogger logger = GlobalContext.getLogger(BackupProgressPage.class);
	private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
	private static final String TITLE = resources.getString("ui.gui.wizards.backup.execute.title");

	/**
	 * Each successor page is created on first need and reused on later visits, so state entered on
	 * it is kept.
	 */
	private OneClickStoragePage storagePage;
	private OneClickFinishPage finishPage;


	/**
	 * Creates a new backup progress wizard page.
	 *
	 * @param wizard The wizard that owns this page.
	 *
	 */
	public BackupProgressPage(Wizard wizard) {
		super(wizard);

	}

	@Override protected WizardPage getNewNextPage() {
		SMOResult result = ((CloneWizard)getWizard()).getResult();
		WizardPage nextPage = null;
		// A null result counts as a failure, so the finish page is shown.
		if(result != null && result.getErrorCode() == 0 ) {
			if(storagePage == null) {
				storagePage = new OneClickStoragePage();
			}
			nextPage = storagePage;
		}
		else {
			if(finishPage == null) {
				finishPage = new OneClickFinishPage();
			}
			nextPage = finishPage;
		}
		return nextPage;
	}


	/**
	 * Called when the user clicks the next button.
	 *
	 * @throws netapp.sumo.toolkit.validate.ValidationException If validation failed.
	 */
	public WizardPage onNext() throws ValidationException {
		// The log is cleared first, so the area shows only this run's messages.
		getLogArea().clearMessages();
		try {
			handleNext();
		} catch(SmoException e) {
			// An SmoException is logged and rethrown as a ValidationException carrying the logged
			// text. This includes the one handleNext wraps around an unknown host.
			throw new ValidationException(logger.error("ui.gui.invocationError", Utils.niceThrowableMessage(e), e));
		} finally {
			// The log is saved in finally, whether the run succeeded or threw.
			getLogArea().saveBean();
		}
		// The next page is chosen only after handleNext has stored the result it depends on.
		return getNewNextPage();
	}

	/**
	 * Runs the operation and stores its result in the wizard.
	 */
	protected void handleNext() {
		try {
			AbstractRPWizard wizard = (AbstractRPWizard) getWizard();
			LogMessageCollector collector = wizard.getMessageCollector();
			// The collector is emptied so messages from an earlier run do not mix with this one.
			collector.clearLogMessages();
			GuiResultRenderer renderer = new GuiResultRenderer();
			renderer.addLogMessageListener(collector);
			renderer.addMessageListener(collector);
			// Only the collector also receives plain messages; the log area gets log messages
			// only.
			renderer.addLogMessageListener(getLogArea());
			try {
				String serverHostName = getServerHostName();
				SMOResult result = wizard.getOperationExecutor().executeOperation(SMO.createFacade(renderer, serverHostName));
				wizard.setResult(result);
			} catch(UnknownHostException e) {
				// The UnknownHostException from creating the facade is wrapped so that onNext can
				// convert it.
				throw new SmoException(e);
			}
		} finally {
			// The wait cursor is hidden in finally, even when the operation throws.
			hideWaitCursor();
		}
	}



	/**
	 * Gets the title of this page.
	 *
	 * @return The title of this page.
	 */
	public String getTitle() {
		OneClickCloneWizard occWizard = (OneClickCloneWizard) getWizard();
		// {0} in the localized title receives the database name and {1} the profile name.
		return MessageFormat.format(TITLE, occWizard.getProfile().getDbName(), occWizard.getProfile().getName());
	}

	/**
	 * The profile's host is the server the facade connects to.
	 */
	protected String getServerHostName() {
		return ((OneClickCloneWizard)getWizard()).getProfile().getHost();
	}

	protected String getAbortMessageTitle() {
		return resources.getString("ui.gui.backup.abortTitle");
	}

	protected String getFailedAbortMessage() {
		return resources.getString("ui.gui.wizards.backup.unableToAbort");
	}
}
