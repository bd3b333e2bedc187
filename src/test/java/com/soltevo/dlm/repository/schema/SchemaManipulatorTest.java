/*
 * Points the system property oracle.standin.dir at a temporary folder and opens a connection
 * through the Oracle thin driver. It creates two tables under the prefix SMO_30_, linked by the
 * foreign key FK30PV. A SchemaManipulator then disables and re-enables the foreign keys of tables
 * with that prefix, and the constraint's STATUS is read from USER_CONSTRAINTS after each step. The
 * property is cleared after each test.
 */
package com.soltevo.dlm.repository.schema;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The foreign keys of an older repository's tables, turned off and on as repository update and rolling upgrade do. */
public class SchemaManipulatorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void forgetDirectory() {
		// System properties are JVM-wide, and JUnit deletes the folder after the test, so later
		// tests must not see this path.
		System.clearProperty("oracle.standin.dir");
	}

	@Test
	public void foreignKeysOfTablesWithAPrefixAreDisabledAndEnabled() throws Exception {
		System.setProperty("oracle.standin.dir", tmp.getRoot().getPath());
		Properties login = new Properties();
		login.setProperty("user", "oldu");
		login.setProperty("password", "pw");
		Connection connection = new oracle.jdbc.driver.OracleDriver().connect("jdbc:oracle:thin:@//localhost:1521/OLD", login);
		Statement statement = connection.createStatement();
		statement.execute("create table SMO_30_PROFILE (id varchar2(32) not null, primary key (id))");
		statement.execute("create table SMO_30_PROFILEVERSION (id varchar2(32) not null, forProfile varchar2(32), primary key (id))");
		statement.execute("alter table SMO_30_PROFILEVERSION add constraint FK30PV foreign key (forProfile) references SMO_30_PROFILE");
		// The empty anonymous subclass adds no behaviour; it only yields a SchemaManipulator bound
		// to this connection.
		SchemaManipulator manipulator = new SchemaManipulator(connection) {
		};
		// The prefix selects the tables whose foreign keys are switched, and FK30PV belongs to
		// SMO_30_PROFILEVERSION, so it is affected.
		manipulator.disableForeignKeyConstraints("SMO_30_");
		assertEquals("DISABLED", status(statement));
		manipulator.enableForeignKeyConstraints("SMO_30_");
		assertEquals("ENABLED", status(statement));
		connection.close();
	}

	/**
	 * Reads the status of the one constraint FK30PV, expected to be DISABLED or ENABLED, from the
	 * connected user's constraint view.
	 */
	private static String status(Statement statement) throws Exception {
		ResultSet rs = statement.executeQuery("SELECT STATUS FROM USER_CONSTRAINTS WHERE CONSTRAINT_NAME = 'FK30PV'");
		rs.next();
		return rs.getString(1);
	}
}
