/*
 * Declares an unchecked exception with the four usual RuntimeException constructors, each passing
 * its message and cause unchanged to the superclass, so callers need no throws clause.
 */
package com.soltevo.dlm.repository.common;

/**
 * Unchecked failure while reading, writing or creating a repository.
 */
@SuppressWarnings("serial")
public class RepositoryException extends RuntimeException {

    public RepositoryException() {
        super();
    }

    public RepositoryException(String message) {
        super(message);
    }

    public RepositoryException(String message, Throwable cause) {
        super(message, cause);
    }

    public RepositoryException(Throwable cause) {
        super(cause);
    }
}
