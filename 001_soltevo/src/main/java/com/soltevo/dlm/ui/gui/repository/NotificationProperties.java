/*
 * Dialog with one tab for a repository's e-mail notification settings. The constructor reads the
 * repository info over a temporary raw repository connection, which is always closed; if the read
 * fails it logs a warning and leaves the info null. display adds the notification tab and shows
 * the dialog. saveSettings validates the tab's fields in order and sends them to the facade,
 * turning OperationException into ValidationException. changed marks pending edits.
 */
package com.soltevo.dlm.ui.gui.repository;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.NALogger;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.common.ValidationUtils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.repository.common.RepositoryInfo;
import com.soltevo.dlm.repository.schema.RawRepository;
import com.soltevo.dlm.ui.gui.common.AbstractTabbedDialog;
import com.soltevo.dlm.ui.gui.common.LAFProperties;
import com.soltevo.dlm.ui.gui.repository.tab.RepoNotificationTab;
import com.soltevo.dlm.ui.gui.snapmanager.SnapManager;
import com.soltevo.dlm.ui.gui.snapmanager.model.Repository;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.MsgKey;

import java.awt.Dimension;

import javax.swing.JFrame;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.validate.ValidationException;

public class NotificationProperties extends AbstractTabbedDialog
{
    private static NALogger logger = NALogger.getLogger(NotificationProperties.class);

    private RepoNotificationTab repoNotificationTab;
	private Repository repository;
	/**
	 * Null when the lookup in the constructor failed; getRepositoryInfo returns it as is.
	 */
	private RepositoryInfo repositoryInfo;

	public NotificationProperties(Repository repos, JFrame parent)
	{
		super(parent);
		repository = repos;
		RawRepository rawRepository = new RawRepository(repos.getRepositoryDescriptor());
		try {
			repositoryInfo = rawRepository.getRepositoryInfo(MsgKey.UI_FACADE_NOT_RECORDED);
		}
		catch( Exception e)
		{
			logger.warn(GuiMsgKey.UI_GUI_WARNING_MESSAGE_ERROR_REFRESHING, new Object[] { Utils.prettyString(e) });
		}
		finally
		{
			// Runs whether getRepositoryInfo succeeded or threw.
			rawRepository.close();
		}
		
		setBackground(LookAndFeel.getPropertyBackgroundColor());
		setPreferredSize(new Dimension(LAFProperties.PROPERTIES_WINDOW_WIDTH, LAFProperties.PROPERTIES_WINDOW_HEIGHT));
		setSize(LAFProperties.PROPERTIES_WINDOW_WIDTH, LAFProperties.PROPERTIES_WINDOW_HEIGHT);
	}

	public String getTopicKey()
	{
		return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.repository.notification.properties.help.key");
	}
	
	protected String getDialogTitle()
	{
		return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_TAB_REPOSITORY_NOTIFICATION_SETTINGS_TITLE);
	}

	public void display()
	{
		// getNotificationTab builds a new tab and stores it in repoNotificationTab, the field
		// saveSettings later reads.
		addTab(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_REPOSITORY_NOTIFICATION_TAB), getNotificationTab());
		pack();

		setVisible(true);
	}


	/**
	 * Checks run in order: sender address present and well-formed, SMTP host present, port present
	 * and verified, then user name and password only when the checkbox is selected. The first
	 * failure throws and nothing is saved.
	 */
	public void saveSettings() throws ValidationException
	{
		String fromHost;
		String mailServer;
		int port = 0;
		boolean mailAuthentication;
		// These stay null when the checkbox is clear and are passed to the facade as null.
		String userName = null;
		String password = null;

		validate();

		// When display has not run there is no tab yet, so one is built here to give the field
		// getters below a target.
		if (null == repoNotificationTab)
		{
			repoNotificationTab = getNotificationTab();
		}
		
		try
		{
			
			validateInput(repoNotificationTab.getFromHostField().getText().toString(), MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_FROM_HOST_LABEL));
			mailValidationCheck(repoNotificationTab.getFromHostField().getText());
			fromHost = repoNotificationTab.getFromHostField().getText().trim();

			validateInput(repoNotificationTab.getSmtpHostField().getText().toString(), MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_SMTP_HOST_LABEL));
			mailServer = repoNotificationTab.getSmtpHostField().getText().trim();

			validateInput(repoNotificationTab.getPortField().getText().toString(), MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_PORT_LABEL)); 
			String portVal = repoNotificationTab.getPortField().getText().trim();
			// The port text is checked by verifyField against the "port" rule before
			// Integer.parseInt turns it into a number, e.g. "25" becomes 25.
			ValidationUtils.verifyField("notification.attribute", portVal, GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION_PORT_LABEL, "port", false);
			
			port = Integer.parseInt(portVal);

			// The checkbox decides both whether credentials are required and whether they are
			// sent.
			mailAuthentication = repoNotificationTab.getSSLEnableCheckBox().isSelected();
			if (mailAuthentication)
			{
				validateInput(repoNotificationTab.getUserNameField().getText().toString(), MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__S_S_L_USER_NAME_LABEL));
				userName = repoNotificationTab.getUserNameField().getText().trim();
				
				validateInput(new String(repoNotificationTab.getPasswordField().getPassword()), MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_WIZARDS_NOTIFICATION__S_S_L_PASSWORD_LABEL));
				password = new String(repoNotificationTab.getPasswordField().getPassword());

			}
			
			// Uses repository.getRepoInfo(), not the repositoryInfo field read in the constructor.
			SnapManager.createFacade().createOrUpdateNotificationConfiguration(repository.getRepoInfo(), fromHost, mailServer, port, mailAuthentication, userName, password);
		}
		catch (OperationException oe)
		{
			throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(oe);
		}
	}

	
	
	/**
	 * Runs both Utils mail checks on the untrimmed text and rethrows their OperationException as
	 * ValidationException.
	 */
	private void mailValidationCheck(String text) throws ValidationException
	{
		try
		{
			com.soltevo.dlm.ui.gui.common.Utils.validatedNotificationMailIDField(text);
			com.soltevo.dlm.ui.gui.common.Utils.checkNotificationMailIDField(text);
		}
		catch (OperationException oe)
		{
			throw com.soltevo.dlm.ui.gui.common.Utils.createValidationException(oe);
		}
	}

	private void validateInput(String textFieldValue, String msgKey)
	{
		ValidationUtils.assertFieldNotEmpty(textFieldValue, msgKey);
	}
	
	/**
	 * Every call replaces repoNotificationTab with a new tab.
	 */
	private RepoNotificationTab getNotificationTab()
	{
		repoNotificationTab = new RepoNotificationTab(this);
		return repoNotificationTab;
	}


	public Repository getRepository()
	{
		return repository;
	}

	public RepositoryInfo getRepositoryInfo()
	{
		return repositoryInfo;
	}

	/**
	 * Called when a field registered with enableApplyOnChange changes: enables Apply.
	 */
	public void changed()
	{
		setHasPendingChanges(true);
	}

}
