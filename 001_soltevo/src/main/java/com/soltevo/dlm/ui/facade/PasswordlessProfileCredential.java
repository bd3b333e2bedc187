/*
 * Carries a single profile name, set from the required "name" CLI option or the constructor.
 * Because JAXB access is field-level, the profileName field itself, not the getter, is what gets
 * bound to XML.
 */
package com.soltevo.dlm.ui.facade;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.validator.ValidatorType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class PasswordlessProfileCredential implements Serializable {
    protected String profileName;

    public PasswordlessProfileCredential() {
        ;
    }

    public PasswordlessProfileCredential(final String profileName) {
        this.profileName = profileName;
    }

    @CliParameter(option = "name", validators = ValidatorType.NOT_NULL)
    public void setProfileName(final String profileName) {
        this.profileName = profileName;
    }

    public String getProfileName() {
        return profileName;
    }

}
