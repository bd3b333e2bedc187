package com.soltevo.dlm.process.operation;

import com.soltevo.common.logging.MessageBundle;
import com.soltevo.common.text.SubstitutionPattern;
import com.soltevo.common.util.CollectionUtils;
import com.soltevo.common.util.Transformer;
import com.soltevo.dlm.utilities.MsgKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Subject pattern substitution variables
 */
public enum SubjectToken {
	/** The operation name */
	OPERATION(false),

	/** The profile name */
	PROFILE(false),

	/** The database name */
	DB_NAME(false),

	/** The database SID */
	DB_SID(false),

	/** The database host */
	DB_HOST(false),

	/** The start time of the cycle */
	START_DATE(false),

	/** The end time of the cycle*/
	END_DATE(false),

	/** The operation status */
	STATUS(false),

	/** A user specified text string as part of the subject */
	USER_TEXT(false);

	/** Does the variable *requires* a value to be specified (is *optional* or *mandatory*) */
	private final boolean required;

	/**
	 * Sole constructor
	 *
	 * @param	required	Does the variable *require* a value to be specified for the rendering to be complete
	 */
	private SubjectToken(boolean required) {
		this.required = required;
	}

	/**
	 * Return the variable name
	 *
	 * @return The name
	 */
	public String getVariableName() {
		// The name is localized from the key "ui.subject.variable.<constant in lower case>.name".
		// For DB_NAME the key is "ui.subject.variable.db_name.name". Renaming a constant changes
		// its key.
		return MessageBundle.localizeMessage(MsgKey.parseKey("ui.subject.variable." + this.name().toLowerCase() + ".name"));
	}

	/**
	 * Return the variable name used for a successful status
	 *
	 * @return The name
	 */
	public String getSuccessVariableName() {
		// Unlike getVariableName, this is fixed and not localized, and it is the same for every
		// constant.
		return "success";
	}
	
	/**
	 * Return the variable name used for a failed status
	 *
	 * @return The name
	 */
	public String getFailureVariableName() {
		return "failure";
	}
	
	/**
	 * Return the variable name with delimeters (useful for rendering in the UI)
	 *
	 * @return The name with starting and ending token
	 */
	public String getVariableNameIncludingDelimeters() {
		// The delimiters are the pattern defaults, so this matches only patterns that use the
		// default start and end tokens.
		return
			SubstitutionPattern.getDefaultVariableStartToken() +
			this.getVariableName() +
			SubstitutionPattern.getDefaultVariableEndToken();
	}

    /**
     * Return the variable description
     *
     * @return The description
     */
    public String getDescription() {
    	return MessageBundle.localizeMessage(MsgKey.parseKey("ui.subject.variable." + this.name().toLowerCase() + ".description"));
    }

    /**
     * Return an example string for the given variable
     *
     * @return The example
     */
    public String getExample() {
    	return MessageBundle.localizeMessage(MsgKey.parseKey("ui.subject.variable." + this.name().toLowerCase() + ".example"));
    }

    /**
     * Returns whether this variable requires a value (cannot be empty/null) in order for the
     * generation of a subject string to be considered successful
     *
     * @return True is the variable cannot have the empty/null value, false otherwise
     */
	public boolean isRequired() {
		return this.required;
	}

	/**
	 * Return a list with all valid token variable name (without delimeters)
	 *
	 * @return The list of variable names
	 */
	public static Set<String> getAllVarableNames() {
		// Declaration order is kept by the LinkedHashSet. Two tokens that localize to the same
		// name collapse into one entry.
		return transformToNames(Arrays.asList(SubjectToken.values()));
	}

	/**
	 * Return a list with all variables that *must have a non-empty value *in order to be
	 * considered a valid pattern
	 *
	 * @return The list of variables
	 */
	public static List<SubjectToken> getRequiredVarables() {
		List<SubjectToken> requiredVariables = new ArrayList<SubjectToken>();

		// Every constant is declared with required false, so the list is empty and no variable is
		// mandatory.
		for (SubjectToken variable : SubjectToken.values()) {
			if (variable.isRequired()) {
				requiredVariables.add(variable);
			}
		}

		return requiredVariables;
	}

	/**
	 * Return a list with the names (without delimeters) of all variables that *must have a non-empty value *in order to be
	 * considered a valid pattern
	 *
	 * @return The list of variable names
	 */
	public static Set<String> getRequiredVarableNames() {
		return transformToNames(getRequiredVarables());
	}

	/**
	 * Return the names for the specified tokens
	 *
	 * @param tokens    The tokens
	 *
	 * @return The names
	 */
	private static Set<String> transformToNames(Collection<SubjectToken> tokens) {
		return CollectionUtils.transform(
			tokens,
			new LinkedHashSet<String>(),
			new Transformer<SubjectToken,String>() {
				public String transform(SubjectToken s) {
					return s.getVariableName();
				}
			}
		);
	}

	/**
	 * The string representation of this enum. In essence this is the representation of the variable, both it's name,
	 * and it's description (which is a user-friendly descrption of the abstract variable)
	 *
	 * @return  The variable name (and description, if available)
	 */
    @Override
	public String toString() {
    	String retVal = null;

    	// When the localized name and description are equal, the text is shown once instead of "x
    	// -- x".
    	if (this.getVariableName().equals(this.getDescription())) {
    		retVal = this.getDescription();
    	} else {
    		retVal = this.getVariableName() + " -- " + this.getDescription();
    	}

    	return retVal;
    }

    /**
     * Return the dummy value to be used for all variables that don't have a value specified
     *
     * @return The dummy, default, value
     */
    public static String getDefaultValue() {
    	return "NONE";
    }

    /**
     * Return the subject variable enum based on the Token variable name including the delimeters (if any)
     *
     * @param variableNameIncludingDelimeters   The variable name (including delimeters)
     *
     * @return  The corresponding token, or null if none matches
     */
	public static SubjectToken findTokenByVariableNameIncludingDelimeters(String variableNameIncludingDelimeters) {
		// This is a linear scan that localizes each name. It returns null when nothing matches.
		SubjectToken retVal = null;

		for(SubjectToken token : SubjectToken.values()) {
			if (token.getVariableNameIncludingDelimeters().equals(variableNameIncludingDelimeters)) {
				retVal = token;
				break;
			}
		}

		return retVal;
	}
}
