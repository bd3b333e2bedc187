/*
 * Exposes the label and query attributes of an SQL command element, each through a plain string
 * view and a typed XmlString view. Every method first locks the store's monitor and checks that
 * the object is still attached, then looks the attribute up in the type store by name. Getters
 * return null when the attribute is missing. Setters find the attribute and add it only if it is
 * absent, so each name maps to a single attribute; unset removes it, after which isSet reports
 * false.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommand;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * XmlBeans implementation of an SQL command with "label" and "query" attributes.
 */
public class SqlCommandImpl extends XmlComplexContentImpl implements SqlCommand
{
    
    public SqlCommandImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Both names have an empty namespace URI, so they match unprefixed attributes, unlike the
     * namespace-qualified child element names used by the element classes.
     */
    private static final QName LABEL$0 = 
        new QName("", "label");
    private static final QName QUERY$2 = 
        new QName("", "query");
    
    
    /**
     * Gets the "label" attribute
     */
    public java.lang.String getLabel()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // find_attribute_user yields null for an absent attribute, and the null branch passes
            // that on as a null string rather than an empty one.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(LABEL$0);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "label" attribute
     */
    public org.apache.xmlbeans.XmlString xgetLabel()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // Returns the store's own typed attribute object, or null when label is absent;
            // changes made through the returned object act on the document.
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(LABEL$0);
            return target;
        }
    }
    
    /**
     * True if has "label" attribute
     */
    public boolean isSetLabel()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // This is only a presence test: an attribute that is present with an empty value still
            // counts as set.
            return get_store().find_attribute_user(LABEL$0) != null;
        }
    }
    
    /**
     * Sets the "label" attribute
     */
    public void setLabel(java.lang.String label)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Find-then-add keeps one label attribute: the first call creates it and gives it the
            // string, and later calls overwrite that same attribute.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(LABEL$0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(LABEL$0);
            }
            target.setStringValue(label);
        }
    }
    
    /**
     * Sets (as xml) the "label" attribute
     */
    public void xsetLabel(org.apache.xmlbeans.XmlString label)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(LABEL$0);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(LABEL$0);
            }
            // set copies the value of the given XmlString into this element's attribute; the
            // argument object is not itself inserted.
            target.set(label);
        }
    }
    
    /**
     * Unsets the "label" attribute
     */
    public void unsetLabel()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // After removal, getLabel and xgetLabel return null and isSetLabel returns false until
            // a setter creates the attribute again.
            get_store().remove_attribute(LABEL$0);
        }
    }
    
    /**
     * Gets the "query" attribute
     */
    public java.lang.String getQuery()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Same lookup under QUERY$2; an absent query attribute yields null here, which matches
            // isSetQuery returning false.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(QUERY$2);
            if (target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "query" attribute
     */
    public org.apache.xmlbeans.XmlString xgetQuery()
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(QUERY$2);
            return target;
        }
    }
    
    /**
     * True if has "query" attribute
     */
    public boolean isSetQuery()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().find_attribute_user(QUERY$2) != null;
        }
    }
    
    /**
     * Sets the "query" attribute
     */
    public void setQuery(java.lang.String query)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // On a new command the first setQuery adds the query attribute, and a second call
            // overwrites that attribute's value.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(QUERY$2);
            if (target == null)
            {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(QUERY$2);
            }
            target.setStringValue(query);
        }
    }
    
    /**
     * Sets (as xml) the "query" attribute
     */
    public void xsetQuery(org.apache.xmlbeans.XmlString query)
    {
        synchronized (monitor())
        {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_attribute_user(QUERY$2);
            if (target == null)
            {
                target = (org.apache.xmlbeans.XmlString)get_store().add_attribute_user(QUERY$2);
            }
            // Copies the XmlString's value into the query attribute that this element owns.
            target.set(query);
        }
    }
    
    /**
     * Unsets the "query" attribute
     */
    public void unsetQuery()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Clears the query attribute; a later setQuery or xsetQuery adds it again.
            get_store().remove_attribute(QUERY$2);
        }
    }
}
