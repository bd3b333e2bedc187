/*
 * Runs two installer actions outside the installer by giving each one an InstallerProxy built from
 * a map of installer variables and the texts in installer.properties. The pre-install check runs
 * with the server status left blank and must abort with an exit code that depends on whether the
 * test runs as root. The post-install action works on a temporary install directory that holds a
 * setup script, a current config and a backed-up config. It must merge the two configs and create
 * the plugin directories.
 */
package com.soltevo.dlm.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.api.pub.InstallerProxy;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InstallActionsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private InstallerProxy proxy(Map<String, Object> vars) throws Exception {
		Properties texts = new Properties();
		// The proxy needs the installer's texts; if the resource is missing, getResourceAsStream
		// returns null and load throws before any action runs.
		texts.load(getClass().getResourceAsStream("/com/soltevo/dlm/install/installer.properties"));
		return new InstallerProxy(vars, texts);
	}

	@Test
	public void preInstallCheckAbortsWhenServerStatusIsUnknown() throws Exception {
		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("CLI_SCRIPT_NAME", "no-such-program-running");
		vars.put("SMO_STATUS", "");
		InstallerProxy ip = proxy(vars);
		new InstallerExit().install(ip);
		// The expected exit code differs by account, 8 for root and 3 for any other user, so the
		// assertion reads which user runs the test.
		assertEquals(Integer.valueOf(System.getProperty("user.name").equals("root") ? 8 : 3), ip.getAbortExitCode());
	}

	@Test
	public void postInstallMergesTheOldConfigIntoTheNewOne() throws Exception {
		File dir = tmp.getRoot();
		new File(dir, "bin").mkdirs();
		File script = new File(dir, "bin/setup.sh");
		// The setup script does nothing but exit 0; without setExecutable it could not be started
		// directly.
		Files.write(script.toPath(), "#!/bin/sh\nexit 0\n".getBytes(StandardCharsets.UTF_8));
		script.setExecutable(true);
		new File(dir, "properties").mkdirs();
		new File(dir, ".backup/properties").mkdirs();
		Files.write(new File(dir, "properties/smo.config").toPath(), "SMOServer.port=1\nlog.dir=/new\n".getBytes(StandardCharsets.UTF_8));
		// Both configs sit at the same relative path, one under properties and one under
		// .backup/properties inside the install dir.
		Files.write(new File(dir, ".backup/properties/smo.config").toPath(), "SMOServer.port=2\nlog.dir=/old\nextra=x\n".getBytes(StandardCharsets.UTF_8));
		Map<String, Object> vars = new HashMap<String, Object>();
		vars.put("USER_INSTALL_DIR", dir.getPath());
		vars.put("CONFIG_FILE", "smo.config");
		vars.put("SETUP_SCRIPT_NAME", "setup.sh");
		vars.put("IA_SMO_INSTALLED", "0");
		new ServerPostInstallation().install(proxy(vars));
		String merged = new String(Files.readAllBytes(new File(dir, "properties/smo.config").toPath()), StandardCharsets.UTF_8);
		// The merged file traced from the two inputs: SMOServer.port=2 comes from the backup,
		// log.dir=/new stays from the new file, and extra=x, found only in the backup, is carried
		// over.
		assertTrue(merged, merged.contains("SMOServer.port=2") && merged.contains("log.dir=/new") && merged.contains("extra=x"));
		// Besides merging, the action must create the nested plugins/clone/create directories,
		// which the test never made.
		assertTrue(new File(dir, "plugins/clone/create").isDirectory());
	}
}
