/*
 * Models a schema complex type whose content is a repeated "task" child element, each exposed as a
 * TaskType. Callers read those children as a List, as an array or by index, and change them by
 * replacing, inserting, appending or removing at a position. Instances come from the nested
 * Factory, which either creates an empty one or parses XML from one of several sources. Every
 * Factory method hands the static type field to the context type loader, so all of them build or
 * parse the same schema type. TaskSpecificationType holds up to two of these collections, and each
 * TaskType carries its own parameter list.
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
 * An XML taskCollectionType.
 *
 * This is a complex type.
 */
public interface TaskCollectionType extends XmlObject
{
    /**
     * Resolved once, when the interface is first initialized, by asking the schema type system
     * named in the string for the given handle, loaded through this interface's own class loader.
     * Every Factory method reads this field, so that type system has to be reachable from this
     * class loader before any of them can work. Both strings are matched as written and must stay
     * unchanged.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(TaskCollectionType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle("taskcollectiontype1086type");
    
    /**
     * Gets a List of "task" elements
     */
    java.util.List<TaskType> getTaskList();
    
    /**
     * Gets array of all "task" elements
     */
    TaskType[] getTaskArray();
    
    /**
     * Gets ith "task" element
     */
    TaskType getTaskArray(int i);
    
    /**
     * Returns number of "task" element
     */
    int sizeOfTaskArray();
    
    /**
     * Sets array of all "task" element
     */
    void setTaskArray(TaskType[] taskArray);
    
    /**
     * Sets ith "task" element
     */
    void setTaskArray(int i, TaskType task);
    
    /**
     * Inserts and returns a new empty value (as xml) as the ith "task" element
     */
    TaskType insertNewTask(int i);
    
    /**
     * Appends and returns a new empty value (as xml) as the last "task" element
     */
    TaskType addNewTask();
    
    /**
     * Removes the ith "task" element
     */
    void removeTask(int i);
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static TaskCollectionType newInstance() {
          // Creates an instance with no "task" children, so sizeOfTaskArray() is 0 until
          // addNewTask or insertNewTask runs. The loader is XmlBeans.getContextTypeLoader(), tied
          // to the current thread's context class loader, which need not be the loader used to
          // resolve type above; null options leave the loader's defaults in force.
          return (TaskCollectionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( TaskCollectionType.type, null );
        }
        
        public static TaskCollectionType newInstance( XmlOptions options ) {
          // Identical to the form above except that the caller's XmlOptions reach the loader
          // instead of null.
          return (TaskCollectionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( TaskCollectionType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static TaskCollectionType parse( java.lang.String xmlAsString ) throws XmlException {
          // Parses the entire string as XML typed as this schema type and casts the loader's
          // result to this interface; text that cannot be parsed is reported as XmlException.
          return (TaskCollectionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, TaskCollectionType.type, null );
        }
        
        public static TaskCollectionType parse( java.lang.String xmlAsString, XmlOptions options ) throws XmlException {
          return (TaskCollectionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, TaskCollectionType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static TaskCollectionType parse( File file ) throws XmlException, IOException {
          // Reads the file before parsing, so a missing or unreadable file fails with IOException
          // while bad XML content fails with XmlException.
          return (TaskCollectionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, TaskCollectionType.type, null );
        }
        
        public static TaskCollectionType parse( File file, XmlOptions options ) throws XmlException, IOException {
          return (TaskCollectionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, TaskCollectionType.type, options );
        }
        
        public static TaskCollectionType parse( java.net.URL u ) throws XmlException, IOException {
          // Fetches the content behind the URL and parses it; failures to open or read the URL
          // surface as IOException.
          return (TaskCollectionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, TaskCollectionType.type, null );
        }
        
        public static TaskCollectionType parse( java.net.URL u, XmlOptions options ) throws XmlException, IOException {
          return (TaskCollectionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, TaskCollectionType.type, options );
         }
        
        public static TaskCollectionType parse( InputStream is ) throws XmlException, IOException {
          // Takes raw bytes, leaving character decoding to the parser, whereas the Reader form
          // below receives characters the caller has already decoded.
          return (TaskCollectionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, TaskCollectionType.type, null );
        }
        
        public static TaskCollectionType parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
          return (TaskCollectionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, TaskCollectionType.type, options );
        }
        
        public static TaskCollectionType parse( java.io.Reader r ) throws XmlException, IOException {
          return (TaskCollectionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, TaskCollectionType.type, null );
        }
        
        public static TaskCollectionType parse( java.io.Reader r, XmlOptions options ) throws XmlException, IOException {
          return (TaskCollectionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, TaskCollectionType.type, options );
        }
        
        public static TaskCollectionType parse( XMLStreamReader sr ) throws XmlException {
          // Consumes events from a StAX XMLStreamReader and declares only XmlException, unlike the
          // file, URL and stream forms.
          return (TaskCollectionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, TaskCollectionType.type, null );
        }
        
        public static TaskCollectionType parse( XMLStreamReader sr, XmlOptions options ) throws XmlException {
          return (TaskCollectionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, TaskCollectionType.type, options );
        }
        
        public static TaskCollectionType parse( Node node ) throws XmlException {
          // Types an existing DOM node as this schema type; nothing is read from outside memory,
          // so no IOException is declared.
          return (TaskCollectionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, TaskCollectionType.type, null );
        }
        
        public static TaskCollectionType parse( Node node, XmlOptions options ) throws XmlException {
          return (TaskCollectionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, TaskCollectionType.type, options );
        }
        
        public static TaskCollectionType parse( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // Reads from the XMLBeans XMLInputStream API, whose own read errors are declared as
          // XMLStreamException next to XmlException.
          return (TaskCollectionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, TaskCollectionType.type, null );
        }
        
        public static TaskCollectionType parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return (TaskCollectionType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, TaskCollectionType.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // Builds no object: it wraps the given stream so that events read through the returned
          // stream are validated against this type, with null options meaning defaults.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TaskCollectionType.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TaskCollectionType.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
