package com.soltevo.common.platform;

/**
 * A user or group name is not known on this host.
 */
public class CredentialNotFoundException extends PlatformException
{
    private static final long serialVersionUID = 1L;

    public CredentialNotFoundException(String message)
    {
        super(message);
    }
}
