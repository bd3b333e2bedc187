/*
 * Represents a string-valued "destination" element that carries an optional boolean
 * "auto-generate" attribute. The string base class holds the element's text, and this class
 * manages only the attribute. Each accessor locks the document monitor, checks the object is still
 * attached, and then reads or writes the attribute in the XML store. An absent attribute reads as
 * false through getAutoGenerate and as null through xgetAutoGenerate, and the setters create it on
 * first use.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.DestinationType;

import javax.xml.namespace.QName;

/**
 * An XML destination.
 *
 * This is a complex type.
 */
public class DestinationTypeImpl extends org.apache.xmlbeans.impl.values.JavaStringHolderEx implements DestinationType {
    
    public DestinationTypeImpl(org.apache.xmlbeans.SchemaType sType) {
        super(sType, true);
    }
    
    protected DestinationTypeImpl(org.apache.xmlbeans.SchemaType sType, boolean b) {
        super(sType, b);
    }
    
    private static final QName AUTO_GENERATE_QNAME = new QName("", "auto-generate");
    
    
    /**
     * Gets the "auto-generate" attribute
     */
    @Override
    public boolean getAutoGenerate() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(AUTO_GENERATE_QNAME);
            // A missing attribute reads as false, so callers need isSetAutoGenerate to tell an
            // absent attribute from an explicit false.
            if (target == null) {
                return false;
            }
            return target.getBooleanValue();
        }
    }
    
    /**
     * Gets (as xml) the "auto-generate" attribute
     */
    @Override
    public org.apache.xmlbeans.XmlBoolean xgetAutoGenerate() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(AUTO_GENERATE_QNAME);
            // Null when the attribute is absent; otherwise the attribute's node in the document.
            return target;
        }
    }
    
    /**
     * True if has "auto-generate" attribute
     */
    @Override
    public boolean isSetAutoGenerate() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().find_attribute_user(AUTO_GENERATE_QNAME) != null;
        }
    }
    
    /**
     * Sets the "auto-generate" attribute
     */
    @Override
    public void setAutoGenerate(boolean autoGenerate) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_attribute_user(AUTO_GENERATE_QNAME);
            // Creates the attribute only when it is missing, so repeated calls update one
            // attribute instead of adding another.
            if (target == null) {
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_attribute_user(AUTO_GENERATE_QNAME);
            }
            target.setBooleanValue(autoGenerate);
        }
    }
    
    /**
     * Sets (as xml) the "auto-generate" attribute
     */
    @Override
    public void xsetAutoGenerate(org.apache.xmlbeans.XmlBoolean autoGenerate) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlBoolean target = null;
            target = (org.apache.xmlbeans.XmlBoolean)get_store().find_attribute_user(AUTO_GENERATE_QNAME);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlBoolean)get_store().add_attribute_user(AUTO_GENERATE_QNAME);
            }
            // Copies the given value's content into the attribute node rather than attaching the
            // passed object.
            target.set(autoGenerate);
        }
    }
    
    /**
     * Unsets the "auto-generate" attribute
     */
    @Override
    public void unsetAutoGenerate() {
        synchronized (monitor()) {
            check_orphaned();
            // After removal, getAutoGenerate returns false and isSetAutoGenerate returns false.
            get_store().remove_attribute(AUTO_GENERATE_QNAME);
        }
    }
}
