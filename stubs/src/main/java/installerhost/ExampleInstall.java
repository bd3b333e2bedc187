// Example that plays the installer host (stand-in): it runs the installer actions of a Unix install
// the way the host would, against a folder given on the command line.
package installerhost;

import com.soltevo.dlm.install.CheckDirectory;
import com.soltevo.dlm.install.GetPassword;
import com.soltevo.dlm.install.GetUserAndGroup;
import com.soltevo.dlm.install.InstallerExit;
import com.soltevo.dlm.install.ServerPostInstallation;
import com.soltevo.dlm.install.UnixServerSetup;
import com.zerog.ia.api.pub.CustomCodeAction;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.CustomCodeConsoleProxy;
import com.zerog.ia.api.pub.InstallException;
import com.zerog.ia.api.pub.InstallerProxy;
import com.zerog.ia.api.pub.PreviousRequestException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Usage: ExampleInstall INSTALL_DIR [NAME=VALUE ...]. The variables the actions read get the values
 * of a fresh Unix install over an existing one (server stopped); NAME=VALUE pairs override them.
 * Answers to the console prompts are read from standard input. Exits with the code of an abort.
 */
public final class ExampleInstall {
	public static void main(String[] args) throws IOException {
		Map<String, Object> variables = new TreeMap<String, Object>();
		File dir = new File(args[0]).getAbsoluteFile();
		variables.put("USER_INSTALL_DIR", dir.getPath());
		variables.put("CONFIG_FILE", "smo.config");
		variables.put("CLI_SCRIPT_NAME", "smo");
		variables.put("SETUP_SCRIPT_NAME", "setup.sh");
		variables.put("SMO_STATUS", "2");
		variables.put("OLD_SMO_INSTALLED", "1");
		variables.put("USER_INPUT_SERVER_STARTUP_TYPE", "manual");
		variables.put("TEST_CHOWN", new File(dir, ".chown_test").getPath());
		for (int i = 1; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			variables.put(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		Properties texts = new Properties();
		InputStream in = ExampleInstall.class.getResourceAsStream("/com/soltevo/dlm/install/installer.properties");
		texts.load(in);
		in.close();

		InstallerProxy ip = new InstallerProxy(variables, texts);
		CustomCodeConsoleProxy cp = new CustomCodeConsoleProxy(variables, texts);
		try {
			run(new InstallerExit(), ip);
			run(new UnixServerSetup(), ip);
			ask(new GetUserAndGroup(), cp);
			ask(new GetPassword(), cp);
			layDownFiles(dir);
			run(new CheckDirectory(), ip);
			run(new ServerPostInstallation(), ip);
		} catch (InstallException e) {
			System.out.println(e.getMessage());
			System.exit(e.getExitCode());
		}
		System.out.println();
		System.out.println("Installer variables:");
		for (Map.Entry<String, Object> e : variables.entrySet()) {
			System.out.println("  " + e.getKey() + "=" + e.getValue());
		}
	}

	private static void run(CustomCodeAction action, InstallerProxy ip) throws InstallException {
		action.install(ip);
		Integer code = ip.getAbortExitCode();
		if (code != null) {
			throw new InstallException(action.getClass().getSimpleName() + " aborted the installation with exit code " + code, code);
		}
	}

	private static void ask(CustomCodeConsoleAction action, CustomCodeConsoleProxy cp) {
		action.setConsoleProxy(cp);
		if (!action.setup()) {
			return;
		}
		while (true) {
			try {
				action.executeConsoleAction();
				return;
			} catch (PreviousRequestException e) {
				System.out.println("(going back is not offered at this step)");
			}
		}
	}

	/** What the host copies before the post-install step: the setup script and the new config file. */
	private static void layDownFiles(File dir) throws IOException {
		File script = new File(dir, "bin/setup.sh");
		script.getParentFile().mkdirs();
		write(script, "#!/bin/sh\necho \"setup $*\" > \"$(dirname \"$0\")/../log/setup.out\"\n");
		script.setExecutable(true);
		new File(dir, "log").mkdirs();
		File config = new File(dir, "properties/smo.config");
		if (!config.exists()) {
			config.getParentFile().mkdirs();
			write(config, "# server settings\nSMOServer.port=27214\nlog.dir=" + new File(dir, "log").getPath() + "\n");
		}
	}

	private static void write(File f, String text) throws IOException {
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
	}
}
