package com.soltevo.dlm.process.common.specs.xmlbeans;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;
import java.util.List;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * XML schema type holding a list of database commands.
 */
public interface DbCommandListType extends XmlObject
{
    /**
     * Resolved once, when this interface is first initialized, from the same type system name as
     * the other specification types, through this interface's own class loader.
     */
    public static final SchemaType type = (SchemaType)
        XmlBeans.typeSystemForClassLoader(DbCommandListType.class.getClassLoader(), 
                                          "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle("dbcommandlisttypecbbctype");
    
    /**
     * Gets a List of all "dbCommand" elements
     */
    List<String> getDbCommandList();
    
    /**
     * Gets array of all "dbCommand" element
     */
    String[] getDbCommandArray();
    
    /**
     * Gets ith "dbCommand" element
     */
    String getDbCommandArray(int i);
    
    /**
     * Gets (as xml) a List of all "dbCommand" elements
     */
    List<XmlString> xgetDbCommandList();
    
    /**
     * Gets (as xml) array of all "dbCommand" element
     */
    XmlString[] xgetDbCommandArray();
    
    /**
     * Gets (as xml) ith "dbCommand" element
     */
    XmlString xgetDbCommandArray(int i);
    
    /**
     * Returns number of "dbCommand" element
     */
    int sizeOfDbCommandArray();
    
    /**
     * Sets array of all "dbCommand" element
     */
    void setDbCommandArray(String[] dbCommandArray);
    
    /**
     * Sets ith "dbCommand" element
     */
    void setDbCommandArray(int i, String dbCommand);
    
    /**
     * Sets (as xml) array of all "dbCommand" element
     */
    void xsetDbCommandArray(XmlString[] dbCommandArray);
    
    /**
     * Sets (as xml) ith "dbCommand" element
     */
    void xsetDbCommandArray(int i, XmlString dbCommand);
    
    /**
     * Inserts the value as the ith "dbCommand" element
     */
    void insertDbCommand(int i, String dbCommand);
    
    /**
     * Appends the value as the last "dbCommand" element
     */
    void addDbCommand(String dbCommand);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "dbCommand" element
     */
    XmlString insertNewDbCommand(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "dbCommand" element
     */
    XmlString addNewDbCommand();
    
    /**
     * Removes the ith "dbCommand" element
     */
    void removeDbCommand(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    public static final class Factory
    {
        /**
         * The new list starts with no "dbCommand" entries. Entries are plain strings added with
         * addDbCommand or insertDbCommand.
         */
        public static DbCommandListType newInstance() {
          return (DbCommandListType) XmlBeans.getContextTypeLoader().newInstance( DbCommandListType.type, null );
        }
        
        /**
         * Null options behave the same as the no-argument form.
         */
        public static DbCommandListType newInstance(XmlOptions options) {
          return (DbCommandListType) XmlBeans.getContextTypeLoader().newInstance( DbCommandListType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static DbCommandListType parse(String xmlAsString) throws XmlException {
          // Malformed XML raises XmlException. A result that does not implement this interface
          // fails at the cast with ClassCastException.
          return (DbCommandListType) XmlBeans.getContextTypeLoader().parse( xmlAsString, DbCommandListType.type, null );
        }
        
        public static DbCommandListType parse(String xmlAsString, XmlOptions options) throws XmlException {
          return (DbCommandListType) XmlBeans.getContextTypeLoader().parse( xmlAsString, DbCommandListType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static DbCommandListType parse(File file) throws XmlException, IOException {
          return (DbCommandListType) XmlBeans.getContextTypeLoader().parse( file, DbCommandListType.type, null );
        }
        
        public static DbCommandListType parse(File file, XmlOptions options) throws XmlException, IOException {
          return (DbCommandListType) XmlBeans.getContextTypeLoader().parse( file, DbCommandListType.type, options );
        }
        
        /**
         * The loader opens and reads the URL itself, so lookup or transfer failures arrive as
         * IOException.
         */
        public static DbCommandListType parse(URL u) throws XmlException, IOException {
          return (DbCommandListType) XmlBeans.getContextTypeLoader().parse( u, DbCommandListType.type, null );
        }
        
        public static DbCommandListType parse(URL u, XmlOptions options) throws XmlException, IOException {
          return (DbCommandListType) XmlBeans.getContextTypeLoader().parse( u, DbCommandListType.type, options );
        }
        
        /**
         * Bytes are decoded by the XML parser, so the document's own encoding declaration governs
         * the characters.
         */
        public static DbCommandListType parse(InputStream is) throws XmlException, IOException {
          return (DbCommandListType) XmlBeans.getContextTypeLoader().parse( is, DbCommandListType.type, null );
        }
        
        public static DbCommandListType parse(InputStream is, XmlOptions options) throws XmlException, IOException {
          return (DbCommandListType) XmlBeans.getContextTypeLoader().parse( is, DbCommandListType.type, options );
        }
        
        /**
         * The Reader already supplies characters, so any encoding declared inside the document is
         * not used to decode it.
         */
        public static DbCommandListType parse(Reader r) throws XmlException, IOException {
          return (DbCommandListType) XmlBeans.getContextTypeLoader().parse( r, DbCommandListType.type, null );
        }
        
        public static DbCommandListType parse(Reader r, XmlOptions options) throws XmlException, IOException {
          return (DbCommandListType) XmlBeans.getContextTypeLoader().parse( r, DbCommandListType.type, options );
        }
        
        /**
         * No IOException is declared here. Read problems from the stream reader come back as
         * XmlException.
         */
        public static DbCommandListType parse(XMLStreamReader sr) throws XmlException {
          return (DbCommandListType) XmlBeans.getContextTypeLoader().parse( sr, DbCommandListType.type, null );
        }
        
        public static DbCommandListType parse(XMLStreamReader sr, XmlOptions options) throws XmlException {
          return (DbCommandListType) XmlBeans.getContextTypeLoader().parse( sr, DbCommandListType.type, options );
        }
        
        /**
         * Builds a typed object from an existing DOM node instead of text, so no I/O exception is
         * declared.
         */
        public static DbCommandListType parse(Node node) throws XmlException {
          return (DbCommandListType) XmlBeans.getContextTypeLoader().parse( node, DbCommandListType.type, null );
        }
        
        public static DbCommandListType parse(Node node, XmlOptions options) throws XmlException {
          return (DbCommandListType) XmlBeans.getContextTypeLoader().parse( node, DbCommandListType.type, options );
        }
        
        /**
         * Errors raised by the stream itself come back as XMLStreamException, distinct from
         * XmlException for content that does not parse.
         */
        public static DbCommandListType parse(XMLInputStream xis) throws XmlException, XMLStreamException {
          return (DbCommandListType) XmlBeans.getContextTypeLoader().parse( xis, DbCommandListType.type, null );
        }
        
        public static DbCommandListType parse(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return (DbCommandListType) XmlBeans.getContextTypeLoader().parse( xis, DbCommandListType.type, options );
        }
        
        /**
         * Returns a wrapped stream, not a parsed list. Events are checked against this type as the
         * caller reads them.
         */
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, DbCommandListType.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream(XMLInputStream xis, XmlOptions options) throws XmlException, XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, DbCommandListType.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
