/*
 * Gives typed access to an XML document whose root CloneSpecification element holds a
 * StorageSpecification and a DatabaseSpecification. Each interface carries a static SchemaType
 * looked up by handle in a schema type system loaded through its own class loader. Every Factory
 * method passes that type to the XmlBeans context type loader and casts the returned XmlObject to
 * the matching interface. Parsing is offered only at document level. To read a clone specification
 * from XML, parse with the outer Factory and then call getCloneSpecification; the inner Factory
 * only creates empty elements.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * Document-level view whose single child is the CloneSpecification element, reached through the
 * get, set and addNew accessors below.
 */
public interface CloneSpecificationDocument extends XmlObject {
    /**
     * Resolved when the interface is initialized; the type-system name and the handle must both
     * match a schema type system reachable from this class's loader for this field to resolve.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
            CloneSpecificationDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE72C7B7AA638EFBE1B8E2EA3737D1467")
            .resolveHandle("clonespecification2afadoctype");

    /**
     * Gets the "CloneSpecification" element
     */
    CloneSpecificationDocument.CloneSpecification getCloneSpecification();

    /**
     * Sets the "CloneSpecification" element
     */
    void setCloneSpecification(CloneSpecificationDocument.CloneSpecification cloneSpecification);

    /**
     * Appends and returns a new empty "CloneSpecification" element
     */
    CloneSpecificationDocument.CloneSpecification addNewCloneSpecification();

    /**
     * An XML CloneSpecification element.
     * 
     * This is a complex type.
     */
    public interface CloneSpecification extends XmlObject {
        /**
         * Element-level type, looked up in the same type system as the document type but under its
         * own handle; the two handles are not interchangeable.
         */
        public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader(
                CloneSpecification.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.sE72C7B7AA638EFBE1B8E2EA3737D1467")
                .resolveHandle("clonespecification9179elemtype");

        /**
         * Gets the "StorageSpecification" element
         */
        StorageSpecificationType getStorageSpecification();

        /**
         * Sets the "StorageSpecification" element
         */
        void setStorageSpecification(StorageSpecificationType storageSpecification);

        /**
         * Appends and returns a new empty "StorageSpecification" element
         */
        StorageSpecificationType addNewStorageSpecification();

        /**
         * Gets the "DatabaseSpecification" element
         */
        DatabaseSpecificationType getDatabaseSpecification();

        /**
         * Sets the "DatabaseSpecification" element
         */
        void setDatabaseSpecification(DatabaseSpecificationType databaseSpecification);

        /**
         * Appends and returns a new empty "DatabaseSpecification" element
         */
        DatabaseSpecificationType addNewDatabaseSpecification();

        /**
         * A factory class with static methods for creating instances of this type.
         */
        public static final class Factory {
            /**
             * Creates a new empty element without reading any XML; its storage and database
             * specifications start absent until added or set.
             */
            public static CloneSpecificationDocument.CloneSpecification newInstance() {
                return (CloneSpecificationDocument.CloneSpecification) XmlBeans.getContextTypeLoader().newInstance(
                        CloneSpecificationDocument.CloneSpecification.type, null);
            }

            /**
             * Same as the no-argument form but with the given XmlOptions; the no-argument form
             * passes null, which means default options.
             */
            public static CloneSpecificationDocument.CloneSpecification newInstance(XmlOptions options) {
                return (CloneSpecificationDocument.CloneSpecification) XmlBeans.getContextTypeLoader().newInstance(
                        CloneSpecificationDocument.CloneSpecification.type, options);
            }

            private Factory() {
            } // No instance of this class allowed
        }
    }

    /**
     * A factory class with static methods for creating instances of this type.
     */

    public static final class Factory {
        /**
         * Creates an empty document with no root element yet, so call addNewCloneSpecification
         * before getCloneSpecification, which otherwise finds nothing.
         */
        public static CloneSpecificationDocument newInstance() {
            return (CloneSpecificationDocument) XmlBeans.getContextTypeLoader().newInstance(CloneSpecificationDocument.type, null);
        }

        public static CloneSpecificationDocument newInstance(XmlOptions options) {
            return (CloneSpecificationDocument) XmlBeans.getContextTypeLoader().newInstance(CloneSpecificationDocument.type,
                    options);
        }

        /**
         * Treats the argument as XML text, not as a file path; malformed text, or a root element
         * that does not fit the document type, raises XmlException.
         */
        public static CloneSpecificationDocument parse(String xmlAsString) throws XmlException {
            return (CloneSpecificationDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString,
                    CloneSpecificationDocument.type, null);
        }

