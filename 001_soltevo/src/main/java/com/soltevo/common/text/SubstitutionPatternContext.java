package com.soltevo.common.text;

/**
 * Gives the values of the variables of a {@link SubstitutionPattern} when it is rendered.
 */
public interface SubstitutionPatternContext {

    /**
     * @return the text that replaces the variable
     */
    String getValue(String variableName);
}
