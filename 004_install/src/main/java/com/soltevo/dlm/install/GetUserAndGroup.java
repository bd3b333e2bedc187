package com.soltevo.dlm.install;

import com.zerog.ia.api.pub.ConsoleUtils;
import com.zerog.ia.api.pub.CustomCodeConsoleAction;
import com.zerog.ia.api.pub.IASys;
import com.zerog.ia.api.pub.PreviousRequestException;

import java.text.MessageFormat;

/**
 * This class gets the OS user id and the OS group and validates both
 * with a test chown.
 */
public class GetUserAndGroup extends CustomCodeConsoleAction {

	/**
	 * $TEST_CHOWN$ is resolved by the installer after {0} is filled in. A chown on this scratch
	 * file succeeds only if the user or group exists, and the group check keeps root as owner.
	 */
	private static final String TOUCH_COMMAND = "touch $TEST_CHOWN$";
	private static final String VALIDATE_ID_COMMAND = "chown {0} $TEST_CHOWN$";
	private static final String VALIDATE_GROUP_COMMAND = "chown root:{0} $TEST_CHOWN$";
	private static final String REMOVE_COMMAND = "rm $TEST_CHOWN$";

	/**
	 * Nothing to prepare here: the $TEST_CHOWN$ file is made each time the step is entered.
	 */
	public boolean setup() {
		return true;
	}

	public void executeConsoleAction() throws PreviousRequestException {
		// Do a touch on the special file we'll use for chown, each time the step is entered, as
		// going back removes it. The touch result is ignored; a failed touch shows up later as
		// every chown failing.
		InstallerUtilities.execCustomConsole(consoleProxy, TOUCH_COMMAND);
		String title = consoleProxy.substitute(consoleProxy.getValue("Input.OsUserAndGroup.title"));
		InstallerUtilities.printTitle(IASys.out, title);
		String heading = consoleProxy.substitute(consoleProxy.getValue("Input.OsUserAndGroup.prompt"));
		InstallerUtilities.wrapAndPrintString(IASys.out, heading);

		boolean done = false;
		while (!done) {
			String userid;
			try {
				userid = getUserId();
			} catch (PreviousRequestException pre) {
				// Remove the $TEST_CHOWN$ file before going back.
				InstallerUtilities.execCustomConsole(consoleProxy, REMOVE_COMMAND);
				throw pre;
			}
			// If it returns, we got a user id, go ahead and get the group, we
			// know it exists.
			try {
				String usergroup = getGroup();
				// Both variables are set only after the user and the group have each validated,
				// and they hold the escaped form.
				consoleProxy.setVariable("USER_INPUT_OS_ACCOUNT", InstallerUtilities.convertStringToCommand(userid));
				consoleProxy.setVariable("USER_INPUT_OS_GROUP", InstallerUtilities.convertStringToCommand(usergroup));
				done = true;
			} catch (PreviousRequestException pre) {
				// We'll have to go back and get a new userid.
			}
		}
		// Remove the $TEST_CHOWN$ file.
		InstallerUtilities.execCustomConsole(consoleProxy, REMOVE_COMMAND);
	}

	private String getUserId() throws PreviousRequestException {
		return promptUserForValidInput("USER_INPUT_OS_ACCOUNT", VALIDATE_ID_COMMAND, "Input.OsUser.prompt",
				"Output.UserIdDoesNotExist.message");
	}

	private String getGroup() throws PreviousRequestException {
		return promptUserForValidInput("USER_INPUT_OS_GROUP", VALIDATE_GROUP_COMMAND, "Input.OsGroup.prompt",
				"Output.UserGroupDoesNotExist.message");
	}

	/**
	 * Generic method that will prompt the user with the prompt key for input, using the
	 * variable myVar as the default. The input is validated by running the raw command
	 * with the input filled in; on failure the error message is shown and the user is asked again.
	 * 
	 * @param myVar
	 * @param rawCommand
	 * @param promptIndex
	 * @param errorMessageIndex
	 * @return
	 * @throws PreviousRequestException
	 */
	private String promptUserForValidInput(String myVar, String rawCommand, String promptIndex, String errorMessageIndex)
			throws PreviousRequestException {
		String userInput = null;
		ConsoleUtils cu = (ConsoleUtils) consoleProxy.getService(ConsoleUtils.class);
		String defaultValue = InstallerUtilities.convertStringToCommand((String) consoleProxy.getVariable(myVar));
		String prompt = InstallerUtilities.NEWLINE + InstallerUtilities.NEWLINE
				+ consoleProxy.substitute(consoleProxy.getValue(promptIndex));
		// There is no retry limit. The prompt repeats until the validation command exits with 0.
		while (userInput == null) {
			userInput = cu.promptAndGetValueWithDefaultValue(prompt, defaultValue);
			userInput = InstallerUtilities.convertStringToCommand(userInput);
			// Take the raw command and transform the placeholders into the
			// actual command in memory.
			String command = consoleProxy.substitute(MessageFormat.format(rawCommand, userInput));
			int result = InstallerUtilities.execCustomConsole(consoleProxy, command);
			if (result != 0) {
				IASys.out.println();
				IASys.out.println();
				String msg = MessageFormat.format(consoleProxy.getValue(errorMessageIndex), userInput);
				InstallerUtilities.wrapAndPrintString(IASys.out, msg);
				// Reset the input request
				userInput = null;
			}
		}
		return userInput;
	}

	/**
	 * <p>
	 * This API method returns a brief message that the user will see while the console code is running.
	 * </P>
	 *
	 * @return String, containing the status message that the user will see during the console execution process.
	 */
	public String getTitle() {
		return "";
	}

}