        public static CloneSpecificationDocument parse(String xmlAsString, XmlOptions options) throws XmlException {
            return (CloneSpecificationDocument) XmlBeans.getContextTypeLoader().parse(xmlAsString,
                    CloneSpecificationDocument.type, options);
        }

        /**
         * Reads and parses the whole file; IOException covers read failures, while XmlException
         * covers bad or mismatched XML.
         */
        public static CloneSpecificationDocument parse(File file) throws XmlException, IOException {
            return (CloneSpecificationDocument) XmlBeans
                    .getContextTypeLoader()
                    .parse(file,
                            CloneSpecificationDocument.type,
                            null);
        }

        public static CloneSpecificationDocument parse(File file, XmlOptions options) throws XmlException, IOException {
            return (CloneSpecificationDocument) XmlBeans.getContextTypeLoader().parse(file, CloneSpecificationDocument.type,
                    options);
        }

        /**
         * Fetches the document from the URL, so the network or file access happens inside this
         * call.
         */
        public static CloneSpecificationDocument parse(URL u) throws XmlException, IOException {
            return (CloneSpecificationDocument) XmlBeans.getContextTypeLoader().parse(u, CloneSpecificationDocument.type, null);
        }

        public static CloneSpecificationDocument parse(URL u, XmlOptions options) throws XmlException, IOException {
            return (CloneSpecificationDocument) XmlBeans.getContextTypeLoader().parse(u, CloneSpecificationDocument.type, options);
        }

        /**
         * Parses from a byte stream and leaves character decoding to the XML parser; the Reader
         * overloads take characters the caller has already decoded.
         */
        public static CloneSpecificationDocument parse(InputStream is) throws XmlException, IOException {
            return (CloneSpecificationDocument) XmlBeans.getContextTypeLoader().parse(is, CloneSpecificationDocument.type, null);
        }

        public static CloneSpecificationDocument parse(InputStream is, XmlOptions options) throws XmlException, IOException {
            return (CloneSpecificationDocument) XmlBeans.getContextTypeLoader().parse(is, CloneSpecificationDocument.type, options);
        }

        public static CloneSpecificationDocument parse(Reader r) throws XmlException, IOException {
            return (CloneSpecificationDocument) XmlBeans.getContextTypeLoader().parse(r, CloneSpecificationDocument.type, null);
        }

        public static CloneSpecificationDocument parse(Reader r, XmlOptions options) throws XmlException, IOException {
            return (CloneSpecificationDocument) XmlBeans.getContextTypeLoader().parse(r, CloneSpecificationDocument.type, options);
        }

        /**
         * Builds the document from events pulled from a StAX reader; unlike the file, URL and
         * stream forms, no IOException is declared.
         */
        public static CloneSpecificationDocument parse(XMLStreamReader sr) throws XmlException {
            return (CloneSpecificationDocument) XmlBeans.getContextTypeLoader().parse(sr, CloneSpecificationDocument.type, null);
        }

        public static CloneSpecificationDocument parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
            return (CloneSpecificationDocument) XmlBeans.getContextTypeLoader().parse(sr, CloneSpecificationDocument.type, options);
        }

        /**
         * Builds the document from an existing DOM node instead of reading text.
         */
        public static CloneSpecificationDocument parse(Node node) throws XmlException {
            return (CloneSpecificationDocument) XmlBeans.getContextTypeLoader().parse(node, CloneSpecificationDocument.type, null);
        }

        public static CloneSpecificationDocument parse(Node node, XmlOptions options) throws XmlException {
            return (CloneSpecificationDocument) XmlBeans.getContextTypeLoader().parse(node, CloneSpecificationDocument.type,
                    options);
        }

        /**
         * Uses the XMLInputStream type from the XmlBeans stream package, so its XMLStreamException
         * is declared alongside XmlException.
         */
        public static CloneSpecificationDocument parse(XMLInputStream xis) throws XmlException, XMLStreamException {
            return (CloneSpecificationDocument) XmlBeans.getContextTypeLoader().parse(xis, CloneSpecificationDocument.type, null);
        }

        public static CloneSpecificationDocument parse(XMLInputStream xis, XmlOptions options) throws XmlException,
                XMLStreamException {
            return (CloneSpecificationDocument) XmlBeans.getContextTypeLoader().parse(xis, CloneSpecificationDocument.type,
                    options);
        }

        /**
         * Does not parse into an object: it wraps the stream so that reading through the returned
         * stream checks its events against the document type.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, CloneSpecificationDocument.type, null);
        }

        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException,
                XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(xis, CloneSpecificationDocument.type, options);
        }

        private Factory() {
        } // No instance of this class allowed
    }
}
