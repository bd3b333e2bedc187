/*
 * Binds a schema simple type whose value is a string, so a FileType carries text content rather
 * than child elements, read and written through the XmlString methods it inherits. The nested
 * Factory creates empty values or parses them from strings, files, URLs, streams, readers, StAX
 * readers, DOM nodes and XMLBeans input streams. Every Factory method delegates to the thread
 * context type loader with this type's SchemaType and then casts the result.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;

public interface FileType extends XmlString
{
    /**
     * Resolved through this interface's class loader from the shared type system by handle. The
     * same type system name appears in every binding interface here, so all of them load from one
     * compiled schema.
     */
    public static final SchemaType type =
        (SchemaType) XmlBeans.typeSystemForClassLoader(
            FileType.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle(
            "filetyped1fftype");

    /**
     * Static helpers only. Passing null options everywhere gives library defaults.
     */
    public static final class Factory
    {
        /**
         * Returns an empty FileType whose string value is unset until a setter from XmlString is
         * called.
         */
        public static FileType newInstance() {
            return (FileType) XmlBeans.getContextTypeLoader().newInstance(FileType.type, null);
        }

        public static FileType newInstance(XmlOptions options) {
            return (FileType) XmlBeans.getContextTypeLoader().newInstance(FileType.type, options);
        }

        /**
         * The string is XML markup holding the value, not the bare file text; XmlException signals
         * malformed or mismatched input.
         */
        public static FileType parse(java.lang.String xmlAsString)
            throws XmlException {
            return (FileType) XmlBeans.getContextTypeLoader().parse(
                xmlAsString,
                FileType.type,
                null);
        }

        public static FileType parse(java.lang.String xmlAsString, XmlOptions options)
            throws XmlException {
            return (FileType) XmlBeans.getContextTypeLoader().parse(
                xmlAsString,
                FileType.type,
                options);
        }

        /**
         * Both checked exceptions can occur: IOException when the file cannot be read,
         * XmlException when its content is not valid XML of this type.
         */
        public static FileType parse(java.io.File file)
            throws XmlException,
                java.io.IOException {
            return (FileType) XmlBeans.getContextTypeLoader().parse(file, FileType.type, null);
        }

        public static FileType parse(java.io.File file, XmlOptions options)
            throws XmlException,
                java.io.IOException {
            return (FileType) XmlBeans.getContextTypeLoader().parse(file, FileType.type, options);
        }

        public static FileType parse(java.net.URL u)
            throws XmlException,
                java.io.IOException {
            return (FileType) XmlBeans.getContextTypeLoader().parse(u, FileType.type, null);
        }

        public static FileType parse(java.net.URL u, XmlOptions options)
            throws XmlException,
                java.io.IOException {
            return (FileType) XmlBeans.getContextTypeLoader().parse(u, FileType.type, options);
        }

        public static FileType parse(java.io.InputStream is)
            throws XmlException,
                java.io.IOException {
            return (FileType) XmlBeans.getContextTypeLoader().parse(is, FileType.type, null);
        }

        public static FileType parse(java.io.InputStream is, XmlOptions options)
            throws XmlException,
                java.io.IOException {
            return (FileType) XmlBeans.getContextTypeLoader().parse(is, FileType.type, options);
        }

        /**
         * Characters from the reader are already decoded, so the encoding is fixed by whoever
         * created the reader.
         */
        public static FileType parse(java.io.Reader r)
            throws XmlException,
                java.io.IOException {
            return (FileType) XmlBeans.getContextTypeLoader().parse(r, FileType.type, null);
        }

        public static FileType parse(java.io.Reader r, XmlOptions options)
            throws XmlException,
                java.io.IOException {
            return (FileType) XmlBeans.getContextTypeLoader().parse(r, FileType.type, options);
        }

        public static FileType parse(javax.xml.stream.XMLStreamReader sr)
            throws XmlException {
            return (FileType) XmlBeans.getContextTypeLoader().parse(sr, FileType.type, null);
        }

        public static FileType parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options)
            throws XmlException {
            return (FileType) XmlBeans.getContextTypeLoader().parse(sr, FileType.type, options);
        }

        /**
         * Reads the value from an existing DOM node rather than from text.
         */
        public static FileType parse(org.w3c.dom.Node node)
            throws XmlException {
            return (FileType) XmlBeans.getContextTypeLoader().parse(node, FileType.type, null);
        }

        public static FileType parse(org.w3c.dom.Node node, XmlOptions options)
            throws XmlException {
            return (FileType) XmlBeans.getContextTypeLoader().parse(node, FileType.type, options);
        }

        /**
         * Accepts the XMLBeans stream type, which is distinct from the StAX reader taken by the
         * overloads above.
         */
        public static FileType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (FileType) XmlBeans.getContextTypeLoader().parse(xis, FileType.type, null);
        }

        public static FileType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                                     XmlOptions options)
            throws XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (FileType) XmlBeans.getContextTypeLoader().parse(xis, FileType.type, options);
        }

        /**
         * Returns a stream that checks events against FileType as they are read, which suits
         * streaming use with no tree built.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                xis,
                FileType.type,
                null);
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                                                                                                XmlOptions options)
            throws XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                xis,
                FileType.type,
                options);
        }

        /**
         * The private constructor keeps callers on the static methods.
         */
        private Factory()
        {
        } // No instance of this class allowed

    }
}
