package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.DbCommandListType;
import com.soltevo.dlm.process.common.specs.xmlbeans.DumpSpecificationDocument;
import com.soltevo.dlm.process.common.specs.xmlbeans.HostType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * An XML document type.
 * Localname: dump-specification
 * Java type: com.soltevo.dlm.process.common.specs.xmlbeans.DumpSpecificationDocument
 */
public class DumpSpecificationDocumentImpl extends XmlComplexContentImpl implements DumpSpecificationDocument
{
    
    /**
     * Receives the schema type that describes the document and passes it to the base class, which
     * links the instance to its backing store.
     */
    public DumpSpecificationDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * Lookups match on both namespace and local part, so a dump-specification element in any other
     * namespace is never found by these accessors.
     */
    private static final QName DUMPSPECIFICATION$0 = 
        new QName("http://www.soltevo.com", "dump-specification");
    
    
    /**
     * Gets the "dump-specification" element
     */
    public DumpSpecificationDocument.DumpSpecification getDumpSpecification()
    {
        // Holding the store's monitor keeps the find-and-return atomic with respect to other
        // accessors on the same document, including setters that may append a child at the same
        // time.
        synchronized (monitor())
        {
            // Fails before any store access if this object has been detached from its document.
            check_orphaned();
            DumpSpecificationDocument.DumpSpecification target = null;
            // Index 0 selects the first matching child; if addNewDumpSpecification was called
            // twice, only the first of the two is reachable here.
            target = (DumpSpecificationDocument.DumpSpecification)get_store().find_element_user(DUMPSPECIFICATION$0, 0);
            // A missing element yields null rather than a newly created one, so reading never
            // changes the document.
            if (target == null)
            {
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "dump-specification" element
     */
    public void setDumpSpecification(DumpSpecificationDocument.DumpSpecification dumpSpecification)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DumpSpecificationDocument.DumpSpecification target = null;
            // Looking up first makes the setter update in place: with one element present the
            // count stays at one, instead of rising to two as addNewDumpSpecification would.
            target = (DumpSpecificationDocument.DumpSpecification)get_store().find_element_user(DUMPSPECIFICATION$0, 0);
            if (target == null)
            {
                // Reached only when no root element exists yet; the new empty element then
                // receives the value on the next step.
                target = (DumpSpecificationDocument.DumpSpecification)get_store().add_element_user(DUMPSPECIFICATION$0);
            }
            // XmlObject.set replaces the target's content with a copy of the argument, so later
            // edits to the argument object do not appear in this document.
            target.set(dumpSpecification);
        }
    }
    
    /**
     * Appends and returns a new empty "dump-specification" element
     */
    public DumpSpecificationDocument.DumpSpecification addNewDumpSpecification()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DumpSpecificationDocument.DumpSpecification target = null;
            // Appends even when a root element already exists; for example, two calls leave two
            // children, and getDumpSpecification still returns the first.
            target = (DumpSpecificationDocument.DumpSpecification)get_store().add_element_user(DUMPSPECIFICATION$0);
            return target;
        }
    }
    /**
     * An XML dump-specification element.
     *
     * This is a complex type.
     */
    public static class DumpSpecificationImpl extends XmlComplexContentImpl implements DumpSpecificationDocument.DumpSpecification
    {
        
        /**
         * Implements the root element's content with one static QName per child name and the same
         * lock, check and store pattern as the document class.
         */
        public DumpSpecificationImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * The numeric suffixes only keep the constant names distinct; lookups depend solely on the
         * QName values.
         */
        private static final QName HOST$0 = 
            new QName("http://www.soltevo.com", "host");
        /**
         * client and server share HostType with host, so only these element names keep the three
         * entries apart in the store.
         */
        private static final QName CLIENT$2 = 
            new QName("http://www.soltevo.com", "client");
        private static final QName SERVER$4 = 
            new QName("http://www.soltevo.com", "server");
        /**
         * target-database and sap-target-database resolve to different nested classes, even though
         * both carry db-commands and sql-commands children.
         */
        private static final QName TARGETDATABASE$6 = 
            new QName("http://www.soltevo.com", "target-database");
        private static final QName SAPTARGETDATABASE$8 = 
            new QName("http://www.soltevo.com", "sap-target-database");
        /**
         * asm-instance and repository-database each hold only a sql-commands child, handled by the
         * two smallest nested classes below.
         */
        private static final QName ASMINSTANCE$10 = 
            new QName("http://www.soltevo.com", "asm-instance");
        private static final QName REPOSITORYDATABASE$12 = 
            new QName("http://www.soltevo.com", "repository-database");
        
        
        /**
         * Gets the "host" element
         */
        public HostType getHost()
        {
            // The element name, not the HostType type, decides which entry is returned, since
            // client and server use the same interface.
            synchronized (monitor())
            {
                check_orphaned();
                HostType target = null;
                // The cast relies on the store creating host children with the HostType
                // implementation; a different runtime type would throw ClassCastException here.
                target = (HostType)get_store().find_element_user(HOST$0, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "host" element
         */
        public void setHost(HostType host)
        {
            synchronized (monitor())
            {
                check_orphaned();
                HostType target = null;
                // When a host exists, its position is kept and only its content is overwritten by
                // the copy below.
                target = (HostType)get_store().find_element_user(HOST$0, 0);
                if (target == null)
                {
                    // Only on the first call for this document does the setter create the host
                    // element.
                    target = (HostType)get_store().add_element_user(HOST$0);
                }
                target.set(host);
            }
        }
        
        /**
         * Appends and returns a new empty "host" element
         */
        public HostType addNewHost()
        {
            synchronized (monitor())
            {
                check_orphaned();
                HostType target = null;
                // A second call appends another host; getHost and setHost keep working on the
                // first one, and nothing here removes the extra.
                target = (HostType)get_store().add_element_user(HOST$0);
                return target;
            }
        }
        
        /**
         * Gets the "client" element
         */
        public HostType getClient()
        {
            synchronized (monitor())
            {
                check_orphaned();
                HostType target = null;
                // Uses CLIENT$2 rather than HOST$0, so a client and a host with identical content
                // are still two separate elements.
                target = (HostType)get_store().find_element_user(CLIENT$2, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "client" element
         */
        public void setClient(HostType client)
        {
            synchronized (monitor())
            {
                check_orphaned();
                HostType target = null;
                // The same find-then-add sequence under the monitor prevents two concurrent
                // setClient calls from each appending a client.
                target = (HostType)get_store().find_element_user(CLIENT$2, 0);
                if (target == null)
                {
                    target = (HostType)get_store().add_element_user(CLIENT$2);
                }
                // The copied content comes from the argument; the argument object itself is not
                // attached to the document.
                target.set(client);
            }
        }
        
        /**
         * Appends and returns a new empty "client" element
         */
        public HostType addNewClient()
        {
            synchronized (monitor())
            {
                check_orphaned();
                HostType target = null;
                // The returned element is empty and live, so values set on it are written straight
                // into this document while it stays attached.
                target = (HostType)get_store().add_element_user(CLIENT$2);
                return target;
            }
        }
        
        /**
         * Gets the "server" element
         */
        public HostType getServer()
        {
            synchronized (monitor())
            {
                check_orphaned();
                HostType target = null;
                // Returns null until setServer or addNewServer has created a server child.
                target = (HostType)get_store().find_element_user(SERVER$4, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "server" element
         */
        public void setServer(HostType server)
        {
            synchronized (monitor())
            {
                check_orphaned();
                HostType target = null;
                target = (HostType)get_store().find_element_user(SERVER$4, 0);
                if (target == null)
                {
                    // Appending happens inside the same synchronized block as the lookup, so the
                    // created element is the one that receives the value.
                    target = (HostType)get_store().add_element_user(SERVER$4);
                }
                target.set(server);
            }
        }
        
        /**
         * Appends and returns a new empty "server" element
         */
        public HostType addNewServer()
        {
            synchronized (monitor())
            {
                check_orphaned();
                HostType target = null;
                // Unlike setServer, this never checks for an existing server child.
                target = (HostType)get_store().add_element_user(SERVER$4);
                return target;
            }
        }
        
        /**
         * Gets the "target-database" element
         */
        public DumpSpecificationDocument.DumpSpecification.TargetDatabase getTargetDatabase()
        {
            synchronized (monitor())
            {
                check_orphaned();
                DumpSpecificationDocument.DumpSpecification.TargetDatabase target = null;
                // The store builds the child with the nested TargetDatabase implementation, which
                // exposes both command lists.
                target = (DumpSpecificationDocument.DumpSpecification.TargetDatabase)get_store().find_element_user(TARGETDATABASE$6, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "target-database" element
         */
        public void setTargetDatabase(DumpSpecificationDocument.DumpSpecification.TargetDatabase targetDatabase)
        {
            synchronized (monitor())
            {
                check_orphaned();
                DumpSpecificationDocument.DumpSpecification.TargetDatabase target = null;
                // Because of the lookup, repeated calls always overwrite the same first
                // target-database element.
                target = (DumpSpecificationDocument.DumpSpecification.TargetDatabase)get_store().find_element_user(TARGETDATABASE$6, 0);
                if (target == null)
                {
                    target = (DumpSpecificationDocument.DumpSpecification.TargetDatabase)get_store().add_element_user(TARGETDATABASE$6);
                }
                // Replacing the content here also replaces any db-commands or sql-commands the
                // element held before.
                target.set(targetDatabase);
            }
        }
        
        /**
         * Appends and returns a new empty "target-database" element
         */
        public DumpSpecificationDocument.DumpSpecification.TargetDatabase addNewTargetDatabase()
        {
            synchronized (monitor())
            {
                check_orphaned();
                DumpSpecificationDocument.DumpSpecification.TargetDatabase target = null;
                // The new element starts without db-commands or sql-commands; the caller fills it
                // through TargetDatabaseImpl's accessors.
                target = (DumpSpecificationDocument.DumpSpecification.TargetDatabase)get_store().add_element_user(TARGETDATABASE$6);
                return target;
            }
        }
        
        /**
         * Gets the "sap-target-database" element
         */
        public DumpSpecificationDocument.DumpSpecification.SapTargetDatabase getSapTargetDatabase()
        {
            synchronized (monitor())
            {
                check_orphaned();
                DumpSpecificationDocument.DumpSpecification.SapTargetDatabase target = null;
                // Returns null when the element is absent, which isSetSapTargetDatabase reports as
                // false.
                target = (DumpSpecificationDocument.DumpSpecification.SapTargetDatabase)get_store().find_element_user(SAPTARGETDATABASE$8, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "sap-target-database" element
         */
        public boolean isSetSapTargetDatabase()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Counts all sap-target-database children, not just the first: with zero it
                // returns false, with one or two it returns true.
                return get_store().count_elements(SAPTARGETDATABASE$8) != 0;
            }
        }
        
        /**
         * Sets the "sap-target-database" element
         */
        public void setSapTargetDatabase(DumpSpecificationDocument.DumpSpecification.SapTargetDatabase sapTargetDatabase)
        {
            synchronized (monitor())
            {
                check_orphaned();
                DumpSpecificationDocument.DumpSpecification.SapTargetDatabase target = null;
                target = (DumpSpecificationDocument.DumpSpecification.SapTargetDatabase)get_store().find_element_user(SAPTARGETDATABASE$8, 0);
                if (target == null)
                {
                    target = (DumpSpecificationDocument.DumpSpecification.SapTargetDatabase)get_store().add_element_user(SAPTARGETDATABASE$8);
                }
                // A prior unset followed by this call recreates the element, so the set, unset and
                // set sequence leaves exactly one child.
                target.set(sapTargetDatabase);
            }
        }
        
        /**
         * Appends and returns a new empty "sap-target-database" element
         */
        public DumpSpecificationDocument.DumpSpecification.SapTargetDatabase addNewSapTargetDatabase()
        {
            synchronized (monitor())
            {
                check_orphaned();
                DumpSpecificationDocument.DumpSpecification.SapTargetDatabase target = null;
                // A freshly appended element makes isSetSapTargetDatabase return true even while
                // it is still empty.
                target = (DumpSpecificationDocument.DumpSpecification.SapTargetDatabase)get_store().add_element_user(SAPTARGETDATABASE$8);
                return target;
            }
        }
        
        /**
         * Unsets the "sap-target-database" element
         */
        public void unsetSapTargetDatabase()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes only the child at index 0; if two were appended, the second moves up,
                // and isSetSapTargetDatabase stays true.
                get_store().remove_element(SAPTARGETDATABASE$8, 0);
            }
        }
        
        /**
         * Gets the "asm-instance" element
         */
        public DumpSpecificationDocument.DumpSpecification.AsmInstance getAsmInstance()
        {
            synchronized (monitor())
            {
                check_orphaned();
                DumpSpecificationDocument.DumpSpecification.AsmInstance target = null;
                // Reads the first asm-instance child, whose content is limited to sql-commands.
                target = (DumpSpecificationDocument.DumpSpecification.AsmInstance)get_store().find_element_user(ASMINSTANCE$10, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * True if has "asm-instance" element
         */
        public boolean isSetAsmInstance()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Same count-based test as for sap-target-database: any number above zero means
                // present.
                return get_store().count_elements(ASMINSTANCE$10) != 0;
            }
        }
        
        /**
         * Sets the "asm-instance" element
         */
        public void setAsmInstance(DumpSpecificationDocument.DumpSpecification.AsmInstance asmInstance)
        {
            synchronized (monitor())
            {
                check_orphaned();
                DumpSpecificationDocument.DumpSpecification.AsmInstance target = null;
                target = (DumpSpecificationDocument.DumpSpecification.AsmInstance)get_store().find_element_user(ASMINSTANCE$10, 0);
                if (target == null)
                {
                    target = (DumpSpecificationDocument.DumpSpecification.AsmInstance)get_store().add_element_user(ASMINSTANCE$10);
                }
                // Overwrites the first asm-instance in place, including its sql-commands child.
                target.set(asmInstance);
            }
        }
        
        /**
         * Appends and returns a new empty "asm-instance" element
         */
        public DumpSpecificationDocument.DumpSpecification.AsmInstance addNewAsmInstance()
        {
            synchronized (monitor())
            {
                check_orphaned();
                DumpSpecificationDocument.DumpSpecification.AsmInstance target = null;
                // Returns an element without sql-commands; setSqlCommands or addNewSqlCommands on
                // it supplies that.
                target = (DumpSpecificationDocument.DumpSpecification.AsmInstance)get_store().add_element_user(ASMINSTANCE$10);
                return target;
            }
        }
        
        /**
         * Unsets the "asm-instance" element
         */
        public void unsetAsmInstance()
        {
            synchronized (monitor())
            {
                check_orphaned();
                // Removes one element per call, so clearing two asm-instance children takes two
                // calls.
                get_store().remove_element(ASMINSTANCE$10, 0);
            }
        }
        
        /**
         * Gets the "repository-database" element
         */
        public DumpSpecificationDocument.DumpSpecification.RepositoryDatabase getRepositoryDatabase()
        {
            synchronized (monitor())
            {
                check_orphaned();
                DumpSpecificationDocument.DumpSpecification.RepositoryDatabase target = null;
                // Returns null until a repository-database child has been set or added; this class
                // has no isSet method for it.
                target = (DumpSpecificationDocument.DumpSpecification.RepositoryDatabase)get_store().find_element_user(REPOSITORYDATABASE$12, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "repository-database" element
         */
        public void setRepositoryDatabase(DumpSpecificationDocument.DumpSpecification.RepositoryDatabase repositoryDatabase)
        {
            synchronized (monitor())
            {
                check_orphaned();
                DumpSpecificationDocument.DumpSpecification.RepositoryDatabase target = null;
                target = (DumpSpecificationDocument.DumpSpecification.RepositoryDatabase)get_store().find_element_user(REPOSITORYDATABASE$12, 0);
                if (target == null)
                {
                    target = (DumpSpecificationDocument.DumpSpecification.RepositoryDatabase)get_store().add_element_user(REPOSITORYDATABASE$12);
                }
                // Creates the element on first use, then copies the given content into it on every
                // call.
                target.set(repositoryDatabase);
            }
        }
        
        /**
         * Appends and returns a new empty "repository-database" element
         */
        public DumpSpecificationDocument.DumpSpecification.RepositoryDatabase addNewRepositoryDatabase()
        {
            synchronized (monitor())
            {
                check_orphaned();
                DumpSpecificationDocument.DumpSpecification.RepositoryDatabase target = null;
                // Appends a new repository-database child each time, next to any that already
                // exist.
                target = (DumpSpecificationDocument.DumpSpecification.RepositoryDatabase)get_store().add_element_user(REPOSITORYDATABASE$12);
                return target;
            }
        }
        /**
         * An XML target-database element.
         *
         * This is a complex type.
         */
        public static class TargetDatabaseImpl extends XmlComplexContentImpl implements DumpSpecificationDocument.DumpSpecification.TargetDatabase
        {
            
            /**
             * Backs target-database content with two children, db-commands and sql-commands, each
             * offering get, isSet, set, addNew and unset.
             */
            public TargetDatabaseImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * QName equality compares namespace and local part, so these fields match the same
             * elements as the identically valued fields in SapTargetDatabaseImpl.
             */
            private static final QName DBCOMMANDS$0 = 
                new QName("http://www.soltevo.com", "db-commands");
            private static final QName SQLCOMMANDS$2 = 
                new QName("http://www.soltevo.com", "sql-commands");
            
            
            /**
             * Gets the "db-commands" element
             */
            public DbCommandListType getDbCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    DbCommandListType target = null;
                    // Lookups are scoped to this target-database element's own children, so
                    // db-commands under sap-target-database are never returned here.
                    target = (DbCommandListType)get_store().find_element_user(DBCOMMANDS$0, 0);
                    if (target == null)
                    {
                        return null;
                    }
                    return target;
                }
            }
            
            /**
             * True if has "db-commands" element
             */
            public boolean isSetDbCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Returns true as soon as at least one db-commands child exists, whatever its
                    // content.
                    return get_store().count_elements(DBCOMMANDS$0) != 0;
                }
            }
            
            /**
             * Sets the "db-commands" element
             */
            public void setDbCommands(DbCommandListType dbCommands)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    DbCommandListType target = null;
                    target = (DbCommandListType)get_store().find_element_user(DBCOMMANDS$0, 0);
                    if (target == null)
                    {
                        target = (DbCommandListType)get_store().add_element_user(DBCOMMANDS$0);
                    }
                    // Updates the first db-commands in place, or creates it when absent, so the
                    // child count never exceeds one through this setter.
                    target.set(dbCommands);
                }
            }
            
            /**
             * Appends and returns a new empty "db-commands" element
             */
            public DbCommandListType addNewDbCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    DbCommandListType target = null;
                    // Appends without looking up, so calling it after setDbCommands yields two
                    // db-commands children.
                    target = (DbCommandListType)get_store().add_element_user(DBCOMMANDS$0);
                    return target;
                }
            }
            
            /**
             * Unsets the "db-commands" element
             */
            public void unsetDbCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Removes the first db-commands child only; any further ones remain and keep
                    // isSetDbCommands true.
                    get_store().remove_element(DBCOMMANDS$0, 0);
                }
            }
            
            /**
             * Gets the "sql-commands" element
             */
            public SqlCommandListType getSqlCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SqlCommandListType target = null;
                    // Reads sql-commands independently of db-commands; either, both or neither may
                    // be present.
                    target = (SqlCommandListType)get_store().find_element_user(SQLCOMMANDS$2, 0);
                    if (target == null)
                    {
                        return null;
                    }
                    return target;
                }
            }
            
            /**
             * True if has "sql-commands" element
             */
            public boolean isSetSqlCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Counts only sql-commands children, so it is unaffected by how many
                    // db-commands exist.
                    return get_store().count_elements(SQLCOMMANDS$2) != 0;
                }
            }
            
            /**
             * Sets the "sql-commands" element
             */
            public void setSqlCommands(SqlCommandListType sqlCommands)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SqlCommandListType target = null;
                    target = (SqlCommandListType)get_store().find_element_user(SQLCOMMANDS$2, 0);
                    if (target == null)
                    {
                        target = (SqlCommandListType)get_store().add_element_user(SQLCOMMANDS$2);
                    }
                    // The argument's content is copied into the first sql-commands child of this
                    // element.
                    target.set(sqlCommands);
                }
            }
            
            /**
             * Appends and returns a new empty "sql-commands" element
             */
            public SqlCommandListType addNewSqlCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SqlCommandListType target = null;
                    // The returned list is empty and attached, so commands added to it become part
                    // of this target-database.
                    target = (SqlCommandListType)get_store().add_element_user(SQLCOMMANDS$2);
                    return target;
                }
            }
            
            /**
             * Unsets the "sql-commands" element
             */
            public void unsetSqlCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // After this call getSqlCommands returns null if there was only one
                    // sql-commands child.
                    get_store().remove_element(SQLCOMMANDS$2, 0);
                }
            }
        }
        /**
         * An XML sap-target-database element.
         *
         * This is a complex type.
         */
        public static class SapTargetDatabaseImpl extends XmlComplexContentImpl implements DumpSpecificationDocument.DumpSpecification.SapTargetDatabase
        {
            
            /**
             * Same members and logic as TargetDatabaseImpl but used for sap-target-database
             * elements, so an edit to one class does not carry over to the other.
             */
            public SapTargetDatabaseImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * Duplicates the TargetDatabaseImpl constants; both resolve to the same namespace and
             * local names.
             */
            private static final QName DBCOMMANDS$0 = 
                new QName("http://www.soltevo.com", "db-commands");
            private static final QName SQLCOMMANDS$2 = 
                new QName("http://www.soltevo.com", "sql-commands");
            
            
            /**
             * Gets the "db-commands" element
             */
            public DbCommandListType getDbCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    DbCommandListType target = null;
                    // Searches only within this sap-target-database element, never in the sibling
                    // target-database.
                    target = (DbCommandListType)get_store().find_element_user(DBCOMMANDS$0, 0);
                    if (target == null)
                    {
                        return null;
                    }
                    return target;
                }
            }
            
            /**
             * True if has "db-commands" element
             */
            public boolean isSetDbCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Zero db-commands children gives false, and one or more give true.
                    return get_store().count_elements(DBCOMMANDS$0) != 0;
                }
            }
            
            /**
             * Sets the "db-commands" element
             */
            public void setDbCommands(DbCommandListType dbCommands)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    DbCommandListType target = null;
                    target = (DbCommandListType)get_store().find_element_user(DBCOMMANDS$0, 0);
                    if (target == null)
                    {
                        target = (DbCommandListType)get_store().add_element_user(DBCOMMANDS$0);
                    }
                    // Overwrites an existing db-commands list, or creates one first when none
                    // exists.
                    target.set(dbCommands);
                }
            }
            
            /**
             * Appends and returns a new empty "db-commands" element
             */
            public DbCommandListType addNewDbCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    DbCommandListType target = null;
                    // Each call adds one more db-commands child under this element.
                    target = (DbCommandListType)get_store().add_element_user(DBCOMMANDS$0);
                    return target;
                }
            }
            
            /**
             * Unsets the "db-commands" element
             */
            public void unsetDbCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Removes the first db-commands child; later ones shift down to index 0.
                    get_store().remove_element(DBCOMMANDS$0, 0);
                }
            }
            
            /**
             * Gets the "sql-commands" element
             */
            public SqlCommandListType getSqlCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SqlCommandListType target = null;
                    // Returns null when no sql-commands child exists under this element.
                    target = (SqlCommandListType)get_store().find_element_user(SQLCOMMANDS$2, 0);
                    if (target == null)
                    {
                        return null;
                    }
                    return target;
                }
            }
            
            /**
             * True if has "sql-commands" element
             */
            public boolean isSetSqlCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // Reports presence by count, matching the db-commands check above.
                    return get_store().count_elements(SQLCOMMANDS$2) != 0;
                }
            }
            
            /**
             * Sets the "sql-commands" element
             */
            public void setSqlCommands(SqlCommandListType sqlCommands)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SqlCommandListType target = null;
                    target = (SqlCommandListType)get_store().find_element_user(SQLCOMMANDS$2, 0);
                    if (target == null)
                    {
                        target = (SqlCommandListType)get_store().add_element_user(SQLCOMMANDS$2);
                    }
                    // Replacement is by content copy, so the argument's own children are not moved
                    // out of wherever it lives.
                    target.set(sqlCommands);
                }
            }
            
            /**
             * Appends and returns a new empty "sql-commands" element
             */
            public SqlCommandListType addNewSqlCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SqlCommandListType target = null;
                    // Unconditional append, unlike setSqlCommands, which reuses the first child.
                    target = (SqlCommandListType)get_store().add_element_user(SQLCOMMANDS$2);
                    return target;
                }
            }
            
            /**
             * Unsets the "sql-commands" element
             */
            public void unsetSqlCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    // After removal, isSetSqlCommands reflects whatever sql-commands children are
                    // left.
                    get_store().remove_element(SQLCOMMANDS$2, 0);
                }
            }
        }
        /**
         * An XML asm-instance element.
         *
         * This is a complex type.
         */
        public static class AsmInstanceImpl extends XmlComplexContentImpl implements DumpSpecificationDocument.DumpSpecification.AsmInstance
        {
            
            /**
             * Holds only sql-commands and offers no isSet or unset, so that child can be replaced
             * through setSqlCommands but not removed through this class.
             */
            public AsmInstanceImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * The only child name this class looks up.
             */
            private static final QName SQLCOMMANDS$0 = 
                new QName("http://www.soltevo.com", "sql-commands");
            
            
            /**
             * Gets the "sql-commands" element
             */
            public SqlCommandListType getSqlCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SqlCommandListType target = null;
                    // Without an isSet method, a null result here is the way to detect that
                    // sql-commands is missing.
                    target = (SqlCommandListType)get_store().find_element_user(SQLCOMMANDS$0, 0);
                    if (target == null)
                    {
                        return null;
                    }
                    return target;
                }
            }
            
            /**
             * Sets the "sql-commands" element
             */
            public void setSqlCommands(SqlCommandListType sqlCommands)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SqlCommandListType target = null;
                    target = (SqlCommandListType)get_store().find_element_user(SQLCOMMANDS$0, 0);
                    if (target == null)
                    {
                        target = (SqlCommandListType)get_store().add_element_user(SQLCOMMANDS$0);
                    }
                    // Copies the given list into the first sql-commands child, creating it on
                    // first use.
                    target.set(sqlCommands);
                }
            }
            
            /**
             * Appends and returns a new empty "sql-commands" element
             */
            public SqlCommandListType addNewSqlCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SqlCommandListType target = null;
                    // A second call leaves two sql-commands children, and only the first is
                    // reachable through getSqlCommands.
                    target = (SqlCommandListType)get_store().add_element_user(SQLCOMMANDS$0);
                    return target;
                }
            }
        }
        /**
         * An XML repository-database element.
         *
         * This is a complex type.
         */
        public static class RepositoryDatabaseImpl extends XmlComplexContentImpl implements DumpSpecificationDocument.DumpSpecification.RepositoryDatabase
        {
            
            /**
             * Mirrors AsmInstanceImpl: one sql-commands child with get, set and addNew only.
             */
            public RepositoryDatabaseImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * Same namespace and local part as the other sql-commands constants, so all four
             * nested classes match identical element names.
             */
            private static final QName SQLCOMMANDS$0 = 
                new QName("http://www.soltevo.com", "sql-commands");
            
            
            /**
             * Gets the "sql-commands" element
             */
            public SqlCommandListType getSqlCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SqlCommandListType target = null;
                    // Returns the first sql-commands child of this repository-database, or null.
                    target = (SqlCommandListType)get_store().find_element_user(SQLCOMMANDS$0, 0);
                    if (target == null)
                    {
                        return null;
                    }
                    return target;
                }
            }
            
            /**
             * Sets the "sql-commands" element
             */
            public void setSqlCommands(SqlCommandListType sqlCommands)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SqlCommandListType target = null;
                    target = (SqlCommandListType)get_store().find_element_user(SQLCOMMANDS$0, 0);
                    if (target == null)
                    {
                        target = (SqlCommandListType)get_store().add_element_user(SQLCOMMANDS$0);
                    }
                    // The overwrite keeps the child count at one when the list already exists.
                    target.set(sqlCommands);
                }
            }
            
            /**
             * Appends and returns a new empty "sql-commands" element
             */
            public SqlCommandListType addNewSqlCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SqlCommandListType target = null;
                    // Appends an empty list that callers fill directly; its content is then part
                    // of this repository-database element.
                    target = (SqlCommandListType)get_store().add_element_user(SQLCOMMANDS$0);
                    return target;
                }
            }
        }
    }
}
