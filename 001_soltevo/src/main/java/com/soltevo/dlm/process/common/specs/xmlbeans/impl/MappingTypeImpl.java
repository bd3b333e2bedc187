/*
 * Pairs a "source" string element with a "destination" element of DestinationType inside a complex
 * type in the soltevo namespace. Each accessor locks the document monitor, checks the object is
 * still attached, and then works on the first matching child in the XML store. Getters return null
 * when the child is absent, and setters create it on first use and overwrite it afterwards.
 * addNewDestination works differently: it appends a new destination element without looking for an
 * existing one, so calling it when one is already present leaves two, and the getters see only the
 * first.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.DestinationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;

import javax.xml.namespace.QName;

/**
 * An XML mapping-type.
 *
 * This is a complex type.
 */
public class MappingTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements MappingType {
    
    public MappingTypeImpl(org.apache.xmlbeans.SchemaType sType) {
        super(sType);
    }
    
    /**
     * Both names share the soltevo namespace; a document whose elements use another namespace
     * yields null from every getter.
     */
    private static final QName SOURCE_QNAME = new QName("http://www.soltevo.com", "source");
    private static final QName DESTINATION_QNAME = new QName("http://www.soltevo.com", "destination");
    
    
    /**
     * Gets the "source" element
     */
    @Override
    public java.lang.String getSource() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Index 0: only the first source element is read, even if the document holds more.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SOURCE_QNAME, 0);
            if (target == null) {
                return null;
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "source" element
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetSource() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(SOURCE_QNAME, 0);
            return target;
        }
    }
    
    /**
     * Sets the "source" element
     */
    @Override
    public void setSource(java.lang.String source) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(SOURCE_QNAME, 0);
            if (target == null) {
                // Creates the element only when it is missing, so later calls overwrite this same
                // element.
                target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(SOURCE_QNAME);
            }
            target.setStringValue(source);
        }
    }
    
    /**
     * Sets (as xml) the "source" element
     */
    @Override
    public void xsetSource(org.apache.xmlbeans.XmlString source) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(SOURCE_QNAME, 0);
            if (target == null) {
                target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(SOURCE_QNAME);
            }
            target.set(source);
        }
    }
    
    /**
     * Gets the "destination" element
     */
    @Override
    public DestinationType getDestination() {
        synchronized (monitor()) {
            check_orphaned();
            DestinationType target = null;
            // Returns the live node, so editing its text or auto-generate attribute changes the
            // document.
            target = (DestinationType)get_store().find_element_user(DESTINATION_QNAME, 0);
            if (target == null) {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "destination" element
     */
    @Override
    public void setDestination(DestinationType destination) {
        synchronized (monitor()) {
            check_orphaned();
            DestinationType target = null;
            target = (DestinationType)get_store().find_element_user(DESTINATION_QNAME, 0);
            if (target == null) {
                target = (DestinationType)get_store().add_element_user(DESTINATION_QNAME);
            }
            // Copies the given destination's text and attributes into the existing element instead
            // of attaching the passed object.
            target.set(destination);
        }
    }
    
    /**
     * Appends and returns a new empty "destination" element
     */
    @Override
    public DestinationType addNewDestination() {
        synchronized (monitor()) {
            check_orphaned();
            DestinationType target = null;
            // Appends without checking for an existing destination, unlike setDestination.
            target = (DestinationType)get_store().add_element_user(DESTINATION_QNAME);
            return target;
        }
    }
}
