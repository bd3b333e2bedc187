/*
 * Shows the details of one recorded history operation in a tabbed dialog: an operation tab, a tab
 * specific to the operation's type and a server tab, each built lazily from the same
 * HistoryOperation. display adds the tabs and makes the dialog visible. Enabling or disabling the
 * dialog's buttons also toggles the operation and server tabs.
 */
package com.soltevo.dlm.ui.gui.history;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.dlm.ui.gui.common.AbstractBaseTabbedDialog;
import com.soltevo.dlm.ui.gui.common.Changeable;
import com.soltevo.dlm.ui.gui.history.tab.OperationSpecificTab;
import com.soltevo.dlm.ui.gui.history.tab.OperationTab;
import com.soltevo.dlm.ui.gui.history.tab.ServerTab;
import com.soltevo.dlm.ui.gui.snapmanager.model.HistoryOperation;
import com.soltevo.dlm.utilities.GlobalContext;
import com.soltevo.dlm.utilities.GuiMsgKey;
import com.soltevo.dlm.utilities.MsgKey;

import java.awt.Dimension;

import javax.swing.JFrame;

import netapp.sumo.toolkit.gui.form.field.Field;
import netapp.sumo.toolkit.validate.ValidationException;

public class HistoryProperties extends AbstractBaseTabbedDialog implements Changeable {

	/**
	 * display sets this literal as the window title after the tabs are added.
	 */
	private static final String OPEARTION_DETAILS = "Operation Details";

	private ServerTab serverTab;
	private OperationTab operationTab;
	private OperationSpecificTab operationSpecificTab;
	
	private HistoryOperation historyOperation;

	public HistoryProperties(JFrame parent, HistoryOperation historyOperation) {
		super(parent);
		this.historyOperation = historyOperation;
		setPreferredSize(new Dimension(475, 600));
		setSize(475, 600);
	}

	public String getTopicKey() {
		return GlobalContext.getGUIConfigManager().getProperties().getProperty("ui.gui.history.properties.help.key");
	}

	protected String getDialogTitle() {
		return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_PROPS_TITLE);
	}
	
	/**
	 * Registers the inherited _changeListener on the field, so the dialog is told of the field's
	 * edits.
	 */
	public void enableApplyOnChange(Field field) {
		field.addChangeListener(_changeListener);
	}

	public void changed() {
		setHasPendingChanges(true);
	}

	public void display() {

		addTab(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_TAB_OPERATION), getOperationTab());
		// The middle tab is titled with the display name that getOperationName derives from the
		// operation type.
		addTab(getOperationName(historyOperation.getOperationType()), getOperationSpecificTab());
		addTab(MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_TAB_SERVER), getServerTab());
		
		setTitle(OPEARTION_DETAILS);
		setVisible(true);
	}

	public void saveSettings() throws ValidationException {
	}
	
	/**
	 * Each tab getter creates its tab once, on first use, and returns that same instance
	 * afterwards.
	 */
	private ServerTab getServerTab() {
		if(serverTab == null) {
			serverTab = new ServerTab(historyOperation);
		}
		
		return serverTab;
	}
	
	private OperationTab getOperationTab() {
		if(operationTab == null) {
			operationTab = new OperationTab(historyOperation);
		}
		
		return operationTab;
	}
	
	private OperationSpecificTab getOperationSpecificTab() {
		if(operationSpecificTab == null) {
			operationSpecificTab = new OperationSpecificTab(historyOperation);
		}
		
		return operationSpecificTab;
	}
	protected void disableButtons() {
		super.disableButtons();
		setEnabledAll(false);
	}
	
	protected void enableButtons() {
		super.enableButtons();
		setEnabledAll(true);
	}
	
	/**
	 * Uses the tab fields directly, so display or the getters must have run first;
	 * operationSpecificTab is left as it is.
	 */
	public void setEnabledAll(boolean enabled) {
		operationTab.setEnabledAll(enabled);
		serverTab.setEnabledAll(enabled);
		
	}

	public void setHasPendingChanges(boolean hasPendingChanges) {
		super.setHasPendingChanges(hasPendingChanges);
	}

	
	/**
	 * Compares the type, ignoring case, with each localized process operation name and returns the
	 * matching history label; a type equal to the localized backup name yields the backup history
	 * label. An unmatched type is returned unchanged, and a null type throws NullPointerException
	 * at the first comparison.
	 */
	public String getOperationName(String operationType) {
		if(operationType.equalsIgnoreCase(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_BACKUP_OPERATION_NAME))) {
			return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_BACKUP);
		} else if(operationType.equalsIgnoreCase(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_VERIFY_OPERATION_NAME))) {
			return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_BACKUP_VERIFY);
		} else if(operationType.equalsIgnoreCase(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_RESTORE_OPERATION_NAME))) {
			return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_RESTORE);
		} else if(operationType.equalsIgnoreCase(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_CLONE_OPERATION_NAME))) {
			return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_CLONE);
		} else if(operationType.equalsIgnoreCase(MessageBundle.localizeMessage(MsgKey.PROCESS_OPERATION_CLONE_SPLIT_OPERATION_NAME))) {
			return MessageBundle.localizeMessage(GuiMsgKey.UI_GUI_HISTORY_CLONE_SPLIT);
		}
		
		return operationType;
	}
}
