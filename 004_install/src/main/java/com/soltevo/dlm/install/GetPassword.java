package com.soltevo.dlm.install;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;

import java.io.File;

/**
 * The GetPassword class prompts for and verifies the server password and
 * sets the USER_INPUT_SERVER_PASSWORD and SET_SERVER_PASSWORD variables.
 */
public class GetPassword extends CustomCodeConsoleAction {
	public boolean setup() {
		return true;
	}

	/**
	 * Main body of the console application. The console proxy is a
	 * full-access interface to internal installer memory and services.
	 */
	public void executeConsoleAction() throws PreviousRequestException {
		ConsoleUtils cu = (ConsoleUtils) consoleProxy.getService(ConsoleUtils.class);
		String title = getMessage("Input.Password.title");
		InstallerUtilities.printTitle(IASys.out, title);
		
		//Check if the password has already been set
		String passwordDirectory = consoleProxy.substitute("$USER_INSTALL_DIR$");
		// Only the presence of the password file in the install directory is checked. Its content
		// is never read.
		File passwordFile = new File(passwordDirectory, PASSWORD_FILE_NAME);
		boolean passwordAlreadyExists = passwordFile.exists();
		
		String heading = null;
		if (passwordAlreadyExists) {
			heading = getMessage("Input.PasswordExisting.prompt");
		} else {
			heading = getMessage("Input.PasswordNew.prompt");
		}
		InstallerUtilities.wrapAndPrintString(IASys.out, heading);
		// Going back is turned off here, so the prompt loop below can only end with two matching
		// entries.
		IASys.setPreviousEnabled(false);

		boolean done = false;
		String password1 = "";
		String password2 = "";
		// Two empty entries also match. That is how the user keeps an existing password or leaves
		// one unset.
		while (!done) {
			addLines();
			String prompt = getMessage("Input.Password1.prompt");
			password1 = cu.promptAndGetValueWithEchoCharacter(prompt, ECHO_CHAR);
			addLines();
			prompt = getMessage("Input.Password2.prompt");
			password2 = cu.promptAndGetValueWithEchoCharacter(prompt, ECHO_CHAR);
			if (password1.equals(password2)) {
				done = true;
			} else {
				String msg = getMessage("Output.PasswordsDoNotMatch.message");
				addLines();
				InstallerUtilities.wrapAndPrintString(IASys.out, msg);
			}
		}
		// The user has entered a password, now escape it so when we pass it to the
		// command line we don't get any
		// shell strings.
		String newPassword = InstallerUtilities.convertStringToCommand(password1);
		consoleProxy.setVariable("USER_INPUT_SERVER_PASSWORD", newPassword);
		
		// SET_SERVER_PASSWORD is display text. A non-empty escaped password shows as one '#' per
		// character, so 6 characters give "######". Empty input yields a message chosen by whether
		// the password file exists.
		if (newPassword.length() > 0) {
			consoleProxy.setVariable("SET_SERVER_PASSWORD", generateMaskedPassword(newPassword));
		} else if (passwordAlreadyExists) {
			consoleProxy.setVariable("SET_SERVER_PASSWORD", getMessage("Output.PasswordUseExisting.message"));
		} else {
			consoleProxy.setVariable("SET_SERVER_PASSWORD", getMessage("Output.PasswordMustBeSet.message"));			
		}
	}

	public void addLines() {
		IASys.out.println();
		IASys.out.println();
	}
	
	
	/**
	 * Returns a brief message for display while the action's console code is running.
	 *
	 * @return String, containing the status message that the user will see during execution of the console.
	 */
	@Override
	public String getTitle() {
		return "";
	}

	private static final char ECHO_CHAR = '*';
	public static final String PASSWORD_FILE_NAME = ".server_password";

	/**
	 * Looks up the message by key, then resolves installer variables inside it.
	 */
	private String getMessage(String key) {
		return consoleProxy.substitute(consoleProxy.getValue(key));
	}

	private String generateMaskedPassword(String password) {
		StringBuilder sb = new StringBuilder(password.length());
		for (int i = 0; i < password.length(); i++) {
			sb.append('#');
		}
		return sb.toString();
	}
}
