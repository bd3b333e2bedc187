/*
 * Selects profiles either all at once through the all flag or by an array of names from the name
 * CLI option, and binds to XML field by field. Equality compares the flag and the names element by
 * element. Hashing sums a base of 1, the array hash and the flag's Boolean hash. Both methods run
 * under the instance lock with a guard against re-entrant calls.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.common.cli.CliParameter;

import java.io.Serializable;
import java.util.Arrays;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ProfileDetail implements Serializable
{
    private boolean all;

    private String[] profileName;

    private java.lang.Object equalsCalc = null;

    private boolean hashCodeCalc = false;

    public ProfileDetail()
    {

    }

    public ProfileDetail(boolean all, String[] names)
    {
	this.all = all;
	profileName = names;
    }

    public boolean isAll()
    {
	return all;
    }

    @CliParameter(option = "all")
    public void setAll(boolean all)
    {
	this.all = all;
    }

    public String[] getProfileName()
    {
	return profileName;
    }

    @CliParameter(option = "name", type = CliParameter.Type.PRIMITIVE)
    public void setProfileName(String[] profileName)
    {
	this.profileName = profileName;
    }

    public synchronized boolean equals(java.lang.Object obj)
    {
	if (!(obj instanceof ProfileDetail))
	{
	    return false;
	}
	ProfileDetail other = (ProfileDetail) obj;
	if (obj == null)
	{
	    return false;
	}
	if (this == obj)
	{
	    return true;
	}
	// A nested equals on this instance during the comparison returns true only for the object
	// already being compared.
	if (equalsCalc != null)
	{
	    return (equalsCalc == obj);
	}
	equalsCalc = obj;
	boolean retVal = all == other.isAll() &&
		((this.profileName == null && other.getProfileName() == null) || (this.profileName != null && Arrays
			.equals(this.profileName, other.getProfileName())));
	equalsCalc = null;
	return retVal;
    }

    public synchronized int hashCode()
    {
	if (hashCodeCalc)
	{
	    return 0;
	}
	hashCodeCalc = true;
	int hashCode = 1;
	if (getProfileName() != null)
	{
	    hashCode += Arrays.hashCode(getProfileName());
	}
	// With all true and no names, the hash is 1 + 1231 = 1232.
	hashCode += this.all ? Boolean.TRUE.hashCode() : Boolean.FALSE.hashCode();
	hashCodeCalc = false;
	return hashCode;
    }

    public java.lang.String toString()
    {
	return all + ", " + profileName;
    }

}
