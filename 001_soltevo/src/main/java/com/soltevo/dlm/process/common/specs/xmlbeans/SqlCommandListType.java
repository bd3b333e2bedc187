package com.soltevo.dlm.process.common.specs.xmlbeans;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;

/**
 * Holds an ordered sequence of sqlCommand elements, each a SqlCommand, kept in document order.
 * Indices are zero-based and run from 0 to sizeOfSqlCommandArray() - 1 for get, set and remove.
 * insertNewSqlCommand also accepts sizeOfSqlCommandArray(), which makes the new element the last
 * one. With three commands, insertNewSqlCommand(1) moves the old second and third commands to
 * positions 2 and 3, and the size becomes 4. setSqlCommandArray with an array replaces the whole
 * sequence, so an empty array leaves no commands at all.
 */
public interface SqlCommandListType extends XmlObject
{
    /**
     * Every Factory method below passes this schema type. The type system name and handle must
     * therefore match the schema metadata visible to this interface's class loader. A wrong value
     * breaks creation and parsing of this type everywhere at once.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader( SqlCommandListType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029" ).resolveHandle( "sqlcommandlisttyped85etype" );
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType newInstance() {
          // Null options means library defaults. The instance comes from the thread's context type
          // loader, while type was resolved through this interface's own class loader, so both
          // must see the same schema metadata. A new instance starts with no sqlCommand elements.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType) XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType newInstance( XmlOptions options ) {
          // Options given here, such as a document element name, apply only to this one instance.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType) XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /**
         * @param xmlAsString the string value to parse
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType parse( java.lang.String xmlAsString ) throws XmlException {
          // Parsing checks well-formedness and throws XmlException on malformed input. It does not
          // run schema validation, so call validate() on the result when the document must obey
          // the schema.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType parse( java.lang.String xmlAsString, XmlOptions options ) throws XmlException {
          // Same as the single-argument form, but the options govern parsing, for example
          // namespace or whitespace handling.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /**
         * @param file the file from which to load an xml document
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType parse( java.io.File file ) throws XmlException, java.io.IOException {
          // A failure to read the file surfaces as IOException. Malformed content surfaces as
          // XmlException.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType) XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType parse( java.io.File file, XmlOptions options ) throws XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType) XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /**
         * @param u the url from which to load an xml document
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType parse( java.net.URL u ) throws XmlException, java.io.IOException {
          // The loader opens and reads the URL itself, so network or access failures surface as
          // IOException.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType) XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType parse( java.net.URL u, XmlOptions options ) throws XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType) XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /**
         * @param is the InputStream from which to load an xml document
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType parse( java.io.InputStream is ) throws XmlException, java.io.IOException {
          // Reads the stream to the end of the document. Any encoding declared in the XML prolog
          // applies to the bytes.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType) XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType parse( java.io.InputStream is, XmlOptions options ) throws XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType) XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /**
         * @param r the Reader from which to load an xml document
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType parse( java.io.Reader r ) throws XmlException, java.io.IOException {
          // Characters are read as given, so an encoding declared in the prolog does not change
          // how they are decoded.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType) XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType parse( java.io.Reader r, XmlOptions options ) throws XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType) XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /**
         * @param sr the XMLStreamReader from which to load an xml document
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType parse( javax.xml.stream.XMLStreamReader sr ) throws XmlException {
          // Consumes events from the supplied reader. Schema validation is not performed here
          // either.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType) XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType parse( javax.xml.stream.XMLStreamReader sr, XmlOptions options ) throws XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType) XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /**
         * @param node the Node from which to load an xml document
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType parse( org.w3c.dom.Node node ) throws XmlException {
          // Builds the instance from the DOM content of the given node.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType) XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType parse( org.w3c.dom.Node node, XmlOptions options ) throws XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType) XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        /**
         * @param xis an XMLInputStream from which to load an xml document
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType) XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlCommandListType) XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Wraps xis so that events are checked against type as they are read. Violations are
          // reported while the returned stream is consumed, not when this method returns.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
    
    /**
     * Gets a List of "sqlCommand" elements
     */
    java.util.List<SqlCommand> getSqlCommandList();
    
    /**
     * Gets array of all "sqlCommand" elements
     */
    SqlCommand[] getSqlCommandArray();
    
    /**
     * Gets ith "sqlCommand" element
     */
    SqlCommand getSqlCommandArray( int i );
    
    /**
     * Returns number of "sqlCommand" element
     */
    int sizeOfSqlCommandArray();
    
    /**
     * Sets array of all "sqlCommand" element
     */
    void setSqlCommandArray( SqlCommand[] array );
    
    /**
     * Sets ith "sqlCommand" element
     */
    void setSqlCommandArray( int i, SqlCommand value );
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "sqlCommand" element
     */
    SqlCommand insertNewSqlCommand( int i );
    
    /**
     * Appends and returns a new empty value (as xml) as the last "sqlCommand" element
     */
    SqlCommand addNewSqlCommand();
    
    /**
     * Removes the ith "sqlCommand" element
     */
    void removeSqlCommand( int i );
    
}
