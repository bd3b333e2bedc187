/*
 * Maps a sequence of "text-file" child elements, each typed as a command block, onto indexed Java
 * accessors that read and write the XMLBeans store directly. Each method locks the store's monitor
 * and checks that the object is still attached before any access. getTextFileList returns a list
 * view whose methods call back into the indexed accessors, so the store stays the only copy of the
 * data.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class TextFileListTypeImpl extends XmlComplexContentImpl implements com.soltevo.dlm.process.common.specs.xmlbeans.TextFileListType
{
	public TextFileListTypeImpl(SchemaType sType) {
        super(sType);
    }

    /**
     * This is the sole element key of this type; every accessor filters the store's children by
     * this name.
     */
    private static final javax.xml.namespace.QName TEXTFILE$0 = new javax.xml.namespace.QName("http://www.soltevo.com", "text-file");

    /**
     * Gets a List of "text-file" elements
     */
    public java.util.List<CommandBlockType> getTextFileList()
    {
        // Each list method delegates to the outer class on every call, so size() and get(i) track
        // later changes to the store, and each call takes the lock separately.
        final class TextFileList extends java.util.AbstractList<CommandBlockType>
        {
            public CommandBlockType get(int i)
            {
                return TextFileListTypeImpl.this.getTextFileArray(i);
            }

            public CommandBlockType set(int i, CommandBlockType o)
            {
                CommandBlockType old = TextFileListTypeImpl.this.getTextFileArray(i);
                TextFileListTypeImpl.this.setTextFileArray(i, o);
                return old;
            }

            public void add(int i, CommandBlockType o)
            {
                // insertNewTextFile(i) places an empty element at i and shifts later ones up by
                // one; set then copies o into it, so o itself is not inserted.
                TextFileListTypeImpl.this.insertNewTextFile(i).set(o);
            }

            public CommandBlockType remove(int i)
            {
                // Read before removing, since afterwards index i refers to what was the next
                // element.
                CommandBlockType old = TextFileListTypeImpl.this.getTextFileArray(i);
                TextFileListTypeImpl.this.removeTextFile(i);
                return old;
            }

            public int size()
            {
                return TextFileListTypeImpl.this.sizeOfTextFileArray();
            }
        }

        synchronized (monitor())
        {
            check_orphaned();
            return new TextFileList();
        }
    }

    /**
     * Gets array of all "text-file" elements
     */
    public CommandBlockType[] getTextFileArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            java.util.List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(TEXTFILE$0, targetList);
            // The array is sized from the collected list, so an empty store gives a zero-length
            // array.
            CommandBlockType[] result = new CommandBlockType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }

    /**
     * Gets ith "text-file" element
     */
    public CommandBlockType getTextFileArray(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            CommandBlockType target = null;
            target = (CommandBlockType)get_store().find_element_user(TEXTFILE$0, i);
            // No element at i means the index lies beyond the stored elements; that is reported by
            // exception, not by null.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }

    /**
     * Returns number of "text-file" element
     */
    public int sizeOfTextFileArray()
    {
        synchronized (monitor())
        {
            check_orphaned();
            return get_store().count_elements(TEXTFILE$0);
        }
    }

    /**
     * Sets array of all "text-file" element
     */
    public void setTextFileArray(CommandBlockType[] textFileArray)
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Replaces every existing text-file element with the given array's entries.
            arraySetterHelper(textFileArray, TEXTFILE$0);
        }
    }

    /**
     * Sets ith "text-file" element
     */
    public void setTextFileArray(int i, CommandBlockType textFile)
    {
        synchronized (monitor())
        {
            check_orphaned();
            CommandBlockType target = null;
            target = (CommandBlockType)get_store().find_element_user(TEXTFILE$0, i);
            // This setter never appends: an index equal to sizeOfTextFileArray() fails here, and
            // addNewTextFile is the way to grow.
            if (target == null)
            {
                throw new IndexOutOfBoundsException();
            }
            target.set(textFile);
        }
    }

    /**
     * Inserts and returns a new empty value (as xml) as the ith "text-file" element
     */
    public CommandBlockType insertNewTextFile(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            CommandBlockType target = null;
            target = (CommandBlockType)get_store().insert_element_user(TEXTFILE$0, i);
            return target;
        }
    }

    /**
     * Appends and returns a new empty value (as xml) as the last "text-file" element
     */
    public CommandBlockType addNewTextFile()
    {
        synchronized (monitor())
        {
            check_orphaned();
            CommandBlockType target = null;
            // The new empty element goes after the last text-file child and is returned for the
            // caller to fill.
            target = (CommandBlockType)get_store().add_element_user(TEXTFILE$0);
            return target;
        }
    }

    /**
     * Removes the ith "text-file" element
     */
    public void removeTextFile(int i)
    {
        synchronized (monitor())
        {
            check_orphaned();
            get_store().remove_element(TEXTFILE$0, i);
        }
    }
}
