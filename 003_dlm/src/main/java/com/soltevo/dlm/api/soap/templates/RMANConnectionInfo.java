/*
 * Describes the RMAN connection: login credentials, a TNS name and a control-file flag, filled by
 * the three-argument constructor or by CliParameter-annotated setters. The login option is typed
 * BEAN as in DatabaseConnectionInfo, but here it carries no NOT_NULL validator, and no setter in
 * this class lists any validator.
 */
package com.soltevo.dlm.api.soap.templates;

import com.soltevo.common.cli.CliParameter;

import java.io.Serializable;

public class RMANConnectionInfo implements Serializable {

    private LoginCredentials loginCredentials;

    private String tnsName;

    /**
     * Primitive, so it reads false when never set.
     */
    private boolean useControlFile;

    public RMANConnectionInfo() {

    }

    public RMANConnectionInfo(LoginCredentials login, String tns, boolean useControlFile) {
        this.loginCredentials = login;
        this.tnsName = tns;
        this.useControlFile = useControlFile;
    }

    public LoginCredentials getLoginCredentials() {
        return loginCredentials;
    }

    @CliParameter(option = "login", type = CliParameter.Type.BEAN)
    public void setLoginCredentials(LoginCredentials loginCredendials) {
        this.loginCredentials = loginCredendials;
    }

    public String getTnsName() {
        return tnsName;
    }

    @CliParameter(option = "tnsname")
    public void setTnsName(String tnsName) {
        this.tnsName = tnsName;
    }

    public boolean isUseControlFile() {
        return useControlFile;
    }

    @CliParameter(option = "controlfile")
    public void setUseControlFile(boolean useControlFile) {
        this.useControlFile = useControlFile;
    }
}
