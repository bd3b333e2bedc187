/*
 * Models a schema complex type with a "name" attribute and a repeated "parameter" child element
 * typed as ParameterType. The name is reachable in two forms: getName and setName work with a
 * plain Java String, while xgetName and xsetName work with the XmlString schema value. Parameters
 * are read as a List, an array or by index, and edited by replacing, inserting, appending or
 * removing at a position. TaskCollectionType holds these as its "task" entries, and the nested
 * Factory creates or parses instances by passing the static type field to the context type loader.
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
 * An XML taskType.
 *
 * This is a complex type.
 */
public interface TaskType extends XmlObject
{
    /**
     * Resolved at interface initialization from the schema type system shared with
     * TaskCollectionType and TaskSpecificationType, via this interface's own class loader. Every
     * Factory method below depends on it, and the name and handle strings must stay exactly as
     * written for the lookup to match.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(TaskType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle("tasktypea8c8type");
    
    /**
     * Gets the "name" attribute
     */
    java.lang.String getName();
    
    /**
     * Gets (as xml) the "name" attribute
     */
    org.apache.xmlbeans.XmlString xgetName();
    
    /**
     * Sets the "name" attribute
     */
    void setName(java.lang.String name);
    
    /**
     * Sets (as xml) the "name" attribute
     */
    void xsetName(org.apache.xmlbeans.XmlString name);
    
    /**
     * Gets a List of "parameter" elements
     */
    java.util.List<ParameterType> getParameterList();
    
    /**
     * Gets array of all "parameter" elements
     */
    ParameterType[] getParameterArray();
    
    /**
     * Gets ith "parameter" element
     */
    ParameterType getParameterArray(int i);
    
    /**
     * Returns number of "parameter" element
     */
    int sizeOfParameterArray();
    
    /**
     * Sets array of all "parameter" element
     */
    void setParameterArray(ParameterType[] parameterArray);
    
    /**
     * Sets ith "parameter" element
     */
    void setParameterArray(int i, ParameterType parameter);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "parameter" element
     */
    ParameterType insertNewParameter(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "parameter" element
     */
    ParameterType addNewParameter();
    
    /**
     * Removes the ith "parameter" element
     */
    void removeParameter(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static TaskType newInstance() {
          // Creates a task with no parameters, so sizeOfParameterArray() is 0 until
          // addNewParameter or insertNewParameter is called. The loader is tied to the current
          // thread's context class loader rather than the one that resolved type, and null options
          // keep its defaults.
          return (TaskType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( TaskType.type, null );
        }
        
        public static TaskType newInstance( XmlOptions options ) {
          // Same as above with the caller's XmlOptions forwarded.
          return (TaskType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( TaskType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static TaskType parse( java.lang.String xmlAsString ) throws XmlException {
          // Parses the complete string with this schema type as the target and casts the result;
          // parse failures surface as XmlException, and a task element with no parameter children
          // yields a size of 0.
          return (TaskType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, TaskType.type, null );
        }
        
        public static TaskType parse( java.lang.String xmlAsString, XmlOptions options ) throws XmlException {
          return (TaskType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, TaskType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static TaskType parse( File file ) throws XmlException, IOException {
          // Reads then parses the file; file access problems raise IOException.
          return (TaskType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, TaskType.type, null );
        }
        
        public static TaskType parse( File file, XmlOptions options ) throws XmlException, IOException {
          return (TaskType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, TaskType.type, options );
        }
        
        public static TaskType parse( java.net.URL u ) throws XmlException, IOException {
          // Retrieves the URL content and parses it, so retrieval errors also appear as
          // IOException.
          return (TaskType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, TaskType.type, null );
        }
        
        public static TaskType parse( java.net.URL u, XmlOptions options ) throws XmlException, IOException {
          return (TaskType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, TaskType.type, options );
         }
        
        public static TaskType parse( InputStream is ) throws XmlException, IOException {
          // Accepts bytes and lets the parser handle decoding, in contrast to the Reader variants
          // that accept decoded characters.
          return (TaskType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, TaskType.type, null );
        }
        
        public static TaskType parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
          return (TaskType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, TaskType.type, options );
        }
        
        public static TaskType parse( java.io.Reader r ) throws XmlException, IOException {
          return (TaskType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, TaskType.type, null );
        }
        
        public static TaskType parse( java.io.Reader r, XmlOptions options ) throws XmlException, IOException {
          return (TaskType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, TaskType.type, options );
        }
        
        public static TaskType parse( XMLStreamReader sr ) throws XmlException {
          // StAX reader input, declaring only XmlException.
          return (TaskType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, TaskType.type, null );
        }
        
        public static TaskType parse( XMLStreamReader sr, XmlOptions options ) throws XmlException {
          return (TaskType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, TaskType.type, options );
        }
        
        public static TaskType parse( Node node ) throws XmlException {
          // Types an existing DOM node; as no external read happens, IOException is not declared.
          return (TaskType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, TaskType.type, null );
        }
        
        public static TaskType parse( Node node, XmlOptions options ) throws XmlException {
          return (TaskType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, TaskType.type, options );
        }
        
        public static TaskType parse( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // XMLInputStream input, where stream read problems are declared as XMLStreamException
          // besides XmlException.
          return (TaskType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, TaskType.type, null );
        }
        
        public static TaskType parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return (TaskType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, TaskType.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // Wraps the given XMLInputStream so that what is read through the returned stream is
          // validated against this task type; nothing is parsed into a TaskType here.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TaskType.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          // Identical wrapping with the caller's XmlOptions.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TaskType.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
