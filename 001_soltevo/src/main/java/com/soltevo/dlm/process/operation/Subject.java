package com.soltevo.dlm.process.operation;

import com.soltevo.common.text.MapSubstitutionPatternContext;
import com.soltevo.common.text.SubstitutionPattern;
import com.soltevo.common.text.SubstitutionPatternContext;
import com.soltevo.common.text.SubstitutionPatternSyntaxException;
import com.soltevo.dlm.common.Utils;
import com.soltevo.dlm.utilities.ConfigManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;

import org.springframework.util.Assert;

/**
 * A <code>Subject</code> builds the subject line of notification emails.
 * <p>
 * The subject is defined by a substitution pattern such as:
 * <code>[% dbName %]_[% operation %]_[% status %]</code>
 * <p>
 * This class is basically "glue", to render the final subject from the runtime values, using the
 * substitution pattern defined by the user in the UI. Logic is also provided to verify that all
 * mandatory variables are present.
 */
public class Subject {

	/**
	 * Sole constructor
	 */
	private Subject() {
		// Assert.isTrue(false, ...) always throws, so this class can never be instantiated and
		// offers only static methods.
		Assert.isTrue(false, "Shouldn't be instantiated");
	}

	/**
	 * Verify that the pattern has all mandatory substitution variables.
	 *
	 * @throws  SubstitutionPatternSyntaxException  If the pattern doesn't contain all the required variables
	 */
	public static void verifySubjectPattern(String pattern) {
		// The compiled pattern is discarded. The call is made only so that a bad pattern, or one
		// missing a required variable, throws here.
		createSubjectSubstitutionPattern(pattern);
	}

	/**
	 * Returns the default subject pattern defined in the config file
	 *
	 * @return The default pattern subject
	 */
	public static String getDefaultSubjectPattern() {
		return ConfigManager.getConfigManager().getConfigAsString(ConfigManager.ConfigEnum.SUBJECT_FORMAT_INITIAL);
	}

	/**
	 * Returns an example of the rendered string notification for the specified subject pattern.
	 * This is useful for displaying the results to the user so he/she can incrementally update
	 * the subject format.
	 *
	 * @param pattern    The string representation of the pattern to be used
	 *
	 * @return The example notification
	 */
	public static String getExampleFromSubjectPattern(
		JButton button,
		String pattern,
		String profile,
		String dbname,
		String dbsid,
		String dbhost,
		String date,
		String starttime,
		String endtime,
		String status
	) {
		// Example rendering goes through the same path as real subjects, with isExample set to
		// true.
		return generateSubject((button),pattern,profile,dbname,dbsid,dbhost,date,
				starttime,endtime,status,true);
	}

	/**
	 * Returns an example of the rendered string notification for the specified subject pattern.
	 * This is useful for displaying the results to the user so he/she can incrementally update
	 * the subject format.
	 *
	 * @param pattern    The compiled pattern to be used
	 *
	 * @return The example subject
	 */
	public static String getExampleFromSubjectPattern(
		JButton button,
		SubstitutionPattern pattern,
		String profile,
		String dbname,
		String dbsid,
		String dbhost,
		String date,
		String starttime,
		String endtime,
		String status
	) {
		return generateSubject((button),pattern,profile,dbname,dbsid,dbhost
				,date,starttime,endtime,status,true);
	}

	/**
	 * Generate a notification for the specifed values
	 *
	 * @param button        	The button the subject is generated for
	 * @param subjectPattern	The string representation of the pattern to be used; the default pattern if empty
	 * @param profileName   	The profile name
	 * @param dbName        	The database name
	 * @param dbSid         	The database SID
	 * @param dbHost        	The database host
	 * @param status        	The operation status
	 *
	 * @return The completed notification (the subject portion of the email messages sent)
	 */
	public static String generateSubject(
		JButton button,
		String subjectPattern,
		String profileName,
		String dbName,
		String dbSid,
		String dbHost,
		String date,
		String starttime,
		String endtime,
		String status,
		boolean isExample
	) {
		// An empty subject pattern falls back to the default pattern from the config file.
		if (Utils.isEmpty(subjectPattern)) {
			subjectPattern = getDefaultSubjectPattern();
		}

		try {
			SubstitutionPattern pattern = createSubjectSubstitutionPattern(subjectPattern);
			return generateSubject((button),pattern,profileName,dbName,dbSid,dbHost,
					date,starttime,endtime,status,isExample);
		}	catch(SubstitutionPatternSyntaxException e) {
			// Pattern errors reach callers as an OperationException that wraps the syntax
			// exception.
			throw new OperationException(e);
		}
	}

