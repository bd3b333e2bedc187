/*
 * Maps a database specification XML element and its nested children onto typed Java accessors
 * backed by the XmlBeans store. Every accessor method of the Impl classes takes the shared
 * monitor() lock, calls check_orphaned(), and then asks get_store() for children by qualified name
 * in one fixed namespace. Single children use index 0 for reads and a find-or-create step for
 * writes, while repeating children (file, redogroup, parameter, sql-statement) come as fresh
 * arrays, as indexed slots, and as live List views that call back into the indexed methods. The
 * nested classes follow the element nesting: redologs holds redogroups that hold files, and
 * parameters holds parameter entries with an optional default.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType;
import com.soltevo.dlm.process.common.specs.xmlbeans.FileType;
import com.soltevo.dlm.process.common.specs.xmlbeans.GroupNameType;
import com.soltevo.dlm.process.common.specs.xmlbeans.OracleHomeType;
import com.soltevo.dlm.process.common.specs.xmlbeans.PasswordType;
import com.soltevo.dlm.process.common.specs.xmlbeans.PortType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SidType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SizeType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType;
import com.soltevo.dlm.process.common.specs.xmlbeans.UserNameType;

import java.math.BigInteger;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInteger;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML type for a database specification.
 *
 * This is a complex type.
 */
public class DatabaseSpecificationTypeImpl extends XmlComplexContentImpl implements DatabaseSpecificationType
{
    /**
     * Passes the schema type unchanged to XmlComplexContentImpl, which records it as this value's
     * type; the class has no instance fields, so all element state lives in the backing store.
     */
    public DatabaseSpecificationTypeImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Qualified names of the seven children this class reads and writes, all in one namespace URI;
     * each accessor picks its child by one of these, so an element with the same local name in
     * another namespace is never matched.
     */
    private static final QName CONTROLFILES$0 = 
        new QName("http://www.soltevo.com", "controlfiles");
    private static final QName REDOLOGS$2 = 
        new QName("http://www.soltevo.com", "redologs");
    private static final QName PARAMETERS$4 = 
        new QName("http://www.soltevo.com", "parameters");
    private static final QName ORACLEHOME$6 = 
        new QName("http://www.soltevo.com", "oracle-home");
    private static final QName ORACLEOSACCOUNT$8 = 
        new QName("http://www.soltevo.com", "oracle-os-account");
    private static final QName ASMCONTAINER$10 = 
        new QName("http://www.soltevo.com", "asm-container");
    private static final QName SQLSTATEMENTS$12 = 
        new QName("http://www.soltevo.com", "sql-statements");
    
    
    /**
     * Gets the "controlfiles" element
     */
    public DatabaseSpecificationType.Controlfiles getControlfiles()
    {
        // Holding the shared monitor keeps this lookup from interleaving with other accessors on
        // the same document, and check_orphaned() rejects a value that has already been cut from
        // its tree before the store is read.
        synchronized (monitor())
        {
            check_orphaned();
            DatabaseSpecificationType.Controlfiles target = null;
            // Index 0 selects the first controlfiles child; find_element_user returns null when
            // there is none, so a null result means the child is absent, not empty.
            target = (DatabaseSpecificationType.Controlfiles)get_store().find_element_user(CONTROLFILES$0, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "controlfiles" element
     */
    public void setControlfiles(DatabaseSpecificationType.Controlfiles controlfiles)
    {
        // Find-or-create: the first controlfiles child is reused if present, otherwise one is
        // appended, so repeated calls never add a second child.
        synchronized (monitor())
        {
            check_orphaned();
            DatabaseSpecificationType.Controlfiles target = null;
            target = (DatabaseSpecificationType.Controlfiles)get_store().find_element_user(CONTROLFILES$0, 0);
            if (target == null)
            {
                target = (DatabaseSpecificationType.Controlfiles)get_store().add_element_user(CONTROLFILES$0);
            }
            // set() copies the argument's content into the stored child; the argument stays a
            // separate object, and later edits to it do not reach this document.
            target.set(controlfiles);
        }
    }
    
    /**
     * Appends and returns a new empty "controlfiles" element
     */
    public DatabaseSpecificationType.Controlfiles addNewControlfiles()
    {
        // Appends unconditionally, unlike setControlfiles; if a child already exists the document
        // then holds two, and getControlfiles keeps returning the first. The result is the live
        // child, so filling it edits the document directly.
        synchronized (monitor())
        {
            check_orphaned();
            DatabaseSpecificationType.Controlfiles target = null;
            target = (DatabaseSpecificationType.Controlfiles)get_store().add_element_user(CONTROLFILES$0);
            return target;
        }
    }
    
    /**
     * Gets the "redologs" element
     */
    public DatabaseSpecificationType.Redologs getRedologs()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DatabaseSpecificationType.Redologs target = null;
            // Returns the live first redologs child, so redogroups added through its RedologsImpl
            // accessors land directly in this document; null means no redologs child exists.
            target = (DatabaseSpecificationType.Redologs)get_store().find_element_user(REDOLOGS$2, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "redologs" element
     */
    public void setRedologs(DatabaseSpecificationType.Redologs redologs)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DatabaseSpecificationType.Redologs target = null;
            // Reuses the first redologs child or appends one; the set() call then replaces
            // whatever redogroups it held with copies of those in the argument.
            target = (DatabaseSpecificationType.Redologs)get_store().find_element_user(REDOLOGS$2, 0);
            if (target == null)
            {
                target = (DatabaseSpecificationType.Redologs)get_store().add_element_user(REDOLOGS$2);
            }
            target.set(redologs);
        }
    }
    
    /**
     * Appends and returns a new empty "redologs" element
     */
    public DatabaseSpecificationType.Redologs addNewRedologs()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DatabaseSpecificationType.Redologs target = null;
            // The appended redologs starts with no redogroup children; build it with
            // addNewRedogroup or insertNewRedogroup on the returned object.
            target = (DatabaseSpecificationType.Redologs)get_store().add_element_user(REDOLOGS$2);
            return target;
        }
    }
    
