/*
 * Implements ResultRenderer with every method left empty, so the results, log messages, exceptions
 * and quiet or verbose settings passed to it are all discarded, and it can be handed to code that
 * needs a renderer when nothing should be shown.
 */
package com.soltevo.dlm.ui.gui.wizards.common;

import com.soltevo.dlm.api.soap.BackupListResult;
import com.soltevo.dlm.api.soap.CheckResult;
import com.soltevo.dlm.api.soap.CloneTemplateResult;
import com.soltevo.dlm.api.soap.DumpResult;
import com.soltevo.dlm.api.soap.LogListResult;
import com.soltevo.dlm.api.soap.LogMessage;
import com.soltevo.dlm.api.soap.OperationStatus;
import com.soltevo.dlm.api.soap.ProfileInfo;
import com.soltevo.dlm.api.soap.ProfileListResult;
import com.soltevo.dlm.api.soap.SMOResult;
import com.soltevo.dlm.api.soap.VersionResult;
import com.soltevo.dlm.ui.facade.ResultRenderer;
import com.soltevo.dlm.ui.facade.SmoException;

public class NullResultRenderer implements ResultRenderer {

	public void render(BackupListResult backupListResult) {
	}

	public void render(CloneTemplateResult cloneTemplateResult) {
	}

	public void render(LogListResult logListResult) {
	}

	public void render(OperationStatus operationStatus) {
	}

	public void render(ProfileInfo profileInfo) {
	}

	public void render(ProfileListResult profileListResult) {
	}

	public void render(SMOResult smoResult) {
	}

	public void render(String string) {
	}

	public void render(VersionResult versionResult) {
	}

	public void render(LogMessage[] logMessages) {
	}

	public void renderLocalMessages(LogMessage[] logMessages) {
	}

	/**
	 * An SmoException passed here is neither shown nor rethrown, so failures leave no trace
	 * through this renderer.
	 */
	public void render(SmoException smoException) {
	}

	/**
	 * The quiet and verbose settings are not stored, so later calls behave the same whatever was
	 * set.
	 */
	public void setQuiet(boolean isQuiet) {
	}

	public void setVerbose(boolean isVerbose) {
	}

	public void render(CheckResult checkResult) {
	}

	public void render(DumpResult dumpResult) {
	}

	/**
	 * Returns at once without showing the message or asking the user anything.
	 */
	public void confirm(String message) {
	}

}
