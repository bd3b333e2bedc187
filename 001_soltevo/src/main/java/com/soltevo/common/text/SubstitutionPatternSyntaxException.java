package com.soltevo.common.text;

/**
 * A substitution pattern is not well formed, or names variables it may not (or lacks ones it
 * must have). The message is localized.
 */
public class SubstitutionPatternSyntaxException extends IllegalArgumentException {

    private static final long serialVersionUID = 1L;

    public SubstitutionPatternSyntaxException(String message) {
        super(message);
    }
}
