/*
 * Drives the command-line programs end to end as child JVMs on the StandIns environment, in one
 * test whose steps build on each other's state. It gives profile P1 a new hourly retention and
 * reads it back. It then makes two online backups whose start and end times must fall between two
 * timestamps, both in the repository's operation statuses and in a daily summary mail. A one-shot
 * SMTP listener on a background FutureTask receives that mail. Next it cycles summary
 * notifications through three frequencies and removes them, and drives BackintCLI through backup,
 * inquire and restore of one archived log via input and output files. Last, it checks the errors
 * the server CLI gives for a second start and for a stop after the server is down.
 */
package com.soltevo.dlm.ui.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.soltevo.dlm.process.common.RepositoryDescriptor;
import com.soltevo.dlm.repository.schema.RawRepository;

import org.junit.Rule;
import org.junit.Test;

/**
 * The command lines on the stand-ins (README: "End to end on this machine"): a profile made with the default
 * retention, updated; a retention class with count and duration shown; two backups counted by the Monitor tab's
 * One Day summary; a daily summary mail after them; summary notifications daily, weekly and monthly, one after
 * another, then removed; backint as a database's backup tools call it; the server's own errors on the console.
 */
public class CommandLineJobsTest {
	/**
	 * JUnit needs a rule field to be public; the test takes its home directory and the smo,
	 * sqlplus and server helpers from it.
	 */
	@Rule
	public StandIns standIns = new StandIns();

