/*
 * Binds a string-valued XML type that also carries a version attribute. The text value is held by
 * the superclass, while the attribute is read and written through the XML store. Each accessor
 * locks the shared monitor and checks that the object is still attached. The plain pair uses Java
 * strings, the x-prefixed pair uses XmlString objects, and isSetVersion with unsetVersion tests or
 * removes the attribute.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.VersionType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

/**
 * This is a string type carrying an optional "version" attribute.
 */
public class VersionTypeImpl extends JavaStringHolderEx implements VersionType
{
    public VersionTypeImpl(SchemaType sType)
    {
        // Passes true as the superclass flag, while the protected constructor lets a subclass pass
        // its own value.
        super(sType, true);
    }
    
    protected VersionTypeImpl(SchemaType sType, boolean b)
    {
        super(sType, b);
    }
    
    /**
     * The empty namespace makes the version attribute unqualified, unlike the namespaced child
     * elements elsewhere.
     */
    private static final QName VERSION$0 = 
        new QName("", "version");
    
    
    /**
     * Gets the "version" attribute
     */
    public String getVersion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // The store returns null when the attribute is absent.
            target = (SimpleValue)get_store().find_attribute_user(VERSION$0);
            if (target == null)
            {
                // A missing attribute reads as null, so null cannot tell "absent" apart from an
                // unreadable value; isSetVersion checks presence directly.
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "version" attribute
     */
    public XmlString xgetVersion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            // Returns the store's attribute object as it is, which is null when the attribute is
            // absent.
            target = (XmlString)get_store().find_attribute_user(VERSION$0);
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
            // True only when the attribute node exists.
            return get_store().find_attribute_user(VERSION$0) != null;
        }
    }
    
    /**
     * Sets the "version" attribute
     */
    public void setVersion(String version)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(VERSION$0);
            if (target == null)
            {
                // Adds the attribute only when it is missing, so repeated calls update the single
                // existing attribute.
                target = (SimpleValue)get_store().add_attribute_user(VERSION$0);
            }
            target.setStringValue(version);
        }
    }
    
    /**
     * Sets (as xml) the "version" attribute
     */
    public void xsetVersion(XmlString version)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(VERSION$0);
            if (target == null)
            {
                // As in setVersion, the attribute is created on demand and its content is then
                // copied from the given XmlString.
                target = (XmlString)get_store().add_attribute_user(VERSION$0);
            }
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
            // Removes the attribute node itself, after which isSetVersion returns false and
            // getVersion returns null.
            get_store().remove_attribute(VERSION$0);
        }
    }
}
