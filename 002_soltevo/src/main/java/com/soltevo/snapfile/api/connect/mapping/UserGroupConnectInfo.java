package com.soltevo.snapfile.api.connect.mapping;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Both names are optional. A null name is left out when marshalled, and propOrder writes userName
 * before groupName.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserGroupConnectInfo", propOrder = { "userName", "groupName" })
public class UserGroupConnectInfo implements Serializable 
{

    protected String userName;
    protected String groupName;
    
    /**
     * Gets the value of the userName property.
     * 
     */
	public String getUserName() {
		return userName;
	}

	/**
     * Sets the value of the userName property.
     */
	public void setUserName(String value) {
		this.userName = value;
	}

	/**
     * Gets the value of the groupName property.
     * 
     */
	public String getGroupName() {
		return groupName;
	}

	/**
     * Sets the value of the groupName property.
     */
	public void setGroupName(String value) {
		this.groupName = value;
	}
}
