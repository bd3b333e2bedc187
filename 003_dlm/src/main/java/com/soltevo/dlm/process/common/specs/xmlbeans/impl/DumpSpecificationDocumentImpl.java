/*
 * Binds a dump-specification XML document to typed Java accessors. The document wraps one
 * dump-specification element, which holds an int timeout and four child elements (host, filer,
 * target-database, repository-database), each with its own nested class giving access to its
 * command or file lists. Every accessor locks the object's monitor, checks that the object is
 * still attached to its document, and then reads or writes the underlying XMLBeans store by
 * qualified element name. Getters return the first matching child, or null (0 for the int timeout)
 * when there is none. Setters reuse that first child or create it, while addNew methods always
 * append a fresh empty child.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans.impl;

import com.soltevo.dlm.process.common.specs.xmlbeans.DbCommandListType;
import com.soltevo.dlm.process.common.specs.xmlbeans.DumpSpecificationDocument;
import com.soltevo.dlm.process.common.specs.xmlbeans.OsCommandListType;
import com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType;
import com.soltevo.dlm.process.common.specs.xmlbeans.TextFileListType;
import com.soltevo.dlm.process.common.specs.xmlbeans.ZapiCommandListType;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlInt;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * A document containing one dump-specification element.
 *
 * This is a complex type.
 */
public class DumpSpecificationDocumentImpl extends XmlComplexContentImpl implements DumpSpecificationDocument
{
    /**
     * Passes the schema type on to the base class, which keeps it as the type this value is bound
     * to.
     */
    public DumpSpecificationDocumentImpl(SchemaType sType)
    {
        super(sType);
    }
    
    /**
     * The name and namespace here must match the schema exactly, because all three accessors below
     * find or create the child element under this name alone.
     */
    private static final QName DUMPSPECIFICATION$0 = new QName("http://www.soltevo.com", "dump-specification");
    
    
    /**
     * Gets the "dump-specification" element
     */
    public DumpSpecification getDumpSpecification()
    {
        // All reads and writes of the store happen inside the document's shared monitor, so a
        // concurrent setter cannot change the element between the lookup and the return.
        synchronized (monitor())
        {
            // check_orphaned fails when this object has been removed from its document, so a stale
            // reference raises an error here instead of touching a detached store.
            check_orphaned();
            DumpSpecification target = null;
            // Index 0 picks the first dump-specification child; any further ones appended through
            // addNewDumpSpecification are never returned by this getter.
            target = (DumpSpecification)get_store().find_element_user(DUMPSPECIFICATION$0, 0);
            if (target == null)
            {
                // A document without the element yields null, so callers must test the result
                // before asking it for a timeout or any child.
                return null;
            }
            return target;
        }
    }
    
    /**
     * Sets the "dump-specification" element
     */
    public void setDumpSpecification(DumpSpecification dumpSpecification)
    {
        synchronized (monitor())
        {
            check_orphaned();
            DumpSpecification target = null;
            // Looking up the existing element first makes repeated calls overwrite one element
            // instead of piling up copies; a new element is appended only when none exists yet.
            target = (DumpSpecification)get_store().find_element_user(DUMPSPECIFICATION$0, 0);
            if (target == null)
            {
                target = (DumpSpecification)get_store().add_element_user(DUMPSPECIFICATION$0);
            }
            // The given value's content replaces the content of the element held in this document,
            // so the element found or created above is what ends up in the XML.
            target.set(dumpSpecification);
        }
    }
    
    /**
     * Appends and returns a new empty "dump-specification" element
     */
    public DumpSpecification addNewDumpSpecification()
    {
        synchronized (monitor())
        {
            check_orphaned();
            DumpSpecification target = null;
            // Unlike the setter, this always appends: calling setDumpSpecification(a) and then
            // addNewDumpSpecification() leaves two elements, [a's content, empty], and
            // getDumpSpecification still returns the first.
            target = (DumpSpecification)get_store().add_element_user(DUMPSPECIFICATION$0);
            return target;
        }
    }
    /**
     * An XML dump-specification element.
     *
     * This is a complex type.
     */
    public static class DumpSpecificationImpl extends XmlComplexContentImpl implements DumpSpecification
    {
        /**
         * Receives the schema type for the dump-specification element itself; the QName constants
         * below then name its five possible children.
         */
        public DumpSpecificationImpl(SchemaType sType)
        {
            super(sType);
        }
        
