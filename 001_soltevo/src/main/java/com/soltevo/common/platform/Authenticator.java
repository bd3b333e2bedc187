package com.soltevo.common.platform;

/**
 * Checks the password of a user of the host.
 */
public abstract class Authenticator
{
    private String errorMessage;

    /**
     * @return true if the password is the user's; else false, with the reason in
     *         {@link #getErrorMessage()}
     */
    public abstract boolean authenticate(String username, String password);

    /**
     * @return why the last authentication failed, or null
     */
    public String getErrorMessage()
    {
        return errorMessage;
    }

    protected void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }
}
