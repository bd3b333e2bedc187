/*
 * Binds a mapping XML element made of a string source and a destination child element to typed
 * accessors. Each method locks the document monitor, checks that the object is still attached to
 * its document, and then finds or creates the child by qualified name. The source can be read as a
 * plain String or as an XmlString, and destination as a DestinationType.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.DestinationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.MappingType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML mappingType.
 *
 * This is a complex type.
 */
public class MappingTypeImpl extends XmlComplexContentImpl implements MappingType
{
    public MappingTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Both children are found by these names; a name that differs from the schema makes the
     * getters return null and the setters create an element the schema does not expect.
     */
    private static final QName SOURCE$0 = new QName("http://www.soltevo.com", "source");
    private static final QName DESTINATION$2 = new QName("http://www.soltevo.com", "destination");
    
    
    /**
     * Gets the "source" element
     */
    public String getSource()
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(SOURCE$0, 0);
            if (target == null)
            {
                // An absent source gives null, unlike a numeric getter, so a missing element is
                // told apart from an empty string.
                return null;
            }
            // Returns the text of the first source element; any later source elements are ignored.
            return target.getStringValue();
        }
    }
    
    /**
     * Gets (as xml) the "source" element
     */
    public XmlString xgetSource()
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(SOURCE$0, 0);
            // Returns the typed XmlString view of the first source, or null when absent, with no
            // conversion to String.
            return target;
        }
    }
    
    /**
     * Sets the "source" element
     */
    public void setSource(String source)
    {
        synchronized (monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(SOURCE$0, 0);
            if (target == null)
            {
                // A missing source is appended before writing, so setSource("a") on a new mapping
                // creates the element and setSource("b") then replaces its text with b.
                target = (SimpleValue)get_store().add_element_user(SOURCE$0);
            }
            target.setStringValue(source);
        }
    }
    
    /**
     * Sets (as xml) the "source" element
     */
    public void xsetSource(XmlString source)
    {
        synchronized (monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(SOURCE$0, 0);
            if (target == null)
            {
                target = (XmlString)get_store().add_element_user(SOURCE$0);
            }
            // The XmlString's value replaces the content of the first source element, which the
            // lines above create when there is none.
            target.set(source);
        }
    }
    
    /**
     * Gets the "destination" element
     */
    public DestinationType getDestination()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DestinationType target = null;
            target = (DestinationType)get_store().find_element_user(DESTINATION$2, 0);
            if (target == null)
            {
                // Returns the first destination child or null; callers must check before reading
                // its fields.
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "destination" element
     */
    public void setDestination(DestinationType destination)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DestinationType target = null;
            target = (DestinationType)get_store().find_element_user(DESTINATION$2, 0);
            if (target == null)
            {
                // Find-or-create keeps this setter to one destination element, whose content the
                // next line replaces with the argument's content.
                target = (DestinationType)get_store().add_element_user(DESTINATION$2);
            }
            target.set(destination);
        }
    }
    
    /**
     * Appends and returns a new empty "destination" element
     */
    public DestinationType addNewDestination()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DestinationType target = null;
            // Always appends a new empty destination even if one exists; after setDestination(a)
            // and addNewDestination(), getDestination still returns the element holding a's
            // content.
            target = (DestinationType)get_store().add_element_user(DESTINATION$2);
            return target;
        }
    }
}
