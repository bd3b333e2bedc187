/*
 * Calls CustomReport's private static createQuery by reflection on a report with two parameters
 * and checks the SQL it builds: {0} and {1} take the values in the order the parameters were
 * added, while the quoted literal 'SUCCESS' stays unchanged.
 */
package com.soltevo.dlm.ui.gui.custom;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.Test;

/** The SQL that a custom report runs, with its parameters filled in. */
public class CustomReportTest {
	@Test
	public void quotedLiteralsOfTheReportSqlStayAsWritten() throws Exception {
		CustomReport.XMLReport report = new CustomReport.XMLReport("by status",
				"SELECT name FROM cycles WHERE status = 'SUCCESS' AND profile = '{0}' AND tries > {1}");
		CustomReport.XMLParameter profile = new CustomReport.XMLParameter();
		profile.setValue("P1");
		report.addParam(profile);
		CustomReport.XMLParameter tries = new CustomReport.XMLParameter();
		tries.setValue("2");
		report.addParam(tries);
		Method createQuery = CustomReport.class.getDeclaredMethod("createQuery", CustomReport.XMLReport.class);
		createQuery.setAccessible(true);

		// invoke gets null as its receiver because createQuery is static.
		assertEquals("SELECT name FROM cycles WHERE status = 'SUCCESS' AND profile = 'P1' AND tries > 2",
				createQuery.invoke(null, report));
	}
}
