/*
 * Holds a name/value pair as two string child elements, "name" and "value", in the soltevo
 * namespace. Each accessor locks the document monitor, checks the object is still attached, and
 * then reads or writes the first matching child in the XML store. Getters return null when the
 * element is absent, and setters create it on first use and overwrite it afterwards, so repeated
 * sets never add a second element. Only "value" can be tested with isSetValue and removed with
 * unsetValue; "name" has no such methods.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.ParameterType;

import javax.xml.namespace.QName;

/**
 * An XML parameter-type.
 *
 * This is a complex type.
 */
public class ParameterTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements ParameterType {
    
    public ParameterTypeImpl(org.apache.xmlbeans.SchemaType sType) {
        super(sType);
    }
    
    private static final QName NAME_QNAME = new QName("http://www.soltevo.com", "name");
    private static final QName VALUE_QNAME = new QName("http://www.soltevo.com", "value");
    
    
    /**
     * Gets the "name" element
     */
    @Override
    public java.lang.String getName() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Index 0: only the first name element is read, even if the document holds more.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NAME_QNAME, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "name" element
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetName() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(NAME_QNAME, 0);
            // Null when the element is absent; otherwise the live node, so changes to it change
            // the document.
            return target;
        }
    }
    
    /**
     * Sets the "name" element
     */
    @Override
    public void setName(java.lang.String name) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(NAME_QNAME, 0);
            if (target == null) {
                // Created only when missing, so the next setName overwrites this same element.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(NAME_QNAME);
            }
            target.setStringValue(name);
        }
    }
    
    /**
     * Sets (as xml) the "name" element
     */
    @Override
    public void xsetName(org.apache.xmlbeans.XmlString name) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(NAME_QNAME, 0);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(NAME_QNAME);
            }
            // Copies the given node's content into the existing element rather than attaching the
            // passed object.
            target.set(name);
        }
    }
    
    /**
     * Gets the "value" element
     */
    @Override
    public java.lang.String getValue() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(VALUE_QNAME, 0);
            // Null means the element is absent; isSetValue tests presence without reading the
            // text.
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "value" element
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetValue() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(VALUE_QNAME, 0);
            return target;
        }
    }
    
    /**
     * True if has "value" element
     */
    @Override
    public boolean isSetValue() {
        synchronized (monitor()) {
            check_orphaned();
            // True when at least one value element exists, so a document with two value elements
            // still reports true.
            return get_store().count_elements(VALUE_QNAME) != 0;
        }
    }
    
    /**
     * Sets the "value" element
     */
    @Override
    public void setValue(java.lang.String value) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(VALUE_QNAME, 0);
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(VALUE_QNAME);
            }
            // The element is found or created first, so the value is written to the first value
            // element in every case.
            target.setStringValue(value);
        }
    }
    
    /**
     * Sets (as xml) the "value" element
     */
    @Override
    public void xsetValue(org.apache.xmlbeans.XmlString value) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(VALUE_QNAME, 0);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(VALUE_QNAME);
            }
            target.set(value);
        }
    }
    
    /**
     * Unsets the "value" element
     */
    @Override
    public void unsetValue() {
        synchronized (monitor()) {
            check_orphaned();
            // Removes only the first value element; any later ones stay, and isSetValue still
            // reports true while one remains.
            get_store().remove_element(VALUE_QNAME, 0);
        }
    }
}
