/*
 * Models a schema complex type with two optional children, "preTasks" and "postTasks", each a
 * TaskCollectionType of TaskType entries. Each child has a getter plus isSet, set, addNew and
 * unset, so callers can tell an absent element from a present but empty one. For example,
 * addNewPreTasks creates the element and returns its empty collection, to which tasks are then
 * added, and unsetPreTasks drops it again. Instances come from the nested Factory, whose methods
 * all pass the static type field to the context type loader to create or parse this type.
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
 * An XML taskSpecificationType.
 *
 * This is a complex type.
 */
public interface TaskSpecificationType extends XmlObject
{
    /**
     * Looked up once at interface initialization from the same type system string as
     * TaskCollectionType and TaskType, so the pre- and post-task collections nested inside resolve
     * within one schema type system. The lookup goes through this interface's class loader, so
     * that system must be reachable from it.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(TaskSpecificationType.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle("taskspecificationtypedacftype");
    
    /**
     * Gets the "preTasks" element
     */
    TaskCollectionType getPreTasks();
    
    /**
     * True if has "preTasks" element
     */
    boolean isSetPreTasks();
    
    /**
     * Sets the "preTasks" element
     */
    void setPreTasks(TaskCollectionType preTasks);
    
    /**
     * Appends and returns a new empty "preTasks" element
     */
    TaskCollectionType addNewPreTasks();
    
    /**
     * Unsets the "preTasks" element
     */
    void unsetPreTasks();
    
    /**
     * Gets the "postTasks" element
     */
    TaskCollectionType getPostTasks();
    
    /**
     * True if has "postTasks" element
     */
    boolean isSetPostTasks();
    
    /**
     * Sets the "postTasks" element
     */
    void setPostTasks(TaskCollectionType postTasks);
    
    /**
     * Appends and returns a new empty "postTasks" element
     */
    TaskCollectionType addNewPostTasks();
    
    /**
     * Unsets the "postTasks" element
     */
    void unsetPostTasks();
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        public static TaskSpecificationType newInstance() {
          // Returns an instance with neither child present, so isSetPreTasks() and
          // isSetPostTasks() are false until addNew or set is called for each. The loader comes
          // from the thread's context class loader, not necessarily the one used for type.
          return (TaskSpecificationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( TaskSpecificationType.type, null );
        }
        
        public static TaskSpecificationType newInstance( XmlOptions options ) {
          // Passes the caller's XmlOptions to the loader in place of the defaults that null
          // selects.
          return (TaskSpecificationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( TaskSpecificationType.type, options );
        }
        
        /** @param xmlAsString the string value to parse */
        public static TaskSpecificationType parse( java.lang.String xmlAsString ) throws XmlException {
          // Parses the full string and casts the loader's result to this interface; unparsable
          // text raises XmlException, and a document without preTasks or postTasks parses with
          // those children unset.
          return (TaskSpecificationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse(xmlAsString, TaskSpecificationType.type, null );
        }
        
        public static TaskSpecificationType parse( java.lang.String xmlAsString, XmlOptions options ) throws XmlException {
          return (TaskSpecificationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, TaskSpecificationType.type, options );
        }
        
        /** @param file the file from which to load an xml document */
        public static TaskSpecificationType parse( File file ) throws XmlException, IOException {
          // File input adds IOException for reading failures on top of XmlException for parse
          // failures.
          return (TaskSpecificationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, TaskSpecificationType.type, null );
        }
        
        public static TaskSpecificationType parse( File file, XmlOptions options ) throws XmlException, IOException {
          return (TaskSpecificationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, TaskSpecificationType.type, options );
        }
        
        public static TaskSpecificationType parse( java.net.URL u ) throws XmlException, IOException {
          // Opens and reads the URL's content before parsing; connection or read errors come back
          // as IOException.
          return (TaskSpecificationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, TaskSpecificationType.type, null );
        }
        
        public static TaskSpecificationType parse( java.net.URL u, XmlOptions options ) throws XmlException, IOException {
          return (TaskSpecificationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, TaskSpecificationType.type, options );
         }
        
        public static TaskSpecificationType parse( InputStream is ) throws XmlException, IOException {
          // Byte input, decoded by the parser; use the Reader overloads below when the characters
          // are already decoded.
          return (TaskSpecificationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, TaskSpecificationType.type, null );
        }
        
        public static TaskSpecificationType parse( InputStream is, XmlOptions options ) throws XmlException, IOException {
          return (TaskSpecificationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, TaskSpecificationType.type, options );
        }
        
        public static TaskSpecificationType parse( java.io.Reader r ) throws XmlException, IOException {
          return (TaskSpecificationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, TaskSpecificationType.type, null );
        }
        
        public static TaskSpecificationType parse( java.io.Reader r, XmlOptions options ) throws XmlException, IOException {
          return (TaskSpecificationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, TaskSpecificationType.type, options );
        }
        
        public static TaskSpecificationType parse( XMLStreamReader sr ) throws XmlException {
          // StAX input, where only XmlException is declared.
          return (TaskSpecificationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, TaskSpecificationType.type, null );
        }
        
        public static TaskSpecificationType parse( XMLStreamReader sr, XmlOptions options ) throws XmlException {
          return (TaskSpecificationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, TaskSpecificationType.type, options );
        }
        
        public static TaskSpecificationType parse( Node node ) throws XmlException {
          // Works on an in-memory DOM node, which is why no IOException appears in the signature.
          return (TaskSpecificationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, TaskSpecificationType.type, null );
        }
        
        public static TaskSpecificationType parse( Node node, XmlOptions options ) throws XmlException {
          return (TaskSpecificationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, TaskSpecificationType.type, options );
        }
        
        public static TaskSpecificationType parse( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // XMLInputStream input can additionally fail with XMLStreamException from the stream
          // itself.
          return (TaskSpecificationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, TaskSpecificationType.type, null );
        }
        
        public static TaskSpecificationType parse( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          return (TaskSpecificationType) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, TaskSpecificationType.type, options );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis ) throws XmlException, XMLStreamException {
          // Returns a wrapper rather than a parsed object: events pulled through it are checked
          // against this type as they are read.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TaskSpecificationType.type, null );
        }
        
        public static XMLInputStream newValidatingXMLInputStream( XMLInputStream xis, XmlOptions options ) throws XmlException, XMLStreamException {
          // As above, with the caller's XmlOptions given to the loader.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, TaskSpecificationType.type, options );
        }
        
        private Factory() { } // No instance of this class allowed
    }
}
