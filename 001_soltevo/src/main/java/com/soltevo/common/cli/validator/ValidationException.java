package com.soltevo.common.cli.validator;

/**
 * A value given on the command line (or a combination of values) is not acceptable. The message
 * is already localized.
 */
public class ValidationException extends Exception {

    private static final long serialVersionUID = 1L;

    public ValidationException(String message) {
        super(message);
    }
}
