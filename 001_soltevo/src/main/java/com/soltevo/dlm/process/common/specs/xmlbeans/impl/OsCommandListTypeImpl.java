/*
 * Manages a repeated "command" child element whose items are CommandBlockType nodes, with indexed
 * access, bulk array access and a live List view. Every method locks the document monitor and
 * checks that this object is still attached before touching the XML store, and nothing is cached,
 * so the list, the arrays and the counts always reflect the store at the time of the call. Getters
 * return the nodes that are in the document, while setters copy a given command's content into an
 * existing or newly inserted element rather than attaching the passed object. Indexed get and set
 * throw IndexOutOfBoundsException past the last element.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.CommandBlockType;
import com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType;

import javax.xml.namespace.QName;

/**
 * An XML os-command-list-type.
 *
 * This is a complex type.
 */
public class OsCommandListTypeImpl extends org.apache.xmlbeans.impl.values.XmlComplexContentImpl implements OsCommandListType {
    
    public OsCommandListTypeImpl(org.apache.xmlbeans.SchemaType sType) {
        super(sType);
    }
    
    private static final QName COMMAND_QNAME = new QName("http://www.soltevo.com", "command");
    
    
    /**
     * Gets a List of "command" elements
     */
    @Override
    public java.util.List<CommandBlockType> getCommandList() {
        synchronized (monitor()) {
            check_orphaned();
            // Each operation goes back to the store, so the size and contents follow edits made
            // through the array methods as well.
            final class CommandList extends java.util.AbstractList<CommandBlockType> {
                @Override
                public CommandBlockType get(int i) {
                    return OsCommandListTypeImpl.this.getCommandArray(i);
                }
                
                @Override
                public CommandBlockType set(int i, CommandBlockType o) {
                    CommandBlockType old = OsCommandListTypeImpl.this.getCommandArray(i);
                    OsCommandListTypeImpl.this.setCommandArray(i, o);
                    return old;
                }
                
                @Override
                public void add(int i, CommandBlockType o) {
                    // Inserts an empty element at position i and copies o's content into it; later
                    // changes to o do not reach the document.
                    OsCommandListTypeImpl.this.insertNewCommand(i).set(o);
                }
                
                @Override
                public CommandBlockType remove(int i) {
                    // Fetched before removal, because the element is no longer reachable by index
                    // once removeCommand has run.
                    CommandBlockType old = OsCommandListTypeImpl.this.getCommandArray(i);
                    OsCommandListTypeImpl.this.removeCommand(i);
                    return old;
                }
                
                @Override
                public int size() {
                    return OsCommandListTypeImpl.this.sizeOfCommandArray();
                }
                
            }
            
            return new CommandList();
        }
    }
    
    /**
     * Gets array of all "command" elements
     */
    @Override
    public CommandBlockType[] getCommandArray() {
        synchronized (monitor()) {
            check_orphaned();
            java.util.List<CommandBlockType> targetList = new java.util.ArrayList<>();
            // Fills the list with the command nodes in document order; with no command elements
            // the result is an empty array.
            get_store().find_all_element_users(COMMAND_QNAME, targetList);
            CommandBlockType[] result = new CommandBlockType[targetList.size()];
            targetList.toArray(result);
            return result;
        }
    }
    
    /**
     * Gets ith "command" element
     */
    @Override
    public CommandBlockType getCommandArray(int i) {
        synchronized (monitor()) {
            check_orphaned();
            CommandBlockType target = null;
            target = (CommandBlockType)get_store().find_element_user(COMMAND_QNAME, i);
            // The store returns null for any index at or beyond the element count, and the call
            // ends with an exception.
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            return target;
        }
    }
    
    /**
     * Returns number of "command" element
     */
    @Override
    public int sizeOfCommandArray() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(COMMAND_QNAME);
        }
    }
    
    /**
     * Sets array of all "command" element
     */
    @Override
    public void setCommandArray(CommandBlockType[] commandArray) {
        synchronized (monitor()) {
            check_orphaned();
            // Replaces the whole sequence of command elements with the array's entries, adding or
            // removing elements until the count matches the array's length.
            arraySetterHelper(commandArray, COMMAND_QNAME);
        }
    }
    
    /**
     * Sets ith "command" element
     */
    @Override
    public void setCommandArray(int i, CommandBlockType command) {
        synchronized (monitor()) {
            check_orphaned();
            CommandBlockType target = null;
            target = (CommandBlockType)get_store().find_element_user(COMMAND_QNAME, i);
            if (target == null) {
                throw new IndexOutOfBoundsException();
            }
            // Overwrites the content of the existing element; it never appends, so i must be below
            // sizeOfCommandArray.
            target.set(command);
        }
    }
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "command" element
     */
    @Override
    public CommandBlockType insertNewCommand(int i) {
        synchronized (monitor()) {
            check_orphaned();
            CommandBlockType target = null;
            // Later elements shift down one position; inserting at 0 into [a, b] gives [new, a,
            // b].
            target = (CommandBlockType)get_store().insert_element_user(COMMAND_QNAME, i);
            return target;
        }
    }
    
    /**
     * Appends and returns a new empty value (as xml) as the last "command" element
     */
    @Override
    public CommandBlockType addNewCommand() {
        synchronized (monitor()) {
            check_orphaned();
            CommandBlockType target = null;
            target = (CommandBlockType)get_store().add_element_user(COMMAND_QNAME);
            // The appended element is empty until the caller fills it.
            return target;
        }
    }
    
    /**
     * Removes the ith "command" element
     */
    @Override
    public void removeCommand(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // Deletes the element at index i; every later element moves down one index.
            get_store().remove_element(COMMAND_QNAME, i);
        }
    }
}
