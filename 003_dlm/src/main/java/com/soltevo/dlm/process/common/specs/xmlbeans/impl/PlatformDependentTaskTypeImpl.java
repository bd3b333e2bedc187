/*
 * Holds a string value that also carries two unqualified attributes, platform and version, which
 * are read and written through the XMLBeans store. Each accessor locks on monitor() and runs
 * check_orphaned() before touching the store. Plain getters convert the attribute to a String, and
 * the x-variants return the typed XmlString node itself. Setters create the attribute when it is
 * missing and then overwrite its value. Only version can be tested for presence and removed here.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.PlatformDependentTaskType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

public class PlatformDependentTaskTypeImpl extends JavaStringHolderEx implements PlatformDependentTaskType {
    /**
     * The empty namespace URI means the attribute is matched without a prefix. Both attribute
     * names here follow this pattern.
     */
    private static final QName PLATFORM$0 = new QName("", "platform");
    private static final QName VERSION$2 = new QName("", "version");

    public PlatformDependentTaskTypeImpl(SchemaType sType) {
        // Passes true to the superclass; the protected constructor lets a subtype choose that flag
        // itself.
        super(sType, true);
    }

    protected PlatformDependentTaskTypeImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }

    /**
     * Gets the "platform" attribute
     */
    public String getPlatform()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(PLATFORM$0);

            // A missing attribute gives null rather than an empty string, so callers can tell the
            // two cases apart.
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }

    /**
     * Gets (as xml) the "platform" attribute
     */
    public XmlString xgetPlatform()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(PLATFORM$0);
            // No null check here, so a missing attribute comes back as null rather than throwing.
            return target;
        }
    }

    /**
     * Sets the "platform" attribute
     */
    public void setPlatform(String platform)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(PLATFORM$0);

            // The attribute is created on first write, so a later getPlatform returns the value
            // set here instead of null.
            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(PLATFORM$0);
            }
            target.setStringValue(platform);
        }
    }

    /**
     * Sets (as xml) the "platform" attribute
     */
    public void xsetPlatform(XmlString platform)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_attribute_user(PLATFORM$0);

            if (target == null)
            {
                target = (XmlString)get_store().add_attribute_user(PLATFORM$0);
            }
            // Copies the given node's value into the store's own attribute node, so the argument
            // stays independent of this document.
            target.set(platform);
        }
    }

    /**
     * Gets the "version" attribute
     */
    public String getVersion()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_attribute_user(VERSION$2);

            if (target == null)
            {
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
            target = (XmlString)get_store().find_attribute_user(VERSION$2);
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
            // Presence test only; an attribute that exists with an empty value still counts as
            // set.
            return get_store().find_attribute_user(VERSION$2) != null;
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
            target = (SimpleValue)get_store().find_attribute_user(VERSION$2);

            if (target == null)
            {
                target = (SimpleValue)get_store().add_attribute_user(VERSION$2);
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
            target = (XmlString)get_store().find_attribute_user(VERSION$2);

            if (target == null)
            {
                target = (XmlString)get_store().add_attribute_user(VERSION$2);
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
            // After this, getVersion and xgetVersion return null and isSetVersion returns false
            // until a setter adds the attribute again.
            get_store().remove_attribute(VERSION$2);
        }
    }
}
