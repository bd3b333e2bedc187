/*
 * Wraps the repeated "db-command" child elements of an XML complex type in the soltevo namespace,
 * offering them both as plain strings and as XmlString nodes. Every accessor locks the object's
 * monitor, checks that the object is still attached to its document, and then works directly on
 * the underlying XML store, so this class caches no values. The two List views are live: each of
 * their operations calls back into the indexed get, set, insert and remove methods, so edits reach
 * the XML at once and a list's size always equals the current element count. Indexed getters and
 * setters throw IndexOutOfBoundsException when no element exists at the index.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.DbCommandListType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SimpleValue;

/**
 * An XML db-command-list-type.
 *
 * This is a complex type.
 */
public class DbCommandListTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements DbCommandListType {
    
    /**
     * Hands the schema type to the XMLBeans base class, which binds this object's content to that
     * type.
     */
    public DbCommandListTypeImpl(org.apache.xmlbeans.SchemaType sType) {
        super(sType);
    }
    
    /**
     * Name matched against child elements; both the namespace URI and the local part must equal
     * the element names in the document, or every lookup finds nothing and the count is zero.
     */
    private static final QName DB_COMMAND_QNAME = new QName("http://www.soltevo.com", "db-command");
    
    
    /**
     * Gets a List of "db-command" elements
     */
    @Override
    public java.util.List<java.lang.String> getDbCommandList() {
        // Locks the monitor shared by the XML document rather than this object, so reads and
        // writes made through other objects in the same tree cannot interleave with this one.
        synchronized (monitor()) {
            // Throws if this object has been disconnected from its document, for example after its
            // element was removed, so no method works on stale data.
            check_orphaned();
            // Holds no state of its own; each call queries the store again, so the list shows
            // edits made through any other accessor.
            final class DbCommandList extends java.util.AbstractList<java.lang.String> {
                @Override
                public java.lang.String get(int i) {
                    return DbCommandListTypeImpl.this.getDbCommandArray(i);
                }
                
                @Override
                public java.lang.String set(int i, java.lang.String o) {
                    // Reads the current value before overwriting it so that set can return the
                    // replaced string, as the List contract requires.
                    java.lang.String old = DbCommandListTypeImpl.this.getDbCommandArray(i);
                    DbCommandListTypeImpl.this.setDbCommandArray(i, o);
                    return old;
                }
                
                @Override
                public void add(int i, java.lang.String o) {
                    // Inserts before position i; AbstractList's add(o) calls add(size(), o), so a
                    // plain add appends a new last element.
                    DbCommandListTypeImpl.this.insertDbCommand(i, o);
                }
                
                @Override
                public java.lang.String remove(int i) {
                    // Captures the value before removal, because the element no longer exists once
                    // removeDbCommand has run.
                    java.lang.String old = DbCommandListTypeImpl.this.getDbCommandArray(i);
                    DbCommandListTypeImpl.this.removeDbCommand(i);
                    return old;
                }
                
                @Override
                public int size() {
                    return DbCommandListTypeImpl.this.sizeOfDbCommandArray();
                }
                
            }
            
            return new DbCommandList();
        }
    }
    
    /**
     * Gets array of all "db-command" elements
     */
    @Override
    public java.lang.String[] getDbCommandArray() {
        synchronized (monitor()) {
            check_orphaned();
            // Collects every matching child in document order and then copies out each string
            // value; with no db-command elements the result is an empty array, and three elements
            // give an array of length 3.
            java.util.List<SimpleValue> targetList = new java.util.ArrayList<>();
            get_store().find_all_element_users(DB_COMMAND_QNAME, targetList);
            java.lang.String[] result = new java.lang.String[targetList.size()];
            int len = targetList.size();
            for ( int i = 0 ; i < len ; i++ ) {
                result[i] = targetList.get(i).getStringValue();
            }
            return result;
        }
    }
    
