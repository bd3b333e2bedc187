package com.soltevo.dlm.process.operation;

import static org.junit.Assert.assertEquals;

import javax.swing.JButton;

import org.junit.Test;

/** The subject line of notification mails, as the profile's notification settings show its example. */
public class SubjectTest {
	@Test
	public void statusVariableTakesTheStatus() {
		assertEquals("p1_success", Subject.generateSubject(new JButton(), "{profile}_{status}", "P1", "ORCL", "ORCL", "host",
				null, "100000", "100500", "SUCCESS", true));
	}
}
