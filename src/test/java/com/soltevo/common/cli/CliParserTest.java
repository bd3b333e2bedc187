/*
 * Tests the command line parser against the facade class: it splits a command string, binds it to
 * a facade method, hydrates each parameter from the parsed options, and checks the bound values,
 * the validation failures, and the rejection of unknown options.
 */
package com.soltevo.common.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.soltevo.common.cli.binding.CommandBinding;
import com.soltevo.common.cli.validator.ValidationException;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.notification.NotificationFrequency;
import com.soltevo.dlm.ui.facade.PasswordlessConnectionInfo;
import com.soltevo.dlm.ui.facade.SmoFacade;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.cli2.OptionException;
import org.junit.Test;

/** The command line of smo as SMOMainCLI parses it: commands, nested options, validators. */
public class CliParserTest {
	/**
	 * Starts with a space so it can be appended straight after a command; the line is split on
	 * single spaces, so a double space would yield an empty token.
	 */
	private static final String REPOSITORY = " -repository -dbname R -host h -port 1521 -login -username u";

	/**
	 * Returns the bound method's name at index 0 and the hydrated parameters after it, so get(1)
	 * is the first parameter and get(4) the fourth.
	 */
	private static List<Object> arguments(String line) throws Exception {
		// The parser is built fresh on each call, so no state carries over between test cases.
		CommandBinding binding = new CliParser(SmoFacade.class, false).parse(line.split(" "));
		List<Object> values = new ArrayList<Object>();
		for (CommandBinding.ParameterBinding parameter : binding.getParameterBindings()) {
			values.add(parameter.hydrate(binding.getCommandLine()));
		}
		// Inserted last at index 0, which shifts the parameter values one place to the right.
		values.add(0, binding.getMethod().getName());
		return values;
	}

	@Test
	public void commandAndNestedOptionsBindToTheFacadeMethod() throws Exception {
		List<Object> values = arguments("repository show" + REPOSITORY);
		assertEquals("showRepository", values.get(0));
		PasswordlessConnectionInfo repository = (PasswordlessConnectionInfo) values.get(1);
		assertEquals("R", repository.getDbName());
		assertEquals("h", repository.getHostName());
		assertEquals(Integer.valueOf(1521), repository.getPort());
		assertEquals("u", repository.getUserName());
	}

	@Test
	public void missingRequiredOptionAndNonNumericPortAreRefused() throws Exception {
		try {
			// Leaves out -username after -login, so the validator must reject the nested login
			// options.
			arguments("repository show -repository -dbname R -host h -port 1521 -login");
			fail("a repository without user name was accepted");
		} catch (ValidationException expected) {
		}
		try {
			// Replaces only the port value, so the failure can come from the numeric check alone.
			arguments("repository show" + REPOSITORY.replace("1521", "abc"));
			fail("a port that is no number was accepted");
		} catch (ValidationException expected) {
		}
	}

	@Test
	public void nestedOptionsNotGivenLeaveTheBeanAndTheFrequencyIsRequired() throws Exception {
		String command = "notification update-summary-notification" + REPOSITORY + " -email a@b.example -subject s -profiles P1";
		// Each row pairs frequency options with the cron string the scheduler conversion must
		// produce; for example, the daily row at 23:30 is expected to give minutes 30 and hours
		// 23.
		String[][] frequencies = { { "-daily -time 23:30", "01 30 23 1-31 * ? *" },
				{ "-weekly -day 2 -time 09:05", "01 5 9 ? * 2 *" }, { "-monthly -date 15 -time 06:45", "01 45 6 15 * ? *" } };
		for (String[] frequency : frequencies) {
			// Index 4 is the fourth facade parameter, which is the bound frequency bean.
			NotificationFrequency bound = (NotificationFrequency) arguments(command + " -frequency " + frequency[0]).get(4);
			// Uses the option text as the assertion message, so a failure names the row that
			// broke.
			assertEquals(frequency[0], frequency[1], Utils.convertFrequencyToScheduledTime(bound).getCronString());
		}
		try {
			// Without -frequency the required frequency check must fail with a
			// ValidationException.
			arguments(command);
			fail("a summary notification without frequency was accepted");
		} catch (ValidationException expected) {
		}
	}

	/**
	 * An unknown option fails in the option parser itself, which throws OptionException rather
	 * than ValidationException.
	 */
	@Test(expected = OptionException.class)
	public void unknownOptionIsRefused() throws Exception {
		arguments("repository show" + REPOSITORY + " -nosuchoption");
	}
}
