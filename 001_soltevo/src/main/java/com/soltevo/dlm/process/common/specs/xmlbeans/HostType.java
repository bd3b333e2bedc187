/*
 * Binds the schema type shared by the host, client and server sections of a dump specification.
 * Each holds a required OS command list and an optional text file list. Getters return the typed
 * child, or null when it is missing. Optional children add isSet and unset, and addNew appends an
 * empty child for building a tree in code. The Factory parses HostType values from the usual
 * XMLBeans sources, or creates empty ones through the thread context type loader.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

public interface HostType extends XmlObject
{
    /**
     * Resolved once, at interface initialisation, through this interface's class loader and the
     * shared type system, so it is the same SchemaType that the DumpSpecification getters produce.
     */
    public static final SchemaType type =
        (SchemaType) XmlBeans.typeSystemForClassLoader(
            HostType.class.getClassLoader(),
            "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle(
            "hosttype3f4btype");

    /**
     * Required child, with no isSet pair; returns null when parsed input omits it, so callers
     * reading external files should check.
     */
    public OsCommandListType getOsCommands();

    public void setOsCommands(OsCommandListType osCommands);

    public OsCommandListType addNewOsCommands();

    /**
     * Optional child; a null result means no text file list was given.
     */
    public TextFileListType getTextFiles();

    /**
     * True only if the text file list element is present; prefer this over a null check when the
     * intent is presence.
     */
    public boolean isSetTextFiles();

    public void setTextFiles(TextFileListType textFiles);

    public TextFileListType addNewTextFiles();

    /**
     * Removes the text file list so that isSetTextFiles() becomes false.
     */
    public void unsetTextFiles();

    /**
     * Static helpers for standalone HostType values that are not attached to a dump specification
     * document.
     */
    public static final class Factory
    {
        /**
         * Returns an empty host value; add the required OS command list with addNewOsCommands()
         * before serialising, or the result will lack it.
         */
        public static HostType newInstance() {
            return (HostType) XmlBeans.getContextTypeLoader().newInstance(HostType.type, null);
        }

        public static HostType newInstance(XmlOptions options) {
            return (HostType) XmlBeans.getContextTypeLoader().newInstance(HostType.type, options);
        }

        /**
         * The argument is XML text; XmlException is thrown for malformed content or content of the
         * wrong type.
         */
        public static HostType parse(java.lang.String xmlAsString)
            throws XmlException {
            return (HostType) XmlBeans.getContextTypeLoader().parse(
                xmlAsString,
                HostType.type,
                null);
        }

        public static HostType parse(java.lang.String xmlAsString, XmlOptions options)
            throws XmlException {
            return (HostType) XmlBeans.getContextTypeLoader().parse(
                xmlAsString,
                HostType.type,
                options);
        }

        /**
         * IOException reports a failed file read, and XmlException reports bad XML.
         */
        public static HostType parse(java.io.File file)
            throws XmlException,
                java.io.IOException {
            return (HostType) XmlBeans.getContextTypeLoader().parse(file, HostType.type, null);
        }

        public static HostType parse(java.io.File file, XmlOptions options)
            throws XmlException,
                java.io.IOException {
            return (HostType) XmlBeans.getContextTypeLoader().parse(file, HostType.type, options);
        }

        public static HostType parse(java.net.URL u)
            throws XmlException,
                java.io.IOException {
            return (HostType) XmlBeans.getContextTypeLoader().parse(u, HostType.type, null);
        }

        public static HostType parse(java.net.URL u, XmlOptions options)
            throws XmlException,
                java.io.IOException {
            return (HostType) XmlBeans.getContextTypeLoader().parse(u, HostType.type, options);
        }

        public static HostType parse(java.io.InputStream is)
            throws XmlException,
                java.io.IOException {
            return (HostType) XmlBeans.getContextTypeLoader().parse(is, HostType.type, null);
        }

        public static HostType parse(java.io.InputStream is, XmlOptions options)
            throws XmlException,
                java.io.IOException {
            return (HostType) XmlBeans.getContextTypeLoader().parse(is, HostType.type, options);
        }

        public static HostType parse(java.io.Reader r)
            throws XmlException,
                java.io.IOException {
            return (HostType) XmlBeans.getContextTypeLoader().parse(r, HostType.type, null);
        }

        public static HostType parse(java.io.Reader r, XmlOptions options)
            throws XmlException,
                java.io.IOException {
            return (HostType) XmlBeans.getContextTypeLoader().parse(r, HostType.type, options);
        }

        /**
         * Parses from the StAX reader's current position.
         */
        public static HostType parse(javax.xml.stream.XMLStreamReader sr)
            throws XmlException {
            return (HostType) XmlBeans.getContextTypeLoader().parse(sr, HostType.type, null);
        }

        public static HostType parse(javax.xml.stream.XMLStreamReader sr, XmlOptions options)
            throws XmlException {
            return (HostType) XmlBeans.getContextTypeLoader().parse(sr, HostType.type, options);
        }

        public static HostType parse(org.w3c.dom.Node node)
            throws XmlException {
            return (HostType) XmlBeans.getContextTypeLoader().parse(node, HostType.type, null);
        }

        public static HostType parse(org.w3c.dom.Node node, XmlOptions options)
            throws XmlException {
            return (HostType) XmlBeans.getContextTypeLoader().parse(node, HostType.type, options);
        }

        /**
         * Accepts the XMLBeans stream type, distinct from the StAX reader taken by the overloads
         * above.
         */
        public static HostType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (HostType) XmlBeans.getContextTypeLoader().parse(xis, HostType.type, null);
        }

        public static HostType parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                                     XmlOptions options)
            throws XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return (HostType) XmlBeans.getContextTypeLoader().parse(xis, HostType.type, options);
        }

        /**
         * Wraps the stream so each event is checked against HostType while it is consumed.
         */
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis)
            throws XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                xis,
                HostType.type,
                null);
        }

        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis,
                                                                                                XmlOptions options)
            throws XmlException,
                org.apache.xmlbeans.xml.stream.XMLStreamException {
            return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream(
                xis,
                HostType.type,
                options);
        }

        private Factory()
        {
        } // No instance of this class allowed

    }
}
