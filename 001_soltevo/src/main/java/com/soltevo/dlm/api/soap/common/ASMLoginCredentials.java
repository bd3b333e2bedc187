package com.soltevo.dlm.api.soap.common;

import com.soltevo.common.cli.CliParameter;
import com.soltevo.common.cli.validator.ValidatorType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/** 
 * ASM login credentials for databases
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ASMLoginCredentials implements Serializable
{
	private String asmDbPassword;
	private String asmDbUserName;
	private Integer asmDbPort;
	/**
	 * Holds the argument of an equals call in progress; a nested equals on this object returns
	 * true only when handed that same argument, which stops endless recursion.
	 */
	private Object equalsCalc = null;
    /**
     * True while hashCode runs, so a nested call returns 0 instead of recursing.
     */
    private boolean hashCodeCalc = false;

	/**
	 * Default constructor
	 */
	public ASMLoginCredentials()
	{
		super();
	}

	/**
	 * Create a login credentials object
	 * @param dbPassword Password to login
	 * @param dbUserName  Username to login
	 */
	public ASMLoginCredentials(final String dbPassword, final String dbUserName)
	{
		super();
		this.asmDbPassword = dbPassword;
		this.asmDbUserName = dbUserName;
	}

	/**
	 * Get the password for the ASM login
	 * @return the dbPassword
	 */
	public String getAsmDbPassword()
	{
		return asmDbPassword;
	}

	/**
	 * Set the password for the ASM login
	 * @param p_dbPassword the dbPassword to set
	 */
	@CliParameter(option="asmpassword", argumentName="asmDbPassword")
	public void setAsmDbPassword(final String p_dbPassword)
	{
		this.asmDbPassword = p_dbPassword;
	}

	/**
	 * Get the username for the ASM login
	 * @return the dbUserName
	 */
	public String getAsmDbUserName()
	{
		return asmDbUserName;
	}

	/**
	 * Set the username for the ASM login
	 * @param p_dbUserName the dbUserName to set
	 */
	@CliParameter(option = "asmusername", argumentName = "asmDbUserName", validators = ValidatorType.NOT_NULL)
	public void setAsmDbUserName(final String p_dbUserName)
	{
		this.asmDbUserName = p_dbUserName;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public synchronized boolean equals(final Object obj)
	{
		// Also rejects null; subclass instances pass this check.
		if(!(obj instanceof ASMLoginCredentials))
		{
			return false;
		}

		ASMLoginCredentials other = (ASMLoginCredentials)obj;

		if (obj == null) return false;
        if (this == obj) return true;
        if (this.equalsCalc != null) { return (this.equalsCalc == obj); }
        this.equalsCalc = obj;
        boolean _equals;
        // Only password and username are compared, not asmDbPort. A null field matches only null.
        _equals = ((this.asmDbPassword==null && other.getAsmDbPassword()==null) || 
             (this.asmDbPassword!=null &&
              this.asmDbPassword.equals(other.getAsmDbPassword())))&&
             ((this.asmDbUserName==null && other.getAsmDbUserName()==null) || 
             (this.asmDbUserName!=null &&
              	this.asmDbUserName.equals(other.getAsmDbUserName())));
        this.equalsCalc = null;

        return _equals;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public synchronized int hashCode()
	{
        if (this.hashCodeCalc) return 0;
        this.hashCodeCalc = true;
        // Plain sum starting at 1, so field order is lost: password "a" (97) and username "b" (98)
        // give 196, as do the swapped values.
        int _hashCode = 1;
        if (getAsmDbPassword() != null) {
            _hashCode += getAsmDbPassword().hashCode();
        }
        if (getAsmDbUserName() != null) {
            _hashCode += getAsmDbUserName().hashCode();
        }
        this.hashCodeCalc = false;
        return _hashCode;
	}
}
