package com.soltevo.dlm.process.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.soltevo.dlm.api.soap.common.OperationId;
import com.soltevo.dlm.process.common.ValidationUtils;

import org.junit.Test;

/** Checks of an operation's input: the default retention (properties/default.config) and the label or ID texts. */
public class ValidationRulesTest {
	@Test
	public void defaultRetentionPassesTheProfileCheck() {
		// profile update checks the stored policies again; the GUI's profile wizard sends these defaults too
		ProfileCreateOrUpdateOperation.verifyProfileBasics(null, null, null, null,
				RetentionPolicyUtils.getInstance().getDefaultRetentionPolicyInfos(), null, null);
	}

	@Test
	public void labelOrIdMessagesFitTheirCallers() {
		try {
			ValidationUtils.validateLabelOrId(null, null);
			fail("neither label nor ID was accepted");
		} catch (OperationException e) {
			assertEquals("SMO-02063: Specify the label or the ID.", e.getMessage());
		}
		try {
			ValidationUtils.validateNotLabelAndId("L1", new OperationId("1234"));
			fail("both label and ID were accepted");
		} catch (OperationException e) {
			assertEquals("SMO-02062: Specify either the label L1 or the ID 1234, not both.", e.getMessage());
		}
	}
}
