/*
 * Wraps an XML element that holds one optional "executable" string child and any number of
 * repeated "get-field" string children, using Apache XMLBeans. The plain accessors turn child
 * nodes into Strings through SimpleValue, while the x-prefixed ones return or accept the XmlString
 * nodes themselves. Every method locks the instance's monitor, checks that the object is still
 * attached to its document, and then reads or edits the store directly, so no values are kept
 * here. Two List views, one of Strings and one of XmlString nodes, forward each operation to the
 * indexed get-field methods.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.ZapiCommandType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ZapiCommandTypeImpl extends XmlComplexContentImpl implements ZapiCommandType
{
    public ZapiCommandTypeImpl(SchemaType sType)
    {
        super(sType);
    }

    /**
     * Keys for the two kinds of child element; every lookup and insertion in this class goes
     * through one of them.
     */
    private static final QName EXECUTABLE$0 = 
        new QName("http://www.soltevo.com", "executable");
    private static final QName GETFIELD$2 = 
        new QName("http://www.soltevo.com", "get-field");


    /**
     * Gets the "executable" element
     */
    public String getExecutable()
    {
        synchronized(monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Only the first executable child (index 0) is read; an absent one yields null rather
            // than an empty string.
            target = (SimpleValue)get_store().find_element_user(EXECUTABLE$0,0);
            if(target == null)
            {
                return null;
            }
            return target.getStringValue();
        }
    }


    /**
     * Gets (as xml) the "executable" element
     */
    public XmlString xgetExecutable()
    {
        synchronized(monitor())
        {
            check_orphaned();
            XmlString target = null;
            // Returns the node itself, or null when there is none; unlike the setters it never
            // creates the element.
            target = (XmlString)get_store().find_element_user(EXECUTABLE$0,0);
            return target;
        }
    }


    /**
     * Sets the "executable" element
     */
    public void setExecutable(String executable)
    {
        synchronized(monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(EXECUTABLE$0,0);
            // The first set on an object without an executable child appends one; later calls
            // overwrite the text of that same child.
            if(target == null)
            {
                target = (SimpleValue) get_store().add_element_user(EXECUTABLE$0);
            }
            target.setStringValue(executable);
        }
    }


    /**
     * Sets (as xml) the "executable" element
     */
    public void xsetExecutable(XmlString executable)
    {
        synchronized(monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(EXECUTABLE$0,0);
            if(target == null)
            {
                target = (XmlString) get_store().add_element_user(EXECUTABLE$0);
            }
            // Copies the value of the given XmlString into the document's node instead of
            // attaching the argument object.
            target.set(executable);
        }
    }


    /**
     * Gets array of all "get-field" elements
     */
    public String[] getGetFieldArray()
    {
        synchronized(monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(GETFIELD$2,targetList);
            String[] result = new String[targetList.size()];
            // Each node's text is copied in document order; three get-field children give a
            // three-element String array, and none gives an empty one.
            for(int i = 0, len = targetList.size() ; i < len ; i++)
                result[i] = ((SimpleValue)targetList.get(i)).getStringValue();
            return result;
        }
    }


    /**
     * Gets ith "get-field" element
     */
    public String getGetFieldArray(int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(GETFIELD$2,i);
            // Unlike getExecutable, which returns null when the child is absent, an index with no
            // get-field child throws; with two fields, i = 2 fails here.
            if(target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }


    /**
     * Gets (as xml) array of all "get-field" elements
     */
    public XmlString[] xgetGetFieldArray()
    {
        synchronized(monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(GETFIELD$2,targetList);
            XmlString[] result = new XmlString[targetList.size()];
            // The array holds the document's own nodes, so setting a value on one of them changes
            // the XML, though the array's length stays fixed.
            targetList.toArray(result);
            return result;
        }
    }


    /**
     * Gets (as xml) ith "get-field" element
     */
    public XmlString xgetGetFieldArray(int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(GETFIELD$2,i);
            if(target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }


    /**
     * Returns number of "get-field" element
     */
    public int sizeOfGetFieldArray()
    {
        synchronized(monitor())
        {
            check_orphaned();
            return get_store().count_elements(GETFIELD$2);
        }
    }


    /**
     * Sets array of all "get-field" element
     */
    public void setGetFieldArray(String[] getFieldArray)
    {
        synchronized(monitor())
        {
            check_orphaned();
            // Replaces all get-field children with the given strings, so the count afterwards
            // matches the array length.
            arraySetterHelper(getFieldArray, GETFIELD$2);
        }
    }


    /**
     * Sets ith "get-field" element
     */
    public void setGetFieldArray(int i, String getField)
    {
        synchronized(monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            target = (SimpleValue)get_store().find_element_user(GETFIELD$2,i);
            if(target == null)
            {
                // This setter never grows the list; the index must already exist, and
                // insertGetField or addGetField add new entries.
                throw new IndexOutOfBoundsException();
            }
            target.setStringValue(getField);
        }
    }


    /**
     * Sets (as xml) array of all "get-field" element
     */
    public void xsetGetFieldArray(XmlString[]getFieldArray)
    {
        synchronized(monitor())
        {
            check_orphaned();
            // Same replacement as setGetFieldArray(String[]), but the values come from XmlString
            // nodes.
            arraySetterHelper(getFieldArray, GETFIELD$2);
        }
    }


    /**
     * Sets (as xml) ith "get-field" element
     */
    public void xsetGetFieldArray(int i, XmlString getField)
    {
        synchronized(monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().find_element_user(GETFIELD$2,i);
            if(target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(getField);
        }
    }


    /**
     * Inserts the value as the ith "get-field" element
     */
    public void insertGetField(int i, String getField)
    {
        synchronized(monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // A new node is inserted at i first and then given its text, so the whole step runs
            // under one lock.
            target = (SimpleValue)get_store().insert_element_user(GETFIELD$2, i);
            target.setStringValue(getField);
        }
    }


    /**
     * Appends the value as the last "get-field" element
     */
    public void addGetField(String getField)
    {
        synchronized(monitor())
        {
            check_orphaned();
            SimpleValue target = null;
            // Appends after the last get-field child, whatever the current count is.
            target = (SimpleValue)get_store().add_element_user(GETFIELD$2);
            target.setStringValue(getField);
        }
    }


    /**
     * Inserts and returns a new empty value (as xml) as the ith "get-field" element
     */
    public XmlString insertNewGetField(int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            XmlString target = null;
            // The node starts with no text; the caller sets it through the returned XmlString.
            target = (XmlString)get_store().insert_element_user(GETFIELD$2, i);
            return target;
        }
    }


    /**
     * Appends and returns a new empty value (as xml) as the last "get-field" element
     */
    public XmlString addNewGetField()
    {
        synchronized(monitor())
        {
            check_orphaned();
            XmlString target = null;
            target = (XmlString)get_store().add_element_user(GETFIELD$2);
            return target;
        }
    }


    /**
     * Removes the ith "get-field" element
     */
    public void removeGetField(int i)
    {
        synchronized(monitor())
        {
            check_orphaned();
            // Removes the child at i; later get-field children move down one index.
            get_store().remove_element(GETFIELD$2, i);
        }
    }

    /**
     * Gets a List of "get-field" elements
     */
    public java.util.List<String> getGetFieldList()
    {
        synchronized(monitor())
        {
            check_orphaned();
            // Live view that keeps no copy: each call reads the store, so the view reflects
            // changes made through the other methods.
            final class GetFieldList extends java.util.AbstractList<String>
            {
                public String get(int i)
                    { return ZapiCommandTypeImpl.this.getGetFieldArray(i); }

                public String set(int i, String o)
                {
                    // The previous text is captured as a String before the write, and reading
                    // first makes a bad index throw before anything changes.
                    String old = ZapiCommandTypeImpl.this.getGetFieldArray(i);
                    ZapiCommandTypeImpl.this.setGetFieldArray(i, o);
                    return old;
                }

                /**
                 * Delegates to insertGetField, which inserts the node and sets its text under one
                 * lock.
                 */
                public void add(int i, String o)
                    { ZapiCommandTypeImpl.this.insertGetField(i, o); }

                public String remove(int i)
                {
                    String old = ZapiCommandTypeImpl.this.getGetFieldArray(i);
                    ZapiCommandTypeImpl.this.removeGetField(i);
                    return old;
                }

                public int size()
                    { return ZapiCommandTypeImpl.this.sizeOfGetFieldArray(); }
            }

            return new GetFieldList();
        }
    }

    /**
     * Gets a List of (as xml) "get-field" elements
     */
    public java.util.List<XmlString> xgetGetFieldList()
    {
        synchronized(monitor())
        {
            check_orphaned();
            // Same live view as getGetFieldList, but its elements are the XmlString nodes
            // themselves.
            final class GetFieldList extends java.util.AbstractList<XmlString>
            {
                public XmlString get(int i)
                    { return ZapiCommandTypeImpl.this.xgetGetFieldArray(i); }

                public XmlString set(int i, XmlString o)
                {
                    XmlString old = ZapiCommandTypeImpl.this.xgetGetFieldArray(i);
                    ZapiCommandTypeImpl.this.xsetGetFieldArray(i, o);
                    return old;
                }

                /**
                 * Inserts an empty node at i and copies o's value into it, so o itself is not
                 * placed in the document.
                 */
                public void add(int i, XmlString o)
                    { ZapiCommandTypeImpl.this.insertNewGetField(i).set(o); }

                public XmlString remove(int i)
                {
                    // Captures the node at i before removing it; an index with no node throws
                    // before any removal.
                    XmlString old = ZapiCommandTypeImpl.this.xgetGetFieldArray(i);
                    ZapiCommandTypeImpl.this.removeGetField(i);
                    return old;
                }

                /**
                 * The size comes from counting the get-field children in the store on every call.
                 */
                public int size()
                    { return ZapiCommandTypeImpl.this.sizeOfGetFieldArray(); }
            }

            return new GetFieldList();
        }
    }
    
}