        /**
         * One qualified name per child element of dump-specification; each get, set, xget, xset or
         * addNew method below uses exactly one of them as its lookup key.
         */
        private static final QName TIMEOUT$0 = new QName("http://www.soltevo.com", "timeout");
        private static final QName HOST$2 = new QName("http://www.soltevo.com", "host");
        private static final QName FILER$4 = new QName("http://www.soltevo.com", "filer");
        private static final QName TARGETDATABASE$6 = new QName("http://www.soltevo.com", "target-database");
        private static final QName REPOSITORYDATABASE$8 = new QName("http://www.soltevo.com", "repository-database");
        
        
        /**
         * Gets the "timeout" element
         */
        public int getTimeout()
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                // The timeout is read as a generic SimpleValue so its text can be turned into a
                // Java int without going through the typed XmlInt view.
                target = (SimpleValue)get_store().find_element_user(TIMEOUT$0, 0);
                if (target == null)
                {
                    // An absent timeout returns 0, so a missing element and an explicit timeout of
                    // 0 look the same here; xgetTimeout returns null when absent and tells the two
                    // apart.
                    return 0;
                }
                // getIntValue converts the element's text to an int, so text that is not a valid
                // integer fails here rather than when the document is loaded.
                return target.getIntValue();
            }
        }
        
        /**
         * Gets (as xml) the "timeout" element
         */
        public XmlInt xgetTimeout()
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlInt target = null;
                // Returns the typed XmlInt view of the first timeout element, or null when there
                // is none, without any conversion to a Java int.
                target = (XmlInt)get_store().find_element_user(TIMEOUT$0, 0);
                return target;
            }
        }
        
        /**
         * Sets the "timeout" element
         */
        public void setTimeout(int timeout)
        {
            synchronized (monitor())
            {
                check_orphaned();
                SimpleValue target = null;
                target = (SimpleValue)get_store().find_element_user(TIMEOUT$0, 0);
                if (target == null)
                {
                    // When no timeout exists yet it is appended as a new child, so the first
                    // setTimeout(30) on an empty element creates it and later calls rewrite that
                    // same element.
                    target = (SimpleValue)get_store().add_element_user(TIMEOUT$0);
                }
                // setIntValue writes the int as the element's text, replacing whatever was there,
                // for example 30 becomes the text of the timeout element.
                target.setIntValue(timeout);
            }
        }
        
        /**
         * Sets (as xml) the "timeout" element
         */
        public void xsetTimeout(XmlInt timeout)
        {
            synchronized (monitor())
            {
                check_orphaned();
                XmlInt target = null;
                target = (XmlInt)get_store().find_element_user(TIMEOUT$0, 0);
                if (target == null)
                {
                    // Same find-or-create rule as setTimeout, so a typed value and a plain int
                    // both end up in the single first timeout element.
                    target = (XmlInt)get_store().add_element_user(TIMEOUT$0);
                }
                // The whole XmlInt value is applied to the element, so the stored timeout comes
                // from the argument's value rather than a Java int.
                target.set(timeout);
            }
        }
        
        /**
         * Gets the "host" element
         */
        public Host getHost()
        {
            synchronized (monitor())
            {
                check_orphaned();
                Host target = null;
                // Returns the first host child, or null when the specification has no host;
                // callers must check before asking it for OS commands or text files.
                target = (Host)get_store().find_element_user(HOST$2, 0);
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
        public void setHost(Host host)
        {
            synchronized (monitor())
            {
                check_orphaned();
                Host target = null;
                target = (Host)get_store().find_element_user(HOST$2, 0);
                if (target == null)
                {
                    // A missing host is created empty before the given host's content is applied,
                    // so setHost works on a specification that has no host yet.
                    target = (Host)get_store().add_element_user(HOST$2);
                }
                target.set(host);
            }
        }
        
        /**
         * Appends and returns a new empty "host" element
         */
        public Host addNewHost()
        {
            synchronized (monitor())
            {
                check_orphaned();
                Host target = null;
                // Always appends another host even if one exists: after setHost(a) and
                // addNewHost(), getHost still returns the element holding a's content.
                target = (Host)get_store().add_element_user(HOST$2);
                return target;
            }
        }
        
        /**
         * Gets the "filer" element
         */
        public Filer getFiler()
        {
            synchronized (monitor())
            {
                check_orphaned();
                Filer target = null;
                // Returns the first filer child, or null when absent, so the filer commands are
                // reachable only after this result has been checked.
                target = (Filer)get_store().find_element_user(FILER$4, 0);
                if (target == null)
                {
                    return null;
                }
                return target;
            }
        }
        
        /**
         * Sets the "filer" element
         */
        public void setFiler(Filer filer)
        {
            synchronized (monitor())
            {
                check_orphaned();
                Filer target = null;
                target = (Filer)get_store().find_element_user(FILER$4, 0);
                if (target == null)
                {
                    // Find-or-create keeps at most one filer from this setter; repeated calls
                    // replace the first filer's content instead of adding new ones.
                    target = (Filer)get_store().add_element_user(FILER$4);
                }
                target.set(filer);
            }
        }
        
        /**
         * Appends and returns a new empty "filer" element
         */
        public Filer addNewFiler()
        {
            synchronized (monitor())
            {
                check_orphaned();
                Filer target = null;
                // Appends a new empty filer whatever already exists, so it should not be mixed
                // with setFiler if only one filer is expected.
                target = (Filer)get_store().add_element_user(FILER$4);
                return target;
            }
        }
        
        /**
         * Gets the "target-database" element
         */
        public TargetDatabase getTargetDatabase()
        {
            synchronized (monitor())
            {
                check_orphaned();
                TargetDatabase target = null;
                // Returns the first target-database child or null; the db, sql and asm-sql command
                // lists all hang off this element.
                target = (TargetDatabase)get_store().find_element_user(TARGETDATABASE$6, 0);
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
        public void setTargetDatabase(TargetDatabase targetDatabase)
        {
            synchronized (monitor())
            {
                check_orphaned();
                TargetDatabase target = null;
                target = (TargetDatabase)get_store().find_element_user(TARGETDATABASE$6, 0);
                if (target == null)
                {
                    // Creates the target-database element when missing, so the following set
                    // always has an element in this document to write into.
                    target = (TargetDatabase)get_store().add_element_user(TARGETDATABASE$6);
                }
                target.set(targetDatabase);
            }
        }
        
        /**
         * Appends and returns a new empty "target-database" element
         */
        public TargetDatabase addNewTargetDatabase()
        {
            synchronized (monitor())
            {
                check_orphaned();
                TargetDatabase target = null;
                // Each call adds one more empty target-database; getTargetDatabase only ever
                // returns the first of them.
                target = (TargetDatabase)get_store().add_element_user(TARGETDATABASE$6);
                return target;
            }
        }
        
        /**
         * Gets the "repository-database" element
         */
        public RepositoryDatabase getRepositoryDatabase()
        {
            synchronized (monitor())
            {
                check_orphaned();
                RepositoryDatabase target = null;
                // Returns the first repository-database child or null; its only child is a list of
                // SQL commands.
                target = (RepositoryDatabase)get_store().find_element_user(REPOSITORYDATABASE$8, 0);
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
        public void setRepositoryDatabase(RepositoryDatabase repositoryDatabase)
        {
            synchronized (monitor())
            {
                check_orphaned();
                RepositoryDatabase target = null;
                target = (RepositoryDatabase)get_store().find_element_user(REPOSITORYDATABASE$8, 0);
                if (target == null)
                {
                    // Creates the repository-database element when it is missing, then overwrites
                    // its content with the argument's content.
                    target = (RepositoryDatabase)get_store().add_element_user(REPOSITORYDATABASE$8);
                }
                target.set(repositoryDatabase);
            }
        }
        
        /**
         * Appends and returns a new empty "repository-database" element
         */
        public RepositoryDatabase addNewRepositoryDatabase()
        {
            synchronized (monitor())
            {
                check_orphaned();
                RepositoryDatabase target = null;
                // Always appends a fresh empty repository-database and returns it, ready to be
                // filled through addNewSqlCommands.
                target = (RepositoryDatabase)get_store().add_element_user(REPOSITORYDATABASE$8);
                return target;
            }
        }
        /**
         * An XML host element.
         *
         * This is a complex type.
         */
        public static class HostImpl extends XmlComplexContentImpl implements Host
        {
            public HostImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * A host carries two lists, OS commands and text files, each stored as a child element
             * under one of these names.
             */
            private static final QName OSCOMMANDS$0 = new QName("http://www.soltevo.com", "os-commands");
            private static final QName TEXTFILES$2 = new QName("http://www.soltevo.com", "text-files");
            
            
            /**
             * Gets the "os-commands" element
             */
            public OsCommandListType getOsCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    OsCommandListType target = null;
                    // Returns the first os-commands list on this host, or null when the host has
                    // none.
                    target = (OsCommandListType)get_store().find_element_user(OSCOMMANDS$0, 0);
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
            public void setOsCommands(OsCommandListType osCommands)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    OsCommandListType target = null;
                    target = (OsCommandListType)get_store().find_element_user(OSCOMMANDS$0, 0);
                    if (target == null)
                    {
                        // Creates the os-commands element when missing so the list can be written
                        // into this host; otherwise the first existing list is overwritten.
                        target = (OsCommandListType)get_store().add_element_user(OSCOMMANDS$0);
                    }
                    target.set(osCommands);
                }
            }
            
            /**
             * Appends and returns a new empty "os-commands" element
             */
            public OsCommandListType addNewOsCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    OsCommandListType target = null;
                    // Appends a new empty os-commands list even when one exists; the getter keeps
                    // returning the first.
                    target = (OsCommandListType)get_store().add_element_user(OSCOMMANDS$0);
                    return target;
                }
            }
            
            /**
             * Gets the "text-files" element
             */
            public TextFileListType getTextFiles()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    TextFileListType target = null;
                    // Returns the first text-files list on this host, or null when there is none.
                    target = (TextFileListType)get_store().find_element_user(TEXTFILES$2, 0);
                    if (target == null)
                    {
                        return null;
                    }
                    return target;
                }
            }
            
            /**
             * Sets the "text-files" element
             */
            public void setTextFiles(TextFileListType textFiles)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    TextFileListType target = null;
                    target = (TextFileListType)get_store().find_element_user(TEXTFILES$2, 0);
                    if (target == null)
                    {
                        target = (TextFileListType)get_store().add_element_user(TEXTFILES$2);
                    }
                    // The given list's content replaces that of the first text-files element,
                    // created just above when the host had none.
                    target.set(textFiles);
                }
            }
            
            /**
             * Appends and returns a new empty "text-files" element
             */
            public TextFileListType addNewTextFiles()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    TextFileListType target = null;
                    // Every call adds another text-files element; only the first is seen by
                    // getTextFiles and replaced by setTextFiles.
                    target = (TextFileListType)get_store().add_element_user(TEXTFILES$2);
                    return target;
                }
            }
        }
        /**
         * An XML filer element.
         *
         * This is a complex type.
         */
        public static class FilerImpl extends XmlComplexContentImpl implements Filer
        {
            public FilerImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * The filer's only child is its list of filer commands, typed as ZapiCommandListType.
             */
            private static final QName FILERCOMMANDS$0 = new QName("http://www.soltevo.com", "filer-commands");
            
            
            /**
             * Gets the "filer-commands" element
             */
            public ZapiCommandListType getFilerCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ZapiCommandListType target = null;
                    // Returns the first filer-commands list or null, so an empty filer element
                    // yields null here.
                    target = (ZapiCommandListType)get_store().find_element_user(FILERCOMMANDS$0, 0);
                    if (target == null)
                    {
                        return null;
                    }
                    return target;
                }
            }
            
            /**
             * Sets the "filer-commands" element
             */
            public void setFilerCommands(ZapiCommandListType filerCommands)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ZapiCommandListType target = null;
                    target = (ZapiCommandListType)get_store().find_element_user(FILERCOMMANDS$0, 0);
                    if (target == null)
                    {
                        target = (ZapiCommandListType)get_store().add_element_user(FILERCOMMANDS$0);
                    }
                    // Writes into the first filer-commands element, which the lines above create
                    // when the filer has none.
                    target.set(filerCommands);
                }
            }
            
            /**
             * Appends and returns a new empty "filer-commands" element
             */
            public ZapiCommandListType addNewFilerCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    ZapiCommandListType target = null;
                    // Appends a new empty filer-commands list regardless of existing ones and
                    // returns it for the caller to fill.
                    target = (ZapiCommandListType)get_store().add_element_user(FILERCOMMANDS$0);
                    return target;
                }
            }
        }
        /**
         * An XML target-database element.
         *
         * This is a complex type.
         */
        public static class TargetDatabaseImpl extends XmlComplexContentImpl implements TargetDatabase
        {
            public TargetDatabaseImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * A target database holds three lists under these names; sql-commands and
             * asm-sql-commands share one Java type and differ only by element name.
             */
            private static final QName DBCOMMANDS$0 = new QName("http://www.soltevo.com", "db-commands");
            private static final QName SQLCOMMANDS$2 = new QName("http://www.soltevo.com", "sql-commands");
            private static final QName ASMSQLCOMMANDS$4 = new QName("http://www.soltevo.com", "asm-sql-commands");
            
            
            /**
             * Gets the "db-commands" element
             */
            public DbCommandListType getDbCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    DbCommandListType target = null;
                    // Returns the first db-commands list of this target database, or null when
                    // absent.
                    target = (DbCommandListType)get_store().find_element_user(DBCOMMANDS$0, 0);
                    if (target == null)
                    {
                        return null;
                    }
                    return target;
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
                    // Find-or-create, then overwrite: calling setDbCommands twice leaves one
                    // db-commands element holding the second list's content.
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
                    // Always appends another db-commands element and returns it empty.
                    target = (DbCommandListType)get_store().add_element_user(DBCOMMANDS$0);
                    return target;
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
                    // Reads the sql-commands list, not asm-sql-commands; both have the same type,
                    // so the compiler cannot catch a mix-up between the two getters.
                    target = (SqlCommandListType)get_store().find_element_user(SQLCOMMANDS$2, 0);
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
                    target = (SqlCommandListType)get_store().find_element_user(SQLCOMMANDS$2, 0);
                    if (target == null)
                    {
                        target = (SqlCommandListType)get_store().add_element_user(SQLCOMMANDS$2);
                    }
                    // Writes only into the sql-commands element, leaving any asm-sql-commands list
                    // untouched even though both hold the same type.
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
                    // Appends an empty sql-commands list; the getter keeps returning the first one
                    // if several exist.
                    target = (SqlCommandListType)get_store().add_element_user(SQLCOMMANDS$2);
                    return target;
                }
            }
            
            /**
             * Gets the "asm-sql-commands" element
             */
            public SqlCommandListType getAsmSqlCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SqlCommandListType target = null;
                    // Looks up asm-sql-commands by its own name, so it returns null even when
                    // sql-commands is present.
                    target = (SqlCommandListType)get_store().find_element_user(ASMSQLCOMMANDS$4, 0);
                    if (target == null)
                    {
                        return null;
                    }
                    return target;
                }
            }
            
            /**
             * Sets the "asm-sql-commands" element
             */
            public void setAsmSqlCommands(SqlCommandListType asmSqlCommands)
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SqlCommandListType target = null;
                    target = (SqlCommandListType)get_store().find_element_user(ASMSQLCOMMANDS$4, 0);
                    if (target == null)
                    {
                        target = (SqlCommandListType)get_store().add_element_user(ASMSQLCOMMANDS$4);
                    }
                    // The first asm-sql-commands element, created above if missing, takes the
                    // given list's content; sql-commands is not affected.
                    target.set(asmSqlCommands);
                }
            }
            
            /**
             * Appends and returns a new empty "asm-sql-commands" element
             */
            public SqlCommandListType addNewAsmSqlCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SqlCommandListType target = null;
                    // Appends another empty asm-sql-commands list each call and returns it for the
                    // caller to fill.
                    target = (SqlCommandListType)get_store().add_element_user(ASMSQLCOMMANDS$4);
                    return target;
                }
            }
        }
        /**
         * An XML repository-database element.
         *
         * This is a complex type.
         */
        public static class RepositoryDatabaseImpl extends XmlComplexContentImpl implements RepositoryDatabase
        {
            public RepositoryDatabaseImpl(SchemaType sType)
            {
                super(sType);
            }
            
            /**
             * This constant has the same local name as the target database's sql-commands constant
             * but is looked up under a repository-database element, so the two lists stay
             * separate.
             */
            private static final QName SQLCOMMANDS$0 = new QName("http://www.soltevo.com", "sql-commands");
            
            
            /**
             * Gets the "sql-commands" element
             */
            public SqlCommandListType getSqlCommands()
            {
                synchronized (monitor())
                {
                    check_orphaned();
                    SqlCommandListType target = null;
                    // Returns the first sql-commands list of the repository database, or null when
                    // it has none.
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
                    // Creates the sql-commands element when missing, then replaces its content
                    // with the argument's content.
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
                    // Always appends a new empty sql-commands list to the repository database and
                    // returns it.
                    target = (SqlCommandListType)get_store().add_element_user(SQLCOMMANDS$0);
                    return target;
                }
            }
        }
    }
}
