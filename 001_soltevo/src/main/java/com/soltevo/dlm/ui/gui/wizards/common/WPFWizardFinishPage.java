package com.soltevo.dlm.ui.gui.wizards.common;

/**
 *
 * Generic finish page for protect and restore wizards
 *
 */
public class WPFWizardFinishPage extends AbstractFinishPage {

	private String operationMessage;

	/**
	 * The title becomes the component name. The message is returned unchanged by
	 * getOperationMessage.
	 */
	public WPFWizardFinishPage(String title, String message) {
		setName(title);
		operationMessage = message;
	}

	@Override
	protected String getOperationMessage() {
		return operationMessage;
	}

}
