/*
 * Runs operation dump and system dump through the smo command line and checks what the written
 * jars hold. dump() takes the jar path from the command's output, and read() walks that jar.
 * read() descends into each nested .jar entry and puts every other entry's text into one TreeMap
 * under a shortened name, so files from inner and outer jars are looked up alike.
 */
package com.soltevo.dlm.ui.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Rule;
import org.junit.Test;

/**
 * Operation and system dumps on the stand-ins: each prints the jar it wrote, holding the server's and the command
 * line's dumps with what properties/dump.xml names.
 */
public class DumpTest {
	@Rule
	public StandIns standIns = new StandIns();

	@Test
	public void operationAndSystemDumpsHoldLogsSettingsAndCommandOutput() throws Exception {
		standIns.repositoryAndProfile("P1");
		// The operation id is the first whole word of 32 lowercase hex digits in the list output.
		Matcher id = Pattern.compile("\\b[0-9a-f]{32}\\b").matcher(standIns.smo(null, "operation list -profile P1").output);
		assertTrue(id.find());
		Map<String, String> dump = dump(standIns.smo(null, "operation dump -profile P1 -id " + id.group()));
		for (String file : new String[] {"server.log", "snapdrive.log", "summary.txt", "cli_" }) {
			assertTrue(dump.keySet().toString(), dump.keySet().toString().contains(file));
		}
		String server = dump.get("smo_dump_" + id.group() + "_server");
		assertTrue(server, server.contains("snapdrive Version") && server.contains("default.config")
				&& server.contains("Operation logs " + id.group()) && server.contains("SMO_31_OPERATIONCYCLE"));
		assertTrue(dump.get("summary.txt"), dump.get("summary.txt").contains("Oracle version"));
		Program system = standIns.smo(null, "system dump -quiet");
		// With -quiet, the system dump must print no WARN or ERROR text at all.
		assertFalse(system.output, system.output.contains("WARN") || system.output.contains("ERROR"));
		assertTrue(dump(system).containsKey("summary.txt"));
		standIns.stopServer();
	}

	/** The text of each file in the jar the command printed and in the jars it holds, by name (less its suffix). */
	private static Map<String, String> dump(Program program) throws Exception {
		assertEquals(program.output, 0, program.exitCode);
		Matcher jar = Pattern.compile("Dump file created: (\\S+)").matcher(program.output);
		assertTrue(program.output, jar.find());
		Map<String, String> files = new TreeMap<String, String>();
		read(new FileInputStream(jar.group(1)), files);
		return files;
	}

	private static void read(InputStream jar, Map<String, String> files) throws Exception {
		ZipInputStream in = new ZipInputStream(jar);
		for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// read returns -1 at the end of each entry, which ends this loop; the next
			// getNextEntry moves on.
			for (int n; (n = in.read(buffer)) > 0;) {
				content.write(buffer, 0, n);
			}
			if (entry.getName().endsWith(".jar")) {
				read(new ByteArrayInputStream(content.toByteArray()), files);
			} else {
				// Drops a trailing underscore-and-digits suffix, or everything from "_client_" on:
				// "server.log_3" becomes "server.log" and "a_client_b" becomes "a". Entries that
				// reduce to the same name overwrite each other.
				files.put(entry.getName().replaceAll("_\\d+$|_client_.*", ""), content.toString("UTF-8"));
			}
		}
		// Only the outer stream needs closing; nested jars are read from byte arrays in memory.
		in.close();
	}
}
