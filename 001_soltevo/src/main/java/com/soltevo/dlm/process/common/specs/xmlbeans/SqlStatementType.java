/*
 * Represents a schema type whose value is plain text, held as an XmlBeans XmlString, and provides
 * a nested Factory that creates or parses instances of it. Each Factory method passes the static
 * schema type handle to the XmlBeans context type loader and casts the result back to this
 * interface. Overloads without options pass null, so the loader uses its defaults. The text is
 * read and written through the methods inherited from XmlString, since no accessors are declared
 * here.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.XmlBeans;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlOptions;

/**
 * Extends XmlString rather than XmlObject, so an instance holds a single string value and offers
 * no child element accessors.
 */
public interface SqlStatementType extends org.apache.xmlbeans.XmlString
{
    /**
     * Resolved once, when the interface is initialized, by looking up the named handle in the
     * compiled type system found through this interface's own class loader. Every Factory method
     * depends on it, so if that type system cannot be found, the first use of this interface
     * fails.
     */
    public static final SchemaType type = (SchemaType) XmlBeans.typeSystemForClassLoader( SqlStatementType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029" ).resolveHandle( "sqlstatementtypefa84type" );
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType newInstance() {
          // With null options the loader applies its default settings; the returned instance has
          // no text until a value is set on it.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType) XmlBeans.getContextTypeLoader().newInstance( type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType newInstance( XmlOptions options ) {
          // Works like the no-argument form, but passes the caller's XmlOptions to the loader
          // unchanged.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType) XmlBeans.getContextTypeLoader().newInstance( type, options );
        }
        
        /**
         * @param xmlAsString the string value to parse
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType parse( java.lang.String xmlAsString ) throws XmlException {
          // Parses the whole string as an XML document and returns it typed as this schema type;
          // malformed input is reported as an XmlException.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType parse( java.lang.String xmlAsString, XmlOptions options ) throws XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType) XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options );
        }
        
        /**
         * @param file the file from which to load an xml document
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType parse( java.io.File file ) throws XmlException, java.io.IOException {
          // Reading the file can fail with an IOException as well as with XML parse errors, so
          // both checked exceptions are declared.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType) XmlBeans.getContextTypeLoader().parse( file, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType parse( java.io.File file, XmlOptions options ) throws XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType) XmlBeans.getContextTypeLoader().parse( file, type, options );
        }
        
        /**
         * @param u the url from which to load an xml document
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType parse( java.net.URL u ) throws XmlException, java.io.IOException {
          // The document is fetched from the URL before it is parsed, so network or access
          // failures surface as an IOException rather than an XmlException.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType) XmlBeans.getContextTypeLoader().parse( u, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType parse( java.net.URL u, XmlOptions options ) throws XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType) XmlBeans.getContextTypeLoader().parse( u, type, options );
        }
        
        /**
         * @param is the InputStream from which to load an xml document
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType parse( java.io.InputStream is ) throws XmlException, java.io.IOException {
          // The input is raw bytes, so the XML parser determines the character encoding from the
          // document's declaration or byte order mark.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType) XmlBeans.getContextTypeLoader().parse( is, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType parse( java.io.InputStream is, XmlOptions options ) throws XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType) XmlBeans.getContextTypeLoader().parse( is, type, options );
        }
        
        /**
         * @param r the Reader from which to load an xml document
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType parse( java.io.Reader r ) throws XmlException, java.io.IOException {
          // A Reader supplies characters that are already decoded, so an encoding named in the XML
          // declaration does not change how they are read.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType) XmlBeans.getContextTypeLoader().parse( r, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType parse( java.io.Reader r, XmlOptions options ) throws XmlException, java.io.IOException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType) XmlBeans.getContextTypeLoader().parse( r, type, options );
        }
        
        /**
         * @param sr the XMLStreamReader from which to load an xml document
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType parse( javax.xml.stream.XMLStreamReader sr ) throws XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType) XmlBeans.getContextTypeLoader().parse( sr, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType parse( javax.xml.stream.XMLStreamReader sr, XmlOptions options ) throws XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType) XmlBeans.getContextTypeLoader().parse( sr, type, options );
        }
        
        /**
         * @param node the Node from which to load an xml document
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType parse( org.w3c.dom.Node node ) throws XmlException {
          // Builds the instance from an existing DOM node rather than from a source that must be
          // read, so no IOException is declared.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType) XmlBeans.getContextTypeLoader().parse( node, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType parse( org.w3c.dom.Node node, XmlOptions options ) throws XmlException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType) XmlBeans.getContextTypeLoader().parse( node, type, options );
        }
        
        /**
         * @param xis an XMLInputStream from which to load an xml document
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Reads from XmlBeans' own XMLInputStream, whose read errors arrive as
          // XMLStreamException rather than IOException.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType) XmlBeans.getContextTypeLoader().parse( xis, type, null );
        }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType parse( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          return (com.soltevo.dlm.process.common.specs.xmlbeans.SqlStatementType) XmlBeans.getContextTypeLoader().parse( xis, type, options );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Builds no instance. Instead it wraps xis in a stream that checks its events against
          // this schema type as they are read.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null );
        }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream( org.apache.xmlbeans.xml.stream.XMLInputStream xis, XmlOptions options ) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Works like the single-argument form, but forwards the caller's XmlOptions to the
          // validating stream.
          return XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
    
}
