/*
 * Holds database name, host, port and user name for a repository connection with no password
 * field. The values are set through annotated CLI setters or the four-argument constructor.
 * Field-level JAXB access binds the protected fields directly. Unlike PasswordlessConnectionInfo,
 * equality compares fields by reflection, so host and user name must match exactly, including
 * case.
 */
package com.soltevo.dlm.ui.facade;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.validator.ValidatorType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

@XmlAccessorType(XmlAccessType.FIELD)
public class PasswordlessRepositoryConnectionInfo implements Serializable {
    protected String dbName;
    protected String hostName;
    protected Integer port;
    protected String username;

    /**
     * Instantiates a new repository connection information.
     */
    public PasswordlessRepositoryConnectionInfo() {
        ;
    }

    public PasswordlessRepositoryConnectionInfo(final String dbName, final String hostName, final String username,
                                                final Integer port) {
        this.dbName = dbName;
        this.hostName = hostName;
        this.username = username;
        this.port = port;
    }

    public String getDbName() {
        return dbName;
    }

    @CliParameter(option = "dbname", validators = ValidatorType.NOT_NULL)
    public void setDbName(final String dbName) {
        this.dbName = dbName;
    }

    public String getHostName() {
        return hostName;
    }

    @CliParameter(option = "host", validators = ValidatorType.NOT_NULL)
    public void setHostName(final String hostName) {
        this.hostName = hostName;
    }

    @CliParameter(option = "username", validators = ValidatorType.NOT_NULL)
    public void setUsername(final String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public Integer getPort() {
        return port;
    }

    /**
     * The port is the only option that is also checked as numeric by the CLI validators.
     */
    @CliParameter(option = "port", validators = { ValidatorType.NOT_NULL, ValidatorType.NUMERIC })
    public void setPort(final Integer port) {
        this.port = port;
    }

    /**
     * All four fields are compared, nulls included, so two instances made with no arguments are
     * equal. hashCode reflects over the same fields, so the two stay consistent.
     */
    @Override
    public boolean equals(final Object rhs) {
        return EqualsBuilder.reflectionEquals(this, rhs);
    }

    @Override
    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

}
