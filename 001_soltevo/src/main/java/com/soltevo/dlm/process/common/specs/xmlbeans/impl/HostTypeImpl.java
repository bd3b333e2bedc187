/*
 * Maps a host element onto two child elements in one fixed namespace: an os-commands list and an
 * optional text-files list. Each accessor takes the store's monitor, calls check_orphaned() so use
 * after the object leaves its document fails, and then works through the type store by element
 * name. Getters return the first matching child or null. Setters reuse that child and create it
 * only when it is absent. The addNew methods always append, so calling one when the child already
 * exists leaves two, and the getters see only the first.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * XmlBeans implementation of the host type, holding "os-commands" and "text-files" elements.
 */
public class HostTypeImpl extends XmlComplexContentImpl implements com.soltevo.dlm.process.common.specs.xmlbeans.HostType
{
    
    public HostTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Every store lookup uses these qualified names, and both namespace and local name must match,
     * so a child in another or an empty namespace is not found.
     */
    private static final QName OSCOMMANDS$0 = 
        new QName("http://www.soltevo.com", "os-commands");
    private static final QName TEXTFILES$2 = 
        new QName("http://www.soltevo.com", "text-files");
    
    
    /**
     * Gets the "os-commands" element
     */
    public com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType getOsCommands()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType target = null;
            // Index 0 selects the first os-commands child; a null result means there is none, and
            // that null goes straight back to the caller.
            target = (com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType)get_store().find_element_user(OSCOMMANDS$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "os-commands" element
     */
    public void setOsCommands(com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType osCommands)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType target = null;
            // Reusing an existing child makes repeated calls update one element instead of piling
            // up more; a new child is appended only when find returns null.
            target = (com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType)get_store().find_element_user(OSCOMMANDS$0, 0);
            if (target == null)
            {
                target = (com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType)get_store().add_element_user(OSCOMMANDS$0);
            }
            // set copies the argument's content onto the child that the store holds, so the
            // argument object itself is not attached to this document.
            target.set(osCommands);
        }
    }
    
    /**
     * Appends and returns a new empty "os-commands" element
     */
    public com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType addNewOsCommands()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType target = null;
            // Appends unconditionally: if an os-commands child is already present this creates a
            // second one, and getOsCommands still returns index 0.
            target = (com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType)get_store().add_element_user(OSCOMMANDS$0);
            return target;
        }
    }
    
    /**
     * Gets the "text-files" element
     */
    public com.soltevo.dlm.process.common.specs.xmlbeans.TextFileListType getTextFiles()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.soltevo.dlm.process.common.specs.xmlbeans.TextFileListType target = null;
            target = (com.soltevo.dlm.process.common.specs.xmlbeans.TextFileListType)get_store().find_element_user(TEXTFILES$2, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "text-files" element
     */
    public boolean isSetTextFiles()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counting instead of finding gives true for one or more text-files children, and
            // false only when the optional child is absent.
            return get_store().count_elements(TEXTFILES$2) != 0;
        }
    }
    
    /**
     * Sets the "text-files" element
     */
    public void setTextFiles(com.soltevo.dlm.process.common.specs.xmlbeans.TextFileListType textFiles)
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.soltevo.dlm.process.common.specs.xmlbeans.TextFileListType target = null;
            target = (com.soltevo.dlm.process.common.specs.xmlbeans.TextFileListType)get_store().find_element_user(TEXTFILES$2, 0);
            if (target == null)
            {
                target = (com.soltevo.dlm.process.common.specs.xmlbeans.TextFileListType)get_store().add_element_user(TEXTFILES$2);
            }
            target.set(textFiles);
        }
    }
    
    /**
     * Appends and returns a new empty "text-files" element
     */
    public com.soltevo.dlm.process.common.specs.xmlbeans.TextFileListType addNewTextFiles()
    {
        synchronized (monitor())
        {
            check_orphaned();
            com.soltevo.dlm.process.common.specs.xmlbeans.TextFileListType target = null;
            target = (com.soltevo.dlm.process.common.specs.xmlbeans.TextFileListType)get_store().add_element_user(TEXTFILES$2);
            return target;
        }
    }
    
    /**
     * Unsets the "text-files" element
     */
    public void unsetTextFiles()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the first text-files child at index 0; any extra ones added through
            // addNewTextFiles remain.
            get_store().remove_element(TEXTFILES$2, 0);
        }
    }
}
