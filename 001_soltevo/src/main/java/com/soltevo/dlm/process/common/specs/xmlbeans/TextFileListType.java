/*
 * Models a schema complex type whose content is a repeated "textFile" child element, each typed as
 * CommandBlockType. The children can be read as a List, as an array or at an index. They are
 * edited by replacing the whole array, setting one position, inserting or appending a new empty
 * element, or removing one by index. Instances come from the nested Factory, which creates an
 * empty list or parses XML from one of several sources. Each Factory call passes the static type
 * field to the context type loader, so all of them target the same schema type.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.stream.XMLStreamReader;

import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlOptions;
import org.apache.xmlbeans.xml.stream.XMLInputStream;
import org.apache.xmlbeans.xml.stream.XMLStreamException;
import org.w3c.dom.Node;

/**
 * An XML textFileListType.
 *
 * This is a complex type.
 */
public interface TextFileListType extends XmlObject
{
    /**
     * Resolved once at interface initialization by looking up the handle in the named schema type
     * system through this interface's class loader; it is the same system the task types use. The
     * Factory methods all read this field, so the lookup strings must stay exactly as written.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(TextFileListType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle("textfilelisttype444atype");
    
    /**
     * Gets a List of "textFile" elements
     */
    java.util.List<CommandBlockType> getTextFileList();
    
    /**
     * Gets array of all "textFile" elements
     */
    CommandBlockType[] getTextFileArray();
    
    /**
     * Gets ith "textFile" element
     */
    CommandBlockType getTextFileArray(int i);
    
    /**
     * Returns number of "textFile" element
     */
    int sizeOfTextFileArray();
    
    /**
     * Sets array of all "textFile" element
     */
    void setTextFileArray(CommandBlockType[] textFileArray);
    
    /**
     * Sets ith "textFile" element
     */
    void setTextFileArray(int i, CommandBlockType textFile);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "textFile" element
     */
    CommandBlockType insertNewTextFile(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "textFile" element
     */
    CommandBlockType addNewTextFile();
    
    /**
     * Removes the ith "textFile" element
     */
    void removeTextFile(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static TextFileListType newInstance() {
          // Creates an instance without any "textFile" children, so sizeOfTextFileArray() is 0
          // until addNewTextFile or insertNewTextFile runs. The loader is tied to the current
          // thread's context class loader, which may differ from the loader that resolved type.
          return (TextFileListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( TextFileListType.type, null );
        }
        
        public static TextFileListType newInstance( XmlOptions options ) {
          // Hands the caller's XmlOptions to the loader instead of null, which means defaults.
          return (TextFileListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( TextFileListType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static TextFileListType parse( java.lang.String xmlAsString ) throws XmlException {
          // Parses the full string as this schema type and casts the loader's result; malformed
          // XML raises XmlException, and each textFile element in the input becomes one
          // CommandBlockType entry in document order.
          return (TextFileListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, TextFileListType.type, null );
        }
        
        public static TextFileListType parse( java.lang.String xmlAsString, XmlOptions options ) throws XmlException {
          return (TextFileListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, TextFileListType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static TextFileListType parse( File file ) throws XmlException, IOException {
          // Reads the file first, so access problems give IOException and content problems
          // XmlException.
          return (TextFileListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, TextFileListType.type, null );
        }
        
        public static TextFileListType parse( File file, XmlOptions options ) throws XmlException, IOException {
          return (TextFileListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, TextFileListType.type, options );
        }
        
        public static TextFileListType parse( java.net.URL u ) throws XmlException, IOException {
          // Loads the URL content before parsing, with retrieval failures reported as IOException.
          return (TextFileListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, TextFileListType.type, null );
        }
        
        public static TextFileListType parse( java.net.URL u, XmlOptions options ) throws XmlException, IOException {
          return (TextFileListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, TextFileListType.type, options );
         }
        
        public static TextFileListType parse( InputStream is ) throws XmlException, IOException {
          // Byte input decoded by the parser; the Reader forms take text the caller has already
          // decoded.
          return (TextFileListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, TextFileListType.type, null );
        }
        
        public static TextFileListType parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
          return (TextFileListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, TextFileListType.type, options );
        }
        
        public static TextFileListType parse( java.io.Reader r ) throws XmlException, IOException {
          return (TextFileListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, TextFileListType.type, null );
        }
        
        public static TextFileListType parse( java.io.Reader r, XmlOptions options ) throws XmlException, IOException {
          return (TextFileListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, TextFileListType.type, options );
        }
        
        public static TextFileListType parse( XMLStreamReader sr ) throws XmlException {
          // StAX XMLStreamReader input; only XmlException is declared.
          return (TextFileListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, TextFileListType.type, null );
        }
        
        public static TextFileListType parse( XMLStreamReader sr, XmlOptions options ) throws XmlException {
          return (TextFileListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, TextFileListType.type, options );
        }
        
        public static TextFileListType parse( Node node ) throws XmlException {
          // Parses from an in-memory DOM node, hence no IOException in the signature.
          return (TextFileListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, TextFileListType.type, null );
        }
        
        public static TextFileListType parse( Node node, XmlOptions options ) throws XmlException {
          return (TextFileListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, TextFileListType.type, options );
        }
        
        public static TextFileListType parse( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // XMLInputStream input, which can also fail with XMLStreamException raised by the
          // stream.
          return (TextFileListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, TextFileListType.type, null );
        }
        
        public static TextFileListType parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return (TextFileListType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, TextFileListType.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // Produces a validating wrapper instead of an object: events read through the returned
          // stream are checked against this type.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TextFileListType.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          // Same wrapper with caller-chosen XmlOptions passed through.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TextFileListType.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
