/*
 * Collects a profile name, a host account and a retain count, then fills the shared settings with
 * them plus the connection of the wizard's repository. getPageContent must run first because it
 * assigns the three fields. validateGUIInput passes the trimmed retain text to verifyProfileField.
 * updateNewSettings parses that text into an Integer, turns a parse failure into a localized
 * OperationException, and copies user name, password, host, port and SID from the Repository.
 * verifyNewSettings calls verifyProfileBasics, and the page after this one is a new DatabasePage.
 */
package com.soltevo.dlm.ui.gui.wizards.profile;

import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.process.operation.OperationException;
import com.soltevo.dlm.ui.gui.common.DescribedTextField;
import com.soltevo.dlm.ui.gui.repository.Repository;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.ResourceBundle;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Needs a ProfileWizard as its host, since updateNewSettings casts getWizard() to that type.
 */
public class ProfilePage extends ValidatableProfileWizardPage {

	private static final ResourceBundle resources = GlobalContext.getSmoLocalizedProperties();
	
	private static final String PAGE_TITLE =
		resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_PROFILE_TITLE.toString());
	
	private DescribedTextField nameField;
	
	private DescribedTextField hostAccountField;
	
	/**
	 * Holds the retain count as text; it becomes a number only in updateNewSettings.
	 */
	private DescribedTextField retainField;

	public ProfilePage() {
		super();
	}

	

	public String getTitle() {
		return PAGE_TITLE;
	}



	public JPanel getPageContent() {
		FormRowPanel panel = new FormRowPanel();
		
		panel.addFormRow(getNameRow());
		panel.addFormRow(getHostAccountRow());
		// The rows appear in the order name, host account, retain count.
		panel.addFormRow(getCopiesRow());
		panel.finish();
		return panel;
	}



	private FormRow getNameRow(){
		FormRow formRow = new FormRow();
		nameField = new DescribedTextField(resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_NAME_LABEL.toString()),
				resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_NAME_DESC.toString()),
				"",
				16);
		formRow.addComponent(nameField);
	
		String toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_NAME_TOOL_TIP.toString());
		if (!Utils.isEmpty(toolTip)) {
			nameField.setToolTipText(toolTip);
		}
		return formRow;
	}



	private FormRow getHostAccountRow(){
		FormRow formRow = new FormRow();

		hostAccountField = new DescribedTextField(
					resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_HOST_ACCOUNT_LABEL.toString()),
					resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_HOST_ACCOUNT_DESC.toString()),
					"",
					16);
		
		formRow.addComponent(hostAccountField);
	
		String toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_HOST_ACCOUNT_TOOL_TIP.toString());
		if (!Utils.isEmpty(toolTip)) {
			hostAccountField.setToolTipText(toolTip);
		}
		return formRow;
	}



	private FormRow getCopiesRow(){
		FormRow formRow = new FormRow();
		retainField=new DescribedTextField(resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_RETAIN_LABEL.toString()),
				resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_RETAIN_DESC.toString()),
				"",
				5);
		formRow.addComponent(retainField);
	
		String toolTip = resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_RETAIN_TOOL_TIP.toString());
		if (!Utils.isEmpty(toolTip)) {
			retainField.setToolTipText(toolTip);
		}
		return formRow;
	}



	@Override
	protected WizardPage getNewNextPage() {
		return new DatabasePage();
	}



	@Override
	protected WizardPage setupNextPage() {
			return super.setupNextPage();
	}



	/**
	 * The profile name is stored before the retain count is parsed, so a parse failure leaves the
	 * new name in the settings but skips everything after it.
	 */
	@Override
	public void updateNewSettings() {
		try{
			getNewSettings().setProfileName(nameField.getText().trim());
			// For example, "5" gives 5, "-1" parses to -1 with no range check here, and "" or
			// "five" throw NumberFormatException.
			getNewSettings().setRetain(new Integer(retainField.getText().trim()));
		}
		catch (NumberFormatException nfe){
			// Rethrown as OperationException carrying only the localized message; the original
			// NumberFormatException is not attached.
			throw new OperationException(resources.getString(MsgKey.UI_GUI_WIZARDS_PROFILE_BACKUP_NUMBERS.toString()));	
		}
		getNewSettings().setOracleUser(hostAccountField.getText().trim());

		// the repository connection comes from the repository the wizard was started for
		Repository repo=((ProfileWizard)getWizard()).getRepository();
		// The repository name is set to the repository's SID, and the same SID is also the last
		// connection value.
		getNewSettings().setRepositoryName(repo.getSid());
		getNewSettings().setRepositoryJdbc(new ProfileSettings.JdbcConnectionProps(repo.getUserName(), repo.getPassword(), repo.getHost(), repo.getPort(), repo.getSid()));
	}



	@Override
	public void verifyNewSettings() {
		getNewSettings().verifyProfileBasics();
	}



	@Override
	public void validateGUIInput() throws ValidationException {
		// Only the retain text gets a GUI-level check; the name and host account are not checked
		// in this method.
		ProfileSettings.verifyProfileField(retainField.getText().trim(), "", "backupsToRetain");
	}
}
