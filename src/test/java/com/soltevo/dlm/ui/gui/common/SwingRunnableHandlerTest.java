package com.soltevo.dlm.ui.gui.common;

import static org.junit.Assert.assertEquals;

import foxtrot.Job;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The desktop program's jobs leave the event thread, in a JVM started as its start script starts it (headless). */
public class SwingRunnableHandlerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Runs a job from the event thread, as the GUI's loads and refreshes do, and prints where it ran. */
	public static class JobFromTheEventThread {
		public static void main(String[] args) throws Exception {
			final Object[] result = new Object[1];
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					result[0] = SwingRunnableHandler.runJob(new Job() {
						public Object run() {
							return SwingUtilities.isEventDispatchThread() ? "on the event thread" : "off the event thread";
						}
					});
				}
			});
			System.out.println(result[0]);
		}
	}

	@Test
	public void aJobRunsOffTheEventThreadUnderTheLauncher() throws Exception {
		ProcessBuilder builder = new ProcessBuilder("sh", "001_soltevo/src/main/bin/java-launch",
				JobFromTheEventThread.class.getName()).redirectErrorStream(true);
		builder.environment().put("SMO_CLASSPATH", System.getProperty("java.class.path"));
		builder.environment().put("SMO_VAR_DIR", tmp.getRoot().getPath());
		builder.environment().put("SMO_JAVA_OPTS", "-Djava.awt.headless=true");
		Process process = builder.start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = process.getInputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		assertEquals(out.toString("UTF-8"), 0, process.waitFor());
		assertEquals("off the event thread", out.toString("UTF-8").trim());
	}
}
