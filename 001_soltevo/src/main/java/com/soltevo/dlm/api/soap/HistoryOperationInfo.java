/*
 * Holds a choice of history operations, either every operation through the all flag or a list of
 * operation names, set from the all and operations CLI options and bound to XML field by field.
 * Equality and hashing use only the flag and the array, whose elements are compared one by one.
 * Both methods run under the instance lock, with a flag that stops a re-entrant call on the same
 * object from recursing.
 */
package com.soltevo.dlm.api.soap;

import com.soltevo.common.cli.CliParameter;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class HistoryOperationInfo implements Serializable
{
    private boolean all;

    private String[] operations;
    
    /**
     * Holds the object under comparison while equals runs, so a nested equals on this instance
     * returns true only for that same object.
     */
    private java.lang.Object equalsCalc = null;

    private boolean hashCodeCalc = false;

    public HistoryOperationInfo()
    {
    }

    public HistoryOperationInfo(boolean all, String[] operations)
    {
	this.all = all;
	this.operations = operations;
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

    public String[] getOperations()
    {
	return operations;
    }

    @CliParameter(option = "operations")
    public void setOperations(String[] operations)
    {
	this.operations = operations;
    }

    public synchronized boolean equals(java.lang.Object obj)
    {
	if (!(obj instanceof HistoryOperationInfo))
	{
	    return false;
	}
	HistoryOperationInfo other = (HistoryOperationInfo) obj;
	if (obj == null)
	{
	    return false;
	}
	if (this == obj)
	{
	    return true;
	}
	if (equalsCalc != null)
	{
	    return (equalsCalc == obj);
	}
	equalsCalc = obj;
	boolean retVal = all == other.isAll() && ((this.operations == null && other.getOperations() == null) || (this.operations != null && java.util.Arrays
		.equals(this.operations, other.getOperations())));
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
	// Boolean.TRUE hashes to 1231 and Boolean.FALSE to 1237, so all true with operations null
	// gives 1 + 1231 = 1232.
	hashCode += all ? Boolean.TRUE.hashCode() : Boolean.FALSE.hashCode();
	if (getOperations() != null)
	{
	    hashCode += java.util.Arrays.hashCode(getOperations());
	}
	hashCodeCalc = false;
	return hashCode;
    }

    public java.lang.String toString()
    {
	return "History Retention : [ All : " + isAll() + ", Operations: " + java.util.Arrays.toString(getOperations()) + "]";
    }

}
