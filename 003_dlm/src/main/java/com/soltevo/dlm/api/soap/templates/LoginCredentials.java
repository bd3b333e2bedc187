/*
 * Holds a user name and password as serializable state, set either through the two-argument
 * constructor or through setters. Both setters carry a NOT_NULL validator under the options
 * username and password, while the constructor assigns both fields with no check at all.
 */
package com.soltevo.dlm.api.soap.templates;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.validator.ValidatorType;

import java.io.Serializable;

public class LoginCredentials implements Serializable {

    private String userName;

    private String password;

    public LoginCredentials() {
    }

    public LoginCredentials(String user, String passwd) {
        this.userName = user;
        this.password = passwd;
    }

    public String getPassword() {
        return password;
    }

    @CliParameter(option = "password", validators = {ValidatorType.NOT_NULL})
    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    @CliParameter(option = "username", validators = {ValidatorType.NOT_NULL})
    public void setUserName(String userName) {
        this.userName = userName;
    }

}
