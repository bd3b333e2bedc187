/*
 * Brings repositories laid out as the 3.0 schema at repository version 64 up to version 102 with
 * the smo repository commands, then reads the tables back over JDBC. Each test builds a fresh old
 * repository with oldRepository, runs update, rollingupgrade or rollback through smo, and compares
 * the output of ids with the rows expected in the SMO_30_ and SMO_31_ tables. host is read in
 * standInDirectory before each test and must match three things: the credential rows inserted, the
 * host named in the commands, and the host line in the show output.
 */
package com.soltevo.dlm.ui.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A repository as an earlier release (3.0.x, repository version 64) leaves it, with one host, its profile and a backup
 * whose database holds a tablespace and a data file, brought to the current version by the repository commands.
 */
public class RepositoryUpdateTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String host;

	@Before
	public void standInDirectory() throws Exception {
		// Each test gets a new folder; the property is JVM-wide, so forgetDirectory clears it to
		// keep it from reaching later tests.
		System.setProperty("oracle.standin.dir", tmp.newFolder("oracle").getPath());
		host = InetAddress.getLocalHost().getHostName();
	}

	@After
	public void forgetDirectory() {
		System.clearProperty("oracle.standin.dir");
	}

	@Test
	public void olderRepositoryIsUpdatedAndAllItsHostsRollingUpgraded() throws Exception {
		oldRepository("OLD1");
		// The input pw is the password of oldu, the same one connect uses.
		Program update = smo("pw\n", "repository update " + repository("OLD1") + " -noprompt");
		assertEquals(update.output, 0, update.exitCode);
		Program show = smo("pw\n", "repository show " + repository("OLD1"));
		assertTrue(show.output, show.output.contains("Repository version: 102") && show.output.contains("  " + host + "\n")
				&& show.output.contains("OLDP"));
		// Only the rows tied to the backup reach the 3.1 table: db1 (forCycle oc1), ts1 under db1
		// and f1 under ts1; the unlinked lone row does not.
		assertEquals("db1 f1 ts1", ids("OLD1", "SELECT ID FROM SMO_31_CONTAINER ORDER BY ID"));
		assertEquals("pa1", ids("OLD1", "SELECT ID FROM SMO_31_PARAMETER"));
		oldRepository("OLD2");
		Program all = smo("pw\ny\n", "repository rollingupgrade " + repository("OLD2") + " -allhosts");
		assertEquals(all.output, 0, all.exitCode);
		assertEquals("oc1", ids("OLD2", "SELECT ID FROM SMO_31_OPERATIONCYCLE"));
		assertEquals("db1 f1 ts1", ids("OLD2", "SELECT ID FROM SMO_31_CONTAINER ORDER BY ID"));
		// a repository that also holds another product's profile is not updated without -force
		oldRepository("OLD4");
		Connection connection = connect("OLD4");
		// A profile whose product is smsap is the only difference from OLD1; the last check shows
		// the refused update left the version at 64.
		connection.createStatement().execute("insert into SMO_30_PROFILE (id, name, password, product) values ('p2', 'SAPP', 'x', 'smsap')");
		connection.close();
		Program other = smo("pw\n", "repository update " + repository("OLD4") + " -noprompt");
		assertTrue(other.output, other.exitCode != 0 && other.output.contains("data of another product"));
		assertTrue(smo("pw\n", "repository show " + repository("OLD4")).output.contains("Repository version: 64"));
	}

	@Test
	public void hostIsRollingUpgradedAndRolledBack() throws Exception {
		oldRepository("OLD3");
		Program upgrade = smo("pw\ny\n", "repository rollingupgrade " + repository("OLD3") + " -upgradehost " + host);
		assertEquals(upgrade.output, 0, upgrade.exitCode);
		// After upgrading one host, the version is read from SMO_31_REPOSITORYPROPERTY, and lone
		// is still only in SMO_30_CONTAINER.
		assertEquals("102", ids("OLD3", "SELECT VALUE FROM SMO_31_REPOSITORYPROPERTY WHERE NAME = 'repo.version'"));
		assertEquals("oc1", ids("OLD3", "SELECT ID FROM SMO_31_OPERATIONCYCLE"));
		assertEquals("db1 f1 ts1", ids("OLD3", "SELECT ID FROM SMO_31_CONTAINER ORDER BY ID"));
		assertEquals("lone", ids("OLD3", "SELECT ID FROM SMO_30_CONTAINER"));
		Program rollback = smo("y\n", "repository rollback " + repository("OLD3") + " -rollbackhost " + host);
		assertEquals(rollback.output, 0, rollback.exitCode);
		Program show = smo("pw\n", "repository show " + repository("OLD3"));
		assertTrue(show.output, show.output.contains("Repository version: 64") && show.output.contains("  " + host + "\n"));
		assertEquals("oc1", ids("OLD3", "SELECT ID FROM SMO_30_OPERATIONCYCLE"));
		// After rollback the 3.0 table holds all four containers in ID order, lone among them.
		assertEquals("db1 f1 lone ts1", ids("OLD3", "SELECT ID FROM SMO_30_CONTAINER ORDER BY ID"));
		assertEquals("pa1", ids("OLD3", "SELECT ID FROM SMO_30_PARAMETER"));
	}

	private Program smo(String input, String command) throws Exception {
		// The command is split at single blanks, so no argument can hold a space.
		return Program.run(tmp.getRoot(), input, SMOMainCLI.class, command.split(" "));
	}

	private static String repository(String name) {
		return "-repository -dbname " + name + " -host localhost -port 1521 -login -username oldu";
	}

	private static Connection connect(String name) throws Exception {
		Properties login = new Properties();
		login.setProperty("user", "oldu");
		login.setProperty("password", "pw");
		return new oracle.jdbc.driver.OracleDriver().connect("jdbc:oracle:thin:@//localhost:1521/" + name, login);
	}

	/** The 3.0 tables of sql/create_3.0.0.sql, the version property, and the rows of one backup of host's database. */
	private void oldRepository(String name) throws Exception {
		Connection connection = connect(name);
		Statement statement = connection.createStatement();
		BufferedReader script = new BufferedReader(new InputStreamReader(
				getClass().getClassLoader().getResourceAsStream("sql/create_3.0.0.sql"), StandardCharsets.UTF_8));
		StringBuilder sql = new StringBuilder();
		// Lines starting with -- are skipped and the rest are joined with a blank; a line ending
		// in ; closes a statement, run with that last ; cut off. For example, the lines create
		// table A ( and x int); run as create table A ( x int). Text after the final ; is never
		// run.
		for (String line; (line = script.readLine()) != null;) {
			if (line.startsWith("--")) {
				continue;
			}
			sql.append(line).append(' ');
			if (line.endsWith(";")) {
				statement.execute(sql.substring(0, sql.lastIndexOf(";")));
				sql.setLength(0);
			}
		}
		// One backup chain: profile p1, version pv1, credentials cr1 and cr2 on host, cycle oc1
		// labelled b1 at repoVersion 64, containers db1, ts1 and f1 linked by forCycle and parent,
		// and pa1 on f1; lone has no link.
		String[] rows = {
			"create table SMO_REPOSITORYPROPERTY (id varchar2(32) not null, value varchar2(4000), name varchar2(255), primary key (id))",
			"insert into SMO_REPOSITORYPROPERTY values ('v', '64', 'repo.version')",
			"insert into SMO_30_PROFILE (id, name, password) values ('p1', 'OLDP', 'x')",
			"insert into SMO_30_PROFILEVERSION (id, forProfile, dateCreated, forProfile_order) values ('pv1', 'p1', sysdate, 0)",
			"insert into SMO_30_CREDENTIAL (id, class, username, sid, hostName, targetDBProfileVersion)"
				+ " values ('cr1', 'TargetDatabaseCredential', 'sys', 'ORCL', '" + host + "', 'pv1')",
			"insert into SMO_30_CREDENTIAL (id, class, username, hostName, hostProfileVersion) values ('cr2', 'HostCredential', 'root', '" + host + "', 'pv1')",
			"insert into SMO_30_OPERATIONCYCLE (id, class, status, inputProfileVersion, startDate, endDate, label, hostRunUpon, repoVersion)"
				+ " values ('oc1', 'BackupOperationCycle', 'SUCCESS', 'pv1', sysdate, sysdate, 'b1', '" + host + "', 64)",
			"insert into SMO_30_CONTAINER (id, class, name, forCycle, targetDatabaseCredential) values ('db1', 'DatabaseInstanceContainer', 'ORCL', 'oc1', 'cr1')",
			"insert into SMO_30_CONTAINER (id, class, name, parent) values ('ts1', 'TablespaceContainer', 'USERS', 'db1')",
			"insert into SMO_30_CONTAINER (id, class, name, parent, canonicalPath) values ('f1', 'DataFileContainer', '/u02/users01.dbf', 'ts1', '/u02/users01.dbf')",
			"insert into SMO_30_CONTAINER (id, class, name) values ('lone', 'DataFileContainer', '/u02/other.dbf')",
			"insert into SMO_30_PARAMETER (id, value, forFile, name) values ('pa1', 'v', 'f1', 'n')" };
		for (String row : rows) {
			statement.execute(row);
		}
		connection.close();
	}

	/** The values of the query's first column, separated by blanks. */
	private static String ids(String name, String query) throws Exception {
		Connection connection = connect(name);
		ResultSet rs = connection.createStatement().executeQuery(query);
		StringBuilder ids = new StringBuilder();
		while (rs.next()) {
			// Blanks go only between values, so three rows give db1 f1 ts1 and no rows give the
			// empty string.
			ids.append(ids.length() > 0 ? " " : "").append(rs.getString(1));
		}
		connection.close();
		return ids.toString();
	}
}
