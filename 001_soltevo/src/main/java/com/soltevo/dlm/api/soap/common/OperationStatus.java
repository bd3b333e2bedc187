package com.soltevo.dlm.api.soap.common;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.logging.MessageKey;
import com.soltevo.dlm.utilities.GuiMsgKey;

/**
 * Whether an operation is still being processed (RUNNING) or has finished (FAILED, SUCCESS).
 */
public enum OperationStatus {

	/**
	 * The operation finished successfully.
	 */
	SUCCESS(GuiMsgKey.UI_GUI_SUCCESS),
	/**
	 * The operation finished unsuccessfully.
	 */
	FAILED(GuiMsgKey.UI_GUI_FAILED),
	/**
	 * The operation is still being processed.
	 */
	RUNNING(GuiMsgKey.UI_GUI_RUNNING);

	private MessageKey messageKey;

	OperationStatus(MessageKey messageKey) {
		this.messageKey = messageKey;
	}

	public MessageKey toMsgKey() {
		return messageKey;
	}

	/**
	 * Looks up the text for messageKey on every call rather than caching it.
	 */
	public String toLocalizedString() {
		return MessageBundle.localizeMessage(messageKey);
	}
}
