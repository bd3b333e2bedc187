/*
 * Describes how to reach one database: name, host, port, SID and nested login credentials, filled
 * either through the five-argument constructor or through setters. Each setter carries a
 * CliParameter option name. The login option is typed BEAN and is marked NOT_NULL, and its
 * LoginCredentials value has its own annotated setters for username and password.
 */
package com.soltevo.dlm.api.soap.templates;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.validator.ValidatorType;

import java.io.Serializable;

public class DatabaseConnectionInfo implements Serializable {

    private String dbName;

    private String hostName;

    private LoginCredentials loginCredentials;

    /**
     * Integer rather than int, so an unset port stays null; its setter is the only one here with a
     * NUMERIC validator alongside NOT_NULL, while dbname, host and sid carry no validators.
     */
    private Integer port;

    private String sid;

    public DatabaseConnectionInfo() {
    }

    public DatabaseConnectionInfo(String dbName, String hostName, LoginCredentials loginCredentials, Integer port, String sid) {
        this.dbName = dbName;
        this.hostName = hostName;
        this.loginCredentials = loginCredentials;
        this.port = port;
        this.sid = sid;
    }

    public String getDbName() {
        return dbName;
    }

    @CliParameter(option = "dbname")
    public void setDbName(String dbName) {
        this.dbName = dbName;
    }

    public String getHostName() {
        return hostName;
    }

    @CliParameter(option = "host")
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public LoginCredentials getLoginCredentials() {
        return loginCredentials;
    }

    @CliParameter(option = "login", type = CliParameter.Type.BEAN, validators = {ValidatorType.NOT_NULL})
    public void setLoginCredentials(LoginCredentials loginCredentials) {
        this.loginCredentials = loginCredentials;
    }

    public Integer getPort() {
        return port;
    }

    @CliParameter(option = "port", validators = {ValidatorType.NOT_NULL, ValidatorType.NUMERIC})
    public void setPort(Integer port) {
        this.port = port;
    }

    public String getSid() {
        return sid;
    }

    @CliParameter(option = "sid")
    public void setSid(String sid) {
        this.sid = sid;
    }


}