	/**
	 * Generate a notification for the specifed parameters and values.
	 * Start and end date variables are filled with the given times, or the current time if none is given.
	 *
	 * @param button        	The button the subject is generated for
	 * @param subjectPattern	The pre-compiled subject pattern to use
	 * @param profileName   	The profile name
	 * @param dbName        	The database name
	 * @param dbSid         	The database SID
	 * @param dbHost        	The database host
	 * @param status        	The operation status
	 *
	 * @return The completed notification in lower case (the subject portion of the email messages sent)
	 */
	public static String generateSubject(
		JButton button,
		SubstitutionPattern subjectPattern,
		String profileName,
		String dbName,
		String dbSid,
		String dbHost,
		String date,
		String starttime,
		String endtime,
		String status,
		boolean isExample
	) {
		// Start and end take the starttime and endtime arguments. A null argument falls back to
		// the current time, e.g. "140509" at 14:05:09. The date argument does not feed any
		// variable.
		Date currentDate = new Date();
		Map<String,String> variableValues = new HashMap<String,String>();
		variableValues.put(SubjectToken.PROFILE.getVariableName(), profileName);
		variableValues.put(SubjectToken.DB_NAME.getVariableName(), dbName);
		variableValues.put(SubjectToken.DB_SID.getVariableName(), dbSid);
		variableValues.put(SubjectToken.DB_HOST.getVariableName(), dbHost);
		variableValues.put(SubjectToken.START_DATE.getVariableName(),starttime != null ? starttime : new SimpleDateFormat("HHmmss").format(currentDate));
		variableValues.put(SubjectToken.END_DATE.getVariableName(),endtime != null ? endtime : new SimpleDateFormat("HHmmss").format(currentDate));
		variableValues.put(SubjectToken.STATUS.getVariableName(), status);
		

		// Any variable with no entry in the map renders as the default value "NONE".
		SubstitutionPatternContext context = new MapSubstitutionPatternContext(variableValues, SubjectToken.getDefaultValue());

		String subject = subjectPattern.render(context);
		
		// The whole result is lower-cased with the default locale, so user text loses its case and
		// "NONE" becomes "none".
		return subject.toLowerCase();
	}

	/**
	 * Return the compiled substitution pattern for the specified string pattern.
	 * This includes syntax and semantic validation of the pattern (i.e. that it
	 * contains all the required variables)
	 *
	 * @param subjectPattern    The string representation of the pattern to compile and validate
	 *
	 * @return The compiled (and therefore validated) substitution pattern
	 *
	 * @throws  SubstitutionPatternSyntaxException  In case of failure to create the pattern
	 */
	private static SubstitutionPattern createSubjectSubstitutionPattern(String subjectPattern) {
		// All token names are allowed. The names of tokens marked required must be present.
		return SubstitutionPattern.compile(
			subjectPattern,
			SubjectToken.getAllVarableNames(),
			SubjectToken.getRequiredVarableNames()
		);
	}

	/**
	 * Return the compiled substitution patterns for the specified string pattern.
	 * This does not includes semantic validation of the pattern (i.e. that it
	 * contains all the required variables) and can therefore be used to obtain the
	 * substitution variables and literals in the pattern even during the editing
	 * of the semantically invalid pattern
	 *
	 * @param subjectPattern    The string representation of the pattern to compile
	 *
	 * @return The compiled (but unvalidated) substitution pattern
	 */
	public static SubstitutionPattern createUnvalidatedSubjectSubstitutionPattern(String subjectPattern) {
		// Passing null for the required names skips the mandatory-variable check, so a half-edited
		// pattern still compiles.
		return SubstitutionPattern.compile(
			subjectPattern,
			SubjectToken.getAllVarableNames(),
			null
		);
	}
}
