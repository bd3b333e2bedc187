/*
 * Serializable holder for an Oracle user name, password, sys-privilege flag and optional port. The
 * no-argument constructor leaves the strings and port null and the flag false, to be filled
 * through the setters.
 */
package com.soltevo.oracle.jdbc;

import java.io.Serializable;

public class OracleUserDetails implements Serializable {

    private boolean connectAsSysPrivileged;
    private String userName;
    private String password;
    /**
     * A boxed Integer, so it stays null until setPort is called.
     */
    private Integer port;

    public OracleUserDetails() {
        super();
    }

    public OracleUserDetails(String userName, String password, boolean connectAsSysPrivileged) {
        this.userName = userName;
        this.password = password;
        this.connectAsSysPrivileged = connectAsSysPrivileged;
    }

    public boolean isConnectAsSysPrivileged() {
        return connectAsSysPrivileged;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConnectAsSysPrivileged(boolean connectAsSysPrivileged) {
        this.connectAsSysPrivileged = connectAsSysPrivileged;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

}
