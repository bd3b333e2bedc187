package com.soltevo.dlm.smoke;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The smoke-test summary, built from a test script and the logs of its runs. */
public class SmokeAnalyzerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aScriptWithCommandsPastLine300IsStillAnalyzed() throws Exception {
		List<String> script = new ArrayList<String>();
		for (int i = 1; i <= 310; i++) {
			script.add(i == 5 || i == 305 ? "SU smo backup list -profile p" + i : "echo step " + i);
		}
		File source = tmp.newFile("smoke.sh");
		Files.write(source.toPath(), script);
		// The log name hosta_smoke.sh_open.log joins the host, the script's file name and the mode
		// open with underscores; its one command, p5, ends in PASSED.
		Files.write(new File(tmp.getRoot(), "hosta_smoke.sh_open.log").toPath(), Arrays.asList(
				"Starting smoke tests for database db1 on hosta", "",
				">>> Expect success :SU smo backup list -profile p5", "#### PASSED",
				"#############################################################################################"));

		SmokeAnalyzer analyzer = new SmokeAnalyzer(new String[] { tmp.getRoot().getPath(), source.getPath(), "open" });
		analyzer.performAnalysis();

		// The first index is the script line, so row 5 holds the outcome of the p5 command.
		assertEquals(Boolean.TRUE, analyzer.results[5][0]);
	}
}
