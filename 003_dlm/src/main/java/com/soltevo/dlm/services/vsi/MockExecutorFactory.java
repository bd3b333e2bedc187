/*
 * Stands in for ExecutorFactory in AutoSupportTest so that AutoSupport.execute runs without a
 * filer or database. The JDBC executor answers the version query with "10.2.0.1.0", which
 * AutoSupport rewrites to "10_2_0_1_0" for the event description; the ZAPI executor then asserts
 * that description and other request parameters instead of sending anything.
 */
package com.soltevo.dlm.services.vsi;

import com.soltevo.dlm.repository.filer.Filer;
import com.soltevo.dlm.repository.profile.DatabaseCredential;
import com.soltevo.dlm.repository.profile.Profile;
import com.soltevo.dlm.repository.profile.TargetDatabaseCredential;
import com.soltevo.dlm.services.execution.Command;
import com.soltevo.dlm.services.execution.ExecutorFactory;
import com.soltevo.dlm.services.execution.JDBCExecutor;
import com.soltevo.dlm.services.execution.OracleVersionCommand;
import com.soltevo.dlm.services.execution.OracleVersionResult;
import com.soltevo.dlm.services.execution.Result;
import com.soltevo.dlm.services.execution.ZAPICommand;
import com.soltevo.dlm.services.execution.ZAPIExecutor;
import com.soltevo.dlm.utilities.SMOVersion;
import com.soltevo.test.MockJDBCExecutor;
import com.soltevo.test.MockResultSet;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;

import netapp.manage.NaElement;

class MockExecutorFactory extends ExecutorFactory
{
	final AutoSupportTest test;
	
	MockExecutorFactory(AutoSupportTest test)
	{
		this.test = test;
	}
	
	public ZAPIExecutor createZAPIExecutor(Filer filer)
	{
		// Returning null from the overridden execute makes AutoSupport log a failed send.
		return new ZAPIExecutor(filer, 1000L)
		{
			// An assertion failure here is an error thrown inside AutoSupport.execute, whose catch
			// of Throwable logs it rather than letting it reach the test.
			public Result execute(Command command)
			{
				NaElement request = ((ZAPICommand)command).getRequestObject();
				
				// Check the event-source parameter
				
				Assert.assertEquals(SMOVersion.PRODUCT_SHORT_NAME,
						request.getChildContent("event-source"));
				
				// Check the event-description parameter
				
				String expected = 
					"OS version: mock version 1 " +
					"running on arch " +
					"Oracle version: 10_2_0_1_0";
				// Matches AutoSupport's layout: "OS version: ", the OS text, one space, then
				// "Oracle version: " and the underscored version.
				Assert.assertEquals(expected, request.getChildContent("event-description"));
				
				// Check the log-level parameter
				
				Assert.assertEquals("6", request.getChildContent("log-level"));
				
				// Only the request is checked; no result is returned
				
				return null;
			}
		};
	}
	
	public JDBCExecutor createJDBCExecutor(DatabaseCredential databaseCredential)
	{
		// The credential passed in is ignored; the mock is always built from the test profile's
		// target credential.
		Profile profile = test.getTestProfile();
		TargetDatabaseCredential targetDatabaseCredential = profile.lookupTargetDatabaseCredential();
		MockJDBCExecutor mockJDBCExecutor = new MockJDBCExecutor(targetDatabaseCredential);
		
		// Add a result for the Oracle version query
		
		String commandString = "SELECT VERSION FROM V$INSTANCE";
		OracleVersionResult result;
		MockResultSet resultset = new MockResultSet();
		Map<String, String> row = new HashMap<String, String>(5);
		row.put("version", "10.2.0.1.0");
		resultset.addRow(row);
		try
		{
			// The SQLException this constructor declares is rethrown unchecked because
			// createJDBCExecutor declares none.
			result = new OracleVersionResult(resultset, new OracleVersionCommand()
					{
						public void close()
						{
							// Do nothing
						}
					});
		}
		catch (SQLException e)
		{
			throw new RuntimeException(e);
		}
		mockJDBCExecutor.addResultForCommand(result, commandString);
				
		return mockJDBCExecutor;
	}
}
