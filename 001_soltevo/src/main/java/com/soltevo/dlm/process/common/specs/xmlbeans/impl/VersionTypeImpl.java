/*
 * Holds a string value with an optional unqualified "version" attribute, kept in an XMLBeans
 * backing store. Each accessor locks the shared monitor and calls check_orphaned before it touches
 * the store, so reads and writes to one value do not interleave. Getters look the attribute up and
 * return null when it is absent. Setters create the attribute on the first write and overwrite it
 * after that, and unsetVersion removes it.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.VersionType;

import org.apache.xmlbeans.SchemaType;

public class VersionTypeImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements
        VersionType
{
    
    public VersionTypeImpl(SchemaType sType)
    {
        // The public constructor always passes true as the second flag; subclasses can choose the
        // flag through the protected constructor.
        super(sType, true);
    }
    
    protected VersionTypeImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
    
    /**
     * The namespace URI is empty, so only an attribute without a namespace matches.
     */
    private static final javax.xml.namespace.QName VERSION = new javax.xml.namespace.QName("",
            "version");
    
    /**
     * Gets the "version" attribute
     */
    public java.lang.String getVersion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user(VERSION);
            if (target == null)
            {
                // An absent attribute yields null, not an empty string, so callers can tell a
                // missing attribute from an empty one.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "version" attribute
     */
    public org.apache.xmlbeans.XmlString xgetVersion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString) get_store().find_attribute_user(VERSION);
            // Returns null when the attribute is absent, and never creates it on a read.
            return target;
        }
    }
    
    /**
     * True if has "version" attribute
     */
    public boolean isSetVersion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(VERSION) != null;
        }
    }
    
    /**
     * Sets the "version" attribute
     */
    public void setVersion(java.lang.String version)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue) get_store().find_attribute_user(VERSION);
            if (target == null)
            {
                // The attribute is added only when the lookup finds none, so repeated sets
                // overwrite one attribute instead of adding duplicates.
                target = (org.apache.xmlbeans.SimpleValue) get_store().add_attribute_user(VERSION);
            }
            target.setStringValue(version);
        }
    }
    
    /**
     * Sets (as xml) the "version" attribute
     */
    public void xsetVersion(org.apache.xmlbeans.XmlString version)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString) get_store().find_attribute_user(VERSION);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString) get_store()
                        .add_attribute_user(VERSION);
            }
            // Copies the given XmlString's value into the stored attribute.
            target.set(version);
        }
    }
    
    /**
     * Unsets the "version" attribute
     */
    public void unsetVersion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_attribute(VERSION);
        }
    }
}
