package com.soltevo.snapfile.api.connect.mapping;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Field access makes JAXB read and write these fields directly rather than through the accessors.
 * propOrder fixes the order of the child elements and must name every bound field.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConnectMappings", propOrder = { "mapping", "flexClonePrefix", "autoMountDirectory", "connectAs"})
public class ConnectMappings implements Serializable
{

    protected List<Mapping> mapping;
    protected String flexClonePrefix;
    protected String autoMountDirectory;
    protected UserGroupConnectInfo connectAs;
    
    /**
     * Gets the value of the mapping property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the mapping property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMapping().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Mapping }
     * 
     * 
     */
    public List<Mapping> getMapping() {
        // Created lazily, so this accessor never returns null, even when no mapping element was
        // present. An empty list marshals to no mapping elements at all.
        if (mapping == null) {
            mapping = new ArrayList<Mapping>();
        }
        return this.mapping;
    }

    /**
     * Gets the value of the flexClonePrefix property.
     * 
     */
    public String getFlexClonePrefix() {
        return flexClonePrefix;
    }

    /**
     * Sets the value of the flexClonePrefix property.
     * 
     */
    public void setFlexClonePrefix(String value) {
        this.flexClonePrefix = value;
    }

    /**
     * Gets the value of the autoMountDirectory property.
     * 
     */
    public String getAutoMountDirectory() {
        return autoMountDirectory;
    }

    /**
     * Sets the value of the autoMountDirectory property.
     * 
     */
    public void setAutoMountDirectory(String value) {
        this.autoMountDirectory = value;
    }

    /**
     * Gets the value of the connectAs property.
     * 
     */
	public UserGroupConnectInfo getConnectAs() {
		return connectAs;
	}

    /**
     * Sets the value of the connectAs property.
     * 
     */
	public void setConnectAs(UserGroupConnectInfo value) {
		this.connectAs = value;
	}

}
