package com.soltevo.dlm.ui.facade;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.validator.ValidatorType;
import com.soltevo.dlm.common.HostUtils;

import java.io.Serializable;
import java.net.InetAddress;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
/**
 * POJO wrapper for an Operating System username and the hostname of the machine the username is for.  It is
 * passwordless since no Password or other authentication credentials are kept in this class.
 *
 */
public class PasswordlessHostCredential implements Serializable {
    /* Mutable, but normalized to the hostname's canonical form when set. */
    String hostName;

    protected String username;

    public PasswordlessHostCredential() {
        ;
    }

    public PasswordlessHostCredential(final String hostname, final String username) {
        // The host is resolved when the object is built and stored in canonical form. A short name
        // or address given here is replaced by the resolved name, or by the textual IP when
        // reverse lookup fails.
        this.hostName = HostUtils.getInetAddress(hostname).getCanonicalHostName();
        this.username = username;
    }

    public PasswordlessHostCredential(final InetAddress hostAddress, final String username) {
        this.hostName = hostAddress.getCanonicalHostName();
        this.username = username;
    }

    @CliParameter(option = "name", validators = ValidatorType.NOT_NULL)
    public void setHostname(final String hostname) {
        // Applies the same normalisation as the constructors. After the no-arg constructor,
        // hostName stays null until this is called.
        this.hostName = HostUtils.getInetAddress(hostname).getCanonicalHostName();
    }

    public String getHostname() {
        return hostName;
    }

    public InetAddress getHostAddress() {
        // The stored name is resolved again on every call; no address is cached.
        return HostUtils.getInetAddress(hostName);
    }

    @CliParameter(option = "username", validators = ValidatorType.NOT_NULL)
    public void setUsername(final String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
