/*
 * Binds the text-file-list XML type: one list-command child and any number of text-file children,
 * both carrying CommandBlockType content. Each accessor locks the document's shared monitor,
 * checks that the object is still attached, and works directly on the XML store, so nothing is
 * cached in fields. The text-file children are reachable as an array snapshot, by index, or
 * through a live List view that delegates to the indexed methods.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TextFileListType;

import java.util.AbstractList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * This is a complex type.
 */
public class TextFileListTypeImpl extends XmlComplexContentImpl implements TextFileListType
{
    /**
     * Forwards the schema type to the superclass; the children live in the store.
     */
    public TextFileListTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Both child names are namespace-qualified and are counted separately, so a text-file index
     * ignores any list-command before it.
     */
    private static final QName LISTCOMMAND$0 = 
        new QName("http://www.soltevo.com", "list-command");
    private static final QName TEXTFILE$2 = 
        new QName("http://www.soltevo.com", "text-file");
    
    
    /**
     * Gets the "list-command" element
     */
    public CommandBlockType getListCommand()
    {
        synchronized (monitor())
        {
            check_orphaned();
            CommandBlockType target = null;
            // Index 0 selects the first list-command; the store returns null when there is none.
            target = (CommandBlockType)get_store().find_element_user(LISTCOMMAND$0, 0);
            if (target == null)
            {
                // Absence yields null rather than an exception, so callers must check.
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "list-command" element
     */
    public void setListCommand(CommandBlockType listCommand)
    {
        synchronized (monitor())
        {
            check_orphaned();
            CommandBlockType target = null;
            // Reuses the first existing list-command so that repeated calls overwrite it.
            target = (CommandBlockType)get_store().find_element_user(LISTCOMMAND$0, 0);
            if (target == null)
            {
                // A new element is appended only when none exists, giving the copy below a target.
                target = (CommandBlockType)get_store().add_element_user(LISTCOMMAND$0);
            }
            target.set(listCommand);
        }
    }
    
    /**
     * Appends and returns a new empty "list-command" element
     */
    public CommandBlockType addNewListCommand()
    {
        synchronized (monitor())
        {
            check_orphaned();
            CommandBlockType target = null;
            // Appends even if a list-command already exists; the getter and setter keep using
            // index 0.
            target = (CommandBlockType)get_store().add_element_user(LISTCOMMAND$0);
            return target;
        }
    }
    
    /**
     * Gets a live list of all "text-file" elements
     */
    public List<CommandBlockType> getTextFileList()
    {
        // Stores nothing itself: each method calls the enclosing object's text-file accessors, so
        // the view follows the current document and edits through it change that document.
        final class TextFileList extends AbstractList<CommandBlockType>
        {
            public CommandBlockType get(int i)
            {
                return TextFileListTypeImpl.this.getTextFileArray(i);
            }
            
            public CommandBlockType set(int i, final CommandBlockType o)
            {
                CommandBlockType old = TextFileListTypeImpl.this.getTextFileArray(i);
                TextFileListTypeImpl.this.setTextFileArray(i, o);
                return old;
            }
            
            public void add(int i, final CommandBlockType o)
            {
                // Inserts an empty text-file at i, then copies o into it. For example, on an empty
                // list add(o) calls add(0, o), and size() becomes 1.
                TextFileListTypeImpl.this.insertNewTextFile(i).set(o);
            }
            
            public CommandBlockType remove(int i)
            {
                CommandBlockType old = TextFileListTypeImpl.this.getTextFileArray(i);
                TextFileListTypeImpl.this.removeTextFile(i);
                return old;
            }
            
            public int size()
            {
                return TextFileListTypeImpl.this.sizeOfTextFileArray();
            }
            
        }
        
        // Only the view's creation is locked; its later calls lock again through the delegated
        // methods.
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
            List targetList = new java.util.ArrayList();
            get_store().find_all_element_users(TEXTFILE$2, targetList);
            // Exact sizing lets toArray fill the typed array in place; no text-file children gives
            // an empty array, not null.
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
            target = (CommandBlockType)get_store().find_element_user(TEXTFILE$2, i);
            // A missing index, such as i = 3 with three text-files, returns null from the store
            // and is turned into IndexOutOfBoundsException.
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
            return get_store().count_elements(TEXTFILE$2);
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
            // Makes the text-file children match the array in count and content; the list-command
            // is not touched.
            arraySetterHelper(textFileArray, TEXTFILE$2);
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
            // The element must already exist, so this setter cannot append.
            target = (CommandBlockType)get_store().find_element_user(TEXTFILE$2, i);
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
            // The new empty element becomes the i-th text-file, and later ones shift up by one.
            target = (CommandBlockType)get_store().insert_element_user(TEXTFILE$2, i);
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
            target = (CommandBlockType)get_store().add_element_user(TEXTFILE$2);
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
            // Later text-file elements move down one index after removal.
            get_store().remove_element(TEXTFILE$2, i);
        }
    }
}