	@Test
	public void profileRetentionSummaryBackintAndServerErrors() throws Exception {
		standIns.repositoryAndProfile("P1");
		// profile update checks the other classes' stored default retention too
		Program retain = standIns.smo(null, "profile update -profile P1 -retain -hourly -count 3 -duration 5");
		assertEquals(retain.output, 0, retain.exitCode);
		Program show = standIns.smo(null, "profile show -profile P1");
		assertTrue(show.output, show.output.contains("Hourly backups retained: 3, and those of the last 5 hours"));
		// after two backups a daily summary for the coming minute (fired at second 01) lists both with their times
		String before = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
		for (int i = 0; i < 2; i++) {
			assertEquals(0, standIns.smo(null, "backup create -profile P1 -full -online").exitCode);
		}
		String after = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());
		// the Monitor tab's One Day summary counts them, as One Hour does
		System.setProperty("oracle.standin.dir", new File(standIns.home, "oracle").getPath());
		// Reads the repository in this JVM rather than through a command; the property set just
		// above is cleared in the finally block so later steps here do not see it.
		RawRepository repository = new RawRepository(new RepositoryDescriptor("REPO", "u", "pw", "localhost", 1521));
		try {
			List<String> rows = new ArrayList<String>();
			// The window is 1000*60*60*24 = 86,400,000 ms back from now; each row's columns are
			// joined with single spaces so a whole row can be matched as one string.
			for (String[] row : repository.queryOperationStatuses(System.currentTimeMillis() - 1000L * 60 * 60 * 24)) {
				rows.add(String.join(" ", row));
			}
			assertTrue(rows.toString(), rows.contains("P1 " + InetAddress.getLocalHost().getHostName() + " SUCCESS 4"));
		} finally {
			repository.close();
			System.clearProperty("oracle.standin.dir");
		}
		// Port 0 picks a free port, bound on loopback with a backlog of one, and is handed to
		// notification set as the mail port; try-with-resources closes the socket after the mail
		// is read.
		try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// accept blocks, so receive runs on its own thread while this one configures the
			// notifications; mail.get below waits at most two minutes for it.
			FutureTask<String> mail = new FutureTask<String>(() -> receive(listener));
			new Thread(mail).start();
			assertEquals(0, standIns.smo(null, "notification set -from smo@ops.example -mailhost 127.0.0.1 -mailport "
					+ listener.getLocalPort() + " " + StandIns.REPOSITORY).exitCode);
			// Formatting to HH:mm drops the seconds, so the chosen minute starts 15 to 75 seconds
			// from now: 10:00:50 plus 75 s is 10:02:05, giving 10:02, which starts 70 s later and
			// well inside the two-minute wait.
			String time = LocalTime.now().plusSeconds(75).format(DateTimeFormatter.ofPattern("HH:mm"));
			assertEquals(0, standIns.smo(null, "notification update-summary-notification " + StandIns.REPOSITORY
					+ " -email ops@ops.example -subject s -frequency -daily -time " + time + " -profiles P1").exitCode);
			// receive ends every line with '\n', so this drops each '=' that ends a line and joins
			// the lines the body was wrapped at, letting one table row be matched on a single
			// line.
			String text = mail.get(2, TimeUnit.MINUTES).replace("=\n", "");
			// Without DOTALL, '.' does not cross line breaks, so a start and end time are only
			// found within one row; each find resumes after the last match, so two finds need two
			// distinct rows.
			Matcher row = Pattern.compile("Backup </td>.*?<td> ([0-9/]+ [0-9:]+) </td>  <td> ([0-9/]+ [0-9:]+) </td>").matcher(text);
			for (int i = 0; i < 2; i++) {
				// Checks before <= start <= end <= after by string order, which holds only while
				// the mail prints times in the same layout as before and after.
				assertTrue(text, row.find() && before.compareTo(row.group(1)) <= 0 && row.group(1).compareTo(row.group(2)) <= 0
						&& row.group(2).compareTo(after) <= 0);
			}
		}
		// Each frequency takes its own options: daily a time, weekly a day number and time,
		// monthly a date and time; each update must exit 0.
		for (String frequency : new String[] { "-daily -time 23:30", "-weekly -day 2 -time 09:05", "-monthly -date 15 -time 06:45" }) {
			Program summary = standIns.smo(null, "notification update-summary-notification " + StandIns.REPOSITORY
					+ " -email ops@ops.example -subject s -frequency " + frequency + " -profiles P1");
			assertEquals(summary.output, 0, summary.exitCode);
		}
		Program removed = standIns.smo(null, "notification remove-summary-notification " + StandIns.REPOSITORY);
		assertEquals(removed.output, 0, removed.exitCode);

		assertEquals(0, standIns.sqlplus("CONNECT / AS SYSDBA\nALTER SYSTEM ARCHIVE LOG CURRENT;\nEXIT\n"));
		// The first file in the archive folder is the log used from here on; its bytes are kept
		// for comparison after it is overwritten and restored.
		File log = new File(standIns.home, "oracle/ORCL_arch").listFiles()[0];
		byte[] content = Files.readAllBytes(log.toPath());
		File in = new File(standIns.home, "bi.in");
		File out = new File(standIns.home, "bi.out");
		// The input file holds one path per line, the log's path here; replies are read from the
		// output file, not from the console.
		Files.write(in.toPath(), (log.getPath() + "\n").getBytes(StandardCharsets.UTF_8));
		new File(standIns.home, "data/sapbackup").mkdirs();
		// These variables go on top of those Program.start sets; the three BI_ values are changed
		// below for the restore call.
		Map<String, String> env = new HashMap<String, String>();
		env.put("SAPDATA_HOME", new File(standIns.home, "data").getPath());
		env.put("ORACLE_HOME", new File(standIns.home, "ohome").getPath());
		env.put("BI_CALLER", "BRARCHIVE");
		env.put("BI_BACKUP", "ARCHIVE");
		env.put("BI_REQUEST", "NEW");
		Program backup = backint(env, "-u P1 -f backup -t file -i " + in + " -o " + out);
		assertEquals(backup.output, 0, backup.exitCode);
		assertTrue(read(out), read(out).contains("#SAVED "));
		// A "#NULL" line with no file name asks about what is saved, so the reply must carry a
		// "#BACKUP" line.
		Files.write(in.toPath(), "#NULL\n".getBytes(StandardCharsets.UTF_8));
		Program inquire = backint(env, "-u P1 -f inquire -t file -i " + in + " -o " + out);
		assertEquals(inquire.output, 0, inquire.exitCode);
		assertTrue(read(out), read(out).contains("#BACKUP "));
		// "#NULL" with a line that names a file: each line keeps its own reply
		Files.write(in.toPath(), "#NULL\n#NULL /no/such.arc\n".getBytes(StandardCharsets.UTF_8));
		backint(env, "-u P1 -f inquire -t file -i " + in + " -o " + out);
		assertTrue(read(out), read(out).contains("#BACKUP ") && read(out).contains("#NOTFOUND /no/such.arc"));
		// a name that is only a string prefix of the saved file's path is not found
		Files.write(in.toPath(), ("#NULL " + log.getPath().substring(0, log.getPath().length() - 1) + "\n").getBytes(StandardCharsets.UTF_8));
		backint(env, "-u P1 -f inquire -t file -i " + in + " -o " + out);
		assertTrue(read(out), read(out).contains("#NOTFOUND ") && !read(out).contains("#BACKUP "));
		// The log is overwritten so the restore must bring back the bytes kept earlier; both sides
		// are decoded as ISO-8859-1, which maps every byte to one char, so binary content compares
		// exactly.
		Files.write(log.toPath(), "overwritten".getBytes(StandardCharsets.UTF_8));
		Files.write(in.toPath(), ("#NULL " + log + "\n").getBytes(StandardCharsets.UTF_8));
		env.put("BI_CALLER", "BRRESTORE");
		env.put("BI_BACKUP", "FULL");
		env.put("BI_REQUEST", "OLD");
		Program restore = backint(env, "-u P1 -f restore -t file -i " + in + " -o " + out);
		assertEquals(restore.output, 0, restore.exitCode);
		assertTrue(read(out), read(out).contains("#RESTORED "));
		assertEquals(new String(content, StandardCharsets.ISO_8859_1), read(log));
		// Only the missing -template message is checked, not the exit code.
		Program sld = backint(env, "register-sld -host localhost -port 1 -username u");
		assertTrue(sld.output, sld.output.contains("SMC-0001: The required parameter -template"));

		// The server is still up here, so a second start must fail with exit 1 and SMO-06003;
		// after stopServer, a stop must fail the same way with SMO-06004.
		Program again = Program.run(standIns.home, null, SMOServerCLI.class, "start");
		assertEquals(again.output, 1, again.exitCode);
		assertTrue(again.output, again.output.contains("[ERROR] SMO-01021: The command could not be run: SMO-06003"));
		standIns.stopServer();
		Program stop = Program.run(standIns.home, null, SMOServerCLI.class, "stop");
		assertEquals(stop.output, 1, stop.exitCode);
		assertTrue(stop.output, stop.output.contains("[ERROR] SMO-01021: The command could not be run: SMO-06004"));
	}

	/**
	 * The command line is split on single spaces, so no argument, and no path under the home, may
	 * hold a space.
	 */
	private Program backint(Map<String, String> env, String commandLine) throws Exception {
		return Program.run(standIns.home, null, env, BackintCLI.class, commandLine.split(" "));
	}

	/** A minimal SMTP listener: answers each command with 250 (DATA with 354) and returns the message. */
	private static String receive(ServerSocket listener) throws Exception {
		// Serves one connection only: it greets with 220, replies 354 to DATA and 250 to every
		// other command, including the "." that ends the data, since data is reset to false there.
		// Reading stops at QUIT or end of stream, then it sends 221 and returns the body lines
		// joined with '\n'.
		try (Socket socket = listener.accept()) {
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
			OutputStream out = socket.getOutputStream();
			StringBuilder message = new StringBuilder();
			boolean data = false;
			out.write("220 localhost\r\n".getBytes(StandardCharsets.ISO_8859_1));
			for (String line; (line = in.readLine()) != null && !line.startsWith("QUIT");) {
				// While in data mode every line but the lone "." is body text and gets no reply.
				if (data && !line.equals(".")) {
					message.append(line).append('\n');
					continue;
				}
				data = line.startsWith("DATA");
				out.write((data ? "354 go on\r\n" : "250 ok\r\n").getBytes(StandardCharsets.ISO_8859_1));
			}
			out.write("221 bye\r\n".getBytes(StandardCharsets.ISO_8859_1));
			return message.toString();
		}
	}

	/**
	 * ISO-8859-1 keeps every byte as one char, so binary files read back without loss.
	 */
	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
	}
}