    /**
     * Gets ith "db-command" element
     */
    @Override
    public java.lang.String getDbCommandArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // The store returns null when fewer than i+1 elements exist; with two elements, i = 2
            // finds nothing and the exception below is thrown.
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(DB_COMMAND_QNAME, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target.getStringValue();
        }
    }
    
    /**
     * Gets a List of "db-command" elements
     */
    @Override
    public java.util.List<org.apache.xmlbeans.XmlString> xgetDbCommandList() {
        synchronized (monitor()) {
            check_orphaned();
            final class DbCommandList extends java.util.AbstractList<org.apache.xmlbeans.XmlString> {
                @Override
                public org.apache.xmlbeans.XmlString get(int i) {
                    return DbCommandListTypeImpl.this.xgetDbCommandArray(i);
                }
                
                @Override
                public org.apache.xmlbeans.XmlString set(int i, org.apache.xmlbeans.XmlString o) {
                    org.apache.xmlbeans.XmlString old = DbCommandListTypeImpl.this.xgetDbCommandArray(i);
                    DbCommandListTypeImpl.this.xsetDbCommandArray(i, o);
                    return old;
                }
                
                @Override
                public void add(int i, org.apache.xmlbeans.XmlString o) {
                    // Creates an empty element at position i and then copies o's content into it,
                    // so the list holds a new node rather than o itself.
                    DbCommandListTypeImpl.this.insertNewDbCommand(i).set(o);
                }
                
                @Override
                public org.apache.xmlbeans.XmlString remove(int i) {
                    org.apache.xmlbeans.XmlString old = DbCommandListTypeImpl.this.xgetDbCommandArray(i);
                    DbCommandListTypeImpl.this.removeDbCommand(i);
                    return old;
                }
                
                @Override
                public int size() {
                    return DbCommandListTypeImpl.this.sizeOfDbCommandArray();
                }
                
            }
            
            return new DbCommandList();
        }
    }
    
    /**
     * Gets (as xml) array of all "db-command" elements
     */
    @Override
    public org.apache.xmlbeans.XmlString[] xgetDbCommandArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List<org.apache.xmlbeans.XmlString> targetList = new java.util.ArrayList<>();
            get_store().find_all_element_users(DB_COMMAND_QNAME, targetList);
            org.apache.xmlbeans.XmlString[] result = new org.apache.xmlbeans.XmlString[targetList.size()];
            // The array is filled with the document's own nodes, so changing an element of the
            // result changes the XML.
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets (as xml) ith "db-command" element
     */
    @Override
    public org.apache.xmlbeans.XmlString xgetDbCommandArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(DB_COMMAND_QNAME, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "db-command" element
     */
    @Override
    public int sizeOfDbCommandArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(DB_COMMAND_QNAME);
        }
    }
    
    /**
     * Sets array of all "db-command" element
     */
    @Override
    public void setDbCommandArray(java.lang.String[] dbCommandArray) {
        synchronized (monitor()) {
            check_orphaned();
            // arraySetterHelper replaces the whole sequence of db-command elements with the
            // array's entries, adding or removing elements until the count matches the array's
            // length.
            arraySetterHelper(dbCommandArray, DB_COMMAND_QNAME);
        }
    }
    
    /**
     * Sets ith "db-command" element
     */
    @Override
    public void setDbCommandArray(int i, java.lang.String dbCommand) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            target = (org.apache.xmlbeans.SimpleValue)get_store().find_element_user(DB_COMMAND_QNAME, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Only overwrites an existing element; unlike insertDbCommand and addDbCommand it
            // never creates one.
            target.setStringValue(dbCommand);
        }
    }
    
    /**
     * Sets (as xml) array of all "db-command" element
     */
    @Override
    public void xsetDbCommandArray(org.apache.xmlbeans.XmlString[] dbCommandArray) {
        synchronized (monitor()) {
            check_orphaned();
            arraySetterHelper(dbCommandArray, DB_COMMAND_QNAME);
        }
    }
    
    /**
     * Sets (as xml) ith "db-command" element
     */
    @Override
    public void xsetDbCommandArray(int i, org.apache.xmlbeans.XmlString dbCommand) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().find_element_user(DB_COMMAND_QNAME, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Copies the content of the given XmlString into the existing node instead of
            // attaching the passed object.
            target.set(dbCommand);
        }
    }
    
    /**
     * Inserts the value as the ith "db-command" element
     */
    @Override
    public void insertDbCommand(int i, java.lang.String dbCommand) {
        synchronized (monitor()) {
            check_orphaned();
            // Creates a new element at position i and shifts the later ones down; inserting at 1
            // into [a, b] gives [a, new, b].
            org.apache.xmlbeans.SimpleValue target =
                    (org.apache.xmlbeans.SimpleValue)get_store().insert_element_user(DB_COMMAND_QNAME, i);
            target.setStringValue(dbCommand);
        }
    }
    
    /**
     * Appends the value as the last "db-command" element
     */
    @Override
    public void addDbCommand(java.lang.String dbCommand) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.SimpleValue target = null;
            // Appends after the last existing db-command element.
            target = (org.apache.xmlbeans.SimpleValue)get_store().add_element_user(DB_COMMAND_QNAME);
            target.setStringValue(dbCommand);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "db-command" element
     */
    @Override
    public org.apache.xmlbeans.XmlString insertNewDbCommand(int i) {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            // The returned node is empty until the caller sets its value.
            target = (org.apache.xmlbeans.XmlString)get_store().insert_element_user(DB_COMMAND_QNAME, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "db-command" element
     */
    @Override
    public org.apache.xmlbeans.XmlString addNewDbCommand() {
        synchronized (monitor()) {
            check_orphaned();
            org.apache.xmlbeans.XmlString target = null;
            target = (org.apache.xmlbeans.XmlString)get_store().add_element_user(DB_COMMAND_QNAME);
            return target;
        }
    }
    
    /**
     * Removes the ith "db-command" element
     */
    @Override
    public void removeDbCommand(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Deletes the element at index i; every later element moves down one index.
            get_store().remove_element(DB_COMMAND_QNAME, i);
        }
    }
}