    /**
     * Gets the "parameters" element
     */
    public DatabaseSpecificationType.Parameters getParameters()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DatabaseSpecificationType.Parameters target = null;
            // Null when no parameters child exists; otherwise the live first one, whose
            // ParametersImpl list view edits this document in place.
            target = (DatabaseSpecificationType.Parameters)get_store().find_element_user(PARAMETERS$4, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "parameters" element
     */
    public void setParameters(DatabaseSpecificationType.Parameters parameters)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DatabaseSpecificationType.Parameters target = null;
            // Same find-or-create as setControlfiles, keyed by PARAMETERS$4; only the first
            // parameters child is ever overwritten here.
            target = (DatabaseSpecificationType.Parameters)get_store().find_element_user(PARAMETERS$4, 0);
            if (target == null)
            {
                target = (DatabaseSpecificationType.Parameters)get_store().add_element_user(PARAMETERS$4);
            }
            target.set(parameters);
        }
    }
    
    /**
     * Appends and returns a new empty "parameters" element
     */
    public DatabaseSpecificationType.Parameters addNewParameters()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DatabaseSpecificationType.Parameters target = null;
            // Returns an empty parameters child appended after any existing ones; add parameter
            // entries through addNewParameter on it.
            target = (DatabaseSpecificationType.Parameters)get_store().add_element_user(PARAMETERS$4);
            return target;
        }
    }
    
    /**
     * Gets the "oracle-home" element
     */
    public OracleHomeType getOracleHome()
    {
        synchronized (monitor())
        {
            check_orphaned();
            OracleHomeType target = null;
            // oracle-home has isSet and unset accessors, unlike controlfiles, redologs and
            // parameters, so null is the ordinary answer when it was never written or has been
            // unset.
            target = (OracleHomeType)get_store().find_element_user(ORACLEHOME$6, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "oracle-home" element
     */
    public boolean isSetOracleHome()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Counts oracle-home children rather than fetching one; any count above zero reports
            // true, so after two addNewOracleHome calls the count is 2 and the answer is still
            // true.
            return get_store().count_elements(ORACLEHOME$6) != 0;
        }
    }
    
    /**
     * Sets the "oracle-home" element
     */
    public void setOracleHome(OracleHomeType oracleHome)
    {
        synchronized (monitor())
        {
            check_orphaned();
            OracleHomeType target = null;
            // Reuses the first oracle-home child or appends one, then copies oracleHome's content
            // into it; calling it after unsetOracleHome makes isSetOracleHome true again.
            target = (OracleHomeType)get_store().find_element_user(ORACLEHOME$6, 0);
            if (target == null)
            {
                target = (OracleHomeType)get_store().add_element_user(ORACLEHOME$6);
            }
            target.set(oracleHome);
        }
    }
    
    /**
     * Appends and returns a new empty "oracle-home" element
     */
    public OracleHomeType addNewOracleHome()
    {
        synchronized (monitor())
        {
            check_orphaned();
            OracleHomeType target = null;
            // Appends even when an oracle-home child exists; getOracleHome, setOracleHome and
            // unsetOracleHome all act on index 0, so the first child stays the one they see.
            target = (OracleHomeType)get_store().add_element_user(ORACLEHOME$6);
            return target;
        }
    }
    
    /**
     * Unsets the "oracle-home" element
     */
    public void unsetOracleHome()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes only the child at index 0: with two oracle-home children one unset leaves
            // one and isSetOracleHome stays true, while with exactly one it becomes false.
            get_store().remove_element(ORACLEHOME$6, 0);
        }
    }
    
    /**
     * Gets the "oracle-os-account" element
     */
    public DatabaseSpecificationType.OracleOsAccount getOracleOsAccount()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DatabaseSpecificationType.OracleOsAccount target = null;
            // Returns the live first oracle-os-account child or null; its username and group are
            // read through OracleOsAccountImpl.
            target = (DatabaseSpecificationType.OracleOsAccount)get_store().find_element_user(ORACLEOSACCOUNT$8, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "oracle-os-account" element
     */
    public boolean isSetOracleOsAccount()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True when at least one oracle-os-account child exists; the check does not look at
            // whether its username or group are filled.
            return get_store().count_elements(ORACLEOSACCOUNT$8) != 0;
        }
    }
    
    /**
     * Sets the "oracle-os-account" element
     */
    public void setOracleOsAccount(DatabaseSpecificationType.OracleOsAccount oracleOsAccount)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DatabaseSpecificationType.OracleOsAccount target = null;
            // Find-or-create on ORACLEOSACCOUNT$8 followed by a content copy, so the child's
            // username and group become those of the argument.
            target = (DatabaseSpecificationType.OracleOsAccount)get_store().find_element_user(ORACLEOSACCOUNT$8, 0);
            if (target == null)
            {
                target = (DatabaseSpecificationType.OracleOsAccount)get_store().add_element_user(ORACLEOSACCOUNT$8);
            }
            target.set(oracleOsAccount);
        }
    }
    
    /**
     * Appends and returns a new empty "oracle-os-account" element
     */
    public DatabaseSpecificationType.OracleOsAccount addNewOracleOsAccount()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DatabaseSpecificationType.OracleOsAccount target = null;
            // The new child has neither username nor group until addNewUsername, addNewGroup or
            // their setters are called on it.
            target = (DatabaseSpecificationType.OracleOsAccount)get_store().add_element_user(ORACLEOSACCOUNT$8);
            return target;
        }
    }
    
    /**
     * Unsets the "oracle-os-account" element
     */
    public void unsetOracleOsAccount()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first oracle-os-account child together with everything nested in it,
            // including its username and group.
            get_store().remove_element(ORACLEOSACCOUNT$8, 0);
        }
    }
    
    /**
     * Gets the "asm-container" element
     */
    public DatabaseSpecificationType.AsmContainer getAsmContainer()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DatabaseSpecificationType.AsmContainer target = null;
            // Null when absent; otherwise the live asm-container, whose sid, port, username and
            // password accessors are in AsmContainerImpl.
            target = (DatabaseSpecificationType.AsmContainer)get_store().find_element_user(ASMCONTAINER$10, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "asm-container" element
     */
    public boolean isSetAsmContainer()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Presence is tested by count, so an empty asm-container added with addNewAsmContainer
            // already reports true.
            return get_store().count_elements(ASMCONTAINER$10) != 0;
        }
    }
    
    /**
     * Sets the "asm-container" element
     */
    public void setAsmContainer(DatabaseSpecificationType.AsmContainer asmContainer)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DatabaseSpecificationType.AsmContainer target = null;
            // Reuses or appends the first asm-container child and copies the argument into it, so
            // its sid, port, username and password children come from asmContainer.
            target = (DatabaseSpecificationType.AsmContainer)get_store().find_element_user(ASMCONTAINER$10, 0);
            if (target == null)
            {
                target = (DatabaseSpecificationType.AsmContainer)get_store().add_element_user(ASMCONTAINER$10);
            }
            target.set(asmContainer);
        }
    }
    
    /**
     * Appends and returns a new empty "asm-container" element
     */
    public DatabaseSpecificationType.AsmContainer addNewAsmContainer()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DatabaseSpecificationType.AsmContainer target = null;
            // Appends an empty asm-container; its port, username and password stay unset until
            // written on the returned object.
            target = (DatabaseSpecificationType.AsmContainer)get_store().add_element_user(ASMCONTAINER$10);
            return target;
        }
    }
    
    /**
     * Unsets the "asm-container" element
     */
    public void unsetAsmContainer()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Drops the first asm-container child with its nested sid, port, username and
            // password.
            get_store().remove_element(ASMCONTAINER$10, 0);
        }
    }
    
    /**
     * Gets the "sql-statements" element
     */
    public DatabaseSpecificationType.SqlStatements getSqlStatements()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DatabaseSpecificationType.SqlStatements target = null;
            // Returns the live first sql-statements wrapper or null; individual statements are
            // reached through its list, array or indexed accessors.
            target = (DatabaseSpecificationType.SqlStatements)get_store().find_element_user(SQLSTATEMENTS$12, 0);
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * True if has "sql-statements" element
     */
    public boolean isSetSqlStatements()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // True as soon as the wrapper exists, even if it holds zero sql-statement children;
            // use sizeOfSqlStatementArray on the wrapper for an actual count.
            return get_store().count_elements(SQLSTATEMENTS$12) != 0;
        }
    }
    
    /**
     * Sets the "sql-statements" element
     */
    public void setSqlStatements(DatabaseSpecificationType.SqlStatements sqlStatements)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DatabaseSpecificationType.SqlStatements target = null;
            // Find-or-create on the wrapper, then set() replaces its whole statement sequence with
            // copies of the argument's statements in the argument's order.
            target = (DatabaseSpecificationType.SqlStatements)get_store().find_element_user(SQLSTATEMENTS$12, 0);
            if (target == null)
            {
                target = (DatabaseSpecificationType.SqlStatements)get_store().add_element_user(SQLSTATEMENTS$12);
            }
            target.set(sqlStatements);
        }
    }
    
    /**
     * Appends and returns a new empty "sql-statements" element
     */
    public DatabaseSpecificationType.SqlStatements addNewSqlStatements()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DatabaseSpecificationType.SqlStatements target = null;
            // Appends an empty wrapper; a second call while one exists yields two wrappers, and
            // the index-0 accessors above keep using the first.
            target = (DatabaseSpecificationType.SqlStatements)get_store().add_element_user(SQLSTATEMENTS$12);
            return target;
        }
    }
    
    /**
     * Unsets the "sql-statements" element
     */
    public void unsetSqlStatements()
    {
        synchronized (monitor())
        {
            check_orphaned();
            // Removes the first wrapper together with every sql-statement inside it.
            get_store().remove_element(SQLSTATEMENTS$12, 0);
        }
    }
    /**
     * An XML controlfiles element.
     *
     * This is a complex type.
     */
    public static class ControlfilesImpl extends XmlComplexContentImpl implements DatabaseSpecificationType.Controlfiles
    {
        /**
         * Controlfiles content is a repeating sequence of file children under one name, offered
         * through array, indexed and live-list access that all resolve positions through the store
         * on each call; the constructor only forwards the schema type.
         */
        public ControlfilesImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Local to this class; RedogroupImpl declares its own constant with the same namespace and
         * local name, and each class matches only the children of its own element.
         */
        private static final QName FILE$0 = 
            new QName("http://www.soltevo.com", "file");
        
        
        /**
         * Gets a list of all "file" elements
         */
        public List<FileType> getFileList()
        {
            // Holds no elements: each List operation calls back into the enclosing
            // ControlfilesImpl, so the view tracks the store and shows changes made through other
            // accessors immediately.
            final class FileList extends AbstractList<FileType>
            {
                /**
                 * A bad index passes on the IndexOutOfBoundsException from getFileArray(int),
                 * which is what List.get callers expect.
                 */
                public FileType get(int i)
                    { return ControlfilesImpl.this.getFileArray(i); }
                
                /**
                 * Reads slot i first so a bad index throws before anything is written, then copies
                 * o into that existing slot through setFileArray(int, FileType).
                 */
                public FileType set(int i, FileType o)
                {
                    FileType old = ControlfilesImpl.this.getFileArray(i);
                    ControlfilesImpl.this.setFileArray(i, o);
                    return old;
                }
                
                /**
                 * Inserts an empty file child at i and copies o into it; AbstractList.add(o)
                 * forwards here with i equal to size(), so with three files list.add(o) calls
                 * add(3, o).
                 */
                public void add(int i, FileType o)
                    { ControlfilesImpl.this.insertNewFile(i).set(o); }
                
                /**
                 * Fetches the element before removing it, so it can be returned and so an
                 * out-of-range index fails before the store changes.
                 */
                public FileType remove(int i)
                {
                    FileType old = ControlfilesImpl.this.getFileArray(i);
                    ControlfilesImpl.this.removeFile(i);
                    return old;
                }
                
                /**
                 * Counts on each call instead of caching; AbstractList iterators read size() and
                 * get(i), so they follow the current store contents.
                 */
                public int size()
                    { return ControlfilesImpl.this.sizeOfFileArray(); }
                
            }
            
            // The lock is held only while check_orphaned() runs and the view is built; the view
            // takes the lock again inside each delegated call.
            synchronized (monitor())
            {
                check_orphaned();
                return new FileList();
            }
        }
        
        /**
         * Gets array of all "file" elements
         */
        public FileType[] getFileArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                List targetList = new ArrayList<>();
                // Gathers every file child into the temporary list; the new array is sized from
                // that list, so it is zero-length, not null, when there are none, and later adds
                // or removes do not change it, though its entries are the live children.
                get_store().find_all_element_users(FILE$0, targetList);
                FileType[] result = new FileType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "file" element
         */
        public FileType getFileArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                FileType target = null;
                // A missing i-th child becomes IndexOutOfBoundsException here instead of null,
                // unlike the single-child getters: with two files, index 2 throws.
                target = (FileType)get_store().find_element_user(FILE$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "file" element
         */
        public int sizeOfFileArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Valid indexes for the indexed accessors run from 0 to this count minus one; the
                // value is read fresh from the store each time.
                return get_store().count_elements(FILE$0);
            }
        }
        
        /**
         * Sets array of all "file" element
         */
        public void setFileArray(FileType[] fileArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // arraySetterHelper makes the file children match fileArray entry for entry and in
                // order, so afterwards sizeOfFileArray equals fileArray.length.
                arraySetterHelper(fileArray, FILE$0);
            }
        }
        
        /**
         * Sets ith "file" element
         */
        public void setFileArray(int i, FileType file)
        {
            synchronized (monitor())
            {
                check_orphaned();
                FileType target = null;
                // Overwrites only an existing slot: an index equal to sizeOfFileArray() throws
                // rather than appending, so the sequence grows only through insertNewFile or
                // addNewFile.
                target = (FileType)get_store().find_element_user(FILE$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(file);
            }
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "file" element
         */
        public FileType insertNewFile(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                FileType target = null;
                // Places an empty file child at position i among the file children and shifts
                // later ones up: files A, B with insertNewFile(1) become A, new, B. FileList.add
                // builds on this.
                target = (FileType)get_store().insert_element_user(FILE$0, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "file" element
         */
        public FileType addNewFile()
        {
            synchronized (monitor())
            {
                check_orphaned();
                FileType target = null;
                // Appends after the last file child and returns it live and empty for the caller
                // to fill.
                target = (FileType)get_store().add_element_user(FILE$0);
                return target;
            }
        }
        
        /**
         * Removes the ith "file" element
         */
        public void removeFile(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Later file children move down one place, so with A, B, C removing index 0 leaves
                // B at index 0; removing several by ascending index skips entries, while
                // descending order does not.
                get_store().remove_element(FILE$0, i);
            }
        }
    }
    /**
     * An XML redologs element.
     *
     * This is a complex type.
     */
    public static class RedologsImpl extends XmlComplexContentImpl implements DatabaseSpecificationType.Redologs
    {
        /**
         * Redologs holds an ordered, repeatable sequence of redogroup children, each a
         * RedogroupImpl with its own files, number and size; the accessors follow ControlfilesImpl
         * but key on REDOGROUP$0.
         */
        public RedologsImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * The only child name this class reads or writes; positions passed to the indexed methods
         * count redogroup children only.
         */
        private static final QName REDOGROUP$0 = 
            new QName("http://www.soltevo.com", "redogroup");
        
        
        /**
         * Gets a list of all "redogroup" elements
         */
        public List<DatabaseSpecificationType.Redologs.Redogroup> getRedogroupList()
        {
            // Live view like the file list: it keeps no elements, and each call goes back through
            // the indexed redogroup methods of the enclosing object.
            final class RedogroupList extends AbstractList<DatabaseSpecificationType.Redologs.Redogroup>
            {
                public DatabaseSpecificationType.Redologs.Redogroup get(int i)
                    { return RedologsImpl.this.getRedogroupArray(i); }
                
                /**
                 * getRedogroupArray(i) runs before the write, so an invalid index throws with the
                 * store untouched.
                 */
                public DatabaseSpecificationType.Redologs.Redogroup set(int i, DatabaseSpecificationType.Redologs.Redogroup o)
                {
                    DatabaseSpecificationType.Redologs.Redogroup old = RedologsImpl.this.getRedogroupArray(i);
                    RedologsImpl.this.setRedogroupArray(i, o);
                    return old;
                }
                
                /**
                 * Appending through the list arrives here as add(size(), o); the new empty
                 * redogroup then receives a copy of o, including its files, number and size.
                 */
                public void add(int i, DatabaseSpecificationType.Redologs.Redogroup o)
                    { RedologsImpl.this.insertNewRedogroup(i).set(o); }
                
                /**
                 * Returns the redogroup read before removal; a bad index fails at that read.
                 */
                public DatabaseSpecificationType.Redologs.Redogroup remove(int i)
                {
                    DatabaseSpecificationType.Redologs.Redogroup old = RedologsImpl.this.getRedogroupArray(i);
                    RedologsImpl.this.removeRedogroup(i);
                    return old;
                }
                
                /**
                 * Read fresh on each call, so the iteration bound changes as redogroups are added
                 * or removed elsewhere.
                 */
                public int size()
                    { return RedologsImpl.this.sizeOfRedogroupArray(); }
                
            }
            
            // Only the orphan check runs under this lock; each later list call locks on its own.
            synchronized (monitor())
            {
                check_orphaned();
                return new RedogroupList();
            }
        }
        
        /**
         * Gets array of all "redogroup" elements
         */
        public DatabaseSpecificationType.Redologs.Redogroup[] getRedogroupArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                List targetList = new ArrayList<>();
                // Collects all redogroup children in order; the returned array is new on each
                // call, and its length is the redogroup count at this moment.
                get_store().find_all_element_users(REDOGROUP$0, targetList);
                DatabaseSpecificationType.Redologs.Redogroup[] result = new DatabaseSpecificationType.Redologs.Redogroup[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "redogroup" element
         */
        public DatabaseSpecificationType.Redologs.Redogroup getRedogroupArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                DatabaseSpecificationType.Redologs.Redogroup target = null;
                // A missing index throws IndexOutOfBoundsException and null is never returned, so
                // callers need no null check but must stay below sizeOfRedogroupArray().
                target = (DatabaseSpecificationType.Redologs.Redogroup)get_store().find_element_user(REDOGROUP$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "redogroup" element
         */
        public int sizeOfRedogroupArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Number of redogroup children, read from the store; an empty redologs gives 0.
                return get_store().count_elements(REDOGROUP$0);
            }
        }
        
        /**
         * Sets array of all "redogroup" element
         */
        public void setRedogroupArray(DatabaseSpecificationType.Redologs.Redogroup[] redogroupArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Replaces the whole redogroup sequence so its count and order follow
                // redogroupArray.
                arraySetterHelper(redogroupArray, REDOGROUP$0);
            }
        }
        
        /**
         * Sets ith "redogroup" element
         */
        public void setRedogroupArray(int i, DatabaseSpecificationType.Redologs.Redogroup redogroup)
        {
            synchronized (monitor())
            {
                check_orphaned();
                DatabaseSpecificationType.Redologs.Redogroup target = null;
                target = (DatabaseSpecificationType.Redologs.Redogroup)get_store().find_element_user(REDOGROUP$0, i);
                // Writes into an existing redogroup only; with two redogroups, index 2 throws
                // instead of appending.
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(redogroup);
            }
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "redogroup" element
         */
        public DatabaseSpecificationType.Redologs.Redogroup insertNewRedogroup(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                DatabaseSpecificationType.Redologs.Redogroup target = null;
                // Inserts an empty redogroup before the one currently at i; earlier indexes are
                // unaffected and later ones rise by one.
                target = (DatabaseSpecificationType.Redologs.Redogroup)get_store().insert_element_user(REDOGROUP$0, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "redogroup" element
         */
        public DatabaseSpecificationType.Redologs.Redogroup addNewRedogroup()
        {
            synchronized (monitor())
            {
                check_orphaned();
                DatabaseSpecificationType.Redologs.Redogroup target = null;
                // Appends after the last redogroup; the empty result still needs its files, number
                // and size.
                target = (DatabaseSpecificationType.Redologs.Redogroup)get_store().add_element_user(REDOGROUP$0);
                return target;
            }
        }
        
        /**
         * Removes the ith "redogroup" element
         */
        public void removeRedogroup(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Deletes the i-th redogroup with all of its file, number and size children; the
                // following redogroups shift down one index.
                get_store().remove_element(REDOGROUP$0, i);
            }
        }
        /**
         * An XML redogroup element.
         *
         * This is a complex type.
         */
        public static class RedogroupImpl extends XmlComplexContentImpl implements DatabaseSpecificationType.Redologs.Redogroup
        {
            /**
             * A redogroup combines a repeating file sequence with a single number, read as a
             * BigInteger, and a single size; the constructor forwards the schema type like the
             * others.
             */
            public RedogroupImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * Same local name as ControlfilesImpl.FILE$0 but a separate constant; here it matches
             * only the files inside this redogroup, because the store belongs to this element.
             */
            private static final QName FILE$0 = 
                new QName("http://www.soltevo.com", "file");
            /**
             * number is a simple-content child, read and written through SimpleValue conversions
             * rather than as a complex object.
             */
            private static final QName NUMBER$2 = 
                new QName("http://www.soltevo.com", "number");
            /**
             * size is a complex SizeType child handled through set() copies, like the outer
             * class's children.
             */
            private static final QName SIZE$4 = 
                new QName("http://www.soltevo.com", "size");
            
            
            /**
             * Gets a list of all "file" elements
             */
            public List<FileType> getFileList()
            {
                // Same delegating list as ControlfilesImpl.FileList, but each call resolves
                // against this redogroup's own file children.
                final class FileList extends AbstractList<FileType>
                {
                    public FileType get(int i)
                        { return RedogroupImpl.this.getFileArray(i); }
                    
                    /**
                     * The index is checked by the read before the write, so nothing changes on a
                     * bad index.
                     */
                    public FileType set(int i, FileType o)
                    {
                        FileType old = RedogroupImpl.this.getFileArray(i);
                        RedogroupImpl.this.setFileArray(i, o);
                        return old;
                    }
                    
                    /**
                     * Inserts an empty file into this redogroup at i and copies o into it;
                     * list.add(o) arrives here with i equal to size().
                     */
                    public void add(int i, FileType o)
                        { RedogroupImpl.this.insertNewFile(i).set(o); }
                    
                    /**
                     * Reads, then removes; a bad index throws before the removal.
                     */
                    public FileType remove(int i)
                    {
                        FileType old = RedogroupImpl.this.getFileArray(i);
                        RedogroupImpl.this.removeFile(i);
                        return old;
                    }
                    
                    /**
                     * Re-counted on each call, so iteration tracks changes to this redogroup.
                     */
                    public int size()
                        { return RedogroupImpl.this.sizeOfFileArray(); }
                    
                }
                
                synchronized (monitor())
                {
                    check_orphaned();
                    return new FileList();
                }
            }
            
            /**
             * Gets array of all "file" elements
             */
            public FileType[] getFileArray()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    List targetList = new ArrayList<>();
                    // Snapshot array of this redogroup's file children; two redogroups never share
                    // entries, because each searches only its own children.
                    get_store().find_all_element_users(FILE$0, targetList);
                    FileType[] result = new FileType[targetList.size()];
                    targetList.toArray(result);
                    return result;
                }
            }
            
            /**
             * Gets ith "file" element
             */
            public FileType getFileArray(int i)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    FileType target = null;
                    target = (FileType)get_store().find_element_user(FILE$0, i);
                    // Null from the store becomes IndexOutOfBoundsException: with one file, index
                    // 1 throws.
                    if (target == null)
                    {
                        throw new IndexOutOfBoundsException();
                    }
                    return target;
                }
            }
            
            /**
             * Returns number of "file" element
             */
            public int sizeOfFileArray()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Counts the files within this redogroup only, not across the whole redologs
                    // element.
                    return get_store().count_elements(FILE$0);
                }
            }
            
            /**
             * Sets array of all "file" element
             */
            public void setFileArray(FileType[] fileArray)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Replaces this redogroup's file sequence to match fileArray in length and
                    // order; files in other redogroups are untouched.
                    arraySetterHelper(fileArray, FILE$0);
                }
            }
            
            /**
             * Sets ith "file" element
             */
            public void setFileArray(int i, FileType file)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    FileType target = null;
                    // Overwrites only an existing file slot in this redogroup and never appends.
                    target = (FileType)get_store().find_element_user(FILE$0, i);
                    if (target == null)
                    {
                        throw new IndexOutOfBoundsException();
                    }
                    target.set(file);
                }
            }
            
            /**
             * Inserts and returns a new empty value (as xml) as the ith "file" element
             */
            public FileType insertNewFile(int i)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    FileType target = null;
                    // Shifts later files of this redogroup up by one to make room at i.
                    target = (FileType)get_store().insert_element_user(FILE$0, i);
                    return target;
                }
            }
            
            /**
             * Appends and returns a new empty value (as xml) as the last "file" element
             */
            public FileType addNewFile()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    FileType target = null;
                    // Appends a new empty file after this redogroup's last file.
                    target = (FileType)get_store().add_element_user(FILE$0);
                    return target;
                }
            }
            
            /**
             * Removes the ith "file" element
             */
            public void removeFile(int i)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Later files in this redogroup move down one index.
                    get_store().remove_element(FILE$0, i);
                }
            }
            
            /**
             * Gets the "number" element
             */
            public BigInteger getNumber()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // The number child is read through its SimpleValue view and converted with
                    // getBigIntegerValue; null is returned only when the child is missing, so
                    // absent and zero stay distinct: text 3 yields 3, no child yields null.
                    target = (SimpleValue)get_store().find_element_user(NUMBER$2, 0);
                    if (target == null)
                    {
                        return null;
                    }
                    return target.getBigIntegerValue();
                }
            }
            
            /**
             * Gets (as xml) the "number" element
             */
            public XmlInteger xgetNumber()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlInteger target = null;
                    // Returns the typed XmlInteger child itself, or null when missing, with no
                    // conversion; writes through the returned object change the document.
                    target = (XmlInteger)get_store().find_element_user(NUMBER$2, 0);
                    return target;
                }
            }
            
            /**
             * Sets the "number" element
             */
            public void setNumber(BigInteger number)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Find-or-create on the number child, then setBigIntegerValue stores number as
                    // its value; repeated calls overwrite one child rather than adding more.
                    target = (SimpleValue)get_store().find_element_user(NUMBER$2, 0);
                    if (target == null)
                    {
                        target = (SimpleValue)get_store().add_element_user(NUMBER$2);
                    }
                    target.setBigIntegerValue(number);
                }
            }
            
            /**
             * Sets (as xml) the "number" element
             */
            public void xsetNumber(XmlInteger number)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlInteger target = null;
                    // XML-typed form of setNumber: the first number child, created if missing,
                    // takes a copy of the argument's value through set().
                    target = (XmlInteger)get_store().find_element_user(NUMBER$2, 0);
                    if (target == null)
                    {
                        target = (XmlInteger)get_store().add_element_user(NUMBER$2);
                    }
                    target.set(number);
                }
            }
            
            /**
             * Gets the "size" element
             */
            public SizeType getSize()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SizeType target = null;
                    // Returns the live first size child or null; size has no isSet or unset
                    // accessors in this class.
                    target = (SizeType)get_store().find_element_user(SIZE$4, 0);
                    if (target == null)
                    {
                        return null;
                    }
                    return target;
                }
            }
            
            /**
             * Sets the "size" element
             */
            public void setSize(SizeType size)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SizeType target = null;
                    // Reuses the first size child or appends one, then copies size's content into
                    // it.
                    target = (SizeType)get_store().find_element_user(SIZE$4, 0);
                    if (target == null)
                    {
                        target = (SizeType)get_store().add_element_user(SIZE$4);
                    }
                    target.set(size);
                }
            }
            
            /**
             * Appends and returns a new empty "size" element
             */
            public SizeType addNewSize()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SizeType target = null;
                    // Appends whether or not a size child exists; getSize and setSize keep working
                    // on index 0.
                    target = (SizeType)get_store().add_element_user(SIZE$4);
                    return target;
                }
            }
        }
    }
    /**
     * An XML parameters element.
     *
     * This is a complex type.
     */
    public static class ParametersImpl extends XmlComplexContentImpl implements DatabaseSpecificationType.Parameters
    {
        /**
         * Parameters is an ordered, repeatable list of parameter children, each a name with an
         * optional value and optional default; the methods follow ControlfilesImpl with
         * PARAMETER$0 as the key.
         */
        public ParametersImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Parameter positions in the indexed methods count only children with this name.
         */
        private static final QName PARAMETER$0 = 
            new QName("http://www.soltevo.com", "parameter");
        
        
        /**
         * Gets a list of all "parameter" elements
         */
        public List<DatabaseSpecificationType.Parameters.Parameter> getParameterList()
        {
            // Live list backed by the store; nothing is cached, so it reflects parameters added or
            // removed through any accessor.
            final class ParameterList extends AbstractList<DatabaseSpecificationType.Parameters.Parameter>
            {
                public DatabaseSpecificationType.Parameters.Parameter get(int i)
                    { return ParametersImpl.this.getParameterArray(i); }
                
                /**
                 * Validates i by reading it first, then writes a copy of o into that existing
                 * slot.
                 */
                public DatabaseSpecificationType.Parameters.Parameter set(int i, DatabaseSpecificationType.Parameters.Parameter o)
                {
                    DatabaseSpecificationType.Parameters.Parameter old = ParametersImpl.this.getParameterArray(i);
                    ParametersImpl.this.setParameterArray(i, o);
                    return old;
                }
                
                /**
                 * list.add(o) reaches here with i equal to size(); the inserted parameter receives
                 * copies of o's name, value and default.
                 */
                public void add(int i, DatabaseSpecificationType.Parameters.Parameter o)
                    { ParametersImpl.this.insertNewParameter(i).set(o); }
                
                /**
                 * The element is read before removal, so an out-of-range index throws with nothing
                 * removed.
                 */
                public DatabaseSpecificationType.Parameters.Parameter remove(int i)
                {
                    DatabaseSpecificationType.Parameters.Parameter old = ParametersImpl.this.getParameterArray(i);
                    ParametersImpl.this.removeParameter(i);
                    return old;
                }
                
                /**
                 * Recomputed from the store on each call.
                 */
                public int size()
                    { return ParametersImpl.this.sizeOfParameterArray(); }
                
            }
            
            synchronized (monitor())
            {
                check_orphaned();
                return new ParameterList();
            }
        }
        
        /**
         * Gets array of all "parameter" elements
         */
        public DatabaseSpecificationType.Parameters.Parameter[] getParameterArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                List targetList = new ArrayList<>();
                // Collects every parameter child; the fresh array has one entry per parameter at
                // call time and is empty, not null, when there are none.
                get_store().find_all_element_users(PARAMETER$0, targetList);
                DatabaseSpecificationType.Parameters.Parameter[] result = new DatabaseSpecificationType.Parameters.Parameter[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "parameter" element
         */
        public DatabaseSpecificationType.Parameters.Parameter getParameterArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                DatabaseSpecificationType.Parameters.Parameter target = null;
                // A missing index raises IndexOutOfBoundsException; no null is returned.
                target = (DatabaseSpecificationType.Parameters.Parameter)get_store().find_element_user(PARAMETER$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "parameter" element
         */
        public int sizeOfParameterArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Exclusive upper bound for the indexed parameter methods.
                return get_store().count_elements(PARAMETER$0);
            }
        }
        
        /**
         * Sets array of all "parameter" element
         */
        public void setParameterArray(DatabaseSpecificationType.Parameters.Parameter[] parameterArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Makes the parameter children match parameterArray in count and order.
                arraySetterHelper(parameterArray, PARAMETER$0);
            }
        }
        
        /**
         * Sets ith "parameter" element
         */
        public void setParameterArray(int i, DatabaseSpecificationType.Parameters.Parameter parameter)
        {
            synchronized (monitor())
            {
                check_orphaned();
                DatabaseSpecificationType.Parameters.Parameter target = null;
                // Existing slots only; index sizeOfParameterArray() throws instead of appending.
                target = (DatabaseSpecificationType.Parameters.Parameter)get_store().find_element_user(PARAMETER$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(parameter);
            }
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "parameter" element
         */
        public DatabaseSpecificationType.Parameters.Parameter insertNewParameter(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                DatabaseSpecificationType.Parameters.Parameter target = null;
                // Inserts an empty parameter at i; the one previously at i moves to i plus one.
                target = (DatabaseSpecificationType.Parameters.Parameter)get_store().insert_element_user(PARAMETER$0, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "parameter" element
         */
        public DatabaseSpecificationType.Parameters.Parameter addNewParameter()
        {
            synchronized (monitor())
            {
                check_orphaned();
                DatabaseSpecificationType.Parameters.Parameter target = null;
                // Appends an empty parameter that has no name, value or default yet.
                target = (DatabaseSpecificationType.Parameters.Parameter)get_store().add_element_user(PARAMETER$0);
                return target;
            }
        }
        
        /**
         * Removes the ith "parameter" element
         */
        public void removeParameter(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the i-th parameter with its name, value and default; later parameters
                // shift down.
                get_store().remove_element(PARAMETER$0, i);
            }
        }
        /**
         * An XML parameter element.
         *
         * This is a complex type.
         */
        public static class ParameterImpl extends XmlComplexContentImpl implements DatabaseSpecificationType.Parameters.Parameter
        {
            /**
             * A parameter has a string name, an optional string value with isSet and unset
             * accessors, and an optional complex default; name has neither, so only value and
             * default can be cleared.
             */
            public ParameterImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * name and value are simple text children read through SimpleValue; default is a
             * complex child handled by DefaultImpl.
             */
            private static final QName NAME$0 = 
                new QName("http://www.soltevo.com", "name");
            private static final QName VALUE$2 = 
                new QName("http://www.soltevo.com", "value");
            private static final QName DEFAULT$4 = 
                new QName("http://www.soltevo.com", "default");
            
            
            /**
             * Gets the "name" element
             */
            public String getName()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Reads the name child's text through getStringValue; null is returned only
                    // when no name child exists.
                    target = (SimpleValue)get_store().find_element_user(NAME$0, 0);
                    if (target == null)
                    {
                        return null;
                    }
                    return target.getStringValue();
                }
            }
            
            /**
             * Gets (as xml) the "name" element
             */
            public XmlString xgetName()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    // Returns the XmlString child itself or null; no text conversion is done, and
                    // the object is live.
                    target = (XmlString)get_store().find_element_user(NAME$0, 0);
                    return target;
                }
            }
            
            /**
             * Sets the "name" element
             */
            public void setName(String name)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Find-or-create on the name child, then setStringValue replaces its text;
                    // repeated calls keep a single name child.
                    target = (SimpleValue)get_store().find_element_user(NAME$0, 0);
                    if (target == null)
                    {
                        target = (SimpleValue)get_store().add_element_user(NAME$0);
                    }
                    target.setStringValue(name);
                }
            }
            
            /**
             * Sets (as xml) the "name" element
             */
            public void xsetName(XmlString name)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    // Copies the XmlString argument's value into the first name child, creating
                    // that child if missing.
                    target = (XmlString)get_store().find_element_user(NAME$0, 0);
                    if (target == null)
                    {
                        target = (XmlString)get_store().add_element_user(NAME$0);
                    }
                    target.set(name);
                }
            }
            
            /**
             * Gets the "value" element
             */
            public String getValue()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Text of the first value child, or null when value is unset; isSetValue tests
                    // presence without reading.
                    target = (SimpleValue)get_store().find_element_user(VALUE$2, 0);
                    if (target == null)
                    {
                        return null;
                    }
                    return target.getStringValue();
                }
            }
            
            /**
             * Gets (as xml) the "value" element
             */
            public XmlString xgetValue()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    // Typed XmlString view of the value child, or null when unset.
                    target = (XmlString)get_store().find_element_user(VALUE$2, 0);
                    return target;
                }
            }
            
            /**
             * True if has "value" element
             */
            public boolean isSetValue()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Presence by count: true after setValue or xsetValue, false after unsetValue
                    // removes the only value child.
                    return get_store().count_elements(VALUE$2) != 0;
                }
            }
            
            /**
             * Sets the "value" element
             */
            public void setValue(String value)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SimpleValue target = null;
                    // Creates the value child when unset, so calling it after unsetValue makes
                    // isSetValue true again.
                    target = (SimpleValue)get_store().find_element_user(VALUE$2, 0);
                    if (target == null)
                    {
                        target = (SimpleValue)get_store().add_element_user(VALUE$2);
                    }
                    target.setStringValue(value);
                }
            }
            
            /**
             * Sets (as xml) the "value" element
             */
            public void xsetValue(XmlString value)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    XmlString target = null;
                    // XML-typed counterpart of setValue, with the same find-or-create step.
                    target = (XmlString)get_store().find_element_user(VALUE$2, 0);
                    if (target == null)
                    {
                        target = (XmlString)get_store().add_element_user(VALUE$2);
                    }
                    target.set(value);
                }
            }
            
            /**
             * Unsets the "value" element
             */
            public void unsetValue()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Removes the value child at index 0; with a single value child, getValue then
                    // returns null.
                    get_store().remove_element(VALUE$2, 0);
                }
            }
            
            /**
             * Gets the "default" element
             */
            public DatabaseSpecificationType.Parameters.Parameter.Default getDefault()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    DatabaseSpecificationType.Parameters.Parameter.Default target = null;
                    // Returns the live default child or null; DefaultImpl declares no accessors of
                    // its own, so its content is handled with inherited XmlObject methods.
                    target = (DatabaseSpecificationType.Parameters.Parameter.Default)get_store().find_element_user(DEFAULT$4, 0);
                    if (target == null)
                    {
                        return null;
                    }
                    return target;
                }
            }
            
            /**
             * True if has "default" element
             */
            public boolean isSetDefault()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // True when at least one default child exists, even an empty one from
                    // addNewDefault.
                    return get_store().count_elements(DEFAULT$4) != 0;
                }
            }
            
            /**
             * Sets the "default" element
             */
            public void setDefault(DatabaseSpecificationType.Parameters.Parameter.Default defaultValue)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    DatabaseSpecificationType.Parameters.Parameter.Default target = null;
                    // Reuses or appends the first default child and copies defaultValue's whole
                    // content into it.
                    target = (DatabaseSpecificationType.Parameters.Parameter.Default)get_store().find_element_user(DEFAULT$4, 0);
                    if (target == null)
                    {
                        target = (DatabaseSpecificationType.Parameters.Parameter.Default)get_store().add_element_user(DEFAULT$4);
                    }
                    target.set(defaultValue);
                }
            }
            
            /**
             * Appends and returns a new empty "default" element
             */
            public DatabaseSpecificationType.Parameters.Parameter.Default addNewDefault()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    DatabaseSpecificationType.Parameters.Parameter.Default target = null;
                    // Always appends; a second call while one exists leaves two default children,
                    // and the index-0 accessors see only the first.
                    target = (DatabaseSpecificationType.Parameters.Parameter.Default)get_store().add_element_user(DEFAULT$4);
                    return target;
                }
            }
            
            /**
             * Unsets the "default" element
             */
            public void unsetDefault()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Removes the first default child; isSetDefault turns false only if it was the
                    // only one.
                    get_store().remove_element(DEFAULT$4, 0);
                }
            }
            /**
             * An XML default element.
             *
             * This is a complex type.
             */
            public static class DefaultImpl extends XmlComplexContentImpl implements DatabaseSpecificationType.Parameters.Parameter.Default
            {
                /**
                 * No element or attribute accessors are declared for default, so it offers only
                 * what XmlComplexContentImpl provides; the constructor forwards the schema type.
                 */
                public DefaultImpl(SchemaType sType)
                {
                    super(sType);
                }
            }
        }
    }
    /**
     * An XML oracle-os-account element.
     *
     * This is a complex type.
     */
    public static class OracleOsAccountImpl extends XmlComplexContentImpl implements DatabaseSpecificationType.OracleOsAccount
    {
        /**
         * Holds a username and a group child, neither with isSet or unset accessors here; each
         * uses the index-0 getter and find-or-create setter.
         */
        public OracleOsAccountImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * Same local name as AsmContainerImpl.USERNAME$4; each class sees only the username child
         * inside its own element.
         */
        private static final QName USERNAME$0 = 
            new QName("http://www.soltevo.com", "username");
        private static final QName GROUP$2 = 
            new QName("http://www.soltevo.com", "group");
        
        
        /**
         * Gets the "username" element
         */
        public UserNameType getUsername()
        {
            synchronized (monitor())
            {
                check_orphaned();
                UserNameType target = null;
                // Live first username child or null; the result is a UserNameType object, not
                // plain text.
                target = (UserNameType)get_store().find_element_user(USERNAME$0, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "username" element
         */
        public void setUsername(UserNameType username)
        {
            synchronized (monitor())
            {
                check_orphaned();
                UserNameType target = null;
                // Find-or-create, then copy; a second call replaces the stored username's content
                // rather than adding another.
                target = (UserNameType)get_store().find_element_user(USERNAME$0, 0);
                if (target == null)
                {
                    target = (UserNameType)get_store().add_element_user(USERNAME$0);
                }
                target.set(username);
            }
        }
        
        /**
         * Appends and returns a new empty "username" element
         */
        public UserNameType addNewUsername()
        {
            synchronized (monitor())
            {
                check_orphaned();
                UserNameType target = null;
                // Appends even when a username exists; getUsername keeps returning the first.
                target = (UserNameType)get_store().add_element_user(USERNAME$0);
                return target;
            }
        }
        
        /**
         * Gets the "group" element
         */
        public GroupNameType getGroup()
        {
            synchronized (monitor())
            {
                check_orphaned();
                GroupNameType target = null;
                // Live first group child or null.
                target = (GroupNameType)get_store().find_element_user(GROUP$2, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "group" element
         */
        public void setGroup(GroupNameType group)
        {
            synchronized (monitor())
            {
                check_orphaned();
                GroupNameType target = null;
                // Reuses the first group child or appends one, then copies group's content into
                // it.
                target = (GroupNameType)get_store().find_element_user(GROUP$2, 0);
                if (target == null)
                {
                    target = (GroupNameType)get_store().add_element_user(GROUP$2);
                }
                target.set(group);
            }
        }
        
        /**
         * Appends and returns a new empty "group" element
         */
        public GroupNameType addNewGroup()
        {
            synchronized (monitor())
            {
                check_orphaned();
                GroupNameType target = null;
                // Appends unconditionally; the index-0 getter and setter ignore any later group
                // children.
                target = (GroupNameType)get_store().add_element_user(GROUP$2);
                return target;
            }
        }
    }
    /**
     * An XML asm-container element.
     *
     * This is a complex type.
     */
    public static class AsmContainerImpl extends XmlComplexContentImpl implements DatabaseSpecificationType.AsmContainer
    {
        /**
         * Groups sid, port, username and password children; sid has only get, set and addNew,
         * while port, username and password can also be tested with isSet and removed with unset.
         */
        public AsmContainerImpl(SchemaType sType)
        {
            super(sType);
        }
        
        private static final QName SID$0 = 
            new QName("http://www.soltevo.com", "sid");
        private static final QName PORT$2 = 
            new QName("http://www.soltevo.com", "port");
        /**
         * Separate constant from OracleOsAccountImpl.USERNAME$0 with the same local name; lookups
         * stay inside this asm-container.
         */
        private static final QName USERNAME$4 = 
            new QName("http://www.soltevo.com", "username");
        private static final QName PASSWORD$6 = 
            new QName("http://www.soltevo.com", "password");
        
        
        /**
         * Gets the "sid" element
         */
        public SidType getSid()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SidType target = null;
                // Live first sid child or null.
                target = (SidType)get_store().find_element_user(SID$0, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "sid" element
         */
        public void setSid(SidType sid)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SidType target = null;
                // Find-or-create on the sid child, then a content copy from sid.
                target = (SidType)get_store().find_element_user(SID$0, 0);
                if (target == null)
                {
                    target = (SidType)get_store().add_element_user(SID$0);
                }
                target.set(sid);
            }
        }
        
        /**
         * Appends and returns a new empty "sid" element
         */
        public SidType addNewSid()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SidType target = null;
                // Appends another sid even if one exists; getSid and setSid see only the first.
                target = (SidType)get_store().add_element_user(SID$0);
                return target;
            }
        }
        
        /**
         * Gets the "port" element
         */
        public PortType getPort()
        {
            synchronized (monitor())
            {
                check_orphaned();
                PortType target = null;
                // Null when port is unset; isSetPort tells absence apart before reading.
                target = (PortType)get_store().find_element_user(PORT$2, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "port" element
         */
        public boolean isSetPort()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Counts port children; one or more gives true.
                return get_store().count_elements(PORT$2) != 0;
            }
        }
        
        /**
         * Sets the "port" element
         */
        public void setPort(PortType port)
        {
            synchronized (monitor())
            {
                check_orphaned();
                PortType target = null;
                // Creates the port child if unset and copies port's content into it, so isSetPort
                // becomes true.
                target = (PortType)get_store().find_element_user(PORT$2, 0);
                if (target == null)
                {
                    target = (PortType)get_store().add_element_user(PORT$2);
                }
                target.set(port);
            }
        }
        
        /**
         * Appends and returns a new empty "port" element
         */
        public PortType addNewPort()
        {
            synchronized (monitor())
            {
                check_orphaned();
                PortType target = null;
                // Appends an empty port child, which already makes isSetPort true before it is
                // filled.
                target = (PortType)get_store().add_element_user(PORT$2);
                return target;
            }
        }
        
        /**
         * Unsets the "port" element
         */
        public void unsetPort()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the first port child; with one port, getPort returns null afterwards.
                get_store().remove_element(PORT$2, 0);
            }
        }
        
        /**
         * Gets the "username" element
         */
        public UserNameType getUsername()
        {
            synchronized (monitor())
            {
                check_orphaned();
                UserNameType target = null;
                // Live username child of this asm-container or null.
                target = (UserNameType)get_store().find_element_user(USERNAME$4, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "username" element
         */
        public boolean isSetUsername()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Presence test for this asm-container's own username, independent of any
                // oracle-os-account username.
                return get_store().count_elements(USERNAME$4) != 0;
            }
        }
        
        /**
         * Sets the "username" element
         */
        public void setUsername(UserNameType username)
        {
            synchronized (monitor())
            {
                check_orphaned();
                UserNameType target = null;
                // Reuses or appends the first username child, then copies username into it.
                target = (UserNameType)get_store().find_element_user(USERNAME$4, 0);
                if (target == null)
                {
                    target = (UserNameType)get_store().add_element_user(USERNAME$4);
                }
                target.set(username);
            }
        }
        
        /**
         * Appends and returns a new empty "username" element
         */
        public UserNameType addNewUsername()
        {
            synchronized (monitor())
            {
                check_orphaned();
                UserNameType target = null;
                // Appends another username child; the index-0 accessors keep using the first.
                target = (UserNameType)get_store().add_element_user(USERNAME$4);
                return target;
            }
        }
        
        /**
         * Unsets the "username" element
         */
        public void unsetUsername()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the first username child of this asm-container.
                get_store().remove_element(USERNAME$4, 0);
            }
        }
        
        /**
         * Gets the "password" element
         */
        public PasswordType getPassword()
        {
            synchronized (monitor())
            {
                check_orphaned();
                PasswordType target = null;
                // Returns the live password child as a PasswordType or null; its content is
                // whatever setPassword copied in or was written through addNewPassword.
                target = (PasswordType)get_store().find_element_user(PASSWORD$6, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "password" element
         */
        public boolean isSetPassword()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // True when a password child exists, whatever its content.
                return get_store().count_elements(PASSWORD$6) != 0;
            }
        }
        
        /**
         * Sets the "password" element
         */
        public void setPassword(PasswordType password)
        {
            synchronized (monitor())
            {
                check_orphaned();
                PasswordType target = null;
                // Find-or-create on the password child, then copies password's content into it.
                target = (PasswordType)get_store().find_element_user(PASSWORD$6, 0);
                if (target == null)
                {
                    target = (PasswordType)get_store().add_element_user(PASSWORD$6);
                }
                target.set(password);
            }
        }
        
        /**
         * Appends and returns a new empty "password" element
         */
        public PasswordType addNewPassword()
        {
            synchronized (monitor())
            {
                check_orphaned();
                PasswordType target = null;
                // Appends an empty password child and returns it live.
                target = (PasswordType)get_store().add_element_user(PASSWORD$6);
                return target;
            }
        }
        
        /**
         * Unsets the "password" element
         */
        public void unsetPassword()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the first password child; isSetPassword becomes false when it was the
                // only one.
                get_store().remove_element(PASSWORD$6, 0);
            }
        }
    }
    /**
     * An XML sql-statements element.
     *
     * This is a complex type.
     */
    public static class SqlStatementsImpl extends XmlComplexContentImpl implements DatabaseSpecificationType.SqlStatements
    {
        /**
         * Wraps an ordered, repeatable sequence of sql-statement children; array, indexed and
         * live-list access work as in ControlfilesImpl, keyed on SQLSTATEMENT$0.
         */
        public SqlStatementsImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * The local name is the singular sql-statement, unlike the plural wrapper name; only the
         * singular form is matched here.
         */
        private static final QName SQLSTATEMENT$0 = 
            new QName("http://www.soltevo.com", "sql-statement");
        
        
        /**
         * Gets a list of all "sql-statement" elements
         */
        public List<SqlStatementType> getSqlStatementList()
        {
            // View that stores nothing; each call runs the enclosing indexed methods, so it stays
            // in step with the store.
            final class SqlStatementList extends AbstractList<SqlStatementType>
            {
                public SqlStatementType get(int i)
                    { return SqlStatementsImpl.this.getSqlStatementArray(i); }
                
                /**
                 * Reading slot i validates the index before setSqlStatementArray writes a copy of
                 * o there.
                 */
                public SqlStatementType set(int i, SqlStatementType o)
                {
                    SqlStatementType old = SqlStatementsImpl.this.getSqlStatementArray(i);
                    SqlStatementsImpl.this.setSqlStatementArray(i, o);
                    return old;
                }
                
                /**
                 * list.add(o) arrives with i equal to size(); with two statements that is add(2,
                 * o).
                 */
                public void add(int i, SqlStatementType o)
                    { SqlStatementsImpl.this.insertNewSqlStatement(i).set(o); }
                
                /**
                 * Reads the statement before removing it; a bad index throws before any change.
                 */
                public SqlStatementType remove(int i)
                {
                    SqlStatementType old = SqlStatementsImpl.this.getSqlStatementArray(i);
                    SqlStatementsImpl.this.removeSqlStatement(i);
                    return old;
                }
                
                /**
                 * Current count from the store on each call.
                 */
                public int size()
                    { return SqlStatementsImpl.this.sizeOfSqlStatementArray(); }
                
            }
            
            synchronized (monitor())
            {
                check_orphaned();
                return new SqlStatementList();
            }
        }
        
        /**
         * Gets array of all "sql-statement" elements
         */
        public SqlStatementType[] getSqlStatementArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                List targetList = new ArrayList<>();
                // Gathers all sql-statement children in order into a new array, empty when there
                // are none.
                get_store().find_all_element_users(SQLSTATEMENT$0, targetList);
                SqlStatementType[] result = new SqlStatementType[targetList.size()];
                targetList.toArray(result);
                return result;
            }
        }
        
        /**
         * Gets ith "sql-statement" element
         */
        public SqlStatementType getSqlStatementArray(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SqlStatementType target = null;
                // An absent index throws IndexOutOfBoundsException: with two statements, only 0
                // and 1 are valid.
                target = (SqlStatementType)get_store().find_element_user(SQLSTATEMENT$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                return target;
            }
        }
        
        /**
         * Returns number of "sql-statement" element
         */
        public int sizeOfSqlStatementArray()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Count of sql-statement children; zero for an empty wrapper even though
                // isSetSqlStatements on the parent reports true.
                return get_store().count_elements(SQLSTATEMENT$0);
            }
        }
        
        /**
         * Sets array of all "sql-statement" element
         */
        public void setSqlStatementArray(SqlStatementType[] sqlStatementArray)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Replaces the statement sequence so it matches sqlStatementArray in count and
                // order.
                arraySetterHelper(sqlStatementArray, SQLSTATEMENT$0);
            }
        }
        
        /**
         * Sets ith "sql-statement" element
         */
        public void setSqlStatementArray(int i, SqlStatementType sqlStatement)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SqlStatementType target = null;
                // Overwrites an existing statement only; it does not append at index
                // sizeOfSqlStatementArray().
                target = (SqlStatementType)get_store().find_element_user(SQLSTATEMENT$0, i);
                if (target == null)
                {
                    throw new IndexOutOfBoundsException();
                }
                target.set(sqlStatement);
            }
        }
        
        /**
         * Inserts and returns a new empty value (as xml) as the ith "sql-statement" element
         */
        public SqlStatementType insertNewSqlStatement(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SqlStatementType target = null;
                // Inserts an empty statement at i, pushing later statements one index higher.
                target = (SqlStatementType)get_store().insert_element_user(SQLSTATEMENT$0, i);
                return target;
            }
        }
        
        /**
         * Appends and returns a new empty value (as xml) as the last "sql-statement" element
         */
        public SqlStatementType addNewSqlStatement()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SqlStatementType target = null;
                // Appends an empty statement after the last one.
                target = (SqlStatementType)get_store().add_element_user(SQLSTATEMENT$0);
                return target;
            }
        }
        
        /**
         * Removes the ith "sql-statement" element
         */
        public void removeSqlStatement(int i)
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes the i-th statement; later statements shift down one index.
                get_store().remove_element(SQLSTATEMENT$0, i);
            }
        }
    }
}
