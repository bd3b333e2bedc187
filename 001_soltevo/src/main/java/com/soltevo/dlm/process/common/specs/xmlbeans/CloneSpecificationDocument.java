/*
 * Declares the XmlBeans binding for an XML document whose single root element is a
 * clonespecification, which holds a storage specification, a database specification and a task
 * specification. Callers get a document from the outer Factory, either empty through newInstance
 * or read through one of the parse overloads. They then reach the element with
 * getCloneSpecification, or create it with addNewCloneSpecification when building a new document.
 * Both nested types keep a static SchemaType, and every factory method passes it to the context
 * type loader, so all instances are bound to one named type system. The task specification is the
 * only child with isSet and unset methods, which marks it as the one optional child.
 */
package com.soltevo.dlm.process.common.specs.xmlbeans;

import org.apache.xmlbeans.XmlObject;

/**
 * A document containing one clonespecification element.
 *
 * This is a complex type.
 */
public interface CloneSpecificationDocument extends XmlObject
{
    /**
     * Resolves this document's SchemaType once, when the interface is initialized. It loads the
     * named type system through this interface's own class loader and looks up the handle. Every
     * Factory method below hands this value to the loader, so new and parsed objects are typed as
     * this document.
     */
    public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
        org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(CloneSpecificationDocument.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle("clonespecification2afadoctype");
    
    /**
     * Gets the clonespecification element
     */
    com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument.CloneSpecification getCloneSpecification();
    
    /**
     * Sets the clonespecification element
     */
    void setCloneSpecification(com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument.CloneSpecification cloneSpecification);
    
    /**
     * Appends and returns a new empty clonespecification element
     */
    com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument.CloneSpecification addNewCloneSpecification();
    
    /**
     * An XML clonespecification element.
     *
     * This is a complex type.
     */
    public interface CloneSpecification extends XmlObject
    {
        /**
         * Does the same lookup for the inner element type against the same type system name, so
         * the document and its element come from one type system. The element Factory uses this
         * value to create a bare element with no surrounding document.
         */
        public static final org.apache.xmlbeans.SchemaType type = (org.apache.xmlbeans.SchemaType)
            org.apache.xmlbeans.XmlBeans.typeSystemForClassLoader(CloneSpecification.class.getClassLoader(), "schemaorg_apache_xmlbeans.system.s67370BBAAECF86C6CB898E134DF55029").resolveHandle("clonespecification9179elemtype");
        
        /**
         * Gets the storage specification element
         */
        com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType getStorageSpecification();
        
        /**
         * Sets the storage specification element
         */
        void setStorageSpecification(com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType storageSpecification);
        
        /**
         * Appends and returns a new empty storage specification element
         */
        com.soltevo.dlm.process.common.specs.xmlbeans.StorageSpecificationType addNewStorageSpecification();
        
        /**
         * Gets the database specification element
         */
        com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType getDatabaseSpecification();
        
        /**
         * Sets the database specification element
         */
        void setDatabaseSpecification(com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType databaseSpecification);
        
        /**
         * Appends and returns a new empty database specification element
         */
        com.soltevo.dlm.process.common.specs.xmlbeans.DatabaseSpecificationType addNewDatabaseSpecification();
        
        /**
         * Gets the task specification element
         */
        com.soltevo.dlm.process.common.specs.xmlbeans.TaskSpecificationType getTaskSpecification();
        
        /**
         * True if has task specification element
         */
        boolean isSetTaskSpecification();
        
        /**
         * Sets the task specification element
         */
        void setTaskSpecification(com.soltevo.dlm.process.common.specs.xmlbeans.TaskSpecificationType taskSpecification);
        
        /**
         * Appends and returns a new empty task specification element
         */
        com.soltevo.dlm.process.common.specs.xmlbeans.TaskSpecificationType addNewTaskSpecification();
        
        /**
         * Unsets the task specification element
         */
        void unsetTaskSpecification();
        
        /**
         * A factory class with static methods for creating instances
         * of this type.
         */
        
        public static final class Factory
        {
            /**
             * Creates an unattached clonespecification element with default options. This factory
             * has no parse methods, so reading an element from XML goes through the document
             * Factory and then getCloneSpecification.
             */
            public static com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument.CloneSpecification newInstance() {
              // The loader returns a plain XmlObject. The cast matches because the instance is
              // created for this interface's own type.
              return (com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument.CloneSpecification) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
            
            /**
             * Works like newInstance(), except that the caller's XmlOptions control how the new
             * instance is set up.
             */
            public static com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument.CloneSpecification newInstance(org.apache.xmlbeans.XmlOptions options) {
              return (com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument.CloneSpecification) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
            
            /**
             * A private constructor keeps this factory to its static methods.
             */
            private Factory() { } // No instance of this class allowed
        }
    }
    
    /**
     * A factory class with static methods for creating instances
     * of this type.
     */
    
    public static final class Factory
    {
        /**
         * Creates a document with no clonespecification element yet. Call addNewCloneSpecification
         * or setCloneSpecification to give it content before reading the element back.
         */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument newInstance() {
          // The object comes from the context type loader, not from the loader that resolved type.
          // Null options mean the library defaults.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, null ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument newInstance(org.apache.xmlbeans.XmlOptions options) {
          // Uses the same path as newInstance(), with caller options in place of the defaults.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newInstance( type, options ); }
        
        /** @param xmlAsString the string value to parse */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument parse(java.lang.String xmlAsString) throws org.apache.xmlbeans.XmlException {
          // Parsing against type makes the loader check that the root element is a
          // clonespecification document. Other XML raises XmlException instead of returning a
          // differently typed object, so the cast matches.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, null ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument parse(java.lang.String xmlAsString, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Works like parse(String), and the options can change how the text is loaded.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xmlAsString, type, options ); }
        
        /** @param file the file from which to load an xml document */
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument parse(java.io.File file) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Reads the whole file. IOException covers read failures, and XmlException covers
          // malformed XML or a root of the wrong type.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, null ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument parse(java.io.File file, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Works like parse(File), with caller options passed through to the loader.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( file, type, options ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument parse(java.net.URL u) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The loader opens and reads the URL itself, so a connection or read failure surfaces as
          // IOException.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, null ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument parse(java.net.URL u, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Works like parse(URL), with caller options.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( u, type, options ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument parse(java.io.InputStream is) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Takes raw bytes, unlike the Reader overload, which takes characters that are already
          // decoded.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, null ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument parse(java.io.InputStream is, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Works like parse(InputStream), with caller options.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( is, type, options ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument parse(java.io.Reader r) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // The Reader supplies characters that are already decoded, so an encoding named in the
          // XML declaration does not change how the text is read.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, null ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument parse(java.io.Reader r, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, java.io.IOException {
          // Works like parse(Reader), with caller options.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( r, type, options ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument parse(javax.xml.stream.XMLStreamReader sr) throws org.apache.xmlbeans.XmlException {
          // Builds the document from a StAX reader's events. Only XmlException is declared, so
          // read problems come back through it rather than as IOException.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, null ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument parse(javax.xml.stream.XMLStreamReader sr, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Works like parse(XMLStreamReader), with caller options.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( sr, type, options ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument parse(org.w3c.dom.Node node) throws org.apache.xmlbeans.XmlException {
          // Builds the document from an existing DOM node instead of text, and still checks it
          // against this document type.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, null ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument parse(org.w3c.dom.Node node, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException {
          // Works like parse(Node), with caller options.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( node, type, options ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Reads from the XmlBeans XMLInputStream API, which also declares its own
          // XMLStreamException besides XmlException.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, null ); }
        
        public static com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument parse(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Works like parse(XMLInputStream), with caller options.
          return (com.soltevo.dlm.process.common.specs.xmlbeans.CloneSpecificationDocument) org.apache.xmlbeans.XmlBeans.getContextTypeLoader().parse( xis, type, options ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Returns no document object. Instead it wraps the given stream so that its events are
          // validated against this document type as they are read.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, null ); }
        
        public static org.apache.xmlbeans.xml.stream.XMLInputStream newValidatingXMLInputStream(org.apache.xmlbeans.xml.stream.XMLInputStream xis, org.apache.xmlbeans.XmlOptions options) throws org.apache.xmlbeans.XmlException, org.apache.xmlbeans.xml.stream.XMLStreamException {
          // Works like the one-argument version, with caller options controlling the validation.
          return org.apache.xmlbeans.XmlBeans.getContextTypeLoader().newValidatingXMLInputStream( xis, type, options ); }
        
        /**
         * A private constructor keeps this factory to its static methods, like the element factory
         * above.
         */
        private Factory() { } // No instance of this class allowed
    }
}
