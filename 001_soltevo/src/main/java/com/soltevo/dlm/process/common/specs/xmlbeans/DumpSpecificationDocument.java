/*
 * Defines a typed XML binding for a dump specification document, built on Apache XMLBeans. The
 * outer document type wraps one root element, and DumpSpecification holds its children. There are
 * three host sections of the same HostType, two target database sections, an optional ASM instance
 * and a repository database. Each database section carries command lists. Callers either parse XML
 * through the outer Factory and walk down with the getters, or build a tree top-down with
 * Factory.newInstance() followed by addNew calls. Every nested interface resolves its SchemaType
 * from the same named type system, so all of them must be on one class loader.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

public interface DumpSpecificationDocument extends XmlObject
{
    /**
     * Resolved once, when the interface is initialised, through this interface's own class loader.
     * The whole schema type system is looked up by its holder name, and the document type is
     * picked out by handle. If that type system is not reachable from this loader, initialising
     * the interface fails, and so does every Factory call that depends on it.
     */
    public static final SchemaType type =
        (SchemaType) XmlBeans.typeSystemForClassLoader(
            DumpSpecificationDocument.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029")
                .resolveHandle("dumpspecification8fe3doctype");

    /**
     * Returns the single root element of the document, or null when the document has no root yet,
     * as with one just made by Factory.newInstance(). Code that parses a file reaches all its
     * content through this call.
     */
    public DumpSpecificationDocument.DumpSpecification getDumpSpecification();

    /**
     * Replaces the root element's content with that of the given element.
     */
    public void setDumpSpecification(
        DumpSpecificationDocument.DumpSpecification dumpSpecification);

    /**
     * Creates an empty root element under the document and returns it for filling. This is the
     * usual first step after Factory.newInstance() when building a specification in code.
     */
    public DumpSpecificationDocument.DumpSpecification addNewDumpSpecification();

    /**
     * Content of the root element. Children with an isSet/unset pair are optional in the schema.
     * The rest have only get, set and addNew, and a getter for one of those returns null when the
     * element is missing from parsed input.
     */
    public static interface DumpSpecification extends XmlObject
    {
        /**
         * Resolved by handle from the same type system as the outer document type.
         */
        public static final SchemaType type =
            (SchemaType) XmlBeans.typeSystemForClassLoader(
                DumpSpecificationDocument.DumpSpecification.class.getClassLoader(),
                "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029")
                .resolveHandle("dumpspecification549delemtype");

        /**
         * The host, client and server sections all share HostType, so the same OS command and text
         * file handling applies to each. This getter returns null if the host element is absent.
         */
        public HostType getHost();

        public void setHost(HostType host);

        public HostType addNewHost();

        /**
         * Same structure as getHost, read from the client element.
         */
        public HostType getClient();

        public void setClient(HostType client);

        public HostType addNewClient();

        /**
         * Same structure as getHost, read from the server element.
         */
        public HostType getServer();

        public void setServer(HostType server);

        public HostType addNewServer();

        /**
         * Required target database section; it has no isSet, so check the result of this getter
         * for null when handling untrusted input.
         */
        public DumpSpecificationDocument.DumpSpecification.TargetDatabase getTargetDatabase();

        public void setTargetDatabase(
            DumpSpecificationDocument.DumpSpecification.TargetDatabase targetDatabase);

        public DumpSpecificationDocument.DumpSpecification.TargetDatabase addNewTargetDatabase();

        /**
         * Optional section with the same members as TargetDatabase. Test isSetSapTargetDatabase()
         * before use, because this getter returns null when the element is absent.
         */
        public DumpSpecificationDocument.DumpSpecification.SapTargetDatabase getSapTargetDatabase();

        /**
         * True only when the optional element is present in this tree.
         */
        public boolean isSetSapTargetDatabase();

        public void setSapTargetDatabase(
            DumpSpecificationDocument.DumpSpecification.SapTargetDatabase sapTargetDatabase);

        /**
         * Adds a new empty optional section; call this only when none exists yet, or the tree will
         * hold more than one.
         */
        public DumpSpecificationDocument.DumpSpecification.SapTargetDatabase addNewSapTargetDatabase();

        /**
         * Removes the optional element, after which isSetSapTargetDatabase() returns false.
         */
        public void unsetSapTargetDatabase();

        /**
         * Optional section holding SQL commands only; pair with isSetAsmInstance(), since this
         * getter returns null when the element is absent.
         */
        public DumpSpecificationDocument.DumpSpecification.AsmInstance getAsmInstance();

        public boolean isSetAsmInstance();

        public void setAsmInstance(
            DumpSpecificationDocument.DumpSpecification.AsmInstance asmInstance);

        public DumpSpecificationDocument.DumpSpecification.AsmInstance addNewAsmInstance();

        /**
         * Removes the ASM instance element from the tree.
         */
        public void unsetAsmInstance();

        /**
         * Required section that, like AsmInstance, carries only a required SQL command list.
         */
        public DumpSpecificationDocument.DumpSpecification.RepositoryDatabase getRepositoryDatabase();

        public void setRepositoryDatabase(
            DumpSpecificationDocument.DumpSpecification.RepositoryDatabase repositoryDatabase);

        public DumpSpecificationDocument.DumpSpecification.RepositoryDatabase addNewRepositoryDatabase();

        /**
         * Content of the target database element; it holds an optional database command list and
         * an optional SQL command list, so either, both or neither may be present.
         */
        public static interface TargetDatabase extends XmlObject
        {
            public static final SchemaType type =
                (SchemaType) XmlBeans.typeSystemForClassLoader(
                    DumpSpecificationDocument.DumpSpecification.TargetDatabase.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029")
                    .resolveHandle("targetdatabasec740elemtype");

            /**
             * Returns the database command list, or null when absent; check isSetDbCommands()
             * first.
             */
            public DbCommandListType getDbCommands();

            public boolean isSetDbCommands();

            public void setDbCommands(DbCommandListType dbCommands);

            public DbCommandListType addNewDbCommands();

            /**
             * Drops the database command list; the SQL list is unaffected.
             */
            public void unsetDbCommands();

            /**
             * Returns the SQL command list, or null when absent; it is independent of the database
             * command list.
             */
            public SqlCommandListType getSqlCommands();

            public boolean isSetSqlCommands();

            public void setSqlCommands(SqlCommandListType sqlCommands);

            public SqlCommandListType addNewSqlCommands();

            public void unsetSqlCommands();

            /**
             * Creates standalone TargetDatabase values that are not attached to any document.
             */
            public static final class Factory
            {
                /**
                 * Uses the thread context type loader and default options; the result is an empty,
                 * unattached element value.
                 */
                public static DumpSpecificationDocument.DumpSpecification.TargetDatabase newInstance() {
                    return (DumpSpecificationDocument.DumpSpecification.TargetDatabase) XmlBeans.getContextTypeLoader().newInstance(
                        DumpSpecificationDocument.DumpSpecification.TargetDatabase.type,
                        null);
                }

                /**
                 * Same as newInstance() but passes the given XmlOptions; null options behave like
                 * the no-argument form.
                 */
                public static DumpSpecificationDocument.DumpSpecification.TargetDatabase newInstance(
                    XmlOptions options) {
                    return (DumpSpecificationDocument.DumpSpecification.TargetDatabase) XmlBeans.getContextTypeLoader().newInstance(
                        DumpSpecificationDocument.DumpSpecification.TargetDatabase.type,
                        options);
                }

                private Factory()
                {
                } // No instance of this class allowed

            }
        }

        /**
         * Mirrors TargetDatabase member for member; code that handles both must treat them as
         * separate types, because neither extends the other.
         */
        public static interface SapTargetDatabase extends XmlObject
        {
            public static final SchemaType type =
                (SchemaType) XmlBeans.typeSystemForClassLoader(
                    DumpSpecificationDocument.DumpSpecification.SapTargetDatabase.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029")
                    .resolveHandle("saptargetdatabasee355elemtype");

            public DbCommandListType getDbCommands();

            public boolean isSetDbCommands();

            public void setDbCommands(DbCommandListType dbCommands);

            public DbCommandListType addNewDbCommands();

            public void unsetDbCommands();

            public SqlCommandListType getSqlCommands();

            public boolean isSetSqlCommands();

            public void setSqlCommands(SqlCommandListType sqlCommands);

            public SqlCommandListType addNewSqlCommands();

            public void unsetSqlCommands();

            public static final class Factory
            {
                public static DumpSpecificationDocument.DumpSpecification.SapTargetDatabase newInstance() {
                    return (DumpSpecificationDocument.DumpSpecification.SapTargetDatabase) XmlBeans.getContextTypeLoader().newInstance(
                        DumpSpecificationDocument.DumpSpecification.SapTargetDatabase.type,
                        null);
                }

                public static DumpSpecificationDocument.DumpSpecification.SapTargetDatabase newInstance(
                    XmlOptions options) {
                    return (DumpSpecificationDocument.DumpSpecification.SapTargetDatabase) XmlBeans.getContextTypeLoader().newInstance(
                        DumpSpecificationDocument.DumpSpecification.SapTargetDatabase.type,
                        options);
                }

                private Factory()
                {
                } // No instance of this class allowed

            }
        }

        /**
         * Content of the optional ASM instance element; its SQL command list has no isSet pair, so
         * it is required.
         */
        public static interface AsmInstance extends XmlObject
        {
            public static final SchemaType type =
                (SchemaType) XmlBeans.typeSystemForClassLoader(
                    DumpSpecificationDocument.DumpSpecification.AsmInstance.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029")
                    .resolveHandle("asminstanced8e0elemtype");

            /**
             * Returns the required SQL command list, or null if the parsed input lacks it.
             */
            public SqlCommandListType getSqlCommands();

            public void setSqlCommands(SqlCommandListType sqlCommands);

            public SqlCommandListType addNewSqlCommands();

            public static final class Factory
            {
                public static DumpSpecificationDocument.DumpSpecification.AsmInstance newInstance() {
                    return (DumpSpecificationDocument.DumpSpecification.AsmInstance) XmlBeans.getContextTypeLoader().newInstance(
                        DumpSpecificationDocument.DumpSpecification.AsmInstance.type,
                        null);
                }

                public static DumpSpecificationDocument.DumpSpecification.AsmInstance newInstance(
                    XmlOptions options) {
                    return (DumpSpecificationDocument.DumpSpecification.AsmInstance) XmlBeans.getContextTypeLoader().newInstance(
                        DumpSpecificationDocument.DumpSpecification.AsmInstance.type,
                        options);
                }

                private Factory()
                {
                } // No instance of this class allowed

            }
        }

        /**
         * Content of the repository database element, limited to a required SQL command list.
         */
        public static interface RepositoryDatabase extends XmlObject
        {
            public static final SchemaType type =
                (SchemaType) XmlBeans.typeSystemForClassLoader(
                    DumpSpecificationDocument.DumpSpecification.RepositoryDatabase.class.getClassLoader(),
                    "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029")
                    .resolveHandle("repositorydatabase11a7elemtype");

            public SqlCommandListType getSqlCommands();

            public void setSqlCommands(SqlCommandListType sqlCommands);

            public SqlCommandListType addNewSqlCommands();

            public static final class Factory
            {
                public static DumpSpecificationDocument.DumpSpecification.RepositoryDatabase newInstance() {
                    return (DumpSpecificationDocument.DumpSpecification.RepositoryDatabase) XmlBeans.getContextTypeLoader().newInstance(
                        DumpSpecificationDocument.DumpSpecification.RepositoryDatabase.type,
                        null);
                }

                public static DumpSpecificationDocument.DumpSpecification.RepositoryDatabase newInstance(
                    XmlOptions options) {
                    return (DumpSpecificationDocument.DumpSpecification.RepositoryDatabase) XmlBeans.getContextTypeLoader().newInstance(
                        DumpSpecificationDocument.DumpSpecification.RepositoryDatabase.type,
                        options);
                }

                private Factory()
                {
                } // No instance of this class allowed

            }
        }

        /**
         * Creates detached DumpSpecification values; for a full document use the outer Factory
         * instead.
         */
        public static final class Factory
        {
            public static DumpSpecificationDocument.DumpSpecification newInstance() {
                return (DumpSpecificationDocument.DumpSpecification) XmlBeans.getContextTypeLoader().newInstance(
                    DumpSpecificationDocument.DumpSpecification.type,
                    null);
            }

            public static DumpSpecificationDocument.DumpSpecification newInstance(
                XmlOptions options) {
                return (DumpSpecificationDocument.DumpSpecification) XmlBeans.getContextTypeLoader().newInstance(
                    DumpSpecificationDocument.DumpSpecification.type,
                    options);
            }

            private Factory()
            {
            } // No instance of this class allowed

        }
    }

    /**
     * Entry point for reading and creating whole dump specification documents. Every method goes
     * through the thread context type loader and casts to the expected interface. Parsing checks
     * that the root matches this document type but does not run full schema validation; call
     * validate() on the result for that.
     */
    public static final class Factory
    {
        /**
         * Returns an empty document with no root; follow it with addNewDumpSpecification() before
         * setting children.
         */
        public static DumpSpecificationDocument newInstance() {
            return (DumpSpecificationDocument) XmlBeans.getContextTypeLoader().newInstance(
                DumpSpecificationDocument.type,
                null);
        }

        public static DumpSpecificationDocument newInstance(XmlOptions options) {
            return (DumpSpecificationDocument) XmlBeans.getContextTypeLoader().newInstance(
                DumpSpecificationDocument.type,
                options);
        }

        /**
         * The argument is the XML text itself, not a file path; XmlException is thrown for
         * malformed XML.
         */
        public static DumpSpecificationDocument parse(java.lang.String xmlAsString)
            throws XmlException {
            return (DumpSpecificationDocument) XmlBeans.getContextTypeLoader().parse(
                xmlAsString,
                DumpSpecificationDocument.type,
                null);
        }

        public static DumpSpecificationDocument parse(java.lang.String xmlAsString,
                                                      XmlOptions options)
            throws XmlException {
            return (DumpSpecificationDocument) XmlBeans.getContextTypeLoader().parse(
                xmlAsString,
                DumpSpecificationDocument.type,
                options);
        }

        /**
         * Reads the XML from the file; IOException covers read failures, XmlException covers parse
         * failures.
         */
        public static DumpSpecificationDocument parse(java.io.File file)
            throws XmlException,
                java.io.IOException {
            return (DumpSpecificationDocument) XmlBeans.getContextTypeLoader().parse(
                file,
                DumpSpecificationDocument.type,
                null);
        }

        public static DumpSpecificationDocument parse(java.io.File file, XmlOptions options)
            throws XmlException,
                java.io.IOException {
            return (DumpSpecificationDocument) XmlBeans.getContextTypeLoader().parse(
                file,
                DumpSpecificationDocument.type,
                options);
        }

        /**
         * Fetches and parses the resource the URL points to, so it can block on network or file
         * access.
         */
        public static DumpSpecificationDocument parse(java.net.URL u)
            throws XmlException,
                java.io.IOException {
            return (DumpSpecificationDocument) XmlBeans.getContextTypeLoader().parse(
                u,
                DumpSpecificationDocument.type,
                null);
        }

        public static DumpSpecificationDocument parse(java.net.URL u, XmlOptions options)
            throws XmlException,
                java.io.IOException {
            return (DumpSpecificationDocument) XmlBeans.getContextTypeLoader().parse(
                u,
                DumpSpecificationDocument.type,
                options);
        }

        /**
         * Reads raw bytes, letting the parser work out the character encoding.
         */
        public static DumpSpecificationDocument parse(java.io.InputStream is)
            throws XmlException,
                java.io.IOException {
            return (DumpSpecificationDocument) XmlBeans.getContextTypeLoader().parse(
                is,
                DumpSpecificationDocument.type,
                null);
        }

        public static DumpSpecificationDocument parse(java.io.InputStream is, XmlOptions options)
            throws XmlException,
                java.io.IOException {
            return (DumpSpecificationDocument) XmlBeans.getContextTypeLoader().parse(
                is,
                DumpSpecificationDocument.type,
                options);
        }

        /**
         * Reads characters that are already decoded, so any encoding given in the XML declaration
         * does not affect decoding.
         */
        public static DumpSpecificationDocument parse(java.io.Reader r)
            throws XmlException,
                java.io.IOException {
            return (DumpSpecificationDocument) XmlBeans.getContextTypeLoader().parse(
                r,
                DumpSpecificationDocument.type,
                null);
        }

        public static DumpSpecificationDocument parse(java.io.Reader r, XmlOptions options)
            throws XmlException,
                java.io.IOException {
            return (DumpSpecificationDocument) XmlBeans.getContextTypeLoader().parse(
                r,
                DumpSpecificationDocument.type,
                options);
        }

        /**
         * Parses from the reader's current position using the StAX interface.
         */
        public static DumpSpecificationDocument parse(javax.xml.stream.XMLStreamReader sr)
            throws XmlException {
            return (DumpSpecificationDocument) XmlBeans.getContextTypeLoader().parse(
                sr,
                DumpSpecificationDocument.type,
                null);
        }

        public static DumpSpecificationDocument parse(javax.xml.stream.XMLStreamReader sr,
                                                      XmlOptions options)
            throws XmlException {
            return (DumpSpecificationDocument) XmlBeans.getContextTypeLoader().parse(
                sr,
                DumpSpecificationDocument.type,
                options);
        }

        /**
         * Builds the typed document from an existing DOM node.
         */
        public static DumpSpecificationDocument parse(org.w3c.dom.Node node)
            throws XmlException {
            return (DumpSpecificationDocument) XmlBeans.getContextTypeLoader().parse(
                node,
                DumpSpecificationDocument.type,
                null);
        }

        public static DumpSpecificationDocument parse(org.w3c.dom.Node node, XmlOptions options)
            throws XmlException {
            return (DumpSpecificationDocument) XmlBeans.getContextTypeLoader().parse(
                node,
                DumpSpecificationDocument.type,
                options);
        }

        /**
         * Parses from the XMLBeans-specific stream type rather than the StAX reader.
         */
        public static DumpSpecificationDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (DumpSpecificationDocument) XmlBeans.getContextTypeLoader().parse(
                xis,
                DumpSpecificationDocument.type,
                null);
        }

        public static DumpSpecificationDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                                                      XmlOptions options)
            throws XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (DumpSpecificationDocument) XmlBeans.getContextTypeLoader().parse(
                xis,
                DumpSpecificationDocument.type,
                options);
        }

        /**
         * Wraps the stream so its events are checked against the document type while being read,
         * instead of building a tree first.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                xis,
                DumpSpecificationDocument.type,
                null);
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                                                                                                XmlOptions options)
            throws XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                xis,
                DumpSpecificationDocument.type,
                options);
        }

        /**
         * Keeps the factory a holder of static methods only.
         */
        private Factory()
        {
        } // No instance of this class allowed

    }
}
